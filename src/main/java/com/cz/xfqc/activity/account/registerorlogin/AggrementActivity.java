/*
 * Shows one of three server-provided HTML texts in a WebView: the registration protocol, help
 * content or points rules. The text is chosen by the 'code' string extra of the launching Intent.
 * onCreate reads the code before findViews, which uses it to pick the title. getData then requests
 * common parameters, passing its own success and fail message codes. handleMsg parses the reply,
 * takes the bean field that matches the code, puts a fixed mobile head in front of it and loads
 * the result.
 */
package com.cz.xfqc.activity.account.registerorlogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册协议
 * 
 */
public class AggrementActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private Context mContext;
	private String code;
	private String html;
	private WebView webview_xieyi;
	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mContext = this;
		// Must be read before findViews, which picks the title from it. A missing or unknown code
		// leaves the title unset and html null.
		code = getIntent().getStringExtra("code");
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		Map<String, Object> pm = new HashMap<String, Object>();
		// The success and fail message codes travel in the params map, and handleMsg switches on
		// these same two codes.
		pm.put("succ_code", HandlerCode.GET_COMMON_PARAMENTER_SUCC);
		pm.put("fail_code", HandlerCode.GET_COMMON_PARAMENTER_FAIL);
		ConsoleApi.consoleProt(handler, mContext, 0, pm, null,
				URLS.GET_PARAM);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		case HandlerCode.GET_COMMON_PARAMENTER_SUCC:
			dismissProgressDialog();
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			CommonParameterBean bean = (CommonParameterBean) GsonUtil.getObject(result.getData(), CommonParameterBean.class);
			// The constant is written first in each comparison, so a null code matches none of the
			// keys instead of throwing.
			if("register_protocol".equals(code)){
				html = bean.getUser_register_protocol();
			}else if("help_content".equals(code)){
				html = bean.getHelp_content();
			}else if("jf_descr".equals(code)){
				html = bean.getJf_descr();
			}
			// html stays null when the code matched none of the three keys or when the chosen bean
			// field is null.
			if(html!=null){
				webview_xieyi.getSettings()
				.setJavaScriptEnabled(true);
				
				webview_xieyi.getSettings().setBuiltInZoomControls(true);
				// The viewport tags fix the scale at 1.0, and the style forces images to full
				// width so content fits the screen.
				String hData = "<head><meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0," +
						" maximum-scale=1.0, user-scalable=no'/><meta http-equiv='content-type' content='text/html; charset=UTF-8'>"+
						"<meta charset='utf-8'>" +
						"<meta name='apple-mobile-web-app-capable' content='yes'>" +
						"<meta name='apple-touch-fullscreen' content='yes'>" +
						"<meta name='apple-mobile-web-app-status-bar-style' content='black'>" +
						"<meta name='format-detection' content='telephone=no'>" +
						"<meta name='format-detection' content='address=no'>" +
						"<style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style>" +
						"</head>";
				// A plain WebViewClient keeps link navigation inside this WebView instead of
				// handing it to another app.
				webview_xieyi.setWebViewClient(new WebViewClient());
				// The page is loaded from the string with no base URL or history URL, as UTF-8 so
				// the Chinese text renders.
				webview_xieyi.loadDataWithBaseURL(null, hData+html,  "text/html", "utf-8", null);
				
			}
			else{
				showToastMsg("");
			}
			break;
		case HandlerCode.GET_COMMON_PARAMENTER_FAIL:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		webview_xieyi = (WebView) findViewById(R.id.webview_xieyi);
		if("register_protocol".equals(code)){
			mMyTitleView.setTitle("注册协议");
		}else if("help_content".equals(code)){
			mMyTitleView.setTitle("支持与帮助");
		}else if("jf_descr".equals(code)){
			mMyTitleView.setTitle("积分规则");
		}
	
	}

	@Override
	protected void setListeners() {
		
	}

}
