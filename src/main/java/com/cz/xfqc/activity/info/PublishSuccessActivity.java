/*
 * Shows a publish-success screen and sends the user on to their own posts. The "type" extra read
 * in onCreate decides which tab of MyPubActivity checkPublish opens. Both the back button and the
 * check button finish this screen, so it is not kept on the back stack.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

public class PublishSuccessActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {
	MyTitleView mMyTitleView;
	private Context mContext;
	private String type ;
	private RelativeLayout mParentLay;
	private TextView mIndex;
	private Button mCheckPublishBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_success);
		mContext = this;
		type = this.getIntent().getStringExtra("type");
		findViews();
		setListeners();
		// Posts message 0 to popupHandler after 100 ms; its case 0 does nothing.
		popupHandler.sendEmptyMessageDelayed(0, 100);
	}
	private Handler popupHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				
				break;
			}
		}
	};
	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("求职");	
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		
		mParentLay = (RelativeLayout)findViewById(R.id.publish_success_lay);
		mIndex = (TextView)findViewById(R.id.index);
		mCheckPublishBtn = (Button)findViewById(R.id.check_my_publish_btn);
		// This replaces the title set a few lines above, so the screen shows the success title.
		mMyTitleView.setTitle("发布成功");
		mIndex.setText("恭喜您,发布成功");
		mCheckPublishBtn.setText("查看我的发布");
	}

	@Override
	protected void setListeners() {
		mCheckPublishBtn.setOnClickListener(this);
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_imv:
			this.finish();
			break;
		case R.id.check_my_publish_btn:
			checkPublish();
			break;
		}
	}
	private void checkPublish(){
		new MyPubActivity();
		// Maps the string type to MyPubActivity's integer type: "1" to 0, "2" to 1, "3" to 2. Any
		// other value, including null, opens nothing and the screen stays open.
		if("1".equals(type)){
			Intent intent = new Intent(mContext,MyPubActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			this.finish();
		}else if("2".equals(type)){
			Intent intent = new Intent(mContext,MyPubActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			this.finish();
		}else if("3".equals(type)){
			Intent intent = new Intent(mContext,MyPubActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			this.finish();
		}
	}
}
