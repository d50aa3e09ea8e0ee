/*
 * Shows goods as an auto-advancing ViewPager carousel. The constructor inflates one card view per
 * GoodsBean and builds a Runnable that moves to the next page and reposts itself every four
 * seconds. The Runnable only bumps currentItem and sends an empty message, and the Handler
 * callback moves the pager. init() must run before anything shows: it attaches the adapter and
 * touch listener and starts the cycle. A finger down suspends advancing, lifting or cancelling
 * resumes after a full delay, and pause()/restart() remove or repost the task.
 */
package com.cz.xfqc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ScrollViewPageTejia
{
	/**
	 * Delay in milliseconds used by every postDelayed of runnableTask_, both for the automatic
	 * cycle and after a touch ends.
	 */
	private static final long duration = 4000L;
	private ViewPager viewPager_;
	/**
	 * Holds one pre-inflated card per entry of data_, with the same indexes, because
	 * instantiateItem reads views.get(position); it must be rebuilt through initViews whenever
	 * data_ changes.
	 */
	private List<View> views = new ArrayList<View>();
	private List<GoodsBean> data_;
	private LayoutInflater inflater_;
	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;
	private Handler handler;
	private Runnable runnableTask_;
	/**
	 * Set by the touch listener while a finger is down; the runnable reads it so the page does not
	 * change under the user.
	 */
	private boolean isOnTouch_ = false;
	private Context mContext;
	private MyAdapter adapter;
	/**
	 * Index the pager is sent to next; the runnable writes it and the Handler callback reads it.
	 */
	private int currentItem = 0;
	private FinalBitmap fb ;
	private int position_;
	public ScrollViewPageTejia(ViewPager viewPage, List<GoodsBean> data, Context context)
	{
		this.viewPager_ = viewPage;
		this.data_ = data;
		this.inflater_ = LayoutInflater.from(context);
		// The cast means the context passed in must be an Activity, otherwise a ClassCastException
		// is thrown here.
		this.currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		this.displayWidth = currDisplay.getWidth();
		this.displayHeight = currDisplay.getHeight();
		// Created without a Looper, so it posts to the thread that built this object; the callback
		// moves the pager to currentItem.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		this.mContext = context;
		adapter = new MyAdapter();
		{
			runnableTask_ = new Runnable()
			{
				@Override
				public void run()
				{
					// While touched, the task returns without reposting itself, so the cycle stays
					// stopped until ACTION_UP or ACTION_CANCEL schedules it again.
					if (isOnTouch_)
					{
						LogUtil.showPrint("isOnTouch_");
						// 如果用户按下,则不切换图片
					} else
					{
						if (data_ != null)
						{
							int count = data_.size();
							if (count > 0 && !isOnTouch_)
							{
								LogUtil.showPrint("er切换图片");
								// Wraps around the list, e.g. with 3 goods the index goes 0, 1, 2,
								// 0.
								currentItem = (currentItem + 1) % data_.size();
								handler.obtainMessage().sendToTarget();
							}
							// Reposting happens even for an empty list, so the loop keeps polling;
							// only a null data_ ends the chain.
							handler.postDelayed(runnableTask_, duration);
						}
					}
				}
			};
			initViews();

		}
	}

	public List<GoodsBean> getData_() {
		return data_;
	}

	/**
	 * Views are rebuilt before the notify so that they match the new list; because getItemPosition
	 * returns POSITION_NONE, every page is then re-created from them.
	 */
	public void setData_(List<GoodsBean> data_) {
		this.data_ = data_;
		initViews();
		if (viewPager_.getAdapter() != null) {
			viewPager_.getAdapter().notifyDataSetChanged();
		}
	}

	/***
	 * 初始化views
	 */
	public void initViews() {
		// A null list leaves the previous views in place.
		if (data_ != null) {
			views.clear();
			for (int i = 0; i < data_.size(); i++) {
				View convertView = inflater_.inflate(
						R.layout.good_item_home_tejia_good, null);
				views.add(convertView);

			}
		}
	}

	public void init()
	{
		fb = FinalBitmap.create(mContext);
		viewPager_.setAdapter(new MyAdapter());
		// removeCallbacks drops every pending post of this task, so calling init again leaves only
		// the single post made at the end.
		handler.removeCallbacks(runnableTask_);
		viewPager_.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						//触摸时停止图片切换
						isOnTouch_ = true;
						LogUtil.showPrint("ACTION_DOWN");
						break;
					}
					case MotionEvent.ACTION_MOVE:
						LogUtil.showPrint("ACTION_DOWN");
						break;
					case MotionEvent.ACTION_UP:
					{
						isOnTouch_ = false;
						handler.removeCallbacks(runnableTask_);
						handler.postDelayed(runnableTask_, duration);
						LogUtil.showPrint("ACTION_UP");
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					{
						isOnTouch_ = false;
						handler.removeCallbacks(runnableTask_);
						handler.postDelayed(runnableTask_, duration);
						LogUtil.showPrint("ACTION_CANCEL");
						break;

					}
				}
				// Returning false lets the ViewPager still receive the event and handle swipes.
				return false;
			}
		});
		handler.postDelayed(runnableTask_, duration);
	}

	public void pause()
	{
		handler.removeCallbacks(runnableTask_);
	}

	/**
	 * Does nothing while data_ is null; it does not clear isOnTouch_.
	 */
	public void restart()
	{
		if (data_ != null)
		{
			handler.removeCallbacks(runnableTask_);
			handler.postDelayed(runnableTask_, duration);
		}
	}

	private class MyAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return data_ != null ? data_.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Tells the ViewPager that no existing page keeps its position, so
			// notifyDataSetChanged destroys and re-instantiates all pages.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position)
		{
			View convertView = views.get(position);
			DaojishiLinner tv_daojishi = (DaojishiLinner) convertView.findViewById(R.id.tv_daojishi);
			TextView tv_good_price = (TextView)convertView.findViewById(R.id.tv_good_price);
			TextView tv_good_price_old = (TextView)convertView.findViewById(R.id.tv_good_price_old);
			SimpleDraweeView iv_good_img = (SimpleDraweeView)convertView.findViewById(R.id.iv_good_img);
			RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)iv_good_img.getLayoutParams();
			// Image is half the screen wide with a 4:3 ratio, e.g. 1080 px wide gives 540 x 405.
			param.width=displayWidth/2;
			param.height=(int) ((double)(displayWidth/2)*0.75);
			iv_good_img.setLayoutParams(param);
			
			tv_daojishi.setTime(data_.get(position).getEnd_time());
			ImageUtil.show(iv_good_img, data_.get(position).getIcon(), R.drawable.defalut_goods);
			
			// The standard is appended after a slash only when it is non-null, e.g. "￥12" or
			// "￥12/box".
			tv_good_price.setText("￥"+data_.get(position).getNow_price()+(data_.get(position).getStandard()!=null?"/"+data_.get(position).getStandard() : ""));
			
			if (!StringUtil.isNullOrEmpty(data_.get(position).getOld_price())) {
				tv_good_price_old.setVisibility(View.VISIBLE);
				String old = data_.get(position).getOld_price();
				tv_good_price_old.setText("￥" + old);
				// OR-ing keeps the paint's existing flags and adds strike-through to the old
				// price.
				tv_good_price_old.getPaint().setFlags(tv_good_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				tv_good_price_old.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
								Intent intent = new Intent(mContext,GoodsDetailsActivity.class);
								// The id is sent as a String under the key "id", built by
								// concatenating it with an empty string.
								intent.putExtra("id", data_.get(position).getId()+"");
								mContext.startActivity(intent);
				}
			});
			((ViewPager) container).addView(convertView);
			return convertView;
		}

		@Override
		public void finishUpdate(View container)
		{
		}

		@Override
		public void restoreState(Parcelable state,
				ClassLoader loader)
		{
		}

		/**
		 * Returning null means the pager saves no adapter state.
		 */
		@Override
		public Parcelable saveState()
		{
			return null;
		}

		@Override
		public void startUpdate(View container)
		{
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

}
