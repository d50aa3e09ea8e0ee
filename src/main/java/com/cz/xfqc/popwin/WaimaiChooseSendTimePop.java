/*
 * Lets the user pick a delivery time from quarter-hour slots and confirm it to the caller's
 * Handler. The constructor sets up the window, then setTime builds the selectable entries from the
 * current clock into data and hands them to TimeAdapter. Tapping an item checks only that row and
 * records its text in time. The confirm image sends time under HandlerCode.CHOOSE_FOOD_SEND_TIME,
 * or shows a toast if nothing has been picked.
 */
package com.cz.xfqc.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.adapter.TimeAdapter;
import com.cz.xfqc.bean.WaimaiDateBean;
import com.cz.xfqc.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 外卖选择送餐时间弹出框
 */
public class WaimaiChooseSendTimePop extends PopupWindow {
	/**
	 * Holds every hh:mm slot of the day, 24 hours times 4, so 96 in all. setTime fills it.
	 */
	private List<String> timeList = new ArrayList<String>();
	private Context mContext;
	private ListView lv_hour;
	private View view;
	private ImageView iv_yuyue_queding;
	private TimeAdapter mTimeAdapter;
	/**
	 * The entries actually shown. setTime, setTimeChecked and the click handlers share it, so list
	 * positions index straight into it.
	 */
	private List<WaimaiDateBean> data = new ArrayList<WaimaiDateBean>();
	/**
	 * Text of the last tapped row. Empty means no choice yet, and it is reset after each confirm.
	 */
	private String time = "";
	private ImageView iv_yuyue_quxiao;
	private String mStartTime = "" ;
	private String mEndTime = "";
	// 小时
	private String[] mHour = { "00", "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23" };

	// 分钟
	private String[] mMin = { ":00", ":15", ":30", ":45" };
	@SuppressWarnings("deprecation")
	public WaimaiChooseSendTimePop(final Context context, final Handler handler,
			String startTime,String endTime) {
		mContext = context;
		mStartTime = startTime;
		mEndTime = endTime;
		view = LayoutInflater.from(context).inflate(
				R.layout.popwin_waimai_yuyue_time, null);
		iv_yuyue_queding = (ImageView) view.findViewById(R.id.iv_yuyue_queding);

		lv_hour = (ListView) view.findViewById(R.id.lv_hour);
		
		// 设置弹出框的View
		this.setContentView(view);
		// 设置弹出框的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出框的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出框可获取焦点
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Releasing above the top of pop_lay dismisses. Returning true keeps ACTION_UP
				// coming to this listener.
				int height = view.findViewById(R.id.pop_lay).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		mTimeAdapter = new TimeAdapter(context);
		lv_hour.setAdapter(mTimeAdapter);
		// setTime pushes data into the adapter, so it must run after mTimeAdapter is created.
		setTime();

		lv_hour.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				setTimeChecked(position);

				// position is used as an index into data, the list most recently handed to the
				// adapter.
				time = data.get(position).getDate();
			}
		});

		iv_yuyue_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(time)) {
					Toast.makeText(context, "请选择送餐时间", 0).show();
				} else {
					Message msg = handler.obtainMessage(HandlerCode.CHOOSE_FOOD_SEND_TIME);
					msg.obj = time;
					msg.sendToTarget();
					// Clearing time means that a second confirm with no new tap shows the toast.
					time = "";
					dismiss();
					data.clear();
				}
			}
		});

	}

	private void setTime() {
		// 把时间进行组装
		for (int i = 0; i < mHour.length; i++) {
			for (int j = 0; j < mMin.length; j++) {
				String time = mHour[i] + mMin[j];
				timeList.add(time);
			}
		}

		try {
			// 获取当前时间,并判断是否大于预约开始时间
			String currentTime = getCurrentTime();
			// kk is the 1-24 hour field. Every time is parsed with this one pattern onto the same
			// base date, so compareTo compares only the time of day.
			SimpleDateFormat formart = new SimpleDateFormat("kk:mm");
			Date currentDate = formart.parse(currentTime);
			// The offered window runs from 10:51 to 21:00, both inclusive in the comparisons
			// below.
			Date start = formart.parse("10:51");
			Date end = formart.parse("21:00");
			// From 10:51 on, an immediate-delivery entry heads the list, ahead of the timed slots.
			if (currentDate.compareTo(start) >= 0) {
				WaimaiDateBean bean = new WaimaiDateBean();
				bean.setDate("立即配送");
				bean.setChecked(false);
				data.add(bean);
			}
			// 截取时间
			for (int i = 0; i < timeList.size(); i++) {
				Date date1 = formart.parse(timeList.get(i));
				// 当前时间小于开始时间
				if (currentDate.compareTo(start) < 0) {
					if (date1.compareTo(start) >= 0
							&& date1.compareTo(end) <= 0) {
						WaimaiDateBean bean = new WaimaiDateBean();
						bean.setDate(timeList.get(i));
						data.add(bean);
					}
					// 当前时间大于开始时间
				} else {
					if (currentDate.compareTo(start) >= 0
							&& date1.compareTo(currentDate) >= 0
							&& date1.compareTo(end) <= 0) {
						WaimaiDateBean bean = new WaimaiDateBean();
						bean.setDate(timeList.get(i));
						data.add(bean);
					}
				}
			}
			mTimeAdapter.setData(data);
			mTimeAdapter.notifyDataSetChanged();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		Date currentTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("kk:mm");
		String time = format.format(currentTime);
		return time;
	}

	/**
	 * Exactly the entry at position ends up checked and all others unchecked. A position outside
	 * the list leaves every entry unchecked.
	 */
	protected void setTimeChecked(int position) {
		for (int i = 0; i < data.size(); i++) {
			if (i == position) {
				data.get(i).setChecked(true);
			} else {
				data.get(i).setChecked(false);
			}
		}
		mTimeAdapter.setData(data);
		mTimeAdapter.notifyDataSetChanged();
	}
}
