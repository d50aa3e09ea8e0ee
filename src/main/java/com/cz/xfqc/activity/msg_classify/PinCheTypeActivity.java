/*
 * Lets the user pick one of two carpool roles before publishing. Tapping lay_chezhu opens
 * PinChePublishActivity with "type" 2, which shows the lay_tujing row and sends userType "2".
 * Tapping lay_chengke opens it with "type" 1, which sends userType "1". In both cases this screen
 * finishes right after starting the form.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

public class PinCheTypeActivity extends BaseActivity implements
        MyTitleView.LeftBtnListener {

    private MyTitleView mMyTitleView;
    private View lay_chengke, lay_chezhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_pinche_type);
        findViews();
        setListeners();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * Nothing is sent to this screen's handler, so it handles no messages.
     */
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        // 标题及其设置
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("拼车");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.GONE);
        lay_chengke = findViewById(R.id.lay_chengke);
        lay_chezhu = findViewById(R.id.lay_chezhu);
    }

    @Override
    protected void setListeners() {
        lay_chezhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent=new Intent(PinCheTypeActivity.this,PinChePublishActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                // Finishing here means back from the form skips this chooser.
                PinCheTypeActivity.this.finish();
            }
        });
        lay_chengke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent=new Intent(PinCheTypeActivity.this,PinChePublishActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                PinCheTypeActivity.this.finish();
            }
        });
    }

}
