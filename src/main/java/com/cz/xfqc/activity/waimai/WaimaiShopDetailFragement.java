/*
 * Shows one shop's details: logo, name, delivery time, minimum order, delivery fee, opening hours,
 * address, notes, a discount line built from getLimit and getCut, and service tags. onCreateView
 * reads shopid from the arguments, loads the stored user, binds views and listeners, then getData
 * requests the detail through ConsoleApi. handleMsg parses a SUCCESS reply into foodExpress and
 * setData fills the views from it. foodExpress stays null until that reply, so the click listeners
 * check it before dialing the shop's phone or opening ShowPointMapActivity at the shop's
 * coordinates.
 */
package com.cz.xfqc.activity.waimai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.map.ShowPointMapActivity;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.GsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class WaimaiShopDetailFragement extends BaseFragment implements View.OnClickListener {
	/*** 商家头像 */
	private ImageView seller_head_imv;
	/*** 咨询 */
	private ImageView iv_zixun;
	/*** 商家名称 */
	private TextView seller_name;
	/*** 送达时间 */
	private TextView tv_arrive_time;
	/*** 起送价 */
	private TextView tv_qisongjia;
	/*** 配送费 */
	private TextView tv_peisongfei;
	/*** 营业时间 */
	private TextView tv_open_time;
	/*** 地址 */
	private TextView tv_addr;
	/*** 备注 */
	private TextView tv_bak;
	/*** 联系商家 */
	private View lay_right_dial;
	/*** 发票 */
	private TextView tv_piao;
	
	//标签
				private View lay_is_zheng;
				private View lay_is_fu;
				private View lay_is_piao;
				private View lay_is_pei;
				
	private Context mContext;
	private TextView tv_manjian;
	private UserBean user;
	/**
	 * Set by newInstance, then replaced from the arguments in onCreateView; sent as the "id"
	 * request parameter.
	 */
	private String shopid;
	View layoutView;
	/**
	 * Null until the first SUCCESS reply; the dial and map listeners read it and do nothing while
	 * it is null.
	 */
	FoodShop foodExpress;

	/**
	 * The id is also kept in the arguments Bundle, so a fragment the system recreates asks for
	 * the same shop.
	 */
	public static WaimaiShopDetailFragement newInstance(String shopid){
			WaimaiShopDetailFragement fragment=new WaimaiShopDetailFragement();
			fragment.setShopid(shopid);
			Bundle args = new Bundle();
			args.putString("shopid", shopid);
			fragment.setArguments(args);
			return fragment;
	}
	
	
	public String getShopid() {
		return shopid;
	}
	
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.waimai_fragment_food_shop_detail_info, container, false);
		mContext = getActivity();
		if (getArguments() != null) {
			// The arguments value wins; the field from newInstance is only the default when the
			// key is missing.
			shopid = getArguments().getString("shopid", shopid);
		}
		UserDBUtils dbUtils = new UserDBUtils(mContext);
		// The stored user is read once each time the view is created.
		user = dbUtils.getDbUserData();
		findViews();
		setListeners();
		// The detail is requested once per view creation, so it does not reload on every resume.
		getData();
		return layoutView;
	}
	
	private void getData() {
		Map map = new HashMap();
		// A null shopid is sent as the text "null".
		map.put("id", shopid+"");
		ConsoleApi.consoleProt(handler, getActivity(), 0, map, null,
				URLS.GET_FOOD_SHOP_DETAIL);

	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what){
		// request succeeded
		case HandlerCode.SUCCESS: {
			ResultBaseBean orderBean=(ResultBaseBean)msg.obj;
			foodExpress = (FoodShop) GsonUtil.getObject(orderBean.getData(), FoodShop.class);
			setData();
			break;
		}
	}
	}
	/**
	 * A logo is loaded into the head image, and a missing one falls back to the default. Missing
	 * text fields show an empty string, and missing prices show ￥0.
	 */
	private void setData() {
		// Only a null logo falls back to the default head image; any other value, including an
		// empty string, goes to ImageLoader.
		if(foodExpress.getLogo()==null){
			seller_head_imv.setImageResource(R.drawable.default_head_img);
		}else{
			ImageLoader.getInstance().displayImage(foodExpress.getLogo(), seller_head_imv);
		}
		seller_name = (TextView)layoutView.findViewById(R.id.seller_name);
		tv_arrive_time = (TextView)layoutView.findViewById(R.id.tv_arrive_time);
		tv_qisongjia = (TextView)layoutView.findViewById(R.id.tv_qisongjia);
		tv_peisongfei = (TextView)layoutView.findViewById(R.id.tv_peisongfei);
		tv_open_time = (TextView)layoutView.findViewById(R.id.tv_open_time);
		tv_addr = (TextView)layoutView.findViewById(R.id.tv_addr);
		tv_bak = (TextView)layoutView.findViewById(R.id.tv_bak);
		tv_manjian = (TextView)layoutView.findViewById(R.id.tv_manjian);
		lay_right_dial = layoutView.findViewById(R.id.lay_right_dial); 
		
		lay_is_zheng = layoutView.findViewById(R.id.lay_is_zheng);
		lay_is_fu = layoutView.findViewById(R.id.lay_is_fu);
		lay_is_piao = layoutView.findViewById(R.id.lay_is_piao);
		lay_is_pei = layoutView.findViewById(R.id.lay_is_pei);
		tv_piao = (TextView)layoutView.findViewById(R.id.tv_piao);
		seller_name.setText(foodExpress.getName()!=null?foodExpress.getName():"");
		// Example: an average duration of 30 shows "30分钟", and null shows an empty string.
		tv_arrive_time.setText(foodExpress.getAverage_duration()!=null?foodExpress.getAverage_duration()+"分钟":"");
		// Example: a start limit of "20" shows "￥20", and null shows "￥0"; the delivery fee below
		// follows the same rule.
		tv_qisongjia.setText(foodExpress.getStart_ship_limit()!=null?"￥"+foodExpress.getStart_ship_limit():"￥0");
		tv_peisongfei.setText(foodExpress.getShip_fee()!=null?"￥"+foodExpress.getShip_fee():"￥0");
		String start_time="";
		String end_time="";
		if (foodExpress.getStart_time()!=null) {
			start_time=foodExpress.getStart_time();
		}
		if (foodExpress.getEnd_time()!=null) {
			end_time=foodExpress.getEnd_time();
		}
		// Example: a start of "09:00" with a null end shows "09:00-", and both null show only "-".
		tv_open_time.setText(start_time+"-"+end_time);
		tv_addr.setText(foodExpress.getAddress()!=null?foodExpress.getAddress():"");
		tv_bak.setText(foodExpress.getPs()!=null?foodExpress.getPs():"");
		// String concatenation renders whatever getLimit and getCut return; 20 and 5 give
		// "满20元减5元(首单专享)".
		String man=""+foodExpress.getLimit();
		String jian=""+foodExpress.getCut();
		tv_manjian.setText("满"+man+"元减"+jian+"元(首单专享)");
		// A tag is shown only when its flag is exactly the string "1"; null or any other value
		// hides it.
		if("1".equals(foodExpress.getIs_zheng())){
			lay_is_zheng.setVisibility(View.VISIBLE);
		}else{
			lay_is_zheng.setVisibility(View.GONE);
		}
		if("1".equals(foodExpress.getIs_fu())){
			lay_is_fu.setVisibility(View.VISIBLE);
		}else{
			lay_is_fu.setVisibility(View.GONE);
		}
		// The invoice row stays visible in both branches; only its wording changes between the
		// supported and unsupported text.
		if("1".equals(foodExpress.getIs_piao())){
			lay_is_piao.setVisibility(View.VISIBLE);
			tv_piao.setText("支持索要发票");
		}else{
			lay_is_piao.setVisibility(View.VISIBLE);
			tv_piao.setText("不支持索要发票");
		}
		if("1".equals(foodExpress.getIs_pei())){
			lay_is_pei.setVisibility(View.VISIBLE);
		}else{
			lay_is_pei.setVisibility(View.GONE);
		}
	}

	protected void findViews() {
		seller_head_imv = (ImageView)layoutView.findViewById(R.id.seller_head_imv);
		iv_zixun = (ImageView)layoutView.findViewById(R.id.iv_zixun);
		seller_name = (TextView)layoutView.findViewById(R.id.seller_name);
		tv_arrive_time = (TextView)layoutView.findViewById(R.id.tv_arrive_time);
		tv_qisongjia = (TextView)layoutView.findViewById(R.id.tv_qisongjia);
		tv_peisongfei = (TextView)layoutView.findViewById(R.id.tv_peisongfei);
		tv_open_time = (TextView)layoutView.findViewById(R.id.tv_open_time);
		tv_addr = (TextView)layoutView.findViewById(R.id.tv_addr);
		tv_bak = (TextView)layoutView.findViewById(R.id.tv_bak);
		tv_manjian = (TextView)layoutView.findViewById(R.id.tv_manjian);
		lay_right_dial = layoutView.findViewById(R.id.lay_right_dial); 
		lay_is_zheng = layoutView.findViewById(R.id.lay_is_zheng);
		lay_is_fu = layoutView.findViewById(R.id.lay_is_fu);
		lay_is_piao = layoutView.findViewById(R.id.lay_is_piao);
		lay_is_pei = layoutView.findViewById(R.id.lay_is_pei);

	}

	protected void setListeners() {
		lay_right_dial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (foodExpress != null) {
					// The shop's phone is passed as received, together with the confirmation
					// prompt shown before dialing.
					DialPhoneUtil.dial(getActivity(), foodExpress.getPhone(), "确认要联系商家吗？");
				}
			}
		});
		tv_addr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (foodExpress == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, ShowPointMapActivity.class);
				double longitude;
				double latitude;
				// parseDouble throws NullPointerException for a null value and
				// NumberFormatException for unparsable text; both are RuntimeExceptions, so a shop
				// without valid coordinates makes the tap do nothing.
				try {
					longitude = Double.parseDouble(foodExpress.getLongitude());
					latitude = Double.parseDouble(foodExpress.getLatitude());
				} catch (RuntimeException e) {
					return;
				}
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				// The address is taken from the TextView, so the map shows the same text as the
				// page, which may be empty.
				intent.putExtra("addr", tv_addr.getText().toString());
				mContext.startActivity(intent);
			}
		});
		iv_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (foodExpress != null) {
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

}
