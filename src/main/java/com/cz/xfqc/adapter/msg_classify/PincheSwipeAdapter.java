/*
 * Binds route beans with start and end point, waypoints, departure time and creation time to
 * swipeable rows that carry no image. Tapping a row's hidden menu posts that row's bean to the
 * caller's Handler with what set to HandlerCode.TO_DELETE. generateView builds the row and its
 * menu listener, while fillValues fills the texts on every bind and stores the position on the
 * menu view for the listener. An Activity context is required, and setData must run before the
 * first count.
 */
package com.cz.xfqc.adapter.msg_classify;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.msg_classify.PincheBean;
import com.cz.xfqc.util.StringUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PincheSwipeAdapter extends BaseSwipeAdapter {

	private Handler hander_;
	private Context mContext;

	private List<PincheBean> data;

	private LayoutInflater inflater;

	private Display currDisplay;
	private int displayWidth;

	/**
	 * The Activity cast reads the display; a context of any other type throws ClassCastException
	 * here.
	 */
	public PincheSwipeAdapter(Context mContext, Handler hander) {
		this.mContext = mContext;
		this.hander_ = hander;
		this.inflater = LayoutInflater.from(mContext);
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
	}

	/**
	 * A null argument is swapped for an empty list so the count is 0 rather than failing.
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
	public int getSwipeLayoutResourceId(int position) {
		// Every position uses the same id, so every row layout must contain a SwipeLayout with the
		// id swipe.
		return R.id.swipe;
	}

	/**
	 * The listener reads the position bound in fillValues and posts that bean as msg.obj. It then closes the swipe
	 * so the menu hides again.
	 */
	@Override
	public View generateView(final int position, ViewGroup parent) {
		// The listener is bound once per inflated view; it learns which item it belongs to only
		// from the tag written in fillValues.
		View v = inflater.inflate(R.layout.mc_item_pinche_my_list, null);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message msg = hander_.obtainMessage(HandlerCode.TO_DELETE);
				msg.obj = data.get((Integer) arg0.getTag());
				msg.sendToTarget();
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		final ViewHolder holder = new ViewHolder();
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
		holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		convertView.setTag(holder);
		// This tag is the position the menu listener reads, so it must be refreshed on every bind
		// of a reused row.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		final PincheBean tag = data.get(position);
		String start_place = "";
		if (tag.getStart_point() != null) {
			start_place = tag.getStart_point();
		}
		String end_place = "";
		if (tag.getEnd_point() != null) {
			end_place = tag.getEnd_point();
		}

		// Start and end are joined by one dash with blanks for missing ends: start "A" and a null
		// end give "A-".
		holder.tv_name.setText(start_place + "-" + end_place);
		String way_place = "";
		if (tag.getWay_place() != null) {
			way_place = tag.getWay_place();
		}
		// The waypoint line gets its fixed prefix only when the waypoints are non-empty, so an
		// empty waypoint field leaves the line blank instead of showing a bare prefix.
		holder.tv_detail.setText(!StringUtil.isNullOrEmpty(way_place) ? "途径" + way_place : "");
		holder.tv_start_time.setText(tag.getDepart_time() != null ? tag.getDepart_time() : "");
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_detail;
		TextView tv_start_time;
		TextView tv_time;
	}

}
