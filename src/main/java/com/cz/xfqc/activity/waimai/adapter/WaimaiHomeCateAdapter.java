/*
 * Shows the home screen's category tiles as square images and opens the shop list for a tapped
 * category. The constructor reads the screen size once from the Activity's default display.
 * getView uses that width to size each tile to a third of the screen width minus 40dp. setData
 * keeps the previous list when given null and does not notify the view. A tile tap starts
 * FoodShopListActivity with the category id and name as string extras.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.FoodShopListActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：外卖首页分类<br>
 */
public class WaimaiHomeCateAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<Category> data;
	private Context context;

	private Handler handler_;
	private String TAG = "TagAdapter";

	private int displayWidth;
	private int displayHeight;

	private Display currDisplay;

	public WaimaiHomeCateAdapter(Context context, Handler handler_) {
		this.context = context;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<Category>();

		this.handler_ = handler_;
		// The context must be an Activity, or this cast throws. Width and height are captured once
		// here and are not read again afterwards.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		this.displayWidth = currDisplay.getWidth();
		this.displayHeight = currDisplay.getHeight();
	}

	public void setData(List<Category> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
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
			convertView = li.inflate(R.layout.good_item_home_good_cate, null);
			holder.iv_img = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast assumes the image's parent in the item layout is a LinearLayout.
		LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) holder.iv_img
				.getLayoutParams();
		// Integer division truncates. On a 1080 px wide screen where dip2px(40) returns 120, each
		// side is (1080 - 120) / 3 = 320 px.
		int with = (displayWidth - UIUtil.dip2px(context, 40.0F)) / 3;
		imageParam.height = with;
		imageParam.width = with;
		holder.iv_img.setLayoutParams(imageParam);

		ImageUtil.show(holder.iv_img, data.get(position).getLogo(),
				R.drawable.defalut_image);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, FoodShopListActivity.class);
				// Concatenating with an empty string sends the values as text, so a null name
				// arrives as the text "null".
				intent.putExtra("fId", ""+data.get(position).getId());
				intent.putExtra("fName", ""+data.get(position).getName());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
	}

}
