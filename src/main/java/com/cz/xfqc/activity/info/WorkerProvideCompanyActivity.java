/*
 * Collects a company's name, address and description before a worker-seeking post is published.
 * onCreate prefills the three fields from one of two sources: a SeekWorkerBean passed under "bean"
 * when an existing entry is being edited, or the values stored in PreferencesManager. The submit
 * button runs saveCompanyInfo, which validates the fields, stores the text locally and moves to
 * WorkerProvidePublishActivity, carrying the bean along when there is one. handleMsg reacts to
 * code 1076 by opening the publish screen with a returned company id, and to code 1077 by showing
 * an error text.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.bean.SeekWorkerBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

public class WorkerProvideCompanyActivity extends  BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
	private Context mContext;
	private EditText mCompanyNameEdt, mCompanyAdderssEdt, mCompanyAbstractEdt;
	private Button mSubmitImv;
	/**
	 * Entry being edited; null when the screen was opened for a new post. It decides both where
	 * the fields are prefilled from and whether the next screen receives it.
	 */
	private SeekWorkerBean bean;
	/**
	 * Company id taken from a 1076 message and forwarded as companyId.
	 */
	private String id;
	private UserBean user;
	MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		this.mContext = this;
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
		// Read after findViews so the EditTexts exist before setText is called on them.
		this.bean = (SeekWorkerBean) this.getIntent().getSerializableExtra(
				"bean");
		if (bean != null) {

			mCompanyNameEdt
					.setText(bean.getCompany_name() != null ? bean
							.getCompany_name() : "");
			mCompanyAdderssEdt.setText(bean.getCompany_addr() != null ? bean.getCompany_addr() : "");
			mCompanyAbstractEdt
					.setText(bean.getCompany_content() != null ? bean
							.getCompany_content() : "");
		} else {
			// no bean to edit: prefill from the last saved company info
			mCompanyNameEdt.setText(PreferencesManager.getInstance().getString(
					"com_name", ""));
			mCompanyAdderssEdt.setText(PreferencesManager.getInstance()
					.getString("com_addr", ""));
			mCompanyAbstractEdt.setText(PreferencesManager.getInstance()
					.getString("com_detail", ""));
		}

	}


	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Success: msg.obj holds the saved company's id. The publish screen receives it as
		// companyId together with the name currently typed, e.g. obj 42 gives companyId "42".
		case 1076:
			id = msg.obj.toString();
			showToastMsg("信息保存成功");
			dismissProgressDialog();

			Intent intent = new Intent(mContext,
					WorkerProvidePublishActivity.class);
			intent.putExtra("companyId", id);
			intent.putExtra("companyName", mCompanyNameEdt.getText().toString());
			intent.putExtra("type", Constant.SeekWorkerType);
			startActivity(intent);
			break;
		// Failure: msg.obj carries the message text to show.
		case 1077:
			showToastMsg(msg.obj.toString());
			dismissProgressDialog();
			break;
		}
	}

	private void setData() {

	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发布信息");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.publish);
		mCompanyNameEdt = (EditText) findViewById(R.id.company_name_edt);
		mCompanyAdderssEdt = (EditText) findViewById(R.id.company_address_edt);
		mCompanyAbstractEdt = (EditText) findViewById(R.id.company_abstract_edt);
		mSubmitImv = (Button) findViewById(R.id.publish_company_info_imv);
	}

	@Override
	protected void setListeners() {
		mSubmitImv.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_company_info_imv:
			saveCompanyInfo();
			break;
		case R.id.left_imv:
			finish();
			break;
		}
	}

	private void saveCompanyInfo() {
		// Checks run in field order and stop at the first empty one, so each tap shows at most one
		// prompt. For example, an empty name and an empty address show only the name prompt.
		if (StringUtil.isNullOrEmpty(mCompanyNameEdt.getText().toString()))
			showToastMsg("请输入公司名");
		else if (StringUtil.isNullOrEmpty(mCompanyAdderssEdt.getText()
				.toString()))
			showToastMsg("请输入公司地址");
		else if (StringUtil.isNullOrEmpty(mCompanyAbstractEdt.getText()
				.toString()))
			showToastMsg("请输入公司简介");
		else {
			// keep the company info locally and continue to the job form
			PreferencesManager.getInstance().saveComplany(mCompanyNameEdt.getText().toString(), mCompanyAdderssEdt.getText().toString(), mCompanyAbstractEdt.getText().toString());
			Bundle b = new Bundle();
			// The bean is passed only in edit mode; for a new post the bundle goes out empty.
			if (bean != null) {
				b.putSerializable("bean", bean);
			}
			jumpToPage(WorkerProvidePublishActivity.class, b,
					false);

		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
