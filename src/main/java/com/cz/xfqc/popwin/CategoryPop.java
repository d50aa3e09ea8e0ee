/*
 * Loads a category list for one of five listing types, shows it in a full-screen, dimmed popup
 * with an extra "全部" entry on top, and sends the tapped category's id to the matching list
 * activity. The constructor builds the window, creates handler_ and then calls getData().
 * getData() either asks ConsoleApi with request code 78 or, for PinChe, queues a ready two-item
 * list. When a SUCCESS message arrives on handler_, the entries are attached to the ListView. A
 * row tap marks that entry checked, posts its id to the activity's static handler_ and closes the
 * popup.
 */
package com.cz.xfqc.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.msg_classify.ChuZuListActivity;
import com.cz.xfqc.activity.msg_classify.ErshouListActivity;
import com.cz.xfqc.activity.msg_classify.FindJobListActivity;
import com.cz.xfqc.activity.msg_classify.PinCheListActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvideListActivity;
import com.cz.xfqc.adapter.msg_classify.CategoryAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择分类的列表
 * 
 */
@SuppressLint("ViewConstructor")
public class CategoryPop extends PopupWindow {

	private ListView mCategoryList;
	private View mMenuView;
	private CategoryAdapter adapter;
	private Handler handler_;
	private Context mContext;
	/**
	 * list holds the categories as loaded. list1 is what the ListView shows, with "全部" prepended,
	 * and row positions index list1.
	 */
	private List<Category> list = new ArrayList<Category>();
	private List<Category> list1 = new ArrayList<Category>();
	private String type;

