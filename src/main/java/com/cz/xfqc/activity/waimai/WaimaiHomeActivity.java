/*
 * Runs the takeout home screen: it settles on a delivery position (the saved default takeout
 * address, else a location fix with a non-zero longitude, else it opens the address chooser), then
 * requests the home content and page 1 of the nearby shop list. Replies arrive as Messages in
 * handleMsg, which fills the banner pager, the category pager, two activity tiles, the news ticker
 * and the shop ListView. Filter state (category ids, orderType, the dedicated-delivery toggle) is
 * changed by drop-down popups whose results reach the static homeHandler_, and each change
 * restarts the shop list at page 1. Paging is driven by the pull-to-refresh scroll view, whose
 * mode is reset after every shop-list reply depending on whether more pages remain. onCreate must
 * measure the display before findViews, because findViews sizes several views from displayWidth.
 */
package com.cz.xfqc.activity.waimai;

import android.content.Context;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.waimai.adapter.WaimaiShopListAdapter;
import com.cz.xfqc.activity.waimai.order.WaimaiOrderActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.FoodShopResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.bean.WaimaiHomeBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.TAkeoutAddressDBUtils;
import com.cz.xfqc.popwin.WaimaiOrderPop;
import com.cz.xfqc.popwin.WaimaiShopCategoryPopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LocationUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.FlowIndicator;
import com.cz.xfqc.widget.ScrollViewPage;
import com.cz.xfqc.widget.TopView_jiantou;
import com.cz.xfqc.widget.WaimaiHomeCateViewPage;
import com.cz.xfqc.widget.WaimaiToutiaoAdminLinner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaimaiHomeActivity extends BaseActivity implements View.OnClickListener{
private PullToRefreshScrollView scrllView;
private ListView lv_shop;
/**
 * Static so that code outside this activity can post CHANGE_GATEGORY_SUCC, CHANGE_ORDER_SUCC or
 * CITY_CHOSE messages to the live screen; it exists only from onCreate until onDestroy nulls it,
 * so a sender has to check for null.
 */
public static Handler homeHandler_ = null;
private WaimaiHomeBean waimaiHomeBean;
private View lay_lunbo;
private ImageView iv_left,iv_right;
private TextView tv_dizhi;
private SimpleDraweeView iv_cate1;
private WaimaiToutiaoAdminLinner lay_toutioa;
private SimpleDraweeView iv_cate2;
private View lay_activity;
private FrameLayout lay_cate_fragement;
private ViewPager viewPager;
private WaimaiHomeCateViewPage scrooll_cate;
private ScrollViewPage scrooll;
private ScrollView scrllView_;
private View  lay_top;
Context context;
public int displayWidth;
public int displayHeight;
private Display currDisplay;
TabPageIndicator indicator;
TabPageIndicator indicator_cate;
private FlowIndicator flowIndicator_ = null;
/**
 * Banner items, cleared and refilled in place on each home reply; the same list instance is handed
 * to the banner pager.
 */
List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();

private FlowIndicator flowIndicator_cate_ = null;
/**
 * Flat category list from the home reply; showCateLunbo cuts it into pages of eight for the
 * category pager.
 */
List<Category> category = new ArrayList<Category>();
private ViewPager viewPager_cate;
String temCity_;
String district;
String city_ = "";
private String areaId;
private int type = 2;
private WaimaiShopListAdapter shopAdapter;
private List<FoodShop> foodShopList = new ArrayList<FoodShop>();
/**
 * 1-based page number sent as pageNo: onrefresh resets it to 1, onLoadMore increments it, and a
 * failed later page decrements it back.
 */
private int currentPage_;
private TopView_jiantou tv_shop_cate;
private TopView_jiantou tv_shop_order;
private TopView_jiantou tv_shop_zhunsong;
public boolean flag = false;
private WaimaiShopCategoryPopupWindow catePop_;
private WaimaiOrderPop orderPop_;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.waimai_home);
	context = this;
	currDisplay = getWindowManager().getDefaultDisplay();
	// These must be set before findViews, which sizes the activity tiles and the category pager
	// from displayWidth.
	displayWidth = currDisplay.getWidth();
	displayHeight = currDisplay.getHeight();
	// findViews has to run before setListeners and the sizing below, since both dereference the
	// views it looks up.
	findViews();
	setListeners();
	startBaiduLocation();
	getBaiduLocationResult();
	flag = false;
	FrameLayout.LayoutParams para;
	para = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
	para.width = displayWidth ;// 自适应
	// The banner is 46% as tall as the screen is wide; for 1080 px that is 496.8, truncated to 496
	// px.
	para.height = (int) (displayWidth *0.46);// 自适应
	viewPager.setLayoutParams(para);
	// Starts the first load: getAddr either fetches data for a known position or opens the address
	// chooser.
	getAddr();
	homeHandler_ = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Each message on this handler dismisses the progress dialog first, whatever its code.
			dismissProgressDialog();
			switch (msg.what) {
			case HandlerCode.CHANGE_GATEGORY_SUCC:
				// The map carries fId, fName and sId; calling toString on them means a missing key
				// throws NullPointerException.
				Map map = (Map) msg.obj;
				shopCategoryFatherId = map.get("fId").toString();
				shopCategoryFatherName = map.get("fName").toString();
				shopCategorySonId = map.get("sId").toString();
				tv_shop_cate.setText(shopCategoryFatherName);
				tv_shop_cate.setIs_checked(false);
				onrefresh();
				break;
			case HandlerCode.CHANGE_ORDER_SUCC :
				Category orderC = (Category) msg.obj;
				// The numeric id becomes the string orderType that getShopList sends.
				orderType = orderC.getId()+"" ;
				tv_shop_order.setText(orderC.getName()) ;
				tv_shop_order.setIs_checked(false);
				onrefresh();
				break;
			case HandlerCode.CITY_CHOSE:
				// A changed address or city re-runs the whole position lookup and reloads home
				// content and shops.
				getAddr();
				break;

			default:
				break;
			}
			// Returning false lets Handler.handleMessage run after this callback as well.
			return false;
		}
	});
}
@Override
protected void handleMsg(Message msg) {
	switch (msg.what) {
	case HandlerCode.GETIS_OPENCITY_SUCC:
		    dismissProgressDialog();
		break;
	case HandlerCode.GETIS_OPENCITY_FAIL:
		dismissProgressDialog();
		// This local shadows the field of the same name; only arg1 equal to 1 shows the server
		// text as a toast.
		int type = msg.arg1;
		if (type == 1) {
			showToastMsg(msg.obj.toString());
		}
		break;
	case HandlerCode.SUCCESS:
		// The pull-down that started the home request is finished here whether or not the data
		// parses.
		scrllView.onRefreshComplete();
		scrllView.setEnabled(true);
		ResultBaseBean resultBaseBean = (ResultBaseBean) msg.obj;
		waimaiHomeBean = (WaimaiHomeBean) GsonUtil.getObject(resultBaseBean.getData(), WaimaiHomeBean.class);
		if (waimaiHomeBean != null) {
			// Each section is shown only when the reply carries it and hidden otherwise, so a
			// later reply can remove a section.
			if (waimaiHomeBean.getLunbo_pic_beans() != null) {
				lunboData.clear() ;
				lunboData.addAll(waimaiHomeBean.getLunbo_pic_beans()) ;
				viewPager.setVisibility(View.VISIBLE) ;
				flowIndicator_.setVisibility(View.VISIBLE) ;
				showLunbo();
			}else {
				viewPager.setVisibility(View.GONE) ;
				flowIndicator_.setVisibility(View.GONE) ;
			}
			if (waimaiHomeBean.getFood_shop_category_beans() != null) {
				category.clear() ;
				category.addAll(waimaiHomeBean.getFood_shop_category_beans()) ;
				viewPager_cate.setVisibility(View.VISIBLE) ;
				flowIndicator_cate_.setVisibility(View.VISIBLE) ;
				showCateLunbo();
			}else {
				viewPager_cate.setVisibility(View.GONE) ;
				flowIndicator_cate_.setVisibility(View.GONE) ;
			}
			// Both tile slots are filled from indexes 0 and 1, so the strip needs at least two
			// entries; with only one it is hidden.
			if (waimaiHomeBean.getFood_activity_beans() != null && waimaiHomeBean.getFood_activity_beans().size() > 1) {
				String image1 = waimaiHomeBean.getFood_activity_beans().get(0).getLogo();
				String image2 = waimaiHomeBean.getFood_activity_beans().get(1).getLogo();
				ImageUtil.show(iv_cate1, image1, R.drawable.defalut_goods); 
				ImageUtil.show(iv_cate2, image2, R.drawable.defalut_goods);
				lay_activity.setVisibility(View.VISIBLE) ;
			}else {
				lay_activity.setVisibility(View.GONE) ;
			}
			// The ticker needs more than one news item; otherwise it is hidden only when it still
			// holds none, so news from an earlier reply stays on screen.
			if (waimaiHomeBean.getFood_news_beans() != null && waimaiHomeBean.getFood_news_beans().size() > 1) {
				lay_toutioa.setNews_beans(waimaiHomeBean.getFood_news_beans()) ;
				lay_toutioa.setVisibility(View.VISIBLE) ;
			}else if (lay_toutioa.getNews_beans().size() < 1) {
				lay_toutioa.setVisibility(View.GONE) ;
			}
			// Posted so the scroll to the top runs after the new content has been laid out.
			handler.post(new Runnable() {
				public void run() {
					scrllView_.fullScroll(ScrollView.FOCUS_UP);
				}
			});

		}

		break;

	case HandlerCode.GET_SHOP_LIST_SUCC:
		// Pulling is switched off while the reply is applied and re-enabled below once the mode
		// has been chosen again.
		scrllView.setPullToRefreshEnabled(false);
		scrllView.setMode(PullToRefreshBase.Mode.DISABLED);
		scrllView.onRefreshComplete();

		ResultBaseBean resultBaseBean_short = (ResultBaseBean) msg.obj;
		FoodShopResp shopResp = (FoodShopResp) GsonUtil.getObject(resultBaseBean_short.getData(),
				FoodShopResp.class);
		if (shopResp != null) {
			if (shopResp.getData() != null && shopResp.getData().size() > 0) {
				// Page 1 replaces the list and later pages append to it; the inner size checks
				// repeat the outer one.
				if (currentPage_ == 1) {
					if (shopResp.getData().size() > 0) {
						foodShopList.clear();
						foodShopList.addAll(shopResp.getData());
						shopAdapter.setData(foodShopList);
						shopAdapter.notifyDataSetChanged();
					}
				}
				if (currentPage_ > 1) {
					if (shopResp.getData().size() > 0) {
						foodShopList.addAll(shopResp.getData());

						shopAdapter.setData(foodShopList);

						shopAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// An empty page 1 empties the list; an empty later page leaves both the list and
				// currentPage_ untouched.
				if (currentPage_ == 1) {
					foodShopList.clear();
					shopAdapter.setData(foodShopList);
					shopAdapter.notifyDataSetChanged();
				}
			}
			// The ListView sits inside a ScrollView, so its height is set to hold every row at
			// UIUtil.dip2px(context, 100) each; twelve shops get twelve times that value.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv_shop.getLayoutParams();
			int width = displayWidth ;
			int height = (UIUtil.dip2px(context, 100))* foodShopList.size();
			param.height = height ;
			param.width = width ;
			lv_shop.setLayoutParams(param) ;
			// isxiala asks for a jump to the top after this load; the 100 ms delay lets the new
			// list height take effect, and the flag is cleared below.
			if (isxiala) {
				handler.postDelayed(new Runnable() {
					public void run() {
						scrllView_.fullScroll(ScrollView.FOCUS_UP);
					}
				}, 100);
			}
			scrllView.setPullToRefreshEnabled(true);
			int totalPageCount_ = shopResp.getTotal_page_count();
			// On the last page only pull-down stays active; otherwise pull-up loads the next page.
			// With a total of 3 pages, page 3 gives PULL_FROM_START and page 2 gives BOTH.
			if (currentPage_ >= totalPageCount_) {
				scrllView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						onrefresh();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						onLoadMore();
					}
				});
			} else {
				scrllView.setMode(PullToRefreshBase.Mode.BOTH);
				scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						onrefresh();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						onLoadMore();
					}
				});
			}
			isxiala = false;
		} else {
			// A reply that does not parse into FoodShopResp leaves only pull-down enabled, so the
			// user can retry from page 1.
			scrllView.setPullToRefreshEnabled(true);
			scrllView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		break;
	case HandlerCode.GET_SHOP_LIST_FAIL:
		scrllView.onRefreshComplete();
	       // A failed page 1 empties the list; a failed later page steps the counter back, so
	       // after page 2 fails the next pull-up asks for page 2 again.
	       if (currentPage_ == 1) {
	    	   foodShopList.clear();
	    	   shopAdapter.setData(foodShopList);
	    	   shopAdapter.notifyDataSetChanged();
		} else {
			currentPage_--;
		}
		break;
	default:
		break;
	}
}
@Override
protected void onResume() {
	super.onResume();
	// The banner pager exists only after the first banner data arrived, hence the null checks;
	// banner and ticker animate only while the screen is resumed.
	if (scrooll != null) {
		scrooll.restart();
	}
	if (lay_toutioa != null) {
		lay_toutioa.restart();
	}
}
@Override
protected void onPause() {
	super.onPause();
	if (scrooll != null) {
		scrooll.pause();
	}
	if (lay_toutioa != null) {
		lay_toutioa.stop();
	}
}
@Override
protected void onDestroy() {
	super.onDestroy();
	// Pending messages are dropped and the static reference cleared so nothing is delivered to a
	// destroyed activity.
	if (homeHandler_ != null) {
		homeHandler_.removeCallbacksAndMessages(null);
		homeHandler_ = null;
	}
}
/**
 * The default "1" matches the first entry of the order popup built in setListeners, so the first
 * load uses that ordering.
 */
