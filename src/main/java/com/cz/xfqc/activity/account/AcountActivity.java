/*
 * Shows the personal-center screen: the user's avatar, name, collection count and points, plus
 * rows that open order lists, returns, publications, after-sales, feedback, about and sharing.
 * onCreate loads the cached user from UserDBUtils, binds views and listeners, and builds the image
 * options. onResume then calls getData, which either asks UserApi to refresh the user or, when
 * logged out, fills placeholders at once. Replies arrive in handleMsg on the shared handler, where
 * a new UserBean replaces the user field and setData pushes it into the views. Most rows check
 * UserUtil.isLogin first and send logged-out users to the login page instead.
 */
package com.cz.xfqc.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.account.AboutActivity;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.FeedbackActivity;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.goods.MyGoodsCollectListActivity;
import com.cz.xfqc.activity.info.MyPubActivity;
import com.cz.xfqc.activity.good.order.OrderActivity;
import com.cz.xfqc.activity.good.order.OrderReturnActivity;
import com.cz.xfqc.activity.mess.MessageActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterAccountDataActivity;
import com.cz.xfqc.api.UserApi;
import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.ShareDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.FileUtil;
import com.cz.xfqc.util.ImageTools;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

/**
 * @Description: 个人中心
 *
 */
public class AcountActivity extends BaseActivity implements View.OnClickListener, MyTitleView.LeftBtnListener {
	/**
	 * Points at this activity; used for the DB helpers and API calls, while login checks use the
	 * inherited context_.
	 */
	private Context context;
	private TextView tv_account_name,tv_shoucang,tv_jifen;
	private ImageView iv_account_img;
	private LinearLayout ll_account_daifukuan,lay_shoucang,lay_jifen,ll_account_daipingjia;
	private LinearLayout ll_account_daifahuo,ll_account_fankui,ll_account_about, ll_account_daishouhuo;
	private LinearLayout ll_account_tuikuan,ll_account_my_pub,ll_account_shangpin,ll_account_share,ll_account_tousu;

	private ScrollView scrolll;
	private MyTitleView top_title;
	ImageView fl_bac;
	
	public int displayWidth;
	private Display currDisplay;	
	private FinalBitmap fb_;
	/**
	 * Replaced by getData and by the 7015 message; setData and saveFile read its id, image, name
	 * and counts.
	 */
	UserBean user;
	private String TAG="AcountActivity",img;

	/**
	 * Built once in onCreate and reused by every SetImg call.
	 */
	DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		context = AcountActivity.this;
		user = new UserDBUtils(context).getDbUserData();
		
