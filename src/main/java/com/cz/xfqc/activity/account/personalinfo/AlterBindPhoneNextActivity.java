/*
 * Second step of changing the bound phone number: it receives the original number from the "phone"
 * extra and asks for a new number and an SMS code. Requesting a code validates the new number and
 * sends request 27, then starts a 60-second countdown on the code button. Submitting sends request
 * 28 with the user id, the new number and the code. Replies come back through handleMsg on the
 * shared handler, which routes them by msg.what (SUCCESS or FAIL) and msg.arg1 (27 or 28). A
 * successful 28 shows the server's text and closes the page; failures re-enable the matching
 * button.
 */
package com.cz.xfqc.activity.account.personalinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.RandomBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class AlterBindPhoneNextActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private String TAG = "RegisterActivity";
    private Button btn_get_random, btn_register;
    private EditText et_login_phone, et_phoneCode;
    private MyTitleView mMyTitleView;
    private LinearLayout ll_shouji;
    Context context;
    private RelativeLayout lay_phoneCode;
    private TextView tv_phone;
    /**
     * Original number passed in by the first step. If the extra is absent it is null, and the
     * same-number check in onClick then never matches.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_myinfo_activity_alter_bind_phone);
        context = this;
        phone = getIntent().getStringExtra("phone");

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
        // Shown here so the code-entry row appears; the layout is the same one the first step
        // uses.
        lay_phoneCode = (RelativeLayout) findViewById(R.id.lay_phoneCode);
        lay_phoneCode.setVisibility(View.VISIBLE);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText("新手机号");
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_phone.setHint("请输入您的新手机号");
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
        btn_get_random = (Button) findViewById(R.id.btn_get_random);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setText("确认修改");
    }

    /**
     * msg.arg1 is compared against the same 27 and 28 passed to ConsoleApi.consoleProt, which
     * tells a code reply from a change-number reply.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.SUCCESS:
                dismissProgressDialog();
                switch (msg.arg1) {
                    case 27:
                        ResultBaseBean result1 = (ResultBaseBean) msg.obj;
                        RandomBean resp = (RandomBean) GsonUtil.getObject(result1.getData(), RandomBean.class);
                        break;
                    case 28:
                        ResultBaseBean result = (ResultBaseBean) msg.obj;
                        // The result's desc is shown as the message, then the page closes.
                        showToastMsg(result.getDesc());
                        finish();
                        break;

                }
                break;
            case HandlerCode.FAIL:
                dismissProgressDialog();
                // On FAIL, msg.obj is expected to be non-null, since its toString is shown for
                // both requests.
                showToastMsg(msg.obj.toString());
                switch (msg.arg1) {
                    case 28:
                        // Lets the user submit again, because onClick made the button unclickable
                        // before sending.
                        btn_register.setClickable(true);
                        break;
                    case 27:
                        // A failed code request stops the countdown at once and re-enables the
                        // code button.
                        resetGetRandom();
                        break;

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
            // The new number must be non-empty, pass the mobile-number check, and differ from the
            // original; each failure shows a toast and sends nothing.
            case R.id.btn_get_random:
                if (StringUtil.isNullOrEmpty(et_login_phone.getText().toString())) {
                    showToastMsg("请输入新手机号");
                    return;
                } else if (!StringUtil.isMobiPhoneNum(et_login_phone.getText().toString())) {
                    showToastMsg("请输入正确手机号");
                    return;
                } else if (et_login_phone.getText().toString().equals(phone)) {
                    showToastMsg("输入的新手机号不能与原手机号相同");
                    return;
                } else {
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("phone", et_login_phone.getText().toString());
                    // The type value is sent as given along with the new number.
                    map1.put("type", "3");
                    // The button is disabled before the request. The first countdown tick follows
                    // 100 ms later and shows "60秒重发".
                    btn_get_random.setEnabled(false);
                    ConsoleApi.consoleProt(handler, context, 27, map1, null,
                            URLS.GET_RANDOM_CODE);
                    handler.postDelayed(runTime, 100);
                }


                break;

            case R.id.btn_register:
                String verify_code = et_phoneCode.getText().toString();
                if (StringUtil.isNullOrEmpty(verify_code)) {
                    showToastMsg("请输入验证码");
                    return;
                }
                // Unclickable until a FAIL reply restores it; on success the page closes instead,
                // so a double tap can't send the change twice.
                btn_register.setClickable(false);
                showProgressDialog();
                Map<String, String> map = new HashMap<String, String>();
                // The user id comes from the local database and the code is the text typed above;
                // both go out with request 28.
                map.put("id", new UserDBUtils(context).getDbUserData().getId() + "");
                map.put("newTele", et_login_phone.getText().toString());
                map.put("code", et_phoneCode.getText().toString());
                ConsoleApi.consoleProt(handler, context, 28, map, null,
                        URLS.USER_CHANGE_PHONE);
                break;
        }
    }

    /**
     * Countdown length in ticks of 1000 ms each.
     */
    private final int duration_ = 60;
    private int time_ = duration_;
    /**
     * Each run shows time_ and then decrements it: 60 shows and 59 is stored, and so on, until the
     * run that shows 1 makes time_ 0 and calls resetGetRandom. Every earlier run reposts itself
     * after 1000 ms and keeps the button disabled.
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
     * Restores the label, the blue background and time_ = 60 for the next request, and removes a
     * queued tick. The FAIL branch for request 27 relies on this to stop a running countdown.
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
        // Removes a queued tick before destruction so the Runnable can't update views afterwards.
        handler.removeCallbacks(runTime);
        super.onDestroy();
    }

}
