/*
 * Binds a dish's standard values to single-text cells through a tag-stored ViewHolder. The
 * selected look comes from each value's isCheched flag on every bind. Nothing here limits how many
 * values are checked, so keeping one choice is the caller's job, followed by a notify.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.GoodsStandardValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖菜品规格: the horizontal row of a dish's standards in WaimaiFoodDetailPopupWindow. The
 * checked standard is framed in the main colour; a tap is handled by the popup.
 */
public class waimai_food_stand_adapter extends BaseAdapter {

	private LayoutInflater li;
	private List<GoodsStandardValue> data;

	public waimai_food_stand_adapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsStandardValue>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<GoodsStandardValue> data) {
		if (data != null) {
			// Keeps the caller's list itself, so a checked flag changed on it shows after
			// notifyDataSetChanged.
			this.data = data;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.waimai_item_food_stand, null);
			holder.tv_stand = (TextView) convertView.findViewById(R.id.tv_stand);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsStandardValue value = data.get(position);
		// A null name shows as an empty cell.
		holder.tv_stand.setText(value.getName() != null ? value.getName() : "");
		// Each branch sets both the text colour and the background, so a recycled cell drops the
		// selected frame when it is rebound to an unchecked value.
		if (value.isCheched()) {
			holder.tv_stand.setTextColor(Color.WHITE);
			holder.tv_stand.setBackgroundColor(Color.parseColor("#ff6600"));
		} else {
			holder.tv_stand.setTextColor(Color.parseColor("#333333"));
			holder.tv_stand.setBackgroundColor(Color.parseColor("#eeeeee"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_stand;
	}
}
