// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView): year, month and day wheels
// with a cancel/title/submit bar; submit reports the chosen date. The day wheel follows the month.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
	public enum Type {
		YEAR_MONTH_DAY
	}

	private static final int DEFAULT_START_YEAR = 1990;
	private static final int DEFAULT_END_YEAR = 2100;

	private int startYear = DEFAULT_START_YEAR;
	private int endYear = DEFAULT_END_YEAR;
	private WheelView wvYear, wvMonth, wvDay;
	private TextView tvTitle;
	private OnTimeSelectListener timeSelectListener;

	/**
	 * The type is ignored and the year, month and day wheels are always built, whereas the library
	 * shows only the wheels its Type names.
	 */
	public TimePickerView(Context context, Type type) {
		super(context);
		LinearLayout wheels = new LinearLayout(context);
		wvYear = new WheelView(context);
		wvMonth = new WheelView(context);
		wvDay = new WheelView(context);
		wvYear.setLabel("年");
		wvMonth.setLabel("月");
		wvDay.setLabel("日");
		for (WheelView wv : new WheelView[] { wvYear, wvMonth, wvDay }) {
			wheels.addView(wv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
		WheelView.OnItemSelectedListener dayFollows = new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				updateDays();
			}
		};
		wvYear.setOnItemSelectedListener(dayFollows);
		wvMonth.setOnItemSelectedListener(dayFollows);
		tvTitle = buildPanel(wheels, new Runnable() {
			@Override
			public void run() {
				if (timeSelectListener != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.clear();
					calendar.set(wvYear.getCurrentItem() + startYear, wvMonth.getCurrentItem(),
							wvDay.getCurrentItem() + 1);
					timeSelectListener.onTimeSelect(calendar.getTime());
				}
			}
		});
		setTime(null);
	}

	public void setRange(int startYear, int endYear) {
		int year = wvYear.getCurrentItem() + this.startYear;
		this.startYear = startYear;
		this.endYear = endYear;
		wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
		wvYear.setCurrentItem(Math.max(0, Math.min(year, endYear) - startYear));
		updateDays();
	}

	// A null date means now.
	public void setTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
		wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
		wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
		updateDays();
		wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wvYear.getCurrentItem() + startYear, wvMonth.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		wvDay.setAdapter(new NumericWheelAdapter(1, days));
		if (wvDay.getCurrentItem() > days - 1) {
			wvDay.setCurrentItem(days - 1);
		}
	}

	public void setCyclic(boolean cyclic) {
		wvYear.setCyclic(cyclic);
		wvMonth.setCyclic(cyclic);
		wvDay.setCyclic(cyclic);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}
}
