/*
 * Builds a form for publishing a recruitment post, or for re-saving an existing one passed in as
 * the "bean" extra, and sends it to the server as JSON. onCreate loads the local user, binds the
 * views and listeners, then prefills the form. Salary, job type and work years are picked in
 * JobTypeActivity, and onActivityResult writes each pick back into its field. saveWorkerInfo
 * checks every field, posts the payload through JobApi with this activity's handler, and disables
 * the button. handleMsg receives the reply as message 1078 or 1079 and either leaves the screen or
 * allows another try.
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

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.JobApi;
import com.cz.xfqc.bean.CategoryOrderBean;
import com.cz.xfqc.bean.SeekWorkerBean;
import com.cz.xfqc.bean.SeekWorkerPubBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

/**
 *	发布招聘个人信息
 */
public class WorkerProvidePublishActivity extends BaseActivity implements MyTitleView.LeftBtnListener,View.OnClickListener{
	MyTitleView mMyTitleView;
	private Context mContext;
	private UserBean user;
	/**
	 * jobId holds the job-type category id sent to the server. It comes from the record being
	 * edited, or from the job-type pick in onActivityResult.
	 */
	private String type, id, jobId;

	// 控件
	private TextView mCompanyName;// 公司名称
	private EditText mPositionName;// 职位名称
	private TextView mSalary;// 工资
	private TextView mAddress;// 公司详细地址
	private TextView mJobType;// 职业类型
	private TextView mWorkingLife;// 工作年限
	private EditText mJobRequirements;// 职位要求和职责
	private EditText mContacts;// 联系人
	private EditText mPhone;// 电话
	
	private LinearLayout mSalaryLay;
	private LinearLayout mJobTypeLay;
	private LinearLayout mWorkingLifeLay;
	private LinearLayout mJobRequirementsLay;
	
	private Button mPublishJobBtn;//发布职位信息按钮

