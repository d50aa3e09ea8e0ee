// Stand-in for com.bigkoo.pickerview.lib.WheelView (Android-PickerView): a wheel that shows the items of
// its adapter around the current one and moves the current item when dragged up or down.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 7;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = true;
	private String label;
	private OnItemSelectedListener onItemSelectedListener;

	private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintIndicator = new Paint();
	private float itemHeight;
	// Pixels the items are dragged down (positive) or up (negative) from their resting place.
	private float offset = 0;
	private float lastY;

	public interface OnItemSelectedListener {
		void onItemSelected(int index);
	}

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		paintCenterText.setTextSize(textSize);
		paintCenterText.setColor(0xff2a2a2a);
		paintCenterText.setTextAlign(Paint.Align.CENTER);
		paintOuterText.setTextSize(textSize);
		paintOuterText.setColor(0xffa8a8a8);
		paintOuterText.setTextAlign(Paint.Align.CENTER);
		paintIndicator.setColor(0xffd5d5d5);
		itemHeight = textSize * 2;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	// The item at index, wrapped round when cyclic; null off the ends.
	private Object itemAt(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		}
		if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
		int width = resolveSize((int) (paintCenterText.getTextSize() * 6), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			Object item = itemAt(currentItem + i);
			if (item == null) {
				continue;
			}
			float y = centerY + i * itemHeight + offset;
			Paint paint = i == 0 ? paintCenterText : paintOuterText;
			String text = String.valueOf(item);
			if (i == 0 && label != null) {
				text = text + label;
			}
			canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			settle();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the nearest item (settle keeps the drag within half an item).
			offset = 0;
			invalidate();
			// The listener hears of the item at once on release, and a tap with no drag also
			// reports it. There is no fling or settling scroll, where the library's wheel first
			// scrolls into place and then reports.
			if (onItemSelectedListener != null) {
				onItemSelectedListener.onItemSelected(currentItem);
			}
			return true;
		default:
			return true;
		}
	}

	// Turns the dragged pixels into whole items: dragging down shows earlier items, up later ones.
	private void settle() {
		int count = getItemsCount();
		while (offset > itemHeight / 2 || offset < -itemHeight / 2) {
			int step = offset > 0 ? -1 : 1;
			int next = currentItem + step;
			if (cyclic && count > 0) {
				next = ((next % count) + count) % count;
			} else if (next < 0 || next >= count) {
				offset = 0;
				return;
			}
			currentItem = next;
			offset += step * itemHeight;
		}
	}
}
