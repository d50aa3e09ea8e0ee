/*
 * Builds the order confirmation screen from a goods list passed in the intent: it shows the goods,
 * receiver address, points balance, delivery fee and totals, then sends the order through
 * ConsoleApi. onCreate reads the "type" and "list" extras and wires the views. For type "0" or "1"
 * it renders the goods, computes totals, requests the default address and sends a preview request
 * (subType "1"); the server's total and delivery fee from that preview fill the labels. Network
 * replies come back as messages to handleMsg, keyed by HandlerCode values. The address picker
 * returns through onActivityResult code 11, and coupons return through code 110 or the static
 * orderHandler_. Every request is rebuilt from the shared list, the address labels, vouChers and
 * the points checkbox, so any change to these is followed by another addOrder("1").
 */
package com.cz.xfqc.activity.good.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.CardActivity;
import com.cz.xfqc.activity.account.address.AddressActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.OrderAddBean;
import com.cz.xfqc.bean.OrderAddGoodBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.bean.user.VouChersBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.CardReChoosePopupWindow;
import com.cz.xfqc.popwin.SubscribeGoodPopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrderActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		View.OnClickListener {

	private final String TAG = "AddOrderActivity";
	private MyTitleView mMyTitleView;
	private TextView tv_tost;
	private TextView tv_receivername;// 记录收货人
	private TextView tv_receivermobile;// 收货人电话
	private TextView tv_address;// 地址
	private TextView tv_peisong_time;//送货时间
	private TextView tv_user_jifen;// 用户积分
	private TextView tv_user_jifen_dikou;//使用多少积分,抵扣多少钱
	private TextView tv_peisongfei;// 配送金额
	private TextView tv_peisongfei_info;//配送提示
	private TextView tv_goods_number;// 商品数量
	private TextView tv_goods_price;// 商品总价
	private TextView tv_price;// 支付金额
	private TextView tv_youhuijuan_number;
	private Context context;
	private View ll_peisong_time;//选择配送时间
	private View lay_jf;//积分区域
	private View lay_toast;
	private View ll_youhuijian;
	private Button btn_post;// 提交订单按钮
	private EditText et_moreinfo;//备注信息
	private LinearLayout ll_goods;// 商品列表区域
	/**
	 * Goods that are shown and submitted. The first element's type and group fields stand for the
	 * whole order, so most methods expect at least one entry.
	 */
	private List<GoodsBean> list;// 实际展示列表
	private GoodsListResp listResp;
	/**
	 * Set either by the default-address reply in handleMsg or by the picker result in
	 * onActivityResult. On final submit it is read for the city check.
	 */
	private AddressBean addressBean_;// 地址，不是地址id
	/**
	 * Only "0" and "1" register listeners and trigger order requests. addOrder parses this value
	 * as an int for the commit type.
	 */
	private String type_;
	private CheckBox cb_jifen;
	private View addr_lay;
	private float peisongfei_ = 0;//配送费

	/**
	 * Goods total after the points deduction from getTotalPrice. In onCreate the delivery fee is
	 * added to it when the free-delivery threshold is not passed.
	 */
	private float total_price;// 商品价格
	/**
	 * Goods total rounded to two decimals before any deduction. It is the amount shown in
	 * tv_goods_price.
	 */
	private float total_good_price;// 商品总价
	/**
	 * Selected coupon; null means none is chosen. While it is set, tapping lay_jf cannot toggle
	 * points, and its id is sent as cardId only for type-1 goods.
	 */
	VouChersBean vouChers;
	private int totalPrice_;// 所需总金额
	private int total_num;//用来记录商品总个数
	private float card_fee;
	private String name;
	private String desc;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.good_activity_add_order);
		context = this;
		type_ = getIntent().getStringExtra("type");
		// If the extra is absent, list stays null and initView leaves the coupon and points areas
		// at their layout defaults.
		listResp = (GoodsListResp) getIntent().getSerializableExtra("list");
		if (listResp != null) {
			list = listResp.getData();
		}
		findViews();
		setListeners();
		initView();
		// Order matters here: rows are rendered first, then totals are computed from list and the
		// checkbox, then the address request and preview order request go out.
		if ("1".equals(type_) || "0".equals(type_)) {
			et_moreinfo.setEnabled(true);
			setGoodsData();
			getTotalPrice();

			new CommunityDBUtils(this).getDbCommunityData();
			getDefaultAddress();
			UserBean user = new UserDBUtils(this).getDbUserData();
			tv_user_jifen.setText("剩余积分" + user.getJf());
			addOrder("1");
		}
		
		 CommonParameterBean content = new CommonParamsDBUtils(context).getDbCommunityData();
		 if (content!=null) {
			float peisong = content.getPeisong();
			float peisongfei = content.getPeisong_fee();
			// Delivery fee is charged unless the total is strictly above the threshold. For
			// example, with threshold 50 and fee 5: a total of 40 becomes 45 with peisongfei_ 5.0,
			// a total of 60 pays no fee, and exactly 50 still pays. The fee is rounded to cents,
			// so 5.456 becomes 5.46.
			if (total_price>peisong) {
				peisongfei_ = 0;
			}else {
				total_price += peisongfei;
				peisongfei_ = Math.round(peisongfei*100)/100.0F;
			}
			tv_peisongfei_info.setText("(满" + peisong + "元免配送费)");
		}else {
			tv_peisongfei_info.setText("");
		}

		// Static so other screens can post to it. 8029 delivers a chosen coupon the same way
		// resultCode 110 does. The field refers to the most recently created instance until that
		// instance is destroyed.
		orderHandler_ = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Returning false lets the Handler's own handleMessage run afterwards. On a plain
				// Handler that does nothing.
				switch (msg.what) {
				// 选择优惠券
				case HandlerCode.TO_CHANGE_CART:
					vouChers = (VouChersBean) msg.obj;
					if (vouChers != null) {
						getTotalPrice();
						tv_youhuijuan_number.setText("已选择优惠券-"
								+ vouChers.getMoney());
					}
					// Runs even when obj is null, so the preview totals are refreshed either way.
					addOrder("1");
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Remembers this instance's handler so onDestroy can clear the static field only if it
		// still points here.
		ownOrderHandler_ = orderHandler_;
	}

	/**
	 * 根据参数设置数据
	 */
	private void initView() {
		// The coupon and points areas are visible only when the first good has type 1.
		if (list!=null && list.size()>0) {
			if (list.get(0).getType() != 1) {
				ll_youhuijian.setVisibility(View.GONE);
				lay_jf.setVisibility(View.GONE);
			}else {
				ll_youhuijian.setVisibility(View.VISIBLE);
				lay_jf.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	protected void onResume() {
		Log.v("AddOrderActivity", "onResume");
		super.onResume();
		// Points and default address are fetched again on every resume, including the first one
		// right after onCreate.
		refreshUser();
		getDefaultAddress();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the dialog from wudizhi so it does not outlive the paused window.
		if (dlg != null) {
			dlg.dismiss();
		}
	}

	/**
	 * Inflates one read-only row per good into ll_goods. It appends without clearing, so calling
	 * it twice would show each good twice.
	 */
	public void setGoodsData() {
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < list.size(); i++) {
			GoodsBean bean = list.get(i);
			View layout = inflater
					.inflate(R.layout.good_item_cart_good_list, null);
			SimpleDraweeView iv_goods_img = (SimpleDraweeView) layout
					.findViewById(R.id.iv_good_img);
			TextView tv_good_name = (TextView) layout
					.findViewById(R.id.tv_good_name);
			TextView tv_good_number = (TextView) layout
					.findViewById(R.id.tv_good_number);
			TextView tv_goods_standard = (TextView) layout
					.findViewById(R.id.tv_goods_standard);
			ImageView iv_good_checked = (ImageView) layout
					.findViewById(R.id.iv_good_checked);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv_good_checked
					.getLayoutParams();
			// The selection check icon from the shared cart row layout is shrunk to zero size,
			// because this screen does not select goods.
			param.width = 0;
			param.height = 0;
			iv_good_checked.setLayoutParams(param);

			tv_good_number.setTextColor(0xFF000000);
			tv_good_number.setBackgroundResource(R.drawable.bg_w);
			TextView tv_good_price = (TextView) layout
					.findViewById(R.id.tv_good_price);
			// The bean's icon is loaded, falling back to the default goods drawable.
			ImageUtil.show(iv_goods_img, bean.getIcon(), R.drawable.defalut_goods);
			tv_good_name
					.setText(StringUtil.isNullOrEmpty(bean.getName()) ? "" : bean.getName());
			tv_good_number.setText("数量:" + bean.getGoods_number());
			tv_good_price.setText("￥" + bean.getGood_price()
					);
			tv_goods_standard
					.setText(StringUtil.isNullOrEmpty(bean.getGood_standards()) ? "" : bean.getGood_standards());
			ll_goods.addView(layout);
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("确认下单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		tv_goods_number = (TextView) findViewById(R.id.tv_goods_number);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_tost = (TextView) findViewById(R.id.tv_tost);
		lay_toast = findViewById(R.id.lay_toast);
		tv_receivername = (TextView) findViewById(R.id.tv_receivername);
		tv_receivermobile = (TextView) findViewById(R.id.tv_receivermobile);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_peisong_time = (TextView) findViewById(R.id.tv_peisong_time);

		tv_user_jifen = (TextView) findViewById(R.id.tv_user_jifen);
		tv_user_jifen_dikou = (TextView) findViewById(R.id.tv_user_jifen_dikou);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		tv_peisongfei_info = (TextView) findViewById(R.id.tv_peisongfei_info);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_youhuijuan_number = (TextView) findViewById(R.id.tv_youhuijuan_number);
		ll_peisong_time = findViewById(R.id.ll_peisong_time);
		lay_jf = findViewById(R.id.lay_jf);
		ll_youhuijian = findViewById(R.id.ll_youhuijian);
		addr_lay = findViewById(R.id.addr_lay);
		cb_jifen = (CheckBox) findViewById(R.id.cb_jifen);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		et_moreinfo = (EditText) findViewById(R.id.et_moreinfo);
		btn_post = (Button) findViewById(R.id.btn_post);

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		// 刷新数据
		case HandlerCode.REFRESH_USER_SUCC:
			dismissProgressDialog();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			// Only the points label changes here. getTotalPrice and the lay_jf click still read
			// the user from UserDBUtils.
			UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
			if (user != null) {
				if ("0".equals(type_) || "1".equals(type_)) {
					tv_user_jifen.setText("剩余积分" + user.getJf());
				}
			}

			break;
		case HandlerCode.GETDEFAULT_ADDRESS_SUCC:
			// 获取地址
			dismissProgressDialog();
			result = (ResultBaseBean) msg.obj;
			addressBean_ = (AddressBean) GsonUtil.getObject(result.getData(), AddressBean.class);
			if (addressBean_ != null) {
				tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone() );
				String sheng="";
				String city="";
				String area="";
				if(addressBean_.getProvince()!=null)
					sheng = addressBean_.getProvince();
				if(addressBean_.getCity()!=null)
					city = addressBean_.getCity();
				if(addressBean_.getArea()!=null)
					area = addressBean_.getArea();
				tv_address.setText("收货地址："+ sheng + city + area
				+	(addressBean_.getDetail_addr() !=null ? addressBean_.getDetail_addr(): "" ));
				// A reply with no name, province or city is treated as having no default address,
				// and the prompt dialog opens.
				if(StringUtil.isNullOrEmpty( addressBean_.getReceiver_name())
						&& StringUtil.isNullOrEmpty(addressBean_.getProvince())
						&& StringUtil.isNullOrEmpty(addressBean_.getCity()))
				{
					wudizhi("");
				}
			}
			break;
		case HandlerCode.GETDEFAULT_ADDRESS_FAIL:
			dismissProgressDialog();
			wudizhi("");
			break;
		case HandlerCode.ORDER_SUBMIT_SUCC:
			dismissProgressDialog();
			if (msg.obj != null) {
				OrderBean orderbean = (OrderBean) GsonUtil.getObject(((ResultBaseBean) msg.obj).getData(),
						OrderBean.class);
				// A preview reply only refreshes the labels. The sum is rounded to cents, so
				// 12.345 shows as 12.35.
				if(msg.arg1 ==1){
					tv_price.setText("合计：￥" + Math.round(orderbean.getSum()*100)/100.0F);
					tv_peisongfei.setText("配送费:￥" + orderbean.getWuliu_fee());
				}else{
					btn_post.setClickable(true);
					// A non-zero sum goes to the payment screen with order type "1". A zero sum
					// means nothing is left to pay, so a toast is shown and the screen closes. The
					// break skips re-enabling the button because the activity is finishing.
					if (orderbean!=null && orderbean.getSum()!=0) {
						Bundle b = new Bundle();
						orderbean.setOrder_type("1");
						b.putSerializable("order", orderbean);
						Intent intent = new Intent();
						intent.putExtras(b);
						intent.setClass(context, GoodOrderPayActivity.class);
						context.startActivity(intent);
						finish();
					}else {
						showToastMsg("订单提交成功，请等待发货");
						finish();
						break;
					}
				}

			}
			// Re-enables the button that addOrder disabled, for preview replies and replies with
			// no body.
			btn_post.setClickable(true);
			break;
		case HandlerCode.ORDER_SUBMIT_FAIL:
			btn_post.setClickable(true);
			dismissProgressDialog();
			// 提交订单失败
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.ORDER_CONSLE_SUCC:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case HandlerCode.ORDER_CONSLE_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.PAY_GOODORDER_SUCC:
			dismissProgressDialog();

			break;
		case HandlerCode.PAY_GOODORDER_FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}

			break;
		// The delivery time picker opened in onClick is given this handler. The text it posts
		// becomes the send time read by addOrder.
		case HandlerCode.TO_TIME:
			if (msg.obj != null) {
				tv_peisong_time.setText(msg.obj.toString());
			}
			break;
		// arg1 1 removes the coupon and recomputes the preview. Any other value reopens the coupon
		// picker.
		case 8033:
			// 移除优惠券
			if (msg.arg1 == 1) {
				vouChers = null;
				tv_youhuijuan_number.setText("未使用优惠券");
				addOrder("1");
			} else {
				jumpToYouhuiquan();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到优惠券选择页面
	 */
	public void jumpToYouhuiquan(){
		// The picker receives the type-1 goods amount as "money". It is opened with request code
		// 666, and its choice comes back as result code 110 in onActivityResult.
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		bundle.putInt("position", 1);
		bundle.putDouble("money",getNormalGoodPrice());
		jumpToPage(CardActivity.class, bundle, true, 666, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post:
			if ("0".equals(type_) || "1".equals(type_)) {
				// Final submission. Only subType "2" runs the address and delivery time checks in
				// addOrder.
				addOrder("2");
			}

			break;
		case R.id.addr_lay:
			if ("0".equals(type_) || "1".equals(type_)) {
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);
				// Opens the address picker with request code 11. The chosen address returns as
				// result code 11 in onActivityResult.
				bun.putInt("type", 1);
				jumpToPage(AddressActivity.class, bun, true,
						11, false);
			}
			break;
		case R.id.ll_peisong_time:
			// A new popup is created on every tap and stored in pop.
			pop = new SubscribeGoodPopupWindow(this, handler);
			pop.showAtLocation((View) findViewById(R.id.lay_add_order), Gravity.CENTER_HORIZONTAL
			| Gravity.BOTTOM, 0, 0);
			break;
		case R.id.lay_jf:
			UserBean user = new UserDBUtils(context).getDbUserData();
			// Points can be toggled only with a positive balance and no coupon selected.
			// setChecked fires the checkbox listener, which recomputes the totals and sends a
			// preview.
			if (user.getJf() > 0 && vouChers == null) {
				cb_jifen.setChecked(cb_jifen.isChecked() ? false : true);
			}
			break;
		default:
			break;
		}
	}

	SubscribeGoodPopupWindow pop;

	/**
	 * Builds the request from what the labels currently show, not from addressBean_. subType "1"
	 * is a preview and "2" is a real submit. Either way the button stays disabled until handleMsg
	 * receives the success or failure code.
	 */
	private void addOrder(String subType) {
		CommunityBean reg = new CommunityDBUtils(this).getDbCommunityData();

		String phone = tv_receivermobile.getText().toString();
		String reciver_ = tv_receivername.getText().toString();
		String addrs = tv_address.getText().toString();
		if (subType == "2") {
			if(addressBean_!=null)
			tv_receivername.setText(
					addressBean_.getReceiver_name()!=null ? addressBean_.getReceiver_name() : "");
			// The dialog opens only when both phone and name are empty; if just one is empty, the
			// order continues.
			if (StringUtil.isNullOrEmpty(phone) && StringUtil.isNullOrEmpty(reciver_)) {
				wudizhi("");
				return;
			}

			// A city id of 0 on the address skips the community city check. Any other mismatch
			// blocks the submit with a message.
			if (reg.getCity_id() != addressBean_.getCity_id() && addressBean_.getCity_id()!=0) {
				wudizhi("不在配送范围，请重新选择收货地址");
				return;
			}
			String peiTime = tv_peisong_time.getText().toString();
			if (StringUtil.isNullOrEmpty(peiTime.trim())) {
				showToastMsg("请选择送货时间");
				return;
			}
		}

		// Counts only positive quantities. For example, quantities 2, 0 and 3 give goodNum 5.
		if (list != null) {
			total_num = 0;
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				if(goods.getGoods_number() > 0)
				{
					total_num += goods.getGoods_number();
				}
			}
		}

		OrderAddBean orderadd = new OrderAddBean();

		orderadd.setCityId(reg.getCity_id() + "");
		orderadd.setCommunityId(reg.getId() + "");
		// The first good's type and group fields are sent for the whole order.
		orderadd.setType(list.get(0).getType() + "");
		orderadd.setGroupType(list.get(0).getGroup_type());
		orderadd.setGroupCode(list.get(0).getGroup_code());
		new Gson();
		UserBean user = new UserDBUtils(this).getDbUserData();
		orderadd.setUserId(user.getId());

		orderadd.setReciverPhone(phone);
		// On submit, the label prefix set in handleMsg and onActivityResult is stripped. It is
		// four characters plus a full-width colon, which is why the offset is +5. A preview sends
		// the full label text.
		if(addrs.contains("收货地址") && subType == "2"){
			orderadd.setReciverAddr(addrs.substring(addrs.indexOf("收货地址")+5, addrs.length()));
		}else{
			orderadd.setReciverAddr(addrs);
		}
		orderadd.setSendTime(tv_peisong_time.getText().toString());
		orderadd.setReciverName(reciver_);
		orderadd.setGoodOrderGoodBean(getOrderGoods(list));
		orderadd.setGoodNum(total_num);
		orderadd.setDescr(et_moreinfo.getText().toString());
		orderadd.setSubType(subType);
		//积分抵扣
		if (list.get(0).getType() == 1) {
			boolean isJf = cb_jifen.isChecked();
			orderadd.setJfr(isJf);
			if (vouChers != null) {
				orderadd.setCardId(vouChers.getId() + "");
			}
		}
		orderadd.setCommitType(Integer.parseInt(type_));
		new GsonUtil();
		String json = GsonUtil.getJson(orderadd);

		LogUtil.showPrint("addOrder" + json);

		showProgressDialog();
		// Blocks repeat taps until the reply arrives. Both submit outcomes in handleMsg re-enable
		// it.
		btn_post.setClickable(false);
		Map map = new HashMap();
		// handleMsg handles these two codes, so the reply to any subType arrives in the same
		// switch cases.
		map.put("succ_code", HandlerCode.ORDER_SUBMIT_SUCC);
		map.put("fail_code", HandlerCode.ORDER_SUBMIT_FAIL);
		// subType is passed as an int. handleMsg treats arg1 1 as the preview reply.
		ConsoleApi.postOrder(handler, context, Integer.parseInt(subType), map, json, null, URLS.ORDER_SUBMIT);

	}

	/**
	 * Maps each good to an OrderAddGoodBean, with price and id turned into strings in list order.
	 */
	public List<OrderAddGoodBean> getOrderGoods(List<GoodsBean> good_list) {

		List<OrderAddGoodBean> order_list = new ArrayList<OrderAddGoodBean>();

		for (int i = 0; i < good_list.size(); i++) {
			final GoodsBean good = good_list.get(i);
			OrderAddGoodBean order = new OrderAddGoodBean();
			order.setGoodId(good.getId() == null ? good.getId() : good.getId());
			order.setGoodNumber(good.getGoods_number());
			order.setGoodStandard(good.getGood_standards());
			order.setGoodPrice(good.getGood_price() + "");
			order.setGoodId(good.getId() + "");
			order.setGoodName(good.getGood_name());
			order.setIcon(good.getIcon());
			order_list.add(order);
		}
		return order_list;
	}

	AlertDialog dlg;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 carries the chosen address under "addr". The labels are refilled in the
		// same format the default-address reply uses.
		if (resultCode == 11) {
			addressBean_ = (AddressBean) data.getExtras().getSerializable("addr");
			if (addressBean_ != null) {
				tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone() );
				String sheng="";
				String city="";
				String area="";
				if(addressBean_.getProvince()!=null)
					sheng = addressBean_.getProvince();
				if(addressBean_.getCity()!=null)
					city = addressBean_.getCity();
				if(addressBean_.getArea()!=null)
					area = addressBean_.getArea();
				tv_address.setText("收货地址："+ sheng + city + area
				+	addressBean_.getDetail_addr() );
			}
		}
		// 选取优惠券返回
		if (resultCode == 110) {
			vouChers = (VouChersBean) data.getSerializableExtra("VouChersBean");
			if (vouChers != null) {
				getTotalPrice();
				tv_youhuijuan_number.setText("已选择优惠券-" + vouChers.getMoney());
			}
			addOrder("1");

		}

	}

	/**
	 * Asks for the user's default address with type "1". The reply is handled under
	 * GETDEFAULT_ADDRESS_SUCC or GETDEFAULT_ADDRESS_FAIL.
	 */
	private void getDefaultAddress() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		Map map = new HashMap();

		map.put("userId", user.getId() + "");
		map.put("type", "1");
		map.put("succ_code", HandlerCode.GETDEFAULT_ADDRESS_SUCC);
		map.put("fail_code", HandlerCode.GETDEFAULT_ADDRESS_FAIL);
		ConsoleApi.consoleProt( handler, context,
				20, map, null, URLS.GETDEFAULT_ADDRESS);
	}

	/**
	 * Fetches fresh user data so handleMsg can update the points label.
	 */
	private void refreshUser() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		Map map = new HashMap();
		map.put("id", user.getId() + "");
		map.put("succ_code", HandlerCode.REFRESH_USER_SUCC);
		map.put("fail_code", HandlerCode.REFRESH_USER_FAIL);

		ConsoleApi.consoleProt( handler, context,
				20, map, null, URLS.REFRESH_USER);
	}

	// 获取总价
	public float getTotalWeight(List<GoodsBean> list) {
		// Sums price times quantity for every good, including zero quantities, then rounds to
		// cents. For example, 3.333 × 3 = 9.999, which rounds to 10.0.
		float totalW_ = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				totalW_ += goods.getGood_price() * goods.getGoods_number();
				LogUtil.showPrint("AddOrderActivitygetWeight单个:" + goods.getGood_price());
				LogUtil.showPrint("AddOrderActivitytemNum :" + goods.getGoods_number());
			}
		}
		return Math.round(totalW_*100)/100.0F;
	}

	/**
	 * Recomputes the goods total from positive quantities, then applies points at 100 points per
	 * yuan, capped at 5 yuan. Example: 350 points on a 20 total deducts 3, giving 17. Example:
	 * 1200 points on 8 deducts 5, giving 3. Example: 400 points on 2.6 deducts the whole-yuan part
	 * 2, giving 0.6. Under 100 points nothing is deducted and the deduction label is left
	 * unchanged.
	 */
	public void getTotalPrice() {
		if (list != null) {
			total_price = 0;
			total_num = 0;
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				if(goods.getGoods_number() > 0)
				{
					total_price += goods.getGood_price() * goods.getGoods_number();
					total_num += goods.getGoods_number();
				}
			}
			total_good_price = Math.round(total_price*100)/100.0F;
			total_price = total_good_price;
			boolean isjf = cb_jifen.isChecked();
			UserBean user = new UserDBUtils(context).getDbUserData();
			if (isjf) {
				if (user.getJf() >= 100 && user.getJf() <=500)
				{
					if (total_price > (float)(user.getJf()/100)){
						int jfdkou = user.getJf()/100;
						tv_user_jifen_dikou.setText("使用"+ (jfdkou*100) + "积分,抵扣"+ jfdkou + "元");
						total_price = total_price - (float)(jfdkou);
					}else{
						// Math.round gives cents, and integer division by 100 drops them, so the
						// whole-yuan part is deducted.
						int jfdkou = Math.round(total_price*100)/100;
						tv_user_jifen_dikou.setText("使用"+ (jfdkou*100) + "积分,抵扣"+ jfdkou + "元");
						total_price = total_price - (float)(jfdkou);
					}
				
				}else if (user.getJf() > 500){
					int i = user.getJf()/100;
					if (total_price > (float)(user.getJf()/100)){
						if(user.getJf()/100 >5)
						{
							int jfdkou = 5;
							tv_user_jifen_dikou.setText("使用"+ 500 + "积分,抵扣"+ jfdkou + "元");
							total_price = total_price - (float)(jfdkou);
							
						}else{
							int jfdkou = user.getJf()/100;
							tv_user_jifen_dikou.setText("使用"+ (jfdkou*100) + "积分,抵扣"+ jfdkou + "元");
							total_price = total_price - (float)(jfdkou);
						}
					}else{
						 if(total_price > 5)
						{
							int jfdkou = 5;
							tv_user_jifen_dikou.setText("使用"+ 500 + "积分,抵扣"+ jfdkou + "元");
							total_price = total_price - (float)(jfdkou);
							
						}else{
							int jfdkou = Math.round(total_price*100)/100;
							tv_user_jifen_dikou.setText("使用"+ (jfdkou*100) + "积分,抵扣"+ jfdkou + "元");
							total_price = total_price - (float)(jfdkou);
						}
					}
				}
			} else {
				tv_user_jifen_dikou.setText("抵扣0元");
			}
			// The count and goods price shown are before any deduction. The final amount comes
			// from the preview reply into tv_price.
			tv_goods_number.setText("共计"+ total_num + "件,合计：");
			tv_goods_price.setText("￥" + total_good_price);

		}
	}

	@Override
	protected void setListeners() {
		if ("0".equals(type_) || "1".equals(type_)) {
			btn_post.setOnClickListener(this);
			ll_peisong_time.setOnClickListener(this);
			addr_lay.setOnClickListener(this);
			lay_jf.setOnClickListener(this);
			cb_jifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each check change recomputes the local totals and then asks the server for a
					// new preview.
					getTotalPrice();
					addOrder("1");

				}
			});
			ll_youhuijian.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					//积分未勾选的时候才能执行
					if(!cb_jifen.isChecked()){
						if (vouChers == null) {
							jumpToYouhuiquan();
						} else {
							// With a coupon already chosen, a popup replaces the picker. Its
							// result reaches handleMsg through the handler passed here.
							CardReChoosePopupWindow	pop = new CardReChoosePopupWindow(context, handler);
							pop.showAtLocation(ll_youhuijian, Gravity.CENTER_HORIZONTAL
							| Gravity.BOTTOM, 0, 0);
						}	
					}
					
				}
			});
		}
		
		
	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {
		// Title bar back closes the screen without submitting.
		finish();
	}

	/**
	 * Public, so other screens can post to it.
	 */
	public static Handler orderHandler_;
	private Handler ownOrderHandler_;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ownOrderHandler_ != null) {
			// Pending coupon messages are dropped, so none reach a destroyed activity.
			ownOrderHandler_.removeCallbacksAndMessages(null);
			if (orderHandler_ == ownOrderHandler_) {
				orderHandler_ = null;
			}
			ownOrderHandler_ = null;
		}
	}
 
	/**
	 * Shows a one-button dialog; an empty message falls back to the no-default-address text.
	 * Confirming opens the address picker with request code 11. Each call replaces dlg, which
	 * onPause dismisses.
	 */
	public void wudizhi(String tishi) {
		dlg = new android.app.AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_title);
		if(StringUtil.isNullOrEmpty( tishi))
			tv_content.setText("暂无默认收货地址，快去选择一个吧");
		else
			tv_content.setText(tishi);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确定");
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog is dismissed by the address reply that onResume requests
				// after the picker returns.
				showProgressDialog();
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);
				bun.putInt("type", 1);
				jumpToPage(AddressActivity.class, bun, true,
						11, false);
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}
	
	/**
	 * Sums price times quantity for type-1 goods with positive quantity, without rounding. For
	 * example, two type-1 goods at 10.5 give 21.0, and a type-2 good in the same list adds
	 * nothing.
	 */
	public float getNormalGoodPrice() {
		float price = 0;
		for (int i = 0; i < list.size(); i++) {
			GoodsBean goods = list.get(i);
			if(goods.getGoods_number() > 0 && goods.getType() == 1)
			{
			price +=  goods.getGood_price() * goods.getGoods_number();
			}
		}
		return price;
	}
}
