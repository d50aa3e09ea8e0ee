/*
 * Supplies the image cells of the comment photo grid. Each cell is a SimpleDraweeView given a URI
 * and then passed to ImageUtil.show with a fallback drawable. Tapping any cell opens
 * ImagePagerActivity with the whole list and the tapped index. The constructor reads the default
 * display's width in pixels and stores it, converted to dp, in width.
 */
package com.cz.xfqc.activity.waimai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cz.xfqc.R;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaimaiCommentGridViewImgAdapter extends BaseAdapter {

	private List<String> images = new ArrayList<String>();// 数据源
	private LayoutInflater li;// 获取layouter对象
	private Context mContext;
	private Handler handler_;
    private Display currDisplay ;
    public int displayWidth;
    int width;

	public WaimaiCommentGridViewImgAdapter(Context c) {
		mContext = c;
		li = LayoutInflater.from(c);
		// The Context must be an Activity, since it is cast to one to reach the window manager.
		currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// Turns the pixel width into dp. For example, 1080 px at density 3.0 gives 360.
		width = px2dip(mContext, Float.parseFloat(""+displayWidth));
	}

	public List<String> getImages() {
		return images;
	}

	/**
	 * Keeps the caller's list reference; the same list is later sent to the image pager.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 关联视图和视图控件
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.common_item_image_comment, null);
			holder.iv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String imageUrl = images.get(position);
		
		String uriStr;
		if(StringUtil.isNullOrEmpty(imageUrl) || !imageUrl.contains("http://")){
			uriStr = "res://drawable-hdpi/2130838019";
		}else{
			if(imageUrl.contains("http")){
				uriStr = imageUrl;
			}else{
				uriStr = "file://" + imageUrl;
			}
		}
		Uri uri = Uri.parse(uriStr);
		holder.iv_img1.setImageURI(uri);
		// ImageUtil.show gets the raw URL and R.drawable.defalut_goods. Because it is called after
		// setImageURI, whatever it sets is applied last.
		ImageUtil.show(holder.iv_img1,imageUrl,R.drawable.defalut_goods);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 查看图片
				Intent intent = new Intent(mContext, ImagePagerActivity.class);
				// The cast requires the list to be Serializable; the comment adapter passes an
				// ArrayList.
				intent.putExtra("list", (Serializable) images);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}
	
	/**
	 * Divides by the screen density and adds 0.5 before truncating, which rounds to the nearest
	 * whole dp. For example, 100 px at density 1.5 gives 66.67 + 0.5, which truncates to 67.
	 */
	public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }  

	class ViewHolder {

		SimpleDraweeView iv_img1;
	}

}
