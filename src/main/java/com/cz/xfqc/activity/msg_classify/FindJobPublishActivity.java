/*
 * Collects a job seeker's profile in a form, checks it, and posts it as JSON to the server.
 * onCreate binds the views and listeners, then setData fills the form when an existing SeekJobBean
 * arrives under the intent extra "bean". Choice fields are filled in two ways: onActivityResult
 * reads a Category chosen on a picker screen, and getAddr, run in every onResume, reads values
 * that picker screens store in PreferencesManager; clearAddr removes those keys in onDestroy.
 * saveInfo posts with request tag 92, and handleMsg reacts only to that tag's success or failure.
 */
package com.cz.xfqc.activity.msg_classify;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.msg_classify.SeekJobBean;
import com.cz.xfqc.bean.msg_classify.SeekJobPubBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.Calendar;

/**
 * 发布个人求职信息页面
 *
 */
public class FindJobPublishActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {
    private Context mContext;
    private EditText mHopePosition;//期望职位
    private TextView mJobType;//期望行业
    private EditText mName;//真实姓名
    private TextView mGender;//性别
    private TextView mBirthday;//出生年月
    private TextView mEducation;//学历
    private TextView mSalary;//期望薪资
    private TextView mWorkingLife;//工作年限


    private EditText mPhone;//电话
    private EditText mSelfEvaluation;//自我评价
    private Button mSubmitPersonalInfoBtn;

    //LinearLayout
    private LinearLayout mJobTypeLay;//期望行业布局
    private LinearLayout mGenderLay;//性别布局
    private LinearLayout birthday_lay; //生日布局
    private LinearLayout mEducationLay;//学历布局
    private LinearLayout mSalaryLay;//期望薪资布局
    private LinearLayout mWorkingLifeLay;//工作年限布局
    private LinearLayout mSelfEvaluationLay;//自我评价布局

    MyTitleView mMyTitleView;

