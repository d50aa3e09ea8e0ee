/*
 * Lists job-seeking posts for the stored community's city, one page at a time, with a job-category
 * filter and a sort order. Each getData call sends request 90 carrying the current jobId, type,
 * pageNo and pageSize. handleMsg replaces the rows on page 1, appends them on later pages, and
 * turns pull-to-load on or off from the total page count. Other code can post a category or order
 * choice through the static handler_, which resets to page 1 and fetches again. Resume,
 * pull-to-refresh and the no-data image also fetch. The right title button opens the publish
 * screen, or the login screen when no user is logged in.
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
import com.cz.xfqc.adapter.msg_classify.SeekJobAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.SeekJobBean;
import com.cz.xfqc.bean.msg_classify.SeekJobFreshBean;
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

public class FindJobListActivity extends BaseActivity implements
		View.OnClickListener, MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		XListView.IXListViewListener {
	MyTitleView mMyTitleView;
	private Context mContext;
	private CategoryPop categoryPop;
	private CategoryOrderPop pop;
	private LinearLayout mParentLay, mSeekJobOrderLay, mSeekJobLay;
	/**
	 * Public and static so other classes can reach the live list screen. Each new instance
	 * replaces it in onCreate.
	 */
	public static Handler handler_;
	/**
	 * This instance's own handler. onDestroy compares it with handler_ so that it clears handler_
	 * only while handler_ still points here, leaving a newer instance's handler intact.
	 */
	private Handler ownHandler;
	private ImageView mCategoryImv, mCategoryArrowImv, mOrderImv,
			mOrderArrow, mNoDataImv;
	private TextView mCategoryTxt, mOrderTxt;
	private XListView mJobList;
	private RelativeLayout mListNoDataLay;
	private List<Category> listBean = new ArrayList<Category>();
	private SeekJobAdapter adapter;
	/**
	 * Rows gathered across pages. A page-1 success with rows clears it first.
	 */
	private List<SeekJobBean> data = new ArrayList<SeekJobBean>();

	/**
	 * One-based page number. onLoadMore increments it before the request, and a failed later page
	 * steps it back.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Empty means no category filter, in which case getData sends no jobId parameter.
	 */
	private String jobId = "";
	private String keyword = "";
	
	/**
	 * Sent as orderType. It starts at "1", the id that showOrderPop gives 默认排序.
	 */
	private String type;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_seek_job_list);
		mContext = this;
		type = "1";
		findViews();
		setListeners();

		adapter = new SeekJobAdapter(mContext);
		handler_ = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HandlerCode.CATEGORY_SEEK_JOB:
					// 选择职位类别，0 表示不按类别筛选
					int id = (Integer) msg.obj;
					if (id == 0) {
						jobId = "";
					} else {
						jobId = msg.obj.toString();
					}
					pageNo = 1;
					getData();
					break;
				case HandlerCode.SEEK_JOB_ORDER:
					// 选择排序方式
					type = msg.obj.toString();
					pageNo = 1;
					getData();
					break;
				}
			};
		};
		ownHandler = handler_;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume restarts from page 1, so a successful reply replaces the rows rather than
		// appending to them.
		pageNo = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		if (handler_ == ownHandler) {
			handler_ = null;
		}
		// Pending messages are dropped so that a queued choice cannot call getData after
		// destruction.
		ownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 获取求职信息列表
	 */
	private void getData() {
		// A stored community is required, because its city id is read without a null check and
		// sent as a string.
		CommunityBean community = new CommunityDBUtils(this)
				.getDbCommunityData();
		Map<String, Object> params = new HashMap<String, Object>();

		if (!StringUtil.isNullOrEmpty(jobId)) {
			params.put("jobId", jobId);
		}
		params.put("cityId", "" + community.getCity_id());
		params.put("orderType", type);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);

		// 90 is the request code that handleMsg matches in msg.arg1.
		ConsoleApi.consoleProt(handler, context,
				90, params, null,
				URLS.JOB_GET_JOB_FIND_LIST);
		// handleMsg dismisses this dialog on the null, SUCCESS and FAIL paths.
		showProgressDialog();
	}

	@Override
	protected void handleMsg(Message msg) {
		// A null payload shows a toast and stops the progress and pull indicators.
		if (msg.obj == null) {
			showToastMsg("暂无数据");
			dismissProgressDialog();
			mJobList.stopLoadMore();
			mJobList.stopRefresh();
		} else {
			switch (msg.what) {
			case HandlerCode.SUCCESS:
				dismissProgressDialog();
				switch (msg.arg1) {
				case 90:
					mJobList.setVisibility(View.VISIBLE);
					mListNoDataLay.setVisibility(View.GONE);
					mJobList.stopLoadMore();
					mJobList.stopRefresh();
					ResultBaseBean result = (ResultBaseBean) msg.obj;
					SeekJobFreshBean list = (SeekJobFreshBean) GsonUtil
							.getObject(result.getData(),
									SeekJobFreshBean.class);
					// Example: page 1 returns 10 rows, then a load-more returns 4, so data holds
					// 14 and the adapter gets the whole list.
					if (list.getData() != null && list.getData().size() > 0) {
						List<SeekJobBean> joblist = list.getData();
						if (pageNo == 1) {
							data.clear();
						}
						data.addAll(joblist);

						adapter.setData(data);
						// The adapter is attached once, when rows first arrive. After that the
						// list is only notified of changes.
						if (mJobList.getAdapter() == null) {
							mJobList.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					} else if (pageNo == 1) {
						mJobList.setVisibility(View.GONE);
						mListNoDataLay.setVisibility(View.VISIBLE);
					}
					// 已到最后一页时关闭上拉加载
					if (pageNo >= list.getTotal_page_count()) {
						mJobList.setPullLoadEnable(false);
					} else {
						mJobList.setPullLoadEnable(true);
					}
					break;
				}
				break;
			case HandlerCode.FAIL:
				dismissProgressDialog();
				switch (msg.arg1) {
				case 90:
					// A failed later page keeps the existing rows, steps pageNo back and stops
					// the pull indicators.
					if (pageNo == 1) {
						mJobList.setVisibility(View.GONE);
						mListNoDataLay.setVisibility(View.VISIBLE);
					} else {
						pageNo = pageNo - 1;
					}
					mJobList.stopLoadMore();
					mJobList.stopRefresh();
					break;
				}
				break;
			}
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("求职");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.white_add);
		mMyTitleView.setRightBtnListener(this);

		mParentLay = (LinearLayout) findViewById(R.id.seek_job_lay);
		mSeekJobLay = (LinearLayout) findViewById(R.id.job_category_lay);
		mCategoryImv = (ImageView) findViewById(R.id.category_imv);
		mCategoryTxt = (TextView) findViewById(R.id.category_txt);
		mCategoryArrowImv = (ImageView) findViewById(R.id.category_arrow_imv);
		mSeekJobOrderLay = (LinearLayout) findViewById(R.id.job_order_lay);
		mOrderImv = (ImageView) findViewById(R.id.order_imv);
		mOrderTxt = (TextView) findViewById(R.id.order_txt);
		mOrderArrow = (ImageView) findViewById(R.id.order_arrow_imv);
		mJobList = (XListView) findViewById(R.id.job_list);

		mListNoDataLay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		mNoDataImv = (ImageView) findViewById(R.id.list_no_data_imv);
	}

	@Override
	protected void setListeners() {
		mSeekJobLay.setOnClickListener(this);
		mSeekJobOrderLay.setOnClickListener(this);
		mNoDataImv.setOnClickListener(this);

		// Load-more starts off and is turned on only when a reply shows further pages.
		mJobList.setPullRefreshEnable(true);
		mJobList.setPullLoadEnable(false);
		mJobList.setXListViewListener(this);

		mJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_no_data_imv:
			// Retries at the current pageNo, which after a failed first page is still 1.
			getData();
			break;
		case R.id.job_category_lay:
			changeTopUI("category");
			// The category pop-up is created once and reused, whereas the order pop-up is rebuilt
			// on each tap.
			if (categoryPop == null) {
				categoryPop = new CategoryPop(mContext, Constant.SeekJobType);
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
	 * 改变顶部UI样式
	 * 
	 * @param string
	 */
	private void changeTopUI(String string) {
		// The chosen tab is drawn in #25b6ed with its clicked icons, and the other tab is greyed
		// in #999999. Any other string changes nothing.
		if ("category".equals(string)) {
			mCategoryImv.setImageResource(R.drawable.category_click_img);
			mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
			mCategoryArrowImv
					.setImageResource(R.drawable.category_order_arrow_click_img);
			mOrderImv.setImageResource(R.drawable.order_img);
			mOrderTxt.setTextColor(Color.parseColor("#999999"));
			mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
		} else if ("order".equals(string)) {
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
		// The four options are built once, with ids 1 to 4 in display order, and kept for later
		// taps.
		if (listBean.size() == 0) {
			Category bean = new Category();
			bean.setId(1);
			bean.setName("默认排序");
			listBean.add(bean);

			bean = new Category();
			bean.setId(2);
			bean.setName("发布时间");
			listBean.add(bean);

			bean = new Category();
			bean.setId(3);
			bean.setName("价格最高");
			listBean.add(bean);

			bean = new Category();
			bean.setId(4);
			bean.setName("价格最低");
			listBean.add(bean);
		}
		// Each tap makes a new pop-up over the shared option list, shown below the order tab with
		// a 5-pixel x offset.
		pop = new CategoryOrderPop(this, listBean, Constant.SeekJobType);
		pop.showAsDropDown(mSeekJobOrderLay, 5, 0);
		pop.setOutsideTouchable(true);
		pop.update();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; a FAIL reply steps it back so the same page can
		// be retried.
		pageNo = pageNo + 1;
		getData();
	}

	@Override
	public void onRightBtnClick() {
		// Publishing requires a login; without one, the user goes to the login screen instead.
		if (UserUtil.isLogin(this)) {
			jumpToPage(FindJobPublishActivity.class);
		} else {
			UserUtil.jumpToLogin(this);
		}
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}
}
