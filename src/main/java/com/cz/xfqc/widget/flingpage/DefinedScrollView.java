/*
 * Lays child views out as a horizontal row of pages inside a HorizontalScrollView. Each page is as
 * wide as the display, and the view snaps to the nearest page when a touch ends.
 */
package com.cz.xfqc.widget.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Pages side by side, each as wide as the screen; a swipe that is let go settles on the nearest
 * page. Views added with addView become the pages.
 */
public class DefinedScrollView extends HorizontalScrollView {

	private final LinearLayout pages;

	public DefinedScrollView(Context context) {
		this(context, null);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.HORIZONTAL);
		// Calls super so that the row itself becomes the scroll view's only child; the overrides
		// below put every other view into the row.
		super.addView(pages, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** Adds a page after the others. */
	@Override
	public void addView(View child) {
		int width = getResources().getDisplayMetrics().widthPixels;
		pages.addView(child, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void addView(View child, int index) {
		addView(child, index, null);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addView(child, -1, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		int width = getResources().getDisplayMetrics().widthPixels;
		// The passed params are not used: each page gets the display width and a wrapped height.
		pages.addView(child, index, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			int width = getResources().getDisplayMetrics().widthPixels;
			// Adding half a page width rounds to the nearest page. With a width of 1080, scrollX
			// 600 gives (600 + 540) / 1080 = 1, and scrollX 500 gives 0.
			int page = (getScrollX() + width / 2) / width;
			smoothScrollTo(page * width, 0);
			// The touch counts as handled once the snap has started.
			return true;
		}
		return result;
	}
}
