/*
 * Shows a dialog in which the user picks one year from a wheel of startYear through endYear,
 * opening on the current year. The constructor inflates the layout into the base class's
 * contentContainer, routes both buttons to the single onClick through their tags and fills the
 * wheel. On submit, onClick turns the wheel index back into a year for the listener set with
 * setOnTimeSelectListener, then dismisses.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.cz.xfqc.R;

import java.util.Calendar;

/**
 * 年份选择器
 */
public class YearPickerView extends BasePickerView implements android.view.View.OnClickListener {
	/**
	 * 默认最小年份
	 */
	public static final int DEFULT_START_YEAR = 1990;
	/**
	 * 默认最大年份
	 */
	public static final int DEFULT_END_YEAR = 2100;

	/**
	 * onClick tells the buttons apart by these tags, so each tag must stay distinct.
	 */
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";

	private int startYear = DEFULT_START_YEAR;
	private int endYear = DEFULT_END_YEAR;

	private View btnSubmit, btnCancel;
	private TextView tvTitle;

	private OnYearSelectListener yearSelectListener;
	WheelView timepickerview;

	public YearPickerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pickerview_year, contentContainer);

		btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);

		btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		timepickerview = (WheelView) findViewById(R.id.timepicker);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// year is filled here even though it is declared below the constructor, because instance
		// fields exist before the constructor body runs.
		year = calendar.get(Calendar.YEAR);

		// 年
		timepickerview.setAdapter(new NumericWheelAdapter(startYear, endYear));
		timepickerview.setLabel(context.getString(R.string.pickerview_year));
		// The wheel index is the offset from startYear: for the year 2024 this selects index 34
		// (2024 - 1990).
		timepickerview.setCurrentItem(year - startYear);
	}

	int year;

	/**
	 * 设置是否循环滚动
	 *
	 * @param cyclic
	 */
	public void setCyclic(boolean cyclic) {
		timepickerview.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Any tag other than TAG_CANCEL counts as submit, and the dialog closes in both branches.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			if (yearSelectListener != null) {
				// Reverses the offset used in the constructor: index 5 gives 1995.
				yearSelectListener.onYearSelect(((timepickerview.getCurrentItem()) + startYear));// 设置整型数字
			}
			dismiss();
		}
	}

	/**
	 * 设置选中事件
	 *
	 * @param yearSelectListener
	 */
	public void setOnTimeSelectListener(OnYearSelectListener yearSelectListener) {
		this.yearSelectListener = yearSelectListener;
	}

	/**
	 * 设置标题
	 *
	 * @param content
	 */
	public void setTitle(String content) {
		tvTitle.setText(content);
	}

	public interface OnYearSelectListener {
		void onYearSelect(int year);
	}
}
