/*
 * Drives a ViewPager over a list of goods pictures and turns it on a timer. init sets an adapter
 * that makes one ImageView per page and loads it through ImageLoader, installs a touch listener
 * and schedules the first turn. Each run moves to the next page, wrapping to the first, and
 * reschedules itself. While a finger is down the isOnTouch_ flag makes a due run do nothing;
 * lifting the finger calls restart, and pause and restart let the owner stop and resume the timer.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cz.xfqc.bean.GoodsImgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows the goods pictures one per page in a ViewPager and turns to the next page every duration
 * ms while the pager is not touched.
 */
public class GoodImgViewPage {
	/**
	 * Milliseconds between page turns.
	 */
	private static final long duration = 3000;
	private ViewPager viewPager_;
	private List<GoodsImgBean> data_;
	private Context mContext;
	private Handler handler = new Handler();
	/**
	 * Set on finger down; while it is true a due run neither turns nor reschedules, so only a
	 * later restart resumes turning.
	 */
	private boolean isOnTouch_ = false;

	public GoodImgViewPage(ViewPager viewPage, List<GoodsImgBean> data, Context context) {
		this.viewPager_ = viewPage;
		this.data_ = data;
		this.mContext = context;
	}

	/** Sets the pictures into the pager and starts turning the pages. */
	public void init() {
		viewPager_.setAdapter(new MyAdapter());
		viewPager_.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					restart();
					break;
				}
				// Returning false leaves the touch to the ViewPager, so swiping still works.
				return false;
			}
		});
		restart();
	}

	/** Stops turning the pages. */
	public void pause() {
		handler.removeCallbacks(runnableTask_);
	}

	/** Turns the pages again, the next turn in duration ms. */
	public void restart() {
		// Removing pending runs first keeps repeated calls from stacking several timers.
		handler.removeCallbacks(runnableTask_);
		// With no list, or only one picture, nothing is scheduled.
		if (data_ != null && data_.size() > 1) {
			handler.postDelayed(runnableTask_, duration);
		}
	}

	private Runnable runnableTask_ = new Runnable() {
		@Override
		public void run() {
			if (isOnTouch_ || data_ == null || data_.size() <= 1) {
				return;
			}
			// Example: with 4 pictures, page 3 moves to (3 + 1) % 4 = 0.
			viewPager_.setCurrentItem((viewPager_.getCurrentItem() + 1) % data_.size());
			handler.postDelayed(runnableTask_, duration);
		}
	};

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data_ == null ? 0 : data_.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Needs the shared ImageLoader to be initialised before pages are created.
			ImageLoader.getInstance().displayImage(data_.get(position).getUrl(), iv);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page's object is its ImageView itself, which is why isViewFromObject compares
			// by identity.
			container.removeView((View) object);
		}
	}
}
