/*
 * Shows carpool posts, one row each with route, waypoints, departure time and posting time, and
 * opens the post's detail screen on tap. The caller passes its list to setData and refreshes the
 * view. getView inflates a row and its holder once; on reuse it reads the holder from the view tag
 * and rebinds every field and the click listener. Null fields show as empty text, so a recycled
 * row never keeps the previous post's values.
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
import com.cz.xfqc.activity.msg_classify.PinCheDetailActivity;
import com.cz.xfqc.bean.msg_classify.PincheBean;
import com.cz.xfqc.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 	拼车 列表
 */
public class PinCheAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Never null: it starts empty, and setData turns null into a new empty list.
	 */
	private List<PincheBean> data = new ArrayList<>();

	private LayoutInflater inflater;

	public PinCheAdapter(Context mContext) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the caller's list by reference. Null becomes an empty list. Call
	 * notifyDataSetChanged afterwards.
	 */
	public void setData(List<PincheBean> data) {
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
			convertView = inflater.inflate(R.layout.mc_item_pinche_list, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final PincheBean tag = data.get(position);
		// The route is "start-end", with missing ends left blank.
		holder.tv_name.setText((tag.getStart_point() != null ? tag.getStart_point() : "") + "-"
				+ (tag.getEnd_point() != null ? tag.getEnd_point() : ""));
		String way_place = tag.getWay_place() != null ? tag.getWay_place() : "";
		// The 途径 prefix appears only when there is a waypoint, so "B" shows as 途径B, while null or
		// empty shows nothing.
		holder.tv_detail.setText(!StringUtil.isNullOrEmpty(way_place) ? "途径" + way_place : "");
		holder.tv_start_time.setText(tag.getDepart_time() != null ? tag.getDepart_time() : "");
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		// Rebound on every call so a recycled row opens the post it shows now; the id goes as a
		// string extra under "id", so 42 is sent as "42".
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, PinCheDetailActivity.class);
				intent.putExtra("id", tag.getId() + "");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_detail;
		TextView tv_start_time;
		TextView tv_time;
	}
}
