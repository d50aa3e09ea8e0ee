package com.cz.xfqc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cz.xfqc.widget.ViewHolder;

import java.util.List;

/**
 * Adapter over a list whose rows all use one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null ? newViewHolder(parent) : (ViewHolder) convertView.getTag();
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/** Makes the holder of a new row. */
	protected ViewHolder newViewHolder(ViewGroup parent) {
		return new ViewHolder(mContext, parent, mItemLayoutId);
	}

	/** Fills the row of the holder with the item. */
	public abstract void convert(ViewHolder helper, T item);
}
