/*
 * Fills a grid with community thumbnails and names from CommunityBean entries, followed by one
 * extra cell that shows a fixed image and the label "添加社区". Each cell's image is a square a third
 * of the display width minus 20 px. Real entries are loaded through ImageLoader, while the extra
 * cell cancels any pending load.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CommunityBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ShowComImageAdapter extends BaseAdapter {

	private Point mPoint = new Point(0, 0);
	private String TAG = "ShowImageAdapter";
	protected LayoutInflater mInfater;
	private Display currDisplay;
	public int displayWidth, displayHeight;
	private Context context;
	private GridView mGridView;
	private List<CommunityBean> list;
	int viewWith;
	int viewHeight;

	/**
	 * Context must be an Activity, because it is cast to reach the display. The display width is
	 * read once and becomes viewWith.
	 */
	public ShowComImageAdapter(Context context) {
		this.context = context;
		mInfater = LayoutInflater.from(context);
		list = new ArrayList<CommunityBean>();
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		viewWith = displayWidth;
	}

	public void setData(List<CommunityBean> list) {
		if (list != null) {
			this.list = list;
			Log.v(TAG, list.toString());
		}
	}

	public static class ViewHolder {
		public ImageView mImageView;
		LinearLayout ll_goods_item;
		TextView name;
	}

	@Override
	public int getCount() {
		// One more than the list size for the trailing cell, so an empty list still shows one
		// cell. getItem only works below list.size(), because the last position has no backing
		// bean.
		return list.size() + 1;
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
		Log.e(TAG, "position" + position);

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInfater.inflate(R.layout.item_showimg_img, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_myimage_img);
			viewHolder.ll_goods_item = (LinearLayout) convertView
					.findViewById(R.id.ll_goods_item);

			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams lParams = viewHolder.mImageView.getLayoutParams();
		// On a 720 px display this is 720 / 3 - 20 = 220 px on each side.
		lParams.width = viewWith / 3 - 20;
		lParams.height = lParams.width;
		Log.e(TAG, "lParams.width" + lParams.width);
		Log.e(TAG, "lParams.height" + lParams.height);

		viewHolder.mImageView.setLayoutParams(lParams);
		// 最后一项为添加入口
		if (position >= list.size()) {
			// Cancelling matters for recycled cells: a late image for an earlier community would
			// otherwise overwrite the fixed image.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.mImageView);
			viewHolder.mImageView.setImageResource(R.drawable.baoxiu_img);
			viewHolder.name.setText("添加社区");
		} else {
			// Options are rebuilt for every bound cell. They load RGB_565 bitmaps, cache in memory
			// only, and show defalut_goods while loading, for empty URLs and on failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defalut_goods)
					.showImageForEmptyUri(R.drawable.defalut_goods)
					.showImageOnFail(R.drawable.defalut_goods)
					.cacheInMemory(true).cacheOnDisc(false).considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader
					.getInstance()
					.displayImage(list.get(position).getImage_url(),
							viewHolder.mImageView, options);
			viewHolder.name.setText(list.get(position).getCommunity_name());
		}
		return convertView;
	}
}
