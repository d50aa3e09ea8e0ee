package com.cz.xfqc.activity.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.addr.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖-历史地址 列表: the takeout addresses stored on the phone. A tap is handled by
 * ChooseTakeoutAddressActivity.
 */
public class TakeoutAddrLishijiluAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<AddressBean> data;

	public TakeoutAddrLishijiluAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<AddressBean>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<AddressBean> datas) {
		if (datas != null) {
			this.data = datas;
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
			convertView = li.inflate(R.layout.waimai_item_takeout_addr_lishijilu, null);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressBean address = data.get(position);
		// A located address has only addr; a saved one also has a detail, a receiver and a phone.
		holder.tv_address.setText((address.getAddr() != null ? address.getAddr() : "")
				+ (address.getDetail_addr() != null ? address.getDetail_addr() : ""));
		String name = (address.getReceiver_name() != null ? address.getReceiver_name() : "") + " "
				+ (address.getPhone() != null ? address.getPhone() : "");
		holder.tv_name.setText(name.trim());
		holder.tv_name.setVisibility(name.trim().length() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView tv_address;
		TextView tv_name;
	}
}