private String orderType = "1";
private String shopCategorySonId;
private String shopCategoryFatherName;
private String shopCategoryFatherId;
/**
 * Set by getAddr and pull-down before a load, it makes the next shop-list reply scroll the page to
 * the top.
 */
boolean isxiala = false;
/**
 * Sends the home-content request, with cityId only when a community is stored, then starts page 1
 * of the shops, so both requests are in flight together.
 */
public void getData() {
	Map map = new HashMap();
	CommunityDBUtils ddd=new CommunityDBUtils(context) ;
	CommunityBean com=ddd.getDbCommunityData() ;
	if (com != null) {
		map.put("cityId",com.getCity_id()+"");
	}
	ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_WAIMAI_HOME);
	onrefresh();
}
public void onrefresh() {
	currentPage_ = 1;
	getShopList();
}
public void onLoadMore() {
	currentPage_++;
	getShopList();
}
/**
 * Builds the shop-list query from the current filters; optional category ids are left out when
 * empty, and succ_code and fail_code pick the message codes under which handleMsg's shop-list
 * cases process the reply.
 */
public void getShopList() {
	Map map = new HashMap();
	CommunityBean com = new CommunityDBUtils(this).getDbCommunityData();
	if (com != null) {
		map.put("cityId", com.getCity_id() + "");
	}
	if (!StringUtil.isNullOrEmpty(shopCategoryFatherId)) {
		map.put("shopCategoryFatherId", shopCategoryFatherId);
	}
	if (!StringUtil.isNullOrEmpty(shopCategorySonId)) {
		map.put("shopCategorySonId", shopCategorySonId);
	}
	map.put("orderType", orderType);
	// The dedicated-delivery toggle's checked state is sent as "1" or "0"; findViews starts it
	// checked.
	map.put("isPei", tv_shop_zhunsong.isIs_checked() ? "1" : "0");
	// Coordinates come from getAddr, so a shop request made before a position is known sends
	// whatever these hold.
	map.put("longitude", longitude_);
	map.put("latitude", latitude_);
	map.put("pageNo", currentPage_);
	map.put("keyword", "");
	map.put("succ_code", HandlerCode.GET_SHOP_LIST_SUCC);
	map.put("fail_code", HandlerCode.GET_SHOP_LIST_FAIL);
	ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_FOOD_SHOP_LIST);
}
/**
 * Tries the saved default takeout address first, then a location fix, and falls back to the
 * address chooser; the first two paths set coordinates and the address label and then load data.
 */
