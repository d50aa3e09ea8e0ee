// Stand-in for UMeng's com.umeng.socialize.weixin.view.WXCallbackActivity (WeChat's answer to a share or
// sign-in): no share or sign-in service here, so there is never an answer; the screen just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
