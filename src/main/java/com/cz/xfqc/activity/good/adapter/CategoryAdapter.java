/*
 * Shows each Category as a banner image above a three-column GridView of its sub-categories, which
 * a CategiryGrideAdapter renders. The screen width, read once in the constructor, sizes both the
 * banner and the grid. The grid gets an explicit pixel height computed from its row count rather
 * than measuring itself inside the list row. Tapping the banner opens GoodListActivity for the
 * whole category.
 */
package com.cz.xfqc.activity.good.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodListActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private String TAG = "ConvenienceListAdapter";
	private Context context;
	private LayoutInflater li;
	private List<Category> data;
	private Display currDisplay;// 获取屏幕当前分辨率
	private int displayWidth;
	private int displayHeight;
	private int type;

	public CategoryAdapter(Context context) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		data = new ArrayList<Category>();
		// Casts the context to Activity, so the adapter must be built with an Activity. Screen
		// size is read only here.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
	}

	/**
	 * Keeps the given list by reference; null is ignored and the previous list stays.
	 */
	public void setData(List<Category> list) {
		if (list != null) {
			this.data = list;
			Log.v(TAG, list.toString());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_cate_item, null);
			holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
			holder.carefully_chosen_goods_grid = (GridView) convertView.findViewById(R.id.carefully_chosen_goods_grid);
			// Each row view owns one grid adapter for its lifetime; it is pointed at the current
			// category's children again on every bind below.
			holder.adapter = new CategiryGrideAdapter(context,0);
			holder.carefully_chosen_goods_grid.setAdapter(holder.adapter);

			holder.data = data.get(position).getCategories_beans();
			holder.adapter.setData(holder.data);
			holder.adapter.notifyDataSetChanged();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Category cate = data.get(position);

		LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) holder.iv_img.getLayoutParams();
		// Banner width is screen width minus 90dp, and its height is 0.53 of screen width minus
		// 100dp. For example, 1080px at density 3 gives 1080-270 = 810 wide and (1080-300)*0.53 =
		// 413 high.
		imageParam.width = displayWidth - UIUtil.dip2px(context,90);
		imageParam.height = (int) ((displayWidth - UIUtil.dip2px(context,100)) * 0.53);
		holder.iv_img.setLayoutParams(imageParam);
		ImageUtil.show(holder.iv_img, cate.getImage_url(), R.drawable.default_lunbo);

		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) holder.carefully_chosen_goods_grid.getLayoutParams();  
        int i =   (displayWidth - UIUtil.dip2px(context,100)) /3;
        int hang = 0;
        int size = 0;
        // A null category or missing or empty children leave size at 0.
        if (cate!=null&&cate.getCategories_beans()!=null&&cate.getCategories_beans().size()>0) {
			size = cate.getCategories_beans().size();
		}
        // 三列网格的行数
        if (size%3==0) {
			hang = size/3;
		}else{
			hang = size/3 +1;
		} 
		// Height is rows of 40dp plus 10dp gaps between them. For example, 7 children give 3 rows,
		// so 3*40 + 2*10 = 140dp. With 0 children the formula gives -10dp, which Math.max clamps
		// to 0.
		listParams.height = Math.max(0, hang * UIUtil.dip2px(context,40) + ( hang-1)*UIUtil.dip2px(context,10));
		listParams.width= displayWidth - UIUtil.dip2px(context,100);
		holder.carefully_chosen_goods_grid.setAdapter(holder.adapter);
		holder.data = data.get(position).getCategories_beans();
		holder.adapter.setData(holder.data);
		// Passes the parent's id, converted to a string, and its name to the grid adapter along
		// with the children.
		holder.adapter.setParentId(cate.getId()+"");
		holder.adapter.setParentName(cate.getCategory_name());
		holder.adapter.notifyDataSetChanged();
		holder.iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// parentId is set and cateId is null, so the list opens for the whole category
				// rather than one child.
				Bundle b = new Bundle();
				b.putString("title", cate.getCategory_name());
				b.putString("parentId", cate.getId() + "");
				b.putString("cateId", null);

				Intent intent = new Intent();
				intent.putExtras(b);

				intent.setClass(context, GoodListActivity.class);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
		GridView carefully_chosen_goods_grid;
		CategiryGrideAdapter adapter;
		List<Category> data = new ArrayList<Category>();
	}

}