public void getAddr() {
	TAkeoutAddressDBUtils db = new TAkeoutAddressDBUtils(this);
	AddressBean addr = db.getDbLocalSetDefalut();
	if (addr != null && addr.getAddr() != null) {
		System.out.println("从本地获取上次外卖送货地址" + addr);
		longitude_ = addr.getLot() + "";
		latitude_ = addr.getLat() + "";
		if (!StringUtil.isNullOrEmpty(addr.getDetail_addr())) {
			// The detail part is appended to the address only when it is non-empty.
			tv_dizhi.setText(addr.getAddr() + addr.getDetail_addr());
		} else {
			tv_dizhi.setText(addr.getAddr() + "");
		}
		isxiala = true;
		getData();
	}else {
		getBaiduLocationResult();
		// A fix counts only when its longitude is non-empty and not "0"; for example, a longitude
		// of "0" sends the user to the chooser.
		if (locationInfo_ != null && !StringUtil.isNullOrEmpty(locationInfo_.getLongitude()) && !"0".equals(locationInfo_.getLongitude())) {
			temCity_ = locationInfo_.getCity();
			district = locationInfo_.getDistrict();
			LogUtil.showLog("-------获取定位-------:", temCity_ + ",城市：");
			longitude_ = locationInfo_.getLongitude();
			latitude_ = locationInfo_.getLatitude();
			tv_dizhi.setText(locationInfo_.getDescribe() + "");
			isxiala = true;
			getData();
			// The located address is stored through TAkeoutAddressDBUtils, so a later getAddr can
			// take the saved-address path.
			AddressBean addr1 = new AddressBean(locationInfo_.getDescribe(), latitude_, longitude_);
			if (addr1 != null) {
				TAkeoutAddressDBUtils db1 = new TAkeoutAddressDBUtils(this);
				db1.takeoutAddressCreateUpdate(false, addr1);
			}
		}else {
			toChoseAddr();
		}
	}
}
@Override
protected void findViews() {
	iv_left = (ImageView) findViewById(R.id.iv_left);
	iv_right = (ImageView) findViewById(R.id.iv_right);
	tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
	lay_toutioa = (WaimaiToutiaoAdminLinner) findViewById(R.id.lay_toutioa);
	lay_cate_fragement = (FrameLayout) findViewById(R.id.lay_cate_fragement);
	lay_activity = findViewById(R.id.lay_activity) ;
	// The activity strip is 28% of the screen width tall.
	LinearLayout.LayoutParams paramLay = (LinearLayout.LayoutParams)lay_activity.getLayoutParams();
	paramLay.width = displayWidth ;
	paramLay.height = (int) (displayWidth*0.28);
	lay_activity.setLayoutParams(paramLay);
	iv_cate1 = (SimpleDraweeView) findViewById(R.id.iv_cate1);
	iv_cate2 = (SimpleDraweeView) findViewById(R.id.iv_cate2);
	// The right tile is a square of 28% of the width and the left tile is 72% wide, so together
	// they fill the row; at 1080 px that gives 302 and 777 px.
	RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)iv_cate2.getLayoutParams();
	param.width = (int) (displayWidth*0.28);
	param.height = (int) (displayWidth*0.28);
	iv_cate2.setLayoutParams(param);
	
	RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams)iv_cate1.getLayoutParams();
	param1.width = (int) (displayWidth*0.72);
	param1.height = param1.height;
	iv_cate1.setLayoutParams(param1);
	
	tv_shop_cate = (TopView_jiantou) findViewById(R.id.tv_shop_cate);
	tv_shop_order = (TopView_jiantou) findViewById(R.id.tv_shop_order);
	tv_shop_zhunsong = (TopView_jiantou) findViewById(R.id.tv_shop_zhunsong);
	lay_top = findViewById(R.id.lay_top);
	lay_lunbo = findViewById(R.id.lay_lunbo);
	tv_shop_cate.setText("商家分类");
	tv_shop_cate.setChecked(false);
	tv_shop_order.setText("智能排序");
	tv_shop_order.setChecked(false);
	tv_shop_zhunsong.setText("外卖专送");
	tv_shop_zhunsong.init(R.color.black, R.color.black, R.drawable.iv_zhuansong_select,
			R.drawable.iv_zhuansong_normol) ;
	// The dedicated-delivery toggle starts checked, and getShopList reads it through isIs_checked.
	tv_shop_zhunsong.setChecked(true);
	RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams)tv_shop_zhunsong.iv_image.getLayoutParams();
	param2.width = UIUtil.dip2px(context, 37);
	param2.height = UIUtil.dip2px(context, 25);
	tv_shop_zhunsong.iv_image.setLayoutParams(param2);
	scrllView = (PullToRefreshScrollView) findViewById(R.id.scroll_home);
	// Lets the user keep scrolling while a load is in progress.
	scrllView.setScrollingWhileRefreshingEnabled(true);//滑动中加载数据
	scrllView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
	scrllView.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
	scrllView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
	scrllView.getLoadingLayoutProxy().setTextTypeface(null);
	// The inner ScrollView, used for fullScroll and scrollBy elsewhere in this class.
	scrllView_ = scrllView.getRefreshableView();
	
	viewPager = (ViewPager) findViewById(R.id.vp);
	viewPager.setFocusable(true);
	viewPager.setFocusableInTouchMode(true);
	viewPager.requestFocus();
	flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
	
	viewPager_cate = (ViewPager) findViewById(R.id.vp_cate);
	viewPager_cate.setFocusable(true);
	viewPager_cate.setFocusableInTouchMode(true);
	viewPager_cate.requestFocus();
	flowIndicator_cate_ = (FlowIndicator) findViewById(R.id.flowIndicator_cate);
	FrameLayout.LayoutParams para;
	para = (FrameLayout.LayoutParams) viewPager_cate.getLayoutParams();
	para.width = displayWidth ;// 自适应
	// The category pager is half the width tall plus 10 dp converted with UIUtil.dip2px.
	para.height = (int) (displayWidth *0.5)+UIUtil.dip2px(this, 10);// 自适应
	viewPager_cate.setLayoutParams(para);
	lv_shop = (ListView) findViewById(R.id.lv_shop) ;
	shopAdapter = new WaimaiShopListAdapter(this);
	lv_shop.setAdapter(shopAdapter);
}

