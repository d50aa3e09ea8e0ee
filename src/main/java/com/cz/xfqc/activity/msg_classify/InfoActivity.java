/*
 * Menu screen that opens one of five list screens. Each row gets its own click listener that calls
 * jumpToPage with the target activity class and no extras, and the title bar's back button closes
 * the menu. No requests are made, so handleMsg is empty.
 */
package com.cz.xfqc.activity.msg_classify;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

//信息
public class InfoActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private View lay_qiuzhi;
	private View lay_zhaopin;
	private View lay_fangwu;
	private View lay_ershou;
	private View lay_pinche;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo);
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
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("信息分类");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		// The rows are kept as plain Views because they only need click handling.
		lay_qiuzhi = findViewById(R.id.lay_qiuzhi);
		lay_zhaopin = findViewById(R.id.lay_zhaopin);
		lay_fangwu = findViewById(R.id.lay_fangwu);
		lay_ershou = findViewById(R.id.lay_ershou);
		lay_pinche = findViewById(R.id.lay_pinche);
	}

	@Override
	protected void setListeners() {
		// Every listener opens its list screen on top of this one without finishing it, so going
		// back returns here.
		lay_qiuzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(FindJobListActivity.class);
			}
		});
		lay_zhaopin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(WorkerProvideListActivity.class);
			}
		});
		lay_fangwu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(ChuZuListActivity.class);
			}
		});
		lay_ershou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(ErshouListActivity.class);
			}
		});
		lay_pinche.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(PinCheListActivity.class);
			}
		});
	}
}
