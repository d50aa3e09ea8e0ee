/*
 * Second step of changing the account phone number: it takes the old number from the launching
 * intent, lets the user type a new number and a code, and submits the new number through
 * UserApi.EditProfile. Replies come back through the shared handler to handleMsg. On the success
 * case it refreshes the user, closes ChangePhoneFirstActivity through AppManager and finishes
 * itself; failure cases re-enable submit. The get-code button runs a 60-second countdown driven by
 * runTime reposting itself on the same handler, and onDestroy removes it.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 设置手机号码界面
 * 
 */
public class ChangePhoneActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {

	private MyTitleView mMyTitleView;
	private EditText mPhone;
	private Button mGetVerificationBtn;
	private EditText mVerificationEdt;
	private Button mSubmitBtn;
	private Context mContext;
	/**
	 * Stored user read once in onCreate; its id is used for the refresh after a successful change.
	 */
	private UserBean user;
	private String oldPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_next);
		oldPhone = getIntent().getStringExtra("oldPhone");
		code = getIntent().getStringExtra("code");
		mContext = this;
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		// A missing payload counts as a failed request: the dialog is closed and submit made
		// clickable again so the user can retry.
		if (msg.obj == null) {
			dismissProgressDialog();
			mSubmitBtn.setClickable(true);
			showToastMsg("获取数据失败");
		} else {
			switch (msg.what) {
			case 6543:
				showToastMsg("验证码已发送成功，请注意查收");
				break;
			case 6753:
				showToastMsg(msg.obj.toString());
				break;
			// On success the user is refreshed from the server with an empty password argument.
			// Then both the first-step screen and this one are closed, so back navigation does not
			// land inside the flow.
			case 7190:
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
				UserApi.refreshUser(handler, this, user.getId() + "", "",
						URLS.REFRESH_USER);
				AppManager.getAppManager().finishActivity(
						ChangePhoneFirstActivity.class);
				finish();
				break;
			// Failure reply: undoes the setClickable(false) done in changePhone.
			case 7191:
				dismissProgressDialog();
				mSubmitBtn.setClickable(true);
				showToastMsg(msg.obj.toString());
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("修改手机号");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mPhone = (EditText) findViewById(R.id.et_phone);
		mGetVerificationBtn = (Button) findViewById(R.id.get_verification_btn);
		mVerificationEdt = (EditText) findViewById(R.id.et_yanzhengma);
		mSubmitBtn = (Button) findViewById(R.id.change_phone_btn);
	}

	@Override
	protected void setListeners() {
		mGetVerificationBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_verification_btn:
			getVerificationCode();
			break;
		case R.id.change_phone_btn:
			changePhone();
			break;
		case R.id.left_imv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order (new number present, mobile format, code present), and the first failure
	 * shows a toast. When all pass, only the phone argument of EditProfile is filled and the other
	 * profile fields are sent empty. Submit stays unclickable until handleMsg reports a result.
	 */
	private void changePhone() {
		if (StringUtil.isNullOrEmpty(mPhone.getText().toString())) {
			showToastMsg("请输入新的手机号");
		} else if (!StringUtil.isMobiPhoneNum(mPhone.getText().toString())) {
			showToastMsg("请输入有效的手机号");
		} else if (StringUtil.isNullOrEmpty(mVerificationEdt.getText()
				.toString())) {
			showToastMsg("请输入验证码");
		} else {
			UserBean user = new UserDBUtils(this).getDbUserData();
			UserApi.EditProfile(handler, this, user.getId() + "", "", "", "",
					"", "", "", "", mPhone.getText().toString(), "",
					URLS.UPDATA_USER);
			showProgressDialog();
			mSubmitBtn.setClickable(false);
		}
	}

	private final int mDuration = 60;
	/**
	 * Seconds left in the countdown; resetGetRandom puts it back to mDuration.
	 */
	private int mTime = mDuration;
	/**
	 * Each run shows the current value and then decrements. Starting at 60, the button reads 60秒
	 * down to 1秒; the run showing 1 drops mTime to 0 and resets instead of reposting, giving 60
	 * ticks one second apart.
	 */
	private Runnable runTime = new Runnable() {

		@Override
		public void run() {
			mGetVerificationBtn.setText(mTime + "秒");
			mTime--;
			if (mTime <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				mGetVerificationBtn.setEnabled(false);
			}
		}
	};
	private String code;

	private void getVerificationCode() {
		if (StringUtil.isNullOrEmpty(mPhone.getText().toString())) {
			showToastMsg("请输入新的手机号");
		} else if (!StringUtil.isMobiPhoneNum(mPhone.getText().toString())) {
			showToastMsg("请输入有效的手机号");
		} else {
			// The button is disabled before the first tick, which is posted after 100 ms, so a
			// second tap cannot start a parallel countdown.
			mGetVerificationBtn.setEnabled(false);
			handler.postDelayed(runTime, 100);
		}
	}

	/**
	 * Restores the label and count and removes any pending tick, so it works both from inside
	 * runTime and from elsewhere.
	 */
	private void resetGetRandom() {
		mGetVerificationBtn.setText("获取验证码");
		mTime = mDuration;
		mGetVerificationBtn.setEnabled(true);
		handler.removeCallbacks(runTime);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pending ticks touch this screen's button, so they are removed before the activity goes
		// away.
		handler.removeCallbacks(runTime);
		super.onDestroy();
	}

}
