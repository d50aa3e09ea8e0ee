/*
 * Shows the pay-password management screen, with one row that opens SetPayPwdAlterPwdActivity to
 * change the password and one that opens SetPayPwdForgetPwdActivity. onCreate loads the stored
 * user, then findViews binds and configures the title bar and both rows, and setListeners attaches
 * their click handlers. The order matters: setListeners dereferences the row fields that findViews
 * assigns. The title bar's left button closes the screen through onLeftBtnClick.
 */
package com.cz.xfqc.activity.account.set;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.MyTitleView.LeftBtnListener;

/**
 * 支付密码管理
 */
public class SetPayPwdAlreadyActivity extends BaseActivity implements LeftBtnListener {
    private MyTitleView mMyTitleView;

    private Context context;
    private int user_id;
    private UserBean user;
    private RelativeLayout lay_update;
    private RelativeLayout lay_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_set_pay_pwd_activity_already);
        context = this;
        // Reads the current user from the local database; when no user record comes back, user_id
        // falls back to 1.
        user = new UserDBUtils(context).getDbUserData();
        if(user != null){
            user_id = user.getId();
        }else{
            user_id = 1;
        }
        // Must run before setListeners, otherwise lay_update and lay_forget are still null when
        // their listeners are attached.
        findViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        // Registers this activity as the left-button callback, which routes the back arrow to
        // onLeftBtnClick and finish().
        mMyTitleView.setLeftBtnListener(SetPayPwdAlreadyActivity.this);
        mMyTitleView.setTitle("支付密码管理");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        lay_update = (RelativeLayout) findViewById(R.id.lay_update);
        lay_forget = (RelativeLayout) findViewById(R.id.lay_forget);
    }

    @Override
    protected void setListeners() {
        lay_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the base class jumpToPage, and this screen stays open
                // beneath the opened one.
                jumpToPage(SetPayPwdAlterPwdActivity.class);
            }
        });
        lay_forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                jumpToPage(SetPayPwdForgetPwdActivity.class);
            }
        });
    }

}
