/*
 * Shows the time left until a given moment as HH:mm:ss in one TextView that it adds to itself.
 * setTime parses the end time, cancels any pending tick and runs one at once. Each tick recomputes
 * the time left from the clock and reposts itself a second later until none is left. Detaching
 * from the window removes the pending tick.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Countdown to an end time ("yyyy-MM-dd HH:mm:ss"), shown as HH:mm:ss and updated every second.
 */
public class DaojishiLinner extends LinearLayout {

	private final TextView tv_time;
	private final Handler handler = new Handler();
	private long endTime;

	public DaojishiLinner(Context context) {
		this(context, null);
	}

	public DaojishiLinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		tv_time = new TextView(context);
		addView(tv_time);
	}

	/** Starts the countdown to the end time. */
	public void setTime(String end_time) {
		// Cancelling first keeps two ticks from running together when setTime is called again.
		handler.removeCallbacks(tick);
		try {
			endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(end_time).getTime();
		} catch (ParseException | NullPointerException e) {
			tv_time.setText("");
			return;
		}
		tick.run();
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Recomputed from the clock each time, so a late tick does not drift. Example: 3725 s
			// left shows 01:02:05; hours are not capped, so 90000 s shows 25:00:00.
			long left = Math.max(0, endTime - System.currentTimeMillis()) / 1000;
			tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
			// At zero it shows 00:00:00 and stops reposting.
			if (left > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
