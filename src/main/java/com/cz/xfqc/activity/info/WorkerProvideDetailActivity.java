/*
 * Shows one worker-seeking entry fetched by the id passed in the intent under "id". onResume
 * requests it through JobApi each time the screen becomes visible. handleMsg fills the text views
 * from the returned SeekWorkerBean and keeps it in a field for the call and edit actions. The
 * title's right button, labelled for editing, becomes visible only when the stored user's id
 * matches the entry's user_id; tapping it opens WorkerProvideCompanyActivity with the bean. The
 * phone icon starts a call to the entry's number when one is present.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.SeekWorkerBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

public class WorkerProvideDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	private Context mContext;
	private RelativeLayout mSeekLay;
	private TextView mJobType, mPublishTime, mScanNum, mSalary, mWorkLife, mCompanyName, mCompanyAbstract, mJobAbstract,
			mContactsName, mPhoneNum;
	private ImageView mPhoneImv;
	private TextView mSalaryIndex;
	private SharePopupWindow sharePop;
	private String id;
	/**
	 * Last bean loaded; it stays null until the first 1038 reply, so the call and edit actions do
	 * nothing before the data arrives.
	 */
	private SeekWorkerBean bean;
	private UserBean user;
	private String mIsCollect = "false";
	private String mCollectState = "false";
	MyTitleView mMyTitleView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_worker_detail);
		this.mContext = this;


		id = this.getIntent().getStringExtra("id");
		// May be null when no user is stored; setData then keeps the edit button hidden.
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
	}

	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate means the entry is requested again whenever the
		// user comes back, for example after the edit flow.
		getData();
	}

	private void getData() {
		JobApi.getSeekWorkerDetail(handler, mContext, id, URLS.JOB_GET_JOB_NEED);
	}

	protected void handleMsg(Message msg) {
		// A reply without a payload is treated as "no data" for every code, and the method returns
		// before the switch.
		if (msg.obj == null) {
			showToastMsg("未获取到数据");
			return;
		}
		switch (msg.what) {
			// Success: msg.obj is the SeekWorkerBean. It is stored before display so that onClick
			// and onRightBtnClick can see it.
			case 1038:
				bean = (SeekWorkerBean) msg.obj;
				if (bean != null) {
					setData(bean);
				}
				break;
			case 1039:
				showToastMsg(msg.obj.toString());
				break;
			default:
				break;
		}
	}

	private void setData(SeekWorkerBean bean) {
		mJobType.setText(bean.getName() != null ? bean.getName() : "");
		mPublishTime.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");

		mSalary.setText(bean.getSalary() != null ? bean.getSalary() : "");
		mWorkLife.setText(bean.getWork_year() != null ? bean.getWork_year() : "");
		mCompanyName.setText(bean.getCompany_name() != null ? bean.getCompany_name() : "");
		mCompanyAbstract.setText(bean.getCompany_content() != null ? bean.getCompany_content() : "");
		mJobAbstract.setText(bean.getContent() != null ? bean.getContent() : "");
		mContactsName.setText(bean.getContact() != null ? bean.getContact() : "");
		mPhoneNum.setText(bean.getPhone() != null ? bean.getPhone() : "");
		// only the publisher may edit the entry
		if (user != null) {
			if (bean.getUser_id() == user.getId()) {
				mMyTitleView.setRightButtonVisibility(View.VISIBLE);

			} else
				mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		} else
			mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		// Builds the view-count text around preview_count, e.g. 12 gives 已有12人浏览.
		mScanNum.setText("已有" + bean.getPreview_count() + "人浏览");
	}

	private void setData2(TextView textView, String data) {
		if (!StringUtil.isNullOrEmpty(data))
			textView.setText(data);
		else
			textView.setText("暂无数据");
	}

	@Override
	protected void findViews() {
		mSeekLay = (RelativeLayout) findViewById(R.id.seek_worker_detail_lay);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		// Hidden until setData confirms that the viewer is the publisher.
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		// iv_right is a public field of MyTitleView, set directly to show the edit label.
		mMyTitleView.iv_right.setText("修改");

		mMyTitleView.setRightBtnListener(this);
		mJobType = (TextView) findViewById(R.id.job_type);
		mPublishTime = (TextView) findViewById(R.id.job_publish_time);
		mScanNum = (TextView) findViewById(R.id.job_scan_count);
		mSalary = (TextView) findViewById(R.id.job_salary);
		mSalaryIndex = (TextView) findViewById(R.id.job_salary_index);
		mWorkLife = (TextView) findViewById(R.id.work_life);
		mCompanyName = (TextView) findViewById(R.id.company_name);
		mCompanyAbstract = (TextView) findViewById(R.id.company_abstract);
		mJobAbstract = (TextView) findViewById(R.id.position_abstract);
		mContactsName = (TextView) findViewById(R.id.contacts_name);
		mPhoneNum = (TextView) findViewById(R.id.contacts_phone);
		mPhoneImv = (ImageView) findViewById(R.id.phone_imv);
	}

	@Override
	protected void setListeners() {
		mPhoneImv.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone_imv:
				// The call is placed only once a bean with a non-empty phone has loaded, and the
				// tel: URI is built from the raw number. ACTION_CALL dials at once rather than
				// opening the dialer, and needs the CALL_PHONE permission.
				if (bean != null && !StringUtil.isNullOrEmpty(bean.getPhone())) {
					Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getPhone()));
					startActivity(intent1);
				}
				break;
			case R.id.left_imv:
				finish();
				break;
		}
	}

	@Override
	public void onRightBtnClick() {

		// Guards against a tap before the entry has loaded. The bean is handed over so the company
		// screen opens in edit mode with its fields filled.
		if (null != bean) {
			Bundle b = new Bundle();

			b.putSerializable("bean", bean);
			jumpToPage(WorkerProvideCompanyActivity.class, b, false);
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
