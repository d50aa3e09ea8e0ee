/*
 * First step of changing the bound phone number: the user types the current number, which must be
 * non-empty, pass StringUtil.isMobiPhoneNum, and equal the phone stored in the local user
 * database, and the user must be logged in. If every check passes, the number is put in a Bundle
 * under "phone", AlterBindPhoneNextActivity is opened, and this page finishes. The back button in
 * the title bar also finishes the page. A 60-tick countdown Runnable on the shared handler
 * relabels the code button once a second and puts it back when the count ends.
 */
package com.cz.xfqc.activity.account.personalinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.RandomBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

public class AlterBindPhoneActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private String TAG = "RegisterActivity";
    private Button btn_get_random, btn_register;
    private EditText et_login_phone, et_phoneCode;
    /**
     * Set by handleMsg from the content of the RandomBean carried by a SUCCESS message.
     */
    private String random_;
    private MyTitleView mMyTitleView;
    private LinearLayout ll_shouji;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_myinfo_activity_alter_bind_phone);
        context = this;

        findViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("修改绑定手机号");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);

        ll_shouji = (LinearLayout) findViewById(R.id.ll_shouji);
        ll_shouji.setVisibility(View.VISIBLE);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
        btn_get_random = (Button) findViewById(R.id.btn_get_random);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setText("下一步");
    }

    /**
     * Only HandlerCode.SUCCESS is handled and its obj is cast to RandomBean; a null obj leaves
     * random_ as it was, and every other message code is ignored.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                RandomBean codebean = (RandomBean) msg.obj;
                if (codebean != null) {
                    random_ = codebean.getContent();
                }
                break;
        }
    }

    @Override
    protected void setListeners() {
        btn_get_random.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in a fixed order: empty, then format, then login, then match with the
            // stored number. Each failure shows a toast or opens login and returns, so the page
            // stays open.
            case R.id.btn_register:
                String phone = et_login_phone.getText().toString();
                if (StringUtil.isNullOrEmpty(et_login_phone.getText().toString())) {
                    showToastMsg("请输入原手机号");
                    return;
                }

                if (!StringUtil.isMobiPhoneNum(phone)) {
                    showToastMsg("请输入正确手机号");
                    return;
                }

                // The login check comes before the database read, so a logged-out user is sent to
                // login rather than compared against stored user data.
                if (!UserUtil.isLogin(context)) {
                    UserUtil.jumpToLogin(context);
                    return;
                }
                UserBean user = new UserDBUtils(context).getDbUserData();
                // equals is called on the typed, non-null string, so a null stored phone counts as
                // a mismatch.
                if (!phone.equals(user.getPhone())) {
                    showToastMsg("输入的原手机号不正确");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone", et_login_phone.getText().toString());
                // The checked original number goes to the next step under the key "phone", which
                // that activity reads back; finish() then removes this page.
                jumpToPage(AlterBindPhoneNextActivity.class, bundle, false);
                finish();
                break;
        }
    }

    /**
     * Countdown length in ticks of 1000 ms each.
     */
    private final int duration_ = 60;
    private int time_ = duration_;
    /**
     * Each run shows time_ and then decrements it. From 60 the labels read 60 down to 1; after
     * showing 1, time_ becomes 0 and resetGetRandom runs, so 60 labels appear about a second
     * apart.
     */
    private Runnable runTime = new Runnable() {
        public void run() {
            btn_get_random.setText(time_ + "秒重发");
            btn_get_random.setBackgroundResource(R.drawable.main_gray);
            time_--;
            if (time_ <= 0)
                resetGetRandom();
            else {
                handler.postDelayed(runTime, 1000);
                btn_get_random.setEnabled(false);
            }
        }
    };

    /**
     * Puts the button back to its ready state and resets time_ to 60, so the next countdown starts
     * full. removeCallbacks drops any tick still queued, so calling it mid-count stops the
     * countdown.
     */
    private void resetGetRandom() {
        btn_get_random.setText("获取验证码");
        btn_get_random.setBackgroundResource(R.drawable.main_blue);
        time_ = duration_;
        btn_get_random.setEnabled(true);
        handler.removeCallbacks(runTime);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so it can't touch this page's views after it is
        // destroyed.
        handler.removeCallbacks(runTime);
        super.onDestroy();
    }

}
