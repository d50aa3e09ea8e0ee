/*
 * Handles step one of first-time payment password setup: SMS verification. getRandom disables the
 * button, schedules the runTime countdown on the inherited handler and sends a code request
 * (request code 50) with the phone that onResume read from preferences. handleMsg stores the
 * returned sms_code in contentShou on success, or stops the countdown through resetGetRandom on
 * failure. The next button compares the typed code with contentShou locally and, when they match,
 * opens SetPayPwdFristSetPwdActivity with the code as extra "content". runTime and resetGetRandom
 * share time_ and the state of the get_random button.
 */
package com.cz.xfqc.activity.account.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.RandomBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 第一次设置支付密码
 */
@SuppressLint("HandlerLeak")
public class SetPayPwdFristActivity extends BaseActivity {
	
	private Context context;
	
	public static Handler handler_;
	
	private MyTitleView mMyTitleView;
	/***验证码*/
	private EditText et_radom;
	/***获取验证码*/
	private Button get_random;
	
	/**下一步*/
	private Button btn_xiayibu;
	/**收到的消息的验证码*/
	private String contentShou = null;
	private String phone;
	
	/**
	 * Countdown length in seconds; resetGetRandom restores time_ to this value.
	 */
	private final int duration_ = 60;
	private int time_ = duration_;//时间长度（秒）
	private TextView tv_kefu,tv_phone;
	private LinearLayout ll_kefu;
	private ListView listview;
	private String kefu_number;
	private ArrayList<String> listPhone;
	
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.account_set_pay_pwd_activity_frist);
		context = this;
		
		
		findViews();
		setListeners();
		// listPhone must exist before getCommonParams adds to it, and findViews must run first
		// because getCommonParams toggles ll_kefu and tv_kefu.
		listPhone = new ArrayList<String>();
		getCommonParams();
		
		
		handler_ = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HandlerCode.FINISH_ACTIVITY:
					if (msg.arg1 == 210) {
						finish();
					}
					break;

				default:
					break;
				}
			}
		};
		
	}
	
	private void getCommonParams(){
		String phoneStr = PreferencesManager.getInstance().getString(
				"kefu_number", "");
		if (StringUtil.isNullOrEmpty(phoneStr)) {
			ll_kefu.setVisibility(View.GONE);
			tv_kefu.setVisibility(View.GONE);
		} else {
			ll_kefu.setVisibility(View.VISIBLE);
			tv_kefu.setVisibility(View.VISIBLE);
			if (phoneStr.contains(";")) {
				String[] strArr = phoneStr.split(";");
				// Example: "a;b" adds "a" then "b"; String.split drops trailing empty entries, so
				// "a;" adds only "a".
				for (int i = 0; i < strArr.length; i++) {
					listPhone.add(strArr[i]);
				}
			}else {
				listPhone.add(phoneStr);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler_ = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a phone saved while this screen was in the background is
		// used by the next getRandom; an empty value keeps the previous phone.
		String phoneStr = PreferencesManager.getInstance().getString(
				"phone", "");
		if (!StringUtil.isNullOrEmpty(phoneStr)) {
			phone = phoneStr;
		}
	}
	/**
	 * 请求返回的结果
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// arg1 echoes the request code that getRandom passes to consoleProt, so other replies
			// are ignored here.
			if (msg.arg1 == 50) {//50返回的是验证码
				showToastMsg("发送验证码成功，请注意查收");
				ResultBaseBean result = (ResultBaseBean)msg.obj;
				RandomBean radomData = (RandomBean) GsonUtil.getObject(result.getData(),RandomBean.class);
				// When parsing yields null, contentShou keeps its earlier value (null at first),
				// and any typed code then fails the check in the next button.
				if (radomData!=null) {
					contentShou = radomData.getSms_code();
				}
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// A failed code request stops the countdown and re-enables the button, so the user can
			// retry at once.
			if (msg.arg1 == 50) {
				resetGetRandom();
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView)findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMyTitleView.setTitle("设置支付密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		tv_kefu = (TextView) findViewById(R.id.tv_kefu);
		ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
		et_radom = (EditText) findViewById(R.id.et_radom);
		get_random = (Button) findViewById(R.id.get_random);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		CommonParamsDBUtils dbUtils = new CommonParamsDBUtils(context);
		CommonParameterBean commData = dbUtils.getDbCommunityData();
		// Shows only the first stored service number ("a;b" shows "a"); the text is left unset
		// when no parameters are stored.
		if (commData != null
				&& !StringUtil.isNullOrEmpty(commData.getKefu_number())) {
			if (commData.getKefu_number().contains(";")) {
				String temp[] = commData.getKefu_number().split(";");
				kefu_number = temp[0];
			}else {
				kefu_number = commData.getKefu_number();
			}
			tv_phone.setText(kefu_number);
		}
	}

	@Override
	protected void setListeners() {
		get_random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getRandom();
			}
		});
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty input only prompts the user; when contentShou is still null, any non-empty
				// input fails equals and shows the mismatch message.
				if (StringUtil.isNullOrEmpty(et_radom.getText().toString())) {
					showToastMsg("请获取验证码");
				} else if (!et_radom.getText().toString().equals(contentShou)) {
					showToastMsg("验证码输入不正确，请重新输入");
				}
				else {
					Intent intent = new Intent(context, SetPayPwdFristSetPwdActivity.class);
					// The verified code is forwarded and sent by the next screen as smsCode.
					intent.putExtra("content", et_radom.getText().toString());
					startActivity(intent);
				}
			}
		});
	}
	
	/***开始获取验证码*/
	private Runnable runTime = new Runnable() {
		public void run() {
			// Each tick shows time_ and then decrements it. From 60, the ticks show 60 down to 1,
			// and the tick showing 1 brings time_ to 0 and resets the button. The first tick comes
			// 100 ms after getRandom, then one every 1000 ms.
			get_random.setText(time_ + "秒重发");
			get_random.setBackgroundResource(R.drawable.main_gray);
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			}else {
				handler.postDelayed(runTime, 1000);
				get_random.setEnabled(false);
			}
		}
	};
	
	private void resetGetRandom() {
		get_random.setText("获取验证码");
		get_random.setBackgroundResource(R.drawable.main_blue);
		time_ = duration_;
		get_random.setEnabled(true);
		// Removing pending runTime posts stops the countdown when reset happens early, as after a
		// failed request.
		handler.removeCallbacks(runTime);
	}
	
	/**
	 * 获取验证码
	 */
	private void getRandom() {
		
		// Disabled before the first tick runs, so a second tap in that 100 ms gap cannot send
		// another request.
		get_random.setEnabled(false);
		handler.postDelayed(runTime, 100);
		
		Map<String, String> tempMap = new HashMap<String, String>();
		tempMap.put("phone", phone);
		tempMap.put("type", "8");
		ConsoleApi.consoleProt(handler, context, 50,
				tempMap, null, URLS.GET_RANDOM_CODE);
	}

}
