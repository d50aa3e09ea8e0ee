/*
 * Lists StyBean style names in item_goodstwo_list rows and marks one row with the img_xuanzhong
 * image. The marked row is the one whose id matches the id given to the constructor. The match
 * compares text, so a bean id of 12 matches an id argument of "12".
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.StyBean;

import java.util.ArrayList;
import java.util.List;

public class ShopStyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<StyBean> data;
	private String id;

	public ShopStyAdapter(Context context,String id) {
		super();
		this.context = context;
		this.id = id;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<StyBean>();

	}

	/**
	 * A null list is ignored; otherwise the given list object is used directly.
	 */
	public void setData(List<StyBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(final int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row via its ViewHolder tag and inflates only when no row is offered.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_goodstwo_list, null);
			holder.tv_all_style_name = (TextView) convertView
					.findViewById(R.id.tv_all_style_name);
			holder.iv_all_style_img = (ImageView) convertView.findViewById(R.id.iv_all_style_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StyBean styBean = data.get(position);
		holder.tv_all_style_name.setText(styBean.getName());
		// id must be non-null, since equals is called on it; getId()+"" turns the bean id into its
		// text form before comparing.
		if(id.equals(styBean.getId()+"")){
			holder.iv_all_style_img.setImageResource(R.drawable.img_xuanzhong);
			holder.iv_all_style_img.setVisibility(View.VISIBLE);
		}else{
			holder.tv_all_style_name.setTextColor(Color.parseColor("#323232"));
			// INVISIBLE keeps the image's space in the layout, so names stay aligned whether or
			// not a row is marked.
			holder.iv_all_style_img.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}


	class ViewHolder {
		TextView tv_all_style_name;
		ImageView iv_all_style_img;
	}
}
