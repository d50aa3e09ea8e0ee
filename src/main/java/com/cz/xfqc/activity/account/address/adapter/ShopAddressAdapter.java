/*
 * List adapter for shopping addresses. Each row shows the receiver, the phone, the address joined
 * with its detail and a default badge. Its image opens AddNewShoppingArddessActivity with that
 * address as the "shopaddressdata" extra and "addresswhat" 1. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.cz.xfqc.activity.account.address.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.account.address.AddNewShoppingArddessActivity;
import com.cz.xfqc.bean.addr.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物-地址 列表
 */
public class ShopAddressAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<AddressBean> data;
	private Context context;

	public ShopAddressAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		// Starts empty so getCount is 0 before setData is called.
		data = new ArrayList<AddressBean>();
	}

	/**
	 * A null list is ignored and the old one is kept; the list is held by reference.
	 */
	public void setData(List<AddressBean> datas) {
		if (datas != null) {
			// Later changes the caller makes to this list show in the rows after
			// notifyDataSetChanged, which setData does not call itself.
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.addr_item_shop_address, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the views that were found when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		final AddressBean address = data.get(position);
		// A null field shows as empty text rather than as "null".
		holder.tv_name.setText(address.getReceiver_name() != null ? address.getReceiver_name() : "");
		holder.tv_phone.setText(address.getPhone() != null ? address.getPhone() : "");
		// Address and detail are joined with no separator, so "Main St" and "No. 5" show as "Main
		// StNo. 5".
		holder.tv_address.setText((address.getAddr() != null ? address.getAddr() : "")
				+ (address.getDetail_addr() != null ? address.getDetail_addr() : ""));

		// Only 1 marks the default address; any other value hides the badge.
		if (address.getIs_def() == 1) {
			holder.tv_default.setVisibility(View.VISIBLE);
		} else {
			holder.tv_default.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind so a recycled row edits the address it shows now.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_editAddr = new Intent(context, AddNewShoppingArddessActivity.class);
				// The bean is passed as an extra, so AddressBean must be Serializable or
				// Parcelable for this call to compile.
				intent_editAddr.putExtra("shopaddressdata", address);
				intent_editAddr.putExtra("addresswhat", 1);
				context.startActivity(intent_editAddr);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_phone, tv_default, tv_address;
		ImageView imageView;
	}
}
