/*
 * A centred TextView whose text colour marks a checked state: R.color.main when checked and
 * R.color.txt_666666 otherwise. Both constructors start it unchecked.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cz.xfqc.R;

/**
 * A title tab: its text turns to the main colour when checked.
 */
public class CenterTopView extends TextView {

	public CenterTopView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setChecked(false);
	}

	public CenterTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setChecked(false);
	}

	public void setText(String text) {
		super.setText(text);
	}

	public void setChecked(Boolean checked) {
		// A null argument counts as unchecked, the same as false.
		setTextColor(getResources().getColor(checked != null && checked ? R.color.main : R.color.txt_666666));
	}
}
