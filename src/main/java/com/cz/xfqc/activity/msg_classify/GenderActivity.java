/*
 * Lets the user pick a gender for the job form. Tapping the male or female row shows that row's
 * check mark, stores "男" or "女" under the preference key "job_gender", and closes the screen. No
 * result intent is set; FindJobPublishActivity reads the key in getAddr when it resumes and
 * removes it in clearAddr.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 性别选择
 */
public class GenderActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener {
    private Context mContext;
    private MyTitleView mMyTitleView;

    private ImageView mBoyImv, mGirlImv;
    private LinearLayout mBoyLay, mGirlLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_gender);
        mContext = this;
        findViews();
        setListeners();
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("选择性别");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);


        mBoyImv = (ImageView) findViewById(R.id.boy_checked_imv);
        mGirlImv = (ImageView) findViewById(R.id.girl_checked_imv);
        mBoyLay = (LinearLayout) findViewById(R.id.boy_lay);
        mGirlLay = (LinearLayout) findViewById(R.id.girl_lay);

        // Both check marks start hidden, so no gender looks preselected on opening.
        mBoyImv.setVisibility(View.GONE);
        mGirlImv.setVisibility(View.GONE);

    }

    @Override
    protected void setListeners() {
        mBoyLay.setOnClickListener(this);
        mGirlLay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boy_lay:
                selectBoy();
                break;
            case R.id.girl_lay:
                selectGirl();
                break;
        }

    }

    /**
     * The key and text must match what getAddr reads and what saveInfo maps back, where "男"
     * becomes "0" and anything else "1".
     */
    private void selectGirl() {
        mGirlImv.setVisibility(View.VISIBLE);
        PreferencesManager.getInstance().putString("job_gender", "女");
        finish();
    }

    private void selectBoy() {
        mBoyImv.setVisibility(View.VISIBLE);
        PreferencesManager.getInstance().putString("job_gender", "男");
        finish();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
