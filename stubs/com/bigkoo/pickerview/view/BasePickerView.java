// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView): a panel laid over the
// activity's content, at the bottom of a dimmed screen; subclasses put their views in contentContainer.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BasePickerView {
	protected Context context;
	protected ViewGroup contentContainer;
	private ViewGroup decorView;
	private ViewGroup rootView;

	public BasePickerView(Context context) {
		this.context = context;
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
				.findViewById(android.R.id.content);
		rootView = new FrameLayout(context);
		rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setBackgroundColor(0x60000000);
		rootView.setClickable(true);
		contentContainer = new FrameLayout(context);
		contentContainer.setBackgroundColor(Color.WHITE);
		contentContainer.setClickable(true);
		rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		decorView.addView(rootView);
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismiss() {
		if (isShowing()) {
			decorView.removeView(rootView);
		}
	}

	// When cancelable, a touch on the dimmed part outside the panel dismisses it.
	public BasePickerView setCancelable(boolean isCancelable) {
		if (isCancelable) {
			rootView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						dismiss();
					}
					return false;
				}
			});
		} else {
			rootView.setOnTouchListener(null);
		}
		return this;
	}

	/**
	 * For the pickers built in code: a bar with cancel, the title and submit above the given wheels.
	 * Cancel dismisses; submit runs onSubmit and then dismisses. Returns the title view.
	 */
	protected TextView buildPanel(View wheels, final Runnable onSubmit) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xfff5f5f5);
		TextView btnCancel = new TextView(context);
		btnCancel.setText("取消");
		TextView tvTitle = new TextView(context);
		tvTitle.setGravity(Gravity.CENTER);
		TextView btnSubmit = new TextView(context);
		btnSubmit.setText("确定");
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		btnCancel.setPadding(pad, pad, pad, pad);
		btnSubmit.setPadding(pad, pad, pad, pad);
		bar.addView(btnCancel);
		bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnSubmit);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit.run();
				dismiss();
			}
		});
		panel.addView(bar);
		panel.addView(wheels);
		contentContainer.addView(panel);
		return tvTitle;
	}

	public View findViewById(int id) {
		return contentContainer.findViewById(id);
	}
}
