/*
 * First step of password recovery. It requests an SMS code for the typed phone through
 * UserApi.getRandom with type "2" and keeps the value delivered in the handler message. It moves
 * on to RegisterPWDActivity, with the phone and type "1", only when the typed code equals that
 * value. The get-code button runs a 60-second countdown that also swaps its background, posted on
 * the shared handler and removed in onDestroy. The phone field is locked while a request is
 * pending.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

public class FindPWDActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	Button btn_xiayibu;
	EditText et_phone, et_yanzhengma;
	private Context context;
	Bundle bundle;
	private Intent intent;
	/**
	 * Expected code from the server reply; until one arrives it is null, so the code comparison in
	 * the next-step listener cannot pass.
	 */
	private String random_;
	Button get_random;
	private String smscode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd_phone);
		context = this;
		findViews();
		setListeners();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Stores the payload as the expected code; a null payload leaves the earlier value in
		// place.
		case 6543:
			if (msg.obj != null) {
				random_ = msg.obj.toString();
			}
			break;
		// Unlocks the phone field that was disabled when the code was requested, and shows the
		// server text.
		case 6753:
			et_phone.setEnabled(true);
			showToastMsg(msg.obj.toString());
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
		mMyTitleView.setTitle("找回密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		get_random = (Button) findViewById(R.id.get_random);
	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写手机号");
				} else if (StringUtil.isNullOrEmpty(et_yanzhengma.getText()
						.toString())) {
					showToastMsg("请填写验证码");
				} else if (!et_yanzhengma.getText().toString()
						.equals(random_)) {
					showToastMsg("请输入正确的验证码");
				} else {
					Intent intent = new Intent(context,
							RegisterPWDActivity.class);
					intent.putExtra("phone", et_phone.getText().toString());
					intent.putExtra("type", "1");
					startActivity(intent);
				}
			}
		});
		get_random.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写手机号");
				} else {
					// The request goes out before the countdown starts 100 ms later. Both the
					// button and the phone field are disabled, so the received code stays tied to
					// this number.
					get_random.setEnabled(false);
					UserApi.getRandom(handler, context, et_phone.getText()
							.toString(), "2", URLS.URL_GETRANDOM);
					handler.postDelayed(runTime, 100);
					et_phone.setEnabled(false);
				}
			}
		});
	}

	private final int duration_ = 60;
	private int time_ = duration_;
	/**
	 * Same tick logic as the phone screens, plus a red background while counting; after 60 ticks
	 * one second apart, resetGetRandom restores the label and background.
	 */
	private Runnable runTime = new Runnable() {

		@Override
		public void run() {
			get_random.setText(time_ + "秒");
			get_random.setBackgroundResource(R.drawable.regist_verification_red_bg);
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				get_random.setEnabled(false);
			}
		}
	};

	/**
	 * Does not unlock et_phone; that happens only in the reply case that shows a message.
	 */
	private void resetGetRandom() {
		get_random.setText("获取验证码");
		get_random.setBackgroundResource(R.drawable.register_bac);
		time_ = duration_;
		get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the button is not updated after the activity is destroyed.
		handler.removeCallbacks(runTime);
		super.onDestroy();
	}

}
