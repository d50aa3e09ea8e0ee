// Stand-in for me.relex.photodraweeview.PhotoDraweeView: shows its image like the SimpleDraweeView
// stand-in (through universal-image-loader) and reports taps; it does not zoom.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;
	private GestureDetector gestureDetector;

	public PhotoDraweeView(Context context) {
		super(context);
		init(context);
	}

	public PhotoDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Handles single taps only: a double tap, which zooms the real view, does nothing here.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				float x = e.getX();
				float y = e.getY();
				Drawable d = getDrawable();
				if (photoTapListener != null && d != null) {
					RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					getImageMatrix().mapRect(rect);
					rect.offset(getPaddingLeft(), getPaddingTop());
					if (rect.contains(x, y)) {
						photoTapListener.onPhotoTap(PhotoDraweeView.this, (x - rect.left) / rect.width(),
								(y - rect.top) / rect.height());
						return true;
					}
				}
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoDraweeView.this, x, y);
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	// The real view sizes its zoom bounds to the image; without zoom there is nothing to resize.
	public void update(int imageInfoWidth, int imageInfoHeight) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event) || handled;
	}
}
