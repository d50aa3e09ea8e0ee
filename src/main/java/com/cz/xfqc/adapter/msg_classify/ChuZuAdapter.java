/*
 * Binds a list of listing beans to rows that show an image, title, a combined house type, area and
 * community line, rent and creation time, and opens ChuzuDetailActivity for the tapped listing.
 * The constructor casts its context to Activity to read the display, so an Activity must be
 * passed. The list comes from setData, which must run before the list view asks for a count.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.msg_classify.ChuzuDetailActivity;
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 	房产-出租
 */
public class ChuZuAdapter extends BaseAdapter {

	private Context mContext;

	private List<ChuZuBean> data;

	private LayoutInflater inflater;

	private Display currDisplay;
	private int displayWidth;

	public ChuZuAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// The cast throws ClassCastException if a non-Activity context is passed.
		currDisplay = ((Activity)mContext).getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
	}

	/**
	 * A null argument is replaced by an empty list, so getCount returns 0 instead of failing.
	 */
	public void setData(List<ChuZuBean> data) {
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
		// The ViewHolder is created and tagged only on first inflation; recycled rows get it back
		// from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mc_item_chuzu_list, null);
			holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.tv_rant = (TextView) convertView.findViewById(R.id.tv_rant);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final ChuZuBean tag = data.get(position);
		// Each part falls back to an empty string, so a missing part leaves its slot blank but
		// keeps both dashes: house type "A", null area and community "C" give "A--C".
		String house_Type = "";
		if(tag.getHouse_type() != null){
			house_Type = tag.getHouse_type();
		}
		String area = "";
		if(tag.getArea_name() != null){
			area = tag.getArea_name();
		}
		String community = "";
		if(tag.getCommunity() != null){
			community = tag.getCommunity();
		}
		holder.tv_detail.setText(house_Type + "-" + area + "-" + community);
		holder.tv_name.setText(tag.getTitle() != null ? tag.getTitle() : "");
		holder.tv_rant.setText(tag.getRent() != null ? tag.getRent() : "");
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		ImageUtil.show(holder.iv_img, tag.getImage1(), R.drawable.defalut_goods);
		// A new listener is set on every bind, replacing the one from the row's previous item, so
		// a tap on a recycled row opens the listing it currently shows.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ChuzuDetailActivity.class);
				// The id is sent as a String built by concatenation, so the detail screen has to
				// read the "id" extra as a String.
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
