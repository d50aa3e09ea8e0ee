/*
 * A toggleable header item: a text label with an arrow image that switches between checked and
 * normal styles. The no-argument init(), run by both constructors, inflates the layout and puts a
 * click handler on it. Each click flips is_checked through setChecked and then calls the optional
 * OnClickListner. The four-argument init stores colour and drawable ids, with 0 meaning the
 * built-in default.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;

public class TopView_jiantou extends LinearLayout
{
	private Context mContext;
	private TextView tv_name;
	private int checkedTextColorResource;
	private int normalTextColorResource;
	public ImageView iv_image;
	private int normalDrawbleResource;
	private int checkedDrawbleResource;
	private boolean is_checked;

	public TopView_jiantou(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
		context.getTheme();
		init();
	}

	public TopView_jiantou(Context context)
	{
		super(context);
		this.mContext = context;
		init();
	}

	/**
	 * Arguments are checked values before normal values; they only take effect on the next
	 * setChecked.
	 */
	public void init(int checkedTextColorResource, int normalTextColorResource,
			int checkedDrawbleResource, int normalDrawbleResource)
	{
		this.checkedTextColorResource = checkedTextColorResource;
		this.normalTextColorResource = normalTextColorResource;
		this.normalDrawbleResource = normalDrawbleResource;
		this.checkedDrawbleResource = checkedDrawbleResource;
	}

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
				R.layout.top_view_selector_jiantou, null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		// The state is toggled before the external listener runs, so the listener can read the new
		// state through isIs_checked.
		view.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				setChecked(!is_checked);
				if (onClickListner != null)
				{
					onClickListner.onClick(v);
				}
			}
		});
		addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Optional; when null, a click only toggles the checked state.
	 */
	private OnClickListner onClickListner;

	public interface OnClickListner
	{
		public void onClick(View v);
	}

	public void setChecked(boolean is)
	{
		// The flag is stored first so that the next click toggles from this state.
		is_checked = is;
		if (is)
		{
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
			// Without a checked drawable id, iv_waimai_shang is shown; the unchecked fallback is
			// iv_waimai_xia with black text.
			if (checkedDrawbleResource != 0)
			{
				iv_image.setImageResource(checkedDrawbleResource);
			} else
			{
				iv_image.setImageResource(R.drawable.iv_waimai_shang);
			}
		} else
		{
			if (normalTextColorResource != 0)
			{
				ColorStateList cs = getResources().getColorStateList(
						normalTextColorResource);
				tv_name.setTextColor(cs);
			} else
			{
				ColorStateList cs = getResources().getColorStateList(
						R.color.black);
				tv_name.setTextColor(cs);
			}
			if (normalDrawbleResource != 0)
			{
				iv_image.setImageResource(normalDrawbleResource);
			} else
			{
				iv_image.setImageResource(R.drawable.iv_waimai_xia);
			}
		}
	}

	public boolean isIs_checked()
	{
		return is_checked;
	}

	/**
	 * Changes only the flag, with no restyling; the colours and image stay as they were until
	 * setChecked is called.
	 */
	public void setIs_checked(boolean is_checked)
	{
		this.is_checked = is_checked;
	}

	public OnClickListner getOnClickListner()
	{
		return onClickListner;
	}

	public void setOnClickListner(OnClickListner onClickListner)
	{
		this.onClickListner = onClickListner;
	}

}
