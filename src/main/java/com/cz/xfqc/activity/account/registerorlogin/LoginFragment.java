/*
 * Handles login: it checks phone and password, then posts them to the login URL through ConsoleApi
 * with request code 23. The reply comes back through the fragment's handler into handleMsg. On
 * success the parsed user is written to the local user database and the phone number is saved in
 * preferences. Push is then initialised, a JMessage login is started and the host activity is
 * closed. onResume pre-fills the phone field from that saved number, and a password watcher allows
 * the login button only for 6 to 20 characters.
 */
package com.cz.xfqc.activity.account.registerorlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

	private View layoutView;
	private Context mContext;
	private LayoutInflater li;
	private EditText et_phone,et_pwd;
	private Button btn_login;
	private TextView tv_zhaohuimima;
	private ImageView iv_open_or_close;
	private int type;
	private boolean isOpen = false;

	public static LoginFragment newInstance(int type) {
		LoginFragment fragment = new LoginFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity is later cast to BaseActivity in handleMsg, so this fragment must live
		// inside a BaseActivity.
		mContext = getActivity();
		li = LayoutInflater.from(mContext);
		layoutView = inflater.inflate(R.layout.account_fragment_login, container, false);
		findViews(layoutView);
		setListeners();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the page returns to the foreground. A non-empty saved number replaces
		// whatever is in the phone field.
		String phoneStr = PreferencesManager.getInstance().getString("phone", "");
		if(!StringUtil.isNullOrEmpty(phoneStr)){
			et_phone.setText(phoneStr);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// what tells success from failure, and arg1 carries the request code given to consoleProt.
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			switch (msg.arg1) {
			case 23:
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
				// A reply that does not parse to a user leaves the page open with the dialog
				// dismissed and shows no message.
				if (null!=user) {
					UserDBUtils userdb = new UserDBUtils(mContext);
					userdb.userCreateUpdate(true, user, true);
					// This saved number is what onResume fills in next time.
					PreferencesManager.getInstance().putString("phone", user.getPhone());
					//登陆成功后重新写入
					UserUtil.inintJiPush(getActivity());
					
					// The login is asynchronous and the activity is finished right after, without
					// waiting. AppApplication.isLogin becomes true later, and only when the
					// callback reports status 0.
					JMessageClient.login(user.getPhone(), "<JMESSAGE_PASSWORD>", new BasicCallback() {

						@Override
						public void gotResult(int arg0, String arg1) {
							if(arg0==0){
								AppApplication.isLogin = true;
							}
							System.err.println("--------------->status:"+arg0+"------------>desc:"+arg1);
						}
					});
					((BaseActivity) mContext).finish();
				}
				break;
			default:
				break;
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			// msg.obj must be non-null here. Its text is shown, and the button is made clickable
			// again for another try.
			showToastMsg(msg.obj.toString());
			btn_login.setClickable(true);
			break;
		default:
			break;
		}
	}

	protected void findViews(View layoutView) {
		iv_open_or_close = (ImageView) layoutView.findViewById(R.id.iv_open_or_close);
		et_phone = (EditText) layoutView.findViewById(R.id.et_login_phone);
		et_pwd = (EditText) layoutView.findViewById(R.id.et_login_pwd);
		btn_login = (Button) layoutView.findViewById(R.id.btn_login);
		tv_zhaohuimima = (TextView) layoutView.findViewById(R.id.tv_zhaohuimima);
	}

	protected void setListeners() {
		btn_login.setOnClickListener(this);
		tv_zhaohuimima.setOnClickListener(this);
		iv_open_or_close.setOnClickListener(this);
		et_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Example: "12345" (5 chars) leaves the button unclickable and grey, "123456"
				// makes it clickable and blue, and 21 chars disables it again. Until the first
				// edit, the button's state comes from the layout.
				if(StringUtil.isNullOrEmpty(et_pwd.getText().toString())){
					btn_login.setClickable(false);
					btn_login.setBackgroundResource(R.drawable.shape_crile_no_checked);
                }else if(et_pwd.getText().toString().length()<6||et_pwd.getText().toString().length()>20){
                    btn_login.setClickable(false);
                    btn_login.setBackgroundResource(R.drawable.shape_crile_no_checked);
                }else {
                    btn_login.setClickable(true);
                    btn_login.setBackgroundResource(R.drawable.shape_crile_blue);
                }
				
			}
		});
	}
	
	private void initOpen(){
		// The visible-password variation shows the characters, and the password variation masks
		// them. The icon shows the current state.
		if(isOpen){
			iv_open_or_close.setImageResource(R.drawable.open);
			et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			iv_open_or_close.setImageResource(R.drawable.close);
			et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	private String phone;
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_open_or_close:
			// Flips the visibility state and then redraws the icon and field to match.
			if(isOpen){
				isOpen = false;
			}else{
				isOpen = true;
			}
			initOpen();
			break;
		case R.id.btn_login:
			phone = et_phone.getText().toString();
			// Checks in order: empty phone, phone format, then empty password. The first failure
			// shows a toast and returns without a request. Password length is not rechecked here;
			// the watcher's clickable state is the only length gate.
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				return;
			}else if(!StringUtil.isMobiPhoneNum(phone)){
				showToastMsg("请输入正确手机号");
				return;
			}else if(StringUtil.isNullOrEmpty(et_pwd.getText().toString())){
				showToastMsg("请输入密码");
				return;
			}

			// Shown before the request and dismissed in handleMsg on both success and failure.
			showProgressDialog();
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", et_phone.getText().toString());
			map.put("password", et_pwd.getText().toString());
			// Code 23 is how handleMsg recognises this reply.
			ConsoleApi.consoleProt(handler, mContext, 23, map, null, URLS.USER_LOGIN);
			break;
		case R.id.tv_zhaohuimima:
			//找回密码非极光操作
			intent = new Intent(mContext, FindPwdByPhoneActivity.class);
			startActivity(intent);

			break;
		}
	}

}
