/*
 * Builds a title bar in code: the constructors call init, which creates five child views and
 * places them with RelativeLayout rules. iv_top_left and iv_right2 are placed beside iv_left and
 * iv_right through those views' generated ids, so the ids must exist before those rules are added.
 * Clicks on iv_left and iv_right reach whichever listener is set at click time, and with none set
 * a click does nothing. The setters change backgrounds, text and visibility after construction.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.R;

/**
 * Title bar: a back button on the left (iv_left, or the optional iv_top_left beside it), the title
 * in the middle and a right button (iv_right, showing an image or a text) with an optional second
 * image button iv_right2 before it. The views are made in code.
 */
public class MyTitleView extends RelativeLayout {

	public ImageView iv_left;// 返回按钮
	public ImageView iv_top_left;// 左边另一个按钮，默认隐藏
	public TextView tv_title;// 标题
	public TextView iv_right;// 右边按钮 (图片或文字)
	public ImageView iv_right2;// 右边第二个按钮，默认隐藏

	private LeftBtnListener leftBtnListener;
	private RightBtnListener rightBtnListener;

	public MyTitleView(Context context) {
		super(context);
		init(context);
	}

	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setBackgroundResource(R.color.main);
		setMinimumHeight(dp(48));
		int pad = dp(10);

		iv_left = new ImageView(context);
		// iv_top_left's RIGHT_OF rule refers to this id, so it is generated before that rule is
		// built.
		iv_left.setId(View.generateViewId());
		iv_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv_left.setBackgroundResource(R.drawable.back_left2);
		LayoutParams lpLeft = new LayoutParams(dp(25), dp(25));
		lpLeft.addRule(ALIGN_PARENT_LEFT);
		lpLeft.addRule(CENTER_VERTICAL);
		lpLeft.leftMargin = pad;
		addView(iv_left, lpLeft);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the click happens, so setLeftBtnListener may be called
				// after construction.
				if (leftBtnListener != null) {
					leftBtnListener.onLeftBtnClick();
				}
			}
		});

		iv_top_left = new ImageView(context);
		iv_top_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Stays GONE until a caller makes it visible.
		iv_top_left.setVisibility(View.GONE);
		LayoutParams lpTopLeft = new LayoutParams(dp(25), dp(25));
		lpTopLeft.addRule(RIGHT_OF, iv_left.getId());
		lpTopLeft.addRule(CENTER_VERTICAL);
		lpTopLeft.leftMargin = pad;
		addView(iv_top_left, lpTopLeft);

		tv_title = new TextView(context);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setSingleLine(true);
		tv_title.setGravity(Gravity.CENTER);
		LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(CENTER_IN_PARENT);
		// The title is centred with 60dp kept clear on each side; iv_left or iv_right takes 10dp
		// margin plus 25dp width, so 35dp.
		lpTitle.leftMargin = dp(60);
		lpTitle.rightMargin = dp(60);
		addView(tv_title, lpTitle);

		// A TextView rather than an ImageView, so the same button can show a background picture or
		// a text.
		iv_right = new TextView(context);
		iv_right.setId(View.generateViewId());
		iv_right.setTextColor(Color.WHITE);
		iv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		iv_right.setGravity(Gravity.CENTER);
		// Fixed at 25dp square until setRightText widens it.
		LayoutParams lpRight = new LayoutParams(dp(25), dp(25));
		lpRight.addRule(ALIGN_PARENT_RIGHT);
		lpRight.addRule(CENTER_VERTICAL);
		lpRight.rightMargin = pad;
		addView(iv_right, lpRight);
		iv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightBtnListener != null) {
					rightBtnListener.onRightBtnClick();
				}
			}
		});

		iv_right2 = new ImageView(context);
		iv_right2.setVisibility(View.GONE);
		LayoutParams lpRight2 = new LayoutParams(dp(25), dp(25));
		// Needs the id generated for iv_right above.
		lpRight2.addRule(LEFT_OF, iv_right.getId());
		lpRight2.addRule(CENTER_VERTICAL);
		lpRight2.rightMargin = pad;
		addView(iv_right2, lpRight2);
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: 25dp at density 1.5 is 37.5 + 0.5, truncated to 38px; at
		// density 3 it is 75.5, truncated to 75px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/** Background colour or drawable of the whole bar. */
	public void setTopTitleGround(int resId) {
		setBackgroundResource(resId);
	}

	public void setLeftBackGround(int resId) {
		iv_left.setBackgroundResource(resId);
	}

	public void setLeftButtonVisibility(int visibility) {
		// Takes View.VISIBLE, INVISIBLE or GONE.
		iv_left.setVisibility(visibility);
	}

	public void setRightBackGround(int resId) {
		iv_right.setBackgroundResource(resId);
	}

	public void setRightText(String text) {
		iv_right.setText(text);
		// A text would be cut off by the fixed 25dp width, so the width becomes WRAP_CONTENT with
		// at least 25dp; the height stays 25dp.
		iv_right.setMinWidth(dp(25));
		iv_right.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		// The layout params object is changed in place, so a new layout pass is requested to apply
		// it.
		iv_right.requestLayout();
	}

	public void setRightButtonVisibility(int visibility) {
		iv_right.setVisibility(visibility);
	}

	public void setLeftBtnListener(LeftBtnListener leftBtnListener) {
		this.leftBtnListener = leftBtnListener;
	}

	public void setRightBtnListener(RightBtnListener rightBtnListener) {
		this.rightBtnListener = rightBtnListener;
	}

	public interface LeftBtnListener {
		void onLeftBtnClick();
	}

	public interface RightBtnListener {
		void onRightBtnClick();
	}
}
