package com.cz.xfqc.activity.show.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The row holder of the show screens' CommonAdapter (the same as com.cz.xfqc.widget.ViewHolder).
 */
public class ViewHolder extends com.cz.xfqc.widget.ViewHolder {

	public ViewHolder(Context context, ViewGroup parent, int layoutId) {
		super(context, parent, layoutId);
	}
}
