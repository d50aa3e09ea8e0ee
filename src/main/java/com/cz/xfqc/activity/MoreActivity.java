/*
 * Shows a "更多" (More) screen whose only setup is the title bar, made visible with its right button
 * removed; onLeftBtnClick closes the activity.
 */
package com.cz.xfqc.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.widget.MyTitleView;

public class MoreActivity extends BaseActivity implements MyTitleView.LeftBtnListener{

	private MyTitleView mMyTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// findViews must come after setContentView because it looks up the title bar in that
		// layout.
		findViews();
		setListeners();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("更多");
		mMyTitleView.setRightButtonVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
