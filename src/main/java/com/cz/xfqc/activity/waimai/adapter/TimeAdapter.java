/*
 * Binds send-time beans to rows through a ViewHolder kept as each row's tag. The checked look is
 * read from each bean on every bind. To move the selection, the caller changes isChecked on the
 * beans and then notifies the adapter, since setData does not.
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
import com.cz.xfqc.bean.WaimaiDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Send-time rows of WaimaiChooseSendTimePop. The checked row is shown in the main colour.
 */
public class TimeAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<WaimaiDateBean> data;

	public TimeAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<WaimaiDateBean>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<WaimaiDateBean> data) {
		if (data != null) {
			// The reference is shared, not copied, so toggling isChecked on the caller's beans is
			// enough before a notify.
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
			convertView = li.inflate(R.layout.waimai_item_send_time, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// Kept as a plain View because only its visibility is changed.
			holder.iv_checked = convertView.findViewById(R.id.iv_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaimaiDateBean bean = data.get(position);
		// A null date shows as an empty row instead of failing.
		holder.tv_time.setText(bean.getDate() != null ? bean.getDate() : "");
		// Both branches set the colour and the mark, so a recycled row never keeps the checked
		// look of an earlier item. INVISIBLE keeps the mark's space, so the time text stays in the
		// same place whether or not the row is checked.
		if (bean.isChecked()) {
			holder.tv_time.setTextColor(Color.parseColor("#ff6600"));
			holder.iv_checked.setVisibility(View.VISIBLE);
		} else {
			holder.tv_time.setTextColor(Color.parseColor("#333333"));
			holder.iv_checked.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
		View iv_checked;
	}
}
