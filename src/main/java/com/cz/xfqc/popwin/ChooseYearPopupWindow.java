/*
 * Shows a full-screen year picker over a translucent background and reports the chosen year to the
 * caller's Handler. The constructor fills the wheel with the years from startYear to endYear and
 * preselects the current year. Confirm posts CHOOSE_YEAR_SUCC with the year as obj, then
 * dismisses. Cancel, or a release below the top of the header layout, only dismisses.
 */
package com.cz.xfqc.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;

import java.util.Calendar;

public class ChooseYearPopupWindow extends PopupWindow implements View.OnClickListener {
	
	/**
	 * Default wheel bounds, passed as the first and last values of the numeric adapter.
	 */
	public static final int DEFULT_START_YEAR = 1990;
	public static final int DEFULT_END_YEAR = 2100;
	
	private int startYear = DEFULT_START_YEAR;
	private int endYear = DEFULT_END_YEAR;
	
	
	private Context mContext;
	private View mMenuView;

	/**
	 * Both buttons use this class as listener and are told apart by the tag strings below.
	 */
	private View btnSubmit, btnCancel;

	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";

	private Handler handler;
	
	WheelView timepickerview;
	int year;
	public ChooseYearPopupWindow(Context context,Handler handler) {
		super(context);
		
		mContext = context;

		this.handler = handler;
		
		mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_one_wheel, null);
		btnSubmit = mMenuView.findViewById(R.id.tv_confirm);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel= mMenuView.findViewById(R.id.tv_cancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		timepickerview  = (WheelView) mMenuView.findViewById(R.id.wheelview);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		year = calendar.get(Calendar.YEAR);
		
	
		timepickerview.setAdapter(new NumericWheelAdapter(this.startYear, this.endYear));// 设置年份范围
		timepickerview.setLabel(context.getString(R.string.pickerview_year));
		// The wheel uses zero-based item indexes, so the year is offset by startYear; for 2024
		// with a start of 1990 the item is 34.
		timepickerview.setCurrentItem(year - this.startYear);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Touch coordinates are relative to mMenuView, so a release lower than the
				// header's top edge dismisses; every event is consumed.
				int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y > height) {

					dismiss();
				}
				return true;
			}
		});

	}

	public void onClick(View v) {
		String tag = (String) v.getTag();

		if (tag.equals(TAG_CANCEL)) {
			dismiss();

		} else {
			// The index is turned back into a year: item 34 plus 1990 gives 2024, which is sent as
			// the message obj.
			Message msg = handler.obtainMessage(HandlerCode.CHOOSE_YEAR_SUCC,
					timepickerview.getCurrentItem() + startYear);
			msg.sendToTarget();
			dismiss();
		}

	}
	
}
