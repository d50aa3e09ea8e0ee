/*
 * A tab-style header item: a text label with a bar view below it, drawn in checked or normal
 * colours. Both constructors call the no-argument init(), which inflates the layout and assigns
 * the views, so setText and setChecked depend on it. The four-argument init only stores colour
 * resource ids; setChecked applies them and falls back to app colours when an id is 0.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;

public class TopView extends LinearLayout
{
	private Context mContext;
	private TextView tv_name;
	private TextView tv_bottom;
	private int checkedTextColorResource;
	private int normalTextColorResource;
	private int checkedColorResource;
	private int normalColorResource;

	public TopView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		context.getTheme();
		init();
	}

	public TopView(Context context)
	{
		super(context);
		this.mContext = context;
		init();
	}

	/**
	 * Only stores the ids; nothing changes on screen until the next setChecked call. Passing 0
	 * selects the built-in default for that slot.
	 */
	public void init(int checkedTextColorResource, int normalTextColorResource,
			int checkedColorResource, int normalColorResource)
	{
		this.checkedTextColorResource = checkedTextColorResource;
		this.normalTextColorResource = normalTextColorResource;
		this.checkedColorResource = checkedColorResource;
		this.normalColorResource = normalColorResource;
	}

	/**
	 * A null string is ignored and the current text is kept.
	 */
	public void setText(String s)
	{
		if (s != null)
			tv_name.setText(s);
	}

	public TextView getTv_name()
	{
		return tv_name;
	}

	public void setTv_name(TextView tv_name)
	{
		this.tv_name = tv_name;
	}

	public void init()
	{
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.top_view_selector, null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
		// The layout is inflated with no parent, so the child is added with explicit full-width,
		// wrap-height params.
		addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setChecked(boolean is)
	{
		if (is)
		{
			// 0 is the field's default value, so a view that never had init(int...) called uses
			// R.color.main for text and bar.
			if (checkedTextColorResource != 0)
			{
				ColorStateList cs2 = getResources().getColorStateList(
						checkedTextColorResource);
				tv_name.setTextColor(cs2);
			} else
			{
				ColorStateList cs2 = getResources().getColorStateList(
						R.color.main);
				tv_name.setTextColor(cs2);
			}
			if (checkedColorResource != 0)
			{
				tv_bottom.setBackgroundResource(checkedColorResource);
			} else
			{
				tv_bottom.setBackgroundResource(R.color.main);
			}
		} else
		{
			// Unchecked defaults are txt_666666 for the text and bg for the bar.
			if (normalTextColorResource != 0)
			{
				ColorStateList cs = getResources().getColorStateList(
						normalTextColorResource);
				tv_name.setTextColor(cs);
			} else
			{
				ColorStateList cs = getResources().getColorStateList(
						R.color.txt_666666);
				tv_name.setTextColor(cs);
			}
			if (normalColorResource != 0)
			{
				tv_bottom.setBackgroundResource(normalColorResource);
			} else
			{
				tv_bottom.setBackgroundResource(R.color.bg);
			}
		}
	}
}
