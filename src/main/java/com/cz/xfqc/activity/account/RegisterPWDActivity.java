/*
 * Second step of password recovery: the user types a new password twice, and when the two match
 * and are not empty it is sent with the phone from the intent to URLS.FIND_PASSWORD through
 * ConsoleApi, whose reply comes back on the inherited handler to handleMsg. Success closes this
 * screen and every FindPWDActivity on the activity stack, and failure turns the confirm button
 * back on and shows the message.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码: the second step of FindPWDActivity, which has already checked the code sent to the
 * "phone" extra. The new password is typed twice and sent for that phone.
 */
public class RegisterPWDActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private EditText et_new_pwd, et_new_pwd_again;
	private Button btn_queren;
	private Context context;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_register_pwd);
		context = this;
		// Null if the caller passed no such extra, and it is put in the request as it is.
		phone = getIntent().getStringExtra("phone");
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
		case HandlerCode.SUCCESS:
			// The password is set: both steps close and the user logs in with it.
			dismissProgressDialog();
			// The cast expects the SUCCESS reply to carry a ResultBaseBean, and its desc is the
			// text shown to the user.
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			showToastMsg(result.getDesc());
			// Closes the earlier step through the shared activity stack so back does not return to
			// it, and finish() then closes this one.
			AppManager.getAppManager().finishActivity(FindPWDActivity.class);
			finish();
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			// Lets the user try again once the request has failed.
			btn_queren.setClickable(true);
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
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
		mMyTitleView.setTitle("设置新密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
		btn_queren = (Button) findViewById(R.id.btn_queren);
	}

	@Override
	protected void setListeners() {
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = et_new_pwd.getText().toString();
				if (StringUtil.isNullOrEmpty(pwd)) {
					showToastMsg("请输入新密码");
				} else if (!pwd.equals(et_new_pwd_again.getText().toString())) {
					showToastMsg("两次输入的新密码不一致，请重新输入");
				} else {
					// Not clickable again until a failure, so one tap sends one request.
					btn_queren.setClickable(false);
					showProgressDialog();
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone", phone);
					map.put("newPwd", pwd);
					ConsoleApi.consoleProt(handler, context, 26, map, null,
							URLS.FIND_PASSWORD);
				}
			}
		});
	}

}
