/*
 * Shows a caller-supplied list of sort orders in a full-screen, dimmed popup and reports the
 * picked one to whichever list activity matches the type string. A row tap first marks that
 * Category as checked in the shared list. It then posts the row's id to that activity's static
 * handler_, using what HandlerCode.SEEK_JOB_ORDER or SEEK_WORKER_ORDER for the job and worker
 * lists, or 10026 for the ChuZu, ErShou and PinChe lists. The popup closes afterwards in every
 * case.
 */
package com.cz.xfqc.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.msg_classify.ChuZuListActivity;
import com.cz.xfqc.activity.msg_classify.ErshouListActivity;
import com.cz.xfqc.activity.msg_classify.FindJobListActivity;
import com.cz.xfqc.activity.msg_classify.PinCheListActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvideListActivity;
import com.cz.xfqc.adapter.msg_classify.CategoryOrderAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择排序方式的列表
 * 
 */
@SuppressLint("ViewConstructor")
public class CategoryOrderPop extends PopupWindow {

	private ListView mOrderList;
	private View mMenuView;
	private CategoryOrderAdapter adapter;
	/**
	 * The caller's list is kept as the same reference and not copied; the adapter gets that list
	 * too, so checked flags set here change Category objects the caller still holds.
	 */
	private List<Category> list = new ArrayList<Category>();

	public CategoryOrderPop(final Activity context, final List<Category> listBean, final String type) {
		super();
		list = listBean;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.mc_pop_category_order_list, null);
		mOrderList = (ListView) mMenuView.findViewById(R.id.category_order_list);
		adapter = new CategoryOrderAdapter(context,listBean,type);
		mOrderList.setAdapter(adapter);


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
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The popup closes when the finger lifts below the top edge of category_order_lay
				// on a touch no child consumed. For example, with that top at 120, a release at y
				// = 700 dismisses it. Returning true consumes every touch.
				int height = mMenuView.findViewById(R.id.category_order_lay).getTop();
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
		mOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row is flagged before dispatch, so the shared Category objects keep the
				// choice after the popup is gone.
				setCheckedOrder(arg2);
				// type must be non-null, and it selects the receiving activity. The id goes in
				// obj, and nothing is sent if that activity's handler_ is null.
				if(type.equals(Constant.SeekJobType)){
					if(FindJobListActivity.handler_!=null){
						Message msg = FindJobListActivity.handler_.obtainMessage(HandlerCode.SEEK_JOB_ORDER);
						msg.obj = listBean.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
						
					}
				}else if(type.equals(Constant.SeekWorkerType)){
					if(WorkerProvideListActivity.handler_!=null){
						Message msg = WorkerProvideListActivity.handler_.obtainMessage(HandlerCode.SEEK_WORKER_ORDER);
						msg.obj = listBean.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
						
					}
				}else if(type.equals(Constant.ChuZu)){
					if(ChuZuListActivity.handler_!=null){
						Message msg = ChuZuListActivity.handler_.obtainMessage(10026);
						msg.obj = listBean.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
						
					}
				}else if(type.equals(Constant.ErShou)){
					if(ErshouListActivity.handler_!=null){
						Message msg = ErshouListActivity.handler_.obtainMessage(10026);
						msg.obj = listBean.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
						
					}
				}else if(type.equals(Constant.PinChe)){
					if(PinCheListActivity.handler_!=null){
						Message msg = PinCheListActivity.handler_.obtainMessage(10026);
						msg.obj = listBean.get(arg2).getId();
						msg.sendToTarget();
						dismiss();
						
					}
				}
				
				// This closes the popup even when no message went out, for example on an unmatched
				// type or a null handler_.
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
	protected void setCheckedOrder(int position) {
		// When position is in range, exactly one entry ends up checked; an out-of-range position
		// clears every flag.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Category re = list.get(i);
				if (i == position) {
					re.setChecked(true);
				} else {
					re.setChecked(false);
				}
				list.set(i, re);
			}
		}
	}

}