		findViews();
		fb_ = FinalBitmap.create(context);
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// EXACTLY_STRETCHED scales to the view size, RoundedBitmapDisplayer(20) rounds the corners
		// by 20 px, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Must come after findViews, because it registers listeners on the views that findViews
		// assigns.
		setListeners();

	}

	@Override
	protected void handleMsg(Message msg) {
		// The inherited share fields are reloaded before the switch on every message, so each
		// share case below uses the content stored in ShareDBUtils; with nothing stored they
		// become empty strings, not null.
		ContentBean content = new ShareDBUtils(context_).getDbContentData();
		if (content != null) {
			mShareContent = content.getApk_content();
			shareTargetUrl = content.getApk_url();
			sharaImgUrl = content.getApk_img();
		} else {
			mShareContent = "";
			shareTargetUrl = "";
			sharaImgUrl = "";
		}
		switch (msg.what) {
			// msg.obj holds the refreshed UserBean; it replaces the cached user before the views
			// are repainted.
			case 7015:
				dismissProgressDialog();
				user = (UserBean) msg.obj;
				setData();
				break;
			// msg.obj holds text to toast; user and views keep their previous values.
			case 7016:
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
				break;
			// Another refresh round trip through getData.
			case 7002:
				getData();
				break;
			// Codes 8025 to 8029 each call one inherited share method.
			case 8027:
			{
				shareWeiXin();
			}break;
			case 8028:
			{
				sharePenyou();
			}break;
			case 8025:
			{
				shareQQ();
			}break;
			case 8026:
			{
				shareXinlang();
			}break;
			case 8029:
			{
				sharekongjian();
			}break;
			default:
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the front, so values changed on other pages are
		// fetched again.
		getData();
	}
	private void getData(){
		// Logged in: the id and stored password are reloaded from the DB for the refresh request,
		// and the views wait for the 7015 reply. Logged out: setData shows placeholders with no
		// network call.
		if (UserUtil.isLogin(context_)) {
			user = new UserDBUtils(context).getDbUserData();
			UserApi.refreshUser(handler, context, user.getId()
					+ "", user.getPassword(), URLS.REFRESH_USER);
		}else{
			setData();
		}
	}
	private void setData(){
		
		// Branches on login state, not on whether user is null. Example: logged in with empty
		// image, name "Tom", collect count 3 and points 120 shows the default avatar, "Tom", "3"
		// and "120".
		if (UserUtil.isLogin(context_)) {
			if (!StringUtil.isNullOrEmpty(user.getImage())) {
				SetImg(user);
			} else {
				iv_account_img
						.setImageResource(R.drawable.default_head_img_big);
			}
			if (!StringUtil.isNullOrEmpty(user.getName())) {
				tv_account_name.setText(user.getName());
			} else {
				tv_account_name.setText("");
			}
			// Concatenating with "" always yields a String, so setText never reads the number as a
			// resource id.
			tv_shoucang.setText(user.getCollect_count()+"");
			tv_jifen.setText(user.getJf()+"");
		}else{
			// Logged-out state: zero counts, a login prompt in the name slot and the default
			// avatar; tapping the name or avatar then opens login through onClick.
			tv_shoucang.setText("0");
			tv_jifen.setText("0");
			tv_account_name.setText("去登录");
			iv_account_img.setImageResource(R.drawable.default_head_img_big);
		}
	}
	
	@Override
    public void onBackPressed() {
		// Back does not simply finish; it defers to the inherited exitBy2Click.
		exitBy2Click();
    }
	/**
	 * 设置图片
	 * @param user
	 */
	private void SetImg(UserBean user) {
		
		// The options already round the corners, but onLoadingComplete replaces the shown bitmap
		// with the result of ImageTools.toRoundBitmap, so that helper decides the final avatar
		// shape.
		ImageLoader.getInstance().displayImage(
				user.getImage(),
				iv_account_img,
				options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						iv_account_img
								.setImageBitmap(ImageTools
										.toRoundBitmap(loadedImage));
					}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view,
					int arg2, int arg3) {
				// The two ints are the current and total sizes reported by the loader; they are
				// only logged.
				LogUtil.showPrint("arg2,:" + arg2 + ",arg3:" + arg3);
			}
		});
	}

	@Override
	protected void findViews() {
		top_title=(MyTitleView) findViewById(R.id.top_title);
		top_title.setTitle("个人中心");
		top_title.setLeftBtnListener(this);
		// The default left button is hidden and iv_top_left is shown instead, opening messages, or
		// the login page when logged out.
		top_title.iv_left.setVisibility(View.GONE);
		// setMargins changes the LayoutParams object that getLayoutParams returns; the values are
		// pixels.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_title.iv_left.getLayoutParams();  
		params.setMargins(5, 5,5,5);//4个参数按顺序分别是左上右下
		top_title.iv_top_left.setVisibility(View.VISIBLE);
		top_title.iv_top_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(AcountActivity.this)) {
					UserUtil.jumpToLogin(AcountActivity.this);
				}else{
					jumpToPage(MessageActivity.class);
				}
			}
		});
		top_title.setRightBackGround(R.drawable.accout_setting);
		// Settings opens without a login check.
		top_title.setRightBtnListener(new MyTitleView.RightBtnListener() {
			@Override
			public void onRightBtnClick() {
				jumpToPage(SetActivity.class);
			}
		});
		iv_account_img = (ImageView) findViewById(R.id.iv_account_img);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		fl_bac = (ImageView) findViewById(R.id.fl_bac);
		
		ll_account_shangpin = (LinearLayout) findViewById(R.id.ll_account_shangpin);
		ll_account_daifukuan = (LinearLayout) findViewById(R.id.ll_account_daifukuan);
		ll_account_daifahuo = (LinearLayout) findViewById(R.id.ll_account_daifahuo);
		ll_account_daishouhuo = (LinearLayout) findViewById(R.id.ll_account_daishouhuo);
		ll_account_daipingjia = (LinearLayout) findViewById(R.id.ll_account_daipingjia);
		ll_account_tuikuan = (LinearLayout) findViewById(R.id.ll_account_tuikuan);
		ll_account_my_pub = (LinearLayout) findViewById(R.id.ll_account_my_pub);
		tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		lay_shoucang = (LinearLayout) findViewById(R.id.lay_shoucang);
		lay_jifen = (LinearLayout) findViewById(R.id.lay_jifen);
		ll_account_tousu = (LinearLayout) findViewById(R.id.ll_account_tousu);
		ll_account_fankui = (LinearLayout) findViewById(R.id.ll_account_fankui);
		ll_account_share = (LinearLayout) findViewById(R.id.ll_account_share);
		ll_account_about = (LinearLayout) findViewById(R.id.ll_account_about);
		scrolll = (ScrollView) findViewById(R.id.scroll);
	}

	@Override
	protected void setListeners() {
		iv_account_img.setOnClickListener(this);
		tv_account_name.setOnClickListener(this);
		fl_bac.setOnClickListener(this);
		ll_account_shangpin.setOnClickListener(this);
		ll_account_daifukuan.setOnClickListener(this);
		ll_account_daifahuo.setOnClickListener(this);
		ll_account_daishouhuo.setOnClickListener(this);
		ll_account_daipingjia.setOnClickListener(this);
		ll_account_tuikuan.setOnClickListener(this);
		ll_account_my_pub.setOnClickListener(this);
		ll_account_tousu.setOnClickListener(this);

		lay_shoucang.setOnClickListener(this);
		lay_jifen.setOnClickListener(this);
		ll_account_fankui.setOnClickListener(this);
		ll_account_share.setOnClickListener(this);
		ll_account_about.setOnClickListener(this);
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// A null bitmap does nothing. Otherwise the image is Base64-encoded and sent with the user
		// id as the only other non-empty profile field, and a progress dialog waits for the
		// handler reply.
		if (bm != null) {
			img = FileUtil.Bitmap2StrByBase64(bm);
			LogUtil.showLog(TAG + "---" + "img", img);
			UserApi.EditProfile(handler, context, user.getId() + "", "", "", "", "",
					"", "", "", "", img, URLS.UPDATA_USER);
			showProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// One OrderActivity intent is built up front and shared by the five order rows, which
		// differ only in the "type" extra, 0 to 4; tapping ll_account_daifahuo, for example,
		// starts it with type 2.
		Intent intent = new Intent(context, OrderActivity.class);
		switch (v.getId()) {
			// Avatar and name share one case: profile editing when logged in, login otherwise.
			case R.id.iv_account_img:
			case R.id.tv_account_name:
				if (UserUtil.isLogin(context_)) {
					jumpToPage(AlterAccountDataActivity.class);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.lay_shoucang:
				if (UserUtil.isLogin(context_)) {
					jumpToPage(MyGoodsCollectListActivity.class);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.ll_account_shangpin:
				if (UserUtil.isLogin(context_)) {
					intent.putExtra("type", 0);
					startActivity(intent);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.ll_account_daifukuan:
				if (UserUtil.isLogin(context_)) {
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.ll_account_daifahuo:
				if (UserUtil.isLogin(context_)) {
					intent.putExtra("type", 2);
					startActivity(intent);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.ll_account_daishouhuo:
				if (UserUtil.isLogin(context_)) {
					intent.putExtra("type", 3);
					startActivity(intent);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.ll_account_daipingjia:
				if (UserUtil.isLogin(context_)) {
					intent.putExtra("type", 4);
					startActivity(intent);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			case R.id.ll_account_tuikuan:
				if (UserUtil.isLogin(context_)) {
					jumpToPage(OrderReturnActivity.class);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			// After-sales opens TWActivity with a title, type 10 and URLS.SHOUHOU_FUWU, without a
			// login check.
			case R.id.ll_account_tousu: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "售后服务");
                bundle.putInt("type", 10);
                bundle.putString("url", URLS.SHOUHOU_FUWU);
                jumpToPage(TWActivity.class, bundle, false);
            }
            break;
			case R.id.ll_account_fankui:
				jumpToPage(FeedbackActivity.class);
				break;
			case R.id.ll_account_share:
				// initConfig runs before the popup is built. The popup gets the handler and is
				// shown bottom-centred against R.id.lay; update() then applies its current
				// settings.
				initConfig();
				SharePopupWindow sharePop = new SharePopupWindow(context, handler, weixinAction, pengyouAction);
				sharePop.showAtLocation((View) findViewById(R.id.lay),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				sharePop.update();
				break;
			case R.id.ll_account_about:
				jumpToPage(AboutActivity.class);
				break;
			case R.id.ll_account_my_pub:
				if (UserUtil.isLogin(context_)) {
					jumpToPage(MyPubActivity.class);
				} else {
					UserUtil.jumpToLogin(context_);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Nothing to do here; the visible top-left icon has its own listener, set in findViews.
	 */
	@Override
	public void onLeftBtnClick() {
	}
}
