/*
 * Binds GoodsBean items to product list rows. Each row shows an image, name, current price with an
 * optional unit, sold count, an optional struck-through old price, and an overlay when stock is
 * zero. The image is sized from the screen width read once in the constructor. Both the image and
 * the whole row open GoodsDetailsActivity with the good's id as a string; only the row tap also
 * sends order_type 1.
 */
package com.cz.xfqc.activity.good.adapter;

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

public class GoodAdapter extends BaseAdapter {

	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private Handler handler_;
	private Display currDisplay;// 获取屏幕当前分辨率
	private int displayWidth;

	public GoodAdapter(Context context, Handler handler) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		this.handler_ = handler;
		// Casts the context to Activity, so the adapter must be built with an Activity; the width
		// is read only here.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
	}

	/**
	 * Keeps the given list by reference; null is ignored and the previous list stays.
	 */
	public void setData(List<GoodsBean> data) {
		if (data != null) {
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
		// Ids are positions, not item ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are cached in a ViewHolder stored as the row's tag and reused when the row
		// is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.good_item_good_list, null);
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_good_price_old = (TextView) convertView.findViewById(R.id.tv_good_price_old);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
			holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.iv_good_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
			holder.lay_guoqi = convertView.findViewById(R.id.lay_guoqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv_good_img.getLayoutParams();
		// The image is 38% of screen width at a 4:3 aspect. For example, 1080px gives 410 wide and
		// 307 high after int truncation.
		int with = (int) ((displayWidth) * 0.38f);
		int heigh = (int) (with * 0.75f);
		param.height = heigh;
		param.width = with;
		holder.iv_good_img.setLayoutParams(param);
		ImageUtil.show(holder.iv_good_img, data.get(position).getIcon(), R.drawable.defalut_goods);
		// An image tap opens details without order_type, unlike the row tap below.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("id", data.get(position).getId() + "");
				context.startActivity(intent);

			}
		});
		holder.tv_good_name.setText(data.get(position).getName() != null ? data.get(position).getName() : "");
		// A non-null standard is appended as a unit, so price 12 with standard "kg" shows
		// "￥12/kg".
		holder.tv_good_price.setText("￥" + data.get(position).getNow_price()
				+ ((data.get(position).getStandard() != null ? ("/" + data.get(position).getStandard()) : "")));
		holder.tv_comment_num.setText("已售" + data.get(position).getSale_num() + "件");
		// Old price is shown only when non-empty and hidden otherwise, so a recycled row does not
		// keep a stale value.
		if (!StringUtil.isNullOrEmpty(data.get(position).getOld_price())) {
			holder.tv_good_price_old.setVisibility(View.VISIBLE);
			String old = data.get(position).getOld_price();
			holder.tv_good_price_old.setText("￥"+old);
			// Strike-through is added to the paint's existing flags.
			holder.tv_good_price_old.getPaint().setFlags(holder.tv_good_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间加横线
		}else{
			holder.tv_good_price_old.setVisibility(View.GONE);
		}
		// 库存为0时显示 lay_guoqi 遮罩
		if (data.get(position).getStore_num() == 0) {
			holder.lay_guoqi.setVisibility(View.VISIBLE);
		}else{
			// Any nonzero stock, negatives included, hides the overlay. Both branches set it, so
			// recycled rows are reset.
			holder.lay_guoqi.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("id", data.get(position).getId() + "");
				// order_type 1 is sent only from the row tap.
				intent.putExtra("order_type", 1);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_good_name, tv_good_price, tv_good_number, tv_comment_num,tv_good_price_old;
		SimpleDraweeView iv_good_img;
		ImageView iv_good_checked;
		View lay_guoqi;
	}

}
