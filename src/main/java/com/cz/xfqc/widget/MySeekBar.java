/*
 * A SeekBar that ignores touch: onTouchEvent returns false, so dragging can't move the thumb,
 * while setProgress still can.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

	public MySeekBar(Context context) {
		super(context);
	}
	
	 public MySeekBar(Context context, AttributeSet attrs) {
			super(context, attrs);
	 }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;//不让滑动
	}

}
