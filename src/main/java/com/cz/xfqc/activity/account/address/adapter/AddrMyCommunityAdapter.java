/*
 * Feeds a GridView of community cells: one cell per CommunityBean in the list, plus one trailing
 * cell with a fixed image and the 添加社区 label. The constructor reads the screen width from the
 * hosting Activity, and getView sizes each cell image as a square a third of that width minus 20
 * px. setData swaps the backing list, and getCount reports one more position than the list holds
 * to make room for the trailing cell.
 */
package com.cz.xfqc.activity.account.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AddrMyCommunityAdapter extends BaseAdapter {
	protected LayoutInflater mInfater;
	private List<CommunityBean> list;
	private GridView mGridView;
	private Point mPoint = new Point(0, 0);

	private String TAG = "ShowImageAdapter";

	private Context context;
	private Display currDisplay;

    public int displayWidth;
    public int displayHeight;

	
	public AddrMyCommunityAdapter(Context context) {
		this.context = context;
		mInfater = LayoutInflater.from(context);
		list = new ArrayList<CommunityBean>();
		// The context is cast to Activity to reach its WindowManager, so passing any other kind of
		// Context throws ClassCastException.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth= currDisplay.getWidth();
	    displayHeight= currDisplay.getHeight();
	    viewWith = displayWidth;
	
	}

	int viewWith;

	int viewHeight;

	/**
	 * The caller's list is kept by reference rather than copied; a null argument leaves the
	 * current list in place.
	 */
	public void setData(List<CommunityBean> data) {
		if (data != null) {
			this.list = data;
			Log.v(TAG, data.toString());
		}
	}

	@Override
	public int getCount() {
		// One extra position for the add cell: an empty list still gives a count of 1, which shows
		// only that cell.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below list.size(); the trailing add cell has no bean behind it,
		// so its position would throw here.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e(TAG, "position" + position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInfater.inflate(R.layout.addr_item_my_community, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_myimage_img);
			viewHolder.ll_goods_item = (LinearLayout) convertView.findViewById(R.id.ll_goods_item);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
	
		ViewGroup.LayoutParams lParams = viewHolder.mImageView.getLayoutParams();
		// Width follows the display: on a 1080 px wide screen 1080 / 3 - 20 = 340, and the next
		// line copies it to height for a 340 x 340 square.
		lParams.width = viewWith / 3-20;
		lParams.height = lParams.width;
		Log.e(TAG, "lParams.width" + lParams.width);
		Log.e(TAG, "lParams.height" + lParams.height);
		
		viewHolder.mImageView.setLayoutParams(lParams);
		
		// the extra last cell is the "add community" entry
		if (position>=list.size()) {
			viewHolder.mImageView.setImageResource(R.drawable.baoxiu_img);
			viewHolder.name.setText("添加社区");
		} else {
			ImageUtil.show(viewHolder.mImageView, list.get(position).getImage_url(),
					R.drawable.defalut_goods);
			
			viewHolder.name.setText(list.get(position).getCommunity_name());
		}
		
	
		return convertView;
	}

	public static class ViewHolder {
		LinearLayout ll_goods_item;
		TextView name;
		public SimpleDraweeView mImageView;
	}

}
