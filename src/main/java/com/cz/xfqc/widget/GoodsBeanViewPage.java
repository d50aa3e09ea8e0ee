/*
 * Shows a list of goods as a pager with two goods per page and advances it to the next page every
 * three seconds. The constructor and setData_ inflate one page view per item into imageViews, and
 * the adapter binds items 2p and 2p+1 onto the view at position p. Auto-advance is a runnable that
 * reposts itself on a handler bound to the constructing thread's looper. The runnable computes the
 * next index into currentItem and sends a message whose callback moves the pager. A touch on the
 * pager sets isOnTouch_, which stops the loop until the finger lifts and the runnable is posted
 * again; init must run to attach the adapter and start the loop, and pause and restart stop and
 * resume it.
 */
package com.cz.xfqc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsBeanViewPage {
	private ViewPager viewPager_;
	private View parentView_;
	private int displayWidth;
	/**
	 * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the pager; while it is set, the
	 * runnable neither advances nor reposts itself.
	 */
	private boolean isOnTouch_ = false;
	private List<GoodsBean> data_;
    private Handler handler;
    private Context mContext;
    private static final long duration = 3000;
    private Display currDisplay;
    private MyAdapter adapter;
    /**
     * Target page written by the runnable and read by the handler callback; both run on the
     * handler's thread.
     */
    private int currentItem = 0;
    /**
     * One inflated page view per item, indexed by pager position; getCount never exceeds its size,
     * so lookups by position stay in range.
     */
    private List<View> imageViews = new ArrayList<View>();
    private LayoutInflater inflater;

	public GoodsBeanViewPage(ViewPager viewPage, List<GoodsBean> data,
			Context context, View view) {
		// The context must be an Activity or this cast throws; the display width is later used to
		// size the goods images.
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		parentView_ = view;
		this.viewPager_ = viewPage;
		inflater = LayoutInflater.from(context);
		this.data_ = data;
		// No Looper is passed, so the handler uses the looper of the thread running this
		// constructor, and the callback moves the pager on that thread.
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
				View convertView = inflater.inflate(R.layout.good_item_goods_view_pager, null);
				imageViews.add(convertView);
			}
		}
	}

	/**
	 * Replaces the items and rebuilds imageViews with one fresh view per item; passing null sets
	 * data_ to null but leaves the old views in place.
	 */
	public void setData_(List<GoodsBean> data) {
		this.data_ = data;
		if (data_ != null) {
			imageViews.clear();
			for (int i = 0; i < data_.size(); i++) {
				View convertView = inflater.inflate(R.layout.good_item_goods_view_pager, null);
				imageViews.add(convertView);
			}
		}
	}

	/**
	 * Removes any queued auto-advance; the loop stays stopped until restart or a touch release
	 * posts it again.
	 */
	public void pause() {
		handler.removeCallbacks(runnableTask_);
	}

	public void restart() {
		if (data_ != null) {
			// Removing first keeps a single copy queued, so the pager doesn't advance twice per
			// interval.
			handler.removeCallbacks(runnableTask_);
			handler.postDelayed(runnableTask_, duration);
		}
	}

	public void init() {
		viewPager_.setAdapter(new MyAdapter());
		viewPager_.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns false, so the pager still handles the swipe; this code only
				// tracks touch state and reschedules.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isOnTouch_ = true;
					break;
				case MotionEvent.ACTION_UP:
					isOnTouch_ = false;
					// 开始下一轮的自动播放
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
					break;
				case MotionEvent.ACTION_CANCEL:
					isOnTouch_ = false;
					// 开始下一轮的自动播放
					handler.removeCallbacks(runnableTask_);
					handler.postDelayed(runnableTask_, duration);
				}
				return false;
			}
		});
		// The first auto-advance fires three seconds after init.
		handler.postDelayed(runnableTask_, duration);
	}

	private Runnable runnableTask_ = new Runnable() {
		@Override
		public void run() {
			// While a finger is down the runnable returns without reposting, and the touch
			// listener restarts the loop on release.
			if (!isOnTouch_ && data_ != null) {
				int count = data_.size();
				if (count > 0 && !isOnTouch_) {
					// This wraps around to the first page. For example, with 4 pages the sequence
					// is 1, 2, 3, 0.
					currentItem = (viewPager_.getCurrentItem() + 1) % adapter.getCount();
					// The message only wakes the handler callback, which reads currentItem and
					// moves the pager.
					handler.obtainMessage().sendToTarget();
				}
				// 复用runnable，开始下一轮的播放
				handler.postDelayed(runnableTask_, duration);
			}
		}
	};

	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Two goods per page, rounding up: 5 goods give 5/2+1 = 3 pages and 4 goods give 2.
			int currentNum = 0;
			if (data_ != null) {
				if (data_.size() % 2 == 1) {
					// 单数个展现
					currentNum = data_.size() / 2 + 1;
				} else {
					currentNum = data_.size() / 2;
				}
				 LogUtil.showPrint("" + currentNum);
			}
			return currentNum;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// The same view object is returned for a position every time, so destroyItem has to
			// detach it before it can be added again.
			View convertView = imageViews.get(position);
			// Page p shows item 2p on the left and item 2p+1 on the right. With 5 goods, page 2
			// shows item 4 on the left and hides the right half.
			if (data_.size() > position * 2) {
				final GoodsBean left = data_.get(position * 2);
				TextView tv_goods_name_left = (TextView) convertView.findViewById(R.id.tv_goods_name_left);
				tv_goods_name_left.setText(left.getName());
				TextView tv_goods_sale_left=(TextView) convertView.findViewById(R.id.tv_goods_sale_left);
				tv_goods_sale_left.setText("已售:"+left.getSale_num()+"笔");
				TextView tv_goods_price_new=(TextView) convertView.findViewById(R.id.tv_goods_price_left);
				tv_goods_price_new.setText("￥"+left.getNow_price());
				TextView tv_goods_price_left=(TextView) convertView.findViewById(R.id.tv_goods_price_old_left);
				tv_goods_price_left.setText("￥"+left.getOld_price());
				// Strike-through is added to the paint's existing flags.
				tv_goods_price_left.getPaint().setFlags(
						tv_goods_price_left.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				ImageView view=(ImageView) convertView.findViewById(R.id.iv_gouwuche_left);
				View lay_name_gouwuche_left=convertView.findViewById(R.id.lay_name_gouwuche_left);
				SimpleDraweeView imageleft = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_left);
				// 重新设置iamge大小
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageleft
						.getLayoutParams();
				param.height = displayWidth / 2;
				// Only this value takes effect: on a 1080-pixel-wide display, 1080/2 = 540, and
				// 540*0.75 gives 405 pixels.
				param.height = (int) ((displayWidth / 2) * 0.75);
				imageleft.setLayoutParams(param);
				ImageUtil.show(imageleft, left.getIcon(), R.drawable.defalut_goods);
				
				// Opens the details screen with the id of the left item captured at bind time; any
				// exception from starting the activity is ignored.
				lay_name_gouwuche_left.setOnClickListener(new View.OnClickListener() {//点击进入商品详情
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("good:"+data_.get(position * 2).getId());
						try {
							Intent intent = new Intent(mContext, GoodsDetailsActivity.class);	
							Bundle B=new Bundle();
							B.putString("id", left.getId());
							intent.putExtras(B);
							mContext.startActivity(intent);// 商品详情
						} catch (Exception e) {
						}
					}
				});
				// Each half is shown or hidden on every bind, so its visibility matches whether
				// that item exists.
				convertView.findViewById(R.id.lay_name_gouwuche_left).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.lay_name_gouwuche_left).setVisibility(View.GONE);
			}
			
			// The right half needs index 2p+1; when the item count is odd, this is the half hidden
			// on the last page.
			if (data_.size() > position * 2 + 1) {
				final GoodsBean right = data_.get(position * 2 + 1);
				TextView tv_goods_name_right = (TextView) convertView.findViewById(R.id.tv_goods_name_right);
				tv_goods_name_right.setText(right.getName());
				TextView tv_goods_sale_right=(TextView) convertView.findViewById(R.id.tv_goods_sale_right);
				tv_goods_sale_right.setText("已售:"+right.getSale_num()+"笔");
				TextView tv_goods_price_new=(TextView) convertView.findViewById(R.id.tv_goods_price_right);
				tv_goods_price_new.setText("￥"+right.getNow_price());
				TextView tv_goods_price_left=(TextView) convertView.findViewById(R.id.tv_goods_price_old_right);
				tv_goods_price_left.setText("￥"+right.getOld_price());
				// Like the left old price, the right one gets strike-through added to its existing
				// paint flags.
				tv_goods_price_left.getPaint().setFlags(
						tv_goods_price_left.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				ImageView view=(ImageView) convertView.findViewById(R.id.iv_gouwuche_right);
				SimpleDraweeView imageright = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_img_right);
				ImageUtil.show(imageright, right.getIcon(), R.drawable.defalut_goods);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageright
						.getLayoutParams();
				param.height = displayWidth / 2;
				// The height matches the left image, three quarters of half the display width, so
				// both halves line up.
				param.height = (int) ((displayWidth / 2) * 0.75);
				imageright.setLayoutParams(param);
				
				View lay_name_gouwuche_right=convertView.findViewById(R.id.lay_name_gouwuche_right);
				// Opens details with the right item's id; as on the left, a failure to start the
				// activity is swallowed.
				lay_name_gouwuche_right.setOnClickListener(new View.OnClickListener() {//点击进入商品详情
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("good:"+right.getId());
						try {
							Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
							Bundle B=new Bundle();
							B.putString("id", right.getId());
							intent.putExtras(B);
							mContext.startActivity(intent);// 商品详情
						} catch (Exception e) {
						}
					}
				});
				convertView.findViewById(R.id.lay_name_gouwuche_right).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.lay_name_gouwuche_right).setVisibility(View.GONE);
			}
			((ViewPager) container).addView(convertView);
			// The view itself serves as the page key, and isViewFromObject matches it.
			return convertView;
		}

		/**
		 * The view stays in imageViews and is re-added by the next instantiateItem, and a view
		 * that still has a parent can't be added, so it must be removed here.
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
		 * Returning null saves no adapter state, and restoreState ignores whatever it receives.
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
}
