/*
 * Fills a grid of image cells for picking pictures from one folder, where each item is either a
 * file name or the marker "camera". convert sizes each cell to a quarter of the screen width and
 * sets its image. A tap sends a message to the handler: one code for the camera cell, another
 * carrying the full path mDirPath + "/" + name.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cz.xfqc.R;
import com.cz.xfqc.widget.ViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片选择的适配器
 */
public class MyAdapter extends CommonAdapter<String>
{
	/**
	 * 用户选择的图片，存储为图片的完整路径 
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();

	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;

	/**
	 * 文件夹路径  
	 */
	private String mDirPath;
	private Handler handler_;

	public MyAdapter(Context context, Handler handler, List<String> mDatas, int itemLayoutId, String dirPath)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.handler_ = handler;
		// The context must be an Activity, or this cast fails; the screen size is read only once,
		// here.
		currDisplay =((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
	}

	@Override
	public void convert(ViewHolder helper, final String item)
	{
		// 设置默认图片
		helper.setImageResource(
				R.id.iv_myimage_img, R.drawable.pictures_no);

		final ImageView mImageView = (ImageView) helper.getView(
				R.id.iv_myimage_img);
		// 设置ImageView的高度
		ViewGroup.LayoutParams para= mImageView.getLayoutParams();
		// Makes each cell a square a quarter of the display width: 1080 px gives 270 × 270.
		para.height = displayWidth/4;
		para.width = displayWidth/4;
		mImageView.setLayoutParams(para);
		//如果是"camera"，就显示照相机，否则就显示图片
		if ("camera".equals(item)) {
			mImageView.setImageResource(R.drawable.camera);
			mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = handler_.obtainMessage(910027);
					msg.sendToTarget();
				}
			});
		}else{
			helper.setImageByUrl(R.id.iv_myimage_img, mDirPath + "/" + item);
			mImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = handler_.obtainMessage(910028);
					msg.obj = mDirPath + "/" + item;
					msg.sendToTarget();
				}
			});
		}
	}
}
