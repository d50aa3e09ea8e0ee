/*
 * Builds the classified-information home screen: five entry tiles (job seeking, hiring,
 * second-hand, carpool, rental), a banner carousel and a preview list for each category. getData
 * fires three requests tagged 70, 71 and 72, for tile images, carousel ads and recommended items,
 * and the pull-down refresh calls it again. handleMsg routes each reply by its tag. Screen width
 * is read in onCreate before findViews, because the tile, carousel and list sizes are all computed
 * from it. Each preview list gets a fixed height of row count times a row height, so it shows
 * every row without scrolling itself, and tapping a tile opens that category's list screen.
 */
package com.cz.xfqc.activity.msg_classify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.msg_classify.ChuZuAdapter;
import com.cz.xfqc.adapter.msg_classify.ErshouAdapter;
import com.cz.xfqc.adapter.msg_classify.PinCheAdapter;
import com.cz.xfqc.adapter.msg_classify.SeekJobAdapter;
import com.cz.xfqc.adapter.msg_classify.SeekWorkerAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.ScrollViewPage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息分类首页
 */
public class MsgClassifyHomeActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

	private MyTitleView mMyTitleView;
	private Context context;
	/**
	 * Backing list for the second-hand adapter. It is cleared and refilled on each recommended
	 * reply rather than replaced.
	 */
	private List<ErshouBean> list_ershou = new ArrayList<ErshouBean>();
	private PinCheAdapter adapter_pinche;
	private ErshouAdapter adapter_ershou;
	private ChuZuAdapter adapter_chuzu;
	private SimpleDraweeView iv_job, iv_worker, iv_ershou, iv_pinche, iv_chuzu;
	private LinearLayout lay_job, lay_worker, lay_ershou, lay_pinche, lay_chuzu;
	private ListView lv_job, lv_worker, lv_ershou, lv_pinche, lv_chuzu;
	private ScrollViewPage viewPage;
	private ViewPager home_top_vp;
	private TabPageIndicator indicator;
	private FlowIndicator flowIndicator;
	/**
	 * Screen width in pixels, read once in onCreate. Every computed size on this screen derives
	 * from it.
	 */
	private int displayWidth;
	private Display currDisplay;
	private PullToRefreshScrollView scrllView;
	private CommunityBean communityBean;
	/**
	 * City of the stored community, sent with the carousel and recommended requests. It stays null
	 * when no community is stored.
	 */
	private String cityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_home);
		context = this;
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		communityBean = new CommunityDBUtils(context).getDbCommunityData();
		if (communityBean != null) {
			cityId = communityBean.getCity_id() + "";
		}
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		// One progress dialog covers all three requests. The first reply or failure of any tag
		// dismisses it.
		showProgressDialog();
		// 获取分类信息
		ConsoleApi.consoleProt(handler, context, 70, null, null, URLS.GET_MSG_CLASSIFY_CATEGORY_LIST);
		// 轮播
		Map<String, String> map = new HashMap<String, String>();
		// The same map, holding cityId and position "3", is reused for the recommended request
		// below.
		map.put("cityId", cityId);
		map.put("position", "3");
		ConsoleApi.consoleProt(handler, context, 71, map, null, URLS.GET_LUNBO_LIST);
		// 推荐数据
		ConsoleApi.consoleProt(handler, context, 72, map, null, URLS.GET_MSG_CLASSIFY_HOME_TUIJIAN_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// Tile images: each category's type, 1 to 5, selects which tile gets its image. The
			// tile shows a default drawable until the image loads, and unknown types are ignored.
			if (msg.arg1 == 70) {
				ResultBaseBean llistRes = (ResultBaseBean) msg.obj;
				List<Category> list = GsonUtil.getCategoryList(llistRes.getData());
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getType() == 1) {
							ImageUtil.show(iv_job, list.get(i).getImage(), R.drawable.defalut_goods);
						} else if (list.get(i).getType() == 2) {
							ImageUtil.show(iv_worker, list.get(i).getImage(), R.drawable.defalut_goods);
						} else if (list.get(i).getType() == 3) {
							ImageUtil.show(iv_ershou, list.get(i).getImage(), R.drawable.defalut_goods);
						} else if (list.get(i).getType() == 4) {
							ImageUtil.show(iv_pinche, list.get(i).getImage(), R.drawable.defalut_goods);
						} else if (list.get(i).getType() == 5) {
							ImageUtil.show(iv_chuzu, list.get(i).getImage(), R.drawable.defalut_goods);
						}
					}
				}
				// This break leaves the whole switch, so a reply tagged 70 never reaches the
				// checks for 71 and 72.
				break;
			}
			if (msg.arg1 == 71) {
				ResultBaseBean llistRes = (ResultBaseBean) msg.obj;
				List<ScrollAdBean> scrollAdBeans = GsonUtil.getScrollAdBeanList(llistRes.getData());
				setImgViewPager(scrollAdBeans);
				break;
			}
			if (msg.arg1 == 72) {
				// Ends the pull-to-refresh spinner when the recommended data arrives, whether or
				// not it has items.
				scrllView.onRefreshComplete();
				scrllView.setEnabled(true);
				ResultBaseBean llistRes = (ResultBaseBean) msg.obj;
				List<Category> list = GsonUtil.getCategoryList(llistRes.getData());
				if (list != null && list.size() > 0) {
					// All sections are hidden first, and each is shown again only if its list has
					// items. When the reply list is null or empty, nothing is hidden and the
					// previous sections stay as they were.
					lay_job.setVisibility(View.GONE);
					lay_worker.setVisibility(View.GONE);
					lay_ershou.setVisibility(View.GONE);
					lay_pinche.setVisibility(View.GONE);
					lay_chuzu.setVisibility(View.GONE);
					lv_job.setVisibility(View.GONE);
					lv_worker.setVisibility(View.GONE);
					lv_ershou.setVisibility(View.GONE);
					lv_chuzu.setVisibility(View.GONE);
					lv_pinche.setVisibility(View.GONE);
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getType() == 1) {// 求职
							if (list.get(i).getJob_find_bean() != null && list.get(i).getJob_find_bean().size() > 0) {
								lay_job.setVisibility(View.VISIBLE);
								lv_job.setVisibility(View.VISIBLE);
								SeekJobAdapter adapter_worker = new SeekJobAdapter(context);
								adapter_worker.setData(list.get(i).getJob_find_bean());
								lv_job.setAdapter(adapter_worker);
								adapter_worker.notifyDataSetChanged();
								LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) lv_job
										.getLayoutParams();
								params_.width = displayWidth;
								// Height is row count times the pixel size of 81dp, which is
								// enough to show every row. For example, 3 items with dip2px
								// returning 162 give 486 pixels.
								params_.height = list.get(i).getJob_find_bean().size() * dip2px(context, 81);
								lv_job.setLayoutParams(params_);
							}
						} else if (list.get(i).getType() == 2) {// 招工
							if (list.get(i).getJob_provide_bean() != null
									&& list.get(i).getJob_provide_bean().size() > 0) {
								lay_worker.setVisibility(View.VISIBLE);
								lv_worker.setVisibility(View.VISIBLE);
								SeekWorkerAdapter adapter_worker = new SeekWorkerAdapter(context);
								adapter_worker.setData(list.get(i).getJob_provide_bean());
								lv_worker.setAdapter(adapter_worker);
								adapter_worker.notifyDataSetChanged();
								LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) lv_worker
										.getLayoutParams();
								params_.width = displayWidth;
								params_.height = list.get(i).getJob_provide_bean().size() * dip2px(context, 81);
								lv_worker.setLayoutParams(params_);
							}
						} else if (list.get(i).getType() == 3) {
							if (list.get(i).getFlea_market_bean() != null && list.get(i).getFlea_market_bean().size() > 0) {
								lay_ershou.setVisibility(View.VISIBLE);
								lv_ershou.setVisibility(View.VISIBLE);
								System.out.println("----------------------" + list.get(i).getFlea_market_bean());
								adapter_ershou = new ErshouAdapter(context);
								// Items are copied into the shared list_ershou. The height below
								// uses its size, which equals the copied count, at 121dp per row.
								list_ershou.clear();
								list_ershou.addAll(list.get(i).getFlea_market_bean());
								adapter_ershou.setData(list_ershou);
								lv_ershou.setAdapter(adapter_ershou);
								adapter_ershou.notifyDataSetChanged();
								LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) lv_ershou
										.getLayoutParams();
								params_.width = displayWidth;
								params_.height = list_ershou.size() * dip2px(context, 121);
								lv_ershou.setLayoutParams(params_);
							}
						} else if (list.get(i).getType() == 4) {
							if (list.get(i).getCarpooling_bean() != null && list.get(i).getCarpooling_bean().size() > 0) {
								lay_pinche.setVisibility(View.VISIBLE);
								lv_pinche.setVisibility(View.VISIBLE);
								adapter_pinche = new PinCheAdapter(context);
								adapter_pinche.setData(list.get(i).getCarpooling_bean());
								lv_pinche.setAdapter(adapter_pinche);
								adapter_pinche.notifyDataSetChanged();
								LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) lv_pinche
										.getLayoutParams();
								params_.width = displayWidth;
								// Carpool rows are counted at 86dp each, so 2 items with dip2px
								// returning 172 give 344 pixels.
								params_.height = list.get(i).getCarpooling_bean().size() * dip2px(context, 86);
								lv_pinche.setLayoutParams(params_);
							}
						} else if (list.get(i).getType() == 5) {
							if (list.get(i).getHouse_rent_bean() != null && list.get(i).getHouse_rent_bean().size() > 0) {
								lay_chuzu.setVisibility(View.VISIBLE);
								lv_chuzu.setVisibility(View.VISIBLE);
								// Here the size is set before the adapter, the reverse of the
								// other sections. Rental rows are counted at 121dp each.
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_chuzu.getLayoutParams();
								params.width = displayWidth;
								int dip2px = dip2px(context, 121);
								params.height = list.get(i).getHouse_rent_bean().size() * dip2px;
								lv_chuzu.setLayoutParams(params);
								adapter_chuzu = new ChuZuAdapter(context);
								adapter_chuzu.setData(list.get(i).getHouse_rent_bean());
								lv_chuzu.setAdapter(adapter_chuzu);
								adapter_chuzu.notifyDataSetChanged();
							}
						}
					}
				}
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			// On a failed recommended request only the section containers are hidden. The lists
			// inside keep their visibility and adapters.
			if (msg.arg1 == 72) {
				scrllView.onRefreshComplete();
				scrllView.setEnabled(true);
				lay_job.setVisibility(View.GONE);
				lay_worker.setVisibility(View.GONE);
				lay_ershou.setVisibility(View.GONE);
				lay_pinche.setVisibility(View.GONE);
				lay_chuzu.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("信息分类");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
		scrllView.setScrollingWhileRefreshingEnabled(true);
		scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
		scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
		scrllView.getLoadingLayoutProxy().setTextTypeface(null);

		home_top_vp = (ViewPager) findViewById(R.id.home_top_vp);
		flowIndicator = (FlowIndicator) findViewById(R.id.flowIndicator);
		iv_job = (SimpleDraweeView) findViewById(R.id.iv_job);
		iv_worker = (SimpleDraweeView) findViewById(R.id.iv_worker);
		iv_ershou = (SimpleDraweeView) findViewById(R.id.iv_ershou);
		iv_pinche = (SimpleDraweeView) findViewById(R.id.iv_pinche);
		iv_chuzu = (SimpleDraweeView) findViewById(R.id.iv_chuzu);
		// Job and hiring tiles are half the screen wide and a quarter of it tall: 540 by 270 on a
		// 1080-pixel screen.
		int with = (int) (displayWidth * 0.5f);
		int heigh = (int) (with * 0.5f);
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(with, heigh);
		iv_job.setLayoutParams(imageParam);
		iv_worker.setLayoutParams(imageParam);
		// heigh1 is half of with, so these three tiles have the same height as the first row. On a
		// 1080-pixel screen they are 359 by 270.
		int with1 = (int) (displayWidth * 0.333f);
		int heigh1 = (int) (with * 0.5f);
		LinearLayout.LayoutParams imageParam1 = new LinearLayout.LayoutParams(with1, heigh1);
		iv_ershou.setLayoutParams(imageParam1);
		iv_pinche.setLayoutParams(imageParam1);
		iv_chuzu.setLayoutParams(imageParam1);

		lay_job = (LinearLayout) findViewById(R.id.lay_job);
		lv_job = (ListView) findViewById(R.id.lv_job);

		lay_worker = (LinearLayout) findViewById(R.id.lay_worker);
		lv_worker = (ListView) findViewById(R.id.lv_worker);

		lay_ershou = (LinearLayout) findViewById(R.id.lay_ershou);
		lv_ershou = (ListView) findViewById(R.id.lv_ershou);

		lay_pinche = (LinearLayout) findViewById(R.id.lay_pinche);
		lv_pinche = (ListView) findViewById(R.id.lv_pinche);

		lay_chuzu = (LinearLayout) findViewById(R.id.lay_chuzu);
		lv_chuzu = (ListView) findViewById(R.id.lv_chuzu);
		// Disabling the preview lists and making them unfocusable keeps them from taking clicks or
		// focus, so they only display rows.
		lv_job.setEnabled(false);
		lv_job.setFocusable(false);
		lv_worker.setEnabled(false);
		lv_worker.setFocusable(false);
		lv_ershou.setEnabled(false);
		lv_ershou.setFocusable(false);
		lv_pinche.setEnabled(false);
		lv_pinche.setFocusable(false);
		lv_chuzu.setEnabled(false);
		lv_chuzu.setFocusable(false);

	}

	// 轮播图
	private void setImgViewPager(List<ScrollAdBean> lunbo) {
		// An empty ad list leaves the carousel untouched. Otherwise the pager height is 0.46 of
		// the screen width, 496 pixels on a 1080-pixel screen, and the flow indicator gets one dot
		// per ad.
		if (lunbo.size() > 0) {
			android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth,
					(int) (displayWidth * 0.46));
			home_top_vp.setLayoutParams(params);
			flowIndicator.setCount(lunbo.size());
			// Each call builds a new ScrollViewPage and TabPageIndicator around the same
			// ViewPager, and the viewPage field then points at the new one.
			viewPage = new ScrollViewPage(home_top_vp, lunbo, context);
			viewPage.init();
			indicator = new TabPageIndicator(context);
			indicator.setViewPager(home_top_vp);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {

					// On page selection the dot indicator and the ScrollViewPage are moved to the
					// same index, so they stay in step.
					flowIndicator.setSeletion(arg0);

					viewPage.setCurrentItem(arg0);
				}
			});

		}
	}

	@Override
	protected void setListeners() {
		iv_job.setOnClickListener(this);
		iv_worker.setOnClickListener(this);
		iv_ershou.setOnClickListener(this);
		iv_pinche.setOnClickListener(this);
		iv_chuzu.setOnClickListener(this);
		// Only pull-down is enabled. It reruns getData, which refetches all three tagged requests
		// and shows the dialog again.
		scrllView.setPullToRefreshEnabled(true);
		scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tile opens the list screen for its category through jumpToPage. Other view ids are
		// ignored.
		switch (v.getId()) {
		case R.id.iv_job:// 求职
			jumpToPage(FindJobListActivity.class);
			break;
		case R.id.iv_worker:// 招工
			jumpToPage(WorkerProvideListActivity.class);
			break;
		case R.id.iv_ershou:// 二手
			jumpToPage(ErshouListActivity.class);
			break;
		case R.id.iv_pinche:// 拼车
			jumpToPage(PinCheListActivity.class);
			break;
		case R.id.iv_chuzu:// 出租
			jumpToPage(ChuZuListActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
