/*
 * Handles registration with a phone number, an SMS code, a password typed twice and an agreement
 * toggle. Two requests go through ConsoleApi and answer into handleMsg. Code 21 asks
 * GET_RANDOM_CODE to send an SMS code, and code 22 posts the registration. Sending a code starts
 * runTime, a countdown on the shared handler that keeps the code button disabled. resetGetRandom
 * stops it when it reaches zero, when request 21 fails, and onDestroy cancels it. A successful
 * registration follows the same steps as login: store the user, save the phone, init push, log in
 * to JMessage and close the host. The next button is clickable only when both password fields hold
 * 6 to 20 characters, as tracked by two flags and canRegister.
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
import com.cz.xfqc.bean.RandomBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

	private View layoutView;
	private Context mContext;
	private LayoutInflater li;
	private Button btn_next,btn_get_random;
	private EditText et_phone,et_pwd,et_pwd2,et_phoneCode;
	private TextView tv_zhaohuimima;
	private ImageView iv_open_or_close,iv_open_or_close2,iv_is_aggrement;
	private MyTitleView mMyTitleView;
	/**
	 * is_aggrement starts true, so the terms count as accepted until the icon is tapped.
	 */
	private boolean isOpen = false,isOpen2 = false,is_aggrement = true;
	//一次密码是否合法
	private boolean is_one_pwd_ok = false;
	//二次密码是否合法
	private boolean is_two_pwd_ok = false;
	/**
	 * time_ is the number shown on the next countdown tick. resetGetRandom puts it back to
	 * duration_.
	 */
	final private int duration_ = 60;// 获取验证码短信等待的时间
	private int time_ = duration_;// 记录获取短信验证的时间

	public static RegisterFragment newInstance(int type) {
		RegisterFragment fragment = new RegisterFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		li = LayoutInflater.from(mContext);
		layoutView = inflater.inflate(R.layout.account_fragment_register, container, false);
		findViews(layoutView);
		setListeners();
		return layoutView;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			switch (msg.arg1) {
			// On success the screen does not change. The countdown started in onClick keeps
			// running while the user waits for the SMS.
			case 21:
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				RandomBean resp = (RandomBean) GsonUtil.getObject(result.getData(), RandomBean.class);
				break;
			case 22:
				ResultBaseBean result2 = (ResultBaseBean) msg.obj;
				UserBean user = (UserBean) GsonUtil.getObject(result2.getData(), UserBean.class);
				// A user that does not parse leaves the page open. btn_next stays unclickable,
				// because only a code-22 failure re-enables it.
				if (user != null) {
					UserDBUtils userdb = new UserDBUtils(mContext);
					userdb.userCreateUpdate(true, user, true);
					PreferencesManager.getInstance().putString("phone", user.getPhone());
					//登陆成功后重新写入
					UserUtil.inintJiPush(getActivity());
					
					// Asynchronous: the host is finished without waiting, and isLogin is set only
					// if the callback reports status 0.
					JMessageClient.login(user.getPhone(), "<JMESSAGE_PASSWORD>", new BasicCallback() {
						
						@Override
						public void gotResult(int arg0, String arg1) {
							if(arg0==0){
								AppApplication.isLogin = true;
							}
							
						}
					});
					((BaseActivity) mContext).finish();
				}
				break;
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// Recovery depends on which request failed. A failed registration re-enables the next
			// button disabled before sending. A failed code request stops the countdown so the
			// user can retry at once.
			switch (msg.arg1) {
			case 22:
				btn_next.setClickable(true);
				break;
			case 21:
				resetGetRandom();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	protected void findViews(View layoutView) {
		iv_open_or_close = (ImageView) layoutView.findViewById(R.id.iv_open_or_close);
		iv_open_or_close2 = (ImageView) layoutView.findViewById(R.id.iv_open_or_close2);
		iv_is_aggrement = (ImageView) layoutView.findViewById(R.id.iv_is_aggrement);
		et_phone = (EditText) layoutView.findViewById(R.id.et_login_phone);
		et_pwd = (EditText) layoutView.findViewById(R.id.et_login_pwd);
		et_pwd2 = (EditText) layoutView.findViewById(R.id.et_login_pwd2);
		btn_next = (Button) layoutView.findViewById(R.id.btn_next);
		tv_zhaohuimima = (TextView) layoutView.findViewById(R.id.tv_zhaohuimima);
		et_phoneCode = (EditText) layoutView.findViewById(R.id.et_phoneCode);
		btn_get_random = (Button) layoutView.findViewById(R.id.btn_get_random);
	}

	protected void setListeners() {
		btn_next.setOnClickListener(this);
		tv_zhaohuimima.setOnClickListener(this);
		iv_open_or_close.setOnClickListener(this);
		iv_open_or_close2.setOnClickListener(this);
		btn_get_random.setOnClickListener(this);
		iv_is_aggrement.setOnClickListener(this);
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
				// Example: "abcde" sets the flag false and "abcdef" sets it true. canRegister then
				// runs on every edit.
				if(StringUtil.isNullOrEmpty(et_pwd.getText().toString())){
					is_one_pwd_ok = false;
                    canRegister();
                }else if(et_pwd.getText().toString().length()<6||et_pwd.getText().toString().length()>20){
                    is_one_pwd_ok = false;
                    canRegister();
                }else {
                    is_one_pwd_ok = true;
                    canRegister();
                }
				
			}
		});
		et_pwd2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only length is checked here; whether both fields match is checked on submit.
				if(StringUtil.isNullOrEmpty(et_pwd2.getText().toString())){
                    is_two_pwd_ok = false;
                    canRegister();
                }else if(et_pwd2.getText().toString().length()<6||et_pwd2.getText().toString().length()>20){
                    is_two_pwd_ok = false;
                    canRegister();
                }else {
                    is_two_pwd_ok = true;
                    canRegister();
                }
				
			}
		});
	}
	//能否点击注册按钮
	private void canRegister(){
		if(is_one_pwd_ok&&is_two_pwd_ok){
        	btn_next.setClickable(true);
        	btn_next.setBackgroundResource(R.drawable.shape_crile_blue);
		}else{
			btn_next.setClickable(false);
            btn_next.setBackgroundResource(R.drawable.shape_crile_no_checked);
		}
	}
	
	/**
	 * Shared by both eye icons: it takes the state, the icon and the field to update.
	 */
	private void initOpen(boolean isopen,ImageView iv,EditText et){
		if(isopen){
			iv.setImageResource(R.drawable.open);
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			iv.setImageResource(R.drawable.close);
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		Map<String, String> map = null;
		switch (v.getId()) {
		case R.id.btn_get_random:
			//获取验证码
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				return;
			}else if(!StringUtil.isMobiPhoneNum(et_phone.getText().toString())){
				showToastMsg("请输入正确手机号");
				return;
			}
			map = new HashMap<String,String>();
			map.put("phone", et_phone.getText().toString());
			map.put("type", "1");
			// Disabled at once, so repeated taps cannot send more requests before the first
			// countdown tick.
			btn_get_random.setEnabled(false);
			ConsoleApi.consoleProt(handler, mContext, 21, map, null, URLS.GET_RANDOM_CODE);
			// The first tick comes after 100 ms so the countdown label shows almost at once. Later
			// ticks reschedule themselves every 1000 ms.
			handler.postDelayed(runTime, 100);
			break;
		case R.id.iv_open_or_close:
			if(isOpen){
				isOpen = false;
			}else{
				isOpen = true;
			}
			initOpen(isOpen,iv_open_or_close,et_pwd);
			break;
		case R.id.btn_next:
			String phone = et_phone.getText().toString();
			// Checks in order: empty phone, phone format, empty code, empty password, empty
			// repeat, mismatch, then agreement. The first failure toasts and returns.
			if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
				showToastMsg("请输入手机号");
				return;
			}else if(!StringUtil.isMobiPhoneNum(phone)){
				showToastMsg("请输入正确手机号");
				return;
			}else if(StringUtil.isNullOrEmpty(et_phoneCode.getText().toString())){
				showToastMsg("请输入验证码");
				return;
			}else if(StringUtil.isNullOrEmpty(et_pwd.getText().toString())){
				showToastMsg("请输入密码");
				return;
			}else if(StringUtil.isNullOrEmpty(et_pwd2.getText().toString())){
				showToastMsg("请重复输入密码");
				return;
			}else if(!et_pwd2.getText().toString().equals(et_pwd.getText().toString())){
				showToastMsg("两次密码输入不一致");
				return;
			}else if(!is_aggrement){
				showToastMsg("请同意《幸福城市用户条款》");
				return;
			}
			
			// Blocks duplicate submissions while the request is in flight. Only a code-22 failure
			// makes it clickable again.
			btn_next.setClickable(false);
			map = new HashMap<String, String>();
			map.put("phone", et_phone.getText().toString());
			map.put("password", et_pwd.getText().toString());
			map.put("code", et_phoneCode.getText().toString());
			ConsoleApi.consoleProt(handler, mContext, 22, map, null, URLS.USER_REGISTER);
			break;
		case R.id.tv_zhaohuimima:
			// On this page the text opens the terms page with code "register_protocol", not
			// password recovery.
			intent = new Intent(mContext, AggrementActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("code", "register_protocol");
			intent.putExtras(b1);

			mContext.startActivity(intent);
			break;
		case R.id.iv_open_or_close2:
			if(isOpen2){
				isOpen2 = false;
			}else{
				isOpen2 = true;
			}
			initOpen(isOpen2,iv_open_or_close2,et_pwd2);
			break;
		case R.id.iv_is_aggrement:
			if(is_aggrement){
				is_aggrement = false;
			}else{
				is_aggrement = true;
			}
			initAggrement();
			break;
		}
	}
	private void initAggrement(){
		if(is_aggrement){
			iv_is_aggrement.setImageResource(R.drawable.is_aggrement_yes);
		}else{
			iv_is_aggrement.setImageResource(R.drawable.is_aggrement_no);
		}
	}
	
	/**
	 * Each tick shows time_ and then decrements it. Starting from 60, the first tick at 0.1 s
	 * shows 60. The sixtieth tick at about 59.1 s shows 1 and brings time_ to 0, so resetGetRandom
	 * runs and the label goes straight back to its idle text.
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
				// Re-disabled on every tick, so the button stays inert until the reset.
				btn_get_random.setEnabled(false);
			}
		}
	};
	/**
	 * Restores the idle label, the blue background and a full count, and re-enables the button.
	 * The pending tick is removed so no old callback keeps counting after a reset.
	 */
	private void resetGetRandom() {
		btn_get_random.setText("获取验证码");
		btn_get_random.setBackgroundResource(R.drawable.main_blue);
		time_ = duration_;
		btn_get_random.setEnabled(true);
		handler.removeCallbacks(runTime);
	}
	
	@Override
	public void onDestroy() {
		// Drops any pending tick so the countdown does not touch views after the fragment is
		// destroyed.
		handler.removeCallbacks(runTime);
		super.onDestroy();
	}

}
