package com.cz.xfqc.activity.show.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * com.cz.xfqc.adapter.CommonAdapter whose rows are held by this package's ViewHolder.
 */
public abstract class CommonAdapter<T> extends com.cz.xfqc.adapter.CommonAdapter<T> {

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	protected com.cz.xfqc.widget.ViewHolder newViewHolder(ViewGroup parent) {
		return new ViewHolder(mContext, parent, mItemLayoutId);
	}

	@Override
	public final void convert(com.cz.xfqc.widget.ViewHolder helper, T item) {
		convert((ViewHolder) helper, item);
	}

	/** Fills the row of the holder with the item. */
	public abstract void convert(ViewHolder helper, T item);
}
