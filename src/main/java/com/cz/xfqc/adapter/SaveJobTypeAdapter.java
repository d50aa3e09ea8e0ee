/*
 * Shows one text per CategoryOrderBean in item_category_pub rows, with the type fixed at
 * construction choosing which bean field is displayed: 1 name, 2 edu, 3 salary, 4 job_year, and
 * any other value name. A null field is shown as empty text.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CategoryOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已保存的职位类别适配器
 * 
 */
public class SaveJobTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<CategoryOrderBean> list;
	private int type;

	public SaveJobTypeAdapter(Context context, List<CategoryOrderBean> list ,int type) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		// A null list becomes a new empty list; a non-null list is kept as is and later changed in
		// place by setData.
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<CategoryOrderBean>();
		this.type = type;
	}

	/**
	 * Replaces the contents in place without notifying the view. Passing the same list given to
	 * the constructor empties it, because clear runs before addAll copies from it, and a null
	 * listdata throws.
	 */
	public void setData(List<CategoryOrderBean> listdata) {
		list.clear();
		list.addAll(listdata);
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_category_pub, null);
			holder.mCategoryTxt = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 数据
		CategoryOrderBean bean = list.get(position);
		// The type never changes after construction, so an instance always shows the same field
		// for every row.
		if (type==1){
			holder.mCategoryTxt.setText(bean.getName()!=null?bean.getName():"");
		}else if(type ==2){
			holder.mCategoryTxt.setText(bean.getEdu()!=null?bean.getEdu():"");
		}else if(type==3){
			holder.mCategoryTxt.setText(bean.getSalary()!=null?bean.getSalary():"");
		}else if(type==4){
			holder.mCategoryTxt.setText(bean.getJob_year()!=null?bean.getJob_year():"");
		}else{
			holder.mCategoryTxt.setText(bean.getName()!=null?bean.getName():"");
		}
		return convertView;
	}

	class ViewHolder {
		TextView mCategoryTxt;
	}
}
