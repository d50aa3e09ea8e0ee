/*
 * Reads the app's version name through the static application context AppApplication.appContext_,
 * and shows the call dialog by passing its arguments on to DialPhoneUtil.dial.
 */
package com.cz.xfqc.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cz.xfqc.AppApplication;

/**
 * 通用工具：版本名、拨打电话确认框
 */
public class Util {

	/**
	 * 当前应用的版本名；取不到时为 ""
	 */
	public static String getVerName() {
		// Needs appContext_ to be set before this is called, because no Context is passed in.
		Context context = AppApplication.appContext_;
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName may be null in the package info, so "" is returned instead.
			return name != null ? name : "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 弹出确认框，确定后用拨号盘拨打 phone (同 DialPhoneUtil.dial)
	 */
	public static void dialPhoneDialog(Context context, String phone, String msg) {
		DialPhoneUtil.dial(context, phone, msg);
	}
}
