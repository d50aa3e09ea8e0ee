/*
 * Shows category shortcuts as a pager with one page per inner list of categories, each page a grid
 * of up to eight image slots. The constructor and setData_ inflate one page view per inner list.
 * The adapter fills a page's slots in order and wires each filled slot through setOnClick, which
 * routes the click by the category's type. A handler bound to the constructing thread's looper
 * moves the pager to currentItem when a message arrives, and the runnable computes that index with
 * wrap-around. Touch events on the pager update isOnTouch_ and remove any queued runnable.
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

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.R;
import com.cz.xfqc.TabsActivity;
import com.cz.xfqc.activity.account.SigninCalenderActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.charm_longnan.CharmLongnanHomeListActivity;
import com.cz.xfqc.activity.good.GroupGoodsListActivity;
import com.cz.xfqc.activity.msg_classify.MsgClassifyHomeActivity;
import com.cz.xfqc.activity.waimai.WaimaiHomeActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeHomeActivity;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.UserUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeCateViewPage {//外卖活动话题 分类区
	private ViewPager viewPager_;
	 
	/**
	 * Set on ACTION_DOWN and cleared on UP or CANCEL; while it is set, the runnable does nothing.
	 */
	private boolean isOnTouch_ = false;
	/**
	 * The outer list holds the pages, and each inner list holds the categories on one page in slot
	 * order.
	 */
	private List<List<Category>> data_;
    private Handler handler;
    private Context mContext;
    private static final long duration = 3000;
    private Display currDisplay;
    private MyAdapter adapter;
    private int currentItem = 0;
    /**
     * One view per page, created to match data_.size(), so both position and the runnable's modulo
     * index it directly.
     */
    private List<View> imageViews = new ArrayList<View>();
    private LayoutInflater inflater;
    private int displayWidth;

	public HomeCateViewPage(ViewPager viewPage, List<List<Category>> data,
			Context context) {
		// The context must be an Activity for this cast to succeed.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		this.viewPager_ = viewPage;
		inflater = LayoutInflater.from(context);
		this.data_ = data;
		// The handler uses the looper of the constructing thread, so the callback changes the
		// pager on that thread.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				viewPager_.setCurrentItem(currentItem);
				return false;
			}
		});
		mContext = context;
		adapter = new MyAdapter();
		if (data_ != null) {
			imageViews.clear();
			for (int i = 0; i < data_.size(); i++) {
				View convertView = inflater.inflate(R.layout.waimai_home_cate, null);
				imageViews.add(convertView);
			}
		}
	}

	/**
	 * Rebuilds one fresh view per page; passing null sets data_ to null but keeps the old views.
	 */
	public void setData_(List<List<Category>> data) {
		this.data_ = data;
		if (data_ != null) {
			imageViews.clear();
			for (int i = 0; i < data_.size(); i++) {
				View convertView = inflater.inflate(R.layout.waimai_home_cate, null);
				imageViews.add(convertView);
			}
		}
	}

	public void pause() {
		handler.removeCallbacks(runnableTask_);
	}

	/**
	 * When data exists this only removes a queued runnable; nothing is posted here.
	 */
	public void restart() {
		if (data_ != null) {
			handler.removeCallbacks(runnableTask_);
		}
	}

	public void init() {
		viewPager_.setAdapter(new MyAdapter());
		viewPager_.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the pager process the same events as a swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
					break;
				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					handler.removeCallbacks(runnableTask_);
				}
				return false;
			}
		});
	}

	private Runnable runnableTask_ = new Runnable() {
		@Override
		public void run() {
			// Advances by one page and wraps: with 3 pages, currentItem goes 0, 1, 2, 0. The count
			// check keeps the modulo off an empty list, and the runnable doesn't post itself
			// again.
			if (!isOnTouch_ && data_ != null) {
				int count = data_.size();
				if (count > 0 && !isOnTouch_) {
					currentItem = (currentItem + 1) % imageViews.size();
					handler.obtainMessage().sendToTarget();
				}
			}
		}
	};

	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// One page per inner list, so 3 lists give 3 pages; null data gives an empty pager.
			int currentNum = 0;
			if (data_ != null) {
				currentNum = data_.size();
				LogUtil.showPrint("" + currentNum);
			}
			return currentNum;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// The view returned for a position is always the same object, so destroyItem must
			// detach it before this method adds it again.
			View convertView = imageViews.get(position);
			try {
				List<Category> listItem = data_.get(position);
				SimpleDraweeView image1 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_01);
				SimpleDraweeView image2 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_02);
				SimpleDraweeView image3 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_03);
				SimpleDraweeView image4 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_04);
				SimpleDraweeView image5 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_05);
				SimpleDraweeView image6 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_06);
				SimpleDraweeView image7 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_07);
				SimpleDraweeView image8 = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_08);
				// Slots fill in order up to the list size. With 5 categories, slots 1 to 5 become
				// visible, loaded and clickable, while slots 6 to 8 keep the layout's own
				// visibility; a ninth category isn't shown.
				if (listItem.size() > 0) {
					image1.setVisibility(View.VISIBLE);
					Category cate = listItem.get(0);
					ImageUtil.show(image1, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image1,cate);
				}
				if (listItem.size() > 1) {
					image2.setVisibility(View.VISIBLE);
					Category cate = listItem.get(1);
					ImageUtil.show(image2, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image2,cate);
				}
				if (listItem.size() > 2) {
					image3.setVisibility(View.VISIBLE);
					Category cate = listItem.get(2);
					ImageUtil.show(image3, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image3,cate);
				}
				if (listItem.size() > 3) {
					image4.setVisibility(View.VISIBLE);
					Category cate = listItem.get(3);
					ImageUtil.show(image4, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image4,cate);
				}
				if (listItem.size() > 4) {
					image5.setVisibility(View.VISIBLE);
					Category cate = listItem.get(4);
					ImageUtil.show(image5, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image5,cate);
				}
				if (listItem.size() > 5) {
					image6.setVisibility(View.VISIBLE);
					Category cate = listItem.get(5);
					ImageUtil.show(image6, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image6,cate);
				}
				if (listItem.size() > 6) {
					image7.setVisibility(View.VISIBLE);
					Category cate = listItem.get(6);
					ImageUtil.show(image7, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image7,cate);
				}
				if (listItem.size() > 7) {
					image8.setVisibility(View.VISIBLE);
					Category cate = listItem.get(7);
					ImageUtil.show(image8, cate.getImage_url(),
							R.drawable.defalut_image);
					setOnClick(image8,cate);
				}
				((ViewPager) container).addView(convertView);
			} catch (Exception e) {
				// Any exception while binding, such as a slot view that isn't found, is logged
				// here, and the view is still returned.
				LogUtil.showPrint(" data  http 异常了了");
			}
			// The view is its own page key, and isViewFromObject matches it.
			return convertView;
		}

		/**
		 * The view must leave the pager here because instantiateItem re-adds the same object
		 * later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Returns null, so no adapter state is saved, and restoreState ignores whatever it
		 * receives.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	/**
	 * Binds one slot's click to its category, with the type choosing the target; a type outside 1
	 * to 7 makes the click do nothing.
	 */
	public void setOnClick(View view, final Category cate) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				int type = cate.getType();
				if (type == 1) {
					// 通知主页切换标签，并记录分类id
					if (TabsActivity.handler_ != null) {
						// When TabsActivity.handler_ is null no message is sent, but the category
						// id is still stored below.
						Message msg = TabsActivity.handler_.obtainMessage();
						msg.what = 213;
						msg.arg1 = 1;
						msg.sendToTarget();
					}
					// cid is a static field, so the id remains set after this listener returns.
					AppApplication.cid = cate.getId();
				} else if (type == 2) {
					// 拼团 跳转
					intent = new Intent(mContext, GroupGoodsListActivity.class);
					mContext.startActivity(intent);
				} else if (type == 3) {
					intent = new Intent(mContext, WaimaiHomeActivity.class);
					mContext.startActivity(intent);
				} else if (type == 4) {
					intent = new Intent(mContext, CharmLongnanHomeListActivity.class);
					mContext.startActivity(intent);
				} else if (type == 5) {
					intent = new Intent(mContext, WuyeHomeActivity.class);// 物业报修
					mContext.startActivity(intent);
				} else if (type == 6) {//签到
					// Type 6 requires a login; without one the user is sent to the login and
					// register screen instead.
					if (UserUtil.isLogin(mContext)) {
						intent = new Intent(mContext, SigninCalenderActivity.class);
						mContext.startActivity(intent);
					} else {
						intent = new Intent(mContext,LoginAndRegisterActivity.class);
						mContext.startActivity(intent);
					}
				} else if (type == 7) {
					intent = new Intent(mContext, MsgClassifyHomeActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

}
