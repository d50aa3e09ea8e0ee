/*
 * Binds group-buy GoodsBean items to rows with an image, name, group size, portion standard,
 * current price and struck-through old price. Tapping a row opens GoodsDetailsActivity with the
 * good's id as a string. The labels bound with a fallback are set in both branches, so a recycled
 * row does not show a previous item's text. The image is sized from the screen width read once in
 * the constructor.
 */
package com.cz.xfqc.activity.good.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class GroupGoodlistAdapter extends BaseAdapter {

	private String TAG = "ConvenienceListAdapter";
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private Display currDisplay;// 获取屏幕当前分辨率
	private int displayWidth;

	public GroupGoodlistAdapter(Context context) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		// Casts the context to Activity, so the adapter must be built with an Activity; the width
		// is read only here.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
		
	}

	/**
	 * Keeps the given list by reference; null is ignored and the previous list stays.
	 */
	public void setData(List<GoodsBean> list) {
		if (list != null) {
			this.data = list;
			Log.v(TAG, list.toString());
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
			convertView = li.inflate(R.layout.good_item_group_good_list, null);
			holder.tv_group_goods_name = (TextView) convertView.findViewById(R.id.tv_group_goods_name);
			holder.tv_group_good_num_people = (TextView) convertView.findViewById(R.id.tv_group_good_num_people);
			holder.tv_group_good_jige = (TextView) convertView.findViewById(R.id.tv_group_good_jige);
			holder.tv_group_good_new_price = (TextView) convertView.findViewById(R.id.tv_group_good_new_price);
			holder.tv_group_good_old_price = (TextView) convertView.findViewById(R.id.tv_group_good_old_price);
			holder.tv_to_group_goods = (TextView) convertView.findViewById(R.id.tv_to_group_goods);
			holder.iv_group_goods_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_group_goods_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv_group_goods_img.getLayoutParams();
		// The image is 30% of screen width at a 4:3 aspect. For example, 1080px gives 324 wide and
		// 243 high.
		int with = (int) ((displayWidth) * 0.3f);
		int heigh = (int) (with*0.75f);
		param.height = heigh;
		param.width = with;
		holder.iv_group_goods_img.setLayoutParams(param);
		ImageUtil.show(holder.iv_group_goods_img, data.get(position).getIcon(), R.drawable.defalut_goods);
		if (!StringUtil.isNullOrEmpty(data.get(position).getName()))
			holder.tv_group_goods_name.setText(data.get(position).getName());
		else
			holder.tv_group_goods_name.setText("");
		// Group size is the person count followed by "人团购", with no empty fallback.
		holder.tv_group_good_num_people.setText(data.get(position).getPerson()+"人团购");
		
		// Only null is checked here. An empty standard still shows "个/份" on its own.
		if (data.get(position).getStandard() != null) 
			holder.tv_group_good_jige.setText(data.get(position).getStandard()+"个/份");
		else
			holder.tv_group_good_jige.setText("");
		// Prices use isNullOrEmpty, unlike standard, so an empty price shows nothing rather than a
		// bare "￥".
		if (!StringUtil.isNullOrEmpty(data.get(position).getNow_price())) 
			holder.tv_group_good_new_price.setText("￥"+data.get(position).getNow_price());
		else
			holder.tv_group_good_new_price.setText("");
		if (!StringUtil.isNullOrEmpty(data.get(position).getOld_price())) {
			holder.tv_group_good_old_price.setText("￥"+data.get(position).getOld_price());
			// Strike-through is added to the paint's existing flags.
			holder.tv_group_good_old_price.getPaint().setFlags(holder.tv_group_good_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间加横线
		} else {
			// An empty old price clears the text. The strike-through flag set on an earlier bind
			// stays on the paint, but with no text nothing is drawn.
			holder.tv_group_good_old_price.setText("");
		}
		
		// A row tap sends only the id, without order_type.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,GoodsDetailsActivity.class);
				intent.putExtra("id", data.get(position).getId()+"");
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_group_goods_name,tv_group_good_num_people,tv_group_good_jige,tv_group_good_new_price;
		TextView tv_group_good_old_price,tv_to_group_goods;
		SimpleDraweeView iv_group_goods_img;
	}

}
