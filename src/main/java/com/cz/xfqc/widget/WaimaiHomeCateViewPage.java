/*
 * Builds a category grid pager in which each inner list of Category becomes one ViewPager page
 * inflated from waimai_home_cate, showing up to eight logos that each open FoodShopListActivity
 * for their category. The constructor and setData_ inflate one view per page into imageViews, and
 * MyAdapter hands out those same views by position. init() must be called to attach the adapter
 * and the touch listener to the pager. runnableTask_ steps currentItem and messages the handler,
 * which moves the pager, and it skips the step while the isOnTouch_ flag set by the touch listener
 * is on.
 */
package com.cz.xfqc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.waimai.FoodShopListActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class WaimaiHomeCateViewPage {

	private static final long duration = 3000;// 轮播间隔
	/**
	 * One inner list per page; its size is the page count getCount reports, and zero when the list
	 * is null.
	 */
	private List<List<Category>> data_;
	private ViewPager viewPager_;// viewpager控件引用
	private LayoutInflater inflater;// 布局填充器
	private boolean isOnTouch_ = false;
	/**
	 * Page index the handler applies to the pager; only runnableTask_ advances it.
	 */
	private int currentItem = 0;
	private Display currDisplay;
	private int displayWidth;
	/**
	 * One inflated page view per entry in data_, in the same order, rebuilt whenever data_ is
	 * replaced.
	 */
	private List<View> imageViews = new ArrayList<View>();
	private Context mContext;
	private MyAdapter adapter;
	private Handler handler;

	/**
	 * 构造方法 *
	 * */
	public WaimaiHomeCateViewPage(ViewPager viewPage_, List<List<Category>> data_,
			Context mContext) {
		// The context must be an Activity, or this cast throws ClassCastException.
		currDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		this.displayWidth = currDisplay.getWidth();
		this.viewPager_ = viewPage_;
		this.inflater = LayoutInflater.from(mContext);
 
		this.data_ = data_;

		// Bound to the looper of the thread that calls the constructor, so messages from
		// runnableTask_ move the pager on that thread.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message arg0) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		this.mContext = mContext;
		adapter = new MyAdapter();

		// A null list leaves imageViews empty, and the adapter then reports zero pages.
		if (data_ != null) {
			imageViews.clear();
			for (int i = 0; i < data_.size(); i++) {
				View convertView2 = inflater.inflate(R.layout.waimai_home_cate,
						null);
				imageViews.add(convertView2);
			}
		}
	}
	
	public void	setData_(List<List<Category>> data_){
		this.data_=data_;
		if (data_ != null) {
			imageViews.clear();
			for (int i = 0; i < data_.size(); i++) {
				View convertView2 = inflater.inflate(R.layout.waimai_home_cate,
						null);
				imageViews.add(convertView2);
			}
		}
		// Runs after imageViews is rebuilt, so each position the pager may ask for already has its
		// view.
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * 停止无限循环 *
	 * */
	public void pause() {
		// Drops any pending runnableTask_ from the handler queue; isOnTouch_ is left as it is.
		handler.removeCallbacks(runnableTask_);
	}

	/**
	 * 移除待执行的轮播任务 *
	 * */
	public void restart() {
		if (data_ != null) {
			handler.removeCallbacks(runnableTask_);
		}
	}

	/**
	 * 无限循环具体业务 *
	 * */
	private Runnable runnableTask_ = new Runnable() {
		@Override
		public void run() {
			if (!isOnTouch_) {
				if (data_ == null)
					return;
				int size = data_.size();
				if (size <= 0)
					return;
				if (isOnTouch_)
					return;

				// 开始自动设置ViewPager条目
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	};

	/**
	 * 初始化 *
	 * */
	public void init() {
		viewPager_.setAdapter(adapter);
		// onTouch returns false, so the pager still receives every event and can be swiped by
		// hand.
		viewPager_.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Holds off runnableTask_ while a finger is down.
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					break;
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			int count = 0;

			if (data_ != null) {
				count = data_.size();
				LogUtil.showPrint(count + "");
			}

			return count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Reuses the view built for this position, so each call for a position fills the same
			// view; destroyItem detaches it from the pager again.
			View convertView2 = imageViews.get(position);

			final List<Category> list = data_.get(position);

			
			SimpleDraweeView simple1 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_01);
			SimpleDraweeView simple2 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_02);
			SimpleDraweeView simple3 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_03);
			SimpleDraweeView simple4 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_04);
			SimpleDraweeView simple5 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_05);
			SimpleDraweeView simple6 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_06);
			SimpleDraweeView simple7 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_07);
			SimpleDraweeView simple8 = (SimpleDraweeView) convertView2
					.findViewById(R.id.iv_img_08);

			// The first eight categories fill the slots in order and any further entries are not
			// shown; slots past the list's size keep the state the layout gave them.
			if (list.size() > 0) {
				simple1.setVisibility(View.VISIBLE);
				final Category cate = list.get(0);
				ImageUtil.show(simple1, cate.getLogo(),
						R.drawable.defalut_image);
                
				setOnClick(simple1, cate);
			}
			if (list.size() > 1) {
				simple2.setVisibility(View.VISIBLE);
				final Category cate = list.get(1);
				ImageUtil.show(simple2, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple2, cate);
			}
			if (list.size() > 2) {
				simple3.setVisibility(View.VISIBLE);
				final Category cate = list.get(2);
				ImageUtil.show(simple3, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple3, cate);
			}
			if (list.size() > 3) {
				simple4.setVisibility(View.VISIBLE);
				final Category cate = list.get(3);
				ImageUtil.show(simple4, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple4, cate);
			}
			if (list.size() > 4) {
				simple5.setVisibility(View.VISIBLE);
				final Category cate = list.get(4);
				ImageUtil.show(simple5, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple5, cate);
			}
			if (list.size() > 5) {
				simple6.setVisibility(View.VISIBLE);
				final Category cate = list.get(5);
				ImageUtil.show(simple6, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple6, cate);
			}
			if (list.size() > 6) {
				simple7.setVisibility(View.VISIBLE);
				final Category cate = list.get(6);
				ImageUtil.show(simple7, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple7, cate);
			}
			if (list.size() > 7) {
				simple8.setVisibility(View.VISIBLE);
				final Category cate = list.get(7);
				ImageUtil.show(simple8, cate.getLogo(),
						R.drawable.defalut_image);
				setOnClick(simple8, cate);
			}
		
			
			((ViewPager) container).addView(convertView2);

			return convertView2;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * Binds a click that starts FoodShopListActivity with the category id and name as strings
	 * under fId and fName; string concatenation turns a null name into the text null.
	 */
	public void setOnClick(View v, final Category cate) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent();
				in.setClass(mContext, FoodShopListActivity.class);
				in.putExtra("fId", cate.getId() + "");
				in.putExtra("fName", cate.getName() + "");
				mContext.startActivity(in);
			}

		});

	}

	

}
