/*
 * Renders category names from a list passed to the constructor, shading the checked bean's row,
 * for use as a selectable option list. The caller keeps the list and toggles isChecked, and each
 * bind reads the flags again.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CategoryOrderBean;

import java.util.List;

public class CategoryOrderAdapter extends BaseAdapter {
   
	private List<CategoryOrderBean> listBean;
	private LayoutInflater inflater;
	private Context mContext;
	private String type;
	
	/**
	 * Stores the given list reference without copying it, so the list must be non-null for
	 * getCount to work.
	 */
	public CategoryOrderAdapter(Activity mContext,List<CategoryOrderBean> listBean,String type){
		this.mContext = mContext;
		this.listBean = listBean;
		this.type = type;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return listBean.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so rows can be identified
	 * only by position in listBean.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category_order, null);
			holder.mCategoryLay = (LinearLayout) convertView.findViewById(R.id.item_category_order_lay);
			holder.mCategoryTxt = (TextView) convertView.findViewById(R.id.item_category_order_txt);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mCategoryTxt.setText(listBean.get(position).getName());
		// A checked row gets a #f0f0f0 background with #25b6ed text. An unchecked row gets white
		// with #646464 text.
		if(listBean.get(position).isChecked()){
			holder.mCategoryLay.setBackgroundColor(Color.parseColor("#f0f0f0"));
			holder.mCategoryTxt.setTextColor(Color.parseColor("#25b6ed"));
		}else {
			holder.mCategoryLay.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.mCategoryTxt.setTextColor(Color.parseColor("#646464"));
		}
		return convertView;
	}

	class ViewHolder{
		LinearLayout mCategoryLay;
		TextView mCategoryTxt;
	}
}
