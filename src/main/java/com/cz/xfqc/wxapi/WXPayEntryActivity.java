/*
 * Receives the WeChat pay result and shows success, cancellation or failure on a result screen.
 * onCreate reads pay_type from preferences to pick the label, then hands the launch intent to the
 * WeChat API, which calls back onResp; onNewIntent repeats this for later intents. onResp stores
 * errCode, fills the views, posts WEIXN_PAY_BACK to WeiXinPayActivity's static handler and sets
 * what the button does. After a success, finishing posts FINISH_ACTIVITY to the PaymentActivity
 * and GoodOrderPayActivity handlers once, with successNotified as the guard.
 */
package com.cz.xfqc.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.pay.PaymentActivity;
import com.cz.xfqc.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.widget.MyTitleView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调，支付结果在此类中得到返回
 */


public class WXPayEntryActivity extends  BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private TextView tv;
    
    //作为默认的设置结果
    private int error_code = 10000;
    private int pay_type;
    private String payTypeStr;
    /**
     * Set by the success button before it calls finish, so finish does not send FINISH_ACTIVITY a
     * second time.
     */
    private boolean successNotified = false;

	private MyTitleView mMyTitleView;//标题
	private ImageView iv_succ_or_fail;
	private TextView tv_succ_or_fail;
	private TextView tv_desc;
	private Button btn_operate;
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
		findViews();
		setListeners();

		// 获取支付的类型，是账户充值，商品支付，以及外卖支付
		pay_type = PreferencesManager.getInstance().getInt("pay_type", 0);
		//根据支付的类型，获取payTypeStr
		initData();

		// The api must exist before onNewIntent runs, because that method calls handleIntent on it
		// without a null check.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
		
		
		// 控制这里查出小区列表信息
		CommonParamsDBUtils p = new CommonParamsDBUtils(this);
		p.getDbCommunityData();
    }
    
    
    /**
     * 根据支付的类型，获取payTypeStr
     */
    private void initData(){
		// Any other pay_type, including the default 0, leaves payTypeStr null, so the success text
		// then reads "恭喜您!null成功！".
		switch (pay_type) {
		case 1:
			payTypeStr = "账户余额充值";
			break;
		case 2:
			payTypeStr = "商品订单支付";
			break;	
		case 3:
			payTypeStr = "外卖订单支付";
			break;	
		default:
			break;
		}
	}
    

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the latest callback intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
    

	@Override
	public void onReq(BaseReq req) {
	}

	/*
	 *  支付返回信息的处理
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// 5：微信支付的返回类型
		if (resp.getType() == 5) {
			// Kept in a field because finish and onSubmit read it later. Before any response it
			// holds 10000, so finishing early sends no success notice.
			error_code = resp.errCode;

			if (error_code==0) {
				tv_succ_or_fail.setText("支付成功");
				tv_desc.setText("恭喜您!"+payTypeStr+"成功！");
				btn_operate.setText("返回首页");
				iv_succ_or_fail.setBackgroundResource(R.drawable.pay_success);
				// 发送支付的status 回 WeiXinPayActivity
				if(WeiXinPayActivity.handler_!=null){
					// arg1 carries the WeChat error code and arg2 is 0 for success; the cancel and
					// failure branches send 1 and 2.
					Message msg = WeiXinPayActivity.handler_.obtainMessage(HandlerCode.WEIXN_PAY_BACK,error_code, 0, null);
					msg.sendToTarget();
				}
				
				
				// 返回首页，首先，发送消息条
				btn_operate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 只有发送了这个成功消息，才会将 pay_type设置为0
						PreferencesManager.getInstance().putInt("pay_type", 0);
						// Must be set before finish below, whose check would otherwise post
						// FINISH_ACTIVITY again.
						successNotified = true;
						if (PaymentActivity.handler_!=null) {
							Message m = PaymentActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
							m.arg1=210;
							m.sendToTarget();
						}
						if (GoodOrderPayActivity.handler_!=null) {
							Message m = GoodOrderPayActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
							m.arg1=210;
							m.sendToTarget();
						}
						
						finish();
					}
				});
				
			} 
			// 用户取消支付
			else if(error_code==-2){
				if(WeiXinPayActivity.handler_!=null){
					Message msg = WeiXinPayActivity.handler_.obtainMessage(HandlerCode.WEIXN_PAY_BACK,error_code, 1, null);
					msg.sendToTarget();
				}
				tv_succ_or_fail.setText("支付取消");
				tv_desc.setText("您的支付取消了，请返回重新支付！");
				btn_operate.setText("返回重新支付");
				// 结果图标
				iv_succ_or_fail.setBackgroundResource(R.drawable.pay_fail);
				
				// The calling activity gets 5001 for a cancelled payment and 5002 for a failed
				// one.
				setResult(5001);
				
				// 重新支付
				btn_operate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				
			}
			else{
				// 支付失败
				if(WeiXinPayActivity.handler_!=null){
					Message msg = WeiXinPayActivity.handler_.obtainMessage(HandlerCode.WEIXN_PAY_BACK,error_code, 2, null);
					msg.sendToTarget();
				}
				// 重新支付
				iv_succ_or_fail.setBackgroundResource(R.drawable.pay_fail);
				tv_desc.setText("sorry!您的支付失败了，可能是由于您的卡内余额不足等原因!请返回选择其他方式进行支付");
				tv_succ_or_fail.setText("支付失败");
				btn_operate.setText("返回重新支付");
				
				setResult(-1);
				// This later call replaces the -1 above, so the caller sees 5002.
				setResult(5002);
				btn_operate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
		}
	}
	
	
	/**
	 * Finishes first, which may notify the payment screens on success, and then reports error_code
	 * to WeiXinPayActivity with arg2 0 regardless of outcome.
	 */
	public void onSubmit(View v){
		finish();
		if(WeiXinPayActivity.handler_!=null){
			Message msg = WeiXinPayActivity.handler_.obtainMessage(HandlerCode.WEIXN_PAY_BACK,error_code, 0, null);
			msg.sendToTarget();
		}
	}
	
	
	@Override
	public void finish() {
		
		super.finish();
		// 支付成功时通知支付页面
		if (error_code==0 && !successNotified) {
			if (PaymentActivity.handler_!=null) {
				// pay_type is reset here only when the PaymentActivity handler exists; the button
				// path resets it unconditionally.
				PreferencesManager.getInstance().putInt("pay_type", 0);
				Message m = PaymentActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
				m.arg1=210;
				m.sendToTarget();
			}
			if (GoodOrderPayActivity.handler_!=null) {
				Message m = GoodOrderPayActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
				m.arg1=210;
				m.sendToTarget();
			}
		}
	}


	@Override
	protected void handleMsg(Message msg) {
		
	}


	@Override
	protected void findViews() {
		tv = (TextView)findViewById(R.id.tv_wxpay_result);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		// The title's back button routes through finish, so it takes the same notification path as
		// the result button.
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("支付结果");
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		iv_succ_or_fail=(ImageView)findViewById(R.id.iv_succ_or_fail);
		tv_succ_or_fail=(TextView)findViewById(R.id.tv_succ_or_fail);
		tv_desc=(TextView)findViewById(R.id.tv_desc);
		btn_operate=(Button)findViewById(R.id.btn_operate);
	}


	@Override
	protected void setListeners() {
		
	}
}
