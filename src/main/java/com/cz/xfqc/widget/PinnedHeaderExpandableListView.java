package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps a header for the first visible group pinned at its top. The
 * header view comes from OnHeaderUpdateListener.getPinnedHeader() and is filled by
 * updatePinnedHeader() as the list scrolls; when the next group's row reaches it, the header is
 * pushed up and out. A pull past either end is told to OverScrollByListener: onTop() at the
 * top, onOther() otherwise.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	private int mHeaderWidth;
	private int mHeaderHeight;
	/** False while no group row is on screen (nothing to pin). */
	private boolean mHeaderVisible;
	/** Set while a touch that began on the header has not moved away yet. */
	private boolean mTouchOnHeader;
	private float mDownY;
	private final int mTouchSlop;

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private OverScrollByListener mOverScrollByListener;
	/** The caller's scroll listener; this view listens to its own scrolling first. */
	private OnScrollListener mScrollListener;

	public PinnedHeaderExpandableListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setOverScrollByListener(OverScrollByListener overScrollByListener) {
		this.mOverScrollByListener = overScrollByListener;
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		if (listener == null) {
			mHeaderView = null;
			mHeaderWidth = mHeaderHeight = 0;
			return;
		}
		mHeaderView = listener.getPinnedHeader();
		requestLayout();
		refreshHeader();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView == null) {
			return;
		}
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		mHeaderWidth = mHeaderView.getMeasuredWidth();
		mHeaderHeight = mHeaderView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView == null) {
			return;
		}
		int top = mHeaderView.getTop();
		mHeaderView.layout(0, top, mHeaderWidth, top + mHeaderHeight);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mHeaderVisible) {
			// The header is not a child of the list: draw it over the rows at its place.
			int save = canvas.save();
			canvas.clipRect(0, 0, getWidth(), getHeight());
			canvas.translate(mHeaderView.getLeft(), mHeaderView.getTop());
			mHeaderView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// A tap on the pinned header stays with the header and does not reach the row beneath it.
		// A drag that starts there scrolls the list as usual.
		if (action == MotionEvent.ACTION_DOWN) {
			mTouchOnHeader = mHeaderView != null && mHeaderVisible && ev.getY() >= mHeaderView.getTop()
					&& ev.getY() <= mHeaderView.getBottom() && ev.getX() <= mHeaderWidth;
			mDownY = ev.getY();
		}
		if (mTouchOnHeader) {
			if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mTouchOnHeader = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
				return super.dispatchTouchEvent(ev);
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchOnHeader = false;
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Fills the header for the first visible group and places it: at the top, or pushed up by
	 * the next group's row when that row comes under it.
	 */
	protected void refreshHeader() {
		if (mHeaderView == null || mHeaderUpdateListener == null) {
			return;
		}
		int firstVisiblePos = getFirstVisiblePosition();
		int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		if (getChildCount() == 0 || firstVisibleGroupPos < 0) {
			mHeaderVisible = false;
			return;
		}
		mHeaderVisible = true;
		int nextGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
		int offset = 0;
		View next = getChildAt(1);
		if (nextGroupPos == firstVisibleGroupPos + 1 && next != null && next.getTop() < mHeaderHeight) {
			offset = next.getTop() - mHeaderHeight;
		}
		mHeaderView.layout(0, offset, mHeaderWidth, offset + mHeaderHeight);
		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0) {
			refreshHeader();
		} else if (mHeaderVisible) {
			mHeaderVisible = false;
			invalidate();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (mOverScrollByListener != null) {
			if (deltaY < 0) {
				mOverScrollByListener.onTop();
			} else {
				mOverScrollByListener.onOther();
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	/** Gives the pinned header and fills it for the first visible group. */
	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	/** Told when the list is pulled past its end: onTop() at the top, onOther() at the bottom. */
	public interface OverScrollByListener {
		void onTop();

		void onOther();
	}
}
