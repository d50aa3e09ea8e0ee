/*
 * Shows an information category menu whose three rows open list screens through jumpToPage:
 * lay_qiuzhi opens FindJobListActivity, lay_zhaopin opens WorkerProvideListActivity and lay_fangwu
 * opens ChuZuListActivity. handleMsg is empty because the screen sends no requests of its own.
 */
package com.cz.xfqc.activity.info;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

public class InfoActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private View lay_qiuzhi, lay_zhaopin, lay_fangwu;
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activityinfo);
		findViews();
		// Must follow findViews, as the three row fields stay null until then.
		setListeners();
	}

	/**
	 * The title bar's back arrow closes the menu without opening anything.
	 */
	public void onLeftBtnClick() {
		finish();
	}

	protected void handleMsg(Message msg) {

	}

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("信息分类");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		lay_qiuzhi = findViewById(R.id.lay_qiuzhi);
		lay_zhaopin = findViewById(R.id.lay_zhaopin);
		lay_fangwu = findViewById(R.id.lay_fangwu);
	}

	protected void setListeners() {

		lay_qiuzhi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpToPage(FindJobListActivity.class);
			}
		});
		lay_zhaopin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpToPage(WorkerProvideListActivity.class);
			}
		});
		lay_fangwu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpToPage(ChuZuListActivity.class);
			}
		});
	}
}
