/*
 * Resets a forgotten password by phone, using the phone number, an SMS code and a new password. An
 * eye icon toggles whether the password is visible. Requesting a code checks the phone number,
 * starts a 60-second countdown on the button through the handler and sends request 24. Submitting
 * checks every field, disables the next button and sends request 25. handleMsg closes the screen
 * when 25 succeeds, re-enables the button when it fails, and resets the countdown when 24 fails.
 * The countdown Runnable reposts itself each second, and onDestroy removes it.
 */
package com.cz.xfqc.activity.account.registerorlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.RandomBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机找回密码
 */
public class FindPwdByPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private MyTitleView mMyTitleView;
	private EditText et_phone, et_phoneCode, et_pwd;
	private ImageView iv_open_or_close;
	private boolean isOpen = false;
	private Button btn_get_random, btn_next;
	/**
	 * Countdown length in seconds; resetGetRandom sets time_ back to this value.
	 */
	private final int duration_ = 60;
	private int time_ = duration_;
	private Context mContext;

	/**
	 * Each run shows the remaining seconds and then decrements. Starting at 60, it shows 60, drops
	 * to 59 and reposts after 1000 ms. The run that shows 1 drops time_ to 0 and resets the
	 * button, so 60 labels appear in all.
	 */
	private Runnable runTime = new Runnable() {

		@Override
		public void run() {
			btn_get_random.setText(time_ + "秒重发");
			btn_get_random.setBackgroundResource(R.drawable.main_gray);
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				btn_get_random.setEnabled(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_find_pwd_by_phone);
		mContext = this;
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// arg1 tells which request replied: 25 is the password reset and 24 is the SMS code
			// request. Both ids match those that onClick passes to ConsoleApi.consoleProt.
			if (msg.arg1 == 25) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				showToastMsg(result.getDesc());
				finish();
			} else if (msg.arg1 == 24) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				RandomBean resp = (RandomBean) GsonUtil.getObject(result.getData(), RandomBean.class);
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// A failed reset re-enables the next button that was disabled on submit. A failed code
			// request stops the countdown so the user can ask for a code again.
			if (msg.arg1 == 25) {
				btn_next.setClickable(true);
			}else if(msg.arg1 == 24){
				resetGetRandom();
			}
			break;

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("找回密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		iv_open_or_close = (ImageView) findViewById(R.id.iv_open_or_close);
		et_phone = (EditText) findViewById(R.id.et_login_phone);
		et_pwd = (EditText) findViewById(R.id.et_login_pwd);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
		btn_get_random = (Button) findViewById(R.id.btn_get_random);
	}

	@Override
	protected void setListeners() {
		btn_next.setOnClickListener(this);
		iv_open_or_close.setOnClickListener(this);
		btn_get_random.setOnClickListener(this);
		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The same 6-to-20 character rule as the other password screens. The next button
				// turns blue and clickable when the length is in range and grey and unclickable
				// otherwise.
				if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())
						|| et_pwd.getText().toString().length() < 6|| et_pwd.getText().toString().length() > 20) {
					btn_next.setClickable(false);
					btn_next.setBackgroundResource(R.drawable.shape_crile_no_checked);
				} else {
					btn_next.setClickable(true);
					btn_next.setBackgroundResource(R.drawable.shape_crile_blue);
				}
			}
		});
	}

	/**
	 * Switches the field between visible and masked password input and swaps the eye icon to
	 * match. The input type class and variation are combined with a bitwise OR.
	 */
	private void initOpen(boolean open, ImageView imageView, EditText editText) {
		if (open) {
			imageView.setImageResource(R.drawable.open);
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			imageView.setImageResource(R.drawable.close);
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Checks stop at the first failure, in this order: empty phone, bad phone format,
			// empty code, empty password.
			String phone = et_phone.getText().toString();
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				break;
			} else if (!StringUtil.isMobiPhoneNum(phone)) {
				showToastMsg("请输入正确手机号");
				break;
			} else if (StringUtil.isNullOrEmpty(et_phoneCode.getText()
					.toString())) {
				showToastMsg("请输入验证码");
				break;
			} else if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())) {
				showToastMsg("请输入密码");
				break;
			} else {
				// Disabled before sending to block repeat taps while the request is pending;
				// handleMsg re-enables it if the reset fails.
				btn_next.setClickable(false);
				Map<String, String> pm = new HashMap<String, String>();
				pm.put("phone", et_phone.getText().toString());
				pm.put("newPwd", et_pwd.getText().toString());
				pm.put("smsCode", et_phoneCode.getText().toString());
				
				ConsoleApi.consoleProt(handler,mContext, 
						25, pm, null,
						URLS.USER_FIND_PWD_BY_PHONE);
			}
			break;

		case R.id.iv_open_or_close:
			// Flips isOpen and applies it. The first tap shows the password, because isOpen starts
			// false.
			if (isOpen) {
				isOpen = false;
			} else {
				isOpen = true;
			}
			initOpen(isOpen, iv_open_or_close, et_pwd);
			break;
		case R.id.btn_get_random:
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				break;
			}else if(!StringUtil.isMobiPhoneNum(et_phone.getText().toString())){
				showToastMsg("请输入正确手机号");
				break;
			}else {
				// The button is disabled at once and the first countdown tick is posted 100 ms
				// later. After that, each tick reposts itself every second.
				btn_get_random.setEnabled(false);
				handler.postDelayed(runTime, 100);
				Map<String, String> pm = new HashMap<String, String>();
				pm.put("phone", et_phone.getText().toString());
				pm.put("type", "2");
				ConsoleApi.consoleProt(handler, mContext, 
						24, pm, null,
						URLS.GET_RANDOM_CODE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the label, colour and full duration, and removes any pending tick so the countdown
	 * stops even if called mid-count.
	 */
	private void resetGetRandom() {
		btn_get_random.setText("获取验证码");
		btn_get_random.setBackgroundResource(R.drawable.main_blue);
		time_ = duration_;
		btn_get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending tick keeps the Runnable from touching views after the activity is
		// destroyed.
		handler.removeCallbacks(runTime);
		super.onDestroy();
	}

}
