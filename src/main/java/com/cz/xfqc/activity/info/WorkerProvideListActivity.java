/*
 * Lists worker-seeking entries page by page in an XListView with pull-to-refresh and
 * pull-to-load-more, filtered by a category id, an order type and a keyword. Every reload goes
 * through getData, which sends the current pageNo, pageSize and filters to JobApi. handleMsg
 * receives the page, replaces the list on page 1 or appends on later pages, and turns load-more
 * off on the last page. Filters chosen in the popups arrive through the static handler_, which
 * resets paging and reloads. Tapping a row opens the detail screen, and the publish button opens
 * the company form or the login screen.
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
import com.cz.xfqc.adapter.SeekWorkerAdapter;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.SeekWorkerBean;
import com.cz.xfqc.bean.SeekWorkerFreshBean;
import com.cz.xfqc.popwin.CategoryOrderPop;
import com.cz.xfqc.popwin.CategoryPop;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class WorkerProvideListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	private Context mContext;
	private LinearLayout mParentLay, mSeekWorkerLay, mSeekWorkerOrderLay;
	private RelativeLayout mListNoDataLay;
	private XListView mSeekWorkerList;
	/**
	 * Order options shown in the order popup; filled on the first showOrderPop and reused after
	 * that.
	 */
	private List<CategoryOrderBean> listBean = new ArrayList<CategoryOrderBean>();
	private CategoryPop categoryPop;
	private SeekWorkerAdapter adapter;
	/**
	 * All rows loaded so far across pages; the adapter is given this same list.
	 */
	private List<SeekWorkerBean> data = new ArrayList<SeekWorkerBean>();
	/**
	 * 1-based page to request. Refresh, resume and filter changes reset it to 1; load-more raises
	 * it, and it is lowered again if that load fails.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Category filter sent with each request; an empty string means no category.
	 */
	private String jobId = "";
	private String keyword = "";
	/**
	 * Static so other classes can post filter choices to the list; it points at mOwnHandler while
	 * this activity exists.
	 */
	public static Handler handler_;
	private Handler mOwnHandler;
	/**
	 * Order filter sent with each request; it starts as "1" and is replaced by the value from a
	 * 10027 message.
	 */
	private String type = "1";
	private ImageView mCategoryImv, mCategoryArrowImv, mOrderImv, mOrderArrow, mNoDataImv;
	private TextView mCategoryTxt, mOrderTxt;
	private CategoryOrderPop pop;
	private String userId;
	MyTitleView mMyTitleView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_worker_list);
		this.mContext = this;

		findViews();
		setListeners();
		adapter = new SeekWorkerAdapter(mContext);
		// receives the category and order picked in the popups
		handler_ = mOwnHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1031:
						// msg.obj is an Integer category id. 0 selects all categories and clears
						// the filter; any other id is sent as its decimal text, e.g. 7 becomes
						// "7".
						int id = ((Integer) msg.obj).intValue();
						if (id == 0)
							jobId = "";
						else
							jobId = msg.obj.toString();

						// A new filter restarts from page 1, so handleMsg clears the old rows
						// instead of appending to them.
						pageNo = 1;
						getData();
						break;
					case 10027:
						type = msg.obj.toString();
						pageNo = 1;
						getData();
						break;
				}
			}

		};

	}

	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads from page 1, so the list is rebuilt from the first
		// page.
		pageNo = 1;
		getData();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if no newer instance has already replaced it. This
		// keeps a newer list's handler working while dropping the link to this destroyed one.
		if (handler_ == mOwnHandler) {
			handler_ = null;
		}
		super.onDestroy();
	}

	/**
	 * 获取找工人列表
	 */
	private void getData() {
		// Page number and size are sent as decimal strings, e.g. page 2 of size 10 as "2" and
		// "10".
		JobApi.getSeekWorkerList(handler, mContext, "" + pageNo, "" + pageSize, userId, jobId, type, keyword,
				URLS.JOB_GET_JOB_NEED_LIST);
		showProgressDialog();
	}

	protected void handleMsg(Message msg) {
		// A reply with no payload still has to stop the refresh and load-more indicators, or the
		// list would stay in its loading state.
		if (msg.obj == null) {
			showToastMsg("暂无数据");
			dismissProgressDialog();
			mSeekWorkerList.stopLoadMore();
			mSeekWorkerList.stopRefresh();
			return;
		}
		switch (msg.what) {
			case 1034:
				dismissProgressDialog();
				mSeekWorkerList.setVisibility(View.VISIBLE);
				mListNoDataLay.setVisibility(View.GONE);
				mSeekWorkerList.stopLoadMore();
				mSeekWorkerList.stopRefresh();
				SeekWorkerFreshBean list = (SeekWorkerFreshBean) msg.obj;
				List<SeekWorkerBean> workerlist = list.getData();
				// On page 1 the old rows are cleared before the new ones are added; later pages
				// are appended, so page 2 of size 10 makes the list 20 rows.
				if (null != workerlist && workerlist.size() > 0) {
					if (pageNo == 1)
						data.clear();
					data.addAll(workerlist);
					adapter.setData(data);
					// The adapter is attached on the first non-empty page only; after that,
					// notifyDataSetChanged redraws it.
					if (mSeekWorkerList.getAdapter() == null)
						mSeekWorkerList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else if (null == workerlist || workerlist.size() == 0) {
					if (pageNo == 1) {
						mSeekWorkerList.setVisibility(View.GONE);
						mListNoDataLay.setVisibility(View.VISIBLE);
					}
				}
				// Load-more is offered only while pages remain; e.g. with 3 total pages it is
				// turned off once page 3 has arrived.
				if (pageNo >= list.getTotal_page_count()) {
					mSeekWorkerList.setPullLoadEnable(false);
				} else
					mSeekWorkerList.setPullLoadEnable(true);
				break;
			case 1035:
				showToastMsg(msg.obj.toString());
				dismissProgressDialog();
				// A failed later page steps pageNo back so the next load-more asks for the same
				// page again; a failed first page shows the no-data layout.
				if (pageNo == 1) {
					mSeekWorkerList.setVisibility(View.GONE);
					mListNoDataLay.setVisibility(View.VISIBLE);
				} else
					pageNo--;
				mSeekWorkerList.stopLoadMore();
				mSeekWorkerList.stopRefresh();
				break;
			default:
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("招聘");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.publish);
		mMyTitleView.setRightBtnListener(this);

		mParentLay = (LinearLayout) findViewById(R.id.seek_worker_lay);
		mSeekWorkerLay = (LinearLayout) findViewById(R.id.seek_worker_category_lay);
		mCategoryImv = (ImageView) findViewById(R.id.category_imv);
		mCategoryTxt = (TextView) findViewById(R.id.category_txt);
		mCategoryArrowImv = (ImageView) findViewById(R.id.category_arrow_imv);
		mSeekWorkerOrderLay = (LinearLayout) findViewById(R.id.seek_worker_order_lay);
		mOrderImv = (ImageView) findViewById(R.id.order_imv);
		mOrderTxt = (TextView) findViewById(R.id.order_txt);
		mOrderArrow = (ImageView) findViewById(R.id.order_arrow_imv);
		mSeekWorkerList = (XListView) findViewById(R.id.seek_worker_list);
		mListNoDataLay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		mNoDataImv = (ImageView) findViewById(R.id.list_no_data_imv);
	}

	@Override
	protected void setListeners() {
		mSeekWorkerLay.setOnClickListener(this);
		mSeekWorkerOrderLay.setOnClickListener(this);
		mNoDataImv.setOnClickListener(this);
		mSeekWorkerList.setPullRefreshEnable(true);
		// Load-more starts off and is enabled by handleMsg once the total page count is known.
		mSeekWorkerList.setPullLoadEnable(false);
		mSeekWorkerList.setXListViewListener(this);
		mSeekWorkerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				Intent intent = new Intent(mContext, WorkerProvideDetailActivity.class);
				// position 0 is the list header
				intent.putExtra("id", data.get(position - 1).getId());
				startActivity(intent);
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_imv:
				finish();
				break;
			case R.id.seek_worker_category_lay:
				changeTopUI("category");
				// The category popup is built on the first tap and reused on later taps.
				if (categoryPop == null)
					categoryPop = new CategoryPop(mContext, Constant.SeekWorkerType);
				categoryPop.showAsDropDown(mSeekWorkerLay, 0, 0);
				break;
			case R.id.seek_worker_order_lay:
				changeTopUI("order");
				showOrderPop();
				break;
			// Retries the request with the current filters and page.
			case R.id.list_no_data_imv:
				getData();
				break;
		}
	}

	/**
	 * Highlights the tapped tab, category or order, in the accent colour and greys the other; any
	 * other string changes nothing.
	 */
	private void changeTopUI(String type) {
		if ("category".equals(type)) {
			mCategoryImv.setImageResource(R.drawable.category_click_img);
			mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
			mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_click_img);
			mOrderImv.setImageResource(R.drawable.order_img);
			mOrderTxt.setTextColor(Color.parseColor("#999999"));
			mOrderArrow.setImageResource(R.drawable.category_order_arrow_img);
		} else if ("order".equals(type)) {
			mCategoryImv.setImageResource(R.drawable.category_img);
			mCategoryTxt.setTextColor(Color.parseColor("#999999"));
			mCategoryArrowImv.setImageResource(R.drawable.category_order_arrow_img);
			mOrderImv.setImageResource(R.drawable.order_img_checked);
			mOrderTxt.setTextColor(Color.parseColor("#25b6ed"));
			mOrderArrow.setImageResource(R.drawable.category_order_arrow_click_img);
		}
	}

	/**
	 * 显示排序弹框
	 */
	private void showOrderPop() {
		// The four options, ids 1 to 4, are added only while the list is empty, so repeated taps
		// do not duplicate them; the popup itself is created anew each time.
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
			bean.setName("价格最低");
			listBean.add(bean);

			bean = new CategoryOrderBean();
			bean.setId(4);
			bean.setName("价格最高");
			listBean.add(bean);
		}
		pop = new CategoryOrderPop(WorkerProvideListActivity.this, listBean, Constant.SeekWorkerType);
		pop.showAsDropDown(mSeekWorkerOrderLay, 5, 0);
		pop.setOutsideTouchable(true);
		pop.update();
	}

	/**
	 * Pull-to-refresh restarts at page 1, which makes handleMsg replace the rows.
	 */
	public void onRefresh() {
		pageNo = 1;
		getData();
	}

	public void onLoadMore() {
		// pageNo is raised before the request, and handleMsg lowers it again if the page fails.
		pageNo++;
		getData();
	}

	@Override
	public void onRightBtnClick() {
		// Publishing requires a login; without one, the login screen opens instead of the company
		// form.
		if (UserUtil.isLogin(this)) {
			jumpToPage(WorkerProvideCompanyActivity.class);
		}else {
			UserUtil.jumpToLogin(this);
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