@Override
protected void setListeners() {
	iv_cate1.setOnClickListener(this);
	iv_cate2.setOnClickListener(this);
	iv_left.setOnClickListener(this);
	iv_right.setOnClickListener(this);
	tv_dizhi.setOnClickListener(this);
	tv_shop_cate.setOnClickListner(new TopView_jiantou.OnClickListner() {
		
		@Override
		public void onClick(View v) {
			// Only one filter tab shows as checked at a time; the page is scrolled so the filter
			// bar sits at the top before the popup drops down from it.
			tv_shop_cate.setChecked(true);
			tv_shop_order.setChecked(false);
			scrollToTop() ;
			handler.postDelayed(run_scroll_down_cate, 100);
			catePop_ = new WaimaiShopCategoryPopupWindow(WaimaiHomeActivity.this, "1");
			catePop_.showAsDropDown(tv_shop_cate, 5, 1);
			catePop_.setOutsideTouchable(true);
			catePop_.update();
			// Closing the popup unchecks both tabs; a chosen category is applied only when a
			// CHANGE_GATEGORY_SUCC message reaches homeHandler_.
			catePop_.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					tv_shop_cate.setChecked(false);
					tv_shop_order.setChecked(false);
				}
			});
		}
	});
	
	tv_shop_order.setOnClickListner(new TopView_jiantou.OnClickListner() {
		
		@Override
		public void onClick(View v) {
			tv_shop_cate.setChecked(false);
			tv_shop_order.setChecked(true);
			scrollToTop() ;
			// Sort options with ids 1 to 6; the chosen id comes back through CHANGE_ORDER_SUCC and
			// becomes orderType.
			List<Category> list = new ArrayList<Category>();
			Category c0 = new Category() ;
			c0.setId(1);
			c0.setName("智能排序");
			Category c1 = new Category() ;
			c1.setId(2);
			c1.setName("销量最高");
			Category c2 = new Category() ;
			c2.setId(3);
			c2.setName("距离最近");
			Category c3 = new Category() ;
			c3.setId(4);
			c3.setName("起送价最低");
			Category c4 = new Category() ;
			c4.setId(5);
			c4.setName("送餐最快");
			Category c5 = new Category() ;
			c5.setId(6);
			c5.setName("评价最高");
			list.add(c0);
			list.add(c1);
			list.add(c2);
			list.add(c3);
			list.add(c4);
			list.add(c5);
			orderPop_ = new WaimaiOrderPop(WaimaiHomeActivity.this, list, "1");
			orderPop_.showAsDropDown(tv_shop_order, 5, 1);
			orderPop_.setOutsideTouchable(true);
			orderPop_.update();
			orderPop_.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					tv_shop_cate.setChecked(false);
					tv_shop_order.setChecked(false);
				}
			});
		}
	});
	
	tv_shop_zhunsong.setOnClickListner(new TopView_jiantou.OnClickListner() {
		
		@Override
		public void onClick(View v) {
			// Reloads from page 1; getShopList reads the toggle's current state into isPei.
			onrefresh();
		}
	});
	
	scrllView.setPullToRefreshEnabled(true);
	// Until the first shop-list reply only pull-down is allowed; handleMsg then sets the mode and
	// listener again.
	scrllView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
	scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			isxiala = true;
			getData() ;
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			onLoadMore();
		}
	});
	scrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			getData();
		}
	});
	findViewById(R.id.iv_gouwuche).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The cart icon opens the order screen only for a logged-in user and the login screen
			// otherwise.
			if (!UserUtil.isLogin(context)) {
				jumpToPage(LoginAndRegisterActivity.class);
			}else {
				jumpToPage(WaimaiOrderActivity.class);
			}
			
		}
	});
}

