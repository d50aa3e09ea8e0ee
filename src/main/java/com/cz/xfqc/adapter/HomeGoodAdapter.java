/*
 * Binds a list of GoodsBean items to home-page product cells. Each cell shows the name,
 * description, current price with an optional unit, sold count, an optional struck-through old
 * price, an image sized from the screen width, and a lay_guoqi view shown when stock is not
 * positive. setData swaps the list without redrawing, so the caller must notify the adapter
 * afterwards. Tapping the image or the cell opens GoodsDetailsActivity with the item id as a
 * string extra.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressWarnings("deprecation")
public class HomeGoodAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private String TAG="TagAdapter";
	private Handler handler_;
	private Display currDisplay;
	private int displayWidth;
	private int displayHeight;
	/**
	 * The context must be an Activity, since it is cast to one to reach the window manager; any
	 * other Context throws ClassCastException. Screen width is measured once here, so every later
	 * bind uses this value.
	 */
	public HomeGoodAdapter(Context context,final Handler handler) {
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
	 * A null list is ignored and the previous one kept. A non-null list is stored by reference, so
	 * later changes the caller makes to it show up on the next redraw.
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
		// The row position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are inflated only when there is no recycled cell; their lookups are cached in the
		// holder kept in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_home_good, null);
			
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_good_desc = (TextView) convertView.findViewById(R.id.tv_good_desc);
			holder.tv_good_price_old = (TextView) convertView.findViewById(R.id.tv_good_price_old);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_kucun = (TextView) convertView.findViewById(R.id.tv_kucun);
			holder.iv_good_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
			holder.lay_info = (LinearLayout) convertView.findViewById(R.id.lay_info);
			holder.lay_guoqi = convertView.findViewById(R.id.lay_guoqi);
			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null name or description becomes an empty string, so a recycled cell never keeps the
		// previous item's text.
		holder.tv_good_name.setText(data.get(position).getName()!=null?data.get(position).getName():"");
		holder.tv_good_desc.setText(data.get(position).getDesc()!=null?data.get(position).getDesc():"");
		// The unit is appended only when getStandard is non-null; for example, now_price "12.5"
		// with standard "kg" gives "￥12.5/kg", and a null standard gives "￥12.5".
		holder.tv_good_price.setText("￥"+ data.get(position).getNow_price()+(data.get(position).getStandard()!=null?"/"+data.get(position).getStandard():""));
		holder.tv_kucun.setText("已售"+data.get(position).getSale_num()+"件");
		
		// Visibility is set in both branches because cells are recycled and may still carry the
		// previous item's state.
		if(!StringUtil.isNullOrEmpty(data.get(position).getOld_price()))
		{
			holder.tv_good_price_old.setVisibility(View.VISIBLE);
			String old=data.get(position).getOld_price();
			holder.tv_good_price_old.setText("￥"+ old);
			// Strike-through is added to the paint's existing flags.
			holder.tv_good_price_old.getPaint().setFlags(holder.tv_good_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		}else
		{
			holder.tv_good_price_old.setVisibility(View.GONE);
		}
		
		// 商品图片比例 4:3
		RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) holder.iv_good_img.getLayoutParams();
		// The image is 60% of the screen width; for example, a 1080 px screen gives 648 x 486 px.
		int with = (int) (displayWidth * 0.6f);
		int heigh = (int) (with * 0.75f);
		imageParam.height = heigh;
		imageParam.width = with;
		holder.iv_good_img.setLayoutParams(imageParam);
		
		// Listeners are set on every bind so the captured position always belongs to the item
		// currently shown.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,GoodsDetailsActivity.class);
				intent.putExtra("id", ""+data.get(position).getId());
				context.startActivity(intent);
			}
		});
		ImageUtil.show(holder.iv_good_img, data.get(position).getIcon(), R.drawable.defalut_goods);
		
		
		// The info block takes the same width as the image so the text lines up under it. This
		// cast needs lay_info's parent to be a LinearLayout.
		LinearLayout.LayoutParams layParam =(LinearLayout.LayoutParams)holder.lay_info.getLayoutParams();
		layParam.width=with;
		holder.lay_info.setLayoutParams(layParam);
		
		// A store_num of zero or less shows lay_guoqi; any positive count hides it again on
		// recycled cells.
		if(data.get(position).getStore_num() > 0)
		{
			holder.lay_guoqi.setVisibility(View.GONE);
		}else
		{
			holder.lay_guoqi.setVisibility(View.VISIBLE);
		}
		

		// The whole cell leads to the same detail screen as the image.
		convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(context,GoodsDetailsActivity.class);
				intent.putExtra("id", ""+data.get(position).getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the cell's child views so findViewById runs only once per inflated cell.
	 */
	class ViewHolder {
		TextView tv_good_name;
		TextView tv_good_desc;
		TextView tv_good_price;
		TextView tv_good_price_old;
		TextView tv_kucun;
		ImageView iv_good_checked;
		SimpleDraweeView iv_good_img;
		LinearLayout lay_info;
		View lay_guoqi;	
	}

}
