/*
 * A form to create or edit a job posting. A SeekWorkerBean passed as the "bean" extra marks an
 * edit and supplies the id and job id. Salary, job type and working years come either from
 * JobTypeActivity results or from shared preferences. onResume reads those preferences and
 * onDestroy clears them, so they last for one form session only. saveWorkerInfo checks the fields
 * in order and sends the posting with request code 94. handleMsg then closes the company step and,
 * for a new posting only, opens the success screen.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.bean.msg_classify.SeekWorkerPubBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 招聘发布
 */
public class WorkerProvidePublishActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener,
        View.OnClickListener{

    MyTitleView mMyTitleView;
    private Context mContext;
    private LinearLayout mSalaryLay,mJobTypeLay,mWorkingLifeLay,mJobRequirementsLay;
    private TextView mCompanyName,mAddress,mSalary,mJobType,mWorkingLife;
    private EditText mPositionName,mJobRequirements,mContacts,mPhone;
    private Button mPublishJobBtn;
    private UserBean user;

    /**
     * Written to nowhere in this class.
     */
    private String type;
    /**
     * id stays null for a new posting; jobId is set from the bean, a job-type result or
     * preferences, whichever ran last.
     */
    private String id,jobId;

    /**
     * Null means a new posting; non-null means the posting is being edited.
     */
    private SeekWorkerBean workerBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_publish_job_info);
        mContext = this;
        user = new UserDBUtils(mContext).getDbUserData();
        findViews();
        setListeners();
        setData();
    }

    private void setData(){
        workerBean = (SeekWorkerBean) getIntent().getSerializableExtra("bean");
        // Company name and address come from preferences, not from the bean, so an edit shows the
        // stored company.
        mCompanyName.setText(PreferencesManager.getInstance().getString("com_name", ""));
        mAddress.setText(PreferencesManager.getInstance().getString("com_addr",""));
        if(workerBean != null){
            id = workerBean.getId();
            jobId = workerBean.getJob_id();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // Runs for every message, so the progress shown by saveWorkerInfo closes on success and on
        // failure.
        dismissProgressDialog();
        switch (msg.what) {
            case HandlerCode.SUCCESS: //请求数据成功
                if (msg.arg1 == 94) {
                    // Closes the company step that opened this form, so going back does not land
                    // on it.
                    AppManager.getAppManager().finishActivity(WorkerProvideCompanyActivity.class);
                    // Only a new posting gets the success screen with type "2"; an edit simply
                    // closes the form.
                    if(workerBean == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        jumpToPage(PublishSuccessActivity.class, bundle, false);
                        finish();
                    }
                    else{
                       finish();
                    }
                }
                break;
            case HandlerCode.FAIL: //请求数据失败
                if(msg.arg1 == 94 && msg.obj != null){
                    showToastMsg(msg.obj.toString());
                }
                if(msg.arg1 == 94){
                    // Re-enables the button that saveWorkerInfo turned off, so the user can submit
                    // again.
                    mPublishJobBtn.setClickable(true);
                }
                break;
        }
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

        mCompanyName  = (TextView)findViewById(R.id.company_name);
        mPositionName = (EditText)findViewById(R.id.position_name);
        mSalary = (TextView)findViewById(R.id.salary);
        mAddress = (TextView)findViewById(R.id.address);
        mJobType = (TextView)findViewById(R.id.job_type);
        mWorkingLife = (TextView)findViewById(R.id.working_life);
        mJobRequirements = (EditText)findViewById(R.id.job_requirements);
        mContacts = (EditText)findViewById(R.id.contacts);
        mPhone = (EditText)findViewById(R.id.contacts_phone);

        mSalaryLay  = (LinearLayout)findViewById(R.id.salary_lay);
        mJobTypeLay =  (LinearLayout)findViewById(R.id.job_type_lay);
        mWorkingLifeLay     = (LinearLayout)findViewById(R.id.working_life_lay);
        mJobRequirementsLay = (LinearLayout)findViewById(R.id.job_requirements_lay);
        mPublishJobBtn  = (Button)findViewById(R.id.submit_job_info_btn);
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
        Intent intent = new Intent(mContext,JobTypeActivity.class);
        // Every picker gets type 2; type1 chooses the list: 3 for salary, 1 for job type, 4 for
        // working years.
        intent.putExtra("type",2);
        switch (v.getId()){
            case R.id.salary_lay: //工资水平
                intent.putExtra("type1",3);
                // All three pickers share request code 11, so onActivityResult tells them apart by
                // resultCode instead.
                startActivityForResult(intent, 11);
                break;
            case R.id.job_type_lay: //职业类型
                intent.putExtra("type1",1);
                startActivityForResult(intent, 11);
                break;
            case R.id.working_life_lay: //工作年限
                intent.putExtra("type1",4);
                startActivityForResult(intent, 11);
                break;
            case R.id.submit_job_info_btn:  //提交事件
                saveWorkerInfo();
                break;
        }
    }

    private void saveWorkerInfo(){
        // Checks stop at the first failure with one toast each; the login check comes last, so a
        // logged-out user is sent to login only with a complete, valid form.
        if(StringUtil.isNullOrEmpty(mPositionName.getText().toString())){
            showToastMsg("请填写职位名称");
        }else if(StringUtil.isNullOrEmpty(mSalary.getText().toString())){
            showToastMsg("请选择薪资水平");
        }else if(StringUtil.isNullOrEmpty(mAddress.getText().toString())){
            showToastMsg("请填写详细地址");
        }else if(StringUtil.isNullOrEmpty(mJobType.getText().toString())){
            showToastMsg("请选择职业类型");
        }else if(StringUtil.isNullOrEmpty(mWorkingLife.getText().toString())){
            showToastMsg("请选择工作年限");
        }else if(StringUtil.isNullOrEmpty(mJobRequirements.getText().toString())){
            showToastMsg("请填写职位要求和职责");
        }else if(StringUtil.isNullOrEmpty(mContacts.getText().toString())){
            showToastMsg("请填写联系人");
        }else if(StringUtil.isNullOrEmpty(mPhone.getText().toString())){
            showToastMsg("请填写联系电话");
        }else if(!StringUtil.isMobiPhoneNum(mPhone.getText().toString())){
            showToastMsg("请填写有效的手机号码");
        }else if(!UserUtil.isLogin(context)) {
            UserUtil.jumpToLogin(context);
        }else{
            // The user record is read again here because the user may have logged in since
            // onCreate.
            user = new UserDBUtils(context).getDbUserData();

            SeekWorkerPubBean pub = new SeekWorkerPubBean();
            if(workerBean != null) {
                // Setting the id only for an edit is what lets the same request update an existing
                // posting.
                pub.setId(workerBean.getId());
            }
            pub.setUserId(""+user.getId());
            pub.setName(mPositionName.getText().toString());
            pub.setSalary(mSalary.getText().toString());
            pub.setJobId(jobId);
            pub.setWorkYear(mWorkingLife.getText().toString());
            pub.setContent(mJobRequirements.getText().toString());
            pub.setContact(mContacts.getText().toString());
            pub.setPhone(mPhone.getText().toString());

            pub.setCompanyName(mPositionName.getText().toString());
            pub.setCompanyAddr(mPositionName.getText().toString());
            pub.setCompanyContent(mPositionName.getText().toString());

            // These preference values replace the three company fields set just above, so the
            // stored company details are what get sent.
            pub.setCompanyName(PreferencesManager.getInstance().getString("com_name", ""));
            pub.setCompanyAddr(PreferencesManager.getInstance().getString("com_addr", ""));
            pub.setCompanyContent(PreferencesManager.getInstance().getString("com_detail",""));

            CommunityBean community = new CommunityDBUtils(this).getDbCommunityData();
            pub.setCityId(""+community.getCity_id());

            // The request code 94 comes back in msg.arg1, which is how handleMsg recognises this
            // save.
            ConsoleApi.postOrder(handler,context,94,null,
                    GsonUtil.getJson(pub),null, URLS.JOB_SAVE_JOB_NEED);
            showProgressDialog();
            // Turning the button off blocks duplicate submissions until a FAIL message turns it
            // back on.
            mPublishJobBtn.setClickable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode matches the type1 sent by onClick (1, 3 or 4); a cancelled pick returns 0,
        // which matches no case, so data is not read then.
        switch (resultCode){
            case 1: //职业类型
                Category category = (Category)data.getSerializableExtra("cate");
                if(category != null) {
                    mJobType.setText(category.getName() != null ? category.getName() : "");
                    // Stores the category id as text; saveWorkerInfo sends it as jobId.
                    jobId = ""+category.getId();
                }
                break;
            case 3:   //工资水平
                Category salaryCate = (Category)data.getSerializableExtra("cate");
                if(salaryCate != null) {
                    mSalary.setText(salaryCate.getSalary() != null ? salaryCate.getSalary() : "");
                }
                break;
            case 4: //工作年限
                Category worklifeCate = (Category)data.getSerializableExtra("cate");
                if(worklifeCate != null) {
                    mWorkingLife.setText(worklifeCate.getJob_year() != null ? worklifeCate.getJob_year() : "");
                }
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
        // Android calls onActivityResult before onResume, so any non-empty preference values read
        // here override a picker result from the same return.
        getAddr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these keys stops one session's choices from filling the next opening of the
        // form.
        clearAddr();
    }

    public void getAddr(){
        PreferencesManager manager = PreferencesManager.getInstance();
        String job_id_ = manager.getString("job_id", "");
        String job_name = manager.getString("job_name", "");

        String salary_name = manager.getString("salary_name", "");
        String job_year = manager.getString("job_year", "");
        // Job type is taken over only when both the name and the id are present, so the label and
        // the jobId that is sent stay in step.
        if(!StringUtil.isNullOrEmpty(job_name) && !StringUtil.isNullOrEmpty(job_id_)) {
            mJobType.setText(job_name);
            jobId = job_id_;
        }
        if(!StringUtil.isNullOrEmpty(salary_name))
            mSalary.setText(salary_name);
        if(!StringUtil.isNullOrEmpty(job_year))
            mWorkingLife.setText(job_year);
    }

    public void clearAddr(){
        PreferencesManager manager = PreferencesManager.getInstance();
        manager.clearData("job_id");
        manager.clearData("job_name");

        manager.clearData("salary_name");
        manager.clearData("job_year");
    }
}
