/*
 * Home screen that shows an ad carousel, category tiles and a two-column goods grid for the
 * community stored in the local database. onCreate reads the screen size and the current location,
 * sizes the layouts and calls getData. getData either starts a city-open query or, when a
 * community is stored, calls getdatas to request ads, categories and goods. Replies come back
 * through handleMsg by message code. A Handler exposed through the public static homeHandler_
 * accepts a chosen community (code 8004), saves it and reloads. onResume reloads except straight
 * after onCreate, and onPause and onResume pause and restart the carousel.
 */
package com.cz.xfqc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.account.VideoCateActivity;
import com.cz.xfqc.activity.account.address.CommunityListActivity;
import com.cz.xfqc.activity.account.address.OpenCityListActivity;
import com.cz.xfqc.activity.goods.GoodsListActivity;
import com.cz.xfqc.activity.goods.HotGoodsListActivity;
import com.cz.xfqc.activity.info.InfoActivity;
import com.cz.xfqc.adapter.GoodGridListAdapter;
import com.cz.xfqc.api.AddressApi;
import com.cz.xfqc.api.GoodsApi;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.AddressBean;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LocationUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.ScrollViewPage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_chongzhi, iv_title_right, iv_lianxikefu, iv_top,
			iv_rexiaopaihang, iv_yaoyiyao, iv_cate1, iv_cate2, iv_cate3;
	private View ll_home_cate0, lay_search, ll_title_left, ll_home_cate1,lay_cate;
	/**
	 * Read in onCreate before findViews, which sizes layouts from displayWidth; if findViews ran
	 * first these would still be 0.
	 */
	public int displayHeight, displayWidth;

	private Display currDisplay;
	
	/**
	 * Stays null until the first carousel reply creates it, so the lifecycle methods check for
	 * null.
	 */
	private ScrollViewPage scrooll;
	private ViewPager viewPager;
	List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();

	List<Category> category = new ArrayList<Category>();
	private FlowIndicator flowIndicator_ = null;

	Context context;

	private PullToRefreshScrollView scrllView;
	private ScrollView scrllView_;
	private ListView lv_list;
	TabPageIndicator indicator;
	private TextView tv_home_title, tv_dizhi;
	private GoodGridListAdapter goodsAdapter;
	/**
	 * Community read from the database; null when none is stored. getdatas dereferences it, so it
	 * must only run once this is set.
	 */
	CommunityBean com_2, tempRegion;
	AddressBean address;
	/**
	 * city_ is the stored community's area; temCity_ and district come from the last location fix
	 * and stay null when no fix was available.
	 */
	String city_ = "", temCity_, district;
	DisplayImageOptions options;
	private ImageLoader imagLoader;
	/**
	 * Starts at 2 and becomes 3 once the switch-city dialog has been shown, so that prompt appears
	 * at most once per activity instance; getData checks it before sending the mode-2 city query.
	 */
	private int type = 2;
	private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	private String areaId;
	/**
	 * Static, so it points at the handler of the latest created instance; onDestroy clears it only
	 * when it still holds this instance's handler.
	 */
	public static Handler homeHandler_;
	private Handler ownHandler_;
	public boolean flag = false;
	/**
	 * Set after onCreate loads data so that the onResume that follows at once does not load it a
	 * second time.
	 */
	private boolean dataLoadedInCreate_ = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;

		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		
		findViews();
		setListeners();
		// If no fix is available yet, temCity_ and district stay null, and getData treats that as
		// a failed location.
		startBaiduLocation();
		getBaiduLocationResult();

		imagLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_lunbo)
				.showImageForEmptyUri(R.drawable.default_lunbo)
				.showImageOnFail(R.drawable.default_lunbo)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// Reset so the first goods reply scrolls the page back to the top.
		flag = false;
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewPager
				.getLayoutParams();
		para.width = displayWidth;
		// Carousel height is 32/75 of the width: a width of 1080 gives 34560 / 75 = 460 after
		// integer division.
		para.height = (displayWidth * 32) / 75;
		viewPager.setLayoutParams(para);

		// Runs before the handler below exists, so a community reply cannot arrive through
		// homeHandler_ during this first load.
		getData();
		dataLoadedInCreate_ = true;
		homeHandler_ = ownHandler_ = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// The progress dialog is closed for any message, whatever its code.
				dismissProgressDialog();
				switch (msg.what) {
				// 选中的小区
				case 8004:
					if (msg.obj != null) {
						CommunityBean bean = (CommunityBean) msg.obj;
						// Only a bean with a non-empty city and community name is accepted; others
						// are dropped without a reload.
						if (!StringUtil.isNullOrEmpty(bean.getCity())
								&& !StringUtil.isNullOrEmpty(bean.getCommunity_name())
								&& !StringUtil.isNullOrEmpty(bean.getCommunity_name())) {
							CommunityDBUtils dbUtils = new CommunityDBUtils(context);
							// The bean is saved first and then read back into com_2, so the later
							// requests use the stored record.
							dbUtils.comunityCreateUpdate(true,bean);
							tv_dizhi.setText(bean.getCommunity_name());
							com_2 = new CommunityDBUtils(context).getDbCommunityData();
							getdatas();
						}
					}
					break;

				default:
					break;
				}
				return false;
			}
		});
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 首页商品列表
		case 7163:
			if (msg.obj != null) {
				List<GoodsBean> result = (List<GoodsBean>) msg.obj;
				if (result != null) {
					goodsList.clear();
					goodsList.addAll(result);
					// The grid shows two goods per row, so the row count is size / 2, rounded up
					// for an odd count. The list gets a fixed height so every row lays out inside
					// the outer scroll view. With a width of 1080, 6 items give 3 * (540 +
					// dip2px(120) + 22), and 7 items give 4 * (540 + dip2px(120) + 22).
					int height = goodsList.size();
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_list.getLayoutParams();
					if (height % 2 == 0) {
						param.height = (height / 2)	* (displayWidth / 2 + dip2px(context, 120) + 22);
					} else {
						param.height = (height / 2 + 1)	* (displayWidth / 2 + dip2px(context, 120) + 22);
					}
					lv_list.setLayoutParams(param);
					lv_list.setAdapter(goodsAdapter);
					goodsAdapter.setData(goodsList);
					goodsAdapter.notifyDataSetChanged();
					// Ends a running pull-to-refresh, since getdatas is also the pull-down action.
					scrllView.onRefreshComplete();
					scrllView.setEnabled(true);
					// The flag makes the scroll to the top happen only on the first goods reply
					// after onCreate; later refreshes keep the user's position.
					if (!flag) {
						scrllView_.fullScroll(ScrollView.FOCUS_UP);
						flag = true;
					}
				}
			}
			break;

		// 轮播广告
		case 7021:
			// A null payload also replaces lunboData, but the carousel keeps its old pages because
			// showLunbo is skipped.
			lunboData = (List<ScrollAdBean>) msg.obj;
			if (lunboData != null) {
				showLunbo();
			}
			break;

		// 商品分类
		case 7025:
			List<Category> temp = (List<Category>) msg.obj;
			setCate(temp);
			break;

		case 7026:
			// Code 7026 passes null so setCate hides the tile row.
			setCate(null);
			break;

		// 城市是否开放的查询结果
		case 7062:
			dismissProgressDialog();
			// When the located district differs from the stored area, the reply is kept for the
			// switch dialog, which opens only while type is still 2. Otherwise the returned
			// address id and the located district open the community list with type "1".
			if (district != null && !StringUtil.isNullOrEmpty(city_) && !district.equals(city_)) {
				address = (AddressBean) msg.obj;
				if (type == 2) {
					showChangeWeiZhi(temCity_);
					type = 3;
				}
			} else {
				address = (AddressBean) msg.obj;
				String id = address.getId();
				Bundle b = new Bundle();
				b.putString("id", id);
				b.putString("district", district);
				b.putString("type", "1");
				jumpToPage(CommunityListActivity.class, b, false);
			}
			break;

		case 7063:
			dismissProgressDialog();
			// This local shadows the type field. Only arg1 of 1 shows the message and opens the
			// city list; other values just close the dialog.
			int type = msg.arg1;
			if (type == 1) {
				showToastMsg(msg.obj.toString());
				jumpToPage(OpenCityListActivity.class);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after onCreate skips the reload; later resumes, such as returning from
		// the community list, read the database again and reload.
		if (dataLoadedInCreate_) {
			dataLoadedInCreate_ = false;
		} else {
			getData();
		}
		UserApi.getShareContent(handler, this, URLS.GET_SHARECONTENT);
		if (scrooll != null) {
			// Restarts the carousel that onPause stopped.
			scrooll.restart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (scrooll != null) {
			scrooll.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing only when it still points here keeps a newer instance's handler from being
		// wiped.
		if (homeHandler_ == ownHandler_) {
			homeHandler_ = null;
		}
	}

	public void getData() {
		// The database is read again on every call, so a community chosen elsewhere is picked up.
		com_2 = new CommunityDBUtils(this).getDbCommunityData();
		if (com_2 == null || StringUtil.isNullOrEmpty(com_2.getCommunity_name())) {
			// The first-time flag is cleared at once, so the location-based city query runs only
			// on the first launch without a community. Later launches without one go straight to
			// the city list.
			if (PreferencesManager.getInstance().getFirstTime()) {
				PreferencesManager.getInstance().setFirstTime(false);
				tv_dizhi.setText("小区");
				if (temCity_ != null) {
					showProgressDialog();
					// Mode 1 query for the located city; the reply arrives as 7062 or 7063 in
					// handleMsg.
					AddressApi.getIsOpenCity(handler, context, temCity_, 1,URLS.GETIS_OPENCITY);
				} else {
					showToastMsg("定位失败,请选择所在小区");
					jumpToPage(OpenCityListActivity.class);
				}
			} else {
				showToastMsg("请选择所在小区");
				jumpToPage(OpenCityListActivity.class);
			}
		} else {
			city_ = com_2.getArea();
			tv_dizhi.setText(com_2.getCommunity_name());
			// When the located district differs from the stored area and no prompt has been shown
			// yet, a mode 2 query is sent whose reply may open the switch dialog; the data below
			// loads either way.
			if (district != null && city_ != null && !district.equals(city_)) {
				if (type == 2) {
					AddressApi.getIsOpenCity(handler, context, temCity_, 2,URLS.GETIS_OPENCITY);
				}
			}
			getdatas();
		}
	}
	
	/**
	 * Sends all home requests keyed by the stored community's city id; replies arrive as 7021
	 * (ads), 7025 or 7026 (categories) and 7163 (goods). Needs com_2 to be non-null.
	 */
	public void getdatas() {
		GoodsApi.getAdsLunbo(handler, this,
				com_2.getCity_id() + "", URLS.GET_HOME_DATA);
		// Left empty when nobody is logged in; otherwise the stored user's id is sent with the
		// goods request.
		String uid = "";
		if (UserUtil.isLogin(context)) {
			uid = new UserDBUtils(context).getDbUserData().getId() + "";
		}
		// The category request carries no city id, so the tiles are the same for every community.
		GoodsApi.getGoodsCatagery(handler, this, "1", "0",
				URLS.URL_GOODS_CATAGERE, 0);
		GoodsApi.getHomeGoodsList(handler, com_2.getCity_id() + "", "1", uid,
				URLS.URL_GET_HOME_GOODS);
		UserApi.getShareContent(handler, this, URLS.GET_SHARECONTENT);
	}
	
	@Override
	protected void findViews() {
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_home_title = (TextView) findViewById(R.id.tv_home_title);

		lay_cate = findViewById(R.id.lay_cate);
		
		lay_search = findViewById(R.id.lay_search);
		ll_home_cate0 = findViewById(R.id.ll_home_cate0);
		ll_home_cate1 = findViewById(R.id.ll_home_cate1);
		// Height is (width / 64) * 35 with integer division first: 1080 gives 16 * 35 = 560.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				displayWidth, (displayWidth / 64) * 35);
		ll_home_cate1.setLayoutParams(para);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) ll_home_cate0
				.getLayoutParams();
		para2.width = displayWidth;
		// Same pattern: 1080 / 16 = 67, times 5 gives 335.
		para2.height = (displayWidth / 16) * 5;
		ll_home_cate0.setLayoutParams(para2);

		iv_lianxikefu = (ImageView) findViewById(R.id.iv_lianxikefu);
		iv_chongzhi = (ImageView) findViewById(R.id.iv_chongzhi);
		iv_yaoyiyao = (ImageView) findViewById(R.id.iv_yaoyiyao);
		iv_rexiaopaihang = (ImageView) findViewById(R.id.iv_rexiaopaihang);
		iv_cate1 = (ImageView) findViewById(R.id.iv_cate1);
		iv_cate2 = (ImageView) findViewById(R.id.iv_cate2);
		iv_cate3 = (ImageView) findViewById(R.id.iv_cate3);
		ll_title_left = (View) findViewById(R.id.ll_title_left);

		scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
		scrllView.setScrollingWhileRefreshingEnabled(true);
		scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
		scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
		scrllView.getLoadingLayoutProxy().setTextTypeface(null);
		// The inner ScrollView is kept so handleMsg can call fullScroll on it.
		scrllView_ = scrllView.getRefreshableView();
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		lv_list = (ListView) findViewById(R.id.lv_list);
		// The adapter gets the activity's handler, so any messages it sends arrive in handleMsg.
		goodsAdapter = new GoodGridListAdapter(context, "1", handler,
				findViewById(R.id.layout1));
		lv_list.setAdapter(goodsAdapter);
	}

	@Override
	protected void setListeners() {
		iv_title_right.setOnClickListener(this);
		lay_search.setOnClickListener(this);
		iv_lianxikefu.setOnClickListener(this);
		iv_chongzhi.setOnClickListener(this);
		iv_yaoyiyao.setOnClickListener(this);
		iv_rexiaopaihang.setOnClickListener(this);
		ll_title_left.setOnClickListener(this);
		ll_title_left.setOnClickListener(this);
		ll_home_cate0.setOnClickListener(this);
		scrllView.setPullToRefreshEnabled(true);
		// Only pull-down is enabled; the pull-up callback below is empty.
		scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getdatas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// This empty bundle is passed as-is to the shake and info screens.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.lay_search:
		case R.id.iv_title_right:
			jumpToPage(SearchActivity.class);
			break;
		case R.id.ll_title_left:
			// The location is refreshed before leaving. With a stored community, its area, area id
			// and city id open the community list with type "3"; without one, the city list opens.
			getBaiduLocationResult();
			if (com_2 != null) {
				Bundle b1 = new Bundle();
				b1.putString("com", com_2.getArea());
				b1.putString("id", com_2.getArea_id() + "");
				b1.putString("cityId", com_2.getCity_id() + "");
				b1.putString("type", "3");
				jumpToPage(CommunityListActivity.class, b1, false);
			} else {
				jumpToPage(OpenCityListActivity.class);
			}
			break;
		case R.id.iv_lianxikefu:
			b = new Bundle();
			b.putString("title", "客服");
			b.putInt("type", 1);
			// The customer-service page is a web page shown in TWActivity.
			b.putString("url", URLS.WEBVIEW_URL + "lianxikefu.html");
			jumpToPage(TWActivity.class, b, false);
			break;
		case R.id.iv_rexiaopaihang:
			jumpToPage(HotGoodsListActivity.class);
			break;
		case R.id.iv_yaoyiyao:
			// The shake screen requires login; otherwise the login flow opens.
			if (UserUtil.isLogin(context)) {
				jumpToPage(ShakeActivity.class, b, false);
			} else {
				UserUtil.jumpToLogin(context);
			}
			break;
		case R.id.iv_chongzhi:
			jumpToPage(InfoActivity.class, b, false);
			break;
		case R.id.ll_home_cate0:
			jumpToPage(VideoCateActivity.class);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	private  void showLunbo(){
		// The dot indicator gets one dot per ad; ScrollViewPage is built once and then only given
		// new data, but init runs on each reply.
		flowIndicator_.setCount(lunboData.size());
		if (scrooll == null) {
			scrooll = new ScrollViewPage(viewPager, lunboData, this);
		} else {
			scrooll.setData_(lunboData);
		}
		scrooll.init();

		// A new indicator is attached on every carousel reply and is used here only to pass page
		// selections to flowIndicator_.
		indicator = new TabPageIndicator(this);// 初始化ViewPagerIndicator
		indicator.setViewPager(viewPager);// 导入ViewPagerIndicator和viewPager
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				flowIndicator_.setSeletion(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	private void getBaiduLocationResult() {
		// locationInfo_, lm and baiDuLocationListener come from the base class. A null result
		// keeps the previous temCity_ and district.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				this, lm);
		if (locationInfo_ != null) {
			temCity_ = locationInfo_.getCity();
			district = locationInfo_.getDistrict();
			LogUtil.showLog("-------获取定位-------:", temCity_ + ",城市：");
		}
	}

	/**
	 * 显示更换偏好的地址
	 */
	public void showChangeWeiZhi(final String city) {
		try {
			// Confirming sets city_ to the located district and opens the city list with the
			// address id from the last 7062 reply, type "5" and status "5". Any exception while
			// building or showing the dialog is ignored, so no dialog appears.
			AlertDialog.Builder adb = new AlertDialog.Builder(context)
					.setMessage("当前城市：" + city + "是否切换？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							city_ = district;
							tv_dizhi.setText(com_2.getCommunity_name());
							String id = address.getId();
							Bundle b = new Bundle();
							b.putString("cityId", id);
							b.putString("district", city);
							b.putString("type", "5");
							b.putString("status", "5");
							jumpToPage(OpenCityListActivity.class, b, false);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alertDialog = adb.create();
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	private void setCate(List<Category> temp) {
		category.clear();
		// At least five categories are required because indexes 0, 2, 3 and 4 are read; index 1 is
		// not shown. A null or shorter list hides the row with INVISIBLE, which keeps its space in
		// the layout.
		if (temp != null && temp.size() >= 5) {
			ll_home_cate1.setVisibility(View.VISIBLE);
			category.addAll(temp);
			Category cate1 = category.get(2);
			DisplayImageOptions options_ = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_lunbo)
					.showImageForEmptyUri(R.drawable.default_lunbo)
					.showImageOnFail(R.drawable.default_lunbo)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.considerExifParams(false)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
			imagLoader.displayImage(cate1.getImage_url(), iv_cate1, options_);
			// Category 0 fills the top banner; categories 2, 3 and 4 fill the three tiles.
			imagLoader.displayImage(category.get(0).getImage_url(), iv_top, options_);
			Category cate2 = category.get(3);
			options_ = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_lunbo)
					.showImageForEmptyUri(R.drawable.default_lunbo)
					.showImageOnFail(R.drawable.default_lunbo)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.considerExifParams(false)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
			imagLoader.displayImage(cate2.getImage_url(), iv_cate2, options_);
			Category cate3 = category.get(4);
			imagLoader.displayImage(cate3.getImage_url(), iv_cate3, options_);

			// The click handlers read the category list when clicked, so they always use the most
			// recent reply's ids.
			iv_cate1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("rootId", category.get(2).getId());
					jumpToPage(GoodsListActivity.class, b, false);
				}
			});

			iv_cate2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("rootId", category.get(3).getId());
					jumpToPage(GoodsListActivity.class, b, false);
				}
			});

			iv_cate3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("rootId", category.get(4).getId());
					jumpToPage(GoodsListActivity.class, b, false);
				}
			});
		} else {
			ll_home_cate1.setVisibility(View.INVISIBLE);
		}
	}
}
