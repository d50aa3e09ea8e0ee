/*
 * Shows each place as a row with a title and an address, and marks row 0 as the current spot.
 * Tapping a row saves that place's latitude, longitude and address through PreferencesManager and
 * then finishes the host activity.
 */
package com.cz.xfqc.map.baidu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.PreferencesManager;
import com.cz.xfqc.R;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater li;
	private List<com.cz.xfqc.map.MapDetailsBean> data;
	private Intent intent;

	public MapListAdapter(Activity context, Intent intent) {
		super();
		this.context = context;
		this.intent = intent;
		li = LayoutInflater.from(context);
		// Starting with an empty list makes getCount return 0 until data arrives.
		data = new ArrayList<com.cz.xfqc.map.MapDetailsBean>();
	}

	/**
	 * Keeps the caller's list by reference and ignores null; the caller must still call
	 * notifyDataSetChanged.
	 */
	public void setData(List<com.cz.xfqc.map.MapDetailsBean> list) {
		if (list != null) {
			data = list;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Recycled rows reuse their ViewHolder, so findViewById runs once per inflated view.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = li.inflate(R.layout.item_map_list, null);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final com.cz.xfqc.map.MapDetailsBean tag = data.get(position);
		// Position 0 always gets the prefix, so it marks the geocoded point only when setData had
		// one to put first.
		if (position == 0) {
			vh.tv_title.setText("[当前]"
					+ (tag.getTitle() != null ? tag.getTitle() : ""));
			vh.tv_address.setText(tag.getAddress() != null ? tag.getAddress()
					: "");
		} else {
			vh.tv_title.setText(tag.getTitle() != null ? tag.getTitle() : "");
			vh.tv_address.setText(tag.getAddress() != null ? tag.getAddress()
					: "");
		}
		// The listener is set again on each bind, so a recycled row saves the place it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferencesManager manager = PreferencesManager.getInstance();
				manager.putString("latitude", tag.getLat());
				// Readers of these values must use the same keys, including the spelling
				// longtitude.
				manager.putString("longtitude", tag.getLng());
				manager.putString("address", tag.getAddress());
				context.finish();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_address;
	}
}
