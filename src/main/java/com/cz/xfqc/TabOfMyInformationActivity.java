/*
 * Renders the account tab: the user's points, balance, name and avatar over a blurred copy of that
 * avatar, plus entry points to account, order, repair, help and share screens. onCreate sizes the
 * order image rows, wires every clickable view to onClick and opens a JMessage session if the app
 * login exists without one. Each onResume draws the cached user from UserDBUtils at once, then
 * asks the server for a fresh copy with request code 20; handleMsg stores that reply in the local
 * database and draws it again. The user field is shared by onResume, handleMsg, getData and
 * setData. kefu_number is read from cached common parameters in onResume and used by the
 * customer-service dial action. Most onClick targets send a logged-out user to
 * LoginAndRegisterActivity instead.
 */
package com.cz.xfqc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.CardActivity;
import com.cz.xfqc.activity.account.MyCollectListActivity;
import com.cz.xfqc.activity.account.MyJifenActivity;
import com.cz.xfqc.activity.account.SettingActivity;
import com.cz.xfqc.activity.account.SigninCalenderActivity;
import com.cz.xfqc.activity.account.address.AddressActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterAccountDataActivity;
import com.cz.xfqc.activity.account.registerorlogin.AggrementActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.good.order.GroupOrderActivity;
import com.cz.xfqc.activity.good.order.OrderActivity;
import com.cz.xfqc.activity.good.order.OrderReturnActivity;
import com.cz.xfqc.activity.mess.MessageActivity;
import com.cz.xfqc.activity.msg_classify.MyPubActivity;
import com.cz.xfqc.activity.pay.PaymentActivity;
import com.cz.xfqc.activity.waimai.order.WaimaiOrderActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeRepairsListActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.HeadImgPopupWindow;
import com.cz.xfqc.util.BitmapLoader;
import com.cz.xfqc.util.DialPhoneUtil;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageTools;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Click handling for every view wired in setListeners goes through the single onClick below,
 * dispatched by view id.
 */
