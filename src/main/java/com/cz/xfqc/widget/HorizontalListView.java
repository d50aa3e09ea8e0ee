/*
 * Lays out adapter items left to right and scrolls them on drag and fling, keeping only on-screen
 * items as children. Each layout pass takes the target position mNextX, from a drag or from the
 * Scroller during a fling, and clamps it to 0..mMaxX. With dx = mCurrentX - mNextX it removes
 * children that would leave the screen, adds adapter items on either side and places every child
 * from mDisplayOffset. Removed views go into a queue and are handed back to the adapter as
 * convertView.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right that scrolls horizontally (drag and fling). Only the items on
 * screen are views; those scrolled out are kept for the adapter to reuse. A tap on an item goes to
 * the OnItemClickListener with its adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Adapter positions of the item just left of the first child and just right of the last. */
	private int mLeftViewIndex = -1;
	private int mRightViewIndex = 0;
	/** Scroll position of the content, px from its start. */
	private int mCurrentX;
	/**
	 * Position the next layout should reach; drags and the Scroller move it, and onLayout clamps
	 * it and copies it into mCurrentX.
	 */
	private int mNextX;
	/** Largest scroll position; known once the last item has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;
	/** Left edge of the first child, 0 or less. */
	private int mDisplayOffset = 0;
	private Scroller mScroller;
	private GestureDetector mGesture;
	/**
	 * Views dropped from either end; polling an empty queue gives null, so the adapter then
	 * inflates a new view.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	/**
	 * Set by the observer so the next onLayout rebuilds the children.
	 */
	private boolean mDataChanged = false;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Unlike onChanged, this returns to the start instead of keeping the scroll position.
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	private void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
	}

	private void reset() {
		initView();
		removeAllViewsInLayout();
		mRemovedViewQueue.clear();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops changes in the old adapter from reaching this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// No selection in this list.
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// addViewInLayout adds the child without asking for another layout, since this runs inside
		// onLayout.
		addViewInLayout(child, viewPos, params, true);
		// Measured no wider or higher than this view; a child without layout params wraps its
		// width and matches the height.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Rebuild the children from the adapter, keeping the scroll position.
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			// With mCurrentX now 0, dx becomes minus the old position, so fillListRight adds items
			// from position 0 until they pass the old right edge and positionItems shifts them all
			// left by that amount.
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// During a fling the Scroller gives the position for this frame.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// Hitting either end stops a fling there. mMaxX stays Integer.MAX_VALUE until the last
		// item has been added, so until then only the left end limits scrolling.
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// Example: mCurrentX 100 and mNextX 130 give dx = -30, so every child moves 30 px left.
		int dx = mCurrentX - mNextX;
		// Removal comes first so freed views are in the queue for reuse, and filling comes before
		// positioning so new children get placed too.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		// Posting another layout keeps a fling moving frame by frame until the Scroller finishes.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		// Edges are read before the shift, and dx is added in the fill tests to see where they
		// will be.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		// Example: width 480, last child's right edge 400 and dx -100 give 300 < 480, so one more
		// item is added on the right.
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Example: mCurrentX 200 and a right edge of 700 after the last item, at width 480,
			// give mMaxX = 420; content narrower than the view gives 0.
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// The last item is in: the content ends here.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		// Each item added on the left moves mDisplayOffset left by its width, so the children
		// already there keep their place.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 is off screen; adding its width to
		// mDisplayOffset lets the next child become first without moving.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Removing on the right leaves mDisplayOffset alone because the first child stays where it
		// is.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			// Lowering the index means that item is fetched from the adapter again when scrolled
			// back.
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			// dx is applied here once, after removals and additions have adjusted the offset.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				// Children are placed from top 0 at their measured height, with no vertical
				// centring.
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event after normal dispatch, so children still get touches while
		// drags and flings scroll the list.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch stops a running fling; returning true lets the detector receive the rest of
			// the gesture.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because a leftward swipe has a negative velocity but must
			// raise the scroll position; the fling stays within 0..mMaxX.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// A sideways drag belongs to this list, not to a scrolling parent.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is the previous x minus the current x, so a finger moving left gives a
			// positive value and scrolls forward.
			mNextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect viewRect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
				if (viewRect.contains((int) e.getX(), (int) e.getY())) {
					// Children start at mLeftViewIndex + 1, so child i is adapter position
					// mLeftViewIndex + 1 + i.
					int position = mLeftViewIndex + 1 + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					break;
				}
			}
			return true;
		}
	};
}
