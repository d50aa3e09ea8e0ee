/*
 * A ListView meant to sit inside another ListView. It can cap its own measured height, and when
 * scrollBle_ is true it asks parentListView not to intercept touches so that the inner list
 * scrolls. setParentListView must be called before scrolling is enabled, because
 * setParentScrollAble dereferences that field.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class InnerListOfListView extends ListView
{
	/*
	 * 内部的listview 是否可滑动
	 */
	private boolean scrollBle_ = false;
	/**
	 * The outer list that receives the disallow-intercept request; it is required once scrollBle_
	 * is true.
	 */
	ListView parentListView;

	public ListView getParentListView()
	{
		return parentListView;
	}

	public void setParentListView(ListView parentListView)
	{
		this.parentListView = parentListView;
	}

	public InnerListOfListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private int maxHeight = -1;

	public int getMaxHeight()
	{
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight)
	{
		this.maxHeight = maxHeight;
	}

	/**
	 * With maxHeight 300 the height spec becomes AT_MOST 300, so the list is at most 300 pixels
	 * tall however many rows it has.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// maxHeight defaults to -1, which keeps the incoming height spec; setMaxHeight(0) or more
		// applies AT_MOST that height.
		super.onMeasure(widthMeasureSpec,
				maxHeight > -1 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec);
		System.out.println(getChildAt(0));
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only down and move stop parent interception; up and cancel do nothing here, and the
		// inner list's own interception result is returned unchanged.
		if (scrollBle_) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);// 当手指触到listview的时候，让父ListView交出ontouch权限
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_MOVE:
				setParentScrollAble(false);// 当手指在listview中滑动的时候，还是让父listview交出ontouch权限
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 是否把滚动事件交给父ListView
	 */
	private void setParentScrollAble(boolean flag) {
		if (scrollBle_) {
			// flag false becomes requestDisallowInterceptTouchEvent(true), which also passes the
			// request up through the parent's ancestors.
			parentListView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	public boolean isScrollBle_() {
		return scrollBle_;
	}

	public void setScrollBle_(boolean scrollBle_) {
		this.scrollBle_ = scrollBle_;
	}
}
