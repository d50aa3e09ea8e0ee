package com.cz.xfqc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that keeps the focus, so inputs in the page can be typed into.
 */
public class FocusWebView extends WebView {

	public FocusWebView(Context context) {
		super(context);
	}

	public FocusWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}
}
