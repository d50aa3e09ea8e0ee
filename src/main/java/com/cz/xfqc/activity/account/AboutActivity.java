/*
 * Shows the "关于我们" (About us) screen. findViews sets up the title bar with a back button wired to
 * this activity, whose onLeftBtnClick finishes it, and fills tv_code with a version label from
 * Util.getVerName.
 */
package com.cz.xfqc.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.Util;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 关于我们
 * 
 */
public class AboutActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private TextView tv_code,tv_kefu,tv_hezuo,tv_banquan;
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_about);
		findViews();
		setListeners();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		// The activity registers itself here so that the left button reaches onLeftBtnClick.
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("关于我们");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_code = (TextView) findViewById(R.id.tv_code);
		// The label is built once, during onCreate, and is not updated afterwards.
		tv_code.setText("版本号:"+Util.getVerName());
	}

	@Override
	protected void setListeners() {

	}

}
