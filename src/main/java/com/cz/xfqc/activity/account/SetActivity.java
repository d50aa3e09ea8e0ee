/*
 * Shows the settings screen: notification switches, links to the about, welcome and feedback
 * screens, cache clearing, and logout. Cache size is the byte total of two folders. It is measured
 * on a background thread in getData and handed to handler_, which formats it into the cache label
 * on the UI thread. Clearing empties both folders, then starts a fresh measurement whose result
 * decides whether a success toast appears. Logout rewrites the stored user with id 0 and signals
 * the tab screen before closing.
 */
package com.cz.xfqc.activity.account;

import android.annotation.SuppressLint;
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

import com.cz.xfqc.Contents;
import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;
import com.cz.xfqc.WelcomeActivity;
import com.cz.xfqc.activity.account.AboutActivity;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.FeedbackActivity;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.io.File;

/**   
 * @Description: 设置界面
 */
@SuppressLint("HandlerLeak")
public class SetActivity extends BaseActivity implements View.OnClickListener{

	private Context mContext;
	private MyTitleView top_title;
	private ScrollView mSetScroll;
	private ImageView mSoundSwitch;
	private ImageView mShockSwitch;
	private ImageView mMsgSwitch;
	private LinearLayout mAboutLay;
	private LinearLayout mWelcomeLay;
	private LinearLayout mClearCacheLay;
	private LinearLayout mHelpLay;
	private LinearLayout mFeedBackLay;
	private LinearLayout mLogoutLay;
	private Button mLogutBtn;
	private TextView mClearCache;
	private UserBean user;
	
	
	/**
	 * The two cache folders. Their sizes are summed for the label, and both are emptied on clear.
	 */
	private File file1;
	private File file2;
	
	/**
	 * Last measured total in bytes, written only by handler_ when a size message arrives.
	 */
	private float size;
	