	/**
	 * Non-null only when an existing record was passed in. It decides whether the payload carries
	 * an id and where the screen goes after a successful save.
	 */
	private SeekWorkerBean workerBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_job_info);
		mContext = this;
		// The user's id is sent with every publish, so the user has to be loaded before the form
		// can be submitted.
		user = new UserDBUtils(mContext).getDbUserData();
		findViews();
		setListeners();
		// Must run after findViews, because the prefill writes into mCompanyName and mAddress.
		setData();
	}

	private void setData() {
		workerBean = (SeekWorkerBean) getIntent().getSerializableExtra("bean");
		if (workerBean != null) {
			id = workerBean.getId();
			jobId=workerBean.getJob_id();
		}else {
			// A new post takes the company name and address saved in preferences, with an empty
			// string if the key is absent. A non-empty stored address therefore already passes the
			// address check in saveWorkerInfo.
			mCompanyName.setText(PreferencesManager.getInstance().getString("com_name", ""));
			mAddress.setText(PreferencesManager.getInstance().getString("com_addr", ""));
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// The progress dialog is opened in saveWorkerInfo and closed here for any reply, success
		// or not.
		dismissProgressDialog();
		switch (msg.what) {
			case 1078:
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
				// A new post opens the success page with type "2" before closing. An edited post
				// just closes and goes back to its caller.
				if (workerBean == null) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "2");
					jumpToPage(PublishSuccessActivity.class, bundle, false);
					finish();
				}else {
					finish();
				}
				break;
			case 1079:
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
				// 发布失败后允许重新提交
				mPublishJobBtn.setClickable(true);
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("发布信息");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.publish);
		
		mCompanyName = (TextView) findViewById(R.id.company_name);
		mPositionName = (EditText) findViewById(R.id.position_name);
		mSalary = (TextView) findViewById(R.id.salary);
		mAddress = (TextView) findViewById(R.id.address);
		mJobType = (TextView) findViewById(R.id.job_type);
		mWorkingLife = (TextView) findViewById(R.id.working_life);
		mJobRequirements = (EditText) findViewById(R.id.job_requirements);
		mContacts = (EditText) findViewById(R.id.contacts);
		mPhone = (EditText) findViewById(R.id.contacts_phone);
		
		mSalaryLay=(LinearLayout)findViewById(R.id.salary_lay);
		mJobTypeLay=(LinearLayout)findViewById(R.id.job_type_lay);
		mWorkingLifeLay=(LinearLayout)findViewById(R.id.working_life_lay);
		mJobRequirementsLay=(LinearLayout)findViewById(R.id.job_requirements_lay);
		mPublishJobBtn=(Button)findViewById(R.id.submit_job_info_btn);
	}

	@Override
	protected void setListeners() {
		mSalaryLay.setOnClickListener(this);
		mJobTypeLay.setOnClickListener(this);
		mWorkingLifeLay.setOnClickListener(this);
		mJobRequirementsLay.setOnClickListener(this);
		mPublishJobBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is built on every click, but only the three picker cases use it. "type1"
		// tells JobTypeActivity which list to show: 1 job type, 3 salary, 4 work years.
		Intent intent = new Intent(mContext, JobTypeActivity.class);
		intent.putExtra("type", 2);
		switch (v.getId()) {
			case R.id.left_imv:// 返回按钮
				finish();
				break;
			case R.id.salary_lay:// 工资
				intent.putExtra("type1", 3);
				// All three pickers share request code 11, so onActivityResult tells their results
				// apart by result code.
				startActivityForResult(intent, 11);
				break;
			case R.id.job_type_lay:// 职业类型
				intent.putExtra("type1", 1);
				startActivityForResult(intent, 11);
				break;
			case R.id.working_life_lay:// 工作年限
				intent.putExtra("type1", 4);
				startActivityForResult(intent, 11);
				break;
			case R.id.submit_job_info_btn:// 发布信息
				saveWorkerInfo();
				break;
		}
	}

	private void saveWorkerInfo() {
		// Fields are checked in form order, and only the first empty one is reported; nothing is
		// sent until all pass. For example, with a position name but no salary the user sees
		// "请选择薪资水平" and no request is made.
		if (StringUtil.isNullOrEmpty(mPositionName.getText().toString())) {
			showToastMsg("请填写职位名称");
		} else if (StringUtil.isNullOrEmpty(mSalary.getText().toString())) {
			showToastMsg("请选择薪资水平");
		} else if (StringUtil.isNullOrEmpty(mAddress.getText().toString())) {
			showToastMsg("请填写详细地址");
		} else if (StringUtil.isNullOrEmpty(mJobType.getText().toString())) {
			showToastMsg("请选择职业类型");
		} else if (StringUtil.isNullOrEmpty(mWorkingLife.getText().toString())) {
			showToastMsg("请选择工作年限");
		} else if (StringUtil.isNullOrEmpty(mJobRequirements.getText().toString())) {
			showToastMsg("请填写职位要求和职责");
		} else if (StringUtil.isNullOrEmpty(mContacts.getText().toString())) {
			showToastMsg("请填写联系人");
		} else if (StringUtil.isNullOrEmpty(mPhone.getText().toString())) {
			showToastMsg("请填写联系电话");
		} else {
			SeekWorkerPubBean pub = new SeekWorkerPubBean();

			// When editing, the id goes into the payload as well as the form values.
			if (workerBean!=null){
				pub.setId(workerBean.getId());
			}
			pub.setUserId(user.getId() + "");
			pub.setName(mPositionName.getText().toString());
			pub.setSalary(mSalary.getText().toString());
			// jobId is set together with mJobType in onActivityResult. The job-type check
			// above therefore means it is non-null; an edit starts from the record's job id.
			pub.setJobId(jobId);
			pub.setWorkYear(mWorkingLife.getText().toString());
			pub.setContent(mJobRequirements.getText().toString());
			pub.setContact(mContacts.getText().toString());
			pub.setPhone(mPhone.getText().toString());
			pub.setCompanyName(mPositionName.getText().toString());
			pub.setCompanyAddr(mPositionName.getText().toString());
			pub.setCompanyContent(mPositionName.getText().toString());
			// These calls come last, so the payload carries the company name, address and details
			// stored in preferences, each an empty string if missing.
			pub.setCompanyName(PreferencesManager.getInstance().getString("com_name", ""));			
			pub.setCompanyAddr(PreferencesManager.getInstance().getString("com_addr", ""));			
			pub.setCompanyContent(PreferencesManager.getInstance().getString("com_detail", ""));			
			
			// The request runs with this activity's handler, and its outcome comes back to
			// handleMsg as message 1078 (success) or 1079 (failure).
			JobApi.saveWorkerInfo(handler, mContext, GsonUtil.getJson(pub), URLS.JOB_SAVE_JOB_NEED);
			showProgressDialog();
			// Blocks repeat taps while the request is pending. Only a 1079 reply re-enables the
			// button; on 1078 the activity finishes.
			mPublishJobBtn.setClickable(false);
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, whose cases 1, 3 and 4 mirror the type1 values sent in
		// onClick. Any other code, such as a cancelled pick, leaves the form unchanged.
		switch (resultCode) {
		case 1:// 职位类型
			CategoryOrderBean bean = (CategoryOrderBean) data.getSerializableExtra("cate");
			if (bean != null) {
				// A null name becomes an empty string, which then fails the job-type check on
				// submit. jobId is updated together with the shown name.
				mJobType.setText(bean.getName() != null ? bean.getName() : "");
				jobId = bean.getId()+"";
			}
			break;
		case 3:// 工资
			CategoryOrderBean bean2 = (CategoryOrderBean) data.getSerializableExtra("cate");
			if (bean2 != null) {
				mSalary.setText(bean2.getSalary() != null ? bean2.getSalary() : "");
			}
			break;
		case 4:// 工作年限
			CategoryOrderBean bean4 = (CategoryOrderBean) data.getSerializableExtra("cate");
			if (bean4 != null) {
				mWorkingLife.setText(bean4.getJob_year() != null ? bean4.getJob_year() : "");
			}
			break;
		}

	}

	@Override
	public void onLeftBtnClick() {
		finish();
		
	}
}
