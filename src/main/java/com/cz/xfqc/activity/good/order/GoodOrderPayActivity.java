/*
 * Lets the user pay for the order passed in the intent extra "order" by picking one of four
 * payment rows and pressing the pay button. onCreate stores a pay_type preference from the order
 * type, shows the price, and publishes the static instance and handler_ so other screens can close
 * it. onResume reloads the user to show the balance. goodOrderPay dispatches on the selected type:
 * the Ali branch hands a bean to setpaymentAli_, the WeiXin branch starts WeiXinPayActivity, and
 * the balance branch verifies the pay password before payYue. handleMsg switches on the codes each
 * request map names as succ_code and fail_code.
 */
package com.cz.xfqc.activity.good.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc.alipay.AliaPayBean;
import com.cz.xfqc.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WeiXinPayBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.paypwd.GridPasswordView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodOrderPayActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener{

	private Context mContext;
	private MyTitleView mMyTitleView;
	LinearLayout ll_pay_zhifubao;
	LinearLayout ll_pay_weixin;
	LinearLayout ll_pay_yinlian;
	LinearLayout ll_pay_yue;
	Button btn_zhifu;
	private ImageView iv_pay_zhifubao,iv_pay_weixin,iv_pay_yinlian,iv_pay_yue;
	private TextView tv_yue_e,addorder_price;

	private UserBean user;

	OrderBean order;
	/** 支付方式 支付宝支付 微信支付  银联刷卡  余额支付*/
	private int type = 1;
	/**
	 * Static so another screen can post FINISH_ACTIVITY here; onDestroy sets it back to null, so
	 * senders must check it first.
	 */
	public static Handler handler_;

	/**
	 * Refers to the most recently created screen; onDestroy clears it only while it still points
	 * at the screen being destroyed.
	 */
	public static GoodOrderPayActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_goodorder_pay);
		mContext=this;

		order= (OrderBean) getIntent().getSerializableExtra("order");

		user=new UserDBUtils(mContext).getDbUserData();

		if (order!=null) {
			// Order type "1" stores pay_type 2 and any other type stores 3, the same 2/3 split
			// used for the payment bean types in goodOrderPay; it is written before any payment
			// flow starts.
			PreferencesManager.getInstance().putInt("pay_type", order.getOrder_type().equals("1")?2:3);
		}

		instance=this;

		findViews();

		setListeners();
		// The pattern always gives two decimals and at least one integer digit, e.g. 5 shows as
		// "5.00" and 0.5 as "0.50".
		DecimalFormat df=new DecimalFormat("######0.00");
		addorder_price.setText("￥" + df.format(order.getSum()));

		handler_=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case HandlerCode.FINISH_ACTIVITY:

					// Only arg1 210 closes the screen; other FINISH_ACTIVITY messages are ignored.
					if (msg.arg1 == 210) { //支付成功之后
						finish();
					}

					break;

				default:
					break;
				}

			}

		};
	}

	@Override
	protected void onDestroy() {
		// Comparing with this stops an older screen, destroyed after a newer one was created, from
		// clearing the newer one's static references.
		if (instance == this) {
			instance = null;
			handler_ = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading on every resume updates the balance label after the user returns from a
		// payment or password screen.
		refreshUser();
	}

	private void refreshUser() {

		UserBean user=new UserDBUtils(this).getDbUserData();

		if (!UserUtil.isLogin(context)) {
			finish();
		}
		Map<String,Object> map=new HashMap<>();
		// The id comes from the locally stored user; handleMsg receives the reply as
		// REFRESH_USER_SUCC or REFRESH_USER_FAIL.
		map.put("id", ""+user.getId());
		map.put("succ_code", HandlerCode.REFRESH_USER_SUCC);
		map.put("fail_code", HandlerCode.REFRESH_USER_FAIL);
		ConsoleApi.consoleProt(handler, context, 20, map, null, URLS.REFRESH_USER);

	}

	/**
	 * Asks for confirmation before leaving: the left button dismisses the dialog and closes the
	 * screen, and the right one only dismisses it. Both the back key and the title's left button
	 * call it.
	 */
	public void showFreeDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,编辑框，按钮处等
		window.setContentView(R.layout.dialog_delete_order);
		((TextView)window.findViewById(R.id.tv_title)).setText("您确定要放弃支付吗？");
		Button left=((Button)window.findViewById(R.id.btn_left));
		left.setText("放弃");
		Button right=((Button)window.findViewById(R.id.btn_right));
		right.setText("继续");


		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				finish();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each payment row shows only its own check image and sets type: first row 1, second 2,
		// third 3, balance row 4. The pay button acts on the last type chosen, which starts at 1
		// to match the check image shown by findViews.
		switch (v.getId()) {
		case R.id.ll_pay_zhifubao:
			iv_pay_zhifubao.setVisibility(View.VISIBLE);
			iv_pay_weixin.setVisibility(View.INVISIBLE);
			iv_pay_yinlian.setVisibility(View.INVISIBLE);
			iv_pay_yue.setVisibility(View.INVISIBLE);
			type=1;
			break;
		case R.id.ll_pay_weixin:
			iv_pay_weixin.setVisibility(View.VISIBLE);
			iv_pay_zhifubao.setVisibility(View.INVISIBLE);
			iv_pay_yinlian.setVisibility(View.INVISIBLE);
			iv_pay_yue.setVisibility(View.INVISIBLE);
			type=2;
			break;
		case R.id.ll_pay_yinlian:
			iv_pay_yinlian.setVisibility(View.VISIBLE);
			iv_pay_zhifubao.setVisibility(View.INVISIBLE);
			iv_pay_weixin.setVisibility(View.INVISIBLE);
			iv_pay_yue.setVisibility(View.INVISIBLE);
			type=3;
			break;
		case R.id.ll_pay_yue:
			iv_pay_yue.setVisibility(View.VISIBLE);
			iv_pay_zhifubao.setVisibility(View.INVISIBLE);
			iv_pay_yinlian.setVisibility(View.INVISIBLE);
			iv_pay_weixin.setVisibility(View.INVISIBLE);
			type=4;
			break;
		case R.id.btn_zhifu:

			goodOrderPay();

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 reacts only to the first key-down, so holding back does not stack
		// dialogs; returning true stops the default finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			showFreeDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 订单支付 */
	private void goodOrderPay() {

		//支付宝
		if (type==1) {

			// The trade number joins order number and type, e.g. "A100" with type "1" gives
			// "A1001". Order type "1" picks the goods-order subject and bean type "2"; any other
			// type picks the takeout subject and "3".
			AliaPayBean aliaPayBean=new AliaPayBean();

			new UserDBUtils(context).getDbUserData();

			HashMap<String, String> map_ = new HashMap<>();
			aliaPayBean.setAlipayData_(map_);
			aliaPayBean.setOut_tra_no(order.getOrder_number()+order.getOrder_type());
			map_.put("price", ""+order.getSum());//支付总额
			if ("1".equals(order.getOrder_type())) {
				map_.put("sub", "商品订单:"+order.getOrder_number()+",合计:"+order.getSum());//主题
				aliaPayBean.setType("2");
			}else {
				map_.put("sub", "外卖订单:"+order.getOrder_number()+",合计:"+order.getSum());//主题
				aliaPayBean.setType("3");
			}
			setpaymentAli_(aliaPayBean);

			checkPay();
		}
		//微信
		else if (type==2) {
			WeiXinPayBean weixin=new WeiXinPayBean();
			// Appending "_" and the current milliseconds gives each attempt its own number, e.g.
			// "A1001_" followed by the timestamp.
			weixin.setOrder_number(order.getOrder_number()+order.getOrder_type()+"_"+new Date().getTime());
			// The price is sent as a whole number of hundredths. A sum of 12.5 becomes BigDecimal
			// "12.5", which is moved two places to 1250 and sent as "1250". Going through
			// String.valueOf keeps the double's binary fraction digits out of the result.
			weixin.setPrice(""+new BigDecimal(String.valueOf(order.getSum())).movePointRight(2).intValue());
			if ("1".equals(order.getOrder_type())) {
				weixin.setSub("商品订单支付");
				weixin.setDetail("商品订单:"+order.getOrder_number()+",合计:"+order.getSum());
				weixin.setType_(2);
			}else {
				weixin.setSub("外卖订单支付");
				weixin.setDetail("外卖订单:"+order.getOrder_number()+",合计:"+order.getSum());
				weixin.setType_(3);
			}

			Intent intent=new Intent(mContext,WeiXinPayActivity.class);
			intent.putExtra("pay",weixin);
			startActivity(intent);
		}
		//余额
		else if (type==4) {

			UserBean user=new UserDBUtils(context).getDbUserData();

			//检查是否设置支付密码
			if (StringUtil.isNullOrEmpty(user.getPay_password())) {
				showDialog(context);
			} else {
				//不为空，输入支付密码
				payDialog(context);
			}
		}
	}

	/**
	 * Static, so it works on whatever context is passed in; the confirm button dismisses the
	 * dialog and opens SetPayPwdFristActivity on that context.
	 */
	public static void showDialog(final Context context){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,编辑框，按钮处等
		window.setContentView(R.layout.dialog_good_pay_hint);

		Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				Intent intent=new Intent(context,SetPayPwdFristActivity.class);
				context.startActivity(intent);
			}
		});



	}


	public void payDialog(final Context context){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the password grid
		// inside the dialog.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 设置窗口里的内容,编辑框，按钮处等
		window.setContentView(R.layout.dialog_good_pay_pwd);

		final GridPasswordView gridPasswordView1 = (GridPasswordView) window.findViewById(R.id.gridPasswordView1);

		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling also finishes the context, which is cast to BaseActivity; callers
				// pass this screen's context.
				dlg.dismiss();

				((BaseActivity)context).finish();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order: empty, not exactly six characters, not logged in. Each
				// failure leaves the dialog open for another try. Only when all pass is the
				// password sent to VERIFY_PAY_PWD and the dialog dismissed. The progress dialog
				// stays up until handleMsg handles the reply.
				if (StringUtil.isNullOrEmpty(gridPasswordView1.getPassWord())) {
					showToastMsg("请输入密码");
				}else if (gridPasswordView1.getPassWord().length()!=6) {
					showToastMsg("请输入6位密码");
				}else if (!UserUtil.isLogin(context)) {
					jumpToPage(LoginAndRegisterActivity.class);
				}else {
					user=new UserDBUtils(context).getDbUserData();

					showProgressDialog();

					Map<String,Object> map=new HashMap<>();
					map.put("id", ""+user.getId());//用户id
					map.put("payPassword",gridPasswordView1.getPassWord());
					map.put("succ_code", HandlerCode.VERFY_PWD_SUCC);
					map.put("fail_code", HandlerCode.VERFY_PWD_FAIL);
					ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.VERIFY_PAY_PWD);

					dlg.dismiss();
				}
			}

		});
	}

	/** 支付余额 */
	public void payYue()
	{
		// The order code joins number and type the same way as the Ali trade number. Disabling the
		// pay button blocks a second submit until the SUCCESS or FAIL case in handleMsg turns it
		// back on.
		new UserDBUtils(this).getDbUserData();
		Map<String, Object> map = new HashMap<>();
		map.put("code", order.getOrder_number()+order.getOrder_type());//订单编号
		ConsoleApi.consoleProt(handler, context, 20, map,null, URLS.ORDER_PAY_YUE);
		btn_zhifu.setClickable(false);
	}


	@Override
	protected void handleMsg(Message msg) {
		ResultBaseBean result;
		switch (msg.what) {

		// A verified password leads straight into payYue with the progress dialog still showing.
		case HandlerCode.VERFY_PWD_SUCC:
			payYue();
			break;
		case HandlerCode.VERFY_PWD_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			if (msg.obj!=null) {
				showToastMsg(msg.obj.toString());
			}
			btn_zhifu.setClickable(true);
			break;
		case HandlerCode.REFRESH_USER_SUCC:
			result=(ResultBaseBean) msg.obj;
		// The parsed user replaces the field, so later reads of user see the refreshed data whose
		// balance is shown below.
		user=(UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
		tv_yue_e.setText("(账户余额："+user.getMoney()+"元)");
			break;
		case HandlerCode.REFRESH_USER_FAIL:
			if (msg.obj!=null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		// A non-null result closes the screen after showing its description; a null one leaves the
		// screen open with the pay button enabled again.
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			result =(ResultBaseBean) msg.obj;
			if (result!=null) {
				showToastMsg(result.getDesc());

				finish();
			}

			btn_zhifu.setClickable(true);
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {

		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("支付订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		iv_pay_zhifubao=(ImageView) findViewById(R.id.iv_pay_zhifubao);
		iv_pay_weixin=(ImageView) findViewById(R.id.iv_pay_weixin);
		iv_pay_yinlian=(ImageView) findViewById(R.id.iv_pay_yinlian);
		iv_pay_yue=(ImageView) findViewById(R.id.iv_pay_yue);

		addorder_price=(TextView) findViewById(R.id.addorder_price);

		ll_pay_zhifubao=(LinearLayout) findViewById(R.id.ll_pay_zhifubao);
		ll_pay_weixin=(LinearLayout) findViewById(R.id.ll_pay_weixin);
		ll_pay_yinlian=(LinearLayout) findViewById(R.id.ll_pay_yinlian);
		ll_pay_yue=(LinearLayout) findViewById(R.id.ll_pay_yue);

		btn_zhifu=(Button) findViewById(R.id.btn_zhifu);

		tv_yue_e=(TextView) findViewById(R.id.tv_yue_e);

		iv_pay_zhifubao.setVisibility(View.VISIBLE);
		iv_pay_weixin.setVisibility(View.INVISIBLE);
		iv_pay_yinlian.setVisibility(View.INVISIBLE);
		iv_pay_yue.setVisibility(View.INVISIBLE);
		
	}

	@Override
	protected void setListeners() {
		ll_pay_zhifubao.setOnClickListener(this);
		ll_pay_weixin.setOnClickListener(this);
		ll_pay_yinlian.setOnClickListener(this);
		ll_pay_yue.setOnClickListener(this);
		btn_zhifu.setOnClickListener(this);
		
	}

	@Override
	public void onLeftBtnClick() {
		showFreeDialog();
	}

}
