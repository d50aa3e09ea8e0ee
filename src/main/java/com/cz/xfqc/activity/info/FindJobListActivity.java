/*
 * Lists job-seeker postings page by page in an XListView and opens FindJobDetailActivity for a
 * tapped row. Every load goes through getData, which sends the current pageNo, pageSize and the
 * filter fields jobId, type and keyword to JobApi. handleMsg then replaces or appends to data
 * depending on whether pageNo is 1. Pull-to-refresh, onResume and filter messages reset pageNo to
 * 1, load-more increments it, and a failed page rolls it back. Filter changes arrive as messages
 * on mOwnHandler, which is also published through the static handler_ field.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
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

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.SeekJobAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.SeekJobBean;
import com.cz.xfqc.bean.SeekJobFreshBean;
import com.cz.xfqc.popwin.CategoryOrderPop;
import com.cz.xfqc.popwin.CategoryPop;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职信息列表
 * 
 * @ClassName: FindJobListActivity
 */
public class FindJobListActivity extends BaseActivity implements
		View.OnClickListener, MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		XListView.IXListViewListener {
	MyTitleView mMyTitleView;
	private Context mContext;
	private LinearLayout mParentLay;
	private LinearLayout mSeekJobLay;
	private LinearLayout mSeekJobOrderLay;
	private ImageView mCategoryImv;
	private TextView mCategoryTxt;
	private ImageView mCategoryArrowImv;
	private ImageView mOrderImv;
	private TextView mOrderTxt;
	private ImageView mOrderArrow;
	private XListView mJobList;
	private CategoryPop categoryPop;// 选择分类
	private CategoryOrderPop pop;
	/**
	 * Sort options for the order pop; filled once on first use by showOrderPop and reused
	 * afterwards.
	 */
	private List<CategoryOrderBean> listBean = new ArrayList<CategoryOrderBean>();
	private SeekJobAdapter adapter;
	/**
	 * Rows from all pages loaded so far; the same list is given to the adapter and indexed by the
	 * item click listener.
	 */
	private List<SeekJobBean> data = new ArrayList<SeekJobBean>();
	/**
	 * 1-based page to request next; handleMsg compares it with the server's total page count to
	 * decide whether load-more stays enabled.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private RelativeLayout mListNoDataLay;
	private ImageView mNoDataImv;
	private String userId;
	private String jobId = "";
	private String keyword = "";
	private String type = "1";
	/**
	 * Static so code outside this instance can post filter messages without a reference to the
	 * activity; onDestroy clears it.
	 */
	public static Handler handler_;
	private Handler mOwnHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_job_list);
		mContext = this;
		findViews();
		setListeners();
		adapter = new SeekJobAdapter(mContext);
		// The same handler is kept in mOwnHandler so onDestroy can tell whether handler_ still
		// belongs to this instance.
		handler_ = mOwnHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1030:
					// obj must be an Integer here. 0 means no job filter, so jobId goes back to
					// ""; any other value, such as 7, is sent as "7".
					int id=(Integer) msg.obj;
					if(id==0){
						jobId = "";
					}else{
						jobId = msg.obj.toString();
					}
					
					// A new filter starts again from the first page, so handleMsg clears the old
					// rows instead of appending.
					pageNo = 1;
					getData();
					break;
				case 10026:
					// The message object's string form becomes the type parameter of the list
					// request, and the list restarts at page 1.
					type=msg.obj.toString();
					pageNo=1;
					getData();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageNo = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none reach a destroyed activity. handler_ is cleared only if
		// it still points to this instance's handler, so a newer instance that has already
		// replaced it keeps working.
		mOwnHandler.removeCallbacksAndMessages(null);
		if (handler_ == mOwnHandler) {
			handler_ = null;
		}
	}

	private void getData() {
		// userId is never assigned in this class, so it is sent as null on every request.
		JobApi.getSeekJobList(handler, mContext, pageNo + "", pageSize + "", userId, jobId, type,
				keyword, URLS.JOB_GET_JOB_FIND_LIST);
		showProgressDialog();
	}

	protected void handleMsg(Message msg) {
		// A null reply must still stop both the refresh and load-more indicators and close the
		// dialog, or the list would stay stuck in its loading state.
		if (msg.obj == null) {
			showToastMsg("暂无数据");
			dismissProgressDialog();
			mJobList.stopLoadMore();
			mJobList.stopRefresh();
		} else {
			switch (msg.what) {
			case 1032:
				dismissProgressDialog();
				mJobList.setVisibility(View.VISIBLE);
				mListNoDataLay.setVisibility(View.GONE);
				mJobList.stopLoadMore();
				mJobList.stopRefresh();
				SeekJobFreshBean list = (SeekJobFreshBean) msg.obj;
				if (list.getData() != null && list.getData().size() > 0) {
					List<SeekJobBean> joblist = list.getData();
					// Page 1 means a refresh or a new filter, so the old rows are dropped; later
					// pages are appended behind them.
					if (pageNo == 1) {
						data.clear();
					}
					data.addAll(joblist);
					adapter.setData(data);
					// The adapter is attached only once; later pages just update its data and
					// notify.
					if (mJobList.getAdapter() == null) {
						mJobList.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty later page keeps the rows already shown. Only an empty first page
					// swaps the list for the no-data view.
					if (pageNo == 1) {
						mJobList.setVisibility(View.GONE);
						mListNoDataLay.setVisibility(View.VISIBLE);
					}
				}
				// Load-more stays on only while pages remain. With a total of 3 pages, pageNo 2
				// keeps it on and pageNo 3 turns it off.
				if(pageNo>=list.getTotal_page_count()){
					mJobList.setPullLoadEnable(false);
				}else{
					mJobList.setPullLoadEnable(true);
				}
				break;
			case 1033:
				showToastMsg(msg.obj.toString());
				dismissProgressDialog();
				if (pageNo == 1) {
					mJobList.setVisibility(View.GONE);
					mListNoDataLay.setVisibility(View.VISIBLE);
				}
				mJobList.stopLoadMore();
				mJobList.stopRefresh();
				// onLoadMore increased pageNo before the request, so a failed page is undone here.
				// Failing at pageNo 3 leaves 2, and the next load-more asks for page 3 again.
				if (pageNo > 1) {
					pageNo--;
				}
			default:
				break;

			}
		}
	}


	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("求职");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.publish);
		mMyTitleView.setRightBtnListener(this);
		// 根布局
		mParentLay = (LinearLayout) findViewById(R.id.seek_job_lay);
		// 分类
		mSeekJobLay = (LinearLayout) findViewById(R.id.job_category_lay);
		// 分类图标
		mCategoryImv = (ImageView) findViewById(R.id.category_imv);
		// 分类文本
		mCategoryTxt = (TextView) findViewById(R.id.category_txt);
		// 分类箭头
		mCategoryArrowImv = (ImageView) findViewById(R.id.category_arrow_imv);
		// 排序
		mSeekJobOrderLay = (LinearLayout) findViewById(R.id.job_order_lay);
		// 排序图标
		mOrderImv = (ImageView) findViewById(R.id.order_imv);
		// 排序文字
		mOrderTxt = (TextView) findViewById(R.id.order_txt);
		// 排序箭头
		mOrderArrow = (ImageView) findViewById(R.id.order_arrow_imv);
		mJobList = (XListView) findViewById(R.id.job_list);
		mListNoDataLay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		mNoDataImv = (ImageView) findViewById(R.id.list_no_data_imv);
	}

	protected void setListeners() {
		mSeekJobLay.setOnClickListener(this);
		mSeekJobOrderLay.setOnClickListener(this);
		mNoDataImv.setOnClickListener(this);
		mJobList.setPullRefreshEnable(true);
		mJobList.setPullLoadEnable(false);
		mJobList.setXListViewListener(this);
		mJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(mContext, FindJobDetailActivity.class);
				// List positions are one ahead of data, so position 1 opens data.get(0).
				intent.putExtra("id", data.get(position-1).getId());
				startActivity(intent);
				
			}
		});
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.job_category_lay:
			changeTopUI("category");
			if (categoryPop == null) {
				// The category pop is created once and reused, keeping its state between openings.
				categoryPop = new CategoryPop(mContext, Constant.SeekJobType);
			}
			categoryPop.showAsDropDown(mSeekJobLay, 0, 0);
			break;
		case R.id.job_order_lay:
			changeTopUI("order");
			showOrderPop();
			break;
		case R.id.left_imv:
			finish();
			break;

		case R.id.list_no_data_imv:
			// Retries the request with the current pageNo and filters.
			getData();
			break;
		}
	}

	private void changeTopUI(String tab) {
		// Highlights the tapped tab in blue and greys the other. Any tab value other than these
		// two changes nothing.
		if ("category".equals(tab)) {
			mCategoryImv.setImageResource(R.drawable.category_click_img);
			mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
			mCategoryArrowImv
					.setImageResource(R.drawable.category_order_arrow_click_img);
			mOrderImv.setImageResource(R.drawable.order_img);
			mOrderTxt.setTextColor(Color.parseColor("#999999"));
			mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
		} else if ("order".equals(tab)) {
			mCategoryImv.setImageResource(R.drawable.category_img);
			mCategoryTxt.setTextColor(Color.parseColor("#999999"));
			mCategoryArrowImv
					.setImageResource(R.drawable.category_order_arrow_img);
			mOrderImv.setImageResource(R.drawable.order_img_checked);
			mOrderTxt.setTextColor(Color.parseColor("#25b6ed"));
			mOrderArrow
					.setImageResource(R.drawable.category_order_arrow_click_img);
		}
	}

	private void publishInfo() {
		if (!UserUtil.isLogin(mContext)) {
			UserUtil.jumpToLogin(mContext);
		}
	}

	private void showOrderPop() {
		// The four sort options, ids 1 to 4, are built only while the list is empty, so repeated
		// taps do not add duplicates.
		if (listBean.size() == 0) {
			CategoryOrderBean bean = new CategoryOrderBean();
			bean.setId(1);
			bean.setName("默认排序");
			listBean.add(bean);
			bean = new CategoryOrderBean();
			bean.setId(2);
			bean.setName("发布时间");
			listBean.add(bean);
			bean = new CategoryOrderBean();
			bean.setId(3);
			bean.setName("价格最高");
			listBean.add(bean);
			bean = new CategoryOrderBean();
			bean.setId(4);
			bean.setName("价格最低");
			listBean.add(bean);
		}
		// A new pop is created on every tap, using the shared option list.
		pop = new CategoryOrderPop(this, listBean, Constant.SeekJobType);
		pop.showAsDropDown(mSeekJobOrderLay, 5, 0);
		pop.setOutsideTouchable(true);
		// update() applies the outside-touch setting to the pop that is already showing.
		pop.update();
	}


	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	public void onLoadMore() {
		// pageNo is raised before the request; the 1033 branch of handleMsg lowers it again if
		// that page fails.
		pageNo++;
		getData();
	}


	/**
	 * Publishing requires login; guests are sent to the login page instead.
	 */
	public void onRightBtnClick() {
		if (UserUtil.isLogin(this)) {
			jumpToPage(FindJobPublishActivity.class);
		} else {
			UserUtil.jumpToLogin(this);
		}
	}

	public void onLeftBtnClick() {
		finish();
	}

}
