package com.cz.xfqc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;

/**
 * 用户工具：登录状态、跳转登录、推送初始化、版本信息
 */
public class UserUtil {

	/**
	 * 是否已登录：本地库里存的用户有 id 且登录状态为 true。
	 * Logging out keeps the row but saves it with login_state false (and SetActivity also sets
	 * the id to 0), so either one means logged out.
	 */
	public static boolean isLogin(Context context) {
		UserBean user = new UserDBUtils(context).getDbUserData();
		return user != null && user.getId() > 0 && user.isLogin_state();
	}

	/**
	 * 跳转到登录注册页面
	 */
	public static void jumpToLogin(Context context) {
		Intent intent = new Intent(context, LoginAndRegisterActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 初始化极光推送；登录、退出、消息开关改变后都重新调用
	 */
	public static void inintJiPush(Context context) {
		JPushInterface.init(context.getApplicationContext());
	}

	/**
	 * 当前应用的版本号 (versionCode)，取不到时为 0
	 */
	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	/**
	 * 当前应用的版本名 (versionName)，取不到时为 ""
	 */
	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null && info.versionName != null ? info.versionName : "";
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
