package com.cz.xfqc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Holds two pages, each as high as this view: the first child on top and the second one below
 * it. Pulling up past the end of the top page drags the bottom page in, pulling down at the start
 * of the bottom page drags the top page back. On release the pages snap to one side, and the
 * listener hears when the shown page has changed.
 */
public class ScrollViewContainer extends RelativeLayout {

	/** The top page is shown. */
	public static final int TOP = 0;
	/** The bottom page is shown. */
	public static final int BOTTOM = 1;

	/** Message for one step of the snap animation. */
	private static final int MSG_MOVE = 1;
	/** Delay between two steps of the snap animation, ms. */
	private static final int MOVE_DELAY = 10;
	/** Release speed (px/s) above which a pull changes the page whatever its length. */
	private static final int SNAP_VELOCITY = 500;

	private View topView;
	private View bottomView;
	private int viewHeight;
	private int viewWidth;

	/** Offset of the top page: 0 shows the top page, -viewHeight the bottom page. */
	private float mMoveLen;
	private int state = TOP;
	/** Where the snap animation is going to. */
	private float target;
	private boolean isMoving;

	private float lastY;
	/** Set while this gesture drags the pages instead of scrolling a child. */
	private boolean isDragging;
	/** Set when a second finger makes the moves of this gesture unreliable. */
	private boolean ignoreMove;
	private final int touchSlop;
	private final float step;
	private VelocityTracker vt;

	private OnChangedScrollListener onChangedScrollListener;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MOVE:
				if (mMoveLen > target) {
					mMoveLen = Math.max(target, mMoveLen - step);
				} else {
					mMoveLen = Math.min(target, mMoveLen + step);
				}
				requestLayout();
				if (mMoveLen == target) {
					isMoving = false;
					int newState = target == 0 ? TOP : BOTTOM;
					if (newState != state) {
						state = newState;
						if (onChangedScrollListener != null) {
							if (state == TOP) {
								onChangedScrollListener.changedTop();
							} else {
								onChangedScrollListener.changedBottom();
							}
						}
					}
				} else {
					sendEmptyMessageDelayed(MSG_MOVE, MOVE_DELAY);
				}
				break;
			}
		}
	};

	public ScrollViewContainer(Context context) {
		this(context, null);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		step = 12 * getResources().getDisplayMetrics().density;
	}

	public void setOnChangedScrollListener(OnChangedScrollListener onChangedScrollListener) {
		this.onChangedScrollListener = onChangedScrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (topView == null || bottomView == null) {
			return super.dispatchTouchEvent(ev);
		}
		if (vt == null) {
			vt = VelocityTracker.obtain();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			vt.clear();
			vt.addMovement(ev);
			lastY = ev.getY();
			isDragging = false;
			ignoreMove = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			ignoreMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			vt.addMovement(ev);
			float dy = ev.getY() - lastY;
			if (ignoreMove || isMoving) {
				lastY = ev.getY();
				break;
			}
			if (!isDragging) {
				boolean pullUp = state == TOP && dy < 0 && !topView.canScrollVertically(1);
				boolean pullDown = state == BOTTOM && dy > 0 && !bottomView.canScrollVertically(-1);
				if (!pullUp && !pullDown) {
					// The shown page scrolls itself; measure a pull from here on.
					lastY = ev.getY();
					return super.dispatchTouchEvent(ev);
				}
				if (Math.abs(dy) < touchSlop) {
					// Wait for a real pull before taking the gesture.
					return super.dispatchTouchEvent(ev);
				}
				isDragging = true;
				// The child stops its own scroll; the rest of the gesture moves the pages.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			lastY = ev.getY();
			mMoveLen += dy;
			if (mMoveLen > 0) {
				mMoveLen = 0;
			} else if (mMoveLen < -viewHeight) {
				mMoveLen = -viewHeight;
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				vt.addMovement(ev);
				vt.computeCurrentVelocity(1000);
				float velocity = vt.getYVelocity();
				isDragging = false;
				if (state == TOP) {
					// A short slow pull goes back to the top page.
					if (velocity < -SNAP_VELOCITY || mMoveLen < -viewHeight / 3) {
						snapTo(-viewHeight);
					} else {
						snapTo(0);
					}
				} else {
					if (velocity > SNAP_VELOCITY || mMoveLen > -viewHeight * 2 / 3) {
						snapTo(0);
					} else {
						snapTo(-viewHeight);
					}
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void snapTo(float to) {
		target = to;
		isMoving = true;
		handler.removeMessages(MSG_MOVE);
		handler.sendEmptyMessage(MSG_MOVE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// Each page is exactly as high as the container, whatever its own layout params say.
		int w = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		topView = getChildCount() > 0 ? getChildAt(0) : null;
		bottomView = getChildCount() > 1 ? getChildAt(1) : null;
		if (!isMoving && !isDragging) {
			// The height may change (bars shown or hidden): keep the shown page in place.
			mMoveLen = state == TOP ? 0 : -viewHeight;
		}
		if (topView != null) {
			topView.layout(0, (int) mMoveLen, viewWidth, (int) mMoveLen + viewHeight);
		}
		if (bottomView != null) {
			bottomView.layout(0, (int) mMoveLen + viewHeight, viewWidth, (int) mMoveLen + 2 * viewHeight);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(MSG_MOVE);
		isMoving = false;
		if (vt != null) {
			vt.recycle();
			vt = null;
		}
	}

	/**
	 * Told when the shown page changes: changedTop when the top page comes back, changedBottom
	 * when the bottom page has been pulled in.
	 */
	public interface OnChangedScrollListener {
		void changedTop();

		void changedBottom();
	}
}
