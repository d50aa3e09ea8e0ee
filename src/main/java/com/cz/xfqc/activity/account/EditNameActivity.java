/*
 * Edits either the nickname or the real name, chosen by the "type" intent extra ("name" or
 * "realname"). The type sets the title, the hint, and which EditProfile argument carries the text.
 * Confirm sends the update, and handleMsg shows the server message. On the success case it calls
 * refreshUser with the stored id and password, and that call's own reply case dismisses the
 * progress dialog and finishes. The user record is reloaded in onCreate and onResume so the id and
 * password sent are current.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 修改姓名，真实姓名
 * 
 */
public class EditNameActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

	private MyTitleView mMyTitleView;
	private EditText et_name;
	private Button btn_queren;
	private UserBean user;
	private String TAG = "EditNameActivity";
	/**
	 * Any value other than "name" or "realname" leaves the default title and hint, and makes
	 * confirm send nothing.
	 */
	private String type;
	private Context context;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editname);
		context = this;
		UserDBUtils dbutils = new UserDBUtils(this);
		user = dbutils.getDbUserData();
		intent = getIntent();
		type = intent.getStringExtra("type");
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
		// Update accepted: the cached user is refreshed before closing, so later screens read the
		// new name.
		case 7002:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			LogUtil.showLog(
					TAG + "---" + "handleMsg",
					String.valueOf(msg.obj));
			UserApi.refreshUser(handler, context, user.getId() + "",
					user.getPassword(), URLS.REFRESH_USER);
			break;
		case 7003:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		// Refresh finished; this is the path that closes the screen after a successful edit.
		case 7015:
			dismissProgressDialog();// 修改完成
			finish();
			break;
		case 7016:
			dismissProgressDialog();
			showToastMsg("修改失败，请稍后再试");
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
		if ("name".equals(type)) {
			mMyTitleView.setTitle("修改昵称");
		} else if ("realname".equals(type)) {
			mMyTitleView.setTitle("修改真实姓名");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setLeftBtnListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		if ("name".equals(type)) {
			et_name.setHint("请输入您的用户昵称");
		} else if ("realname".equals(type)) {
			et_name.setHint("请输入您的真实姓名");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserDBUtils dbutils = new UserDBUtils(EditNameActivity.this);
		user = dbutils.getDbUserData();
	}

	@Override
	protected void setListeners() {
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a toast worded for the current type and sends nothing.
				if (StringUtil.isNullOrEmpty(et_name.getText().toString())) {
					if ("name".equals(type)) {
						showToastMsg("昵称不能为空");
					} else if ("realname".equals(type)) {
						showToastMsg("真实姓名不能为空");
					}
				} else {
					// A nickname goes in the second argument and a real name in the third; every
					// other profile field is sent empty.
					if ("name".equals(type)) {
						UserApi.EditProfile(handler, context, user.getId()
								+ "", et_name.getText().toString(), "", "", "",
								"", "", "", "", "", URLS.UPDATA_USER);
					} else if ("realname".equals(type)) {
						UserApi.EditProfile(handler, context, user.getId()
								+ "", "", et_name.getText().toString(), "", "",
								"", "", "", "", "", URLS.UPDATA_USER);
					}
				}
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
	}
}