/**
 * Posted so view heights are measured. The target offset is the banner block height plus the top
 * bar height plus iv_left's height; both branches reach it, since scrolling by target minus the
 * current offset lands on the target. With heights 500 and 300 and a current offset of 200, it
 * scrolls by 600 plus iv_left's height.
 */
public void scrollToTop(){
	handler.post(new Runnable() {

		@Override
		public void run() {
			int scrollY = scrllView_.getScrollY();
			int h2 = lay_top.getHeight();
			int h1 = lay_lunbo.getHeight();
			int scrollToY = h1 + h2;
			if (scrollY==0) {
				scrollToY = (h1+h2);
			}else {
				scrollToY = scrollToY - scrollY ;
			}
			scrllView_.scrollBy(0, scrollToY+iv_left.getHeight());
		}
	});
}
Runnable run_scroll_down_cate = new Runnable() {
	
	@Override
	public void run() {
		int[] coo = new int[2]; 
		tv_shop_cate.getLocationInWindow(coo);
	}
};
@Override
public void onClick(View v) {
	Bundle b = new Bundle();
	switch (v.getId()) {
	// Tapping the address label opens the chooser, which leads back through CITY_CHOSE.
	case R.id.tv_dizhi:
		toChoseAddr();
		break;
	case R.id.iv_left:
		finish();
		break;
	case R.id.iv_right:
		// The shop list screen receives type 1 in its Bundle.
		b.putInt("type", 1);
		jumpToPage(FoodShopListActivity.class, b, false);
		break;

	case R.id.iv_cate2:
		// This tile maps to activity entry index 1 and the other tile to index 0, and both need
		// two entries, as when the tiles are shown; type 1 opens the recommended-shop list and any
		// other type opens the recommended-food list.
		if (waimaiHomeBean != null && waimaiHomeBean.getFood_activity_beans() != null && waimaiHomeBean.getFood_activity_beans().size() > 1) {
			Category cate = waimaiHomeBean.getFood_activity_beans().get(1);
			if (cate.getType() == 1) {
				//商家
				b = new Bundle() ;
				b.putSerializable("cate", cate);
				jumpToPage(RecommentShopListActivity.class, b, false);
			}else {
				b = new Bundle() ;
				b.putSerializable("cate", cate);
				jumpToPage(RecommentFoodListActivity.class, b, false);
			}
		}
		break;
	case R.id.iv_cate1:
		if (waimaiHomeBean != null && waimaiHomeBean.getFood_activity_beans() != null && waimaiHomeBean.getFood_activity_beans().size() > 1) {
			Category cate = waimaiHomeBean.getFood_activity_beans().get(0);
			if (cate.getType() == 1) {
				//商家
				b = new Bundle() ;
				b.putSerializable("cate", cate);
				jumpToPage(RecommentShopListActivity.class, b, false);
			}else {
				b = new Bundle() ;
				b.putSerializable("cate", cate);
				jumpToPage(RecommentFoodListActivity.class, b, false);
			}
		}
		break;
	default:
		break;
	}
}
/**
 * The banner pager is reused across refreshes with the new data, while a new indicator is attached
 * each time. Selecting a page moves the dots and the scroller's position to match.
 */
