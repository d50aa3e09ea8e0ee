/*
 * Shows a publish-success screen whose one button opens MyPubActivity and closes this screen. The
 * string "type" extra, "1" to "5", is turned into the integer extra one lower (0 to 4). Any other
 * or missing type makes the button do nothing. popupHandler is sent one message 100 ms after
 * creation, and its case 0 takes no action.
 */
package com.cz.xfqc.activity.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

public class PublishSuccessActivity extends BaseActivity implements
        View.OnClickListener, MyTitleView.LeftBtnListener {

    private Context mContext;
    MyTitleView mMyTitleView;
    private RelativeLayout mParentLay;
    private TextView mIndex;
    private Button mCheckPublishBtn;
    /**
     * Set by the publishing screen; PinChePublishActivity passes "5".
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_publish_success);
        mContext = this;
        type = getIntent().getStringExtra("type");
        findViews();
        setListeners();
        // The delayed message has what 0, and popupHandler's case 0 does nothing.
        popupHandler.sendEmptyMessageDelayed(0, 100);
    }

    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };

    @Override
    protected void handleMsg(Message msg) { // 处理返回消息
        switch (msg.what) {
            case 0:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = ((MyTitleView) findViewById(R.id.top_title));
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("成功");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);

        mParentLay = (RelativeLayout) findViewById(R.id.publish_success_lay);
        mIndex = (TextView) findViewById(R.id.index);
        mCheckPublishBtn = (Button) findViewById(R.id.check_my_publish_btn);
        // Replaces the title set earlier in this method, so "发布成功" is what shows.
        mMyTitleView.setTitle("发布成功");
        mIndex.setText("恭喜您,发布成功");
        mCheckPublishBtn.setText("查看我的发布");
    }

    @Override
    protected void setListeners() {
        mCheckPublishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_my_publish_btn:
                checkPublish();
                break;
        }
    }

    private void checkPublish() {
        MyPubActivity myPub = new MyPubActivity();
        // Each branch subtracts one: "1" gives type 0, and "5" from the carpool form gives type 4.
        if ("1".equals(type)) {
            Intent intent = new Intent(mContext, MyPubActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
            finish();

        } else if ("2".equals(type)) {
            Intent intent = new Intent(mContext, MyPubActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        } else if ("3".equals(type)) {
            Intent intent = new Intent(mContext, MyPubActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        } else if ("4".equals(type)) {
            Intent intent = new Intent(mContext, MyPubActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
            finish();
        } else if ("5".equals(type)) {
            Intent intent = new Intent(mContext, MyPubActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onLeftBtnClick() {
        // Back only closes this screen; it does not return to the publish form, which finished
        // itself on success.
        finish();
    }

}
