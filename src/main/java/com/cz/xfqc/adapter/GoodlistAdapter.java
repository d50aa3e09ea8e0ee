/*
 * Binds a list of GoodsBean items to rows of item_good_list, and turns taps on a row into
 * navigation or a purchase popup. setData swaps in the list that getCount, getItem and getView
 * read by position. getView fills a recycled row through its ViewHolder and attaches new click
 * listeners that capture that position. Images come from the shared Universal Image Loader
 * instance, using one set of display options built in the constructor. The type string decides
 * whether rows show their check icon, and the handler and anchor view are only handed on to the
 * spec popup.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.popwin.GoodsStandardPopupWindow;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GoodlistAdapter extends BaseAdapter{
	private String TAG = "TagAdapter";
	private Context context;
	private List<GoodsBean> data;
	/**
	 * Compared with "1" in getView: "1" hides the check icon, and any other value, null included,
	 * shows it.
	 */
	private String type_;
	private Handler handler_;
	/**
	 * Anchor view for the spec popup, which is shown at its bottom center.
	 */
	private View mainView;
	private ImageLoader imagLoader;
	private LayoutInflater li;
	DisplayImageOptions options;
	public GoodlistAdapter(Context context, String type, Handler handler,View view) {
		this.context=context;
		type_  = type;
		li= LayoutInflater.from(context);
		this.data = new ArrayList<GoodsBean>();
		handler_ = handler;
		imagLoader = ImageLoader.getInstance();
		mainView = view;
		// Loading, an empty URI and failure all show defalut_goods; RGB_565 stores 2 bytes per
		// pixel instead of 4, and images are cached both in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later edits to that list are
	 * what the adapter reads. A null argument is ignored and the old list stays; this method does
	 * not call notifyDataSetChanged.
	 */
	public void setData(List<GoodsBean> data){
		if (data!=null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	/**
	 * @return the type
	 */
	public String getType_() {
		return type_;
	}
	/**
	 * @param type_ the type to set
	 */
	public void setType_(String type_) {
		this.type_ = type_;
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
		// The row position doubles as the id, so an id follows the position and not the item when
		// the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The first use of a row inflates the layout and caches its child views in a ViewHolder
		// tag; recycled rows reuse that tag. Every field below must therefore be set on each call,
		// or it keeps the previous item's value.
		if(convertView == null)
		{
			holder=new ViewHolder();
			convertView = li.inflate(R.layout.item_good_list, null);
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_good_price_old = (TextView) convertView.findViewById(R.id.tv_good_price_old);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
			holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.iv_good_img = (ImageView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_status = (ImageView) convertView.findViewById(R.id.goods_status_imv);
			holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if ("1".equals(type_)) {
			holder.iv_good_checked.setVisibility(View.GONE);
		}else {
			holder.iv_good_checked.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on each bind so the captured position matches the item now shown
		// in this row.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("id", new StringBuilder(String.valueOf(data.get(position).getId())).toString());
				context.startActivity(intent);
			}
		});

		imagLoader.displayImage(data.get(position).getIcon(), holder.iv_good_img,options);
		holder.tv_good_name.setText(data.get(position).getName());
		// Appends the unit when a standard is present: now_price 12.5 with standard "kg" gives
		// "￥12.5/kg", and a null standard gives just "￥12.5".
		holder.tv_good_price.setText("￥"+data.get(position).getNow_price()+(data.get(position).getStandard()!=null?"/"+data.get(position).getStandard():""));

		// Prints the count followed by "人评价"; the "0人评价" branch runs only when the count's text
		// form is null or empty.
		if(!StringUtil.isNullOrEmpty(new StringBuilder(String.valueOf(data.get(position).getDis_count())).toString())){
			holder.tv_comment_num.setText(new StringBuilder(String.valueOf(data.get(position).getDis_count())).append("人评价").toString());
		}else{
			holder.tv_comment_num.setText("0人评价");
		}
		if (!StringUtil.isNullOrEmpty(data.get(position).getOld_price())) {// 有原价
			holder.tv_good_price_old.setVisibility(View.VISIBLE);
			String old = data.get(position).getOld_price();
			holder.tv_good_price_old.setText("￥"+old);
			// OR keeps the paint's existing flags and adds strikethrough to them.
			holder.tv_good_price_old.getPaint().setFlags(holder.tv_good_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
		}else{
			holder.tv_good_price_old.setVisibility(View.GONE);
		}

		//            0，没有图标
		//            1，新品
		//            2，热销
		//            3，推荐
		//            4，特价
		if (data.get(position).getTag()==0) {
			holder.iv_good_status.setVisibility(View.GONE);
		}else{
			holder.iv_good_status.setVisibility(View.VISIBLE);
			// A tag above 4 leaves the badge visible with whatever image this row held before.
			if (1 == data.get(position).getTag()) {
				holder.iv_good_status.setImageResource(R.drawable.good_new);
			}else if (2 == data.get(position).getTag()) {
				holder.iv_good_status.setImageResource(R.drawable.good_rexiao);
			}else if (3 == data.get(position).getTag()) {
				holder.iv_good_status.setImageResource(R.drawable.good_tuijian);
			}else if (4 == data.get(position).getTag()) {
				holder.iv_good_status.setImageResource(R.drawable.good_tejia);
			}
		}
		// 商品购物车购物车
		holder.tv_good_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to login and does not see the popup.
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
				}else{
					data.get(position).getGood_number();
					GoodsStandardPopupWindow pop;
					// The cast requires the adapter's context to be an Activity; the popup
					// receives the handler and the tapped item.
					pop = new GoodsStandardPopupWindow((Activity) context, handler_,data.get(position),0);
					pop.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
					pop.update();
				}
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap anywhere on the row opens the same details screen as a tap on the image,
				// passing the item id as a string extra named "id".
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("id", new StringBuilder(String.valueOf(data.get(position).getId())).toString());
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	class ViewHolder{
		TextView tv_good_name,tv_good_price_old,tv_good_price,tv_good_number,tv_comment_num;
		ImageView iv_good_img,iv_good_status,iv_good_checked;
	}
}
