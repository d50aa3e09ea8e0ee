/*
 * Shows a grid of photo paths in which cell 0 is always a camera image. Every other cell shows the
 * Bitmap stored for its path in a caller-supplied map, or is hidden when none is stored. Cells are
 * squares a quarter of the display width on each side. The caller's list and map are held by
 * reference, so bitmaps the caller adds to the map appear on the next bind.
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

import com.cz.xfqc.R;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowImageAdapter extends BaseAdapter {

	private Point mPoint = new Point(0, 0);
	private List<String> list;
	private String TAG = "ShowImageAdapter";
	protected LayoutInflater mInfater;
	private Display currDisplay;
	public int displayWidth, displayHeight;
	private Context context;
	/**
	 * Path-to-bitmap map, set by the four-argument constructor or by setData_. The one-argument
	 * constructor leaves it null.
	 */
	private HashMap<String, Bitmap> data_;
	private GridView mGridView;

	/**
	 * Leaves data_ null, so setData_ has to be called before any cell other than the first is
	 * bound.
	 */
	public ShowImageAdapter(Context context) {
		this.context = context;
		mInfater = LayoutInflater.from(context);
		list = new ArrayList<String>();
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
	}

	public ShowImageAdapter(Context context, List<String> data_list,HashMap<String, Bitmap> map,GridView gv) {
		this.list=data_list;
		this.mGridView = gv;
		this.data_=map;
		mInfater = LayoutInflater.from(context);
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
	}

	public HashMap<String, Bitmap> getData_() {
		return data_;
	}

	public void setData_(HashMap<String, Bitmap> data_) {
		this.data_ = data_;
	}

	public void setData(List list) {
		if (list != null) {
			this.list = list;
			Log.v(TAG, list.toString());
		}
	}

	public static class ViewHolder {
		public MyImageView mImageView;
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
		Log.e(TAG, "position" + position);
		
		// Read before the try, so a position outside the list throws here rather than being
		// swallowed below. At position 0 the path is not used, because the list's first entry is
		// the slot for the camera cell.
		final String path = list.get(position);
		
		LogUtil.showPrint("GETvIEW :" + path);
		// Any exception during binding is caught and ignored, and convertView is returned as it
		// stands.
		try {
			ViewHolder viewHolder;

			if (convertView == null) {
				convertView = mInfater.inflate(R.layout.item_showimg_img, null);
				viewHolder = new ViewHolder();
				viewHolder.mImageView = (MyImageView) convertView
						.findViewById(R.id.iv_myimage_img);
				viewHolder.mImageView
						.setOnMeaureListener(new MyImageView.OnMeasureListener() {
							public void onMeasureSize(int width, int height) {
								mPoint.set(width, height);

							}
						});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A 720 px wide display gives 180 px square cells.
			int viewWith = displayWidth / 4;
			Log.e(TAG, viewWith + "");
			int viewHeight = viewWith;
			// 第一项为拍照入口
			if(position==0){
				ViewGroup.LayoutParams para = viewHolder.mImageView.getLayoutParams();
				Log.d(TAG, "layout height0: " + para.height);
				Log.d(TAG, "layout width0: " + para.width);
				para.height = viewHeight;
				para.width = viewWith;
				viewHolder.mImageView.setLayoutParams(para);
				viewHolder.mImageView.setImageResource(R.drawable.camera);
				// Visibility is reset because a recycled cell may have been hidden by the branch
				// below.
				viewHolder.mImageView.setVisibility(View.VISIBLE);
			}else{
				ViewGroup.LayoutParams para = viewHolder.mImageView.getLayoutParams();
				Log.d(TAG, "layout height0: " + para.height);
				Log.d(TAG, "layout width0: " + para.width);
				para.height = viewHeight;
				para.width = viewWith;
				viewHolder.mImageView.setLayoutParams(para);

				viewHolder.mImageView.setTag(path);
				
				// A path with no bitmap, or a null one, hides the cell instead of leaving a stale
				// image in the recycled view.
				if (data_.containsKey(path)&&data_.get(path)!=null) {
					viewHolder.mImageView.setImageBitmap(data_.get(path));
					viewHolder.mImageView.setVisibility(View.VISIBLE);
				} else {
						viewHolder.mImageView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}

		return convertView;
	}
}
