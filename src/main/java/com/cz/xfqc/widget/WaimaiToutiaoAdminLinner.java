/*
 * Runs a one-line news ticker. setNews_beans stores a list of NewsBean, shows the first item's
 * content and schedules runTime five seconds later. Each run sends message 888 to handler_, which
 * moves currentGoodsPage to the next item or back to 0 and starts the outgoing animation on
 * tv_name. Starting that animation also starts the incoming one, and the animations' end listeners
 * call restart, which queues the next run. Tapping the text calls stop, which removes pending
 * runs.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.bean.NewsBean;
import com.cz.xfqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环轮播滚动条
 * 
 * */
public class WaimaiToutiaoAdminLinner extends LinearLayout {
	private Context mContext;
	private NewsBean bean_;
	TextView tv_name;
	Animation mAnimationIn;
	Animation mAnimationOut;
	/**
	 * Message code that handler_ switches on; being final with a constant value lets it serve as a
	 * case label.
	 */
	public final int refresh = 888;
	private List<NewsBean> data = new ArrayList<NewsBean>();
	/**
	 * Index into data of the item on screen.
	 */
	private int currentGoodsPage = 0;

	public WaimaiToutiaoAdminLinner(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		context.getTheme();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.waimai_item_home_toutiao, null);

		tv_name = (TextView) view.findViewById(R.id.tv_name);
		addView(view);

		// handler_ and runTime are declared below without initializers, so both are still null
		// here and are always built.
		if (handler_ == null) {
			handler_ = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case refresh:
						setNextGoods();
						topAnim();
						break;

					default:
						break;
					}
					return false;
				}
			});
		}
		if (runTime == null) {
			runTime = new Runnable() {
				@Override
				public void run() {
					Message msg = handler_.obtainMessage(refresh);
					msg.sendToTarget();
				}

			};
		}

		mAnimationIn = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
		mAnimationIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				restart();
			}
		});

		mAnimationOut = AnimationUtils.loadAnimation(mContext, R.anim.top_out);
		mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The incoming animation starts on the same TextView as soon as the outgoing one
				// begins.
				topFromBottomAnim();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				restart();
			}
		});
	}

	public List<NewsBean> getNews_beans() {
		return data;
	}

	/**
	 * onRefresh shows item 0, stop clears any run already queued, and restart then queues a fresh
	 * run 5000 ms later.
	 */
	public void setNews_beans(List<NewsBean> news_beans) {
		this.data = news_beans;
		onRefresh();
		stop();
		restart();
	}

	private Handler handler_;
	private Runnable runTime;

	public void stop() {
		if (handler_ != null) {
			handler_.removeCallbacks(runTime);
		}
	}

	public void restart() {
		if (handler_ != null) {
			// An empty list queues nothing, so the ticker stays idle until a non-empty list is
			// set.
			if (data.size() > 0)
				handler_.postDelayed(runTime, 5000);
		}
	}

	public void setText() {
		if (bean_ != null) {
			tv_name.setVisibility(View.VISIBLE);
			tv_name.setText(bean_.getContent() != null ? bean_.getContent()
					: "");
			LogUtil.showPrint("--------setNextGoods-----------" + bean_);
			// A tap removes the pending run; a later restart, from an animation end or from
			// setNews_beans, resumes it.
			tv_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					stop();
				}
			});
		} else {
			tv_name.setVisibility(View.GONE);
		}
	}

	public boolean hasNext() {

		// The index stops at the last item and then wraps to 0. With 3 items the index
		// steps 0, 1, 2, 0, so each item stays for one tick.
		return currentGoodsPage < data.size() - 1 ? true : false;
	}

	public void onRefresh() {
		currentGoodsPage = 0;
		getData();
	}

	public void loadMore() {
		currentGoodsPage++;
		getData();
	}

	public void getData() {
		// An empty list hides the text.
		if (currentGoodsPage < data.size()) {
			// Shows the indexed item; an index past the end of a non-empty list leaves the current
			// text as it is.
			bean_ = data.get(currentGoodsPage);
			setText();
		} else if (data.isEmpty()) {
			bean_ = null;
			setText();
		}
	}

	/**
	 * Chooses loadMore or onRefresh from hasNext, and both end in getData updating tv_name.
	 */
	public void setNextGoods() {
		if (data != null) {
			if (hasNext()) {
				loadMore();
			} else {
				onRefresh();
			}
		}
	}

	public void topAnim() {
		tv_name.startAnimation(mAnimationOut);
	}

	public void topFromBottomAnim() {
		tv_name.startAnimation(mAnimationIn);
	}

}
