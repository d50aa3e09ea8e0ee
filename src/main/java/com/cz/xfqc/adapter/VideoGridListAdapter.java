/*
 * Shows video entries two per row. getCount halves the list, rounding up, and getView maps row n
 * to items 2n and 2n+1, hiding a half that has no item. Each half shows the entry's description
 * and its image, loaded through the shared Universal Image Loader instance into a box half the
 * screen width tall. Tapping a half opens the entry's URL with an ACTION_VIEW intent typed
 * video/mp4, so any app that handles that type can play it.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.MessageBean;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class VideoGridListAdapter extends BaseAdapter {
	private LayoutInflater li;
	private List<MessageBean> data_;
	private Display currDisplay;
	private String TAG = "TagAdapter";
	private LayoutInflater inflater;
	private int displayWidth;
	private Context context;
	private ImageLoader imagLoader;
	DisplayImageOptions options;

	/**
	 * The context must be an Activity, because it is cast to one to read the display width once;
	 * these options cache on disc, but getView builds and uses its own options for each half.
	 */
	public VideoGridListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data_ = new ArrayList<MessageBean>();
		imagLoader = ImageLoader.getInstance();
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		displayWidth = currDisplay.getWidth();
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Keeps the caller's list itself rather than a copy. A null argument is ignored, so data_ is
	 * never null.
	 */
	public void setData(List<MessageBean> data) {
		if (data != null) {
			this.data_ = data;
			Log.v(TAG, data.toString());
		}
	}

	// each row shows two items
	@Override
	public int getCount() {
		// Rows needed at two items each, rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, and
		// 0 items give 0.
		int size = data_.size() / 2 + data_.size() % 2;
		LogUtil.showPrint("-------size----------:"+size);
		return size;
	}

	@Override
	public Object getItem(int position) {

		return data_.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_video_view_pager, null);
			holder.tv_goods_name_left = (TextView) convertView
					.findViewById(R.id.tv_goods_name_left);
			holder.iv_img_left = (ImageView) convertView
					.findViewById(R.id.iv_img_left);
			holder.lay_name_gouwuche_left = convertView
					.findViewById(R.id.lay_name_gouwuche_left);

			holder.tv_goods_name_right = (TextView) convertView
					.findViewById(R.id.tv_goods_name_right);
			holder.iv_img_right = (ImageView) convertView
					.findViewById(R.id.iv_img_right);
			holder.lay_name_gouwuche_right = convertView
					.findViewById(R.id.lay_name_gouwuche_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row n's left half shows item 2n when the list reaches that index.
		if (data_.size() > position * 2) {
			final MessageBean left = data_.get(position * 2);
			// 左
			holder.lay_name_gouwuche_left.setVisibility(View.VISIBLE);
			holder.tv_goods_name_left
					.setText((StringUtil.isNullOrEmpty(left.getDescr())) ? ""
							: left.getDescr());
			holder.iv_img_left
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The image height is half the screen width, for example 540px on a 1080px screen, and
			// CENTER_CROP fills that box; the width comes from the layout.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.iv_img_left
					.getLayoutParams();

			param.height = displayWidth / 2;
			param.height = displayWidth / 2;
			holder.iv_img_left.setLayoutParams(param);
			// These options differ from the constructor's field only in not caching on disc, and
			// they are the ones used for this load.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defalut_goods)
					.showImageForEmptyUri(R.drawable.defalut_goods)
					.showImageOnFail(R.drawable.defalut_goods)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			// The image loads asynchronously; the default drawable shows while loading, for an
			// empty URI and on failure.
			ImageLoader.getInstance().displayImage(left.getImage(),
					holder.iv_img_left, options);
			holder.lay_name_gouwuche_left
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LogUtil.showPrint("good:"
									+ data_.get(position * 2).getId());
							// An empty URL makes the tap do nothing. Any exception, such as having
							// no app able to handle video/mp4, is caught and ignored, so the tap
							// has no visible effect.
							try {
								if (!StringUtil.isNullOrEmpty(left.getUrl())) {
									Intent intent = new Intent(
											android.content.Intent.ACTION_VIEW);
									Uri uri = Uri.parse(left.getUrl());
									intent.setDataAndType(uri, "video/mp4");
									context.startActivity(intent);
								}
							} catch (Exception e) {
								
							}

						}
					});

		} else {
			holder.lay_name_gouwuche_left.setVisibility(View.GONE);
		}

		// The right half is item 2n+1. With five items, row 2 has index 4 on the left and no index
		// 5, so the right half goes GONE. This branch matters because a recycled row may still
		// show an earlier item there.
		if (data_.size() > position * 2 + 1) {
			final MessageBean right = data_.get(position * 2 + 1);
			// 右
			holder.lay_name_gouwuche_right.setVisibility(View.VISIBLE);
			holder.tv_goods_name_right
					.setText((StringUtil.isNullOrEmpty(right.getDescr())) ? ""
							: right.getDescr());
			holder.iv_img_right
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.iv_img_right
					.getLayoutParams();
			param.height = displayWidth / 2;
			param.height = displayWidth / 2;
			holder.iv_img_right.setLayoutParams(param);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.defalut_goods)
					.showImageForEmptyUri(R.drawable.defalut_goods)
					.showImageOnFail(R.drawable.defalut_goods)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(right.getImage(),
					holder.iv_img_right, options);
			// Same handling as the left half, using the entry captured at index 2n+1 when the row
			// was bound.
			holder.lay_name_gouwuche_right
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LogUtil.showPrint("good:"
									+ data_.get(position * 2 + 1).getId());
							try {
								if (!StringUtil.isNullOrEmpty(right.getUrl())) {
									Intent intent = new Intent(
											android.content.Intent.ACTION_VIEW);
									Uri uri = Uri.parse(right.getUrl());
									intent.setDataAndType(uri, "video/mp4");
									context.startActivity(intent);
								}
							} catch (Exception e) {
								
							}

						}
					});

		} else {
			holder.lay_name_gouwuche_right.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds one row's views, so findViewById runs only when a row is first inflated and not on
	 * each recycle.
	 */
	class ViewHolder {
		// left
		TextView tv_goods_name_left;
		ImageView iv_img_left;
		View lay_name_gouwuche_left;
		// right
		TextView tv_goods_name_right;
		ImageView iv_img_right;
		View lay_name_gouwuche_right;
	}
}