public class TabOfMyInformationActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private ImageView iv_setting;
	private ImageView iv_search_btn;
	private ImageView iv_bg;
	private SimpleDraweeView iv_account_heading;
	private TextView tv_account_name;
	private LinearLayout lay_on_login;
	private Button btn_login, btn_register, btn_sign_in;
	private RelativeLayout lay_my_addr, lay_my_jf, lay_my_money, lay_my_card,
			lay_kefu_phone, lay_my_collect, lay_help, lay_my_fabu,
			lay_xiaoqu_feedback, lay_my_repair, lay_share;
	private RelativeLayout lay_all_goods_order, lay_all_groupbuy_order,
			lay_all_food_order;
	private LinearLayout lay_goods_order, lay_group_order;
	private RelativeLayout ll_goods_order_daifukuan, ll_goods_order_daifahuo,
			ll_goods_order_daishouhuo, ll_goods_order_daipingjia,
			ll_goods_order_tuikuan, ll_group_order_zutuanzhong,
			ll_group_order_daifahuo, ll_group_order_daishouhuo,
			ll_group_order_daipingjia, ll_group_order_tuikuan;
	private TextView tv_my_jf, tv_my_money;
	/**
	 * Read by the confirm button of hint(), which starts this intent with an extra "type" of 1.
	 */
	private Intent intent;
	private String headimg;
	/**
	 * Display and its width are captured in onCreate before findViews, which uses displayWidth to
	 * size the order image rows.
	 */
	private Display currDisplay;
	private int displayWidth;
	private CommunityBean residentBean;
	/**
	 * Current user; replaced from the local database in onResume and from the server reply in
	 * handleMsg, then read by setData and getData.
	 */
	private UserBean user;
	private int user_id;
	/**
	 * Formats the balance with two fixed decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
	 */
	private DecimalFormat df;
	private String phone = "";
	private boolean isPhone;
	private int address_type;
	/**
	 * First entry of the cached semicolon-separated customer-service number list; keeps its
	 * earlier value, initially null, when the cached parameters hold none.
	 */
	private String kefu_number;

	private HeadImgPopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_account);

		context = this;
		// df must exist before setData runs in onResume, which formats the balance with it.
		df = new DecimalFormat("######0.00");
		currDisplay = this.getWindowManager().getDefaultDisplay();// 获取屏幕的相关信息
		displayWidth = currDisplay.getWidth();
		// findViews depends on displayWidth, so the two lines above must run first.
		findViews();
		setListeners();

		// Runs after the views are set up; it does not touch any view, only the global login flag.
		loginJMessage();
	}

	/**
	 * 登录极光,将判断是否已经登录极光,根据登录状态,决定是否重新登录
	 */
	private void loginJMessage() {
		// Nothing happens for a logged-out user; JMessage login is only tried when the app session
		// exists.
		if (UserUtil.isLogin(context)) {
			UserBean user = new UserDBUtils(context).getDbUserData();
			// getMyInfo returning null means no JMessage session is open, so an existing session
			// is never logged in twice.
			if (JMessageClient.getMyInfo() == null) {
				// The user's phone number from the local database serves as the JMessage user
				// name.
				JMessageClient.login(user.getPhone(), "YOUR_JMESSAGE_PASSWORD" ,new BasicCallback() {
					@Override
					public void gotResult(int status, String desc) {
						// Status 0 is success and sets the app-wide flag; any other status is only
						// printed and leaves the flag as it was.
						if(status == 0){
							AppApplication.isLogin = true;
						}
						System.err.println("--------------->status:" + status + "------------>desc:" + desc);
					}
				});
			}
		}
	}

	/**
	 * Converts pixels to dp by dividing by screen density and rounding half up, e.g. 301 px at
	 * density 2.0 gives 150.5 + 0.5 = 151.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Takes the avatar view's drawing cache as the source bitmap and shows the background only
		// when the user image is an http URL and both the cached bitmap and its blurred copy are
		// non-null.
		case HandlerCode.TO_REFRESH:// 加载网络头像背景
			iv_account_heading.buildDrawingCache();
			Bitmap bit = iv_account_heading.getDrawingCache();
			if ((user.getImage() != null && user.getImage().contains("http"))
					&& (null != bit && BitmapLoader.doBlur(bit, false) != null)) {
				iv_bg.setVisibility(View.VISIBLE);
				iv_account_heading.setImageBitmap(ImageTools
						.toRoundBitmap(bit));
			} else {
				iv_bg.setVisibility(View.GONE);
			}
			break;
		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			// arg1 is compared with 20, the request code getData passes to ConsoleApi, so only the
			// user refresh reply is handled.
			if (msg.arg1 == 20) {
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				user = (UserBean) GsonUtil.getObject(result.getData(),
						UserBean.class);
				if (user != null) {
					// Writing the fresh user to the local database lets the next onResume draw
					// current values before its own request returns.
					new UserDBUtils(context).userCreateUpdate(true, user, true);
					// 获取最新别名与标签
					UserUtil.inintJiPush(context);
					setData();
				}
			}
			break;
		case HandlerCode.FAIL:
			dismissProgressDialog();
			// The failure text travels in msg.obj and is shown as a toast.
			showToastMsg(msg.obj.toString());
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged in: hide the login buttons, show the name, draw the cached user immediately, then
		// request fresh data that handleMsg will draw again.
		if (UserUtil.isLogin(context)) {
			lay_on_login.setVisibility(View.GONE);
			tv_account_name.setVisibility(View.VISIBLE);
			user = new UserDBUtils(context).getDbUserData();
			setData();
			getData();
		} else {
			// Logged out: show the login buttons and reset avatar, background, points and balance
			// to their defaults.
			lay_on_login.setVisibility(View.VISIBLE);
			tv_account_name.setVisibility(View.GONE);
			String uriStr = "res://drawable-hdpi/2130837615";
			Uri uri = Uri.parse(uriStr);
			iv_account_heading.setImageURI(uri);
			iv_bg.setVisibility(View.GONE);
			tv_my_jf.setText("0");
			tv_my_money.setText("0.00");
		}
		CommonParameterBean commonParameterBean = new CommonParamsDBUtils(
				context).getDbCommunityData();
		// Only a non-empty value replaces kefu_number; with several numbers the first is kept,
		// e.g. "111;222" gives "111".
		if (commonParameterBean != null
				&& !StringUtil.isNullOrEmpty(commonParameterBean
						.getKefu_number())) {
			if (commonParameterBean.getKefu_number().contains(";")) {
				String[] strArr = commonParameterBean.getKefu_number().split(
						";");
				kefu_number = strArr[0];
			} else {
				kefu_number = commonParameterBean.getKefu_number();
			}
		}
	}

	/**
	 * Expects user to be set, as onResume does just before; sends the user id as text and the
	 * reply returns to handleMsg with arg1 20.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", user.getId() + "");
		ConsoleApi.consoleProt(handler, context, 20, params, null,
				URLS.REFRESH_USER);
	}

	/**
	 * Fills points, formatted balance and name, falling back to a default name when none is set;
	 * when user is null the views keep their current content.
	 */
	private void setData() {
		if (user != null) {
			tv_my_jf.setText("" + user.getJf());
			tv_my_money.setText("" + df.format(user.getMoney()));
			tv_account_name
					.setText(user.getName() != null ? user.getName() : "幸福城市用户");
			// The avatar URL comes from ImageUtil.getImageFirst; the background is shown now and
			// SetImg hides it again if the loaded bitmap is null.
			if (user.getImage() != null) {
				SetImg(ImageUtil.getImageFirst(user.getImage()));
				iv_bg.setVisibility(View.VISIBLE);
			} else {
				iv_bg.setVisibility(View.GONE);
			}
		} else {
			user_id = 0;
		}
	}

	/**
	 * Loads the avatar asynchronously through Universal Image Loader with the shared default
	 * options; the result is applied in the listener, not on return.
	 */
	private void SetImg(String header) {
		ImageLoader.getInstance().displayImage(header, iv_account_heading,
				ImageTools.getDefaultOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view,
							FailReason failReason) {
						// A failed load only calls the default handler, so the avatar and
						// background keep whatever setData left.
						super.onLoadingFailed(s, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// On success the background gets a blurred copy and the avatar a
						// round-cropped copy of the same bitmap.
						if (loadedImage != null) {
							iv_bg.setVisibility(View.VISIBLE);
							iv_bg.setImageBitmap(BitmapLoader.doBlur(
									loadedImage, false));
							iv_account_heading.setImageBitmap(ImageTools
									.toRoundBitmap(loadedImage));
						} else {
							iv_bg.setVisibility(View.GONE);
						}
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Progress is only logged as current and total byte counts.
						LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
					}
				});
	}

	@Override
	protected void findViews() {
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		iv_account_heading = (SimpleDraweeView) findViewById(R.id.iv_account_heading);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		lay_on_login = (LinearLayout) findViewById(R.id.lay_on_login);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_sign_in = (Button) findViewById(R.id.btn_sign_in);

		lay_my_addr = (RelativeLayout) findViewById(R.id.lay_my_addr);
		lay_my_jf = (RelativeLayout) findViewById(R.id.lay_my_jf);
		tv_my_jf = (TextView) findViewById(R.id.tv_my_jf);
		tv_my_money = (TextView) findViewById(R.id.tv_my_money);
		lay_my_money = (RelativeLayout) findViewById(R.id.lay_my_money);
		lay_my_card = (RelativeLayout) findViewById(R.id.lay_my_card);
		lay_kefu_phone = (RelativeLayout) findViewById(R.id.lay_kefu_phone);
		lay_my_collect = (RelativeLayout) findViewById(R.id.lay_my_collect);
		lay_help = (RelativeLayout) findViewById(R.id.lay_help);
		lay_my_fabu = (RelativeLayout) findViewById(R.id.lay_my_fabu);
		lay_xiaoqu_feedback = (RelativeLayout) findViewById(R.id.lay_xiaoqu_feedback);
		lay_my_repair = (RelativeLayout) findViewById(R.id.lay_my_repair);
		lay_share = (RelativeLayout) findViewById(R.id.lay_share);

		lay_all_goods_order = (RelativeLayout) findViewById(R.id.lay_all_goods_order);
		lay_goods_order = (LinearLayout) findViewById(R.id.lay_goods_order);// 商品订单中订单图片位置，给他设置高度
		ll_goods_order_daifukuan = (RelativeLayout) findViewById(R.id.ll_goods_order_daifukuan);
		ll_goods_order_daifahuo = (RelativeLayout) findViewById(R.id.ll_goods_order_daifahuo);
		ll_goods_order_daishouhuo = (RelativeLayout) findViewById(R.id.ll_goods_order_daishouhuo);
		ll_goods_order_daipingjia = (RelativeLayout) findViewById(R.id.ll_goods_order_daipingjia);
		ll_goods_order_tuikuan = (RelativeLayout) findViewById(R.id.ll_goods_order_tuikuan);

		lay_all_groupbuy_order = (RelativeLayout) findViewById(R.id.lay_all_groupbuy_order);
		lay_group_order = (LinearLayout) findViewById(R.id.lay_group_order);// 组团订单中图片位置，给他设置高度
		ll_group_order_zutuanzhong = (RelativeLayout) findViewById(R.id.ll_group_order_zutuanzhong);
		ll_group_order_daifahuo = (RelativeLayout) findViewById(R.id.ll_group_order_daifahuo);
		ll_group_order_daishouhuo = (RelativeLayout) findViewById(R.id.ll_group_order_daishouhuo);
		ll_group_order_daipingjia = (RelativeLayout) findViewById(R.id.ll_group_order_daipingjia);
		ll_group_order_tuikuan = (RelativeLayout) findViewById(R.id.ll_group_order_tuikuan);

		lay_all_food_order = (RelativeLayout) findViewById(R.id.lay_all_food_order);// 外卖订单

		// Row height keeps the 635 by 134 image ratio with integer division, e.g. a 1080 px wide
		// screen gives 1080 * 134 / 635 = 227.
		int width = displayWidth;// 屏幕宽度
		int height = (displayWidth * 134) / 635;// (屏幕宽度*图片高度)/图片宽度
		// One LayoutParams instance is shared by both order rows, so both always get the same
		// size.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, height);
		lay_goods_order.setLayoutParams(layoutParams);
		lay_group_order.setLayoutParams(layoutParams);
	}

	@Override
	protected void setListeners() {
		// Every view listed here must have a matching id case in onClick or its tap does nothing.
		iv_setting.setOnClickListener(this);
		iv_search_btn.setOnClickListener(this);
		iv_account_heading.setOnClickListener(this);
		lay_my_addr.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_sign_in.setOnClickListener(this);
		lay_my_addr.setOnClickListener(this);
		lay_my_jf.setOnClickListener(this);
		lay_my_money.setOnClickListener(this);
		lay_my_card.setOnClickListener(this);
		lay_kefu_phone.setOnClickListener(this);
		lay_my_collect.setOnClickListener(this);
		lay_help.setOnClickListener(this);
		lay_my_fabu.setOnClickListener(this);
		lay_xiaoqu_feedback.setOnClickListener(this);
		lay_my_repair.setOnClickListener(this);
		lay_share.setOnClickListener(this);

		lay_all_goods_order.setOnClickListener(this);
		lay_all_groupbuy_order.setOnClickListener(this);
		lay_all_food_order.setOnClickListener(this);
		ll_goods_order_daifukuan.setOnClickListener(this);
		ll_goods_order_daifahuo.setOnClickListener(this);
		ll_goods_order_daishouhuo.setOnClickListener(this);
		ll_goods_order_daipingjia.setOnClickListener(this);
		ll_goods_order_tuikuan.setOnClickListener(this);

		ll_group_order_zutuanzhong.setOnClickListener(this);
		ll_group_order_daifahuo.setOnClickListener(this);
		ll_group_order_daishouhuo.setOnClickListener(this);
		ll_group_order_daipingjia.setOnClickListener(this);
		ll_group_order_tuikuan.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// One bundle serves every order case; only one case runs per click, so extras never mix.
		Bundle b = new Bundle();
		Intent intent = null;
		switch (v.getId()) {
		// Login and register both open LoginAndRegisterActivity; register adds position 1, login
		// passes no bundle.
		case R.id.btn_login:
			jumpToPage(LoginAndRegisterActivity.class);
			break;
		case R.id.btn_register:
			Bundle bundle = new Bundle();
			bundle.putInt("position", 1);
			jumpToPage(LoginAndRegisterActivity.class, bundle, false);
			break;

		case R.id.iv_account_heading:// 用户头像
			// This pattern repeats below: a logged-out user is sent to LoginAndRegisterActivity
			// instead of the target screen.
			if (UserUtil.isLogin(context)) {
				jumpToPage(AlterAccountDataActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.btn_sign_in:// 签到
			if (UserUtil.isLogin(context)) {
				jumpToPage(SigninCalenderActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		// Settings open without a login check.
		case R.id.iv_setting:// 设置
			jumpToPage(SettingActivity.class);
			break;
		case R.id.iv_search_btn:// 消息
			if (UserUtil.isLogin(context)) {
				jumpToPage(MessageActivity.class);
			} else {
				// The message entry uses UserUtil.jumpToLogin for logged-out users rather than
				// jumping to LoginAndRegisterActivity directly.
				UserUtil.jumpToLogin(context);
			}
			break;

		case R.id.lay_my_addr:// 地址管理
			if (UserUtil.isLogin(context)) {
				jumpToPage(AddressActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_my_jf:// 我的积分
			if (UserUtil.isLogin(context)) {
				jumpToPage(MyJifenActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_my_money:// 我的钱包
			if (UserUtil.isLogin(context)) {
				Bundle b1 = new Bundle();
				// PaymentActivity receives type 0 from this entry.
				b1.putInt("type", 0);
				jumpToPage(PaymentActivity.class, b1, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_my_card:// 优惠券
			if (UserUtil.isLogin(context)) {
				jumpToPage(CardActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_all_goods_order:// 全部商品订单
			if (UserUtil.isLogin(context)) {
				// OrderActivity receives type 0 here for all goods orders; the status entries
				// below pass 1 to 4.
				b.putInt("type", 0);
				jumpToPage(OrderActivity.class, b, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.ll_goods_order_daifukuan:// 待付款商品订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 1);
				jumpToPage(OrderActivity.class, b, false); // type 1待付款
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.ll_goods_order_daifahuo:// 待发货商品订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 2);
				jumpToPage(OrderActivity.class, b, false);// type 2待发货
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.ll_goods_order_daishouhuo:// 待收货商品订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 3);
				jumpToPage(OrderActivity.class, b, false);// type 3待收货
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.ll_goods_order_daipingjia:// 待评价商品订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 4);
				jumpToPage(OrderActivity.class, b, false);// type 4待评价
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.ll_goods_order_tuikuan:// 退款/退货商品订单
			if (UserUtil.isLogin(context)) {
				// OrderReturnActivity is shared by goods and group returns and tells them apart by
				// good_type, 1 here and 3 for groups.
				b.putInt("good_type", 1); // 1商品退货
				jumpToPage(OrderReturnActivity.class, b, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.lay_all_groupbuy_order:// 全部组团订单
			if (UserUtil.isLogin(context)) {
				// GroupOrderActivity uses the same type scheme, 0 for all and 1 to 4 for the
				// status entries below.
				b.putInt("type", 0);
				jumpToPage(GroupOrderActivity.class, b, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.ll_group_order_zutuanzhong:// 组团中组团订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 1);
				jumpToPage(GroupOrderActivity.class, b, false); // type 1代表组团中
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.ll_group_order_daifahuo:// 组团待发货商品订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 2);
				jumpToPage(GroupOrderActivity.class, b, false);// type 2代表待发货
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.ll_group_order_daishouhuo:// 组团待收货订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 3);
				jumpToPage(GroupOrderActivity.class, b, false);// type 3代表待收货
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.ll_group_order_daipingjia:// 组团待评价订单
			if (UserUtil.isLogin(context)) {
				b.putInt("type", 4);
				jumpToPage(GroupOrderActivity.class, b, false);// type 4代表待评价
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}

			break;
		case R.id.ll_group_order_tuikuan:// 组团退货/退款订单
			if (UserUtil.isLogin(context)) {
				b.putInt("good_type", 3); // 3组团退货
				jumpToPage(OrderReturnActivity.class, b, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_all_food_order:// 外卖订单
			if (UserUtil.isLogin(context)) {
				jumpToPage(WaimaiOrderActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_kefu_phone:// 客服电话
			// Dials the number taken in onResume after a confirmation prompt; no login is needed.
			DialPhoneUtil.dial(context, kefu_number, "确认要联系客服吗？");
			break;
		case R.id.lay_my_collect:// 我的收藏
			if (UserUtil.isLogin(context)) {
				jumpToPage(MyCollectListActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_help:// 帮助
			// Help opens AggrementActivity directly with code "help_content" and needs no login.
			intent = new Intent(context, AggrementActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("code", "help_content");
			intent.putExtras(b1);
			context.startActivity(intent);
			break;
		case R.id.lay_my_fabu:// 我的发布
			if (UserUtil.isLogin(context)) {
				jumpToPage(MyPubActivity.class);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_xiaoqu_feedback:// 小区意见反馈
			if (UserUtil.isLogin(context)) {
				Bundle b2 = new Bundle();
				// Feedback and repair share WuyeRepairsListActivity; type 2 selects feedback, type
				// 1 below selects repairs.
				b2.putInt("type", 2);
				jumpToPage(WuyeRepairsListActivity.class, b2, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_my_repair:// 我的报修
			if (UserUtil.isLogin(context)) {
				Bundle b3 = new Bundle();
				b3.putInt("type", 1);
				jumpToPage(WuyeRepairsListActivity.class, b3, false);
			} else {
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
		case R.id.lay_share:// 分享
			// content, url and bitmap are inherited fields filled from cached parameters before
			// initConfig and shareDefault run; with no cached parameters they keep their earlier
			// values.
			CommonParameterBean contentBean = new CommonParamsDBUtils(context)
					.getDbCommunityData();
			if (contentBean != null) {
				content = contentBean.getApk_content();
				url = contentBean.getApk_url();
				bitmap = contentBean.getApk_img();
			}
			initConfig();
			shareDefault(findViewById(R.id.lay_share));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed to the base class's exitBy2Click instead of the default back handling.
		exitBy2Click();
	}

	/**
	 * Builds a two-button prompt with a custom layout set on the dialog window after show().
	 */
	public void hint(Context context) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_hint);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("您还没有绑定手机号,咱不能进行操作!");

		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("返回");
		right.setText("立即绑定");

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button only closes the dialog.
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right button starts the activity held in the intent field with type 1, then
				// closes the dialog.
				intent.putExtra("type", 1);
				context.startActivity(intent);
				dlg.dismiss();
			}
		});

	}
}
