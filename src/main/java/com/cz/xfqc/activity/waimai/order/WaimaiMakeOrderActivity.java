/*
 * onCreate reads the foods, fills the rows and the running sums, then asks for the shop detail.
 * The reply arrives in handleMsg, which stores the shop and its send fee and recomputes the total.
 * That recompute is the only thing that can enable submit. onResume reloads the chosen address
 * from the local store each time the screen returns. The send time arrives as a handler message
 * from the time popup, and the note comes back as an activity result. submit checks the start
 * price, address and time before posting. On success it clears the shop's cart and opens payment.
 */
package com.cz.xfqc.activity.waimai.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.waimai.ChooseTakeoutAddressActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.bean.FoodShop;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.TAkeoutAddressDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.popwin.WaimaiChooseSendTimePop;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖确认下单: shows the foods handed over as "foods" (with their number set) for the shop
 * "shopId", the takeout address last chosen (ChooseTakeoutAddressActivity keeps it as the local
 * default), the send time and a note, and submits the order. Below the shop's start price the
 * order is refused. A submitted order goes on to payment as order type "2".
 */
public class WaimaiMakeOrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

	private Context context;
	private MyTitleView mMyTitleView;
	private View lay_addr, lay_send_time, lay_remark;
	private TextView tv_addr_name, tv_addr, tv_send_time, tv_remark, tv_shop_name, tv_box_fee,
			tv_ship_fee, tv_total, tv_qisong_tip;
	private LinearLayout ll_foods;
	private Button btn_submit;

	/**
	 * setFoods must run before setTotal, since setFoods fills the foodPrice and boxFee that
	 * setTotal prints.
	 */
	private List<FoodBean> foods;
	private String shopId;
	private FoodShop shop;
	private AddressBean address;
	/**
	 * Both start empty. submit refuses an empty sendTime, but sends ps as it is.
	 */
	private String sendTime = "";
	private String ps = "";
	/**
	 * foodPrice and boxFee are sums of price × number and box_fee × number over the foods. shipFee
	 * stays 0 until the shop detail is parsed.
	 */
	private float foodPrice, boxFee, shipFee;
	/**
	 * Prints two decimals with at least one integer digit, for example 3.5 → "3.50" and 0.456 →
	 * "0.46".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waimai_activity_make_order);
		context = this;
		// A missing extra becomes an empty list, so setFoods and the JSON in submit still work and
		// the total shows ￥0.00.
		foods = (List<FoodBean>) getIntent().getSerializableExtra("foods");
		if (foods == null) {
			foods = new ArrayList<FoodBean>();
		}
		shopId = getIntent().getStringExtra("shopId");
		findViews();
		setListeners();
		setFoods();
		// This runs before the shop loads, so the submit button starts disabled.
		setTotal();
		getShopDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every return, so an address picked on the chooser shows at once.
		address = new TAkeoutAddressDBUtils(context).getDbLocalSetDefalut();
		// An address without addr counts as none. The field is cleared so submit asks for an
		// address.
		if (address != null && address.getAddr() != null) {
			String name = (address.getReceiver_name() != null ? address.getReceiver_name() : "") + " "
					+ (address.getPhone() != null ? address.getPhone() : "");
			tv_addr_name.setText(name.trim());
			tv_addr.setText(address.getAddr() + (address.getDetail_addr() != null ? address.getDetail_addr() : ""));
		} else {
			address = null;
			tv_addr_name.setText("");
			tv_addr.setText("请选择收货地址");
		}
	}

	/** 商家基本信息: start price, send fee and opening hours. */
	private void getShopDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", "" + shopId);
		map.put("succ_code", HandlerCode.GET_SHOPDETAILS_SUCC);
		map.put("fail_code", HandlerCode.GET_SHOPDETAILS_FAIL);
		// The success and fail codes in the map are the msg.what values that handleMsg switches on
		// for this reply.
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.GET_FOOD_SHOP_DETAIL);
	}

	private void setFoods() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Clears the rows and zeroes the sums first, so a second call rebuilds them instead of
		// adding to them.
		ll_foods.removeAllViews();
		foodPrice = 0;
		boxFee = 0;
		for (int i = 0; i < foods.size(); i++) {
			FoodBean food = foods.get(i);
			View row = inflater.inflate(R.layout.waimai_item_make_order_food, null);
			// A standard is appended in brackets. For example, a name of Rice with a standard of
			// large shows as "Rice(large)".
			String stand = !StringUtil.isNullOrEmpty(food.getStandard()) ? "(" + food.getStandard() + ")" : "";
			((TextView) row.findViewById(R.id.tv_name)).setText((food.getName() != null ? food.getName() : "") + stand);
			((TextView) row.findViewById(R.id.tv_num)).setText("x" + food.getNumber());
			((TextView) row.findViewById(R.id.tv_price)).setText("￥" + df.format(food.getPrice() * food.getNumber()));
			ll_foods.addView(row);
			// For example, price 12.5 and number 2 gives a row of ￥25.00 and adds 25 to foodPrice.
			foodPrice += food.getPrice() * food.getNumber();
			boxFee += food.getBox_fee() * food.getNumber();
		}
	}

	/** The total and the start-price check; the shop's numbers count once it has loaded. */
	private void setTotal() {
		tv_box_fee.setText("￥" + df.format(boxFee));
		tv_ship_fee.setText("￥" + df.format(shipFee));
		tv_total.setText("合计：￥" + df.format(foodPrice + boxFee + shipFee));
		// The start-price check uses foodPrice alone, without box or send fees. For example, a
		// limit of 20 and foodPrice 15 shows "还差￥5.00起送" and keeps submit off.
		float limit = getStartLimit();
		// Until the shop detail arrives, submit stays off whatever the price.
		if (shop == null) {
			tv_qisong_tip.setText("");
			btn_submit.setEnabled(false);
		} else if (foodPrice < limit) {
			tv_qisong_tip.setText("还差￥" + df.format(limit - foodPrice) + "起送");
			btn_submit.setEnabled(false);
		} else {
			tv_qisong_tip.setText("");
			btn_submit.setEnabled(true);
		}
	}

	private float getStartLimit() {
		return shop != null ? parseMoney(shop.getStart_ship_limit()) : 0;
	}

	/**
	 * A null, empty or non-numeric value reads as 0, so a shop without a start limit has no
	 * minimum and one without a send fee adds nothing.
	 */
	private static float parseMoney(String s) {
		try {
			return StringUtil.isNullOrEmpty(s) ? 0 : Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void submit() {
		// Returns without a message, since the button is already disabled while shop is null.
		if (shop == null) {
			return;
		}
		// The start price is checked again here as well as in setTotal.
		if (foodPrice < getStartLimit()) {
			showToastMsg("未达到起送价￥" + shop.getStart_ship_limit() + "，请再选些菜品");
			return;
		}
		if (address == null) {
			showToastMsg("请选择收货地址");
			return;
		}
		if (StringUtil.isNullOrEmpty(sendTime)) {
			showToastMsg("请选择送餐时间");
			return;
		}
		// This needs a user stored locally, because its id goes straight into the request.
		UserBean user = new UserDBUtils(context).getDbUserData();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", "" + user.getId());
		map.put("shopId", "" + shopId);
		map.put("name", address.getReceiver_name());
		map.put("phone", address.getPhone());
		// The address is joined the same way as it is shown in onResume.
		map.put("address", address.getAddr() + (address.getDetail_addr() != null ? address.getDetail_addr() : ""));
		map.put("lat", address.getLat());
		map.put("lot", address.getLot());
		map.put("sendTime", sendTime);
		map.put("descr", ps);
		// The foods go out as JSON, each with the number set on it.
		map.put("foods", GsonUtil.getJson(foods));
		map.put("succ_code", HandlerCode.ORDER_SUBMIT_SUCC);
		map.put("fail_code", HandlerCode.ORDER_SUBMIT_FAIL);
		// Stays off until the reply, so one tap makes one order.
		btn_submit.setEnabled(false);
		showProgressDialog();
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.WAIMAI_ORDER_SUBMIT);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_SHOPDETAILS_SUCC:
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			// If the data does not parse, shop stays null, and setTotal then keeps submit
			// disabled.
			shop = (FoodShop) GsonUtil.getObject(result.getData(), FoodShop.class);
			if (shop != null) {
				tv_shop_name.setText(shop.getName() != null ? shop.getName() : "");
				// This is the only place shipFee is set, so the send fee shows ￥0.00 until here.
				shipFee = parseMoney(shop.getShip_fee());
			}
			setTotal();
			break;
		case HandlerCode.GET_SHOPDETAILS_FAIL:
			// On failure shop stays null, so submit stays off and the send-time row does nothing.
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.ORDER_SUBMIT_SUCC:
			dismissProgressDialog();
			WaimaiOrderBean order = (WaimaiOrderBean) GsonUtil.getObject(((ResultBaseBean) msg.obj).getData(),
					WaimaiOrderBean.class);
			// The shop's cart is used up by the order.
			new WaimaiFoodDBUtils(context).deleteGoodInStore(shopId);
			// Without a parsed order no payment screen opens, but the cart is already cleared and
			// the screen still closes.
			if (order != null) {
				OrderBean bean = new OrderBean();
				bean.setSum(order.getSum());
				bean.setOrder_number(order.getCode());
				bean.setOrder_type("2");
				Bundle b = new Bundle();
				b.putSerializable("order", bean);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, GoodOrderPayActivity.class);
				startActivity(intent);
			}
			// Closing here means going back from payment does not return to this form.
			finish();
			break;
		case HandlerCode.ORDER_SUBMIT_FAIL:
			dismissProgressDialog();
			// Re-enables submit if the shop and price still allow it, so the order can be sent
			// again after an error.
			setTotal();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.CHOOSE_FOOD_SEND_TIME:
			// 配送时间
			if (msg.obj != null) {
				// The popup sends the chosen time as msg.obj, and this string is later sent as
				// sendTime.
				sendTime = msg.obj.toString();
				tv_send_time.setText(sendTime);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// WaimaiMakeOrderEditActivity hands the note back with result code 111.
		if (resultCode == 111 && data != null) {
			ps = data.getStringExtra("ps");
			tv_remark.setText(ps);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_addr:
			startActivity(new Intent(context, ChooseTakeoutAddressActivity.class));
			break;
		case R.id.lay_send_time:
			// The picker needs the shop's start and end times, so a tap before the shop loads does
			// nothing.
			if (shop != null) {
				WaimaiChooseSendTimePop pop = new WaimaiChooseSendTimePop(context, handler, shop.getStart_time(),
						shop.getEnd_time());
				// Anchored to the root layout at the bottom centre of the screen.
				pop.showAtLocation((View) findViewById(R.id.lay_make_order), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.lay_remark:
			Intent intent = new Intent(context, WaimaiMakeOrderEditActivity.class);
			intent.putExtra("ps", ps);
			// The current note is passed in so the edit screen can start from it.
			startActivityForResult(intent, 111);
			break;
		case R.id.btn_submit:
			submit();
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
		mMyTitleView.setTitle("确认下单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		lay_addr = findViewById(R.id.lay_addr);
		lay_send_time = findViewById(R.id.lay_send_time);
		lay_remark = findViewById(R.id.lay_remark);
		tv_addr_name = (TextView) findViewById(R.id.tv_addr_name);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_send_time = (TextView) findViewById(R.id.tv_send_time);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_box_fee = (TextView) findViewById(R.id.tv_box_fee);
		tv_ship_fee = (TextView) findViewById(R.id.tv_ship_fee);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_qisong_tip = (TextView) findViewById(R.id.tv_qisong_tip);
		ll_foods = (LinearLayout) findViewById(R.id.ll_foods);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	protected void setListeners() {
		lay_addr.setOnClickListener(this);
		lay_send_time.setOnClickListener(this);
		lay_remark.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
