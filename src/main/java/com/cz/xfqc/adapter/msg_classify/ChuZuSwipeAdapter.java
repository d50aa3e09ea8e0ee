/*
 * Shows listing beans in rows that swipe open to reveal a menu; a tap on the menu sends the row's
 * bean to the caller's Handler with what set to 8002. The swipe base class calls generateView to
 * inflate a row and fillValues to bind it. The two are linked only through the menu view's tag:
 * fillValues writes the row's position there and the listener made in generateView reads it back.
 * The constructor needs an Activity context, and setData must run before the first count.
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

import com.cz.xfqc.R;
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.util.ImageUtil;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChuZuSwipeAdapter extends BaseSwipeAdapter {

	private Handler hander_;
	private Context mContext;

	private List<ChuZuBean> data;

	private LayoutInflater inflater;

	private Display currDisplay;
	private int displayWidth;

	/**
	 * The Handler must be non-null by the first menu tap, since onClick calls obtainMessage on it.
	 */
	public ChuZuSwipeAdapter(Context mContext, Handler hander) {
		this.mContext = mContext;
		this.hander_ = hander;
		this.inflater = LayoutInflater.from(mContext);
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();// 获取屏幕当前分辨率
		displayWidth = currDisplay.getWidth();
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0 instead of failing.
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
	public int getSwipeLayoutResourceId(int position) {
		// The same id is returned for every position, so every row layout must contain a
		// SwipeLayout with the id swipe.
		return R.id.swipe;
	}

	/**
	 * The menu listener is created once per inflated view and reads the position that fillValues
	 * stores on the menu view. It sends the
	 * bean at that index as msg.obj, then closes the swipe so the row returns to its resting
	 * state.
	 */
	@Override
	public View generateView(final int position, ViewGroup parent) {
		// The position argument is not captured; the listener reads the tag instead, so a view
		// later bound to another position still reports the item it currently shows.
		View v = inflater.inflate(R.layout.mc_item_chuzu_my_list, null);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

		v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message msg = hander_.obtainMessage(8002);
				// The index is the one the last bind wrote, and the bean is looked up in the
				// current data list at tap time.
				msg.obj = data.get((Integer) arg0.getTag());
				msg.sendToTarget();
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		// A fresh ViewHolder is built and all lookups repeat on every bind; the tag set here is
		// overwritten on the next bind and is not read back.
		final ViewHolder holder = new ViewHolder();
		holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_img);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
		holder.tv_rant = (TextView) convertView.findViewById(R.id.tv_rant);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		convertView.setTag(holder);
		// This tag carries the position from bind to click, so it must be rewritten on each bind
		// for a reused row to report its current item.
		convertView.findViewById(R.id.ll_menu).setTag(position);
		final ChuZuBean tag = data.get(position);
		// Missing parts become empty strings while both dashes stay: house type "A", null area and
		// community "C" give "A--C".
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
	}

	class ViewHolder {
		SimpleDraweeView iv_img;
		TextView tv_name;
		TextView tv_detail;
		TextView tv_rant;
		TextView tv_time;
	}

}
