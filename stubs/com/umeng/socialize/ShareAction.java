// Stand-in for UMeng's com.umeng.socialize.ShareAction: there is no share service here, so share()
// sends nothing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		return this;
	}

	public void share() {
	}
}