private void showLunbo() {
	
	// The dot count is set before the pager is initialised so the dots match the refilled list.
	flowIndicator_.setCount(lunboData.size());
	if (scrooll == null) {
		scrooll = new ScrollViewPage(viewPager,lunboData,this);
	}else {
		scrooll.setData_(lunboData) ;
	}
	scrooll.init();
	indicator = new TabPageIndicator(this);
	indicator.setViewPager(viewPager);
	indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			flowIndicator_.setSeletion(position);
			scrooll.setCurrentItem(position);
		}
	});
}
/**
 * Splits the categories into pages of eight. For example, 19 categories give 19 / 8 = 2 full pages
 * plus one for the remainder, so 3 pages of 8, 8 and 3; exactly 16 give 2 pages.
 */
private void showCateLunbo() {
	List<List<Category>> data = new ArrayList<List<Category>>();
	if (category.size() > 0) {
		int fullPages = category.size() / 8;      //完整页数
		int remainder = category.size() % 8;      //余数
		int zumuber = category.size() / 8 + ((category.size() % 8 > 0) ? 1 : 0);//总页数（余数需要多一页）
		flowIndicator_cate_.setCount(zumuber) ;
		// With a single page the category list itself is used as the page, not a copy.
		if (zumuber == 1) {
			data.clear();
			data.add(category);
		}else {
			for (int i = 0; i < zumuber; i++) {
				List<Category> list = new ArrayList<Category>();
				// The last page takes what is left after i * 8 items; every other page takes
				// exactly eight.
				if (i == zumuber - 1) {
					int yushu = category.size() - i * 8;
					for (int j = 0; j < yushu; j++) {
						int index = i*8+j ;
						list.add(category.get(index));
					}
				}else {
					for (int j = 0; j < 8; j++) {
						int index = i*8+j ;
						list.add(category.get(index));
					}
				}
				
				data.add(list) ;
			}
		}
		
	}
	// With no categories the pager gets an empty page list, and the dot count keeps its previous
	// value.
	if (scrooll_cate == null) {
		scrooll_cate = new WaimaiHomeCateViewPage(viewPager_cate,data,this);
	}else {
		scrooll_cate.setData_(data) ;
	}
	scrooll_cate.init();
	indicator_cate = new TabPageIndicator(this);
	indicator_cate.setViewPager(viewPager_cate);
	indicator_cate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			flowIndicator_cate_.setSeletion(position);
		}
	});
}


@Override
public void getBaiduLocationResult() {
	// Reads the latest location result into locationInfo_ and caches city and district; getAddr
	// checks the fix's longitude separately before using it.
	locationInfo_ = LocationUtil.getLocationInfo(this.baiDuLocationListener, this, lm);
	if (locationInfo_ != null ) {
		temCity_ = locationInfo_.getCity();
		district = locationInfo_.getDistrict();
		LogUtil.showLog("-------获取定位-------:", temCity_ + ",城市：");
	}
}

/**
 * 去选择地址
 */
public void toChoseAddr() {
	// The chooser runs as its own activity; this screen reloads when a CITY_CHOSE message reaches
	// homeHandler_.
	Intent intent = new Intent(context, ChooseTakeoutAddressActivity.class);
	context.startActivity(intent);

}
}
