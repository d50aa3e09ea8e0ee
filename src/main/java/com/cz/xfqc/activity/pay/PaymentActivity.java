/*
 * Runs the account balance recharge screen. onCreate reads the extras, then findViews switches the
 * layout from the order panel to the recharge list and requests the available amounts with request
 * code 1001. handleMsg fills the list from the reply and preselects the first entry, and the
 * adapter's SEND_CHECK_RECHARGE_TYPE messages change the selection later. The payment rows set
 * pay_type, and confirm sends the selected amount to the Alipay or WeChat path, which both build
 * the trade number the same way. The public static handler_ finishes this screen when it gets
 * FINISH_ACTIVITY with arg1 210.
 */
package com.cz.xfqc.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.AcconutRechargeListAdapter;
import com.cz.xfqc.alipay.AliaPayBean;
import com.cz.xfqc.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.AccountRechargeMoneyBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WeiXinPayBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UIUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName PaymentActivity.java
 * @Description 支付界面
 *
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener{
	private Context mContext;
	private List<String> listCode;
	private MyTitleView mMyTitleView;
	//所需金币数
	private TextView tv_need_gold;
	//支付方式布局：支付宝，微信，充值卡
	private LinearLayout lay_zhifubao, lay_weiixn, lay_card;
	//支付方式选择：支付宝，微信，充值卡
	private CheckBox cb_zhifubao, cb_weixin, cb_card;
	//兑换码列表
	private ListView list_code;
	//确认购买
	private Button confirm_pay;
	//订单支付
	private LinearLayout lay_pay_order;
	//账户充值
	private View list_account_recharge;
	private Intent intent;
	private Bundle bundle;

	/**
	 * The value is kept in step with the check boxes, because onClick always calls setClick with
	 * the same number it stores here.
	 */
	private int pay_type = 1; // 支付方式：1 支付宝支付 2 微信支付 3 充值卡
	
	public static Handler handler_;
	private Handler ownHandler_;
	
	private ListView lv_recharge_type;
	private ArrayList<AccountRechargeMoneyBean> list;
	private AcconutRechargeListAdapter adapter;
	private AccountRechargeMoneyBean rechargeMoney_type;
	private TextView tv_price;
	private String out_trade_no = "";// 流水号
	private String subject;
	private String sub;
	private String notify_url;
	private double total_fee;
	private HashMap<String, String> map_= new HashMap<String, String>();
	
	private DecimalFormat df;
	private Double money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		mContext = this;
		df = new DecimalFormat("######0.00");
		intent = getIntent();
		bundle = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so this line requires a
		// bundle; the cast is unchecked, so it needs a list of strings under "codes".
		listCode = (List<String>) bundle.getSerializable("codes");
		// getDouble gives 0.0 when "money" is absent; truePayWX overwrites this field with the
		// selected price anyway.
		money = bundle.getDouble("money");
		// The preference is written as 1 to match the field's starting value; this class does not
		// read it back.
		PreferencesManager.getInstance().putInt("pay_type", 1);
		// findViews must run first because setListeners and setClick use the views it looks up; it
		// also starts the amount request.
		findViews();
		setListeners();
		setClick(1);
		initData();
		
		//1111 微信支付回调
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {
					case HandlerCode.FINISH_ACTIVITY:
						//微信支付回调
						if(msg.arg1 == 210){
							//支付成功
							finish();
						}
						break;
						
					default:
						break;
				}
			}
		};
		// Keeping this instance's own handler lets onDestroy clear the static field only while it
		// still points here, so a newer PaymentActivity that replaced handler_ keeps its handler.
		ownHandler_ = handler_;
	}
	
	@Override
	protected void onDestroy() {
		// Dropping pending messages stops a late FINISH_ACTIVITY from reaching a destroyed
		// activity.
		ownHandler_.removeCallbacksAndMessages(null);
		if (handler_ == ownHandler_) {
			handler_ = null;
		}
		super.onDestroy();
	}
	
	private void initData() {
		
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		
		case HandlerCode.SUCCESS:
			if(msg.arg1 == 1001){ // 获取账户充值面额
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				List<AccountRechargeMoneyBean> money_list = GsonUtil.getAccountRechargeMoneyBeanList(result.getData());
				// An empty or null reply returns early and leaves the current list and price as
				// they were.
				if(money_list == null || money_list.size() == 0){
					return;
				}

				// 每行三项，按行数设置列表高度
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_recharge_type
						.getLayoutParams();
				// This is ceiling division into rows of three. For example, 7 items give 7/3 = 2
				// plus 1 = 3 rows, and 6 items give exactly 2 rows.
				params.height = (money_list.size() % 3 == 0 ? 0 : 1)
						+ money_list.size() / 3;
				// Each row is 50dp, so 3 rows set the list height to 150dp converted to pixels.
				params.height = UIUtil.dip2px(this,50) * params.height;
				lv_recharge_type.setLayoutParams(params);
				// 选择其中一项进行充值
				money_list.get(0).setChenked(true);
				//使用选中的项
				rechargeMoney_type = money_list.get(0);
				if(rechargeMoney_type != null){
					tv_price.setText("售价："+ rechargeMoney_type.getPrise() + "元");
				}
				// The same list instance is refilled instead of being replaced, because the
				// SEND_CHECK_RECHARGE_TYPE branch indexes into it.
				list.clear();
				list.addAll(money_list);
				adapter.setData(list);
				adapter.notifyDataSetChanged();
			}
			break;
			
		case HandlerCode.SEND_CHECK_RECHARGE_TYPE: // 切换点击的状态
			rechargeMoney_type = (AccountRechargeMoneyBean) msg.obj;
			if(rechargeMoney_type != null){
				tv_price.setText("售价："+ rechargeMoney_type.getPrise() + "元");
			}
			// arg1 is the index of the clicked entry. Every other entry is unchecked, and the
			// clicked entry keeps the state it already has.
			int p = msg.arg1;
			for (int i = 0; i < list.size(); i++) {
				if (i != p) {
					list.get(i).setChenked(false);
				}
			}
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			break;
			
		case HandlerCode.FAIL:
			// Only a failed 1001 request raises a toast, and only when the message carries a text.
			if(msg.arg1 == 1001){
				if(msg.obj != null){
					showToastMsg(msg.obj.toString());
				}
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
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("订单支付");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_need_gold = (TextView) findViewById(R.id.tv_need_gold);
		lay_zhifubao = (LinearLayout) findViewById(R.id.lay_zhifubao);
		lay_weiixn = (LinearLayout) findViewById(R.id.lay_weiixn);
		lay_card = (LinearLayout) findViewById(R.id.lay_card);
		cb_zhifubao = (CheckBox) findViewById(R.id.cb_zhifubao);
		cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
		cb_card = (CheckBox) findViewById(R.id.cb_card);
		list_code = (ListView) findViewById(R.id.list_code);
		confirm_pay = (Button) findViewById(R.id.confirm_pay);
		list_code.setEnabled(false);
		list_code.setFocusable(false);
		
		lay_pay_order =  (LinearLayout)findViewById(R.id.lay_pay_order);
		list_account_recharge = findViewById(R.id.list_account_recharge);
		lv_recharge_type = (ListView) findViewById(R.id.lv_recharge_type);
		tv_price = (TextView) findViewById(R.id.tv_price);
		
		
		// This overrides the title set above, so the screen always opens as a balance recharge.
		mMyTitleView.setTitle("账户余额充值");
		list_account_recharge.setVisibility(View.VISIBLE);
		lay_pay_order.setVisibility(View.GONE);
		list = new ArrayList<AccountRechargeMoneyBean>();
		// The adapter gets the base handler, not handler_, so its selection messages arrive in
		// handleMsg.
		adapter = new AcconutRechargeListAdapter(this, handler);
		lv_recharge_type.setAdapter(adapter);
		getData();
	}
	
	private void getData(){
		// Request code 1001 is what the SUCCESS and FAIL branches of handleMsg test for.
		ConsoleApi.consoleProt(handler,context,1001,
				null, null,URLS.GET_ALL_MONEY); // 获取账户充值面额
	}

	/**
	 * 设置点击的状态
	 * @param i
	 */
	private void setClick(int i) {
		// Values other than 1 to 3 leave all three boxes unchanged.
		switch (i) {
		case 1:
			cb_zhifubao.setChecked(true);
			cb_weixin.setChecked(false);
			cb_card.setChecked(false);
			break;
		case 2:
			cb_zhifubao.setChecked(false);
			cb_weixin.setChecked(true);
			cb_card.setChecked(false);
			break;
		case 3:
			cb_zhifubao.setChecked(false);
			cb_weixin.setChecked(false);
			cb_card.setChecked(true);
			break;
		}
	}
	
	@Override
	protected void setListeners() {
		lay_zhifubao.setOnClickListener(this);
		lay_weiixn.setOnClickListener(this);
		lay_card.setOnClickListener(this);
		confirm_pay.setOnClickListener(this);
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_zhifubao:
			setClick(1);
			pay_type = 1;
			break;
		case R.id.lay_weiixn:
			setClick(2);
			pay_type = 2;
			break;
		case R.id.lay_card:
			setClick(3);
			pay_type = 3;
			break;
		case R.id.confirm_pay: //点击确认购买
			// Only types 1 and 2 start a payment; with type 3 selected, the confirm click has no
			// effect.
			switch (pay_type) {
			case 1:
				truePayAli();
				break;
			case 2:
				truePayWX();
				break;
			}
			break;
		}
	}
	/**
	 * 支付宝
	 */
	private void truePayAli() {
		// Clicks are ignored until the amount list has loaded and an entry is selected.
		if (rechargeMoney_type == null) {
			return;
		}
		AliaPayBean aliaPayBean = new AliaPayBean();
		UserDBUtils dbUtils = new UserDBUtils(context);
		UserBean user = dbUtils.getDbUserData();
		// Example: current time T in milliseconds, item id 5 and user id 42 give "TM5M423". The
		// trailing "3" is joined directly onto the user id.
		out_trade_no = new Date().getTime()
		+ "M"
		+ rechargeMoney_type.getId()
		+ "M"
		+ user.getId()+"3";
		aliaPayBean.setOut_tra_no(out_trade_no);
		// map_ is a field reused across clicks, so each click overwrites the same two keys.
		map_.put("price", rechargeMoney_type.getPrise());
		map_.put("sub", "充值金额:￥"+ rechargeMoney_type.getMoney() + "需支付：￥" + rechargeMoney_type.getPrise());
		aliaPayBean.setAlipayData_(map_);
		aliaPayBean.setType("1");
		setpaymentAli_(aliaPayBean);  //调用支付API
		checkPay();
	}
	/**
	 * 微信
	 */
	private void truePayWX() {
		if (rechargeMoney_type == null) {
			return;
		}
		WeiXinPayBean weiXinPayBean = new WeiXinPayBean();
		float price = 0;
		// A price string that is not numeric throws NumberFormatException here.
		money = Double.parseDouble(rechargeMoney_type.getPrise());
		if (money != null) {
			// This converts yuan to the smallest unit. For example, "12.5" becomes 1250.0f, and a
			// float error such as 0.29 × 100 = 28.999998 is corrected by Math.round to 29.
			price = Float.parseFloat(money +"")*100;
		}
		weiXinPayBean.setPrice(Math.round(price) +"");
		UserDBUtils dbUtils = new UserDBUtils(context);
		UserBean user = dbUtils.getDbUserData();
		out_trade_no = new Date().getTime()
		+ "M"
		+ rechargeMoney_type.getId()
		+ "M"
		+ user.getId()+"3";
		weiXinPayBean.setOrder_number(out_trade_no);
		weiXinPayBean.setDetail("充值金额:￥"+ rechargeMoney_type.getMoney() + "需支付：￥" + rechargeMoney_type.getPrise());
		weiXinPayBean.setSub("账户余额充值");
		weiXinPayBean.setType_(1);
		Bundle b =new Bundle();
		b.putSerializable("pay", weiXinPayBean);
		jumpToPage(WeiXinPayActivity.class,b, false);// 跳转到充值
	}
	
}
