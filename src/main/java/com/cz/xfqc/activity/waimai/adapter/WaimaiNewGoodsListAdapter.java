/*
 * Lists new food items two to a row. Each half shows the name, sales count, a price or an options
 * label, a struck-through old price, the shop name and a square image half the screen wide.
 * getCount halves the item count rounding up, and getView maps row p to items 2p and 2p+1, hiding
 * whichever half has no item. The type passed to the constructor picks the row background and,
 * when it is 1, turns off navigation from the name area. The cart button opens
 * WaimaiShopMainActivity with the item and its shop id; setData swaps the list without notifying
 * the view.
 */
package com.cz.xfqc.activity.waimai.adapter;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.bean.FoodBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：外卖新品列表<br>
 */
public class WaimaiNewGoodsListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	/**
	 * Built from the same context as li; getView inflates rows with this one.
	 */
	private LayoutInflater inflater;
	private List<FoodBean> data_;
	private Handler handler_;
	private String TAG = "TagAdapter";
	private Display currDisplay;
	private int displayWidth;
	/**
	 * 0 gives a white row background and any other value gives the bg colour. A value of 1 also
	 * makes taps on the name area do nothing beyond logging.
	 */
	private int type = 0;

	public WaimaiNewGoodsListAdapter(Context context, Handler handler_, int type) {
		this.context = context;
		this.li = LayoutInflater.from(context);
		this.data_ = new ArrayList<FoodBean>();
		this.handler_ = handler_;
		this.currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		this.displayWidth = currDisplay.getWidth();
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	public void setData(List<FoodBean> listbean) {
		if (listbean != null) {
			this.data_ = listbean;
			Log.v(TAG, listbean.toString());
		}
	}

	@Override
	public int getCount() {
		// Rounds up so that an odd count still gets a last row. For example, 5 items give (5 + 1)
		// / 2 = 3 rows, and the third row holds only item 4. An empty list gives 0 rows.
		return (this.data_.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return this.data_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Every view for both halves is looked up once per inflated row and cached in the holder,
		// so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.waimai_item_new_good_list,
					null);
			holder.tv_goods_name_left = (TextView) convertView
					.findViewById(R.id.tv_goods_name_left);
			holder.tv_goods_sale_left = (TextView) convertView
					.findViewById(R.id.tv_goods_sale_left);
			holder.tv_goods_price_left = (TextView) convertView
					.findViewById(R.id.tv_goods_price_left);
			holder.tv_goods_price_old_left = (TextView) convertView
					.findViewById(R.id.tv_goods_price_old_left);
			holder.tv_shop_name_left = (TextView) convertView
					.findViewById(R.id.tv_shop_name_left);
			holder.iv_img_left = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_img_left);
			holder.iv_gouwuche_left = (Button) convertView
					.findViewById(R.id.iv_gouwuche_left);
			holder.lay_name_gouwuche_left = convertView
					.findViewById(R.id.lay_name_gouwuche_left);

			holder.tv_goods_name_right = (TextView) convertView
					.findViewById(R.id.tv_goods_name_right);
			holder.tv_goods_sale_right = (TextView) convertView
					.findViewById(R.id.tv_goods_sale_right);
			holder.tv_goods_price_right = (TextView) convertView
					.findViewById(R.id.tv_goods_price_right);
			holder.iv_img_right = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_img_right);
			holder.iv_gouwuche_right = (Button) convertView
					.findViewById(R.id.iv_gouwuche_right);
			holder.lay_name_gouwuche_right = convertView
					.findViewById(R.id.lay_name_gouwuche_right);

			holder.tv_shop_name_right = (TextView) convertView
					.findViewById(R.id.tv_shop_name_right);
			holder.tv_goods_price_old_right = (TextView) convertView
					.findViewById(R.id.tv_goods_price_old_right);
			holder.main = convertView.findViewById(R.id.main);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// type is fixed at construction, so every row of one adapter gets the same background.
		if (type == 0) {
			holder.main.setBackgroundResource(R.color.white);
		} else {
			holder.main.setBackgroundResource(R.color.bg);
		}
		// The left half shows item 2p when that index exists. For example, row 2 uses item 4 on
		// the left and item 5 on the right.
		if (data_.size() > position * 2) {
			final FoodBean left = data_.get(position * 2);
			holder.tv_goods_name_left.setText(StringUtil.isNullOrEmpty(left
					.getName()) ? "" : left.getName());
			holder.tv_goods_sale_left.setText("已售:" + left.getSell_number());

			// An is_standard of 1 shows the options label at size 12 instead of a price at size
			// 17. Both branches set the size, so a reused view does not keep the other size.
			if(left.getIs_standard()==1){
				holder.tv_goods_price_left.setText("有可选规格");
				holder.tv_goods_price_left.setTextSize(12);

			}else{
				holder.tv_goods_price_left.setText("￥"+left.getPrice());
				holder.tv_goods_price_left.setTextSize(17);
			}

			holder.tv_goods_price_old_left.setText("￥" + left.getOld_price());
			// setFlags keeps the paint's existing flags and adds strike-through to them.
			holder.tv_goods_price_old_left.getPaint().setFlags(
					holder.tv_goods_price_old_left.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_shop_name_left.setText(left.getShop_name());

			holder.iv_img_left.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The cast assumes the image's parent in the item layout is a RelativeLayout. The
			// image becomes a square half the screen width, for example 540 px on a 1080 px
			// screen, and CENTER_CROP fills it.
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv_img_left
					.getLayoutParams();
			param.height = displayWidth / 2;
			param.width = displayWidth / 2;
			holder.iv_img_left.setLayoutParams(param);
			ImageUtil
					.show(
							holder.iv_img_left,
							StringUtil.getImageFirst(left
									.getIcon()), R.drawable.defalut_goods);

			// The captured final item is sent whole as the newFood extra, along with its shop id
			// as text, so the shop screen receives the item that was tapped.
			holder.iv_gouwuche_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							WaimaiShopMainActivity.class);
					intent.putExtra("newFood", left);
					intent.putExtra("id", "" + left.getShop_id());
					context.startActivity(intent);
				}
			});

			holder.lay_name_gouwuche_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					LogUtil.showPrint("good:" + data_.get(position * 2).getId());
					try {
						// With type 1 this tap only logs. Any exception thrown while starting the
						// activity is caught and dropped.
						if (type != 1) {
							Intent intent = new Intent(context,
									WaimaiShopMainActivity.class);
							intent.putExtra("id", "" + left.getShop_id());
							context.startActivity(intent);
						}
					} catch (Exception e) {
					}
				}
			});
			// Visibility is set in both branches because a reused row may have been hidden
			// earlier.
			holder.lay_name_gouwuche_left.setVisibility(View.VISIBLE);
		} else {
			holder.lay_name_gouwuche_left.setVisibility(View.GONE);
		}

		// The right half needs index 2p + 1, which is past the end on the last row when the count
		// is odd.
		if (data_.size() > position * 2 + 1) {
			final FoodBean right = data_.get(position * 2 + 1);
			holder.tv_goods_name_right.setText(StringUtil.isNullOrEmpty(right
					.getName()) ? "" : right.getName());
			holder.tv_goods_sale_right.setText("已售:" + right.getSell_number());
			if(right.getIs_standard()==1){
				holder.tv_goods_price_right.setText("有可选规格");
				holder.tv_goods_price_right.setTextSize(12);

			}else{
				holder.tv_goods_price_right.setText("￥"+right.getPrice());
				holder.tv_goods_price_right.setTextSize(17);
			}

			holder.tv_goods_price_old_right.setText("￥" + right.getOld_price());
			// ORing the same flag again on a reused view leaves the flags unchanged, so rebinding
			// never stacks effects.
			holder.tv_goods_price_old_right.getPaint().setFlags(
					holder.tv_goods_price_old_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tv_shop_name_right.setText(right.getShop_name());

			holder.iv_img_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv_img_right
					.getLayoutParams();
			param.height = displayWidth / 2;
			param.width = displayWidth / 2;
			holder.iv_img_right.setLayoutParams(param);
			ImageUtil.show(holder.iv_img_right,
					StringUtil.getImageFirst(right.getIcon()),
					R.drawable.defalut_goods);
			holder.iv_gouwuche_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							WaimaiShopMainActivity.class);
					intent.putExtra("newFood", right);
					intent.putExtra("id", "" + right.getShop_id());
					context.startActivity(intent);
				}
			});
			// Mirrors the left name-area listener for item 2p + 1, with the same type check and
			// the same caught exceptions.
			holder.lay_name_gouwuche_right
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							LogUtil.showPrint("good:"
									+ data_.get(position * 2 + 1).getId());
							try {
								if (type != 1) {
									Intent intent = new Intent(context,
											WaimaiShopMainActivity.class);
									intent.putExtra("id",
											"" + right.getShop_id());
									context.startActivity(intent);
								}
							} catch (Exception e) {
							}
						}
					});
			holder.lay_name_gouwuche_right.setVisibility(View.VISIBLE);
		} else {
			holder.lay_name_gouwuche_right.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * The left and right fields mirror each other; main is the row container that takes the
	 * background set from type.
	 */
	class ViewHolder {
		TextView tv_goods_old_price_left;

		TextView tv_goods_name_left;
		TextView tv_goods_sale_left;
		TextView tv_goods_price_left;
		TextView tv_goods_price_old_left;
		TextView tv_shop_name_left;
		SimpleDraweeView iv_img_left;
		Button iv_gouwuche_left;
		View lay_name_gouwuche_left;

		TextView tv_goods_name_right;
		TextView tv_goods_sale_right;
		TextView tv_goods_price_right;
		TextView tv_goods_price_old_right;
		TextView tv_shop_name_right;
		SimpleDraweeView iv_img_right;
		Button iv_gouwuche_right;
		View lay_name_gouwuche_right;
		View main;
	}
}
