/*
 * Confirms that a pay password was set by showing the new password from the pay_pwd extra. When
 * the boolean extra fristPayPwd is true, it also shows the question and answer extras. Leaving
 * through the title back arrow or the system back key calls finishActivity, which posts
 * FINISH_ACTIVITY with arg1 210 to every listed screen's static handler_ that is still non-null,
 * so earlier screens of the flow close themselves when their handlers process the message. No
 * request replies are handled here.
 */
package com.cz.xfqc.activity.account.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.MyTitleView.LeftBtnListener;

/**
 * 设置完成页面
 */
public class SetPayPwdFinishHintActivity extends BaseActivity {

    private MyTitleView mMyTitleView;

    private TextView tv_pay_pwd;
    private TextView tv_qusetion;
    private TextView tv_answer;

    private RelativeLayout rl_question_and_qusetion;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_pay_pwd_finish_hint);
        // findViews must run before initData, which writes into the text views and the row it
        // binds.
        findViews();

        // The intent is stored before initData because initData reads every extra from this field.
        intent=getIntent();
        initData();
    }

    private void initData() {
        // A missing extra gives false, and the question-and-answer row is then hidden.
        Boolean fristPayPwd = intent.getBooleanExtra("fristPayPwd", false);
        String pay_pwd = intent.getStringExtra("pay_pwd");
        tv_pay_pwd.setText(pay_pwd);
        if (fristPayPwd) {
            String question=intent.getStringExtra("question");
            String answer=intent.getStringExtra("answer");
            rl_question_and_qusetion.setVisibility(View.VISIBLE);
            tv_qusetion.setText(question);
            tv_answer.setText(answer);
        }else{
            rl_question_and_qusetion.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(new LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                // finishActivity only enqueues messages to the other screens, so finish() can
                // follow right after; this screen closes without waiting for them.
                finishActivity();
                finish();
            }
        });
        mMyTitleView.setTitle("设置完成");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);

        tv_pay_pwd = (TextView) findViewById(R.id.tv_pay_pwd);

        tv_qusetion = (TextView) findViewById(R.id.tv_qusetion);
        tv_answer = (TextView) findViewById(R.id.tv_answer);

        rl_question_and_qusetion = (RelativeLayout) findViewById(R.id.rl_question_and_qusetion);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the close messages for the earlier
        // screens are posted after that.
        super.onBackPressed();
        finishActivity();

    }
    /**
     * Each null check skips a screen whose handler_ was never set or was cleared in its onDestroy.
     * arg1 210 matches the value that the receiving handlers check before they call finish().
     */
    private void finishActivity(){
        if(SetPayPwdQuestionActivity.handler_!=null){
            // obtainMessage binds the message to that handler, so sendToTarget delivers it on that
            // handler's thread.
            Message m=SetPayPwdQuestionActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
            m.arg1=210;
            m.sendToTarget();
        }
        if(SetPayPwdFristActivity.handler_!=null){
            Message m=SetPayPwdFristActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
            m.arg1=210;
            m.sendToTarget();
        }
        if(SetPayPwdFristSetPwdActivity.handler_!=null){
            Message m=SetPayPwdFristSetPwdActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
            m.arg1=210;
            m.sendToTarget();
        }
        if(SetPayPwdAlterPwdActivity.handler_!=null){
            Message m=SetPayPwdAlterPwdActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
            m.arg1=210;
            m.sendToTarget();
        }
        if(SetPayPwdForgetPwdActivity.handler_!=null){
            Message m=SetPayPwdForgetPwdActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
            m.arg1=210;
            m.sendToTarget();
        }
        if(SetPayPwdFindPwdByQuestionActivity.handler_!=null){
            Message m=SetPayPwdFindPwdByQuestionActivity.handler_.obtainMessage(HandlerCode.FINISH_ACTIVITY);
            m.arg1=210;
            m.sendToTarget();
        }
    }
}
