/*
 * Extends ListView with a pull-down header and a load-more footer, both built in code. Touch moves
 * at the top of the list grow the header by a fraction of the finger travel. On release the header
 * either holds at the threshold height and calls onRefresh, or collapses. The footer calls
 * onLoadMore when it is clicked or when scrolling stops at the last row. A load-more is not
 * started while a refresh or another load-more is running, and a pull does nothing while
 * refreshing; stopRefresh and stopLoadMore clear these states. The list registers itself as its
 * own scroll listener and passes each event on to any listener set from outside.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling the list down past its first row opens a
 * header; let go far enough and it asks the listener's onRefresh. The footer asks onLoadMore when
 * it is clicked or when the list is scrolled to its end. The header and footer are made in code.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	// 下拉超过这个高度松开就刷新 (dp)
	private static final int REFRESH_HEIGHT_DP = 60;
	// 拉动的距离按这个比例变成头部高度
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Set through setXListViewListener and may stay null; then refresh and load-more only change
	 * the header and footer text.
	 */
	private IXListViewListener mListViewListener;
	private OverScrollByListener overScrollByListener;
	private OnScrollListener mScrollListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private LinearLayout mFooterView;
	private TextView mFooterText;

	/**
	 * Refresh is on by default and load-more is off until setPullLoadEnable(true); the two ...ing
	 * flags mark an operation in progress.
	 */
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Keeps the footer from being added a second time when setAdapter is called more than once.
	 */
	private boolean mIsFooterReady = false;

	/**
	 * -1 means no touch is being tracked; it is reset after every action other than DOWN and MOVE.
	 */
	private float mLastY = -1;
	/**
	 * Last total reported by onScroll, with the header and footer rows included; used to tell when
	 * the end of the list is reached.
	 */
	private int mTotalItemCount;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Calls super so that the list's real scroll listener is this object; the overridden
		// setOnScrollListener only stores outside listeners so their events can be forwarded.
		super.setOnScrollListener(this);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderText = newText(context);
		mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The header starts at height 0, so it is hidden until pulled; its height is the only
		// thing a pull changes.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterText = newText(context);
		mFooterText.setPadding(0, dp(12), 0, dp(12));
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Only the text is hidden; the footer view stays in the list once added.
		// setPullLoadEnable(true) shows the text.
		mFooterText.setVisibility(View.GONE);
	}

	private TextView newText(Context context) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return tv;
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: at density 2, dp(60) is (int) 120.5, which is 120.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes last, after any header the screen added.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** Turns pull-to-refresh on or off. */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Collapses a header that may still be open when refresh is turned off.
			setHeaderHeight(0);
		}
	}

	/** Turns load-more (the footer) on or off. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterText.setVisibility(View.GONE);
			mFooterView.setClickable(false);
		} else {
			// Enabling clears the loading flag, so the footer can ask for more again.
			mPullLoading = false;
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setText("查看更多");
			mFooterView.setClickable(true);
		}
	}

	/** Ends a refresh: the header closes. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		// The header collapses even when no refresh was running.
		setHeaderHeight(0);
	}

	/** Ends a load-more: the footer asks again. */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			if (mEnablePullLoad) {
				mFooterText.setText("查看更多");
			}
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setOverScrollByListener(OverScrollByListener l) {
		overScrollByListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored rather than passed to super, so this list stays the real listener and forwards
		// each event.
		mScrollListener = l;
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped to 0, as when an upward drag is larger than the open
		// header. The prompt follows the state: the refreshing text while a refresh runs, the
		// release text above the threshold, and the pull text otherwise.
		if (height < 0) {
			height = 0;
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
		if (mPullRefreshing) {
			mHeaderText.setText("正在刷新...");
		} else if (height > dp(REFRESH_HEIGHT_DP)) {
			mHeaderText.setText("松开刷新数据");
		} else {
			mHeaderText.setText("下拉刷新");
		}
	}

	private void startLoadMore() {
		// This guard makes repeated triggers harmless: a click or an end-of-list scroll does
		// nothing while loading or refreshing, or while load-more is off.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset starts tracking from its own position, so if DOWN was
		// missed the first MOVE gives a delta of 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling works only at the top, with refresh on and not running. An open header also
			// follows upward moves, so it can shrink. Example: a 90 px downward move adds 90 / 1.8
			// = 50 px of header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				// Keeps the header row pinned at the top while it grows; returning true stops the
				// list from also scrolling by the same move.
				setSelection(0);
				return true;
			}
			break;
		default:
			// UP, CANCEL and every other action end the gesture.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& getHeaderHeight() > 0) {
				// At density 2 the threshold is 120 px. Released at 150, the header holds at 120
				// and onRefresh runs; released at 100, it collapses to 0.
				if (getHeaderHeight() > dp(REFRESH_HEIGHT_DP)) {
					mPullRefreshing = true;
					setHeaderHeight(dp(REFRESH_HEIGHT_DP));
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (overScrollByListener != null) {
			// A negative deltaY with the first row visible is an over-scroll past the top; every
			// other over-scroll reports onOther.
			if (deltaY < 0 && getFirstVisiblePosition() == 0) {
				overScrollByListener.onTop();
			} else {
				overScrollByListener.onOther();
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// Scrolled to the end: ask for more.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= mTotalItemCount - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept before forwarding, so that onScrollStateChanged compares against the latest count.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/** Told when the list wants fresh data or more data. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Told on each over-scroll whether the list is at its top. */
	public interface OverScrollByListener {
		void onTop();

		void onOther();
	}
}
