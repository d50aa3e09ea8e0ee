/*
 * Draws one dot per page in a row, with the selected index in white and the others in grey.
 * setCount changes the needed size, so it asks for a new layout; setSeletion only redraws. The
 * radius (3 dp) and gap (6 dp) are fixed from the density at construction, and onMeasure and
 * onDraw use the same total-width sum, so the drawn row fits what was measured.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of dots for a pager: one dot per page, the selected one in white.
 */
public class FlowIndicator extends View {

	private int count;
	/**
	 * Index of the white dot; a value outside 0..count-1 leaves every dot grey.
	 */
	private int seleted;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float space;

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 6 * density;
	}

	/** Number of dots. */
	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	/** Marks dot index as the current one. */
	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 5 dots at density 2 have radius 6 px and gap 12 px, so 5 * 12 + 4 * 12 = 108 px
		// plus padding; 0 dots need only the padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(count - 1, 0) * space);
		// Leaves one gap above and one below the dots: 2 * radius + 2 * space.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2 * space);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = count * 2 * radius + Math.max(count - 1, 0) * space;
		// x starts at the first dot's centre so the row is centred; each next centre is a diameter
		// plus a gap further right.
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x, y, radius, paint);
			x += 2 * radius + space;
		}
	}
}
