// Stand-in for UMeng's com.umeng.socialize.media.WBShareCallBackActivity (Weibo's answer to a share):
// no share service here, so there is never an answer; the screen just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
