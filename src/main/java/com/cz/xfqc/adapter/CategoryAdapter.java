/*
 * Draws a vertical list of category names in which the CategoryOrderBean whose checked flag is set
 * is highlighted with a colored background and a side marker. The selection state lives in the
 * beans, so the owner changes the flags and refreshes the list, and this adapter only reads them.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CategoryOrderBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
   
	private List<CategoryOrderBean> list;
	private LayoutInflater inflater;
	private Context mContext;
	private String type;

	
	public CategoryAdapter(Context mContext,String type){
		this.mContext = mContext;
		this.type = type;
		inflater = LayoutInflater.from(mContext);
	}
	/**
	 * A null list is replaced by an empty one. The list is null until this first call, so setData
	 * must run before the adapter is used, or getCount fails.
	 */
	public void setData(List<CategoryOrderBean> list){
		if(list !=null){
			this.list = list;
		}else {
			this.list = new ArrayList<CategoryOrderBean>();
		}
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category, null);
			holder.mCategoryLay = (LinearLayout) convertView.findViewById(R.id.item_category_order_lay);
			holder.mLeftImv = (ImageView)convertView.findViewById(R.id.item_category_bar_imv);
			holder.mCategory = (TextView) convertView.findViewById(R.id.item_category_txt);
			holder.mCategoryCount = (TextView) convertView.findViewById(R.id.item_category_num_txt);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryOrderBean tag = list.get(position);
		holder.mCategory.setText(tag.getName());
		// The count text is cleared on every bind, so a recycled view never shows an old value.
		holder.mCategoryCount.setText("");
		// A checked row gets #f7f5f6 text on a #ff5501 background with the marker shown. An
		// unchecked row gets #646464 text on white with the marker removed.
		if(tag.isChecked()){
			holder.mCategory.setTextColor(Color.parseColor("#f7f5f6"));
			holder.mCategoryCount.setTextColor(Color.parseColor("#ff5501"));
			holder.mCategoryLay.setBackgroundColor(Color.parseColor("#ff5501"));
			holder.mLeftImv.setVisibility(View.VISIBLE);
		}else {
			holder.mCategory.setTextColor(Color.parseColor("#646464"));
			holder.mCategoryCount.setTextColor(Color.parseColor("#646464"));
			holder.mCategoryLay.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.mLeftImv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder{
		LinearLayout mCategoryLay;
		ImageView mLeftImv;
		TextView mCategory;
		TextView mCategoryCount;
	}
}
