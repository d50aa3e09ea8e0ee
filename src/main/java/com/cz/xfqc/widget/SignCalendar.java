package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One month as a grid of 6 rows by 7 columns (Sunday first), starting on the current month.
 * Days are named "yyyy-MM-dd": marked days (addMarks) can be asked with hasMarked, and days given
 * a background (setCalendarDaysBgColor) keep it whenever their month is shown. lastMonth and
 * nextMonth page the grid and tell OnCalendarDateChangedListener the new year and month (1-12).
 */
public class SignCalendar extends LinearLayout {

	private static final int ROWS = 6;
	private static final int COLS = 7;

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final TextView[][] cells = new TextView[ROWS][COLS];
	/** Date shown in each cell, null for the cells outside the month. */
	private final String[][] cellDates = new String[ROWS][COLS];

	/** Marked days and the picture each shows under its number (0: none). */
	private final Map<String, Integer> marksMap = new HashMap<String, Integer>();
	/** Days with their own background resource. */
	private final Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();

	private int calendarYear;
	/** 1-12. */
	private int calendarMonth;
	private final String today;

	/** Cell width and height in px; 0 shares the view's size out. */
	private int with;
	private int heigh;

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public SignCalendar(Context context) {
		this(context, null);
	}

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		Calendar c = Calendar.getInstance();
		calendarYear = c.get(Calendar.YEAR);
		calendarMonth = c.get(Calendar.MONTH) + 1;
		today = format.format(new Date());
		for (int row = 0; row < ROWS; row++) {
			LinearLayout line = new LinearLayout(context);
			line.setOrientation(HORIZONTAL);
			addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			for (int col = 0; col < COLS; col++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setTextColor(Color.parseColor("#333333"));
				final int r = row;
				final int k = col;
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (cellDates[r][k] != null && onCalendarClickListener != null) {
							onCalendarClickListener.onCalendarClick(r, k, cellDates[r][k]);
						}
					}
				});
				cells[row][col] = cell;
				line.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
		showMonth();
	}

	/** Width of one day cell, px. */
	public void setWith(int with) {
		this.with = with;
		setCellSize();
	}

	/** Height of one day cell, px. */
	public void setHeigh(int heigh) {
		this.heigh = heigh;
		setCellSize();
	}

	private void setCellSize() {
		for (int row = 0; row < ROWS; row++) {
			View line = (View) cells[row][0].getParent();
			line.setLayoutParams(heigh > 0 ? new LayoutParams(LayoutParams.MATCH_PARENT, heigh)
					: new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			for (int col = 0; col < COLS; col++) {
				cells[row][col].setLayoutParams(with > 0 ? new LayoutParams(with, LayoutParams.MATCH_PARENT)
						: new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
	}

	/** Gives each day ("yyyy-MM-dd") of the list the background resource bgRes. */
	public void setCalendarDaysBgColor(List<String> days, int bgRes) {
		for (String day : days) {
			dayBgColorMap.put(day, bgRes);
		}
		showMonth();
	}

	/** Marks each day ("yyyy-MM-dd") of the list; id is a picture shown under the number, 0 for none. */
	public void addMarks(List<String> days, int id) {
		for (String day : days) {
			marksMap.put(day, id);
		}
		showMonth();
	}

	/** Whether the day ("yyyy-MM-dd") has been marked. */
	public boolean hasMarked(String date) {
		return marksMap.containsKey(date);
	}

	/** Shows the month before. */
	public void lastMonth() {
		if (calendarMonth == 1) {
			calendarYear--;
			calendarMonth = 12;
		} else {
			calendarMonth--;
		}
		changeMonth();
	}

	/** Shows the month after. */
	public void nextMonth() {
		if (calendarMonth == 12) {
			calendarYear++;
			calendarMonth = 1;
		} else {
			calendarMonth++;
		}
		changeMonth();
	}

	private void changeMonth() {
		showMonth();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/** Fills the grid with the days of calendarYear/calendarMonth. */
	private void showMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(calendarYear, calendarMonth - 1, 1);
		int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				TextView cell = cells[row][col];
				int day = row * COLS + col - first + 1;
				if (day < 1 || day > days) {
					cellDates[row][col] = null;
					cell.setText("");
					cell.setBackgroundResource(0);
					cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					continue;
				}
				c.set(Calendar.DAY_OF_MONTH, day);
				String date = format.format(c.getTime());
				cellDates[row][col] = date;
				cell.setText(String.valueOf(day));
				cell.setTextColor(date.equals(today) ? Color.parseColor("#ff5000") : Color.parseColor("#333333"));
				Integer bg = dayBgColorMap.get(date);
				cell.setBackgroundResource(bg == null ? 0 : bg);
				Integer mark = marksMap.get(date);
				cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mark == null ? 0 : mark);
			}
		}
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	/** A day of the shown month was tapped: its cell and its date "yyyy-MM-dd". */
	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	/** The grid now shows another month (month 1-12). */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}
}
