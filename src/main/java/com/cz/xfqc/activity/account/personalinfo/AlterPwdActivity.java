/*
 * Lets a logged-in user change their password. Each of the three password fields runs a 6-to-20
 * character check on every edit and updates its own flag. canRegister turns those flags into the
 * confirm button's style and clickable state. On click, the code checks login state and stored
 * user data, checks the inputs, then shows a progress dialog and sends phone, new password and old
 * password as request 26. handleMsg handles only replies with arg1 26: on success it toasts the
 * server's message and closes the screen, and on failure it dismisses the dialog and toasts the
 * error.
 */
package com.cz.xfqc.activity.account.personalinfo;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class AlterPwdActivity extends BaseActivity {
	private MyTitleView mMyTitleView;
	/**
	 * Validity flags for the first new-password field, the old-password field and the repeat
	 * field. Each is true while its field holds 6 to 20 characters, and canRegister needs all
	 * three to be true.
	 */
	private boolean is_one_pwd_ok = false;
	private boolean is_old_pwd_ok = false;
	private boolean is_ones_pwd_ok = false;
	private EditText et_old_pwd,et_new_pwd1, et_new_pwd2;
	private Button btn_alter_pwd_ensure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_myinfo_activity_alter_pwd);
		// findViews must run before setListeners, because setListeners attaches listeners to the
		// views that findViews looks up.
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd1 = (EditText)findViewById(R.id.et_new_pwd1);
		et_new_pwd2 = (EditText)findViewById(R.id.et_new_pwd2);
		btn_alter_pwd_ensure = (Button)findViewById(R.id.btn_alter_pwd_ensure);
		// The button starts grey and unclickable because all three validity flags start false.
		btn_alter_pwd_ensure.setBackgroundResource(R.drawable.shape_crile_no_checked);
		btn_alter_pwd_ensure.setClickable(false);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			
			// 26 is the request id passed to ConsoleApi.consoleProt for the password change, so
			// replies with any other arg1 are ignored here.
			if(msg.arg1 == 26){
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				showToastMsg(result.getDesc());
				dismissProgressDialog();
				finish();
			}
			break;
		case HandlerCode.FAIL:
			// On failure the screen stays open so the user can correct the input, and msg.obj is
			// shown as text.
			if(msg.arg1 == 26){
				dismissProgressDialog();
				showToastMsgLong(msg.obj.toString());
			}
			break;
		}
	}

	@Override
	protected void setListeners() {
		
		et_old_pwd.addTextChangedListener(new TextWatcher() {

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
				// A field fails if it is empty, shorter than 6 characters or longer than 20. For
				// example, 'abc12' (5 characters) fails and 'abc123' (6 characters) passes.
				// canRegister runs in both branches so the button follows every edit.
				if (StringUtil.isNullOrEmpty(et_old_pwd.getText().toString())
						|| et_old_pwd.getText().toString().length() < 6|| et_old_pwd.getText().toString().length() > 20)  {
					is_old_pwd_ok = false;
					canRegister();
				} else {
					is_old_pwd_ok = true;
					canRegister();
				}
			}
		});
		
		
		et_new_pwd1.addTextChangedListener(new TextWatcher() {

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
				if (StringUtil.isNullOrEmpty(et_new_pwd1.getText().toString())
						|| et_new_pwd1.getText().toString().length() < 6|| et_new_pwd1.getText().toString().length() > 20)  {
					is_one_pwd_ok = false;
					canRegister();
				} else {
					is_one_pwd_ok = true;
					canRegister();
				}
			}
		});
		
		et_new_pwd2.addTextChangedListener(new TextWatcher() {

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
				if (StringUtil.isNullOrEmpty(et_new_pwd2.getText().toString())
						|| et_new_pwd2.getText().toString().length() < 6|| et_new_pwd2.getText().toString().length() > 20)  {
					is_ones_pwd_ok = false;
					canRegister();
				} else {
					is_ones_pwd_ok = true;
					canRegister();
				}
			}
		});
			
		
		btn_alter_pwd_ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to login and nothing is submitted.
				if(!UserUtil.isLogin(context)){
					UserUtil.jumpToLogin(context);
				}else{
					// The phone number for the request comes from the locally stored user; if no
					// stored user is found, the click does nothing.
					UserBean data = new UserDBUtils(AlterPwdActivity.this).getDbUserData();
					if(data != null){
						String old_pwd = et_old_pwd.getText().toString();
						if(StringUtil.isNullOrEmpty(old_pwd)){
							showToastMsg("原密码不能为空");
							return;
						}else{
							String pwd1 = et_new_pwd1.getText().toString();
							if(StringUtil.isNullOrEmpty(pwd1)){
								showToastMsg("新密码不能为空");
								return;
							}else{
								String pwd2 = et_new_pwd2.getText().toString();
								if(StringUtil.isNullOrEmpty(pwd2)){
									showToastMsg("重复新密码不能为空");
									return;
								}else{
									// Checks run in order: the two new passwords must match, then
									// the new one must differ from the old. For example, old
									// 'abc123' with 'abc123' entered twice passes the match check
									// and is stopped by the second check.
									if(!pwd1.equals(pwd2)){
										showToastMsg("两次新密码不一致");
										return;
									}else if(old_pwd.equals(pwd2)){
										showToastMsg("新密码不能与原密码一致");
										return;
									}
								}
							}
						}
						
						//发送修改
						showProgressDialog();
						// The values are read from the fields again rather than from the locals
						// above. The old password goes under 'password' and the new one under
						// 'newPwd'.
						Map<String, String> pm = new HashMap<String, String>();
						pm.put("phone", data.getPhone());
						pm.put("newPwd", et_new_pwd1.getText().toString());
						pm.put("password", et_old_pwd.getText().toString());
						ConsoleApi.consoleProt(handler,AlterPwdActivity.this, 
								26, pm, null,
								URLS.USER_ALTER_PWD);
						
						
					}
				}
				
			}
		});
	}

	
	/**
	 * Recomputes the button state from all three flags. Every watcher calls it, so the result
	 * reflects the latest edit in any field.
	 */
	private void canRegister() {
		if (is_one_pwd_ok && is_ones_pwd_ok && is_old_pwd_ok) {
			btn_alter_pwd_ensure.setClickable(true);
			btn_alter_pwd_ensure
					.setBackgroundResource(R.drawable.shape_crile_blue);
		} else {
			btn_alter_pwd_ensure.setClickable(false);
			btn_alter_pwd_ensure
					.setBackgroundResource(R.drawable.shape_crile_no_checked);
		}
	}

	
}
