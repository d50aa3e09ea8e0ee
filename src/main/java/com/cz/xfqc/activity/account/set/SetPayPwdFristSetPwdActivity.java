/*
 * Handles step two of first-time payment password setup. The user types a six-character password
 * twice; on a match, the code sends id, smsCode and payPassword to the set-pay-password URL with
 * request code 51. The smsCode is the code received from the previous screen as extra "content".
 * handleMsg opens SetPayPwdQuestionActivity with pay_pwd on success, or shows a toast and
 * re-enables sending on failure. isClicked blocks duplicate requests while one is pending. The
 * static handler_ reaches the activity only through a WeakReference.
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

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 第一次设置支付密码 设置支付密码
 */
@SuppressLint("HandlerLeak")
public class SetPayPwdFristSetPwdActivity extends BaseActivity {

	private Context context;

	public static Handler handler_;

	private MyTitleView mMyTitleView;

	private EditText et_pay_pwd_again;
	private EditText et_pay_pwd;
	private Button btn_xiayibu;
	private String phone;
	private int user_id;

	private String pay_pwd;
	private UserBean user;
	private String content;
	/**
	 * True while a new request may be sent; cleared when sending and set again only by a FAIL
	 * reply with arg1 51, so after a success it stays false for this instance.
	 */
	public boolean isClicked = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.account_set_pay_pwd_activity_set_pwd);
		context = this;
		// Null when the screen is started without the "content" extra.
		content=getIntent().getStringExtra("content");
		findViews();
		setListeners();

		user = new UserDBUtils(context).getDbUserData();
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
		// The weak reference lets the static handler_ exist without keeping this activity
		// reachable.
		handler_ = createHandler(new WeakReference<SetPayPwdFristSetPwdActivity>(this));

	}

	/**
	 * Static, so the anonymous Handler captures only activityRef and not the enclosing activity.
	 */
	private static Handler createHandler(final WeakReference<SetPayPwdFristSetPwdActivity> activityRef) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				SetPayPwdFristSetPwdActivity activity = activityRef.get();
				// Once the activity has been collected, messages are dropped.
				if (activity == null) {
					return;
				}
				switch (msg.what) {
				case HandlerCode.FINISH_ACTIVITY:
					if (msg.arg1 == 210) {
						activity.finish();
					}
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so user reflects the latest stored user.
		user = new UserDBUtils(context).getDbUserData();
		if (user != null) {
			user_id = user.getId();
		} else {
			user_id = 1;
		}
	}

	/**
	 * 请求返回的结果
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			if (msg.arg1 == 51) {
				Intent intent = new Intent(context, SetPayPwdQuestionActivity.class);
				intent.putExtra("pay_pwd", pay_pwd);
				startActivity(intent);
			}
			break;
		case HandlerCode.FAIL:
			if (msg.arg1 == 51) {
				showToastMsg(msg.obj.toString());
				isClicked = true;
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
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

		et_pay_pwd_again = (EditText) findViewById(R.id.et_pay_pwd_again);
		et_pay_pwd = (EditText) findViewById(R.id.et_pay_pwd);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
	}

	@Override
	protected void setListeners() {

		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (StringUtil.isNullOrEmpty(et_pay_pwd.getText().toString())) {
					showToastMsg("密码不能为空");
				} else if (et_pay_pwd.getText().toString().length() != 6) {
					showToastMsg("密码格式不正确");
				} else if (StringUtil.isNullOrEmpty(et_pay_pwd_again.getText().toString())) {
					showToastMsg("重复密码密码不能为空");
				} 
				else if (!et_pay_pwd.getText().toString().trim().equals(et_pay_pwd_again.getText().toString().trim())) {
					showToastMsg("两次密码不一致");
				} else {
					// Raw, untrimmed text is kept; handleMsg later passes it on as extra
					// "pay_pwd".
					pay_pwd = et_pay_pwd.getText().toString();
					if (isClicked) {
						isClicked = false;
						
						showProgressDialog("正在设置...",null);
						
						Map<String, String> map = new HashMap<String, String>();
						// The id is taken from user as loaded in onCreate or onResume, not from
						// user_id.
						map.put("id", user.getId()+"");
						map.put("smsCode",content);
						map.put("payPassword",pay_pwd);
						ConsoleApi.consoleProt(handler, context, 51, map, null, URLS.SET_USER_PAY_PWD);
					}

				}
			}
		});
	}

}
