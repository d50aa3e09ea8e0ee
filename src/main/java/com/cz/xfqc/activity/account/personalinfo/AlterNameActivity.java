/*
 * Screen for changing the user's nickname. onResume loads the user from the local database and
 * shows the old name, or a default label when the name is null. The button checks that the new
 * name is non-empty, differs from the stored name and that the user is logged in, then sends the
 * user id and name as request 31. On success it shows a toast, sets the same nickname on the
 * JMessage IM profile and closes; on failure it re-enables the button and shows the server
 * message.
 */
package com.cz.xfqc.activity.account.personalinfo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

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

/**
 * 修改用户昵称
 */

public class AlterNameActivity extends BaseActivity {
	
	private MyTitleView mMyTitleView;
	private EditText et_name;
	private Button btn_next;
	private TextView tv_old_name;
	/**
	 * Refreshed in every onResume and again just before the request is built.
	 */
	UserBean user ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_myinfo_activity_alter_name);
		initView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		  // Loaded in onResume rather than onCreate, so the old name is current each time the page
		  // returns to the front.
		  user = new UserDBUtils(this).getDbUserData();
		 if(user!=null){
			 tv_old_name.setText("原昵称："+(user.getName()!= null ?user.getName() : "幸福城市用户"));
		 }
	}

	private void initView() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改昵称");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		et_name = (EditText) findViewById(R.id.et_name);
		tv_old_name = (TextView) findViewById(R.id.tv_old_name);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtil.isNullOrEmpty(et_name.getText().toString())){
					showToastMsg("新昵称不能为空！");
				}else if(et_name.getText().toString().equals(user.getName())){
					showToastMsg("新昵称不能与原昵称相同！");
				}else{
					if (!UserUtil.isLogin(context)) {
						UserUtil.jumpToLogin(context);
					}else{
					// Unclickable until a FAIL reply restores it or success closes the page, so
					// one tap sends one request.
					btn_next.setClickable(false);
					AlterNameActivity.this.showProgressDialog();
					   user = new UserDBUtils(context).getDbUserData();
					Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "" + user.getId());
                    map.put("name", et_name.getText().toString());
					ConsoleApi.consoleProt(handler, AlterNameActivity.this,
                            31, map, null, URLS.UPDATE_USER_INFO);
				  }
			}
			}
		});
		
	}

	/**
	 * Views and listeners are set up in initView, so this override and setListeners do nothing.
	 */
	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.SUCCESS:
			this.dismissProgressDialog();
			switch (msg.arg1) {
			case 31:
				// The toast depends on msg.obj, but the IM update and finish() run on every
				// SUCCESS for request 31.
				if (msg.obj != null) {
					showToastMsg("修改用户昵称成功！");
				}
				//JIM修改昵称
				final UserInfo myUserInfo = JMessageClient.getMyInfo();
				if (myUserInfo != null) {
					myUserInfo.setNickname(et_name.getText().toString());
					JMessageClient.updateMyInfo(UserInfo.Field.nickname, myUserInfo, new BasicCallback() {
						public void gotResult(int i, String s) {
          //JIM修改昵称回调
						}
					});
				}
				btn_next.setClickable(true);
				finish();
				break;

			default:
				break;
			}
			break;
		case HandlerCode.FAIL:
			switch (msg.arg1) {
			// Progress is dismissed and the button re-enabled only for request 31; other FAIL
			// codes are ignored.
			case 31:
				this.dismissProgressDialog();
				btn_next.setClickable(true);
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
				break;

			default:
				break;
			}
			break;
		}

	}

}
