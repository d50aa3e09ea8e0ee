package com.cz.xfqc.alipay.wx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.WeiXinPayBean;
import com.cz.xfqc.widget.MyTitleView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

/**
 * 微信支付: shows the payment handed over as "pay" (a WeiXinPayBean, price in fen) and sends it to
 * WeChat. WeChat answers through WXPayEntryActivity, which posts what 8020 to handler_ with the
 * WeChat error code in arg1 and 0 paid, 1 cancelled, 2 failed in arg2. The kind of payment
 * ("pay_type") is stored by the caller before it opens this screen.
 */
public class WeiXinPayActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	/** The same application id that WXPayEntryActivity registers. */
	private static final String APP_ID = "YOUR_WX_APP_ID";

	public static Handler handler_;

	private IWXAPI api;
	private WeiXinPayBean pay;

	private MyTitleView mMyTitleView;
	private TextView tv_pay_sub, tv_pay_detail, tv_pay_price, tv_pay_state;
	private Button btn_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_activity_pay);
		handler_ = handler;
		pay = (WeiXinPayBean) getIntent().getSerializableExtra("pay");
		findViews();
		setListeners();
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		if (pay != null) {
			tv_pay_sub.setText(pay.getSub() != null ? pay.getSub() : "");
			tv_pay_detail.setText(pay.getDetail() != null ? pay.getDetail() : "");
			// The price arrives in fen, e.g. "1250" shows as ￥12.50.
			try {
				tv_pay_price.setText("￥" + new DecimalFormat("######0.00").format(Integer.parseInt(pay.getPrice()) / 100.0));
			} catch (NumberFormatException e) {
				tv_pay_price.setText("");
			}
			sendPay();
		}
	}

	/**
	 * Hands the payment to WeChat. When WeChat does not take the request (not installed, not
	 * registered) the screen says so and the user may try again.
	 */
	private void sendPay() {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.packageValue = "Sign=WXPay";
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = pay.getOrder_number();
		tv_pay_state.setText("正在跳转微信支付…");
		if (!api.sendReq(req)) {
			tv_pay_state.setText("微信支付未完成，请稍后重试");
			btn_pay.setVisibility(View.VISIBLE);
		} else {
			btn_pay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.WEIXN_PAY_BACK:
			if (msg.arg1 == 0 && msg.arg2 == 0) {
				// Paid: the result screen has told the paying screen; nothing is left to do here.
				finish();
			} else if (msg.arg2 == 1) {
				tv_pay_state.setText("支付取消");
				btn_pay.setVisibility(View.VISIBLE);
			} else {
				tv_pay_state.setText("支付失败");
				btn_pay.setVisibility(View.VISIBLE);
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
		mMyTitleView.setTitle("微信支付");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		tv_pay_sub = (TextView) findViewById(R.id.tv_pay_sub);
		tv_pay_detail = (TextView) findViewById(R.id.tv_pay_detail);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
		btn_pay = (Button) findViewById(R.id.btn_pay);
	}

	@Override
	protected void setListeners() {
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pay != null) {
					sendPay();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler_ == handler) {
			handler_ = null;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
