/*
 * Settings screen that flips the message-notification preference, opens the welcome, about and
 * feedback screens, clears two temp folders and logs the user out. The cache size shown is
 * computed off the main thread by getData, which posts a CLEAR_CACHE message to handler_. In that
 * message, arg1 1 marks a recount after clearing, which also shows a toast, and arg1 2 marks the
 * recount done on every resume. Clearing deletes file1 without a recount and then file2 with one,
 * so the single recount covers both folders. onPause scrolls back to the top so the screen reopens
 * there.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.cz.xfqc.Contents;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.WelcomeActivity;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mSoundSwitch;//声音开关
    private ImageView mShockSwitch;//震动开关
    private ImageView mMsgSwitch;//消息提醒开关
    private LinearLayout mAboutLay;//关于布局
    private LinearLayout mWelcomeLay;//软件欢迎
    private LinearLayout mClearCacheLay;
    private LinearLayout mFeedBackLay;//意见反馈布局
    private LinearLayout mLogoutLay;//注销
    private TextView mClearCache;
    /**
     * Only set here, so the sound and shake switches always start with the "on" image. IsSendMsg
     * is reloaded from PreferencesManager in findViews.
     */
    private boolean IsSound = true;
    private boolean IsShock = true;
    private boolean IsSendMsg = true;
    /**
     * The two cache folders, TEMP_FILE_PATH and TEMP_PIC_PATH, that are both measured and both
     * cleared.
     */
    private File file1, file2;
    /**
     * Last total cache size in bytes, written by handler_ from the background result.
     */
    private float size;
    private Button mLogutBtn;
    private MyTitleView top_title;
    private ScrollView mSetScroll;
    private UserBean user;//个人信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.account_activity_set);
        mContext = this;
        file1 = new File(Contents.TEMP_FILE_PATH);
        file2 = new File(Contents.TEMP_PIC_PATH);
        findViews();
        setListeners();
    }


    @Override
    protected void handleMsg(Message msg) {
        int what = msg.what;
    }


    @Override
    protected void findViews() {
        top_title = (MyTitleView) findViewById(R.id.top_title);
        top_title.setTitle("设置");
        top_title.setLeftBackGround(R.drawable.back_left2);
        top_title.setLeftButtonVisibility(View.VISIBLE);
        top_title.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        mSetScroll = (ScrollView) findViewById(R.id.set_scroll_view);
        mSoundSwitch = (ImageView) findViewById(R.id.sound_switch);
        mShockSwitch = (ImageView) findViewById(R.id.shock_switch);
        mMsgSwitch = (ImageView) findViewById(R.id.msg_switch);
        mAboutLay = (LinearLayout) findViewById(R.id.about_lay);
        mWelcomeLay = (LinearLayout) findViewById(R.id.welcome_lay);
        mClearCacheLay = (LinearLayout) findViewById(R.id.clear_cache_lay);
        mClearCache = (TextView) findViewById(R.id.clear_cache);
        mFeedBackLay = (LinearLayout) findViewById(R.id.feedback_lay);
        mLogoutLay = (LinearLayout) findViewById(R.id.logout_lay);
        mLogutBtn = (Button) findViewById(R.id.logout_btn);
        // The message switch image is taken from the stored preference, not from the field's
        // default.
        IsSendMsg = PreferencesManager.getInstance().isShowMessage();
        if (IsSendMsg) {
            mMsgSwitch.setImageResource(R.drawable.switch_on);
        } else {
            mMsgSwitch.setImageResource(R.drawable.switch_off);
        }
        if (IsSound) {
            mSoundSwitch.setImageResource(R.drawable.switch_on);
        } else {
            mSoundSwitch.setImageResource(R.drawable.switch_off);
        }
        if (IsShock) {
            mShockSwitch.setImageResource(R.drawable.switch_on);
        } else {
            mShockSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    protected void setListeners() {
        mSoundSwitch.setOnClickListener(this);
        mShockSwitch.setOnClickListener(this);
        mMsgSwitch.setOnClickListener(this);
        mAboutLay.setOnClickListener(this);
        mWelcomeLay.setOnClickListener(this);
        mClearCacheLay.setOnClickListener(this);
        mFeedBackLay.setOnClickListener(this);
        mLogutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sound_switch:
                soundSet();
                break;
            case R.id.shock_switch:
                shockSet();
                break;
            case R.id.msg_switch:
                sendMsgSet();
                break;
            case R.id.welcome_lay:
                Intent intent4 = new Intent(mContext, WelcomeActivity.class);
                startActivity(intent4);
                break;
            case R.id.clear_cache_lay:
                // file1 is cleared with type 0 and file2 with type 1, so the recount runs once,
                // after both folders are emptied.
                deleteFilesByDirectory(file1, 0);
                deleteFilesByDirectory(file2, 1);
                // This is shown at once; the background result for type 1 shows the recounted
                // size and a toast.
                mClearCache.setText("0M");
                break;
            case R.id.about_lay:
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback_lay:
                Intent intent2 = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent2);
                break;
            case R.id.logout_btn:// 退出, as the profile screen's button does
                // Reads the stored user, writes it back through userCreateUpdate and
                // re-initializes push, only when a user record exists.
                user = new UserDBUtils(this).getDbUserData();
                if (user != null) {
                    new UserDBUtils(this).userCreateUpdate(true, user, false);
                    UserUtil.inintJiPush(mContext);
                }
                // TabsActivity's static handler may be null, so code 213 is sent only when it is
                // set.
                if (TabsActivity.handler_ != null) {
                    TabsActivity.handler_.obtainMessage(213).sendToTarget();
                }
                // The messaging client logs out only when it currently has user info.
                if (JMessageClient.getMyInfo() != null) {
                    JMessageClient.logout();
                }
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts with type 2, which updates the size label without the "cleared" toast.
        getData(2);
    }

    private void sendMsgSet() {// 消息提醒开关设置
        // The image is set to the opposite of the stored value before chageMessageSetting flips
        // it, so image and setting end up matching. Push is then re-initialized so the new setting
        // applies.
        if (PreferencesManager.getInstance().isShowMessage()) {
            mMsgSwitch.setImageResource(R.drawable.switch_off);
        } else {
            mMsgSwitch.setImageResource(R.drawable.switch_on);
        }
        PreferencesManager.getInstance().chageMessageSetting();

        UserUtil.inintJiPush(this);
    }

    private void shockSet() {// 震动开关设置
    }

    private void soundSet() {// 声音开关设置

    }

    // 清除缓存（删除目录下的文件，type为1时删除后重新计算缓存大小）
    private void deleteFilesByDirectory(File directory, int type) {
        // Subdirectories are emptied first, so File.delete can then remove them as well.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                // The recursive calls pass 0, so only the top-level call with type 1 triggers the
                // recount.
                deleteFilesByDirectory(item, 0);
                item.delete();
            }
        }
        // The recount runs even when the directory was missing, which still refreshes the label.
        if (type == 1) {// 删除完成后重新计算缓存大小
            getData(1);
        }
    }

    private void getData(final int type) {

        // File walking runs on a worker thread, and the result goes back through handler_, which
        // was created with the activity and so handles it on the main thread.
        new Thread() {
            @Override
            public void run() {
                float size1 = getFolderSize(file1);
                float size2 = getFolderSize(file2);
                // The long byte totals are summed as a float and sent boxed in msg.obj, which
                // handler_ unboxes as a Float.
                float size = (size1 + size2);
                Message msg = handler_.obtainMessage();
                msg.obj = size;
                msg.arg1 = type;
                msg.what = HandlerCode.CLEAR_CACHE;
                handler_.sendMessage(msg);
            }

        }.start();
    }


    /*
     * 取得文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a missing path or a non-directory. The resulting
            // exception is caught and the sum so far is returned, for example 0 for a missing
            // folder.
            File[] fileList = file.listFiles();
            if (fileList.length != 0) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size += getFolderSize(fileList[i]);

                    } else {
                        size = size + fileList[i].length();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 处理缓存大小的计算结果
    protected Handler handler_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HandlerCode.CLEAR_CACHE:
                    if (msg.arg1 == 1) {
                        showToastMsg("清除成功");
                    }
                    // Both kinds of recount refresh the label, and only arg1 1 also shows the
                    // toast.
                    if (msg.arg1 == 1 || msg.arg1 == 2) {

                        // 计算单位转换
                        size = (Float) msg.obj;
                        if (size > 0) {
                            // Converts bytes to megabytes rounded to two decimals: 3670016 bytes
                            // gives 3.5 gives 350 gives 3.5M, and 1500000 bytes gives 1.4305 gives
                            // 143 gives 1.43M.
                            float tem = Math.round(size / 1048576 * 100) / (float) 100;
                            mClearCache.setText(tem + "M");
                        } else {
                            mClearCache.setText("0M");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Posted to the scroll view so the jump to the top runs after pending layout work, and the
        // screen shows its top when it comes back.
        mSetScroll.post(new Runnable() {

            @Override
            public void run() {
                mSetScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


}
