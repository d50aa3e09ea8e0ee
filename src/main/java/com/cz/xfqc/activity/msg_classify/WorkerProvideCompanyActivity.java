/*
 * Collects a company's name, address and description ahead of publishing a job post. On open the
 * three fields are pre-filled from a SeekWorkerBean passed as the "bean" extra when one is
 * present, and otherwise from the saved preference keys "com_name", "com_addr" and "com_detail".
 * Submitting checks the three fields in order and stores them through
 * PreferencesManager.saveComplany. It then opens WorkerProvidePublishActivity, forwarding the bean
 * when one came in. handleMsg reacts to the two save-company codes: success opens the publish
 * screen with the returned company id, and failure toasts the message.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.alipay.Constant;
import com.cz.xfqc.bean.msg_classify.SeekWorkerBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

/*创建公司信息*/
public class WorkerProvideCompanyActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
        View.OnClickListener {
    MyTitleView mMyTitleView;

    private EditText mCompanyNameEdt;
    private EditText mCompanyAdderssEdt;
    private EditText mCompanyAbstractEdt;
    private Button mSubmitImv;

    private Context mContext;

    /**
     * Non-null only when the screen was opened with a "bean" extra; it picks the pre-fill source
     * and is forwarded to the publish screen.
     */
    private SeekWorkerBean bean;
    private UserBean user;

    /**
     * Set from the payload of a SAVE_COMPANY_INFO_SUCC message and passed on as "companyId".
     */
    private String id;//公司编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_company_info);
        mContext = this;
        user = new UserDBUtils(mContext).getDbUserData();//获取用户信息
        // Views must be found before the pre-fill below, since the EditText fields stay null until
        // findViews assigns them.
        findViews();
        setListeners();
        bean = (SeekWorkerBean) getIntent().getSerializableExtra("bean");
        // Values from an incoming bean take priority over stored preferences; a null bean field is
        // shown as an empty field, not as the stored value.
        if (bean != null) {

            mCompanyNameEdt.setText(bean.getCompany_name() != null ? bean.getCompany_name() : "");
            mCompanyAdderssEdt.setText(bean.getCompany_addr() != null ? bean.getCompany_addr() : "");
            mCompanyAbstractEdt.setText(bean.getCompany_content() != null ? bean.getCompany_content() : "");
        } else {
            mCompanyNameEdt.setText(PreferencesManager.getInstance().getString("com_name", ""));
            mCompanyAdderssEdt.setText(PreferencesManager.getInstance().getString("com_addr", ""));
            mCompanyAbstractEdt.setText(PreferencesManager.getInstance().getString("com_detail", ""));
        }

    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // The success payload is read as the company id through toString, and the progress
            // dialog is dismissed only on this code and the failure code.
            case HandlerCode.SAVE_COMPANY_INFO_SUCC:
                id = msg.obj.toString();
                showToastMsg("信息保存成功");
                dismissProgressDialog();
                // Starts the publish screen with the id, the name as it currently stands in the
                // field and the seek-worker type, without finishing this activity.
                Intent i = new Intent(mContext, WorkerProvidePublishActivity.class);
                i.putExtra("companyId", id);
                i.putExtra("companyName", mCompanyNameEdt.getText().toString());
                i.putExtra("type", Constant.SeekWorkerType);
                startActivity(i);
                break;
            case HandlerCode.SAVE_COMPANY_INFO_FAIL:
                // Failure toasts the payload text and stays on this screen; any other message code
                // is ignored.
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
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.mc_edit);
        mCompanyNameEdt = (EditText) findViewById(R.id.company_name_edt);
        mCompanyAdderssEdt = (EditText) findViewById(R.id.company_address_edt);
        mCompanyAbstractEdt = (EditText) findViewById(R.id.company_abstract_edt);
        mSubmitImv = (Button) findViewById(R.id.publish_company_info_imv);
    }

    @Override
    protected void setListeners() {
        mSubmitImv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_company_info_imv:


                saveCompanyInfo();
                break;
            default:
                break;
        }
    }

    private void saveCompanyInfo() {
        // Checks name, then address, then description; the first empty one produces its own toast
        // and stops the save.
        if (StringUtil.isNullOrEmpty(mCompanyNameEdt.getText().toString())) {
            showToastMsg("请输入公司名");
        } else if (StringUtil.isNullOrEmpty(mCompanyAdderssEdt.getText().toString())) {
            showToastMsg("请输入公司地址");
        } else if (StringUtil.isNullOrEmpty(mCompanyAbstractEdt.getText().toString())) {
            showToastMsg("请输入公司简介");
        } else {
            // The three values are stored before navigating, so they are kept even if the next
            // screen is abandoned.
            PreferencesManager.getInstance().saveComplany(mCompanyNameEdt.getText().toString(), mCompanyAdderssEdt.getText().toString(), mCompanyAbstractEdt.getText().toString());
            Bundle b = new Bundle();
            // The bean is added only when one came in; otherwise the Bundle passed on is empty.
            if (bean != null) {
                b.putSerializable("bean", bean);
            }
            jumpToPage(WorkerProvidePublishActivity.class, b, false);

        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
