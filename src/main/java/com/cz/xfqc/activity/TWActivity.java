/*
 * Displays either a remote page or an HTML fragment from the launching intent in a FocusWebView,
 * under a title bar whose optional right button shares the page. onCreate and onNewIntent copy the
 * extras into fields and then call init. init builds the views, picks the load mode, configures
 * the WebView and ties page start and finish to the progress dialog. Pages report results back
 * through the JavaScript bridge, which either hands off to a payment handler or closes the screen.
 */
package com.cz.xfqc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.FocusWebView;
import com.cz.xfqc.widget.MyTitleView;

@SuppressLint("NewApi")
public class TWActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{
	private String url_;
	private MyTitleView mMyTitleView;
	private FocusWebView webview_;
	private String title;
	/**
	 * 0:商品 1：服务
	 */
	private int type;
	private Context context;
	private final String TAG = "TWActivity";
	/**
	 * Read only from the launching intent; when true, findViews turns the right title button into
	 * a share action.
	 */
	private boolean isShare = false;

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tw);
		context = this;
		// The extras are stored before init because findViews reads title and isShare, and the
		// load step reads url_ and type.
		url_ = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 0);
		isShare = getIntent().getBooleanExtra("share", false);
		init();
	}
	
	public void init(){
		UserDBUtils userDB = new UserDBUtils(this);
		userDB.getDbUserData();
		LogUtil.showPrint("url:" + url_ + ",type:" + type + ",title:" + title);
		// findViews assigns webview_ at its end, so it has to run before any of the WebView
		// settings below.
		findViews();
		WebSettings webSetting;
		webSetting = webview_.getSettings();
		webSetting.setJavaScriptEnabled(true);// 支持js
		// Prepended to the HTML only in the non-zero type branch. It fixes the viewport to the
		// device width with no user scaling and stretches every img to full width.
		String headString = "<head><meta name='viewport' content='width=device-width,"
				+ "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
				+ "<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"
				+ "<meta charset='utf-8'><meta name='apple-mobile-web-app-capable' content='yes'>"
				+ "<meta name='apple-touch-fullscreen' content='yes'><meta name='apple-mobile-web-app-status-bar-style' "
				+ "content='black'><meta name='format-detection' content='telephone=no'>" 
				+ "<meta name='format-detection' content='address=no'>" 
				+ "<style type='text/css'>img{display: block;margin: 0px 0;"
				+ "data-height:435; width: 100%;}</style></head>";

		// type 0 加载网址，否则把 url_ 当作 HTML 内容加载
		if (type == 0) {
			webview_.loadUrl(url_);
		} else {
			webview_.setWebViewClient(new WebViewClient());
			webview_.loadDataWithBaseURL(null, headString + url_, "text/html",
					"utf-8", null);
		}
		webview_.getSettings().setJavaScriptEnabled(true);
		webview_.getSettings().setSupportZoom(true);
		webview_.getSettings().setBuiltInZoomControls(true);
		webview_.getSettings().setUseWideViewPort(true);
		webview_.getSettings().setLoadWithOverviewMode(true);
		webview_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webview_.requestFocus();
		// 供页面 JS 回调的接口，名称为 android
		webview_.addJavascriptInterface(new JavaScript(), "android");
		// Replaces any client set above. Every link loads in this same WebView instead of an
		// external browser, and page start and finish toggle the progress dialog.
		webview_.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
				try {
				    // An exception from the dialog call is caught and logged, so a page event
				    // cannot end the activity.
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
		setListeners();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only url, title and type are refreshed, so isShare keeps its first-launch value; init
		// then rebuilds the title bar and reloads the page.
		url_ = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", 0);
		init();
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
		if(title != null){
			mMyTitleView.setTitle(title);
		}else{
			mMyTitleView.setTitle(getResources().getString(R.string.app_name));
		}
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		if(isShare){
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
			mMyTitleView.setRightBackGround(R.drawable.iv_waimai_share);
			mMyTitleView.setRightBtnListener(new MyTitleView.RightBtnListener() {
				
				@Override
				public void onRightBtnClick() {
					// The shared text and link come from title and url_ when they are present,
					// otherwise from the cached common parameters. For example, a url_ of
					// page?id=5 is shared as page?id=5&type=1. If nothing is cached, only content
					// is set, and url and bitmap keep their earlier values.
					CommonParamsDBUtils commonDB = new CommonParamsDBUtils(context);
					CommonParameterBean commonParameterBean = commonDB.getDbCommunityData();
					if(null != commonParameterBean){
						content = title != null ? title : commonParameterBean.getApk_content();
						url = url_ != null ? url_ + "&type=1" : commonParameterBean.getApk_url();
						bitmap = commonParameterBean.getApk_img();
					}else{
						content = title;
					}
					LogUtil.showPrint(url);
					initConfig();
					shareDefault(findViewById(R.id.main));
				}
			});
		}else{
			mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		}
		webview_ = (FocusWebView) findViewById(R.id.webview);
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	@Override
	public void onRightBtnClick() {
		
	}
	
	
	/**
	 * Registered in init under the name "android", so page scripts call these methods as
	 * android.jumpToAppAndroid.
	 */
	public class JavaScript {
		@JavascriptInterface
		public void jumpToAppAndroid(String orderno) {
			LogUtil.showPrint("jumpToAppAndroid");
			// An orderno of "0" picks the goods or service handler using the type extra read again
			// from the launching intent, not the type field. Any other value closes the screen.
			if("0".equals(orderno)){
				int type_ = getIntent().getIntExtra("type", 0);
				if(type_ == 0){
					goodPaySucc();
				}else{
					servicePaySucc();
				}
			}else{
				finish();
			}
		}
	}
	
	private void goodPaySucc(){
	}
	private void servicePaySucc(){
	}
}
