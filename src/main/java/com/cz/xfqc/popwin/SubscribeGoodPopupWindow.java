/*
 * Offers a bottom-anchored list of upcoming dates and reports the chosen one to the caller's
 * Handler. The constructor builds the dates from the current clock, passes them to the inner
 * DayAdapter, and sets up the window. DayAdapter shows each entry as year-month-day text. When a
 * row is tapped, it sends that text under HandlerCode.TO_TIME and dismisses. A release above,
 * below or to the left of pop_layout also dismisses.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.bean.DayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubscribeGoodPopupWindow extends PopupWindow {
	private Context context_;
	private Handler hander_;
	private View mMenuView;

	ListView lv_day;
	List<DayBean> daylist;
	DayAdapter dayAdapter;
	/**
	 * Both loops reuse this as a scratch reference. Each iteration assigns a fresh DayBean, so
	 * entries already in the list are not overwritten.
	 */
	DayBean dayBean;

	@SuppressWarnings("deprecation")
	public SubscribeGoodPopupWindow(Activity context, Handler hander) {
		super(context);
		this.context_ = context;
		this.hander_ = hander;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = mInflater.inflate(R.layout.popwin_yuyue_time, null);
		
		lv_day = (ListView) mMenuView.findViewById(R.id.lv_day);
		
		daylist = new ArrayList<DayBean>();
		
		dayAdapter = new DayAdapter(context);
		lv_day.setAdapter(dayAdapter);

		Calendar c = Calendar.getInstance();
		int hour=c.get(Calendar.HOUR_OF_DAY);
		// Before 14:00 the list starts today and holds six days, at offsets 0 to 5. From 14:00 on
		// it starts tomorrow and holds five days, at offsets 1 to 5. For example, at 15:00 on
		// December 30 the entries are 12/31, 1/1, 1/2, 1/3 and 1/4.
		if (hour<14) {
			//判断当前时间是否<14:00   对天数的处理 14：00之前从当前开始计算往后的5天， 14：00之后从第2天往后的5天 
			for (int i = 0; i < 6; i++) {
				// Cloning c keeps the base date fixed for every offset. Adding to DAY_OF_MONTH
				// rolls over month and year ends.
				Calendar dayCal = (Calendar) c.clone();
				dayCal.add(Calendar.DAY_OF_MONTH, i);
				int day = dayCal.get(Calendar.DAY_OF_MONTH);
				dayBean = new DayBean();
				// Calendar.MONTH is zero-based, so one is added to store months as 1 to 12.
				dayBean.setMonth(dayCal.get(Calendar.MONTH)+1);
				dayBean.setDay(day);
				dayBean.setIsChecked(false);
				daylist.add(dayBean);
			}
			dayAdapter.setData(daylist);
			dayAdapter.notifyDataSetChanged();
		}else {
			for (int i = 1; i < 6; i++) {
				Calendar dayCal = (Calendar) c.clone();
				dayCal.add(Calendar.DAY_OF_MONTH, i);
				int day = dayCal.get(Calendar.DAY_OF_MONTH);
				dayBean = new DayBean();
				dayBean.setMonth(dayCal.get(Calendar.MONTH)+1);
				dayBean.setDay(day);
				dayBean.setIsChecked(false);
				daylist.add(dayBean);
			}
			dayAdapter.setData(daylist);
			dayAdapter.notifyDataSetChanged();
		}


		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
	    // Unlike the other popups, this one wraps its content height instead of filling the
	    // screen.
	    setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	      
      	mMenuView.setOnTouchListener(new View.OnTouchListener() {

          public boolean onTouch(View v, MotionEvent event) {
              int height1 = mMenuView.findViewById(R.id.pop_layout).getTop();
              int height = mMenuView.findViewById(R.id.pop_layout).getBottom();
              int width1 = mMenuView.findViewById(R.id.pop_layout).getLeft();
              int y = (int) event.getY();
              int x = (int) event.getX();
              if (event.getAction() == MotionEvent.ACTION_UP) {
                  // Release below pop_layout's bottom, above its top, or left of its left edge
                  // dismisses. Returning true keeps ACTION_UP coming to this listener.
                  if (y > height || x< width1 || y < height1) {
                      dismiss();
                  }
              }
              return true;
          }
      });

	}

	/**
	 * Binds DayBean entries to item_goodsthree_list rows and recycles row views through a
	 * ViewHolder stored as the view tag.
	 */
	class DayAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater li;
		private List<DayBean> data;

		public DayAdapter(Context context) {
			this.context = context;
			li = LayoutInflater.from(context);
			data = new ArrayList<DayBean>();
		}

		/**
		 * A null list is ignored and the previous data kept. A non-null list is stored as given,
		 * so later edits to it show after notifyDataSetChanged.
		 */
		public void setData(List<DayBean> list) {
			if (list != null) {
				data = list;
			}
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			if (v == null) {
				holder = new ViewHolder();
				v = li.inflate(R.layout.item_goodsthree_list, null);
				holder.tv_three_list = (TextView) v
						.findViewById(R.id.tv_three_list);
				v.setTag(holder);
			} else
				holder = (ViewHolder) v.getTag();
			DayBean hour = data.get(position);
			// Checked entries get a highlight colour and others a default one. The constructor
			// creates every entry unchecked.
			if (hour.getIsChecked()) {
				holder.tv_three_list.setTextColor(Color.parseColor("#f8989c"));
			}else{
				holder.tv_three_list.setTextColor(Color.parseColor("#323232"));
			}

			Calendar c = Calendar.getInstance();
			// The year comes from the clock at bind time, not from DayBean, plus one when the
			// entry's month is earlier than the current month. Month and day are not
			// zero-padded, so month 3, day 5 ends in "-3-5".
			int year = c.get(Calendar.YEAR);
			if (hour.getMonth() < c.get(Calendar.MONTH)+1) {
				year++;
			}
			holder.tv_three_list.setText(year+"-"+hour.getMonth()+"-"+hour.getDay());
			// The click reads the row's displayed text at click time, so the message carries the
			// formatted string, such as the year followed by "-1-4".
			final TextView	t = holder.tv_three_list;
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String day  =t.getText().toString();
					// This requires the handler given to the constructor to be non-null.
					Message msg = hander_.obtainMessage(HandlerCode.TO_TIME);
					msg.obj = day;
					msg.sendToTarget();
					dismiss();
				}
			});
			return v;
		}
		
		class ViewHolder {
			TextView tv_three_list;
		}
	}

}
