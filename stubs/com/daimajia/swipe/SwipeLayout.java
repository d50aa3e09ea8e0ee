// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout): a FrameLayout whose last child (the
// surface) is dragged left to uncover the child before it (the bottom view, kept at the right edge).
package com.daimajia.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub handles only a drag from the right edge. The library's SwipeLayout also supports drags
 * from the left, top and bottom edges, and other show modes.
 */
public class SwipeLayout extends FrameLayout {
	private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private DoubleClickListener doubleClickListener;
	private GestureDetector gestureDetector;
	private int touchSlop;

	// How far the surface is pulled to the left: 0 closed, the bottom view's width open.
	private int dragDistance = 0;
	private boolean opened = false;
	private boolean dragging = false;
	private float downX, downY;
	private int downDistance;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleClickListener != null) {
					View surface = getSurfaceView();
					Rect r = new Rect();
					if (surface != null) {
						surface.getHitRect(r);
					}
					doubleClickListener.onDoubleClick(SwipeLayout.this, r.contains((int) e.getX(), (int) e.getY()));
				}
				return true;
			}
		});
	}

	/**
	 * The stub's listener has only onOpen and onClose. The library's listener also has
	 * onStartOpen, onStartClose, onUpdate and onHandRelease.
	 */
	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	public interface DoubleClickListener {
		void onDoubleClick(SwipeLayout layout, boolean surface);
	}

	public void addSwipeListener(SwipeListener l) {
		swipeListeners.add(l);
	}

	public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
		this.doubleClickListener = doubleClickListener;
	}

	public View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	public View getBottomView() {
		return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
	}

	private int getMaxDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getMeasuredWidth();
	}

	/**
	 * The surface jumps straight to fully open here. The library's open() slides it there with an
	 * animation by default.
	 */
	public void open() {
		setDragDistance(getMaxDistance());
		if (!opened) {
			opened = true;
			for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
				l.onOpen(this);
			}
		}
	}

	public void close() {
		setDragDistance(0);
		if (opened) {
			opened = false;
			for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
				l.onClose(this);
			}
		}
	}

	private void setDragDistance(int distance) {
		dragDistance = Math.max(0, Math.min(distance, getMaxDistance()));
		layoutSwipeChildren();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (opened) {
			dragDistance = getMaxDistance();
		}
		layoutSwipeChildren();
	}

	private void layoutSwipeChildren() {
		View surface = getSurfaceView();
		View bottomView = getBottomView();
		if (bottomView != null) {
			int r = getWidth() - getPaddingRight();
			bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
		}
		if (surface != null) {
			int l = getPaddingLeft() - dragDistance;
			surface.layout(l, surface.getTop(), l + surface.getMeasuredWidth(), surface.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downDistance = dragDistance;
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkStartDrag(ev);
		default:
			return dragging;
		}
	}

	private boolean checkStartDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (!dragging && getBottomView() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downDistance = dragDistance;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (checkStartDrag(ev)) {
				setDragDistance(downDistance - (int) (ev.getX() - downX));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				release();
			} else if (opened) {
				// A tap on an open row closes it.
				close();
			} else {
				performAdapterViewItemClick();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				release();
			}
			return true;
		default:
			return true;
		}
	}

	// Released past half the bottom view's width it opens, otherwise it closes.
	private void release() {
		dragging = false;
		// Only the dragged distance decides here. The library also opens or closes on a fast
		// fling, whatever the distance.
		if (dragDistance > getMaxDistance() / 2) {
			open();
		} else {
			close();
		}
	}

	// The layout takes the row's touches, so a plain tap is passed on as the list's item click.
	private void performAdapterViewItemClick() {
		ViewParent p = getParent();
		while (p != null && !(p instanceof AdapterView)) {
			p = p.getParent();
		}
		if (p == null) {
			performClick();
			return;
		}
		AdapterView<?> view = (AdapterView<?>) p;
		int position = view.getPositionForView(this);
		if (position != AdapterView.INVALID_POSITION) {
			view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position,
					view.getAdapter().getItemId(position));
		}
	}
}
