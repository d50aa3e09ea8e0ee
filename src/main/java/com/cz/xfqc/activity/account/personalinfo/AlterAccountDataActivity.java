/*
 * Shows and edits the signed-in user's profile: avatar, name, masked phone, birthday, sex and
 * payment-password entry, plus logout. onResume loads the stored user and asks the server for a
 * fresh copy; handleMsg saves that copy to the database and redraws through setData. Sex, birthday
 * and avatar changes pass a confirmation dialog from showDialog, then a picker, and end in an
 * update request whose success triggers another refresh. Logout clears local login state, signals
 * TabsActivity and leaves the JMessage session.
 */
package com.cz.xfqc.activity.account.personalinfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdAlreadyActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.HeadImgPopupWindow;
import com.cz.xfqc.popwin.TextTypePopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AlterAccountDataActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout lay_my_touxiang,lay_name,lay_alter_mima,lay_bind_phone,lay_birthday,lay_sex,lay_alter_pay_mima;
	private SimpleDraweeView iv_my_touxiang;
	private TextView tv_phone,tv_name,tv_alter_pay_mima,tv_sex,tv_birthday;
	private MyTitleView mMyTitleView;
	private String header;
	private Display currDisplay;
	private int displayWidth;
	private Button btn_information_tuichu;
	/**
	 * Current user, loaded in onResume and replaced by each refresh result; the click handlers,
	 * showDialog and update requests dereference it, so they rely on onResume having loaded it.
	 */
	UserBean user;
	private Context context;
	private HeadImgPopupWindow imgPop;
	private String str_header;
	private TextTypePopupWindow typePop;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_alter_account_data);
		context = this;
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth= currDisplay.getWidth();
		findViews();
		setListeners();
		// On first creation user is not loaded yet, so this call draws nothing; the refresh
		// started in onResume fills the screen later.
		setData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When logged out the screen sends the user to login and skips loading, leaving user as it
		// was.
		if (!UserUtil.isLogin(context)) {
			UserUtil.jumpToLogin(context);
		} else {
			user = new UserDBUtils(this).getDbUserData();
			getData();
		}
	}
	
	/**
	 * Fetches the current user record by id; its result is handled in handleMsg's SUCCESS case 30.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", user.getId() + "");
		ConsoleApi.consoleProt(handler, context,
				30, params, null, URLS.REFRESH_USER);
	}
	
	@Override
	protected void findViews() {
		
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("个人资料");
		// 左边按钮
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		// 右边按钮
		mMyTitleView.setRightButtonVisibility(View.GONE);
		/** 监听左边按钮 */
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		
		iv_my_touxiang = (SimpleDraweeView) findViewById(R.id.iv_my_touxiang);
		tv_phone=(TextView)findViewById(R.id.tv_phone);
		tv_name=(TextView)findViewById(R.id.tv_name);
		lay_name=(RelativeLayout)findViewById(R.id.lay_name);
		lay_my_touxiang = (RelativeLayout)findViewById(R.id.lay_my_touxiang);
		lay_alter_mima=(RelativeLayout)findViewById(R.id.lay_alter_mima);
		lay_bind_phone=(RelativeLayout)findViewById(R.id.lay_bind_phone);
		btn_information_tuichu=(Button)findViewById(R.id.btn_information_tuichu);
		lay_birthday=(RelativeLayout)findViewById(R.id.lay_birthday);
		tv_birthday=(TextView)findViewById(R.id.tv_birthday);
		lay_sex=(RelativeLayout)findViewById(R.id.lay_sex);
		tv_sex=(TextView)findViewById(R.id.tv_sex);
		lay_alter_pay_mima=(RelativeLayout)findViewById(R.id.lay_alter_pay_mima);
		tv_alter_pay_mima=(TextView)findViewById(R.id.tv_alter_pay_mima);
		
	}
	
	@Override
	protected void setListeners() {
		lay_alter_mima.setOnClickListener(this);
		lay_bind_phone.setOnClickListener(this);
		lay_my_touxiang.setOnClickListener(this);
		lay_name.setOnClickListener(this);
		btn_information_tuichu.setOnClickListener(this);
		lay_birthday.setOnClickListener(this);
		lay_sex.setOnClickListener(this);
		lay_alter_pay_mima.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.lay_my_touxiang:
			showDialog("更新头像");
			break;

		case R.id.lay_name:
			jumpToPage(AlterNameActivity.class);
			break;
			
		case R.id.lay_birthday:
			showDialog("设置生日");
				break;
		case R.id.lay_sex:
			showDialog("修改性别");
				break;
		case R.id.lay_bind_phone:
			jumpToPage(AlterBindPhoneActivity.class);
			break;
		case R.id.lay_alter_mima:
			jumpToPage(AlterPwdActivity.class);
			break;

		case R.id.lay_alter_pay_mima:
			// The row routes by whether a pay password is stored: empty goes to the first-time
			// setup page, otherwise to the management page, and the label is updated to match.
			if (StringUtil.isNullOrEmpty(user.getPay_password())) {
				tv_alter_pay_mima.setText("设置支付密码");
				jumpToPage(SetPayPwdFristActivity.class);
			} else {
				tv_alter_pay_mima.setText("支付密码管理");
				jumpToPage(SetPayPwdAlreadyActivity.class);
			}
			break;

		case R.id.btn_information_tuichu:
			// This local user shadows the field and is re-read from the database; the stored
			// record and UserUtil.inintJiPush are only touched when one exists.
			UserBean user = new UserDBUtils(this).getDbUserData();
			if (user != null) {
				new UserDBUtils(this).userCreateUpdate(true, user, false);
				UserUtil.inintJiPush(context);
			}

			// TabsActivity's static handler is only sent 213 when it exists; the JMessage session
			// is then closed before this screen finishes.
			if (TabsActivity.handler_ != null) {
				TabsActivity.handler_.obtainMessage(
						213).sendToTarget();
			}
			LogoutJMsg();

			finish();
			break;
		case R.id.paizhao:
			//我的头像
			mHorizontalPadding = 0;
			scale = 1;
			startCaptureNew();

			if (imgPop != null)
				imgPop.dismiss();
			break;
		case R.id.xiangce:
			mHorizontalPadding = 0;
			scale = 1;
			startAlbumNew();
			if (imgPop != null)
				imgPop.dismiss();
			break;

		default:
			break;
		}

	}

	public void LogoutJMsg() {
		UserInfo myInfo = JMessageClient.getMyInfo();
		if (myInfo != null) {
			JMessageClient.logout();
		}
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);
		if (!StringUtil.isNullOrEmpty(fileName)) {
			str_header = fileName;
			int mWidth = displayWidth/2/2;
			int mHeight = displayWidth/2/2;
			final Bitmap bitmap = getImageBitmap(mWidth, mHeight, str_header);
			header = bitmapToString(bm);
			showProgressDialog();
			Map<String, String> p = new HashMap<String, String>();
			p.put("id", user.getId() + "");
			Map<String, String> paramsBody = new HashMap<String, String>();
			paramsBody.put("image", header + "");
			ConsoleApi.consoleProt(handler, context,
					29, p, paramsBody,
					URLS.UPDATE_USER_INFO);
			updateJMheader(fileName, bitmap);
		}
	}
	
	/**
	 * Creates the file if it is missing, overwrites it with bm as PNG, and closes the stream in
	 * finally even if compress throws; the avatar is uploaded only when a JMessage user is signed
	 * in.
	 */
	private void updateJMheader(String fileName,Bitmap bm)throws IOException{
		UserInfo myInfo = JMessageClient.getMyInfo();
		File myCaptureFile = new File(fileName);
		if (!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		if (myInfo != null) {
			JMessageClient.updateUserAvatar(myCaptureFile, new BasicCallback() {
				@Override
				public void gotResult(int status, String desc) {
				}
			});
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.CHOOSE_USER_SEX_SUCC:
			dismissProgressDialog();
			// The sex popup returns a Category whose id is sent as the sex value, matching the 1,
			// 2 and 3 codes that setData turns into labels.
			Category ct = (Category) msg.obj;
			if (ct != null) {
				upDateUserInfo("sex", ct.getId()+"");
			}
			break;

		case HandlerCode.SUCCESS:
			dismissProgressDialog();
			switch (msg.arg1) {
			case 30:
				ResultBaseBean result = (ResultBaseBean) msg.obj;
				// The refreshed user is saved and drawn only when the response data parses to a
				// UserBean.
				user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
				if (user != null) {
					new UserDBUtils(context).userCreateUpdate(true,user, true);
					setData();
				}
				break;
			case 29:
				// Every successful update, whether of sex, birthday or avatar, ends in a fresh
				// fetch so the screen shows what the server stored.
				showToastMsg("修改个人信息成功");
				getData();
				break;
			default:
				break;
			}
			break;

		case HandlerCode.FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends the user id plus one field as request parameters with no body, under request code 29
	 * so that success runs the refresh in handleMsg.
	 */
	private void upDateUserInfo(String name,String key){
		Map<String, String> p = new HashMap<String, String>();
		p.put("id", user.getId() + "");
		p.put(name, key);
		ConsoleApi.consoleProt(handler, context,29, p, null,
						URLS.UPDATE_USER_INFO);
	}
	
	/**
	 * Fills the views from user and does nothing when it is null. The phone text keeps the first
	 * three characters and everything from index 7, so 12345678901 shows as 123****8901.
	 */
	private void setData(){
		if (user != null) {
			ImageUtil.show(iv_my_touxiang, user.getImage(), R.drawable.default_head_img);
			// mask the middle digits of the phone number
			tv_phone.setText(user.getPhone() != null ? user.getPhone()
					.substring(0, user.getPhone().length()
							- user.getPhone().substring(3).length())
							+ "****" + user.getPhone().substring(7)
					: "");
			tv_name.setText(StringUtil.isNullOrEmpty(user.getName())?"幸福城市用户":user.getName());
			tv_birthday.setText(StringUtil.isNullOrEmpty(user.getBirthday())?"未设置":user.getBirthday());
			if (StringUtil.isNullOrEmpty(user.getPay_password())) {
				tv_alter_pay_mima.setText("设置支付密码");
			} else {
				tv_alter_pay_mima.setText("支付密码管理");
			}
			
			// Sex codes: 1 male, 2 female, 3 kept private; any other value, including 0, shows
			// 未设置.
			switch (user.getSex()) {
			case 1:
				// 男
				tv_sex.setText("男");
				break;
			case 2:
				// 女
				tv_sex.setText("女");
				break;
			case 3:
				//保密
				tv_sex.setText("保密");
				break;
			default:
				tv_sex.setText("未设置");
			}
		}
	}
	
	
	/**
	 * Reloads user from the database, then opens a date picker set to today. The chosen date is
	 * written as year-MM-dd with zero padding and sent as birthday: month index 2, day 5 of 1990
	 * becomes 1990-03-05.
	 */
	private void showMyDateDialog() {
		
		user = new UserDBUtils(this).getDbUserData();
		// 设置日期监听器和回调类
		DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
			// 选择完成后调用的函数
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				
				String monthStr = "";
				
				// monthOfYear is zero-based, so indexes 0 to 8 become 1 to 9 and need the leading
				// zero; index 10 gives 11 with no padding.
				if (monthOfYear >=0&&monthOfYear<=8) {
					monthStr = "0"+(monthOfYear + 1);
				} else {
					monthStr=""+(monthOfYear + 1);
				}
				
				String dayMonthStr = "";
				if (dayOfMonth >=1&&dayOfMonth<=9) {
					dayMonthStr = "0"+dayOfMonth;
				} else {
					dayMonthStr = ""+dayOfMonth;
				}
				
				tv_birthday.setText(year+"-"+monthStr+"-"+dayMonthStr);
				
				showProgressDialog();
				upDateUserInfo("birthday", tv_birthday.getText().toString());
			}
		};
		// 现在时间作为初始化时间
		Calendar calendar = Calendar.getInstance();
	
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Dialog dialog = new DatePickerDialog(this, callBack, year, month, day);
		dialog.show();

	}
	
	/**
	 * The type string picks both the title, worded as set or change depending on whether the value
	 * is already present, and the right button's action: the sex popup, the date picker or the
	 * avatar popup. Both buttons dismiss the dialog; an unknown type keeps the layout's title and
	 * makes the right button only dismiss.
	 */
	public void showDialog(final String type) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when first shown and would overwrite an earlier setContentView.
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		
		if ("修改性别".equals(type)) {
			if (user.getSex() == 0) {
				tv_title.setText("是否设置性别信息？");
			} else {
				tv_title.setText("是否修改性别信息？");
			}
		} else if ("设置生日".equals(type)) {
			if (StringUtil.isNullOrEmpty(user.getBirthday())) {
				tv_title.setText("是否设置生日信息？");
			} else {
				tv_title.setText("是否修改生日信息？");
			}
		} else if ("更新头像".equals(type)) {
			if (StringUtil.isNullOrEmpty(user.getImage())) {
				tv_title.setText("是否上传用户头像？");
			} else {
				tv_title.setText("是否修改用户头像？");
			}
		}
		
		
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("修改性别".equals(type)) {
						typePop = new TextTypePopupWindow(AlterAccountDataActivity.this, handler, 2);
						typePop.showAtLocation((View) findViewById(R.id.lay_sex), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}else if ("设置生日".equals(type)) {
						showMyDateDialog();
					} else if ("更新头像".equals(type)) {
						// 设置头像 图片上传
						if (imgPop == null) {
							imgPop = new HeadImgPopupWindow(	AlterAccountDataActivity.this, AlterAccountDataActivity.this);
						}
						imgPop.showAtLocation((View) findViewById(R.id.iv_my_touxiang),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

					dlg.dismiss();

				}
			});
	}
	
	
}
