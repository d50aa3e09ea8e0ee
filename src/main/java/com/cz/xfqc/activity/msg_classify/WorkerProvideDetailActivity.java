/*
 * Shows one job posting, fetched by the "id" intent extra. Every onResume reloads the current user
 * from the local database and requests the posting with code 93, so the view is refreshed when the
 * user comes back from the edit screen. handleMsg parses the reply's data into a SeekWorkerBean
 * kept in bean, and setData fills the labels. setData also shows the "修改" title button only when
 * the posting's user_id equals the current user's id. Tapping the phone row passes the posting's
 * number and a confirmation text to DialPhoneUtil.dial. The right title button opens
 * WorkerProvideCompanyActivity with the bean for editing.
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
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/*招工信息详情*/
public class WorkerProvideDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        MyTitleView.RightBtnListener, View.OnClickListener {
    MyTitleView mMyTitleView;

    private TextView mJobType;
    private TextView mPublishTime;
    private TextView mScanNum;
    private TextView mSalary;
    private TextView mSalaryIndex;
    private TextView mWorkLife;
    private TextView mCompanyName;
    private TextView mCompanyAbstract;
    private TextView mJobAbstract;
    private TextView mContactsName;
    private TextView mPhoneNum;
    private Context mContext;

    /**
     * Null until a load succeeds; the phone tap and the edit button both check for null, so taps
     * made before data arrives do nothing.
     */
    private SeekWorkerBean bean;
    private String id;
    private String mIsCollect = "false";
    private String mCollectState = "false";

    /**
     * Refreshed on every resume so the ownership check in setData matches whoever is logged in
     * now.
     */
    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_seek_worker_detail);
        mContext = this;
        id = getIntent().getStringExtra("id");
        findViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = new UserDBUtils(mContext).getDbUserData();//获取用户信息
        // Reloaded on each resume rather than only in onCreate, so edits made elsewhere are shown
        // on return.
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The same code 93 is the value handleMsg checks in arg1 before acting on a reply.
        ConsoleApi.consoleProt(handler, context, 93, map, null, URLS.JOB_GET_JOB_NEED);
    }

    @Override
    protected void handleMsg(Message msg) {
        // A reply with no payload only toasts, whatever its code, and leaves the previous contents
        // on screen.
        if (msg.obj == null) {
            showToastMsg("未获取到数据");
        } else {
            switch (msg.what) {
                case HandlerCode.SUCCESS:
                    if (msg.arg1 == 93) {
                        ResultBaseBean res = (ResultBaseBean) msg.obj;
                        // If parsing yields null, bean becomes null as well; the labels keep their
                        // old text, but the phone and edit taps stop working until the next load.
                        bean = (SeekWorkerBean) GsonUtil.getObject(res.getData(), SeekWorkerBean.class);
                        if (bean != null) {
                            setData(bean);
                        }
                    }
                    break;
                case HandlerCode.FAIL:
                    if (msg.arg1 == 93) {
                        showToastMsg(msg.obj.toString());
                    }
                    break;
            }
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
        // The edit button is visible only for the posting's own author; with no stored user it
        // stays hidden.
        if (user != null && bean.getUser_id() == user.getId()) {
            mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        } else {
            mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        }
        // Example: a preview count of 12 is shown as "已有12人浏览".
        mScanNum.setText("已有" + bean.getPreview_count() + "人浏览");
    }

    private void setData2(TextView view, String text) {
        if (!StringUtil.isNullOrEmpty(text)) {
            view.setText(text);
        } else {
            view.setText("暂无数据");
        }
    }

    @Override
    protected void findViews() {
        mSeekLay = (RelativeLayout) findViewById(R.id.seek_worker_detail_lay);

        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("详情");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        // The right title button's layout params are switched to wrap content so it sizes itself
        // to the "修改" text; the cast requires that button to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyTitleView.iv_right.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mMyTitleView.iv_right.setLayoutParams(params);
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
        // Must be assigned here, because setListeners, which runs right after findViews, attaches
        // the click listener to it.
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
                // Dialing is skipped until a posting has loaded and while its phone number is
                // empty.
                if (bean != null && !StringUtil.isNullOrEmpty(bean.getPhone())) {
                    DialPhoneUtil.dial(context, bean.getPhone(), "确认要拨打电话？");
                }
                break;

            default:
                break;
        }
    }

    private RelativeLayout lay_phone;

    private RelativeLayout mSeekLay;


    @Override
    public void onRightBtnClick() {
        // Does nothing before the first successful load; otherwise it passes the loaded bean so
        // the company screen pre-fills from it.
        if (bean != null) {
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
