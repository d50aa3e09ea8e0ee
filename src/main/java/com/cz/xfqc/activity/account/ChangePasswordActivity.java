/*
 * Changes the user's password. Three fields are checked locally, then UserApi.changePassword sends
 * the user id, old password and new password, and the reply comes back through handleMsg. On 7188
 * the new password is written into the local user record and the screen closes. On 7189 the text
 * in msg.obj is toasted and the form stays open for another try.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.widget.MyTitleView;

public class ChangePasswordActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private Context mContext;

    private MyTitleView mMyTitleView;

    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mNewPasswordAgain;
    private Button mChangePasswordBtn;

    /**
     * Loaded once in onCreate and supplies the id for the request; it must be non-null and have a
     * non-empty phone, or submitting does nothing.
     */
    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mContext = this;
        user = new UserDBUtils(mContext).getDbUserData();
        findViews();
        setListeners();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // The local update and finish run even when msg.obj is null; only the toast depends on
            // it. Keeping the stored password current matters because AcountActivity sends the
            // stored password when it refreshes the user.
            case 7188: {
                if (msg.obj != null) {
                    showToastMsg("密码修改成功");
                }
                dismissProgressDialog();
                // The new password is read from the field when the reply arrives, not when the
                // request was sent.
                new UserDBUtils(mContext).userCreateUpdatePWD(false, (com.cz.xfqc.bean.user.UserBean) user, mNewPassword.getText().toString());
                finish();
            }
            break;
            case 7189: {
                if (msg.obj != null) {
                    showToastMsg(msg.obj.toString());
                }
                dismissProgressDialog();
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
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("修改密码");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
        mMyTitleView.setRightButtonVisibility(View.GONE);

        mOldPassword = (EditText) findViewById(R.id.input_old_password_edt);
        mNewPassword = (EditText) findViewById(R.id.input_new_password_edt);
        mNewPasswordAgain = (EditText) findViewById(R.id.input_new_password_again_edt);
        mChangePasswordBtn = (Button) findViewById(R.id.change_password_btn);
    }

    @Override
    protected void setListeners() {
        mChangePasswordBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_btn:
                changePassword();
                break;
            case R.id.left_imv:
                finish();
                break;
            default:
                break;
        }
    }

    private void changePassword() {
        // Checks run in order: empty old password, empty new password, then empty or mismatched
        // confirmation; the first failure toasts and stops. Example: old "a", new "b", again "c"
        // gives the mismatch toast. Input is not trimmed, so a single space counts as filled.
        if ("".equals(mOldPassword.getText().toString())) {
            showToastMsg("请输入原密码");
        } else if ("".equals(mNewPassword.getText().toString())) {
            showToastMsg("请输入新密码");
        } else if ("".equals(mNewPasswordAgain.getText().toString()) || !mNewPassword.getText().toString().equals(mNewPasswordAgain.getText().toString())) {
            showToastMsg("两次输入的新密码不一致，请重新输入");
        } else {
            // Exits silently, with no toast, when there is no stored user or its phone is empty.
            if (user == null || "".equals(user.getPhone())) {
                return;
            }
            UserApi.changePassword(handler, mContext, user.getId() + "", mOldPassword.getText().toString(),
                    mNewPassword.getText().toString(), URLS.URL_CHANGE_PASSWORD);
            // The dialog is dismissed by either the 7188 or the 7189 reply.
            showProgressDialog();
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
