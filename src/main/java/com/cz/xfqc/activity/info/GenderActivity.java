/*
 * Lets the user pick a gender and hands it back to the caller. Tapping the boy or girl row shows
 * that row's check mark, puts "男" or "女" under Constant.JobGender, sets result code 12 and
 * finishes. FindJobPublishActivity matches that result code to fill its gender field. The back
 * button finishes without setting a result.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.widget.MyTitleView;

public class GenderActivity extends BaseActivity implements View.OnClickListener,
		MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private Context mContext;
	private LinearLayout mBoyLay;
	private LinearLayout mGirlLay;
	private ImageView mBoyImv;
	private ImageView mGirlImv;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_gender);
		mContext = this;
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
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("选择性别");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		mBoyImv = (ImageView) findViewById(R.id.boy_checked_imv);
		mGirlImv = (ImageView) findViewById(R.id.girl_checked_imv);
		mBoyLay = (LinearLayout) findViewById(R.id.boy_lay);
		mGirlLay = (LinearLayout) findViewById(R.id.girl_lay);
		// Both marks start hidden so no choice looks preselected; the chosen mark is shown just
		// before the screen closes.
		this.mBoyImv.setVisibility(View.GONE);
		this.mGirlImv.setVisibility(View.GONE);
	}

	@Override
	protected void setListeners() {
		this.mBoyLay.setOnClickListener(this);
		this.mGirlLay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.boy_lay:
			selectBoy();
			break;
		case R.id.girl_lay:
			selectGirl();
			break;
		default:
			break;
		}

	}

	private void selectGirl() {
		this.mGirlImv.setVisibility(View.VISIBLE);
		Intent intent = new Intent(mContext, FindJobPublishActivity.class);
		intent.putExtra(Constant.JobGender, "女");
		// Result code 12 is the value FindJobPublishActivity's onActivityResult switches on; the
		// caller reads only the extra, not the Intent's target class.
		setResult(12, intent);
		finish();
	}

	private void selectBoy() {
		this.mBoyImv.setVisibility(View.VISIBLE);
		Intent intent = new Intent(mContext, FindJobPublishActivity.class);
		intent.putExtra(Constant.JobGender, "男");
		setResult(12, intent);
		finish();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