    /**
     * Logged-in user, reloaded from the user database in onCreate, showMyDateDialog and saveInfo;
     * saveInfo sends its id as the user id.
     */
    private UserBean user;
    /**
     * Id of the chosen job category, sent as the job id; setData, the result-code-1 branch of
     * onActivityResult, or getAddr can set it.
     */
    private String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_seek_job_personal_info);
        mContext = this;
        user = new UserDBUtils(mContext).getDbUserData();
        findViews();
        setListeners();
        setData();
    }

    /**
     * Id of the record being edited; it stays null for a new post, so saveInfo then sends no id.
     */
    private String id;
    /**
     * Null when the screen was opened without "bean"; handleMsg uses this to tell a new post from
     * an edit.
     */
    private SeekJobBean jobBean;

    // 编辑时设置数据
    private void setData() {
        // Without "bean" the method returns at once and leaves every field empty for a new post.
        jobBean = (SeekJobBean) getIntent().getSerializableExtra("bean");
        if (jobBean == null) {
            return;
        }
        id = jobBean.getId();
        jobId = jobBean.getJobId();
        mHopePosition.setText(jobBean.getExpect_job() != null ? jobBean.getExpect_job() : "");
        mJobType.setText(jobBean.getJob_name() != null ? jobBean.getJob_name() : "");
        mName.setText(jobBean.getName() != null ? jobBean.getName() : "");
        // A stored gender of 1 shows "女" and any other value shows "男"; saveInfo maps the text
        // back to "1" or "0".
        if (jobBean.getGender() == 1) {
            mGender.setText("女");
        } else {
            mGender.setText("男");
        }
        mBirthday.setText(jobBean.getBirthday() != null ? jobBean.getBirthday() : "");
        mEducation.setText(jobBean.getEdu_bg() != null ? jobBean.getEdu_bg() : "");
        mSalary.setText(jobBean.getExpect_salary() != null ? jobBean.getExpect_salary() : "");
        mWorkingLife.setText(jobBean.getWork_years() != null ? jobBean.getWork_years() : "");
        mPhone.setText(jobBean.getPhone() != null ? jobBean.getPhone() : "");
        mSelfEvaluation.setText(jobBean.getSelf_assessment() != null ? jobBean.getSelf_assessment() : "");
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // 请求失败
            case HandlerCode.FAIL:
                // 92 is the tag saveInfo passes to postOrder, so failures of other requests are
                // ignored; the button is re-enabled because saveInfo disabled it while waiting.
                if (msg.arg1 == 92) {
                    if (null != msg.obj) {
                        showToastMsg(msg.obj.toString());
                    }
                    dismissProgressDialog();
                    mSubmitPersonalInfoBtn.setClickable(true);
                }
                break;
            // 请求成功
            case HandlerCode.SUCCESS:
                if (msg.arg1 == 92) {
                    dismissProgressDialog();
                    mSubmitPersonalInfoBtn.setClickable(true);
                    publishSuccess();
                    // A new post opens PublishSuccessActivity with type "1" before closing, while
                    // an edit just closes this screen.
                    if (null == jobBean) {
                        Bundle b = new Bundle();
                        b.putString("type", "1");
                        jumpToPage(PublishSuccessActivity.class, b, false);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void publishSuccess() {
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("发布信息");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.mc_edit);


        mHopePosition = (EditText) findViewById(R.id.hope_job_position);
        mJobType = (TextView) findViewById(R.id.hope_job_type);
        mName = (EditText) findViewById(R.id.name);
        mGender = (TextView) findViewById(R.id.gender);
        mBirthday = (TextView) findViewById(R.id.birthday);
        mEducation = (TextView) findViewById(R.id.education);
        mSalary = (TextView) findViewById(R.id.hope_salary);
        mWorkingLife = (TextView) findViewById(R.id.working_life);
        mPhone = (EditText) findViewById(R.id.phone);
        mSelfEvaluation = (EditText) findViewById(R.id.self_evaluation);

        birthday_lay = (LinearLayout) findViewById(R.id.birthday_lay);
        mJobTypeLay = (LinearLayout) findViewById(R.id.job_type_lay);
        mGenderLay = (LinearLayout) findViewById(R.id.gender_lay);
        mEducationLay = (LinearLayout) findViewById(R.id.education_lay);
        mSalaryLay = (LinearLayout) findViewById(R.id.hope_salary_lay);
        mWorkingLifeLay = (LinearLayout) findViewById(R.id.working_life_lay);
        mSelfEvaluationLay = (LinearLayout) findViewById(R.id.self_evaluation_lay);
        mSubmitPersonalInfoBtn = (Button) findViewById(R.id.submit_personal_info_btn);
    }

    @Override
    protected void setListeners() {
        mJobTypeLay.setOnClickListener(this);
        mGenderLay.setOnClickListener(this);
        mEducationLay.setOnClickListener(this);
        mSalaryLay.setOnClickListener(this);
        mWorkingLifeLay.setOnClickListener(this);
        mSelfEvaluationLay.setOnClickListener(this);
        mSubmitPersonalInfoBtn.setOnClickListener(this);

        birthday_lay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A picker intent is built on every click with "type" 1; "type1" selects the list (1 job
        // category, 2 education, 3 salary, 4 work years). All of them use request code 11, and
        // onActivityResult tells the results apart only by result code.
        Intent intent1 = new Intent(mContext, JobTypeActivity.class);
        intent1.putExtra("type", 1);
        switch (v.getId()) {
            case R.id.submit_personal_info_btn:
                saveInfo();
                break;
            case R.id.job_type_lay:
                // 期望工作
                intent1.putExtra("type1", 1);
                startActivityForResult(intent1, 11);
                break;
            case R.id.working_life_lay:
                //工作年限
                intent1.putExtra("type1", 4);
                startActivityForResult(intent1, 11);
                break;
            case R.id.gender_lay:
                //选择性别
                Intent intent2 = new Intent(mContext, GenderActivity.class);
                startActivityForResult(intent2, 12);
                break;
            case R.id.birthday_lay:
                showMyDateDialog();
                break;
            case R.id.education_lay:
                //最高学历
                intent1.putExtra("type1", 2);
                startActivityForResult(intent1, 11);
                break;
            case R.id.hope_salary_lay:
                //期望薪资
                intent1.putExtra("type1", 3);
                startActivityForResult(intent1, 11);

                break;
        }
    }

    //显示一个日历
    private void showMyDateDialog() {
        user = new UserDBUtils(this).getDbUserData();
        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearOfDate, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 0–8 becomes a padded "01"–"09"; for example 1990,
                // monthOfYear 2, day 5 gives "1990-03-05".
                String monthText = null;
                String dayText = null;

                if (monthOfYear >= 0 && monthOfYear <= 8) {
                    monthText = "0" + (monthOfYear + 1);
                } else {
                    monthText = "" + (monthOfYear + 1);
                }
                if (dayOfMonth >= 1 && dayOfMonth <= 9) {
                    dayText = "0" + dayOfMonth;
                } else {
                    dayText = "" + dayOfMonth;
                }
                //设置日期
                mBirthday.setText(yearOfDate + "-" + monthText + "-" + dayText);
            }
        };
        //创建一个calendar用来获取年月日
        Calendar calendar = Calendar.getInstance();
        //获取年
        int year = calendar.get(Calendar.YEAR);
        //获取月份
        int month = calendar.get(Calendar.MONTH);
        //获取天
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //创建一个dialog,然后设置日期显示为当前日期
        Dialog dialog = new DatePickerDialog(this, callBack, year, month, day);
        // The dialog opens on today's date, taken from the Calendar values above.
        dialog.show();
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // Checks run in this order and the first failure shows a toast and stops; the phone must
        // also pass isMobiPhoneNum, so a non-empty but invalid number is rejected.
        if (StringUtil.isNullOrEmpty(mHopePosition.getText().toString())) {
            showToastMsg("请输入期望职位");
            return;
        } else if (StringUtil.isNullOrEmpty(mJobType.getText().toString())) {
            showToastMsg("请选择类别");
            return;
        } else if (StringUtil.isNullOrEmpty(mName.getText().toString())) {
            showToastMsg("请填写名字");
            return;
        } else if (StringUtil.isNullOrEmpty(mGender.getText().toString())) {
            showToastMsg("请选择性别");
            return;
        } else if (StringUtil.isNullOrEmpty(mBirthday.getText().toString())) {
            showToastMsg("请填写出生年月");
            return;
        } else if (StringUtil.isNullOrEmpty(mEducation.getText().toString())) {
            showToastMsg("请选择最高学历");
            return;
        } else if (StringUtil.isNullOrEmpty(mSalary.getText().toString())) {
            showToastMsg("请选择期望薪资");
            return;
        } else if (StringUtil.isNullOrEmpty(mWorkingLife.getText().toString())) {
            showToastMsg("请选择工作年限");
            return;
        } else if (StringUtil.isNullOrEmpty(mPhone.getText().toString())) {
            showToastMsg("请填写电话");
            return;
        } else if (!StringUtil.isMobiPhoneNum(mPhone.getText().toString())) {
            showToastMsg("请填写有效的手机号码");
            return;
        } else if (StringUtil.isNullOrEmpty(mSelfEvaluation.getText().toString())) {
            showToastMsg("请填写自我评价");
            return;
        } else {

            // "男" becomes "0" and any other text becomes "1", which matches how setData reads a
            // stored 1 as "女".
            String gender = null;
            if (mGender.getText().toString().equals("男")) {
                gender = "0";
            } else {
                gender = "1";
            }

            // 这里表示主动求职
            SeekJobPubBean pub = new SeekJobPubBean();
            // When not logged in, the user is sent to login, nothing is posted, and the button
            // stays clickable.
            if (!UserUtil.isLogin(context)) {
                UserUtil.jumpToLogin(context);
            } else {
                user = new UserDBUtils(context).getDbUserData();
                // The id is sent only when editing an existing record, which setData loaded.
                if (id != null) {
                    pub.setId(id);
                }
                pub.setUserId(user.getId() + "");
                pub.setExpectJob(mHopePosition.getText().toString());
                pub.setJobId(jobId);
                pub.setName(mName.getText().toString());
                pub.setGender(gender);
                pub.setBirthday(mBirthday.getText().toString());
                pub.setEduBg(mEducation.getText().toString());
                pub.setExpectSalary(mSalary.getText().toString());
                pub.setWorkYears(mWorkingLife.getText().toString());
                pub.setPhone(mPhone.getText().toString());
                pub.setSelfAssessment(mSelfEvaluation.getText().toString());

                // The city id comes from the community record stored on the device, not from the
                // form.
                CommunityDBUtils db = new CommunityDBUtils(this);
                CommunityBean com = db.getDbCommunityData();//获取社区信息
                pub.setCityId(com.getCity_id() + "");
                // The handler gets the reply with tag 92; the progress dialog and the disabled
                // button stay until handleMsg sees that tag, which blocks double submits.
                ConsoleApi.postOrder(handler, context, 92, null, GsonUtil.getJson(pub), null, URLS.JOB_SAVE_JOB_FIND);
                showProgressDialog();
                mSubmitPersonalInfoBtn.setClickable(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch uses the picker's result code, not the request code. Codes 1–4 carry a
        // Category under "cate", and code 12 carries gender text.
        switch (resultCode) {
            //1 为工作
            case 1:
            //选择工作类型
            {
                Category bean = (Category) data.getSerializableExtra("cate");
                if (bean != null) {
                    mJobType.setText(bean.getName() != null ? bean.getName() : "");
                    // Choosing a job category also replaces jobId, so the name shown and the id
                    // sent stay paired.
                    jobId = bean.getId() + "";
                }
            }
            break;
            //2 为学历
            case 2:
            //最高学历
            {
                Category bean = (Category) data.getSerializableExtra("cate");
                if (bean != null) {
                    mEducation.setText(bean.getEdu() != null ? bean.getEdu() : "");
                }
            }
            break;
            //3 为薪资
            case 3:
            //期望薪资
            {
                Category bean = (Category) data.getSerializableExtra("cate");
                if (bean != null) {
                    mSalary.setText(bean.getSalary() != null ? bean.getSalary() : "");
                }
            }
            break;
            case 4:
            //工作经验
            {
                Category bean = (Category) data.getSerializableExtra("cate");
                if (bean != null) {
                    mWorkingLife.setText(bean.getJob_year() != null ? bean.getJob_year() : "");
                }
            }
            break;
            case 12:
                String gender = data.getStringExtra(Constant.JobGender);//Gender表示性别
                mGender.setText(gender);
                break;
        }
    }


    @Override
    public void onLeftBtnClick() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after setData on the first start, so non-empty stored picker values override an
        // edited record's fields; on later resumes it shows choices made on picker screens.
        getAddr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every key getAddr reads, so stale choices do not prefill the form the next time
        // it opens.
        clearAddr();
    }

    /**
     * 获取信息的值
     */
    public void getAddr() {
        PreferencesManager manager = PreferencesManager.getInstance();
        String job_id = manager.getString("job_id", "");
        String job_name = manager.getString("job_name", "");
        String edu_name = manager.getString("edu_name", "");
        String salary_name = manager.getString("salary_name", "");
        String job_year = manager.getString("job_year", "");
        String gender = manager.getString("job_gender", "");

        // The job name is applied only when an id is stored too, keeping mJobType and jobId in
        // step.
        if (!StringUtil.isNullOrEmpty(job_name) && !StringUtil.isNullOrEmpty(job_id)) {
            mJobType.setText(job_name);
            jobId = job_id;
        }
        if (!StringUtil.isNullOrEmpty(edu_name)) {
            mEducation.setText(edu_name);
        }
        if (!StringUtil.isNullOrEmpty(salary_name)) {
            mSalary.setText(salary_name);
        }
        if (!StringUtil.isNullOrEmpty(job_year)) {
            mWorkingLife.setText(job_year);
        }
        if (!StringUtil.isNullOrEmpty(gender)) {
            mGender.setText(gender);
        }
    }

    /**
     * 清空信息
     */
    public void clearAddr() {
        PreferencesManager manager = PreferencesManager.getInstance();
        manager.clearData("job_id");
        manager.clearData("job_name");
        manager.clearData("edu_name");
        manager.clearData("salary_name");
        manager.clearData("job_year");
        manager.clearData("job_gender");
    }
}
