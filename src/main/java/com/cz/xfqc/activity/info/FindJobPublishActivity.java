/*
 * Collects a job seeker's profile and submits it as JSON through JobApi.SaveJobInfo. The form
 * starts blank for a new posting, or is prefilled from a SeekJobBean passed as the "bean" extra.
 * Category, education, salary and work years come from JobTypeActivity, launched with "type1" 1 to
 * 4, which answers with that same number as its result code; gender comes from GenderActivity with
 * result code 12. The server reply arrives through handleMsg, which re-enables the submit button
 * and then either opens PublishSuccessActivity for a new posting or just closes for an edit.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.SeekJobBean;
import com.cz.xfqc.bean.SeekJobPubBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

public class FindJobPublishActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {
	private Context mContext;
	MyTitleView mMyTitleView;

	private EditText mHopePosition;// 期望职位
	private TextView mJobType;// 工作类别
	private EditText mName;
	private EditText mBirthday;
	private TextView mEducation;// 教育背景
	private TextView mSalary;// 薪资
	private TextView mWorkingLife;// 工作经验
	private EditText mPhone;
	private EditText mSelfEvaluation;// 自我评价

	private UserBean user;
	private LinearLayout mJobTypeLay;
	/**
	 * Set only when editing an existing posting; saveInfo adds it to the request only when
	 * non-null, so a new posting goes out without an id.
	 */
	private String id;
	/**
	 * Category id sent with the posting, taken from the edited bean and replaced whenever a
	 * category is picked (result code 1).
	 */
	private String jobId;
	private LinearLayout mGenderLay;
	private LinearLayout mEducationLay;
	private LinearLayout mSalaryLay;
	private LinearLayout mWorkingLifeLay;
	private LinearLayout mSelfEvaluationLay;
	private TextView mGender;
	private Button mSubmitPersonalInfoBtn;
	/**
	 * Null for a new posting; handleMsg uses this to decide whether to show the success page after
	 * saving.
	 */
	private SeekJobBean jobBean;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_seek_job_personal_info);
		mContext = this;
		// Loaded before anything else because saveInfo later reads this user's id for the posting.
		this.user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
		// Must run after findViews, since it writes into the views found there.
		setData();
	}

	private void setData() {
		this.jobBean = (SeekJobBean) getIntent().getSerializableExtra("bean");
		if (jobBean != null) {
			this.id = jobBean.getId();
			this.jobId = jobBean.getJobId();
			this.mHopePosition
					.setText(jobBean.getExpect_job() != null ? jobBean
							.getExpect_job() : "");
			this.mJobType.setText(jobBean.getJob_name() != null ? jobBean
					.getJob_name() : "");
			this.mName.setText(jobBean.getName() != null ? jobBean.getName()
					: "");
			// A bean whose getGender() is true shows "女" and false shows "男"; saveInfo maps "男"
			// back to "0" and any other text to "1", so a true bean is resubmitted as "1".
			this.mGender.setText(jobBean.getGender() ? "女" : "男");
			this.mBirthday.setText(jobBean.getBirthday() != null ? jobBean
					.getBirthday() : "");
			this.mEducation.setText(jobBean.getEdu_bg() != null ? jobBean
					.getEdu_bg() : "");
			this.mSalary
					.setText(jobBean.getExpect_salary() != null ? jobBean
							.getExpect_salary() : "");
			this.mWorkingLife.setText(jobBean.getWork_years() != null ? jobBean
					.getWork_years() : "");
			this.mPhone.setText(jobBean.getPhone() != null ? jobBean.getPhone()
					: "");
			this.mSelfEvaluation.setText(jobBean.getSelf_assessment() != null ? jobBean
					.getSelf_assessment() : "");
		}
	}

	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Save reply: toast the server text if any, close the progress dialog and re-enable the
		// button that saveInfo disabled.
		case 1074:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			dismissProgressDialog();
			this.mSubmitPersonalInfoBtn.setClickable(true);
			publishSuccess();
			// Only a new posting (no bean in the intent) goes on to PublishSuccessActivity with
			// "type" "1" in the bundle; an edit simply closes.
			if (jobBean == null) {
				Bundle b = new Bundle();
				b.putString("type", "1");
				jumpToPage(PublishSuccessActivity.class, b, false);
				finish();
			} else {
				finish();
			}
			break;
		// Failure reply: same cleanup as on success, but the form stays open so the user can
		// submit again.
		case 1075:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			dismissProgressDialog();
			this.mSubmitPersonalInfoBtn.setClickable(true);
			break;
		default:
			break;
		}
	}

	private void publishSuccess() {

	};

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发布信息");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.publish);

		mHopePosition = (EditText) findViewById(R.id.hope_job_position);
		mJobType = (TextView) findViewById(R.id.hope_job_type);
		mName = (EditText) findViewById(R.id.name);
		mGender = (TextView) findViewById(R.id.gender);
		mBirthday = (EditText) findViewById(R.id.birthday);
		mEducation = (TextView) findViewById(R.id.education);
		mSalary = (TextView) findViewById(R.id.hope_salary);
		mWorkingLife = (TextView) findViewById(R.id.working_life);
		mPhone = (EditText) findViewById(R.id.phone);
		mSelfEvaluation = (EditText) findViewById(R.id.self_evaluation);

		mJobTypeLay = (LinearLayout) findViewById(R.id.job_type_lay);
		mGenderLay = (LinearLayout) findViewById(R.id.gender_lay);
		mEducationLay = (LinearLayout) findViewById(R.id.education_lay);
		mSalaryLay = (LinearLayout) findViewById(R.id.hope_salary_lay);
		mWorkingLifeLay = (LinearLayout) findViewById(R.id.working_life_lay);
		mSelfEvaluationLay = (LinearLayout) findViewById(R.id.self_evaluation_lay);

		mSubmitPersonalInfoBtn = (Button) findViewById(R.id.submit_personal_info_btn);

	}

	protected void setListeners() {
		mJobTypeLay.setOnClickListener(this);
		mGenderLay.setOnClickListener(this);
		mEducationLay.setOnClickListener(this);
		mSalaryLay.setOnClickListener(this);
		mWorkingLifeLay.setOnClickListener(this);
		mSelfEvaluationLay.setOnClickListener(this);

		this.mSubmitPersonalInfoBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One JobTypeActivity intent serves four pickers: "type" is always 1, while "type1"
		// chooses which list loads and comes back as the result code.
		Intent intent1 = new Intent(mContext, JobTypeActivity.class);
		intent1.putExtra("type", 1);
		switch (v.getId()) {
		case R.id.left_imv:
			finish();
			break;
		case R.id.job_type_lay:
			intent1.putExtra("type1", 1);
			// Request code 11 is shared by all four list pickers, so their replies are told apart
			// by result code instead.
			startActivityForResult(intent1, 11);
			break;
		case R.id.gender_lay:
			Intent intent2 = new Intent(mContext, GenderActivity.class);
			startActivityForResult(intent2, 12);
			break;
		case R.id.education_lay:
			intent1.putExtra("type1", 2);
			startActivityForResult(intent1, 11);
			break;
		case R.id.hope_salary_lay:
			intent1.putExtra("type1", 3);
			startActivityForResult(intent1, 11);
			break;
		case R.id.working_life_lay:
			intent1.putExtra("type1", 4);
			startActivityForResult(intent1, 11);
			break;
		case R.id.submit_personal_info_btn:
			saveInfo();
			break;
		default:
			break;
		}

	}

	/**
	 * Checks the fields in form order and toasts only the first empty one; nothing is sent until
	 * every field has text.
	 */
	private void saveInfo() {
		if (StringUtil.isNullOrEmpty(this.mHopePosition.getText().toString())) {
			showToastMsg("请输入期望职位");
		} else if (StringUtil.isNullOrEmpty(this.mJobType.getText().toString())) {
			showToastMsg("请选择类别");
		} else if (StringUtil.isNullOrEmpty(this.mName.getText().toString())) {
			showToastMsg("请填写名字");
		} else if (StringUtil.isNullOrEmpty(this.mGender.getText().toString())) {
			showToastMsg("请选择性别");
		} else if (StringUtil.isNullOrEmpty(this.mBirthday.getText().toString())) {
			showToastMsg("请填写出生年月");
		} else if (StringUtil.isNullOrEmpty(this.mEducation.getText()
				.toString())) {
			showToastMsg("请选择最高学历");
		} else if (StringUtil.isNullOrEmpty(this.mSalary.getText().toString())) {
			showToastMsg("请选择期望薪资");
		} else if (StringUtil.isNullOrEmpty(this.mWorkingLife.getText()
				.toString())) {
			showToastMsg("请选择工作年限");
		} else if (StringUtil.isNullOrEmpty(this.mPhone.getText().toString())) {
			showToastMsg("请填写电话");
		} else if (StringUtil.isNullOrEmpty(this.mSelfEvaluation.getText()
				.toString())) {
			showToastMsg("请填写自我评价");
		} else {
			// Gender text "男" becomes "0"; any other text, such as "女", becomes "1".
			String s = this.mGender.getText().toString().equals("男") ? "0"
					: "1";
			SeekJobPubBean pub = new SeekJobPubBean();
			if (id != null) {
				pub.setId(id);
			}
			pub.setUserId(this.user.getId() + "");
			pub.setExpectJob(this.mHopePosition.getText().toString());
			pub.setJobId(jobId);
			pub.setName(this.mName.getText().toString());
			pub.setGender(s);
			pub.setBirthday(this.mBirthday.getText().toString());
			pub.setEduBg(this.mEducation.getText().toString());
			pub.setExpectSalary(this.mSalary.getText().toString());
			pub.setWorkYears(this.mWorkingLife.getText().toString());
			pub.setPhone(this.mPhone.getText().toString());
			pub.setSelfAssessment(this.mSelfEvaluation.getText().toString());
			// After sending, the progress dialog shows and the button is disabled; handleMsg
			// undoes both on either reply code, so a second submit cannot start while one is
			// pending.
			JobApi.SaveJobInfo(handler, mContext, GsonUtil.getJson(pub),
					URLS.JOB_SAVE_JOB_FIND);
			showProgressDialog();
			this.mSubmitPersonalInfoBtn.setClickable(false);
		}

	};

	/**
	 * Switches on resultCode, not requestCode: JobTypeActivity returns its "type1" (1 to 4) and
	 * GenderActivity returns 12. Leaving a picker without a choice gives RESULT_CANCELED (0),
	 * which falls to default, so data is read only when a picker set a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 1:
			CategoryOrderBean bean = (CategoryOrderBean) data
					.getSerializableExtra("cate");
			if (bean != null) {
				this.mJobType.setText(bean.getName() != null ? bean.getName()
						: "");
				// The numeric category id is concatenated into a string, e.g. 7 becomes "7", and
				// saveInfo sends it as the job id.
				this.jobId = bean.getId() + "";
			}
			break;
		case 2:
			CategoryOrderBean bean2 = (CategoryOrderBean) data
					.getSerializableExtra("cate");
			if (bean2 != null) {
				this.mEducation.setText(bean2.getEdu() != null ? bean2.getEdu()
						: "");
			}
			break;
		case 3:
			CategoryOrderBean bean3 = (CategoryOrderBean) data
					.getSerializableExtra("cate");
			if (bean3 != null) {
				this.mSalary.setText(bean3.getSalary() != null ? bean3
						.getSalary() : "");
			}
			break;
		case 4:
			CategoryOrderBean bean4 = (CategoryOrderBean) data
					.getSerializableExtra("cate");
			if (bean4 != null) {
				this.mWorkingLife.setText(bean4.getJob_year() != null ? bean4
						.getJob_year() : "");
			}
			break;
		case 12:
			// Receives "男" or "女" exactly as GenderActivity wrote it; saveInfo later turns it into
			// "0" or "1".
			String gender = data.getStringExtra(Constant.JobGender);
			this.mGender.setText(gender);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
