/*
 * Shows the about-software screen with the app version and two phone numbers. onCreate calls
 * findViews before initData because setData writes into the text views. initData shows the version
 * at once, then requests the common parameters through UserApi. The reply arrives in handleMsg
 * through the shared handler and updates the service phone.
 */
package com.cz.xfqc.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

public class AboutOursActivity extends BaseActivity {

	private MyTitleView mMyTitleView;
	private TextView tv_version,tv_market_bussiness_phone,tv_service_phone;
	private String kePhone,shangPhone;

	/**
	 * Default label, used only until initData replaces it with the installed version name.
	 */
	private String versionName = "1.0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_about_ours);
		findViews();
		setListeners();
		initData();
	}

	private void initData() {
		versionName=UserUtil.getAppVersionName(this);
		setData();
		UserApi.getCommonParams(handler, this, URLS.GET_PARAM);
	}

	public void setData() {
		tv_version.setText("当前版本号："+versionName);
		tv_service_phone.setText(kePhone);
		tv_market_bussiness_phone.setText(shangPhone);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Only the success code is handled, and any other message code is ignored. On success the
		// service phone is replaced from the returned bean, while the business phone keeps what
		// setData wrote.
		case HandlerCode.GET_COMMON_PARAMENTER_SUCC:
			CommonParameterBean commonParameterBean = (CommonParameterBean) msg.obj;
			if(commonParameterBean!=null){
				tv_service_phone.setText(commonParameterBean.getKefu_number());
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("关于软件");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			
			@Override
			public void onLeftBtnClick() {
				AboutOursActivity.this.finish();
			}
		});
		tv_version=(TextView) findViewById(R.id.tv_version);
		tv_market_bussiness_phone=(TextView) findViewById(R.id.tv_market_bussiness_phone);
		tv_service_phone=(TextView) findViewById(R.id.tv_service_phone);
	}

	@Override
	protected void setListeners() {

	}

}
