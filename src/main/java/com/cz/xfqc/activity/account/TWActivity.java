/*
 * Shows a web page inside the app, with the URL and title passed as intent extras "url" and
 * "title". Links stay in the same WebView, and a progress dialog is shown while each page loads.
 * Pages can call jumpToAppAndroid through the JavaScript object named "android". With "0" it picks
 * a handler from the int extra "type"; with any other value it closes the screen.
 */
package com.cz.xfqc.activity.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;

public class TWActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private final String TAG = "TWActivity";

	private Context context;
	private WebView webview_;
	private String url, title,titletype;

	private MyTitleView mMyTitleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tw);
		context = this;
		new UserDBUtils(this).getDbUserData();
		// Both extras may be absent: a null title falls back to the app name in findViews.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		LogUtil.showPrint("url:" + url);
		findViews();
		webview_ = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview_.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview_.loadUrl(url);
		webview_.getSettings().setJavaScriptEnabled(true);
		webview_.getSettings().setSupportZoom(true);
		webview_.getSettings().setBuiltInZoomControls(true);
		webview_.getSettings().setUseWideViewPort(true);
		webview_.getSettings().setLoadWithOverviewMode(true);
		webview_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// LOAD_NO_CACHE makes every load fetch from the network rather than reuse cached content.
		webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_.requestFocus();
		// Exposed to page scripts as window.android; only methods marked @JavascriptInterface are
		// reachable.
		webview_.addJavascriptInterface(new JavaScript(), "android");
		webview_.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
				try {
					// Dialog errors are caught and logged so they do not interrupt the page load.
					dismissProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" + e);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.showLog(TAG, "webview:onPageStarted:" + url);
				try {
					showProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" + e);
				}
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		if (title != null) {
			mMyTitleView.setTitle(title);
		} else {
			mMyTitleView.setTitle(getResources().getString(R.string.app_name));
		}
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
	}

	@Override
	protected void setListeners() {
	
	}

	
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	public class JavaScript {
		@JavascriptInterface
		public void jumpToAppAndroid(String id) {
			LogUtil.showPrint("jumpToAppAndroid");
			if ("0".equals(id)) {
				// A missing "type" extra defaults to 0, which routes to goodPaySucc; any other
				// value goes to servicePaySucc.
				if (getIntent().getIntExtra("type", 0) == 0) {
					goodPaySucc();
				} else {
					servicePaySucc();
				}
			} else {
				finish();
			}
		}
	}

	private void goodPaySucc() {
		String id = getIntent().getStringExtra("id");
		finish();
	}
	
	private void servicePaySucc() {
	}
}
