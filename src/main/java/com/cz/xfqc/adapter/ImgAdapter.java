/*
 * Shows picked images as cells with a delete icon. setImages supplies the CropBean list and builds
 * a separate list of the non-empty image strings. The delete icon reports the row position to the
 * handler given to the constructor, so whoever handles that message does the removal. Tapping a
 * cell opens ImagePagerActivity with that string list and the row position.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.crop.CropBean;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends BaseAdapter{
	private List<String> images=new ArrayList<String>();
	private Context mContext;
	private LayoutInflater li;
	private Handler handler_;
	private Display currDisplay;
	public int displayWidth ;
	int width;
	private List<CropBean> list =new ArrayList<CropBean>();
	/**
	 * The context must be an Activity. The screen width is also kept in dp; for example, 1080 px
	 * at density 3.0 gives 360.
	 */
	public ImgAdapter(Context c,Handler handler) {
		super();
		mContext = c;
		li = LayoutInflater.from(c);
		handler_ = handler;
		currDisplay = ((Activity) c).getWindowManager().getDefaultDisplay();
		this.displayWidth = currDisplay.getWidth();
		width = px2dip(mContext,Float.parseFloat(displayWidth+""));
	}
	
	/**
	 * The list must not be null, because it is iterated directly. It is kept by reference, and
	 * images is rebuilt from scratch on each call, skipping beans whose image is null or empty.
	 */
	public void setImages(List<CropBean> list) {
		this.list=list;
		images.clear();
		for(int i=0;i<list.size();i++)
		{
			if(!StringUtil.isNullOrEmpty(list.get(i).getImage()))
			{
				images.add(list.get(i).getImage());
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
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView = li.inflate(R.layout.item_picture, null);
			holder.iv_shanchu1=(ImageView)convertView.findViewById(R.id.iv_shanchu1);			
			holder.iv_img1=(SimpleDraweeView)convertView.findViewById(R.id.iv_img1);	
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		String map=list.get(position).getImage();
		
			holder.iv_shanchu1.setVisibility(View.VISIBLE);

			String uriStr="res://drawable-hdpi/2130838019";
			
			if(!StringUtil.isNullOrEmpty(map))
			{
				if(map.contains("http"))
				{
					uriStr=map;
				}else
				{
					uriStr="file://"+map;
				}				
			}
			Uri uri=Uri.parse(uriStr);
			holder.iv_img1.setImageURI(uri);
			
		// 删除图片：把位置发给 handler 处理
		holder.iv_shanchu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends message 8001 with the row position in obj; this adapter does not change
				// its list itself.
				Message msg=handler_.obtainMessage(8001);
				msg.obj=position;
				msg.sendToTarget();
			
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				Intent intent=new Intent(mContext,ImagePagerActivity.class);
				// The cast works because images is an ArrayList, which is Serializable, so it can
				// go into the Intent.
				intent.putExtra("list", (Serializable)images);
				intent.putExtra("position",position);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		ImageView iv_shanchu1;
		public SimpleDraweeView iv_img1;
	}

	/**
	 * Converts pixels to dp by dividing by the screen density; adding 0.5 before truncating rounds
	 * to the nearest whole dp, so 1080 px at density 3.0 gives 360.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
