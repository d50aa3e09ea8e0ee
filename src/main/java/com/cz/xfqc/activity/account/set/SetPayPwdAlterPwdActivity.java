/*
 * Lets the user enter a new six-character pay password, either as a change that also needs the old
 * password or, when started with the extra is_forget set to true, as a reset after the security
 * answer was verified. The button listener validates the fields in a fixed order, then sends
 * request code 53 through ConsoleApi.consoleProt with the base class handler. handleMsg gets the
 * reply: on success it opens SetPayPwdFinishHintActivity with the new password, on failure it
 * re-enables the button and shows the reply text. The public static handler_ lets the finish
 * screen close this activity by posting FINISH_ACTIVITY with arg1 210, and onDestroy clears it.
 */
package com.cz.xfqc.activity.account.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.MyTitleView.LeftBtnListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改支付密码
 * 忘记支付密码也是统一使用此页面
 */
public class SetPayPwdAlterPwdActivity extends BaseActivity implements LeftBtnListener {
    private MyTitleView mMyTitleView;

    private Context context;
    private int user_id;
    private UserBean user;



    private EditText et_old_pwd;//原支付密码
    private EditText et_new_pwd;//新支付密码
    private EditText et_new_pwd_again;//新支付密码 
    private LinearLayout ll_qusetion;

    private Button btn_xiayibu;


    /**
     * Guards against duplicate submissions: it is set false when a request is sent and back to
     * true only on a FAIL reply for code 53, so taps while a request is pending send nothing.
     */
    private boolean isClicked = true;
    private boolean is_forget;
    /**
     * Holds the new password captured at submit time, so the success branch can hand it to the
     * finish screen as the pay_pwd extra.
     */
    private String pay_pwd;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_set_pay_pwd_activity_alter_pwd);
        context = this;
        user = new UserDBUtils(context).getDbUserData();
        // Read before findViews because findViews picks the title and the visibility of
        // ll_qusetion from it; a missing extra gives false, which means change mode.
        is_forget=getIntent().getBooleanExtra("is_forget", false);
        if(user != null){
            user_id = user.getId();
        }else{
            user_id = 1;
        }
        findViews();
        setListeners();
        // Created after the views are set up; a FINISH_ACTIVITY message whose arg1 is not 210 is
        // ignored, as is every other message code.
        handler_ = new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case HandlerCode.FINISH_ACTIVITY:
                    if(msg.arg1==210){
                        finish();
                    }
                    break;
                default:
                    break;
                }
            };
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the user on every resume, so user and user_id reflect the current database
        // record when the user returns to this screen.
        user = new UserDBUtils(context).getDbUserData();
        if(user != null){
            user_id = user.getId();
        }else{
            user_id = 1;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case HandlerCode.SUCCESS://请求成功
            dismissProgressDialog();
            switch (msg.arg1) {
            // 53 is the request code the submit button passes to consoleProt, and it comes back in
            // arg1 to identify the reply. finish() removes this screen, so going back from the
            // finish screen does not land here.
            case 53:
                intent=new Intent(context, SetPayPwdFinishHintActivity.class);
                intent.putExtra("pay_pwd", pay_pwd);
                startActivity(intent);
                finish();
                break;
            default:
                break;
            }
            break;
        case HandlerCode.FAIL://请求失败
            dismissProgressDialog();
            switch (msg.arg1) {
            case 53:
                // Re-enabling the button only on failure lets the user correct the input and
                // submit again.
                isClicked=true;
                // The reply's obj is turned into the toast text.
                showToastMsg(msg.obj.toString());
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(SetPayPwdAlterPwdActivity.this);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
        btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
        ll_qusetion = (LinearLayout) findViewById(R.id.ll_qusetion);
        // In forget mode ll_qusetion is hidden, and the listener also skips the old-password
        // checks.
        if(is_forget){
            mMyTitleView.setTitle("忘记支付密码");
            ll_qusetion.setVisibility(View.GONE);
        }else{
            mMyTitleView.setTitle("修改支付密码");
            ll_qusetion.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setListeners() {
        btn_xiayibu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: new password empty, length
                // not 6, confirmation empty, then mismatch. For example "12345" fails the length
                // check, and "123456" confirmed as "123465" fails the mismatch check. Only the
                // length is checked, not the characters.
                if(StringUtil.isNullOrEmpty(et_new_pwd.getText().toString())){
                    showToastMsg("请输入新密码");
                }else if(et_new_pwd.getText().toString().length()!=6){
                    showToastMsg("密码格式不正确");
                }else if(StringUtil.isNullOrEmpty(et_new_pwd_again.getText().toString())){
                    showToastMsg("请再次输入新密码");
                }else if(!et_new_pwd_again.getText().toString().equals(et_new_pwd.getText().toString())){
                    showToastMsg("两次新密码输入不正确");
                }else{
                    pay_pwd = et_new_pwd.getText().toString();
                    // Forget mode sends the new password under the key payPassword to
                    // VERIFY_USER_ANSWER_UPDATE_PAY_PWD. Change mode sends the old password as
                    // payPassword and the new one as payNewPassword to UPDATE_USER_PAY_PWD.
                    if(is_forget){
                        if(isClicked){
                            isClicked = false;
                            showProgressDialog("正在修改...", null);
                            Map<String,String> params = new HashMap<String, String>();
                            params.put("id",user.getId()+"");
                            params.put("payPassword", et_new_pwd.getText().toString());
                            ConsoleApi.consoleProt(SetPayPwdAlterPwdActivity.this.handler,SetPayPwdAlterPwdActivity.this.context, 53, params, null, URLS.VERIFY_USER_ANSWER_UPDATE_PAY_PWD);
                        }
                    }else{
                        // The old password must be present, exactly 6 characters long, and
                        // different from the new one. For example, old "111111" with new "111111"
                        // is rejected by the next branch.
                        if(StringUtil.isNullOrEmpty(et_old_pwd.getText().toString())||et_old_pwd.getText().toString().length()!=6){
                            showToastMsg("原密码输入不正确");
                        }else if(et_old_pwd.getText().toString().equals(et_new_pwd.getText().toString())){
                            showToastMsg("原密码跟新密码不能相同");
                        }else{
                            if(isClicked){
                                isClicked = false;
                                showProgressDialog("正在修改...", null);
                                Map<String,String> params = new HashMap<String, String>();
                                params.put("id",user.getId()+"");
                                params.put("payNewPassword", et_new_pwd.getText().toString());
                                params.put("payPassword", et_old_pwd.getText().toString());
                                ConsoleApi.consoleProt(SetPayPwdAlterPwdActivity.this.handler,SetPayPwdAlterPwdActivity.this.context, 53, params, null, URLS.UPDATE_USER_PAY_PWD);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the finish screen's null check skip this activity
        // once it is destroyed.
        handler_ = null;
    }

    /**
     * Static so the finish screen can reach it without a reference to this activity; it points at
     * the handler of the most recently created instance.
     */
    public static Handler handler_;
}
