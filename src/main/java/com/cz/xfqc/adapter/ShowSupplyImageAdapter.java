/*
 * Feeds a grid of picked pictures. setData copies the paths and, when fewer than four are given,
 * appends a "1" entry that getView draws as an add-picture tile. getView sizes each tile from the
 * screen width, loads http paths with Picasso and local files through getImageBitmap, which
 * samples and crops the file to a square. Taps are posted to the Handler given at construction:
 * the add tile sends message 7999, and each picture's delete icon sends 8002 with its position.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cz.xfqc.R;
import com.cz.xfqc.widget.NativeImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowSupplyImageAdapter extends BaseAdapter{

	
private Display currDisplay;
protected LayoutInflater mInfater;
public int displayWidth;
public int displayHeight;
private Context context;
private Handler handler_;
private List<String> list = new ArrayList<String>();
private String TAG="ShowSupplyImageAdapter";
private HashMap<String, String> picMap=new HashMap<String, String>();
/**
 * The context must be an Activity, because it is cast to one to read the display size once here.
 */
public ShowSupplyImageAdapter(Context context,Handler handler){
	this.context=context;
	this.handler_=handler;
	mInfater = LayoutInflater.from(context);
	currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
	displayWidth = currDisplay.getWidth();
	displayHeight = currDisplay.getHeight();
	

}
/**
 * A null list leaves the current data as it was. picMap keys are indexes as strings, so three
 * paths give "0", "1" and "2", then "3" mapped to "1" for the add tile; with four or more paths no
 * add tile is appended.
 */
public void setData(List<String> data){
	if(data!=null){
		list.clear();
		list.addAll(data);
		for (int i = 0; i < list.size(); i++) {
			String path = list.get(i);
			picMap.put(i+"", path);
		}
		// "1" marks the trailing "add picture" slot
		if(data.size()<4){
			picMap.put(data.size()+"", "1");
			list.add("1");
		}
	}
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
			Log.e(TAG, "position" + position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInfater.inflate(R.layout.item_publish_supply_pic,
						null);
				viewHolder = new ViewHolder();
				viewHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.iv_img1);
				viewHolder.fl_bac = (FrameLayout) convertView
						.findViewById(R.id.fl_img);
			    viewHolder.iv_ok = (ImageView) convertView
						.findViewById(R.id.iv_shanchu1);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each tile is a square with side (displayWidth - 52dp)/3; on a 1080px screen at
			// density 3 that is (1080 - 156)/3 = 308px.
			FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
			params1.width = (displayWidth -  dip2px(context,52))/3;
			params1.height = (displayWidth -  dip2px(context,52))/3;
			viewHolder.mImageView.setLayoutParams(params1);
			final String path = list.get(position);
			if("1".equals(path)){
				if(list.get(position).contains("http://")==true){
					Picasso.with(context).load(list.get(position)).into(viewHolder.mImageView);
				}else{
					viewHolder.mImageView.setImageResource(R.drawable.publish_add);
				}
				viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message msg = handler_.obtainMessage(7999);
						// For the add tile, picMap's entry at this position is the "1" that
						// setData stored.
						msg.obj = picMap.get(position+"");
						msg.sendToTarget();
					}
				});
				// Views are recycled, so the delete icon is hidden here and made visible again in
				// the picture branch.
				viewHolder.iv_ok.setVisibility(View.GONE);
			}else{
				if(path.contains("http://")){
					Picasso.with(context).load(path).into(viewHolder.mImageView);
				}else{
					Bitmap bitmap = getImageBitmap(path);
					viewHolder.mImageView.setImageBitmap(bitmap);
				}
				// Clears an add-tile listener that a recycled view may still carry, so tapping a
				// picture does nothing.
				viewHolder.mImageView.setOnClickListener(null);
				viewHolder.iv_ok.setVisibility(View.VISIBLE);
				// delete button
				viewHolder.iv_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message msg = handler_.obtainMessage(8002);
						// arg1 is the index into list, so the handler can tell which picture's
						// delete icon was tapped.
						msg.arg1 = position;
						msg.sendToTarget();
					}
				});
			}
			

		return convertView;
	}

	public static class ViewHolder {
		ImageView mImageView;
		FrameLayout fl_bac;
		ImageView iv_ok;
	}
	/**
	 * Rounds to the nearest pixel: 52dp at density 3 gives 156 + 0.5, which truncates to 156.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, reads only the size, which
	 * computeScale turns into inSampleSize; the second decodes the reduced bitmap, which is then
	 * cut to at most the tile size and finally to a square.
	 */
	public Bitmap getImageBitmap(String path){
		int viewHeight =(displayWidth -  dip2px(context,52))/3;
		int viewWidth = (displayWidth -  dip2px(context,52))/3;
		
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(path, options);
		 options.inSampleSize = NativeImageLoader.computeScale(
		 options, viewWidth, viewWidth);
		 options.inJustDecodeBounds = false;
		 Bitmap mBitmap = BitmapFactory.decodeFile(path, options);	 
		 int width = mBitmap.getWidth();
		 int height = mBitmap.getHeight();
		 Bitmap b = null;
		// crop to the view size first, then to a centred square
			if (width > viewWidth && height > viewHeight) {
				// When both sides are larger than the tile, the top-left tile-sized area is kept.
				b = Bitmap.createBitmap(mBitmap, 0, 0, viewWidth, viewHeight);

			} else if (width > viewWidth) {

				b = Bitmap.createBitmap(mBitmap, (width-viewWidth)/2, 0, viewWidth, height);

			} else if (height > viewHeight) {

				b = Bitmap.createBitmap(mBitmap, 0, (height-viewWidth)/2, width, viewHeight);

			} else {
				b = mBitmap;

			}
		
			int width1 = b.getWidth();
			 int height1 = b.getHeight();
			 Bitmap b1 = null;
			 // A 400x300 bitmap becomes 300x300 starting at x = 50; equal sides return b
			 // unchanged.
			 if(width1>height1){
				 b1 = Bitmap.createBitmap(b,(width1-height1)/2,
				 0, height1, height1);
			 }else if(width1<height1){
				 b1 = Bitmap.createBitmap(b, 0, (height1-width1)/2,
				 width1, width1);
			 }else{
				 b1 = b;
			 }
		return b1;
	}
}
