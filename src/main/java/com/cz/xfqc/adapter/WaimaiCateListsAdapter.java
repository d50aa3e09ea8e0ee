/*
 * Shows second-level category names in a list, painting checked entries as light text on orange
 * and the rest as dark text on white. The checked flag lives on each Category, so the caller
 * changes it and then refreshes the adapter.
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
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖分类二级 列表适配器
 */
public class WaimaiCateListsAdapter extends BaseAdapter {
	
	private LayoutInflater li;
	private List<Category> data;
	private Context context;
	
	public WaimaiCateListsAdapter(Context context) {
		this.context = context;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<Category>();
	}
	
	/**
	 * A null list is ignored and the previous list stays; a non-null list is kept by reference.
	 */
	public void setData(List<Category> list){
		if(list != null){
			this.data = list;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.waimai_pop_item_two_list, null);
			holder.tv_two_list = (TextView)convertView.findViewById(R.id.tv_two_list);
			holder.iv_two_bar = (ImageView)convertView.findViewById(R.id.iv_two_bar);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Category tag = data.get(position);
		// A null name is shown as empty text so a recycled row does not keep its old label.
		holder.tv_two_list.setText(tag.getName() != null ? tag.getName() : "");
		
		// Both branches set both the text colour and the background, so a recycled row never keeps
		// the other state's colours.
		if(tag.isChecked()){ // 判断是否选中
			holder.tv_two_list.setTextColor(Color.parseColor("#f7f5f6"));
			holder.tv_two_list.setBackgroundColor(Color.parseColor("#ff5501"));
		}else {
			holder.tv_two_list.setTextColor(Color.parseColor("#323232"));
			holder.tv_two_list.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		// The bar image is made visible on every bind, whatever the item.
		holder.iv_two_bar.setVisibility(View.VISIBLE);
	
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_two_list;
		ImageView iv_two_bar;
	}

}
