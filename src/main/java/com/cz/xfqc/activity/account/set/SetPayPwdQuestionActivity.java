/*
 * Lets the user choose one of several preset security questions or type a custom one, enter an
 * answer, and submit both to the user-info update endpoint as request 52. onCreate loads the
 * stored user, builds the question list and reads the pay_pwd extra. The picker, or a 0x1FFB
 * message, sets current and shows the custom-question fields only when the last entry is chosen.
 * On success, handleMsg opens SetPayPwdFinishHintActivity with the question, answer and pay_pwd;
 * on failure it re-arms the submit guard. The static handler_ lets any holder close this screen
 * with FINISH_ACTIVITY and arg1 210 until onDestroy clears it.
 */
package com.cz.xfqc.activity.account.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPayPwdQuestionActivity extends BaseActivity {

    private MyTitleView mMyTitleView;
    private String phone;
    private String pay_pwd;

    private RelativeLayout rl_question;
    private TextView tv_question;
    /**
     * Question labels shown in the picker, with the custom entry always last, so index
     * list.size()-1 (4 with the five labels from addQuestion) means the user types their own
     * question.
     */
    protected List<String> list;
    /**
     * Index of the chosen question; it starts at 0, so an untouched screen is treated as a preset
     * choice and caught by the placeholder check on submit.
     */
    protected int current;

    private Button btn_xiayibu;

    private LinearLayout ll_qusetion;
    private EditText et_question;
    private EditText et_answer;


    /**
     * Static, so code outside this instance can post to it; it is null before onCreate and after
     * onDestroy, so senders must check it.
     */
    public static Handler handler_;


    private UserBean user;
    private int user_id;


    private String securityQuestion;// 安全问题
    private String answer;// 答案

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_set_pay_pwd_activity_question);
        context=this;
        findViews();
        setListeners();
        // When no user is stored, user_id falls back to 1.
        user = new UserDBUtils(context).getDbUserData();
        if (user != null) {
            user_id = user.getId();
        } else {
            user_id = 1;
        }

        // The list must be filled here, before the picker or any 0x1FFB message, since both index
        // into it and compare against list.size()-1.
        list = new ArrayList<String>();
        addQuestion();
        // pay_pwd is not used on this screen; it is only forwarded to the finish-hint screen after
        // a successful save.
        pay_pwd= getIntent().getStringExtra("pay_pwd");
        // Only FINISH_ACTIVITY with arg1 210 finishes the screen; any other what or arg1 value is
        // ignored.
        handler_=new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HandlerCode.FINISH_ACTIVITY:
                        if (msg.arg1==210){
                            finish();
                        }
                        break;

                    default:
                        break;
                }
            }
            ;
        };
    }

    /**
     * Adds four preset questions and then the custom entry, which must stay last because the
     * selection and submit code treat the final index as "type your own".
     */
    private void addQuestion() {
        list.add("您父亲的名字是？");
        list.add("您母亲的名字是？");
        list.add("您配偶的生日是？");
        list.add("您最喜欢的电影是？");
        list.add("自定义");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user each time the screen resumes, so user and user_id follow the current
        // stored record.
        user = new UserDBUtils(context).getDbUserData();
        if (user != null) {
            user_id = user.getId();
        } else {
            user_id = 1;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // Every message hides the progress dialog first; under SUCCESS or FAIL, only arg1 52 (this
        // screen's save request) is acted on.
        dismissProgressDialog();
        switch (msg.what) {

            case HandlerCode.SUCCESS:// 设置成功
                dismissProgressDialog();
                if (msg.arg1 == 52) {
                    // The saved question, answer and pay_pwd are passed on with fristPayPwd true;
                    // this screen is not finished here and stays open beneath the next one.
                    Intent intent=new Intent(context,SetPayPwdFinishHintActivity.class);
                    intent.putExtra("fristPayPwd",true);
                    intent.putExtra("question",securityQuestion);
                    intent.putExtra("answer",answer);
                    intent.putExtra("pay_pwd",pay_pwd);
                    startActivity(intent);
                }
                break;

            case HandlerCode.FAIL:// 失败
                dismissProgressDialog();
                if (msg.arg1 == 52) {
                    // Re-arms the one-shot guard so the user can tap again after a failed save.
                    isClicked = true;
                    showToastMsg(msg.obj.toString());
                }
                break;
            // Same selection logic as the picker callback, with the index in arg2; arg2 must be in
            // 0..list.size()-1 or list.get throws, and with five entries arg2 4 shows the custom
            // fields.
            case 0x1FFB:
                tv_question.setText(list.get(msg.arg2));
                current=msg.arg2;
                if(current==list.size()-1){
                    ll_qusetion.setVisibility(View.VISIBLE);
                }else{
                    ll_qusetion.setVisibility(View.GONE);
                }
                break;

        }
    }


    @Override
    protected void findViews() {

        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        mMyTitleView.setTitle("设置支付密码");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);


        rl_question = (RelativeLayout) findViewById(R.id.rl_question);
        tv_question = (TextView) findViewById(R.id.tv_question);

        ll_qusetion = (LinearLayout) findViewById(R.id.ll_qusetion);
        et_question = (EditText) findViewById(R.id.et_question);
        et_answer = (EditText) findViewById(R.id.et_answer);


        btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
    }

    @Override
    protected void setListeners() {

        // Opens a picker over the question list; picking index options1 updates the label and
        // current, and shows ll_qusetion only for the last (custom) entry.
        rl_question.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                    OptionsPickerView<String> pvView = new OptionsPickerView<String>(context);
                    pvView.setTitle("安全保护问题");
                    // The cast holds because onCreate creates list as an ArrayList.
                    pvView.setPicker((ArrayList<String>) list);
                    pvView.show();
                    pvView.setCyclic(false);
                    pvView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tv_question.setText(list.get(options1));
                            current=options1;
                            if(current==list.size()-1){
                                ll_qusetion.setVisibility(View.VISIBLE);
                            }else{
                                ll_qusetion.setVisibility(View.GONE);
                            }

                        }
                    });
                }
            }
        });


        // Validation runs question first, then answer; any failure shows a toast and returns
        // before the guard, so isClicked stays true and a corrected tap can still submit.
        btn_xiayibu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Custom question: the typed text must be non-empty and at most 20 chars by
                // String.length, so 20 Chinese characters pass and 21 are rejected.
                if(current==list.size()-1){
                    if(StringUtil.isNullOrEmpty(et_question.getText().toString())){
                        showToastMsg("问题不能为空");
                        return;
                    }else if(et_question.getText().toString().length()>20){
                        showToastMsg("问题不能超过20个字");
                        return;
                    }
                    securityQuestion=et_question.getText().toString();
                }else{
                    // For a preset choice, a label still showing the placeholder text means
                    // nothing has been picked yet.
                    if("请选择安全保护问题".equals(tv_question.getText().toString())){
                        showToastMsg("请选择安全保护问题");
                        return;
                    }
                    securityQuestion=tv_question.getText().toString();
                }


                // The answer follows the same non-empty, at-most-20-characters rule as a custom
                // question.
                if(StringUtil.isNullOrEmpty(et_answer.getText().toString())){
                    showToastMsg("答案不能为空");
                    return;
                }else if(et_answer.getText().toString().length()>20){
                    showToastMsg("答案不能超过20个字");
                    return;
                }

                answer=et_answer.getText().toString();
                // One-shot guard. Only the first valid tap sends the request, and the flag is set
                // back to true only when that request fails.
                if (isClicked) {
                    isClicked = false;
                    showProgressDialog("正在设置...", null);

                    Map<String, String> tempHttpParam = new HashMap<String, String>();
                    // The id is read from user rather than from the user_id fallback, so a stored
                    // user must exist at this point.
                    tempHttpParam.put("id", user.getId() + "");
                    tempHttpParam.put("securityQuestion", securityQuestion);
                    tempHttpParam.put("answer", answer);
                    // Request code 52 is the arg1 value handleMsg checks to recognise this
                    // response.
                    ConsoleApi.consoleProt(handler, context, 52, tempHttpParam, null, URLS.UPDATE_USER_INFO);
                }
            }
        });

    }


    private boolean isClicked = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler_ = null;
    }
}
