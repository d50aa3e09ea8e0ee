/*
 * Binds listing beans with title, area, price, time and image to swipeable rows whose hidden menu,
 * when tapped, posts the row's bean to the caller's Handler with what set to
 * HandlerCode.TO_DELETE. generateView inflates a row and attaches the menu listener once per
 * inflated view; fillValues runs on every bind, writes the fields and stores the position on the
 * menu view for that listener to read. The constructor needs an Activity context, and setData must
 * run before the first count.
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
import com.cz.xfqc.bean.msg_classify.ErshouBean;
import com.cz.xfqc.util.ImageUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ErshouSwipeAdapter extends BaseSwipeAdapter {

	private Handler hander_;
	private Context mContext;

	private List<ErshouBean> data;

	private LayoutInflater inflater;

	private Display currDisplay;
	private int displayWidth;

	/**
	 * The context is cast to Activity to read the display, so any other context type throws here.
	 */
	public ErshouSwipeAdapter(Context mContext, Handler hander) {
		this.mContext = mContext;
		this.hander_ = hander;
		this.inflater = LayoutInflater.from(mContext);
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
	}

	/**
	 * A null argument becomes an empty list, so the row count drops to 0 instead of failing.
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
	public int getSwipeLayoutResourceId(int position) {
		// One fixed id serves every position, so every row layout must contain a SwipeLayout with
		// the id swipe.
		return R.id.swipe;
	}

	/**
	 * The listener reads the position that fillValues sets on the menu and posts that bean as msg.obj. It closes the swipe
	 * after sending, so the row snaps back once the handler has been told.
	 */
	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Only the menu listener is attached here; all field values are written later in
		// fillValues.
		View v = inflater.inflate(R.layout.mc_item_ershou_my_list, null);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message msg = hander_.obtainMessage(HandlerCode.TO_DELETE);
				// The index comes from the tag fillValues last wrote, and the bean is read from
				// the current data list at tap time.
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
		holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
		holder.tv_rant = (TextView) convertView.findViewById(R.id.tv_rant);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		convertView.setTag(holder);
		// Rewriting this tag on each bind keeps a reused row's menu pointing at its current
		// position.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		final ErshouBean tag = data.get(position);
		holder.tv_name.setText(tag.getTitle() != null ? tag.getTitle() : "");
		// Only the area name goes into the detail line, and it stays blank when the area is
		// absent.
		holder.tv_detail.setText(tag.getArea_name() != null ? tag.getArea_name() : "");
		// The price is prefixed with a currency sign and falls back to "0", so a missing price
		// shows the sign followed by 0 rather than a bare sign.
		holder.tv_rant.setText("￥" + (tag.getPrice() != null ? tag.getPrice() : "0"));
		holder.tv_time.setText(tag.getCreate_time() != null ? tag.getCreate_time() : "");
		ImageUtil.show(holder.iv_img, tag.getImage1(), R.drawable.defalut_goods);
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
		TextView tv_name;
		TextView tv_detail;
		TextView tv_rant;
		TextView tv_time;
	}

}
