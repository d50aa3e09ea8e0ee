/*
 * Shows one row per photo folder, with the folder name, its image count and a square thumbnail of
 * its top image. getView tags each thumbnail view with the image path, then asks NativeImageLoader
 * for that path. A bitmap returned at once is shown directly; otherwise the callback later finds
 * the view by that tag in the ListView and sets a center-cropped square. mPoint is shared by all
 * rows, holds the last size any thumbnail view reported while measuring, and is passed to the
 * loader.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.PhotosBean;
import com.cz.xfqc.widget.MyImageView;
import com.cz.xfqc.widget.NativeImageLoader;

import java.util.HashMap;
import java.util.List;

public class ImgListAdapter extends BaseAdapter {
	private String TAG = "ListAdapter";
	private Context context_;
	private LayoutInflater li;
	private List<PhotosBean> list;
	private ListView listView;
	/**
	 * Stays 0×0 until a thumbnail view has been measured.
	 */
	private Point mPoint = new Point(0,0);
	private HashMap<String, Bitmap> data_;
	
	public ImgListAdapter(Context context, List<PhotosBean> data, ListView listView) {
		this.context_=context;
		list = data;
		this.listView = listView;
		li= LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotosBean item = list.get(position);
		final String path = item.getTopImagePath();
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder=new ViewHolder();
			convertView = li.inflate(R.layout.item_pulishimg_list, null);
			holder.tv_img_count = (TextView) convertView.findViewById(R.id.tv_img_count);
			holder.tv_img_name = (TextView) convertView.findViewById(R.id.tv_img_name);
			holder.iv_img_zhaopian = (MyImageView) convertView.findViewById(R.id.iv_img_zhaopian);
			holder.iv_img_zhaopian.setOnMeaureListener(new MyImageView.OnMeasureListener() {
				
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
			// Puts the default image back so a recycled row doesn't keep the previous folder's
			// thumbnail while the new one loads.
			holder.iv_img_zhaopian.setImageResource(R.drawable.defalut_goods);
		}
		Log.v(TAG, "---------" + list.get(position).toString());
		holder.tv_img_name.setText(item.getFolderName());
		holder.tv_img_count.setText("("+Integer.toString(item.getImageCounts())+")");

		// The tag must be set before loading, because the callback locates this view with
		// findViewWithTag(path). If the row has since been rebound to another path, the lookup
		// misses and the late bitmap is not shown.
		holder.iv_img_zhaopian.setTag(path);
		Bitmap bitmap = getImageResource(path);
		if(bitmap!=null){
		holder.iv_img_zhaopian.setImageBitmap(bitmap); 
		}else{
			holder.iv_img_zhaopian.setImageResource(R.drawable.defalut_goods);
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv_img_name,tv_img_count;
		MyImageView iv_img_zhaopian;
	}

	//获取文件夹首图
	public Bitmap getImageResource(String filePath){
		Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(filePath, mPoint, new NativeImageLoader.NativeImageCallBack() {

			@Override
			public void onImageLoader(Bitmap bitmap, String path) {
				ImageView mImageView = (ImageView)listView.findViewWithTag(path);
				if(bitmap != null && mImageView != null){
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// Crops the centered square from the longer side: 400×300 gives an x offset of
					// (400-300)/2 = 50 and a 300×300 bitmap.
					if (width>height) {
						Bitmap b1 = Bitmap.createBitmap(bitmap, (width-height)/2, 0, height, height);
						mImageView.setImageBitmap(b1);
					}else if (width<height) {
						Bitmap b1 = Bitmap.createBitmap(bitmap, 0, (height-width)/2, width, width);
						mImageView.setImageBitmap(b1);
					}else{
						mImageView.setImageBitmap(bitmap);
					}

				}
			}
		});
		return bitmap;
	}
}
