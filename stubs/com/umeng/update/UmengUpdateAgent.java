// Stand-in for UMeng's com.umeng.update.UmengUpdateAgent: there is no update service here, so no update
// is ever found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void update(Context context) {
	}
}
