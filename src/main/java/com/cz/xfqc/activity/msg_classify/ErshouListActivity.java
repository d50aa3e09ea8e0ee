/*
 * Shows the second-hand market listing as a paged pull-to-refresh list, filtered by category and
 * sorted by one of four orders. Every load goes through getData, which posts the city, optional
 * type id, sort order and page to the list endpoint tagged 77; handleMsg then merges the returned
 * page into the shared data list or shows the empty layout. Refresh, resume, filter and sort
 * changes reset pageNo to 1 before loading, and load-more increments it. The static handler_
 * receives filter (1030) and sort (10026) changes sent from outside and triggers a reload. The
 * right title button opens the publish screen, but only when logged in.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.msg_classify.ErshouAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.bean.msg_classify.ErshouFreshBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.popwin.CategoryOrderPop;
import com.cz.xfqc.popwin.CategoryPop;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手市场列表
 */
public class ErshouListActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener ,MyTitleView.RightBtnListener,XListView.IXListViewListener{ 
 	private LinearLayout mParentLay;
	private Context mContext;
	private LinearLayout mSeekJobLay;
	private CategoryPop categoryPop;
	private ImageView mCategoryImv;
	private TextView mCategoryTxt;
	private ImageView mCategoryArrowImv;
 	private LinearLayout mSeekJobOrderLay;
	private ImageView mOrderImv;
	private TextView mOrderTxt;
	private ImageView mOrderArrow;
 	private XListView mJobList;
	private RelativeLayout mListNoDataLay;
	private ImageView mNoDataImv; 
	private ErshouAdapter adapter;
	/**
	 * Sort options for the order popup; built once on the first showOrderPop call and reused
	 * afterwards.
	 */
	private List<Category> listBean = new ArrayList<Category>();
	private CategoryOrderPop pop;
	/**
	 * Rows from all pages loaded so far; cleared only when page 1 arrives, so later pages append
	 * to it.
	 */
	private List<ErshouBean> data = new ArrayList<ErshouBean>();
 	private String userId;
 	/**
 	 * Next page to request, starting at 1; reset to 1 by refresh, resume, filter and sort changes,
 	 * raised by load-more and lowered again if that page fails.
 	 */
 	private int pageNo = 1;
 	private int pageSize = 10;
 	/**
 	 * Category filter; an empty value means no typeId is sent, so all categories are listed.
 	 */
 	private String jobId = "";
 	private String keyword = "";
 	/**
 	 * Value sent as orderType; the default "1" matches the first sort option, "默认排序".
 	 */
 	private String type="1";//排序
 	MyTitleView mMyTitleView;
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.mc_activity_ershou_list);
 		mContext = this;
 		findViews();
 		setListeners();
 		adapter = new ErshouAdapter(mContext);
 		// Assigned to the static field so messages posted from outside this class can change the
 		// filter or sort order and reload from page 1.
 		handler_ = new Handler() {
 			@Override
 			public void handleMessage(Message msg) {
 				super.handleMessage(msg);
 				switch (msg.what) {
 				// msg.obj must be an Integer here; 0 clears the filter, and any other value, e.g.
 				// 5, becomes jobId "5".
 				case 1030:// 更新列表筛选后的数据
 					int id = (Integer) msg.obj;
 					if (id == 0) {// 为0表示查询全部
 						jobId = "";
 					} else {
 						jobId = msg.obj.toString();// 类型Id
 					}
 					pageNo = 1;
 					getData();
 					break;
 				// msg.obj carries the new sort id, e.g. 3 for "价格最高", which is sent as orderType
 				// on the reload.
 				case 10026:
				    type=msg.obj.toString();
 				    pageNo = 1;
 					getData();
 					break;
 				}
 			}
 		};
 	}
 	@Override
 	protected void onResume() {
 		super.onResume();
 		
 		// Each return to the foreground reloads page 1, so the list changes after publishing or
 		// editing appear.
 		pageNo = 1;
 		getData();
 	}

 	@Override
 	protected void onDestroy() {
 		super.onDestroy();
 		// Clears the static reference so later messages posted to handler_ no longer reach a
 		// destroyed screen.
 		handler_ = null;
 	}

 	@Override
 	protected void findViews() {
 	    mMyTitleView=(MyTitleView)findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("二手市场");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.white_add);
        mMyTitleView.setRightBtnListener(this);
 		mParentLay = (LinearLayout)findViewById(R.id.seek_job_lay);
 		mSeekJobLay = (LinearLayout)findViewById(R.id.job_category_lay);
 		mCategoryImv = (ImageView)findViewById(R.id.category_imv);
 		mCategoryTxt = (TextView)findViewById(R.id.category_txt);
 		mCategoryArrowImv = (ImageView)findViewById(R.id.category_arrow_imv);
 		mSeekJobOrderLay = (LinearLayout)findViewById(R.id.job_order_lay);
 		mOrderImv = (ImageView)findViewById(R.id.order_imv);
 		mOrderTxt = (TextView)findViewById(R.id.order_txt);
 		mOrderArrow = (ImageView)findViewById(R.id.order_arrow_imv);
 		mJobList = (XListView)findViewById(R.id.job_list);
 		mListNoDataLay = (RelativeLayout)findViewById(R.id.list_no_data_lay);
 		mNoDataImv = (ImageView)findViewById(R.id.list_no_data_imv); 
 	}

 	@Override
 	protected void setListeners() {
 		mSeekJobLay.setOnClickListener(this);
 		mSeekJobOrderLay.setOnClickListener(this);
 		mNoDataImv.setOnClickListener(this); 
 		mJobList.setPullRefreshEnable(true);
 		// Load-more stays off until a reply shows that more pages exist.
 		mJobList.setPullLoadEnable(false);
 		mJobList.setXListViewListener(this);

 		mJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> parent, View view,
 					int position, long id) { 
 			}
 		});
 	}
	/**
	 * 请求服务器
	 */
	private void getData() {
		// The city id comes from the locally stored community record, so that record must exist
		// before the list loads.
		CommunityDBUtils dbUtils=new CommunityDBUtils(this);
		CommunityBean b=	dbUtils.getDbCommunityData();
		Map<String, Object> params = new HashMap<>();
		params.put("cityId", b.getCity_id()+"");
		if (!StringUtil.isNullOrEmpty(jobId)) {
			params.put("typeId",  jobId);
		}
		params.put("orderType", type);
		params.put("pageNo",pageNo);
		params.put("pageSize", pageSize);
 		// Request code 77 is what handleMsg checks in arg1 to recognise this list's replies.
 		ConsoleApi.consoleProt(handler, context, 77, params, null, URLS.ER_SHOU_GET_LIST);
 		showProgressDialog();
	}

	@Override
	protected void handleMsg(Message msg) {
		// A reply without a payload stops both pull indicators and returns before the success or
		// fail branches run.
		if (msg.obj == null) {
			showToastMsg("暂无数据");
			dismissProgressDialog();
			mJobList.stopLoadMore();
			mJobList.stopRefresh();
			return;
		}
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// Stops both indicators and shows the list before parsing, so a visible empty layout
			// from an earlier load is hidden again.
			if (msg.arg1 == 77) {
				mJobList.setVisibility(View.VISIBLE);
				mListNoDataLay.setVisibility(View.GONE);
				mJobList.stopLoadMore();
				mJobList.stopRefresh();
				ResultBaseBean result=(ResultBaseBean)msg.obj;
				ErshouFreshBean beans=(ErshouFreshBean)GsonUtil.getObject(result.getData(), ErshouFreshBean.class);
				// A non-empty page replaces the rows when it is page 1 and appends otherwise. An
				// empty page 1 shows the no-data layout, and an empty later page keeps the rows
				// already shown.
				if(beans.getData()!=null&&beans.getData().size() > 0){
					List<ErshouBean> joblist=beans.getData();
					if (pageNo == 1) {
						data.clear();
					}
					data.addAll(joblist);
					adapter.setData(data);
					// The adapter is attached only once; later pages just notify it of the grown
					// data list.
					if (mJobList.getAdapter() == null) {
						mJobList.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}else{//没有更多数据
					if (pageNo == 1) {
						mJobList.setVisibility(View.GONE);
						mListNoDataLay.setVisibility(View.VISIBLE);
					}
				}
				// Load-more stays enabled only while pages remain; for example, with 3 total
				// pages, page 2 keeps it on and page 3 turns it off.
				if (pageNo>= beans.getTotal_page_count()) {//置为false无法获取更多
					mJobList.setPullLoadEnable(false);
				}else{//激活，可以获取更多
					mJobList.setPullLoadEnable(true);
				}
			}
			break; 
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.arg1 == 77) {
				if (pageNo == 1) {
					mJobList.setVisibility(View.GONE);
					mListNoDataLay.setVisibility(View.VISIBLE);
				} else {
					// Undoes the increment from onLoadMore, so the next load-more asks for the
					// same page again; e.g. a failed page 3 leaves pageNo at 2.
					pageNo--;
				}
				mJobList.stopLoadMore();
				mJobList.stopRefresh();
			}
			break;
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		// Tapping the empty-state image retries with the current pageNo and filters.
		case R.id.list_no_data_imv:
			getData();
			break;
		case R.id.job_category_lay:
			changeTopUI("category");
			// The category popup is created on first use and then reused, so its state persists
			// between openings.
			if (categoryPop == null) {
				categoryPop = new CategoryPop(mContext, Constant.ErShou);
			}
			categoryPop.showAsDropDown(mSeekJobLay, 0, 0);
			break;
		case R.id.job_order_lay:
			changeTopUI("order");
			showOrderPop();
			break;
		}
	}

	/**
	 * 改变顶部tab栏样式
	 * 
	 * @param tab
	 */
	private void changeTopUI(String tab) {
		// Highlights the chosen tab in blue and greys the other one; any other tab value changes
		// nothing.
		if ("category".equals(tab)) {
			mCategoryImv.setImageResource(R.drawable.category_click_img);
			mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
			mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_click_img);

			mOrderImv.setImageResource(R.drawable.order_img);
			mOrderTxt.setTextColor(Color.parseColor("#999999"));
			mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
		} else if ("order".equals(tab)) {
			mCategoryImv.setImageResource(R.drawable.category_img);
			mCategoryTxt.setTextColor(Color.parseColor("#999999"));
			mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_img);

			mOrderImv.setImageResource(R.drawable.order_img_checked);
			mOrderTxt.setTextColor(Color.parseColor("#25b6ed"));
			mOrderArrow.setImageResource(R.drawable.category_order_arrow_click_img);
		}
	}

 
	private void publishInfo() {

		if (!UserUtil.isLogin(mContext)) {
			UserUtil.jumpToLogin(mContext);
			return;
		}
	}

	/**
	 * 显示排序弹窗
	 */
	private void showOrderPop() {
		// Ids 1–4 are the orderType values the server receives once a sort option is chosen.
		if (listBean.size() == 0) {
			Category bean = new Category();
			bean.setId(1);
			bean.setName("默认排序");
			listBean.add(bean);
			Category bean20 = new Category();
			bean20.setId(2);
			bean20.setName("发布时间");
			listBean.add(bean20);
			Category bean21 = new Category();
			bean21.setId(3);
			bean21.setName("价格最高");
			listBean.add(bean21);
			Category bean22 = new Category();
			bean22.setId(4);
			bean22.setName("价格最低");
			listBean.add(bean22);
		}
		// A new popup is built on every open, while the option list itself is shared.
		pop = new CategoryOrderPop(this, listBean, Constant.ErShou);
		pop.showAsDropDown(mSeekJobOrderLay, 5, 0);
		pop.setOutsideTouchable(true);
		pop.update();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		pageNo = 1; 
		getData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Requests the next page; if it fails, handleMsg steps pageNo back.
		pageNo++;
		getData();
	}

	/**
	 * Public and static so other classes can post messages 1030 and 10026 to this screen; it is
	 * null while no instance exists.
	 */
	public static Handler handler_;

	/**
	 * 发布资源
	 */
	@Override
	public void onRightBtnClick() {
		// Guests are sent to login instead of the publish screen.
		if (UserUtil.isLogin(this)) {
			jumpToPage(ErshouPublishActivity.class);
		} else {
			UserUtil.jumpToLogin(this);
		}
 	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