	public CategoryPop(final Context context, final String type) {
		super();
		this.mContext = context;
		this.type = type;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.mc_pop_category_list, null);
		mCategoryList = (ListView) mMenuView.findViewById(R.id.category_list);
		// The adapter gets no data here; it is attached to the ListView only when handler_
		// receives the categories.
		adapter = new CategoryAdapter(context, type);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x64000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a Looper thread. handler_ must also be assigned before getData(), which
		// hands it out.
		this.handler_ = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ResultBaseBean result;
				switch (msg.what) {
				case HandlerCode.FAIL:
					// 78 is the request code that every branch of getData() uses, and messages
					// with any other arg1 are ignored.
					if (msg.arg1 == 78) {
						if (msg.obj != null) {
							Toast.makeText(mContext, msg.obj.toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case HandlerCode.SUCCESS:
					if (msg.arg1 == 78) {
						// arg2 1 marks obj as a ready List<Category> from the local PinChe path.
						// Otherwise obj is a ResultBaseBean whose data GsonUtil turns into
						// categories.
						if (msg.arg2 == 1) {
							list = (List<Category>) msg.obj;
						} else {
							result = (ResultBaseBean) msg.obj;
							list = GsonUtil.getCategoryList(result.getData());
						}
						// "全部" gets id 0 and goes first, so positions shift by one against list.
						// For PinChe, list1 becomes [全部 0, 车主 1, 乘客 2], and tapping position 2
						// sends id 2.
						Category orderbean = new Category();
						orderbean.setId(0);
						orderbean.setName("全部");
						for (int i = 0; i < list.size(); i++) {
							Category price = list.get(i);
						}
						orderbean.setChecked(false);
						list1.add(orderbean);
						list1.addAll(list);
						// The adapter is attached to the ListView here, once data exists, and then
						// refreshed.
						adapter.setData(list1);
						mCategoryList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;
				default:
				}
			}
		};
		// For PinChe the message is queued, not handled inline, so the touch and item listeners
		// below are set before any rows appear.
		getData();

		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The popup closes when the finger lifts below the top edge of category_lay on a
				// touch no child consumed. Returning true consumes every touch.
				int height = mMenuView.findViewById(R.id.category_lay).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 列表项点击事件
		mCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Job and worker lists receive HandlerCode.CATEGORY_SEEK_JOB or
				// CATEGORY_SEEK_WORKER, while ChuZu, ErShou and PinChe all receive what 1030.
				// Nothing is sent when the target's handler_ is null.
				setCheckedOrder(arg2);
				if (type.equals(Constant.SeekJobType)) {
					if (FindJobListActivity.handler_ != null) {
						Message msg = FindJobListActivity.handler_
								.obtainMessage(HandlerCode.CATEGORY_SEEK_JOB);
						// This indexes list1, not list, so tapping position 0 sends id 0 for "全部".
						msg.obj = list1.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
					}
				} else if (type.equals(Constant.SeekWorkerType)) {
					if (WorkerProvideListActivity.handler_ != null) {
						Message msg = WorkerProvideListActivity.handler_
								.obtainMessage(HandlerCode.CATEGORY_SEEK_WORKER);
						msg.obj = list1.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
					}
				} else if (type.equals(Constant.ChuZu)) {
					if (ChuZuListActivity.handler_ != null) {
						Message msg = ChuZuListActivity.handler_
								.obtainMessage(1030);
						msg.obj = list1.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
					}
				} else if (type.equals(Constant.ErShou)) {
					if (ErshouListActivity.handler_ != null) {
						Message msg = ErshouListActivity.handler_
								.obtainMessage(1030);
						msg.obj = list1.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
					}
				} else if (type.equals(Constant.PinChe)) {
					if (PinCheListActivity.handler_ != null) {
						Message msg = PinCheListActivity.handler_
								.obtainMessage(1030);
						msg.obj = list1.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
					}
				}

				// This closes the popup even when no message was sent.
				dismiss();
			}
		});
	}

	/**
	 * 设置选中状态
	 * 
	 * @param position
	 *            选中项的位置
	 */
	public void setCheckedOrder(int position) {
		// When position is in range, exactly one entry of list1 is checked; an out-of-range
		// position clears them all.
		if (list1 != null) {
			for (int i = 0; i < list1.size(); i++) {
				Category re = list1.get(i);
				if (i == position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				list1.set(i, re);
			}
		}
	}

	/**
	 * Every branch delivers its result to handler_ with request code 78. An unmatched type sends
	 * nothing, so the list stays empty.
	 */
	private void getData() {
		if (type.equals(Constant.SeekJobType)) {
			ConsoleApi.consoleProt(handler_, mContext,
					78, null, null,
					URLS.JOB_GET_JOB_CATEGORY_LIST);
		} else if (type.equals(Constant.SeekWorkerType)) {
			ConsoleApi.consoleProt(handler_, mContext,
					78, null, null,
					URLS.JOB_GET_JOB_CATEGORY_LIST);
		} else if (Constant.ChuZu.equals(type)) {
			// The ChuZu branch asks GET_AREA with the stored community's province id, turned into
			// a string by concatenation with "", as fatherId and with type set to "2".
			CommunityBean com = new CommunityDBUtils(mContext)
					.getDbCommunityData();
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "2");
			map.put("fatherId", com.getProvince_id() + "");
			ConsoleApi.consoleProt(handler_, mContext,
					78, map, null,
					URLS.GET_AREA);
		} else if (type.equals(Constant.ErShou)) {
			ConsoleApi.consoleProt(handler_, mContext,
					78, null, null,
					URLS.ER_SHOU_TYPE_LIST);
		} else if (type.equals(Constant.PinChe)) {
			// 拼车分类在本地固定为车主和乘客
			List<Category> list = new ArrayList<Category>();
			Category bean = new Category();
			bean.setId(1);
			bean.setName("车主");
			Category bean1 = new Category();
			bean1.setId(2);
			bean1.setName("乘客");
			list.add(bean);
			list.add(bean1);
			// The PinChe branch builds a message of the shape handler_ expects, with what SUCCESS,
			// arg1 78 and arg2 1 to mark obj as a ready List<Category>.
			Message msg_ = handler_.obtainMessage(
					HandlerCode.SUCCESS,
					78, 1, list);
			msg_.sendToTarget();
		}
	}

}
