/*
 * Turns a list of SearchHisBean entries into grid cells, one text cell per stored word, reusing
 * cells through ViewHolder. The list starts empty and is swapped as a whole by setData; getCount,
 * getItem and getView all read whichever reference is current.
 */
package com.cz.xfqc.activity.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.SearchHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of stored search words (search history). A tap is handled by the grid's item listener in
 * SearchActivity.
 */
public class SearchKeyWordAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<SearchHisBean> data;

	public SearchKeyWordAdapter(Context context) {
		li = LayoutInflater.from(context);
		// Starts empty so getCount is 0 before setData is called.
		data = new ArrayList<SearchHisBean>();
	}

	/**
	 * Keeps the caller's list by reference; null is ignored. Call notifyDataSetChanged afterwards.
	 */
	public void setData(List<SearchHisBean> data) {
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
			convertView = li.inflate(R.layout.item_search_keyword, null);
			holder.tv_keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String word = data.get(position).getKey_word();
		// A null word shows as empty text so a reused cell drops its old word.
		holder.tv_keyword.setText(word != null ? word : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_keyword;
	}
}
