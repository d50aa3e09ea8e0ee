/*
 * Uses the PackageManager of the context last passed to getInstance to list activities that can
 * view video and to test whether a package is known to the device. getInstance must run before
 * either method, since it sets the shared static context that both of them read.
 */
package com.cz.xfqc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {
	private static PackageUtil instance_ = null;
	private static Context context_ = null;

	private PackageUtil() {

	}

	public static PackageUtil getInstance(Context context) {
		if (instance_ == null) {
			instance_ = new PackageUtil();
		}

		context_ = context;

		return instance_;
	}

	/**
	 * 获取视频播放应用列表
	 *
	 * @return
	 */
	public List<InfoBean> getVideoInfos() {
		PackageManager pm = context_.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setType("video/*");
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		List<InfoBean> infoList = new ArrayList<InfoBean>();
		for (ResolveInfo rInfo : list) {
			InfoBean bean = new InfoBean();
			bean.label = rInfo.loadLabel(pm).toString();
			bean.icon = rInfo.loadIcon(pm);
			bean.name = rInfo.activityInfo != null ? rInfo.activityInfo.name
					: null;
			bean.packageName = rInfo.activityInfo != null ? rInfo.activityInfo.packageName
					: null;

			// This app's own entries go to index 0, so they lead the list; when there are several,
			// the one found last comes first.
			if (bean.packageName.equalsIgnoreCase(context_.getPackageName())) {
				infoList.add(0, bean);
			} else {
				infoList.add(bean);
			}
		}

		return infoList;
	}

	public boolean checkApkExist(String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled while keeping
			// their data, so those report true as well.
			context_.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public class InfoBean {
		public String packageName;
		public Drawable icon;
		public String label;
		public String name;
	}
}
