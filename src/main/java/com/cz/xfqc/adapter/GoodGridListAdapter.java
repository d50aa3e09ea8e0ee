/*
 * Shows goods two to a row, with row p showing the goods at indexes 2p and 2p+1 and hiding
 * whichever half has no goods. Each half shows name, sales count, current price and a
 * struck-through old price, and loads the icon at half the screen width tall. The cart icon opens
 * a spec popup anchored to mainView for logged-in users, or the login screen otherwise. Tapping
 * the name area opens GoodsDetailsActivity with the goods id. Listeners are set anew on every
 * bind, so a recycled row acts on the goods it shows.
 */
package com.cz.xfqc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.popwin.GoodsStandardPopupWindow;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GoodGridListAdapter extends BaseAdapter {

	private String TAG = "TagAdapter" ;

	DisplayImageOptions options ;
	/**
	 * Starts empty and is replaced only by a non-null list from setData.
	 */
	private List<GoodsBean> data_ ;
	private LayoutInflater li;
	private Context context ;
	private Handler handler_;
	private ImageLoader imagLoader;
	/**
	 * 商品规格popwindow依赖的视图
	 */
	private View mainView;
	private String type_ ;

	private Display currDisplay;
	/**
	 * Screen width in pixels at construction; each goods image is made half this tall.
	 */
	private int displayWidth;
	private LayoutInflater inflater ;
	public GoodGridListAdapter(Context context,String type,Handler handler,View mainView){
		super();
		this.context = context ;
		this.type_ = type ;
		this.li = LayoutInflater.from(context);
		this.data_ = new ArrayList<GoodsBean>();
		this.handler_ = handler ;
		imagLoader = ImageLoader.getInstance();
		this.mainView=mainView;
		// The cast means the context must be an Activity; the same Activity later hosts the spec
		// popup and starts the details screen.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		inflater = LayoutInflater.from(context);
		// Default goods drawable while loading, for a missing URL and on failure, with memory and
		// disk caching.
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
	public void setData(List<GoodsBean> list) {
		// A null list is ignored and the old goods stay; a non-null list is kept by reference and
		// logged.
		if (list!= null) {
			this.data_ = list ;
			Log.v(TAG, list.toString());
		}
	}
	public String getType_() {
		return type_;
	}
	public void setType_(String type_) {
		this.type_ = type_;
	}
	/**
	 * This counts rows, two items per row. With 5 items, rows 0–2 show goods, and row 2 hides its
	 * right half because its index is out of range.
	 */
	@Override
	public int getCount() {
		return (data_.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return data_.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * 展示数据--2item-1row list view
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		// Both halves' views are looked up once per inflated row and kept in the holder tag for
		// recycling.
		if (convertView == null ) {
			holder = new ViewHolder();
			convertView = inflater.inflate( R.layout.item_goods_view_pager, null);

			holder.tv_goods_name_left = (TextView) convertView.findViewById( R.id.tv_goods_name_left);
			holder.tv_goods_sale_left = (TextView) convertView.findViewById( R.id.tv_goods_sale_left);
			holder.tv_goods_price_left = (TextView) convertView.findViewById( R.id.tv_goods_price_left);
			holder.tv_goods_price_old_left = (TextView) convertView.findViewById( R.id.tv_goods_price_old_left);
			holder.iv_img_left = (ImageView) convertView.findViewById( R.id.iv_img_left);
			holder.iv_gouwuche_left = (ImageView) convertView.findViewById( R.id.iv_gouwuche_left);
			holder.lay_name_gouwuche_left=convertView.findViewById(R.id.lay_name_gouwuche_left);

			holder.tv_goods_name_right = (TextView) convertView.findViewById( R.id.tv_goods_name_right);
			holder.tv_goods_sale_right = (TextView) convertView.findViewById( R.id.tv_goods_sale_right);
			holder.tv_goods_price_right = (TextView) convertView.findViewById( R.id.tv_goods_price_right);
			holder.tv_goods_price_old_right = (TextView) convertView.findViewById( R.id.tv_goods_price_old_right);
			holder.iv_img_right = (ImageView) convertView.findViewById( R.id.iv_img_right);
			holder.iv_gouwuche_right = (ImageView) convertView.findViewById( R.id.iv_gouwuche_right);
			holder.lay_name_gouwuche_right=convertView.findViewById(R.id.lay_name_gouwuche_right);
			convertView.setTag( holder );
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsBean left;
		// For row 1 with 3 goods, index 2 exists so the left half shows goods 2, while the right
		// half needs index 3 and is hidden.
		if(data_.size()>position*2) {
			left = data_.get(position*2);
			holder.tv_goods_name_left.setText( StringUtil.isNullOrEmpty( left.getName() ) ? "" : left.getName() );
			holder.tv_goods_sale_left.setText("已售:" + left.getSale_num() + "笔");
			holder.tv_goods_price_left.setText("￥" + left.getNow_price() ) ;
			holder.tv_goods_price_old_left.setText("￥" + left.getOld_price());
			// OR-ing the strike-through flag keeps the paint's other flags, and repeating it on a
			// recycled row changes nothing.
			holder.tv_goods_price_old_left.getPaint().setFlags(holder.tv_goods_price_old_left.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The listener captures the goods bound now and is replaced on every bind, so a reused
			// row never opens the popup for an item it no longer shows.
			holder.iv_gouwuche_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logged-in users get the spec popup at the bottom centre of mainView; others
					// are sent to login instead.
					if (UserUtil.isLogin(context)) {
						GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow((Activity) context, null, left, 0);
						pop.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						pop.update();
					} else {
						UserUtil.jumpToLogin(context);
					}
				}
			});
			//根据显示屏宽度动态设置图片高度
			holder.iv_img_left.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.iv_img_left.getLayoutParams();
			// On a 1080-pixel-wide screen the image is 540 pixels tall; CENTER_CROP fills that box
			// and trims the overflow.
			param.height=displayWidth/2;
			param.height=displayWidth/2;
			holder.iv_img_left.setLayoutParams(param);

			// These per-bind options match the field's except that disk caching is off, so icons
			// loaded here are cached only in memory.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading( R.drawable.defalut_goods)
					.showImageForEmptyUri( R.drawable.defalut_goods)
					.showImageOnFail( R.drawable.defalut_goods)
					.cacheInMemory( true)
					.cacheOnDisc( false)
					.considerExifParams( false)
					.bitmapConfig( Bitmap.Config.RGB_565)
					.imageScaleType( ImageScaleType.EXACTLY)
					.build();
			ImageLoader.getInstance().displayImage(left.getIcon(),holder.iv_img_left,options);
			holder.lay_name_gouwuche_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LogUtil.showPrint("good:"+data_.get(position*2).getId());
					// Any exception while building or starting the details intent is caught and
					// dropped, so a failed launch leaves the list as it was.
					try {
						Intent intent = new Intent(context, GoodsDetailsActivity.class);
						Bundle bundle = new Bundle();
						// The details screen receives only the goods id, under the key id.
						bundle.putString("id", left.getId());
						intent.putExtras(bundle);
						context.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
			// Set visible explicitly because a recycled row may have had this half hidden for a
			// shorter list.
			holder.lay_name_gouwuche_left.setVisibility(View.VISIBLE);
		}else{
			// Only this container's visibility changes; the other left-hand views are not touched
			// here.
			holder.lay_name_gouwuche_left.setVisibility(View.GONE);
		}

		final GoodsBean right;
		// The right half needs the odd index 2p+1; with an odd item count the last row fails this
		// test.
		if(data_.size()>(position*2+1)) {
			right=data_.get(position*2+1);
			holder.tv_goods_name_right.setText( StringUtil.isNullOrEmpty( right.getName() ) ? "" : right.getName() );
			holder.tv_goods_sale_right.setText("已售" + right.getSale_num() + "笔");
			holder.tv_goods_price_right.setText("￥" + right.getNow_price() ) ;
			holder.tv_goods_price_old_right.setText("￥" + right.getOld_price());
			holder.tv_goods_price_old_right.getPaint().setFlags(holder.tv_goods_price_old_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// As on the left, the captured right goods decide which item the cart popup opens.
			holder.iv_gouwuche_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserUtil.isLogin(context)) {
						GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow((Activity) context, null, right, 0);
						pop.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						pop.update();
					} else {
						UserUtil.jumpToLogin(context);
					}
				}
			});
			//根据显示屏宽度动态设置图片高度
			holder.iv_img_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.iv_img_right.getLayoutParams();
			// Same half-screen-width height as the left image, so both images in a row line up.
			param.height=displayWidth/2;
			param.height=displayWidth/2;
			holder.iv_img_right.setLayoutParams(param);

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading( R.drawable.defalut_goods)
					.showImageForEmptyUri( R.drawable.defalut_goods)
					.showImageOnFail( R.drawable.defalut_goods)
					.cacheInMemory( true)
					.cacheOnDisc( false)
					.considerExifParams( false)
					.bitmapConfig( Bitmap.Config.RGB_565)
					.imageScaleType( ImageScaleType.EXACTLY)
					.build();
			ImageLoader.getInstance().displayImage(right.getIcon(),holder.iv_img_right,options);
			// Opens details for the right goods, passing its id under the key id; failures are
			// swallowed as on the left.
			holder.lay_name_gouwuche_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LogUtil.showPrint("good:"+data_.get(position*2+1).getId());
					try {
						Intent intent = new Intent(context, GoodsDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", right.getId());
						intent.putExtras(bundle);
						context.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
			// Reset to visible for recycled rows, matching the left half.
			holder.lay_name_gouwuche_right.setVisibility(View.VISIBLE);
		} else {
			// Hidden on the last row when the goods count is odd.
			holder.lay_name_gouwuche_right.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * One holder per inflated row caches both halves' views so rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView iv_img_left ;
		TextView tv_goods_name_left;
		TextView tv_goods_sale_left;
		TextView tv_goods_price_old_left;
		TextView tv_goods_price_left ;
		ImageView iv_gouwuche_left ;
		private View lay_name_gouwuche_left;

		ImageView iv_img_right ;
		TextView tv_goods_name_right;
		TextView tv_goods_sale_right;
		TextView tv_goods_price_old_right;
		TextView tv_goods_price_right ;
		ImageView iv_gouwuche_right ;
		private View lay_name_gouwuche_right;
	}


}