	/**
	 * Sound and shock keep these field defaults, so those two switches start drawn as on; the
	 * message flag is reloaded from preferences in findViews.
	 */
	private boolean IsSound = true;
	private boolean IsShock = true;
	private boolean IsSendMsg = true;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_set);

		mContext = this;
		// Set before findViews and before onResume runs getData, so the measuring thread never
		// sees null folders.
		file1 = new File(Contents.ROOT_PATH);
		file2 = new File(Contents.TEMP_PIC_PATH);
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		int what = msg.what;
		switch (what) {
		
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		// 标题
		top_title = (MyTitleView) findViewById(R.id.top_title);
		top_title.setTitle("设置");
		top_title.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		top_title.setLeftButtonVisibility(View.VISIBLE);
		// 处理右侧按钮
		top_title.setRightBtnListener(new MyTitleView.RightBtnListener() {
			@Override
			public void onRightBtnClick() {
				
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
		mHelpLay = (LinearLayout) findViewById(R.id.help_lay);
		mFeedBackLay = (LinearLayout) findViewById(R.id.feedback_lay);
		mLogoutLay = (LinearLayout) findViewById(R.id.logout_lay);
		mLogutBtn = (Button) findViewById(R.id.logout_btn);
		
		
		// 开关状态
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
		mHelpLay.setOnClickListener(this);
		mFeedBackLay.setOnClickListener(this);
		mLogutBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_imv:
			finish();
			break;
		// 开关声音
		case R.id.sound_switch:
			soundSet();
			break;
		// 开关震动
		case R.id.shock_switch:
			shockSet();
			break;
		// 是否提示新消息
		case R.id.msg_switch:
			sendMsgSet();
			break;
		// 关于我们
		case R.id.about_lay:
			Intent intent = new Intent(mContext, AboutActivity.class);		
			startActivity(intent);
			break;
		case R.id.welcome_lay:
			Intent intent4 = new Intent(mContext, WelcomeActivity.class);		
			startActivity(intent4);
			break;	
		// 清除缓存
		case R.id.clear_cache_lay:
					
			// The first call passes type 0 and starts no recount. The second passes type 1 and
			// recounts once, after both folders are emptied; swapping them would measure before
			// the first folder was cleared.
			deleteFilesByDirectory(file1, 0);
			deleteFilesByDirectory(file2, 1);
			break;
		case R.id.feedback_lay:
			Intent intent3 = new Intent(mContext, FeedbackActivity.class);		
			startActivity(intent3);
			break;
		case R.id.logout_btn:
			// Logout only touches storage when a user row exists. Its id is set to 0 and saved
			// back, then UserUtil.inintJiPush runs with this context.
			UserBean user = new UserDBUtils(this).getDbUserData();
			
			if (user != null) {
				user.setId(0);
				new UserDBUtils(this).userCreateUpdate(true, (com.cz.xfqc.bean.user.UserBean) user, false);
				UserUtil.inintJiPush(mContext);
			}
			// The tab screen's static handler may be null, for example when that screen was never
			// created, so message 213 is sent only when it exists.
			if(TabsActivity.handler_!=null){
				TabsActivity.handler_.obtainMessage(213).sendToTarget();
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
		// Runs on every resume with type 2, so the size refreshes after returning from other
		// screens and an empty cache shows "0M" without a toast.
		getData(2);
	}
	
	/**
	 * 处理发送新消息
	 */
	private void sendMsgSet() {
		// Reads the stored flag before flipping it, so the image drawn is the state after
		// chageMessageSetting: on becomes off, off becomes on.
		if (PreferencesManager.getInstance().isShowMessage()) {
			mMsgSwitch.setImageResource(R.drawable.switch_off);
		} else {
			mMsgSwitch.setImageResource(R.drawable.switch_on);
		}
		PreferencesManager.getInstance().chageMessageSetting();
	}

	/**
	 * 处理震动
	 */
	private void shockSet() {
	}

	/**
	 * 处理声音
	 */
	private void soundSet() {
	}

	/**
	 * 清除缓存
	 */
	private void deleteFilesByDirectory(File directory,final int type) {
		// A missing path or a plain file is skipped, but the type check below still runs.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only direct children are deleted. File.delete leaves a non-empty subfolder in place,
			// so its bytes still count in the next measurement.
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
		
		if (type==1) {
			getData(1);
		}
	}

	private void getData(final int type) {
		// Sizes are summed off the UI thread because getFolderSize walks every nested file; the
		// total goes to handler_ as a Float in obj, with the type in arg1.
		new Thread(){
			public void run() {
				// 获取缓存大小
				float size1 = getFolderSize(file1);
				float size2 = getFolderSize(file2);
				float size = size1 + size2;
				
				Message msg = handler_.obtainMessage();
				msg.obj = size;
				msg.arg1 = type;
				msg.what = 8035;
				handler_.sendMessage(msg);
			}
		}.start();
		
		
	}
	
	/**
	 * Built during field initialisation on the activity's main thread, so handleMessage may update
	 * mClearCache directly.
	 */
	protected Handler handler_ = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取数据成功
			case 8035:

				size = (Float) msg.obj;

				// Shown in megabytes with two decimals. For example, 1,600,000 bytes / 1,048,576 =
				// 1.5259, times 100 = 152.59, rounded to 153, divided by 100 gives "1.53M".
				if (size > 0) { // 大于0
					float tem = (Math.round(size / 1048576f * 100) / 100f);
					mClearCache.setText(tem + "M");
				} else {// 清除之后或者没额缓存
					
					// A zero size shows a toast only after a clear (arg1 1); after a resume (arg1
					// 2) the label just reads "0M". Other arg1 values leave the label unchanged.
					if (msg.arg1==1) {
						showToastMsg("清除成功");
						mClearCache.setText("0M");
					}else if (msg.arg1==2) {
						mClearCache.setText("0M");
					}
					
				}

				break;
			
			default:
				break;

			}
		}

	};
	/**
	 * 获取缓存大小
	 * 
	 * @param file
	 * @return
	 */
	public static long getFolderSize(File file) {
		// Sums file lengths in bytes, recursing into subfolders; folders themselves add nothing.
		long size = 0;
		try {
			// listFiles returns null for a missing path or a non-directory; the
			// NullPointerException on length is caught and the result stays 0.
			File[] fileList = file.listFiles();
			if (fileList.length != 0) {
				for (int i = 0; i < fileList.length; i++) {
					// 如果下面还有目录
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
	
	@Override
	protected void onPause() {
		super.onPause();
		// Posted so the scroll to the top runs after the current UI work, and the screen reopens
		// at its top.
		mSetScroll.post(new Runnable() {

			public void run() {

				mSetScroll.fullScroll(ScrollView.FOCUS_UP);

			}

		});
	}
}
