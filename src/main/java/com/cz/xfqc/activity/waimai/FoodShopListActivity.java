/*
 * Shows a paged, pull-to-refresh list of food shops fetched from the shop-list endpoint and
 * filtered by category, sort order, a delivery toggle and a keyword. onCreate reads the starting
 * filters from the intent, builds the views and installs a public static Handler that receives
 * category and sort selections; each selection updates the filter fields and calls onRefresh.
 * onRefresh and onLoadMore set currentPage_ and call getData, which packs every filter into a
 * parameter map for ConsoleApi. handleMsg then gets the reply and either replaces or appends rows.
 */
package com.cz.xfqc.activity.waimai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.waimai.adapter.WaimaiShopListAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.FoodShopResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.popwin.WaimaiOrderPop;
import com.cz.xfqc.popwin.WaimaiShopCategoryPopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.TopView_jiantou;
import com.cz.xfqc.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 店铺列表页 */
public class FoodShopListActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	private XListView lv_shop;
	/**
	 * Rows backing the adapter: a non-empty page 1 replaces them, and later pages append to them.
	 */
	private List<FoodShop> foodShopList = new ArrayList<FoodShop>();
	private WaimaiShopListAdapter shopAdapter;
	
	/** 商家分类父ID */
	private String shopCategoryFatherId;
	/** 商家分类父名称 */
	private String shopCategoryFatherName;
	/** 商家分类子ID */
	private String shopCategorySonId;
	
	private MyTitleView mMyTitleView;
	
	
	/**
	 * Header tabs for category, sort and delivery; getData reads the delivery tab's isIs_checked()
	 * on every request and sends it as isPei.
	 */
	private TopView_jiantou tv_shop_cate, tv_shop_order , tv_shop_zhunsong;
	
	/** 分类弹框 */
	private WaimaiShopCategoryPopupWindow catePop_;
	
	/** 排序弹框 */
	private WaimaiOrderPop orderPop_;
	
	/**
	 * Static so that code outside this instance can post to the live page; onDestroy nulls it only
	 * while it still points at this instance's own handler.
	 */
	public static Handler homeHandler_;
	
	/** 本页创建的 homeHandler_ */
	private Handler ownHandler_;
	
	private Display currDisplay;//手机的屏幕实例
	private int displayWidth;//获取手机屏幕的宽度
	private int displayHeight;
	
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	
	private View lay_search,iv_left,iv_sousuo;
	private EditText et_sousuo;
	private int type;
	private String key_word;
	
	public boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waimai_shop_xlistview);
		// The dialog stays up until a list reply or a filter message reaches a handler, and both
		// paths dismiss it.
		showProgressDialog();
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		shopCategoryFatherId = getIntent().getStringExtra("fId");
		shopCategoryFatherName = getIntent().getStringExtra("fName");
		shopCategorySonId = getIntent().getStringExtra("sId");
		key_word = getIntent().getStringExtra("key");
		type = getIntent().getIntExtra("type", 0);
		startBaiduLocation();
		findViews();
		setListeners();
		// A type of 1 swaps the title bar for the search bar; both branches prefill the search box
		// with the intent keyword.
		if(type==1){
			mMyTitleView.setVisibility(View.GONE);
			lay_search.setVisibility(View.VISIBLE);
			et_sousuo.setText(key_word);
		}else{
			mMyTitleView.setVisibility(View.VISIBLE);
			lay_search.setVisibility(View.GONE);
			et_sousuo.setText(key_word);
		}
		
		if(shopCategoryFatherName!=null){
			tv_shop_cate.setText(shopCategoryFatherName);
		}
		
		// Handles CHANGE_GATEGORY_SUCC with a Map whose fId, fName and sId values must be
		// non-null, because each is read with toString(). It handles CHANGE_ORDER_SUCC with a
		// Category. Both cases store the new filter, reset the tab header and reload from page 1.
		homeHandler_ = ownHandler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				dismissProgressDialog();
				switch (msg.what) {
				case HandlerCode.CHANGE_GATEGORY_SUCC://一级菜单选择
					@SuppressWarnings("unchecked")
					Map<String,Object> map = (Map<String,Object>)msg.obj;
					shopCategoryFatherId = map.get("fId").toString();
					shopCategoryFatherName = map.get("fName").toString();
					shopCategorySonId = map.get("sId").toString();
					tv_shop_cate.setText(shopCategoryFatherName);
					tv_shop_cate.setIs_checked(false);
					onRefresh();
					break;
				case HandlerCode.CHANGE_ORDER_SUCC://排序选择
					/**通过点击排序  ，记录当前排序*/
					 Category orderC = (Category) msg.obj;
					 // The Category id becomes the string orderType sent by getData; for example,
					 // id 3 becomes "3".
					 orderType = orderC.getId()+"";
					 LogUtil.showPrint(orderC.toString());
					 tv_shop_order.setText(orderC.getName());
					 tv_shop_order.setIs_checked(false);
					 onRefresh();
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		onRefresh();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_SHOP_LIST_SUCC:
			
			// Either a pull-to-refresh or a load-more could have started this request, so both
			// indicators are stopped.
			lv_shop.stopRefresh();
			lv_shop.stopLoadMore();
			dismissProgressDialog();
			ResultBaseBean resultbase1 = (ResultBaseBean)msg.obj;
			 FoodShopResp foodShopResp = (FoodShopResp) GsonUtil.getObject(resultbase1.getData(), FoodShopResp.class);
			// A non-empty page on page 1 replaces the rows; on a later page it is appended.
			if(foodShopResp.getData()!=null&&foodShopResp.getData().size()>0){
				if(currentPage_==1&&foodShopResp.getData().size()>0){
					foodShopList.clear();
					foodShopList.addAll(foodShopResp.getData());
					shopAdapter.setData(foodShopList);
					shopAdapter.notifyDataSetChanged();
				}
				
				if(currentPage_>1&&foodShopResp.getData().size()>0){
					foodShopList.addAll(foodShopResp.getData());
					shopAdapter.setData(foodShopList);
					shopAdapter.notifyDataSetChanged();
				}
				lv_shop.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}else{
				// An empty page 1 clears the rows and shows the placeholder. An empty later page
				// leaves the existing rows untouched.
				if(currentPage_==1){
					foodShopList.clear();
					shopAdapter.setData(foodShopList);
					shopAdapter.notifyDataSetChanged();
					lv_shop.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_tv.setText("商家入驻中");
				}
			}
			// 如果当前页数大于等于总页数就不让他上拉刷新了
			final int totalPageCount_ = foodShopResp.getTotal_page_count();
			// For example, with 3 total pages, page 3 disables pulling up to load, and so does a
			// total of 0 on an empty first page.
			if (currentPage_ >= totalPageCount_) {
				lv_shop.setPullLoadEnable(false);
			} else {
				lv_shop.setPullLoadEnable(true);
			}
			break;
		case HandlerCode.GET_SHOP_LIST_FAIL:
			dismissProgressDialog();
			lv_shop.stopRefresh();
			lv_shop.stopLoadMore();
			// On a later page the counter is stepped back, so the next load-more asks for the same
			// page again instead of skipping it.
			if(currentPage_==1){
				foodShopList.clear();
				shopAdapter.setData(foodShopList);
				shopAdapter.notifyDataSetChanged();
				lv_shop.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_tv.setText("商家入驻中");
			} else {
				currentPage_--;
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ownHandler_ != null) {
			ownHandler_.removeCallbacksAndMessages(null);
		}
		// The static field is cleared only when it still holds this instance's handler, so a
		// handler from a newer instance is not wiped.
		if (homeHandler_ == ownHandler_) {
			homeHandler_ = null;
		}
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}

		});

		// findViews runs before any category message, so the title comes from the intent's fName
		// or falls back to a default.
		if(shopCategoryFatherName!=null){
			mMyTitleView.setTitle(shopCategoryFatherName);
		}else{
			mMyTitleView.setTitle("外卖");
		}
		
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		tv_shop_cate = (TopView_jiantou) findViewById(R.id.tv_shop_cate);
		tv_shop_order = (TopView_jiantou) findViewById(R.id.tv_shop_order);
		tv_shop_zhunsong =  (TopView_jiantou) findViewById(R.id.tv_shop_zhunsong);
		tv_shop_cate.setText("商家分类");
		tv_shop_cate.setChecked(false);
		tv_shop_order.setText("智能排序");
		tv_shop_order.setChecked(false);
		tv_shop_zhunsong.setText("外卖专送");
		// The delivery tab uses its own colours and icons, and its icon is resized below to 37 by
		// 25 dp.
		tv_shop_zhunsong.init(R.color.black, R.color.black,R.drawable.iv_zhuansong_select,R.drawable.iv_zhuansong_normol);
		tv_shop_zhunsong.setChecked(true);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_shop_zhunsong.iv_image.getLayoutParams();
		params.width = UIUtil.dip2px(context, 37.0F);
		params.height = UIUtil.dip2px(context, 25.0F);
		tv_shop_zhunsong.iv_image.setLayoutParams(params);

		lv_shop = (XListView) findViewById(R.id.lv_shop);
		// The placeholder shown when page 1 is empty or the request fails; tapping its image calls
		// onRefresh.
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		shopAdapter = new WaimaiShopListAdapter(this);
		lv_shop.setAdapter(shopAdapter);
		
		lay_search = findViewById(R.id.lay_search);
		iv_left = findViewById(R.id.iv_left);
		
		iv_sousuo = findViewById(R.id.iv_sousuo);
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		
	}
	

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void setListeners() {
		lv_shop.setPullRefreshEnable(true);
		// Loading more stays off until the first reply reports that more pages exist.
		lv_shop.setPullLoadEnable(false);
		lv_shop.setXListViewListener(this);
		
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		
		tv_shop_cate.setOnClickListner(new TopView_jiantou.OnClickListner() {
			@Override
			public void onClick(View v) {
				tv_shop_cate.setChecked(true);
				tv_shop_order.setChecked(false);
				// A new category popup is built on every click. Its dismiss listener unchecks both
				// the category and sort tabs.
				catePop_ = new WaimaiShopCategoryPopupWindow(FoodShopListActivity.this,"2");
				catePop_.showAsDropDown(tv_shop_cate,5,1);
				catePop_.setOutsideTouchable(true);
				catePop_.update();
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
				
				// Ids 1 to 6 match the orderType codes documented on the orderType field.
				List<Category> list = new ArrayList<Category>();
				Category c0 = new Category();
				c0.setId(1);
				c0.setName("智能排序");
				
				Category c1 = new Category();
				c1.setId(2);
				c1.setName("销量最高");
				
				Category c2 = new Category();
				c2.setId(3);
				c2.setName("距离最近");
				
				Category c3 = new Category();
				c3.setId(4);
				c3.setName("起送价最低");
				
				Category c4 = new Category();
				c4.setId(5);
				c4.setName("送餐最快");
				
				Category c5 = new Category();
				c5.setId(6);
				c5.setName("评价最高");
				
				list.add(c0);
				list.add(c1);
				list.add(c2);
				list.add(c3);
				list.add(c4);
				list.add(c5);
				
				/** 智能排序 */
				if(orderPop_==null){
					 orderPop_ = new WaimaiOrderPop(FoodShopListActivity.this, list,"2");
				}
				orderPop_.showAsDropDown(tv_shop_order,5,1);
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
			public void onClick(View v) {// 专送
				onRefresh();
			}
		});
		
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is taken from the box only when the search icon is tapped; typing
				// alone does not reload.
				key_word = et_sousuo.getText().toString();
				onRefresh();
			}
		});
	}
	
	/**
	 * 排序规则：
	 * 智能排序：1
	 * @销量最高：2
	 * @距离最近：3
	 * @起送价最低：4
	 * @送餐最快：5
	 * @评价最高：6
	 * ;
	 */
	private String orderType = "1";

	/** 显示第几页 */
	private int currentPage_;
	
	/**
	 * 订餐列表接口 GET_FOOD_SHOP_LIST
	 */
	public void getData() {
		// cityId is sent only when a community is stored, and the category ids only when they are
		// non-empty. keyword is sent even when it is null.
		Map<String, Object> params = new HashMap<String, Object>();
		/** 城市ID	 */
		CommunityDBUtils cdu = new CommunityDBUtils(this);
		CommunityBean cb = cdu.getDbCommunityData();
		if(null != cb){
			params.put("cityId", cb.getCity_id()+"" );//地区Id区分
		}
		/** 分类父ID */
		if(!StringUtil.isNullOrEmpty(shopCategoryFatherId)){
			params.put("shopCategoryFatherId", shopCategoryFatherId);
		}
		/** 商家分类子ID */
		if(!StringUtil.isNullOrEmpty(shopCategorySonId)){
			params.put("shopCategorySonId", shopCategorySonId);
		}
		/** 排序 */
		params.put("orderType", orderType+"");
		/** 外卖专送 1：是 0：否 */
		params.put("isPei", tv_shop_zhunsong.isIs_checked()?"1":"0");
		/** 经度 */
		params.put("longitude", longitude_);
		/** 纬度 */
		params.put("latitude", latitude_);
		params.put("pageNo", currentPage_);
		params.put("keyword", key_word);
		
		//成功，失败
		params.put("succ_code", HandlerCode.GET_SHOP_LIST_SUCC);
		params.put("fail_code", HandlerCode.GET_SHOP_LIST_FAIL);
		// The succ_code and fail_code put above are the msg.what values that handleMsg switches
		// on.
		ConsoleApi.consoleProt(handler, context, 0, params , null, URLS.GET_FOOD_SHOP_LIST);
	}
	
	@Override
	public void onRefresh() {
		// Every filter change, search or retry tap goes through here, so each new query starts
		// again at page 1.
		currentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent; the failure branch of handleMsg rolls
		// it back.
		currentPage_++;
		getData();
	}
	
}
