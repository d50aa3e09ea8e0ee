/*
 * Binds a list of directory entries to rows that show a name and a phone, and the phone text is
 * the only tap target. setData swaps in the caller's list, and the caller then refreshes the list
 * view. getView reuses a row's tagged holder and rebinds the text and the click handler on every
 * call, so a recycled row dials the entry it currently shows.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CommounityHuangyeBean;
import com.cz.xfqc.util.DialPhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区黄页: one row per entry with its name and phone. Tapping the phone asks before dialling.
 */
public class CommounityHuangyeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<CommounityHuangyeBean> data;

	public CommounityHuangyeAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		// Starts empty so getCount and getView work before setData is called; because setData
		// ignores null, data is never null.
		data = new ArrayList<CommounityHuangyeBean>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<CommounityHuangyeBean> data) {
		if (data != null) {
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
			convertView = li.inflate(R.layout.wuye_item_commounity_huangye, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommounityHuangyeBean bean = data.get(position);
		holder.tv_name.setText(bean.getName() != null ? bean.getName() : "");
		holder.tv_phone.setText(bean.getPhone() != null ? bean.getPhone() : "");
		// The list view itself is disabled by WuyeHuangyeActivity, so the tap is on the phone text.
		holder.tv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An entry with a null or empty phone gives a tap that does nothing; a phone such
				// as 12345 is passed on with the prompt 确认要拨打12345吗？.
				if (bean.getPhone() != null && bean.getPhone().length() > 0) {
					DialPhoneUtil.dial(context, bean.getPhone(), "确认要拨打" + bean.getPhone() + "吗？");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
	}
}
