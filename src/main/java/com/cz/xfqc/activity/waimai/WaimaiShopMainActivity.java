/*
 * Shows one takeaway shop's page. On creation it asks the server for shop details and the collect
 * state through ConsoleApi, and each reply comes back as a message to handleMsg, which fills the
 * header, the discount text, the open or closed layout and the collect icon. Three tab pages
 * (foods, comments, shop details) sit in a pager inside a custom scroll view; onScroll moves the
 * tab strip between two containers, resizes the list pages and shrinks the header image as the
 * page scrolls. The cart is stored through WaimaiFoodDBUtils, keyed by shopId, and refreshBottom,
 * getTotalNum and getTotalPrice read it to update the bottom bar, which opens a cart popup or
 * starts the order page. The static homeHandler_ lets other code post a goods-count change or a
 * finish request to this screen.
 */
package com.cz.xfqc.activity.waimai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.waimai.order.WaimaiMakeOrderActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.FoodcategoryBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.HorizontalInnerViewPager;
import com.cz.xfqc.widget.MyScrollView;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家主页
 */
public class WaimaiShopMainActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		View.OnClickListener, MyScrollView.OnScrollListener {
	/**
	 * Bottom of lay_line in pixels, read in onWindowFocusChanged. onScroll pins the tabs once
	 * scrollY reaches it and sizes the header image from it; it stays 0 until the window first
	 * gains focus.
	 */
	private int heanTop;
	private MyScrollView scroll_view;
	private View lay_info;
	private View lay_bottom;
	private View lay_tabs;
	private View lay_line;
	/**
	 * First set from an unspecified measure in findViews, then overwritten with the real height on
	 * every global layout pass.
	 */
	int layInfoH = 0;
	int layLineH = 0;
	private TextView tv_cut;
	/**
	 * Screen height in pixels, used as the pager height and as the base for the list heights set
	 * in onScroll.
	 */
	private int heightDis;
	private SimpleDraweeView iv_header;
	/**
	 * The tab strip's in-page container; lay_heng2 holds the strip while it is pinned. Comparing
	 * lay_tabs.getParent() with these two tells which state the page is in.
	 */
	private RelativeLayout lay_heng;
	private RelativeLayout lay_heng2;
	private TextView tv_qisong;
	private TextView tv_peisong;
	private TextView tv_num;
	private RatingBar rate_fuwu;
	private PagerSlidingTabStrip tabs;
	private HorizontalInnerViewPager pager;
	/**
	 * Fixed order: 0 foods, 1 comments, 2 shop details. Other code casts by index, and titles in
	 * lists_ are matched by the same index.
	 */
	private List<Fragment> listFragments_;
	private List<String> lists_;
	private RelativeLayout shopping_cart_lay;
	public ImageView mShoppingCartImv;
	private MyTitleView mMyTitleView;
	/**
	 * Replaced by a new popup each time getShoppingGoodsList runs.
	 */
	private WaimaiCarPop pop;
	public TextView mBottomLeftTxt;
	public TextView mBottomRightTxt;
	public TextView mGoodsNum;
	/**
	 * lay_normal is the usual bottom bar and opens the cart when clicked; lay_dayang replaces it
	 * when the shop reports is_business 0.
	 */
	private View lay_normal;
	private View lay_dayang;
	private int withDis;
	/**
	 * Static so other screens can reach the live page. onCreate points it at ownHandler_, and
	 * onDestroy clears it only if it still holds that same handler.
	 */
	public static Handler homeHandler_;
	private Handler ownHandler_;
	Context context;
	FoodShop goodBean;
	String shopId;
	/**
	 * Reused buffer: holds either the cart popup contents or the lines sent to the order page.
	 */
	List<FoodBean> goodscheck = new ArrayList<FoodBean>();
	/**
	 * Categories with their foods, supplied by the foods fragment through getFoodsSucc. It starts
	 * empty and is only replaced by non-null lists; initNumberData writes stored cart counts into
	 * its foods.
	 */
	List<FoodcategoryBean> category = new ArrayList<FoodcategoryBean>();
	/**
	 * Selected tab index, updated in onPageSelected; onScroll branches on it.
	 */
	private int currentPosition;
	/**
	 * Counts list resizes done while the tabs are pinned. It is reset to 0 whenever scrollY falls
	 * below heanTop, so each pinning resizes the foods list at most twice.
	 */
	int position1;
	private int buyNum = 0;
	private boolean isCollect = false;
	/**
	 * Optional food from the "newFood" extra, handed to the foods fragment when it is created.
	 */
	private FoodBean newFoods = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.waimai_activity_shop_main);
		// Every request and cart lookup on this screen is keyed by this id; if it is null, no
		// shop-detail or collect request is sent.
		shopId = getIntent().getStringExtra("id");
		newFoods = (FoodBean) getIntent().getSerializableExtra("newFood");
		// Read before findViews, because findViews and onScroll size views from heightDis.
		heightDis = getResources().getDisplayMetrics().heightPixels;
		withDis = getResources().getDisplayMetrics().widthPixels;
		// findViews must come first: setListeners attaches to the views it finds, and the
		// fragments it creates take shopId and newFoods read above.
		findViews();
		setListeners();
		// 百度定位
		startBaiduLocation();
		// Set before getShopDetail, which passes context to ConsoleApi.
		context = this;
		getShopDetail();
		// Both fields hold the same handler, so onDestroy can tell whether the static one still
		// belongs to this activity.
		homeHandler_ = ownHandler_ = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Every message dismisses the progress dialog first, whatever its code.
				dismissProgressDialog();
				switch (msg.what) {
				// Recounts from the stored cart. getTotalNum already sets the badge text and
				// visibility, so this case mainly forces a recount.
				case HandlerCode.CHANGE_GOODS_NUMBER:
					/** 购物车里商品的总数量 */
					mGoodsNum.setText("" + getTotalNum());
					int num = getTotalNum();
					if (num == 0) {
						mGoodsNum.setVisibility(View.GONE);
					} else {
						mGoodsNum.setVisibility(View.VISIBLE);
					}
					break;
				// Another screen can close this page by sending SUCCESS to homeHandler_.
				case HandlerCode.SUCCESS:
					finish();
					break;
				default:
					break;
				}

				// Returning false lets the Handler also pass the message to its own handleMessage,
				// which a plain Handler leaves empty.
				return false;
			}
		});
		isGoodCollect();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// When the activity is reused with a new intent, the shop id and food are replaced and
		// details and collect state are requested again. The pager fragments created in findViews
		// are not rebuilt here.
		super.onNewIntent(intent);
		shopId = intent.getStringExtra("id");
		newFoods = (FoodBean) intent.getSerializableExtra("newFood");
		getShopDetail();
		isGoodCollect();
	}

	@Override
	protected void handleMsg(Message msg) {
		// Receives the codes that the request methods below register as succ_code and fail_code,
		// plus TO_SHARE from the share button. A code with no case here, such as
		// GET_SHOPDETAILS_FAIL, falls to default.
		switch (msg.what) {
		/** 获取店铺数据 */
		case HandlerCode.GET_SHOPDETAILS_SUCC:
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			// If the data cannot be turned into a FoodShop, only the normal layout is shown and
			// the rest of the header stays as it was.
			goodBean = (FoodShop) GsonUtil.getObject(result.getData(), FoodShop.class);
			if (goodBean != null) {
				mMyTitleView.setTitle(goodBean.getName());
				ImageUtil.show(iv_header, goodBean.getLogo(), R.drawable.default_head_img);
				// A missing start price, shipping fee or sold count is shown as "0".
				tv_qisong.setText("起送价￥"
						+ (goodBean.getStart_ship_limit() != null ? goodBean.getStart_ship_limit()
								: "0"));
				tv_peisong
						.setText("配送费￥" + (goodBean.getShip_fee() != null ? goodBean.getShip_fee() : "0"));
				tv_num.setText("已售"
						+ (goodBean.getSell_number() != null ? goodBean.getSell_number() : "0") + "份");
				rate_fuwu.setRating(goodBean.getTotal_star());

				String cutInfo = "";
				// The first-order discount allows limit equal to cut, while tiers 1 and 2 need
				// limit strictly above cut; for example limit 10 and cut 10 passes here but would
				// fail for tier 1.
				if (goodBean.getCut() > 0 && goodBean.getLimit() >= goodBean.getCut()) {
					cutInfo = "用户首次下单满" + goodBean.getLimit() + "元减" + goodBean.getCut()
							+ "元（在线支付）";
				}
				// tv_cut is shown whenever at least one discount line is built. Tier 2 is checked
				// only inside tier 1 and must beat it on both limit and
				// cut. For example, 20/5 and 40/12 give two lines.
				if (goodBean.getCut1() > 0 && goodBean.getLimit1() > goodBean.getCut1()) {
					String info = "满" + goodBean.getLimit1() + "元减" + goodBean.getCut1() + "元（在线支付）";
					if (StringUtil.isNullOrEmpty(cutInfo)) {
						cutInfo = info;
					} else {
						cutInfo += "\n" + info;
					}
					if (goodBean.getCut2() > 0 && goodBean.getLimit2() > goodBean.getCut2()
							&& goodBean.getLimit2() > goodBean.getLimit1()
							&& goodBean.getCut2() > goodBean.getCut1()) {
						info = "满" + goodBean.getLimit2() + "元减" + goodBean.getCut2() + "元（在线支付）";
						if (StringUtil.isNullOrEmpty(cutInfo)) {
							cutInfo = info;
						} else {
							cutInfo += "\n" + info;
						}
					}
				}
				if (!StringUtil.isNullOrEmpty(cutInfo)) {
					tv_cut.setText(cutInfo);
					tv_cut.setVisibility(View.VISIBLE);
				} else {
					tv_cut.setVisibility(View.GONE);
				}

				// Until the cart total is checked, the right button shows the start price and
				// cannot be clicked; setGoodsPrice enables it once the total reaches that price.
				mBottomRightTxt.setText(goodBean.getStart_ship_limit() + "元起送");
				mBottomRightTxt.setClickable(false);
				// category is never null here, so this block runs on every successful load and
				// syncs the bottom bar now that the start price is known.
				if (category != null) {
					getTotalPrice();
					int count = getTotalNum();
					if (count == 0) {
						mGoodsNum.setVisibility(View.GONE);
						mBottomLeftTxt.setText("空空如也");
					} else {
						mGoodsNum.setVisibility(View.VISIBLE);
						setGoodsPrice(getTotalPrice());
					}
					((WaimaiFoodsFragment) listFragments_.get(0)).setAdapterType();
				}

				// is_business 0 shows the closed-shop layout in place of the normal cart bar.
				if (goodBean.getIs_business() == 0) {
					lay_dayang.setVisibility(View.VISIBLE);
					lay_normal.setVisibility(View.GONE);
				} else {
					lay_normal.setVisibility(View.VISIBLE);
					lay_dayang.setVisibility(View.GONE);
				}
			} else {
				lay_normal.setVisibility(View.VISIBLE);
				lay_dayang.setVisibility(View.GONE);
			}
			break;
		/** 收藏 */
		case HandlerCode.GET_GOODS_COLLECT_SUCC:
			// Shows the server's desc as a toast, then asks for the collect state again so the
			// icon follows what the server reports.
			result = (ResultBaseBean) msg.obj;
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(result.getDesc().toString());
			}
			isGoodCollect();
			break;
		/** 收藏 */
		case HandlerCode.GET_GOODS_COLLECT_FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		case HandlerCode.GET_GOODS_DIS_COLLECT_SUCC:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		// Unlike the other collect replies, this one does not query the collect state again, so
		// the icon keeps its current look.
		case HandlerCode.GET_GOODS_DIS_COLLECT_FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_SUCC:
			result = (ResultBaseBean) msg.obj;
			dismissProgressDialog();
			// Data "1" means collected; any other value shows the uncollected icon. Both branches
			// make the icon clickable again after goodCollect disabled it.
			if ("1".equals(result.getData())) {
				mMyTitleView.iv_right.setClickable(true);
				mMyTitleView.iv_right.setBackgroundResource(R.drawable.iv_waimai_shoucang_yes);
			} else {
				mMyTitleView.iv_right.setClickable(true);
				mMyTitleView.iv_right.setBackgroundResource(R.drawable.iv_waimai_shoucang);
			}
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_FAIL:
			isCollect = false;
			dismissProgressDialog();
			mMyTitleView.iv_right.setClickable(true);
			mMyTitleView.iv_right.setBackgroundResource(R.drawable.iv_waimai_shoucang);
			break;
		/** 刷新外卖购物车 */
		case HandlerCode.TO_UPDATEE:
			// Writes stored counts back into category, then redraws the badge and the price bar.
			refreshBottom();
			break;
		// Fills the content, url and bitmap fields that initConfig and shareDefault use. With no
		// shop loaded all three come from the stored common params; with a shop, its name and logo
		// take the place of the text and image when present. If no common params are stored, only
		// content is set, and url and bitmap keep their earlier values.
		case HandlerCode.TO_SHARE:// 分享
			if (goodBean == null) {
				CommonParameterBean contentBean = new CommonParamsDBUtils(context)
						.getDbCommunityData();
				if (contentBean != null) {
					content = contentBean.getApk_content();
					url = contentBean.getApk_url();
					bitmap = contentBean.getApk_img();
				}
			} else {
				CommonParameterBean contentBean = new CommonParamsDBUtils(context)
						.getDbCommunityData();
				if (contentBean != null) {
					if (goodBean.getName() != null) {
						content = goodBean.getName();
					} else {
						content = contentBean.getApk_content();
					}
					url = contentBean.getApk_url();
					if (goodBean.getLogo() != null) {
						bitmap = goodBean.getLogo();

					} else {
						bitmap = contentBean.getApk_img();
					}
				} else {
					content = goodBean.getContent();
				}
			}
			// Runs only after the three share fields are set, because the share setup reads them.
			initConfig();
			shareDefault(findViewById(R.id.main));
			break;
		default:
			break;
		}
	}

	/** 判断商品是否已收藏 */
	public void isGoodCollect() {
		// Runs only when the shop id is known and the user is logged in. It sends city, user, shop
		// id and type "2", and the reply comes back as a GET_GOODS_IS_COLLECT code; no progress
		// dialog is shown here.
		if (shopId != null && UserUtil.isLogin(this)) {
			UserBean bean = new UserDBUtils(this).getDbUserData();
			CommunityBean com = new CommunityDBUtils(this).getDbCommunityData();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cityId", "" + com.getCity_id());
			map.put("userId", "" + bean.getId());
			map.put("targetId", "" + shopId);
			map.put("type", "" + 2);
			map.put("succ_code", HandlerCode.GET_GOODS_IS_COLLECT_SUCC);
			map.put("fail_code", HandlerCode.GET_GOODS_IS_COLLECT_FAIL);
			ConsoleApi
					.consoleProt(handler, context, 0, map, null, URLS.GOODS_IS_COLLECT);
		}
	}

	/** 收藏商品 */
	public void goodCollect() {
		// Sends the same parameters as isGoodCollect to GOODS_COLLECT. It shows the progress
		// dialog and disables the collect icon until the reply arrives, and the reply handler then
		// re-reads the collect state.
		if (shopId != null && UserUtil.isLogin(this)) {
			UserBean bean = new UserDBUtils(this).getDbUserData();
			showProgressDialog();
			mMyTitleView.iv_right.setClickable(false);
			CommunityBean com = new CommunityDBUtils(this).getDbCommunityData();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cityId", "" + com.getCity_id());
			map.put("userId", "" + bean.getId());
			map.put("targetId", "" + shopId);
			map.put("type", "" + 2);
			map.put("succ_code", HandlerCode.GET_GOODS_COLLECT_SUCC);
			map.put("fail_code", HandlerCode.GET_GOODS_COLLECT_FAIL);
			ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GOODS_COLLECT);
		}
	}

	/** 商家基本信息 */
	public void getShopDetail() {
		// The reply is parsed in handleMsg under GET_SHOPDETAILS_SUCC; nothing is sent while
		// shopId is null.
		if (shopId != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", "" + shopId);
			map.put("succ_code", HandlerCode.GET_SHOPDETAILS_SUCC);
			map.put("fail_code", HandlerCode.GET_SHOPDETAILS_FAIL);
			ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_FOOD_SHOP_DETAIL);
		}
	}

	@Override
	protected void findViews() {
		// Builds the title bar, the header, the tab pager with its three fragments and the bottom
		// cart bar. It must run after shopId is read, because the fragments are created with it.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		// title is a field this class does not set; when it is null the placeholder "详情" is shown
		// until the shop name arrives with the details.
		if (title != null) {
			mMyTitleView.setTitle(title);
		} else {
			mMyTitleView.setTitle("详情");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.iv_right.setVisibility(View.VISIBLE);
		mMyTitleView.iv_right2.setVisibility(View.VISIBLE);
		mMyTitleView.iv_right2.setBackgroundResource(R.drawable.iv_waimai_share);
		mMyTitleView.iv_right.setBackgroundResource(R.drawable.iv_waimai_shoucang);
		mMyTitleView.setTopTitleGround(R.color.transparent);
		scroll_view = (MyScrollView) findViewById(R.id.scroll_view);
		lay_info = findViewById(R.id.lay_info);
		lay_bottom = findViewById(R.id.lay_bottom);
		// This listener is never removed, so layInfoH is refreshed on every layout pass.
		lay_info.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						layInfoH = lay_info.getHeight();
						LogUtil.showPrint("------layInfoH----" + layInfoH);
					}
				});
		lay_tabs = findViewById(R.id.lay_tabs);
		lay_line = findViewById(R.id.lay_line);
		tv_cut = (TextView) findViewById(R.id.tv_cut);

		// UNSPECIFIED specs let the views report their natural heights before the first layout
		// pass has run.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		lay_info.measure(w, h);
		lay_line.measure(w, h);
		layLineH = lay_line.getMeasuredHeight();
		layInfoH = lay_info.getMeasuredHeight();
		iv_header = (SimpleDraweeView) findViewById(R.id.iv_header);
		tv_qisong = (TextView) findViewById(R.id.tv_qisong);
		tv_peisong = (TextView) findViewById(R.id.tv_peisong);
		tv_num = (TextView) findViewById(R.id.tv_num);
		rate_fuwu = (RatingBar) findViewById(R.id.rate_fuwu);
		lay_heng = (RelativeLayout) findViewById(R.id.lay_heng);
		lay_heng2 = (RelativeLayout) findViewById(R.id.lay_heng2);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (HorizontalInnerViewPager) findViewById(R.id.pager);
		lists_ = new ArrayList<String>();
		lists_.add(" 点菜    ");
		lists_.add(" 评价  ");
		lists_.add("商户详情");
		listFragments_ = new ArrayList<Fragment>();
		// The foods and comments fragments receive the outer scroll view so their lists can work
		// with it; both are built with the shopId read in onCreate.
		WaimaiFoodsFragment f = WaimaiFoodsFragment.newInstance(shopId, newFoods);
		f.setScrollView(scroll_view);
		WaimaiShopCommentListFragment f1 = WaimaiShopCommentListFragment.newInstance(shopId);
		f1.setScrollView(scroll_view);
		listFragments_.add(f);
		listFragments_.add(f1);
		listFragments_.add(WaimaiShopDetailFragement.newInstance(shopId));
		LogUtil.showPrint("cur:" + currentPosition + ",list:" + lists_.size() + ",fr:"
				+ listFragments_.size());
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments_));
		tabs.setViewPager(pager);
		// A limit of size minus one (2) keeps all three pages alive, which onScroll relies on when
		// it reaches into fragments 0 and 1.
		pager.setOffscreenPageLimit(lists_.size() - 1);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// For tabs 0 and 2, isWaibu ends true only while the tab strip sits in lay_heng2; tab
			// 1 always sets it false. The bottom cart bar is shown only on the foods tab.
			@Override
			public void onPageSelected(int arg0) {
				currentPosition = arg0;
				if (currentPosition == 0 || currentPosition == 2) {
					scroll_view.isWaibu = true;
					if (lay_tabs.getParent() == lay_heng2) {
						scroll_view.isWaibu = true;
					} else {
						scroll_view.isWaibu = false;
					}
				} else {
					scroll_view.isWaibu = false;
				}
				if (currentPosition == 0) {
					lay_bottom.setVisibility(View.VISIBLE);
				} else {
					lay_bottom.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		// 页面高度设为屏幕高度
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pager.getLayoutParams();
		// The pager is as tall as the screen, so the pages fill the space below the pinned tabs.
		param.height = heightDis;
		pager.setLayoutParams(param);
		// 底部购物车栏
		shopping_cart_lay = (RelativeLayout) findViewById(R.id.shopping_cart_lay);
		mShoppingCartImv = (ImageView) findViewById(R.id.shopping_cart_imv);
		mBottomLeftTxt = (TextView) findViewById(R.id.bottom_left_txt);
		mBottomRightTxt = (TextView) findViewById(R.id.bottom_right_txt);
		mGoodsNum = (TextView) findViewById(R.id.goods_num);
		lay_normal = findViewById(R.id.lay_nomal);
		lay_dayang = findViewById(R.id.lay_dayang);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void getdatas() {
	}

	@Override
	protected void setListeners() {
		// The share button does not share directly: it posts TO_SHARE, so the share data is built
		// in handleMsg on the main thread.
		scroll_view.setOnScrollListener(this);
		lay_normal.setOnClickListener(this);
		mBottomRightTxt.setOnClickListener(this);
		mMyTitleView.iv_right2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(HandlerCode.TO_SHARE);
				msg.sendToTarget();
			}
		});
		mMyTitleView.iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collecting needs a logged-in user; otherwise the login page opens.
				if (UserUtil.isLogin(context)) {
					goodCollect();
				} else {
					UserUtil.jumpToLogin(context);
				}
			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another instance may have replaced the static handler since this one was created, so it
		// is cleared only if it is still this activity's handler.
		if (homeHandler_ == ownHandler_) {
			homeHandler_ = null;
		}
	}

	/** 计算商品数量 **/
	public void refreshBottom() {
		// Runs in this order: counts are first copied into category, then the badge and price are
		// drawn from the stored cart. An empty cart shows "空空如也" in place of a price.
		initNumberData();
		getTotalPrice();
		mGoodsNum.setText("" + getTotalNum());
		int num = getTotalNum();
		if (num == 0) {
			mGoodsNum.setVisibility(View.GONE);
			mBottomLeftTxt.setText("空空如也");
		} else {
			mGoodsNum.setVisibility(View.VISIBLE);
			setGoodsPrice(getTotalPrice());
		}
	}

	/** 商品列表返回的Category */
	public void getFoodsSucc(List<FoodcategoryBean> temcategory) {
		// A null list is ignored, which keeps category non-null for every other method.
		if (temcategory != null) {
			this.category = temcategory;
			refreshBottom();
		}
	}

	/** 计算商品价格 */
	private float getTotalPrice() {
		// Sums price times count over the stored rows for this shop. For example 2 × 12.5 plus 1 ×
		// 8 gives 33.0; no rows gives 0.
		float totalprice = 0;
		WaimaiFoodDBUtils utils = new WaimaiFoodDBUtils(this);
		List<FoodBean> foods = utils.getGoodData(shopId);
		if (foods != null) {
			for (int i = 0; i < foods.size(); i++) {
				FoodBean good = foods.get(i);
				int number = good.getNum();
				float price = good.getPrice() * number;
				totalprice = totalprice + price;
			}
		}
		return totalprice;
	}

	/** 初始化商品 */
	private void initNumberData() {
		// Looks up the stored count for each food by id and standard and writes it onto the bean,
		// so list items show what is already in the cart.
		if (category != null) {
			WaimaiFoodDBUtils util = new WaimaiFoodDBUtils(this);
			for (int i = 0; i < category.size(); i++) {
				FoodcategoryBean cate = category.get(i);
				if (cate.getFoods() != null) {
					for (int j = 0; j < cate.getFoods().size(); j++) {
						String id = cate.getFoods().get(j).getId();
						String stand = cate.getFoods().get(j).getStandard();
						int num = util.getGoodSelectNum(id, stand);
						category.get(i).getFoods().get(j).setNum(num);
					}
				}
			}
			LogUtil.showPrint("category__111_:" + category.size());
		}
	}

	/** 价格设置 */
	private void setGoodsPrice(float totalprice) {
		// Does nothing until shop details have loaded. A missing start price counts as "0", so any
		// total meets it.
		if (goodBean != null) {
			mBottomRightTxt.setBackgroundColor(this.getResources().getColor(R.color.gray_dark));
			String startShipLimit = goodBean.getStart_ship_limit() != null ? goodBean
					.getStart_ship_limit() : "0";

			if (totalprice >= Double.parseDouble(startShipLimit)) { // 满足起送价格
				// Rounds to cents; for example 33.456 becomes 3345.6, rounds to 3346, and gives
				// 33.46.
				float sum = ((float) Math.round(totalprice * 100)) / 100;
				mBottomRightTxt.setText("选好了");
				mBottomRightTxt.setTextColor(Color.parseColor("#ffffff"));
				mBottomRightTxt.setBackgroundColor(this.getResources().getColor(R.color.main));
				mBottomRightTxt.setClickable(true);
				mBottomLeftTxt.setText("￥" + sum + "元");

			} else {// 不满足起送价格
				float sum = ((float) Math.round(totalprice * 100)) / 100;
				float free = (float) Double.parseDouble(startShipLimit);// 起送价格
				// Shortfall to the start price, shown with one decimal; for example limit 20 and
				// total 13.46 give 6.54, printed as "6.5".
				float freee = free - sum;// 还差几元起送
				DecimalFormat df = new DecimalFormat("0.0");
				String str = df.format(freee);
				mBottomRightTxt.setText("还差" + str + "元起送");
				mBottomRightTxt.setTextColor(Color.parseColor("#ffffff"));
				mBottomRightTxt.setClickable(false);
				mBottomRightTxt.setBackgroundColor(this.getResources().getColor(R.color.txt_cccccc));
				mBottomLeftTxt.setText("￥" + sum + "元");

			}
		}

	}

	/** 打开购物车 */
	public void getShoppingGoodsList() {
		// Copies the stored cart into goodscheck and recounts the badge the same way refreshBottom
		// does, but without touching category. Then it opens a new popup that shares this
		// activity's handler and shop id.
		goodscheck.clear();
		WaimaiFoodDBUtils utils = new WaimaiFoodDBUtils(this);
		List<FoodBean> foods = utils.getGoodData(shopId);
		if (foods != null) {
			goodscheck.addAll(foods);
		}
		int num;
		int count = 0;
		for (int i = 0; i < goodscheck.size(); i++) {
			num = goodscheck.get(i).getNum();
			count = count + num;
		}
		mGoodsNum.setText("" + count);
		if (count == 0) {
			mGoodsNum.setVisibility(View.GONE);
			mBottomLeftTxt.setText("空空如也");
		} else {
			mGoodsNum.setVisibility(View.VISIBLE);
			setGoodsPrice(getTotalPrice());
		}
		LogUtil.showPrint("goodscheck=" + goodscheck);
		pop = new WaimaiCarPop(this, goodscheck, "", handler, shopId);
		// 在底部按钮上方显示购物车弹窗
		int[] location = new int[2];
		// The popup's y offset is the button's top on screen minus the popup's height, so the
		// popup sits just above the bottom bar.
		mBottomRightTxt.getLocationOnScreen(location);
		pop.showAtLocation(mBottomRightTxt, Gravity.BOTTOM, location[0], location[1] - pop.getHeight());
		pop.setOutsideTouchable(true);
		pop.update();
	}

	/** 获取商品数量 */
	private int getTotalNum() {
		// Starts from 0 on every call, sums the stored counts for this shop and, as a side effect,
		// updates the badge text and visibility.
		buyNum = 0;
		if (category != null) {
			WaimaiFoodDBUtils utils = new WaimaiFoodDBUtils(this);
			List<FoodBean> foods = utils.getGoodData(shopId);
			if (foods != null) {
				for (int i = 0; i < foods.size(); i++) {
					FoodBean good = foods.get(i);
					int number = good.getNum();
					buyNum = buyNum + number;
				}
			}
			mGoodsNum.setText("" + buyNum);
			if (buyNum == 0) {
				mGoodsNum.setVisibility(View.GONE);
			} else {
				mGoodsNum.setVisibility(View.VISIBLE);
			}
		}
		return buyNum;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_nomal:
			if (category != null) {
				if (category != null) {
					getShoppingGoodsList();
				}
			}
			break;
		case R.id.bottom_right_txt:
			// Collects only rows whose count is above 0. On each bean, the id moves to foodId and
			// is cleared, num is copied to number and box_fee to boxFee. The order page opens only
			// for a logged-in user, with at least one line and shop details loaded.
			if (category != null) {
				WaimaiFoodDBUtils utils = new WaimaiFoodDBUtils(this);
				List<FoodBean> foods = utils.getGoodData(shopId);
				if (foods != null) {
					goodscheck.clear();
					for (int i = 0; i < foods.size(); i++) {
						FoodBean good = foods.get(i);
						int number = good.getNum();
						if (number > 0) {
							good.setFoodId(good.getId());
							good.setBoxFee(good.getBox_fee());
							good.setId(null);
							good.setNumber(good.getNum());
							goodscheck.add(good);
						}
					}
				}
			}
			if (UserUtil.isLogin(this)) {
				if (goodscheck != null && goodscheck.size() > 0) {
					if (goodBean != null) {
						Intent intent = new Intent(context, WaimaiMakeOrderActivity.class);
						intent.putExtra("shopId", shopId);
						intent.putExtra("foods", (Serializable) goodscheck);
						startActivity(intent);
					}
				}
			} else {
				// Without login, the login page opens in place of the order page.
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Read on focus because layout positions are final by then. Before the first focus heanTop is
	 * 0, so every scrollY counts as past it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			heanTop = lay_line.getBottom();
			LogUtil.showPrint("heanTop" + heanTop);
		}
	}

	/**
	 * Called on each scroll. Past heanTop, the tab strip moves into lay_heng2 once and the active
	 * list is resized; below it, the strip moves back and the lists make room for the header. The
	 * header size is recomputed on every call.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onScroll(int scrollY) {
		LogUtil.showPrint("xDistance scrollY=" + scrollY + ",heanTop=" + heanTop);

		if (scrollY >= heanTop) {
			// 放到头部
			if (lay_tabs.getParent() != lay_heng2) {
				// A view can have only one parent, so it is removed from lay_heng before being
				// added to lay_heng2.
				lay_heng.removeView(lay_tabs);
				lay_heng2.addView(lay_tabs);

				if (currentPosition == 0) {
					scroll_view.isWaibu = true;
					scroll_view.setEnabled(false);
					// The scroll view is disabled and scrolled back to the same y so that moving
					// the strip does not shift the page.
					scroll_view.scrollTo(0, scrollY);
					final WaimaiFoodsFragment frage = (WaimaiFoodsFragment) listFragments_.get(0);
					frage.mGoodsList.setEnabled(false);
					// After 100 ms the scroll view and the food list are enabled again, so the
					// gesture that crossed heanTop does not carry on into the list.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							scroll_view.setEnabled(true);
							frage.mGoodsList.setEnabled(true);
							frage.mGoodsList.setFocusable(true);
						}
					}, 100);

				} else if (currentPosition == 1) {
					scroll_view.isWaibu = true;
					scroll_view.setEnabled(false);
					scroll_view.scrollTo(0, scrollY);
					final WaimaiShopCommentListFragment frage = (WaimaiShopCommentListFragment) listFragments_
							.get(1);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							scroll_view.setEnabled(true);
							frage.xlistview.setEnabled(true);
						}
					}, 100);
				} else {
					scroll_view.isWaibu = false;
				}
				// The foods list is resized while position1 is 0 or 1; the comments list only
				// while it is 0. The two share one counter.
				if (currentPosition == 0 && position1 < 2) {

					final WaimaiFoodsFragment frage = (WaimaiFoodsFragment) listFragments_.get(0);
					frage.mGoodsList.setEnabled(false);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) frage.mGoodsList
							.getLayoutParams();
					// The list height is the screen height minus 147 dp, converted to pixels with
					// UIUtil.dip2px.
					param.height = heightDis - UIUtil.dip2px(context, 147);
					frage.mGoodsList.setLayoutParams(param);
					position1++;
				}
				if (currentPosition == 1 && position1 < 1) {

					final WaimaiShopCommentListFragment frage = (WaimaiShopCommentListFragment) listFragments_
							.get(1);
					frage.xlistview.setEnabled(false);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) frage.xlistview
							.getLayoutParams();
					param.height = heightDis - UIUtil.dip2px(context, 147);
					frage.xlistview.setLayoutParams(param);
					position1++;
				}
				// Whatever the tab, isWaibu ends true once the strip has moved, which overrides
				// the false set for tab 2 above.
				scroll_view.isWaibu = true;

			}
		} else {
			// Reset so the next pinning can resize the lists again.
			position1 = 0;
			// 放回原位
			if (lay_tabs.getParent() != lay_heng) {
				lay_heng2.removeView(lay_tabs);
				lay_heng.addView(lay_tabs);
				scroll_view.isWaibu = false;
			}
			if (currentPosition == 0) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_header.getLayoutParams();
				WaimaiFoodsFragment frage = (WaimaiFoodsFragment) listFragments_.get(0);
				LinearLayout.LayoutParams paramGood = (LinearLayout.LayoutParams) frage.mGoodsList
						.getLayoutParams();
				// Leaves room for the header image at the height set by the previous onScroll
				// call, because the header is resized only at the end of this method.
				paramGood.height = heightDis - UIUtil.dip2px(context, 147) - param.height;
				frage.mGoodsList.setLayoutParams(paramGood);
			}
			if (currentPosition == 1) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_header.getLayoutParams();
				WaimaiShopCommentListFragment frage = (WaimaiShopCommentListFragment) listFragments_
						.get(1);
				LinearLayout.LayoutParams paramGood = (LinearLayout.LayoutParams) frage.xlistview
						.getLayoutParams();
				// The comments list leaves 97 dp and does not subtract the header height.
				paramGood.height = heightDis - UIUtil.dip2px(context, 97);
				frage.xlistview.setLayoutParams(paramGood);
				position1++;
			}
			if (currentPosition == 1) {
				scroll_view.isWaibu = false;
			}
		}
		final LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv_header.getLayoutParams();
		// The header image shrinks as the page scrolls: its side is half the distance left to
		// heanTop, never below 0. For example, heanTop 600 and scrollY 200 give a 200 x 200 px image.
		param.width = Math.max(0, (int) ((heanTop - scrollY) * 0.5));
		param.height = Math.max(0, (int) ((heanTop - scrollY) * 0.5));
		iv_header.setLayoutParams(param);
	}

	/**
	 * Serves the prebuilt fragments in list order and takes titles from lists_ at the same index,
	 * so the two lists must stay the same length.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> listFrags;

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragments_) {
			super(fm);
			this.listFrags = listFragments_;

		}

		@Override
		public int getCount() {
			return listFrags.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			LogUtil.showPrint("getItem:" + arg0);
			return listFrags.get(arg0);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return lists_.get(position);
		}
	}
}
