package com.cz.xfqc.activity.good.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodListActivity;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column grid of child categories inside one CategoryAdapter row. A tap opens the goods
 * list of the parent category with this child chosen.
 */
public class CategiryGrideAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<Category> data;
	private int type;
	private String parentId;
	private String parentName;

	public CategiryGrideAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<Category>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored.
	 */
	public void setData(List<Category> data) {
		if (data != null) {
			this.data = data;
		}
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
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
			convertView = li.inflate(R.layout.good_item_categiry_gride, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Category cate = data.get(position);
		holder.tv_name.setText(cate.getCategory_name() != null ? cate.getCategory_name() : "");
		// Set again on every bind, so a recycled cell opens the child it shows now. The screen's
		// title is the parent's name; its tabs are the parent's children.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("title", parentName);
				b.putString("parentId", parentId);
				b.putString("cateId", cate.getId() + "");
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, GoodListActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
