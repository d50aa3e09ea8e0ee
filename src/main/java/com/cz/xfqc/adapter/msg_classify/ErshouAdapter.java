/*
 * Shows second-hand listings, one row each with picture, title, area, price and posting time, and
 * opens the listing's detail screen on tap. The caller hands its list to setData and refreshes the
 * view. getView creates a row and its holder once; on reuse it reads the holder back from the view
 * tag and rebinds every field. Missing text fields are shown as empty strings, so no row keeps
 * text from the item it showed before.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.msg_classify.ErShouDetailActivity;
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 	二手市场 列表
 */
public class ErshouAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Never null: it starts empty, and setData replaces null with a fresh empty list, so getCount
	 * needs no null check.
	 */
	private List<ErshouBean> data = new ArrayList<>();

	private LayoutInflater inflater;

	public ErshouAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the caller's list by reference. Null becomes an empty list. Call
	 * notifyDataSetChanged afterwards.
	 */
	public void setData(List<ErshouBean> data) {
		if (data != null) {
			this.data = data;
		} else {
			this.data = new ArrayList<>();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mc_item_ershou_list, null);
			holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.tv_rant = (TextView) convertView.findViewById(R.id.tv_rant);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture it.
		final ErshouBean tag = data.get(position);
		holder.tv_name.setText(tag.getTitle() != null ? tag.getTitle() : "");
		holder.tv_detail.setText(tag.getArea_name() != null ? tag.getArea_name() : "");
		// The price is shown as given after a ￥ sign; a null price shows ￥0, and "12.5" shows
		// ￥12.5 with no rounding or padding.
		holder.tv_rant.setText("￥" + (tag.getPrice() != null ? tag.getPrice() : "0"));
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		// Passes the first image field with defalut_goods as the fallback drawable.
		ImageUtil.show(holder.iv_img, tag.getImage1(), R.drawable.defalut_goods);
		// Set again on every bind, so a recycled row opens the item it now shows. The id travels
		// as a string extra under "id".
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ErShouDetailActivity.class);
				intent.putExtra("id", tag.getId() + "");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
		TextView tv_name;
		TextView tv_detail;
		TextView tv_rant;
		TextView tv_time;
	}
}
