/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. setViewPager installs a
 * PageListener on the pager and builds one tab per adapter page. During a swipe that listener
 * records the left page and the fraction toward the next one, scrolls the strip and redraws;
 * onDraw then draws the underline between those two tabs. Every pager event is passed on to the
 * delegate listener after the strip has handled it.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;

/**
 * Tab strip for a ViewPager: one tab per page, titled by the adapter's getPageTitle, with a line
 * under the current tab. A tap on a tab turns the pager to it. The tabs are made in code.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Child i is the tab for page i; onDraw, scrollToChild and updateTabStyles index it by page
	 * number.
	 */
	private final LinearLayout tabsContainer;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int tabCount;
	/**
	 * Page at the left of the current swipe, with currentPositionOffset as the fraction (0 to 1)
	 * scrolled toward the next page.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private final int indicatorHeight;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the tabs stretch to the strip's full width when they do not fill it.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the underline is drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		// Truncated to whole pixels: at density 2 the line is 4px high and the tabs pad 24px.
		indicatorHeight = (int) (2 * density);
		tabPadding = (int) (12 * density);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
		rectPaint.setColor(getResources().getColor(R.color.main));
	}

	/** Builds the tabs from the pager's adapter and follows the pager. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager's listener is replaced here, so callers hear page events through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/** Told of the pager's page changes after the strip. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void notifyDataSetChanged() {
		// Each call rebuilds the tabs from scratch.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(title != null ? title : "");
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the loop index frozen for this tab.
					pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 shares the width out equally among the tabs.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Colours by the pager's current item, not by currentPosition, so only a settled
			// selection recolours.
			tab.setTextColor(getResources().getColor(
					i == pager.getCurrentItem() ? R.color.main : R.color.txt_666666));
		}
	}

	private void scrollToChild(int position, int offset) {
		// With no tabs getChildAt would return null.
		if (tabCount == 0) {
			return;
		}
		// Puts the tab's left edge, shifted by offset, at the strip's left edge.
		scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Moves the line part way to the next tab: with offset 0.25, a current tab at 0-100 and
		// the next at 100-200, the line runs from 25 to 125.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		int height = getHeight();
		// Drawn along the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (tabCount > 0) {
				// The scroll follows the swipe in proportion to the tab width: offset 0.5 on a
				// 200px tab scrolls 100px past its left edge.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the swipe settles, the strip lines up exactly with the selected tab,
				// dropping any leftover offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// The selection may arrive before the swipe ends, so the underline jumps straight to
			// the new tab.
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
