/*
 * Lists delivery addresses for takeout orders. Each row shows the receiver name, phone, joined
 * address text and a default badge, and its edit icon opens AddNewTakeoutArddessActivity for that
 * address. When the adapter is built with isBack_ true, rows whose distance exceeds send_scope get
 * a cannot-send icon and grey text. setData swaps in a new list, while getView rebinds recycled
 * rows through the ViewHolder.
 */
package com.cz.xfqc.activity.account.address.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.account.address.AddNewTakeoutArddessActivity;
import com.cz.xfqc.bean.addr.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖-地址 列表
 */
public class TakeoutAddressAdapter extends BaseAdapter {
	private LayoutInflater li;
	private List<AddressBean> data;
	private Context context;
	/**
	 * Delivery range compared against each AddressBean's getDistance(); it is only used when
	 * isBack_ is true.
	 */
	private double send_scope;
	private boolean isBack_;

	public TakeoutAddressAdapter(Context context,double send_scope,boolean isBack_) {
		this.context = context;
		this.send_scope=send_scope;
		this.isBack_=isBack_;
		li = LayoutInflater.from(context);
		data = new ArrayList<AddressBean>();
	}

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.addr_item_my_arddess, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_cannot_send = (ImageView) convertView.findViewById(R.id.iv_cannot_send);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AddressBean address = data.get(position);
		String name = address.getReceiver_name() != null ? address
				.getReceiver_name() : "";
		String phone = address.getPhone() != null ? address.getPhone() : "";
		
		// Null parts become empty strings and the two parts are joined without a separator, so
		// addr "A区" and detail "3号楼" show as "A区3号楼".
		String addr = (address.getAddr() != null ? address.getAddr() : "")
		   + (address.getDetail_addr() != null ? address.getDetail_addr() : "");

		holder.tv_name.setText(name);
 		holder.tv_phone.setText(phone);
		holder.tv_address.setText(addr);

		// Only is_def == 1 shows the badge; the GONE branch is needed because a recycled row may
		// still have it visible.
		if (address.getIs_def() == 1) {
			holder.tv_default.setVisibility(View.VISIBLE);
		} else {
			holder.tv_default.setVisibility(View.GONE);
		}
		
		// grey out addresses beyond the delivery range
		if(isBack_&&send_scope<address.getDistance()){
			// The comparison is strict: with send_scope 3.0, a distance of 3.5 is greyed out while
			// exactly 3.0 stays normal; with isBack_ false no row is ever greyed.
			holder.iv_cannot_send.setVisibility(View.VISIBLE);
			holder.tv_name.setTextColor(Color.parseColor("#999999"));
			holder.tv_phone.setTextColor(Color.parseColor("#999999"));
			holder.tv_address.setTextColor(Color.parseColor("#999999"));
		}
		else {
			// Resetting the icon and colours here keeps a recycled row that was greyed for an
			// earlier address from staying grey.
			holder.iv_cannot_send.setVisibility(View.GONE);
			holder.tv_name.setTextColor(Color.parseColor("#333333"));
			holder.tv_phone.setTextColor(Color.parseColor("#333333"));
			holder.tv_address.setTextColor(Color.parseColor("#666666"));
		}

		// A fresh listener is set on every bind so the captured address matches the row's current
		// position, not the one the row was first inflated for.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_editAddr = new Intent(context,
						AddNewTakeoutArddessActivity.class);
				intent_editAddr.putExtra("takeoutaddressdata", address);
				intent_editAddr.putExtra("addresswhat", 1);
				context.startActivity(intent_editAddr);
			}
		});


		return convertView;
	}

	class ViewHolder {
		TextView tv_name,tv_phone,tv_default,tv_address;
		ImageView imageView;
		ImageView iv_cannot_send;

	}
}
