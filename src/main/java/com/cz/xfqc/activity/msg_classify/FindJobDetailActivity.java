/*
 * Shows one job-seeking post, fetched from the server by the "id" intent extra, and lets the
 * viewer dial its phone number or, if they posted it, open the edit screen. onCreate reads the id
 * and the stored user and wires up the views. Each onResume sends request 91 through ConsoleApi.
 * handleMsg then parses the reply into seekJobBean and passes it to setData. The phone row and the
 * right title button act only once seekJobBean is non-null.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.SeekJobBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class FindJobDetailActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	MyTitleView mMyTitleView;
	private Context mContext;
	private TextView mJobType, mPublishTime, mScanNum, mSalary, mExpectPosition,
			mWorkerInfo, mSelfAbstract, mContactsName, mPhoneNum;
	private RelativeLayout mSeekLay, lay_phone;
	private TextView mSalaryIndex;

	private String mIsCollect = "false";
	private String mCollectState = "false";
	/**
	 * Last parsed post. It stays null until a code-91 success reply parses, which is why the click
	 * handlers check it first.
	 */
	private SeekJobBean seekJobBean;
	private String id;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_activity_seek_job_detail);
		mContext = this;
		id = this.getIntent().getStringExtra("id");
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume reloads the post after returning from the edit screen opened by
		// onRightBtnClick.
		getData();
	}

	/**
	 * 获取求职详情
	 */
	private void getData() {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("id", id);

		// 91 is the request code that handleMsg matches against msg.arg1 to route this reply.
		ConsoleApi.consoleProt(handler, context,
				91, params, null,
				URLS.JOB_GET_JOB_FIND);
	}

	@Override
	protected void handleMsg(Message msg) {
		// A null payload shows a toast whatever msg.what is, so neither the success branch nor the
		// failure branch runs.
		if (msg.obj == null) {
			showToastMsg("未获取到数据");
		} else {
			switch (msg.what) {
			case HandlerCode.SUCCESS:
				switch (msg.arg1) {
				case 91:
					ResultBaseBean res = (ResultBaseBean) msg.obj;
					// If parsing yields null, the screen keeps whatever it showed before.
					seekJobBean = (SeekJobBean) GsonUtil.getObject(
							res.getData(), SeekJobBean.class);
					if (seekJobBean != null) {
						setData(seekJobBean);
					}
					break;
				}
				break;
			case HandlerCode.FAIL:
				switch (msg.arg1) {
				case 91:
					// On failure, the payload's text itself becomes the toast.
					showToastMsg(msg.obj.toString());
					break;
				}
				break;
			}
		}
	}

	/**
	 * 设置数据显示
	 */

	private void setData(SeekJobBean bean) {
		// The user is read again from the database so that a login made since onCreate counts in
		// the owner check below.
		user = new UserDBUtils(mContext).getDbUserData();
		// 判断登录用户的 user_id 是否与发布者的 user_id 一致
		if (user != null && seekJobBean.getUser_id() == user.getId()) {
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		} else {
			mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		}
		mJobType.setText(bean.getJob_name() != null ? bean.getJob_name() : "");
		mPublishTime.setText(bean.getCreate_time() != null ? bean
				.getCreate_time() : "");
		mSalary.setText(bean.getExpect_salary() != null ? bean
				.getExpect_salary() : "");
		mSelfAbstract.setText(bean.getSelf_assessment() != null ? bean
				.getSelf_assessment() : "");
		mContactsName.setText(bean.getName() != null ? bean.getName() : "");
		mPhoneNum.setText(bean.getPhone() != null ? bean.getPhone() : "");

		if (!StringUtil.isNullOrEmpty("" + bean.getPreview_count())) {
			mScanNum.setText("已有" + bean.getPreview_count() + "人浏览");
		}
		// 期望职位
		if (!StringUtil.isNullOrEmpty(bean.getExpect_job())) {
			mExpectPosition.setText("期望职位 : " + bean.getExpect_job());
		}
		// 姓名、性别、出生年月、学历、工作年限 等
		if (!StringUtil.isNullOrEmpty(bean.getName())) {
			// The worker line is built by setting the name and then appending each part after two
			// spaces. For example, a name, gender 1 and an education value give "name  女
			// education".
			mWorkerInfo.setText(bean.getName());
		}

		// Gender code 1 appends 女; every other value, including 0, appends 男.
		if (bean.getGender() == 1) {
			mWorkerInfo.append("  " + "女");
		} else {
			mWorkerInfo.append("  " + "男");
		}
		// 出生年月
		if (!StringUtil.isNullOrEmpty(bean.getBirthday())) {
			mWorkerInfo.append("  " + bean.getBirthday());
		}
		// 学历
		if (!StringUtil.isNullOrEmpty(bean.getEdu_bg())) {
			mWorkerInfo.append("  " + bean.getEdu_bg());
		}
		// 工作年限
		if (!StringUtil.isNullOrEmpty(bean.getWork_years())) {
			mWorkerInfo.append("  " + bean.getWork_years());
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);

		// The right title view is resized to wrap its content so the text label 修改 fits. It stays
		// hidden until setData confirms ownership.
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mMyTitleView.iv_right
				.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mMyTitleView.iv_right.setLayoutParams(params);
		mMyTitleView.iv_right.setText("修改");
		mMyTitleView.setRightBtnListener(this);

		mSeekLay = (RelativeLayout) findViewById(R.id.seek_worker_detail_lay);
		mJobType = (TextView) findViewById(R.id.job_type);
		mPublishTime = (TextView) findViewById(R.id.job_publish_time);
		mScanNum = (TextView) findViewById(R.id.job_scan_count);
		mSalary = (TextView) findViewById(R.id.job_salary);
		mSalaryIndex = (TextView) findViewById(R.id.job_salary_index);
		mExpectPosition = (TextView) findViewById(R.id.expect_position);
		mWorkerInfo = (TextView) findViewById(R.id.worker_info);
		mSelfAbstract = (TextView) findViewById(R.id.self_abstract);
		mContactsName = (TextView) findViewById(R.id.contacts_name);
		mPhoneNum = (TextView) findViewById(R.id.contacts_phone);
		lay_phone = (RelativeLayout) findViewById(R.id.lay_phone);
	}

	@Override
	protected void setListeners() {
		lay_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_phone:
			// Dialing happens only once a post is loaded and has a non-empty phone number.
			// DialPhoneUtil receives the confirmation prompt text.
			if (seekJobBean != null && !StringUtil.isNullOrEmpty(seekJobBean.getPhone())) {
				DialPhoneUtil.dial(context, seekJobBean.getPhone(),
						"确认要拨打电话？");
			}
			break;
		}
	}

	private void share() {

	}

	private void changeCollectState() {

	}

	@Override
	public void onRightBtnClick() {
		if (seekJobBean != null) {
			Bundle b = new Bundle();
			// The whole loaded post goes to FindJobPublishActivity as a Serializable under the key
			// "bean".
			b.putSerializable("bean", seekJobBean);
			jumpToPage(FindJobPublishActivity.class, b, false);
		}
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}
}
