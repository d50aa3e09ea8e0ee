/*
 * Shows a full-screen, dimmed age filter with three choices: no limit, 18-30 and 6-60. Each tap on
 * a choice posts a message with its label to the caller's Handler straight away, then recolours
 * the option texts so the tapped one stands out. The save button posts HandlerCode.AGE_SAVE and
 * closes the window, and the close button only closes it. All wiring happens in the constructor,
 * so the window is ready to show once built, and the Handler passed in is its only channel back to
 * the caller.
 */
package com.cz.xfqc.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;

public class AgeChoosePopupWindow extends PopupWindow {
	protected String start;
	protected String end;
	private View mMenuView;
	private Context context;
	private LinearLayout lay_shop_age_no_limite;
	private LinearLayout lay_age_one;
	private LinearLayout lay_age_two;
	private Button bt_age_close;
	private Button bt_age_save;
	private TextView tv_selected_age_no_limite_one;
	private TextView tv_selected_age_no_limite_two;
	private TextView tv_selected_age_no_limite_three;
	private TextView tv_selected_age_eighth;
	private TextView tv_selected_age_threety;
	private TextView tv_selected_age_six;
	private TextView tv_selected_age_sixty;
	/**
	 * The listeners below use the constructor's handler argument, which must be non-null before
	 * any option or the save button is tapped.
	 */
	private Handler handler;

	public AgeChoosePopupWindow(final Context context,final Handler handler) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
		this.context = context;
		// Inflated without a parent, so the layout's root layout params are not applied; the
		// window's own width and height, set below, decide its size.
		mMenuView = inflater.inflate(R.layout.popwin_age, null);
		
		lay_shop_age_no_limite = (LinearLayout) mMenuView.findViewById(R.id.lay_shop_age_no_limite);
		lay_age_one = (LinearLayout) mMenuView.findViewById(R.id.lay_age_one);
		lay_age_two = (LinearLayout) mMenuView.findViewById(R.id.lay_age_two);
		bt_age_close = (Button) mMenuView.findViewById(R.id.bt_age_close);
		bt_age_save = (Button) mMenuView.findViewById(R.id.bt_age_save);
		
		tv_selected_age_no_limite_one = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_one);
		tv_selected_age_no_limite_two = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_two);
		tv_selected_age_no_limite_three = (TextView) mMenuView.findViewById(R.id.tv_selected_age_no_limite_three);
		tv_selected_age_eighth = (TextView) mMenuView.findViewById(R.id.tv_selected_age_eighth);
		tv_selected_age_threety = (TextView) mMenuView.findViewById(R.id.tv_selected_age_threety);
		tv_selected_age_six = (TextView) mMenuView.findViewById(R.id.tv_selected_age_six);
		tv_selected_age_sixty = (TextView) mMenuView.findViewById(R.id.tv_selected_age_sixty);
		
		// 取消按钮
		bt_age_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		bt_age_save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The chosen age is not attached here because it was already sent when its option
				// was tapped, so the last selection message before AGE_SAVE reflects the pick.
				// Closing with the close button does not withdraw selection messages that were
				// already sent.
				Message msg = handler.obtainMessage(HandlerCode.AGE_SAVE);
				msg.sendToTarget();
				dismiss();
			}
		});

		lay_shop_age_no_limite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every option sends what 8187 with arg1 4 and arg2 1, and only obj differs, so
				// the receiver tells the choices apart by this label string.
				Message msg = handler.obtainMessage(8187);
				msg.obj = "不限";
				msg.arg1 = 4;
				msg.arg2 = 1;
				msg.sendToTarget();
				// The tapped option's texts turn #333333 (dark grey) and all others #999999 (light
				// grey). Each of the three listeners sets all seven views, so exactly one option
				// looks selected after any tap.
				tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_eighth.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_threety.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_six.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_sixty.setTextColor(Color.parseColor("#999999"));
				
			}
		});
		
		// 18-30 option: darkens tv_selected_age_eighth and tv_selected_age_threety and greys the
		// other five texts.
		lay_age_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(8187);
				msg.obj = "18-30";
				msg.arg1 = 4;
				msg.arg2 = 1;
				msg.sendToTarget();
				tv_selected_age_eighth.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_threety.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_six.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_sixty.setTextColor(Color.parseColor("#999999"));
			}
		});
		
		// 6-60 option: darkens tv_selected_age_six and tv_selected_age_sixty and greys the other
		// five texts.
		lay_age_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(8187);
				msg.obj = "6-60";
				msg.arg1 = 4;
				msg.arg2 = 1;
				msg.sendToTarget();
				tv_selected_age_six.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_sixty.setTextColor(Color.parseColor("#333333"));
				tv_selected_age_no_limite_one.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_two.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_no_limite_three.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_eighth.setTextColor(Color.parseColor("#999999"));
				tv_selected_age_threety.setTextColor(Color.parseColor("#999999"));
				
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// The content view fills the screen, so this listener gets touches on the dimmed area that
		// no child consumed. The top edge of pop_headimg_layout, in content-view coordinates, is
		// the boundary.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_headimg_layout)
						.getTop();
				int y = (int) event.getY();
				// The window closes only when the finger lifts above the panel. For example, with
				// the panel top at 600 px, a release at y = 250 dismisses it, while a release at y
				// = 900 does not.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch, including those that do not dismiss, so
				// none pass on to views behind.
				return true;
			}
		});

	}

}
