/*
 * Fills the cells of the goods grid inside each HomeZhuantiAdapter row with an image, name, price
 * and optional struck-through old price. The owning row passes in its own goods list and notifies
 * this adapter after refilling it. Images are sized to the column width that row sets, so the two
 * calculations must stay in step. Tapping an image opens GoodsDetailsActivity with the item id.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeZhuantiGood extends BaseAdapter { 
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private String TAG="TagAdapter";
	private Handler handler_;
	private Display currDisplay;
	private int displayWidth;
	private int displayHeight;
	/**
	 * The context must be an Activity, because it is cast to one to read the display width used
	 * for image sizing.
	 */
	public HomeZhuantiGood(Context context, final Handler handler) {
		super();
		this.context = context;
		li=LayoutInflater.from(context);
		this.data = new ArrayList<GoodsBean>();
		this.handler_=handler;
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
	}

	/**
	 * The list is stored by reference. HomeZhuantiAdapter relies on this by clearing and refilling
	 * the same list between binds.
	 */
	public void setData(List<GoodsBean> data) {
		if(data!=null)
		{
			this.data = data;
			Log.v(TAG, data.toString());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_home_good_zhuanti, null);
			holder.iv_good_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_good_img);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_good_price_old = (TextView) convertView.findViewById(R.id.tv_good_price_old);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Same arithmetic as the column width in HomeZhuantiAdapter: a 1080 px screen gives a 405
		// x 303 px image. Changing one calculation without the other misaligns the image and its
		// column.
		RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) holder.iv_good_img.getLayoutParams();
		int with1 = (int) (displayWidth * 0.75f);
		int with =with1/2;
		int heigh =(int) (with * 0.75f) ;
		imageParam.height = heigh;
		imageParam.width = with;
		holder.iv_good_img.setLayoutParams(imageParam);
		
		GoodsBean bean = data.get(position);
		// The name comes from getGood_name, not the getName used by HomeGoodAdapter. A null name
		// or price shows as empty text.
		holder.tv_good_name.setText(bean.getGood_name() != null ?bean.getGood_name() : "");
		holder.tv_good_price.setText(bean.getNow_price() != null ? ("￥" + bean.getNow_price()) : "");
		// Visibility is set in both branches because cells are recycled. Strike-through is added
		// to the paint's existing flags.
		if(!StringUtil.isNullOrEmpty(data.get(position).getOld_price()))
		{
			holder.tv_good_price_old.setVisibility(View.VISIBLE);
			String old=data.get(position).getOld_price();
			holder.tv_good_price_old.setText("￥"+ old);
			holder.tv_good_price_old.getPaint().setFlags(holder.tv_good_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		}else
		{
			holder.tv_good_price_old.setVisibility(View.GONE);
		}
		// Only the image is clickable here; the rest of the cell has no click listener.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,GoodsDetailsActivity.class);
				intent.putExtra("id", ""+data.get(position).getId());
				context.startActivity(intent);
			}
		});
		ImageUtil.show(holder.iv_good_img, data.get(position).getIcon(), R.drawable.defalut_goods);
		return convertView;
	}
	
	class ViewHolder {
		
		TextView tv_good_name;
		TextView tv_good_price;
		TextView tv_good_price_old;
		SimpleDraweeView iv_good_img;
	}

}
