/*
 * Lists rental listings in swipeable rows whose hidden menu asks a Handler to delete the row's
 * listing. The swipe base adapter inflates a row with generateView and binds it with fillValues.
 * fillValues stores the row position as the menu's tag, and the listener set in generateView reads
 * that tag, so a reused row acts on the listing it currently shows. setData must supply the list
 * before the adapter is asked for counts.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ChuZuSwipeAdapter extends BaseSwipeAdapter {

    DisplayImageOptions options ;
	private LayoutInflater inflater;
	private Context mContext ;
    private List<ChuZuBean> data ;
	private Handler hander_ ;
    private ImageLoader imagLoader;
    private Display currDisplay; 
    private int displayWidth; 
    /**
     * The context is cast to Activity to reach its window manager, so it must be an Activity; the
     * handler receives the delete messages.
     */
    public ChuZuSwipeAdapter(Context mContext, Handler hander ){
    	this.mContext = mContext ;
    	hander_ = hander ;
    	inflater = LayoutInflater.from(mContext);
    	currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth(); 
    	imagLoader = ImageLoader.getInstance();
    	// Shows the default goods drawable while loading, for a missing URI and on failure, and
    	// caches images in memory and on disk; RGB_565 uses two bytes per pixel instead of four.
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading( R.drawable.defalut_goods) 
		.showImageForEmptyUri( R.drawable.defalut_goods)
		.showImageOnFail( R.drawable.defalut_goods) 
		.cacheInMemory( true)
		.cacheOnDisc( true)
		.considerExifParams( false) 
		.bitmapConfig( Bitmap.Config.RGB_565)
		.imageScaleType( ImageScaleType.EXACTLY)
		.build();
    }
    public void setData(List<ChuZuBean> data) {
    	// A null list becomes an empty one so getCount returns 0; a non-null list is kept by
    	// reference rather than copied.
    	if (data!=null) {
    		this.data = data;
		}else {
			this.data = new ArrayList<ChuZuBean>();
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
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}
	
	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = inflater.inflate(R.layout.item_chuzu_my_list, null);
		final SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));

		// The position is read from the tag at click time, not captured here, because the base
		// adapter reuses this view for other positions.
		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Whether and how to delete is left to the handler; the row's swipe layout is
				// closed right after the request is sent.
				Message msg = hander_.obtainMessage( HandlerCode.TO_DELETE );
				msg.obj = data.get((Integer) arg0.getTag()) ;
				msg.sendToTarget();
				swipeLayout.close();
			}
		});

   		return v;
	}
	
	@Override
	public void fillValues(int position, View convertView) {
		ViewHolder holder = new ViewHolder() ;
		holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
		holder.tv_rant = (TextView) convertView.findViewById(R.id.tv_rant);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		convertView.setTag( holder );
		// This position tag is what the menu's click listener turns back into a listing.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		ChuZuBean tag = data.get(position);
		holder.tv_name.setText( tag.getTitle()!=null?tag.getTitle():"");
		String str1 = "" ;
		String str2 = "" ; 
		String str3 = "" ;
		// Null parts become empty strings, so house type A, no area and community C display as
		// A--C.
		str1 = tag.getHouse_type()!=null? tag.getHouse_type():""; 
		str2 = tag.getArea_name() !=null?tag.getArea_name():"";
		str3 = tag.getCommunity() !=null?tag.getCommunity():"";
		holder.tv_detail.setText(str1+"-"+str2+"-"+str3); 
		holder.tv_name.setText( tag.getTitle()!=null?tag.getTitle():"");
		holder.tv_rant.setText( tag.getRent()!=null?tag.getRent():"");
		holder.tv_time.setText( tag.getCreate_time()!=null?tag.getCreate_time():"");
		ImageLoader.getInstance().displayImage(tag.getImage1(), holder.iv_img, options );
	}
	
	class ViewHolder {
		ImageView iv_img ;
		TextView tv_name ;
		TextView tv_detail ;
		TextView tv_rant ;
		TextView tv_time ;
	}
}
