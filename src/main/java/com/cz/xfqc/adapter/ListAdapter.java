package com.cz.xfqc.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of category names for the filter popups; the checked category shows in the main colour.
 * The rows are made in code.
 */
public class ListAdapter extends BaseAdapter {
	private Context context;
	// Which popup uses it (1 order, 2 category); every type shows the same rows.
	private int type;
	private List<Category> list = new ArrayList<Category>();

	public ListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setData(List<Category> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		Category category = list.get(position);
		tv.setText(category.getName());
		tv.setTextColor(context.getResources().getColor(
				category.isChecked() ? R.color.main : R.color.txt_333333));
		return tv;
	}
}
