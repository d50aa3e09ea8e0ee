/*
 * Holds the list of order steps and binds each one to a row whose looked-up views are kept in a
 * ViewHolder stored as the row's tag, so a recycled row skips the findViewById calls. setData only
 * swaps the list reference and does not call notifyDataSetChanged, so the caller must notify the
 * list after it.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.WaimaiOrderStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline of one takeout order: one row per step reached, with its icon, title, text and time.
 * The rows are built by FoodOrderStateFragment.
 */
public class OrderDetailStatusAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<WaimaiOrderStatusBean> data;
	private Handler handler;

	public OrderDetailStatusAdapter(Context context, Handler handler) {
		this.handler = handler;
		li = LayoutInflater.from(context);
		// Starts empty, so getCount returns 0 and nothing is drawn until setData is called.
		data = new ArrayList<WaimaiOrderStatusBean>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<WaimaiOrderStatusBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	@Override
	public int getCount() {
		// This must follow the list passed to setData. The caller shares that list, so changes it
		// makes show up only after the adapter is notified.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids stay unchanged when setData swaps in a new list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: inflate it and cache its views in the tag. Otherwise
		// the tag already holds the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.waimai_item_order_detail_status, null);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.line_bottom = convertView.findViewById(R.id.line_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaimaiOrderStatusBean bean = data.get(position);
		// getImageSource must return a drawable resource id, because it goes straight to
		// setImageResource.
		holder.iv_status.setImageResource(bean.getImageSource());
		// Every field is set on each bind, and null becomes "", so a recycled row never keeps text
		// from the step it showed before.
		holder.tv_title.setText(bean.getTitle() != null ? bean.getTitle() : "");
		holder.tv_desc.setText(bean.getDesc() != null ? bean.getDesc() : "");
		holder.tv_time.setText(bean.getTime() != null ? bean.getTime() : "");
		// The connecting line runs down to the next step, so the last step has none.
		holder.line_bottom.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	/**
	 * Holds one row's five views, found once when the row is inflated.
	 */
	class ViewHolder {
		ImageView iv_status;
		TextView tv_title;
		TextView tv_desc;
		TextView tv_time;
		View line_bottom;
	}
}
