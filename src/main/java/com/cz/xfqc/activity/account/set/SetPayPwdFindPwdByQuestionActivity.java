/*
 * Asks a user who forgot the pay password to answer the stored security question before resetting
 * it. onCreate loads the user from the local database, binds the views, and fills in the question
 * text from the user record. The button sends the id and the answer as request code 54 to
 * VERIFY_USER_PAY_PWD_ANSWER. On success, handleMsg opens SetPayPwdAlterPwdActivity with is_forget
 * true; on failure it shows a wrong-answer toast and re-enables the button. The static handler_
 * lets the finish screen close this activity with FINISH_ACTIVITY and arg1 210.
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
import android.widget.TextView;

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
 * 通过密保问题找回支付密码
 */
public class SetPayPwdFindPwdByQuestionActivity extends BaseActivity implements LeftBtnListener {
    private MyTitleView mMyTitleView;

    private Context context;
    private int user_id;
    private UserBean user;


    private TextView tv_question;//密保问题
    private EditText et_answer;//密保问题答案

    private Button btn_xiayibu;

    /**
     * Set false when a verification request is sent and back to true only on a FAIL reply for code
     * 54, which blocks repeated sends while a request is pending.
     */
    private boolean isClicked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_set_pay_pwd_activity_find_pwd_by_question);
        context = this;
        user = new UserDBUtils(context).getDbUserData();
        if(user != null){
            user_id = user.getId();
        }else{
            user_id = 1;
        }
        findViews();
        setListeners();
        
        // When the stored question is null or empty, tv_question keeps whatever text the layout
        // gives it.
        if(!StringUtil.isNullOrEmpty(user.getSecurity_question())){
            tv_question.setText(user.getSecurity_question());
        }
        
        // Only FINISH_ACTIVITY with arg1 210 closes this screen; any other arg1 or message code is
        // ignored.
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
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        case HandlerCode.SUCCESS://请求成功
            dismissProgressDialog();
            switch (msg.arg1) {
            // Unlike the change screen, this one does not finish on success. It stays beneath the
            // reset screen until the finish screen posts FINISH_ACTIVITY to handler_.
            case 54:
                Intent intent=new Intent(context, SetPayPwdAlterPwdActivity.class);
                intent.putExtra("is_forget", true);
                startActivity(intent);
                break;
            default:
                break;
            }
            break;
        case HandlerCode.FAIL://请求失败
            dismissProgressDialog();
            switch (msg.arg1) {
            case 54:
                // The failure toast uses fixed text and does not read the reply's obj.
                showToastMsg("密保答案不正确，请重新输入");
                isClicked=true;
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
        mMyTitleView.setLeftBtnListener(SetPayPwdFindPwdByQuestionActivity.this);
        mMyTitleView.setTitle("忘记支付密码");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        tv_question = (TextView) findViewById(R.id.tv_question);
        et_answer = (EditText) findViewById(R.id.et_answer);
        btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
    }

    @Override
    protected void setListeners() {
        btn_xiayibu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the answer is sent exactly as typed, with no
                // trimming.
                if(StringUtil.isNullOrEmpty(et_answer.getText().toString())){
                    showToastMsg("请输入您的安全问题答案");
                }else{
                    if(isClicked){
                        isClicked=false;
                        showProgressDialog("正在验证...", null);
                        Map<String,String> params = new HashMap<String, String>();
                        // The user id is read from the loaded user record, not from the user_id
                        // fallback.
                        params.put("id",user.getId()+"");
                        params.put("answer", et_answer.getText().toString());
                        ConsoleApi.consoleProt(SetPayPwdFindPwdByQuestionActivity.this.handler,SetPayPwdFindPwdByQuestionActivity.this.context, 54, params, null, URLS.VERIFY_USER_PAY_PWD_ANSWER);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the finish screen's null check skip this screen once
        // it is destroyed.
        handler_ = null;
    }

    public static Handler handler_;
}
