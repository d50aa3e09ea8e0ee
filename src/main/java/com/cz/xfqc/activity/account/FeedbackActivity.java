/*
 * Collects free-text feedback and posts it to the feedback endpoint through ConsoleApi with
 * request code 10001, adding the user id when UserUtil reports a login. The reply reaches
 * handleMsg: success closes the screen, while failure shows the server text and allows another
 * submit. The isClicked flag blocks further sends from the moment one is sent until a failure
 * reply arrives. On each resume, user_id, name and phone are reloaded from the local user
 * database, with empty strings standing in for a null name or phone.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener {
	private Context context;
	private MyTitleView mMyTitleView;
	private EditText et_feedback;
	private TextView tv_hint;
	private Button btn_xiayibu;
	private String phone,name;
	private int user_id;
	private UserBean user;
	private String type = "1";
	/**
	 * Cleared when a request is sent and set back only by a FAIL reply; a SUCCESS reply finishes
	 * the activity instead.
	 */
	private boolean isClicked=true;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.feedback);
		context=this;
		findViews();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the fields follow whatever user is currently stored.
		getData();
	}
	
	private void getData() {
		user = (new UserDBUtils(context)).getDbUserData();
		if(user != null){
			user_id = user.getId();
			name = user.getName()!=null?user.getName():"";
			phone = user.getPhone()!=null?user.getPhone():"";
		}else{
			user_id =1;
		}		
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			// Only replies tagged 10001, the code onClick sends with, are handled here.
			if (msg.arg1 == 10001) {
				dismissProgressDialog();
				showToastMsg("提交意见反馈成功！");
				finish();
			}
			break;
		case HandlerCode.FAIL:
			if (msg.arg1 == 10001) {
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
				// Re-enables the button so the user can retry after a failure.
				isClicked=true;
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("意见反馈");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_feedback=(EditText) findViewById(R.id.et_feedback);
		tv_hint=(TextView) findViewById(R.id.tv_hint);
		btn_xiayibu=(Button) findViewById(R.id.btn_xiayibu);
	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_xiayibu:
			// With empty text nothing is sent, and the double-submit flag is left untouched.
			if(StringUtil.isNullOrEmpty(et_feedback.getText().toString())){
				showToastMsg("反馈意见不能为空");
				return;
			}
			// 防止重复提交
			if(isClicked){
				isClicked=false;
				showProgressDialog("正在提交...", null);
				Map<String,String> map=new HashMap<String,String>();
				// Without a login the request carries only content and type.
				if(UserUtil.isLogin(context)){
					UserBean user = (new UserDBUtils(context)).getDbUserData();
					map.put("userId", user.getId()+"");
				}
				map.put("content", et_feedback.getText().toString());
				map.put("type", "1");
				// The reply is delivered to handleMsg with arg1 set to 10001.
				ConsoleApi.consoleProt(handler, context, 10001, map, null,URLS.USER_FEEDBACK);
			}
				break;

		default:
			break;
		}
	}

}
