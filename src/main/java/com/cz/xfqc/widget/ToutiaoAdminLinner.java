/*
 * A two-line headline ticker. setNews_beans splits the list into consecutive pairs, shows the
 * first pair and starts a 5-second timer. When the timer fires, runTime sends a refresh message;
 * the handler moves to the next pair, wrapping back to the first, and reschedules. Clicking either
 * line stops the timer and opens the news list screen, and restart() resumes it.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.today_news.NewsHomeListActivity;
import com.cz.xfqc.bean.NewsBean;
import com.cz.xfqc.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdminLinner extends LinearLayout {
	/**
	 * The message 'what' code that the handler reacts to; it advances the pair and re-arms the
	 * timer.
	 */
	public final int refresh = 888;

	private Context mContext;
	private List<NewsBean> news_beans;
	/**
	 * Each inner list holds exactly two headlines, built by setNews_beans.
	 */
	private List<List<NewsBean>> data = new ArrayList<List<NewsBean>>();
	private List<NewsBean> goodsList = new ArrayList<NewsBean>();
	private int currentGoodsPage = 0;

	TextView tv_01;
	TextView tv_02;

	private Handler handler_;

	private Runnable runTime;

	public ToutiaoAdminLinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		context.getTheme();
		View view = LayoutInflater.from(mContext).inflate(R.layout.good_item_home_toutiao, null);
		tv_01 = (TextView) view.findViewById(R.id.tv_01);
		tv_02 = (TextView) view.findViewById(R.id.tv_02);
		addView(view);
		if (handler_ == null) {
			handler_ = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case refresh:
						setNextGoods();
						restart();
						break;
					default:
						break;
					}
					return false;
				}
			});
		}
		if (runTime == null)
			runTime = new Runnable() {
				@Override
				public void run() {
					Message msg = handler_.obtainMessage(refresh);
					msg.sendToTarget();
				}
			};
	}

	public List<NewsBean> getNews_beans() {
		return news_beans;
	}

	public void setNews_beans(List<NewsBean> news_beans) {
		this.news_beans = news_beans;
		if (news_beans != null) {
			data.clear();
			// An odd last item is dropped, e.g. 5 headlines make 2 pairs and index 4 is never
			// shown.
			for (int i = 0; i < news_beans.size() / 2; i++) {
				List<NewsBean> list = new ArrayList<NewsBean>();
				list.add(news_beans.get(i * 2));
				list.add(news_beans.get(i * 2+1));
				data.add(list);
			}
			// Shows pair 0 at once, then resets the timer so the first switch comes a full
			// interval later.
			onRefresh();
			stop();
			restart();
		}
	}

	public void stop() {
		if (handler_ != null) {
			handler_.removeCallbacks(runTime);
		}
	}

	public void restart() {
		// With no pairs, nothing is scheduled, so the ticker stays idle.
		if ((handler_ != null) && (data.size() > 0)) {
			handler_.removeCallbacks(runTime);
			handler_.postDelayed(runTime, 5000L);
		}
	}

	public void setText() {
		// Lines are shown only for a full pair; the empty list that getData sets when there is no
		// data hides both.
		if (goodsList.size() == 2) {
			tv_01.setVisibility(View.VISIBLE);
			tv_02.setVisibility(View.VISIBLE);
			tv_01.setText(goodsList.get(0).getTitle()!=null?goodsList.get(0).getTitle():"");
			tv_02.setText(goodsList.get(1).getTitle()!=null?goodsList.get(1).getTitle():"");
			LogUtil.showPrint("--------setNextGoods-----------"+(goodsList.get(0).getTitle()!=null?goodsList.get(0).getTitle():""));
			LogUtil.showPrint("--------setNextGoods-----------"+(goodsList.get(1).getTitle()!=null?goodsList.get(1).getTitle():""));
			tv_01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the pending tick, so the ticker stays paused after leaving until
					// restart() is called.
					stop();
					jumpToInfo(goodsList.get(0));
				}
			});
			
			tv_02.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					stop();
					jumpToInfo(goodsList.get(1));
				}
			});
		} else {
			tv_01.setVisibility(View.GONE);
			tv_02.setVisibility(View.GONE);
		}
	}

	/**
	 * With 3 pairs the index goes 0, 1, 2, 0, so each pair stays for one interval.
	 */
	public boolean hasNext() {
		return currentGoodsPage < data.size() - 1;
	}

	public void onRefresh() {
		currentGoodsPage = 0;
		getData();
	}

	public void loadMore() {
		currentGoodsPage += 1;
		getData();
	}

	public void getData() {
		// If the index is past the end while data is not empty, the displayed pair is left
		// unchanged.
		if (currentGoodsPage < data.size()) {
			goodsList = data.get(currentGoodsPage);
			setText();
		} else if (data.isEmpty()) {
			goodsList = new ArrayList<NewsBean>();
			setText();
		}
	}

	public void setNextGoods() {
		if (data != null) {
			if (hasNext()) {
				loadMore();
			} else {
				onRefresh();
			}
		}
	}
	
	/**
	 * The bean argument is not read; every click opens the same list screen.
	 */
	public void jumpToInfo(NewsBean bean)
	{
		Intent intent = new Intent();
		intent.setClass(mContext, NewsHomeListActivity.class);
		mContext.startActivity(intent);
	}
}
