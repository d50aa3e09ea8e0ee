/*
 * Builds a title bar by inflating my_title_view_top and adding it to this LinearLayout at full
 * width, then wires a back text view, two CenterTopView tabs and two right-hand icons to their own
 * single-method listener interfaces. Callers set each listener through its setter. The click
 * handlers read the listener field at tap time, so a listener may be set or swapped after
 * construction. The back text and both tabs call their listeners without a null check, so those
 * three listeners must be set before the user can tap them; the two icons do nothing when their
 * listener is unset.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.R;

/**
 * 带返回键的标题
 */
public class MyTitleViewTop extends LinearLayout {
	private static final int LEFT_BUTTON = 0;
	private static final int RIGHT_BUTTON = 1;
	public CenterTopView top_view1, top_view2;

	public TextView tv_left;// 返回按钮
	ImageView iv_right1,iv_right2;

	Context mContext;

	public MyTitleViewTop(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyTitleViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		context.getTheme();

		init();
	}

	/**
	 * Called from both constructors, so mContext must already be assigned. Views are looked up on
	 * the inflated tree before it is attached. The tree is inflated with no parent, so its root
	 * gets the FILL_PARENT by WRAP_CONTENT params passed to addView.
	 */
	public void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.my_title_view_top, null);
		top_view1 = (CenterTopView) view.findViewById(R.id.top_view1);
		top_view2 = (CenterTopView) view.findViewById(R.id.top_view2);
		tv_left = (TextView) view.findViewById(R.id.tv_left);//返回的textview
		iv_right1 = (ImageView) view.findViewById(R.id.iv_right1);//右边
		iv_right2 = (ImageView) view.findViewById(R.id.iv_right2);//右边
		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				top_leftListener.onTop_LeftClick();
			}
		});
		iv_right1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (top_right1Listener != null) {
					top_right1Listener.onTop_Right1Click();
				}
			}
		});
		iv_right2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (top_right2Listener != null) {
					top_right2Listener.onTop_Right2nClick();
				}
			}
		});
		top_view1.setOnClickListener(new OnClickListener() {
		
						@Override
						public void onClick(View v) {
							top_view1Listener.onTop_view1Click();
						}
					});
		top_view2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								top_view2Listener.onTop_view2Click();
							}
						});
		addView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Null text is ignored and leaves the current tab label unchanged; setTop_view2Text follows
	 * the same rule.
	 */
	public void setTop_view1Text(String st) {
		if (st != null) {
			top_view1.setText(st);
		}
	}
	public void setTop_view2Text(String st) {
		if (st != null) {
			top_view2.setText(st);
		}
	}
	/**
	 * flag is a color value handed to setTextColor, not a resource id; the call is skipped when
	 * tv_left is null.
	 */
	public void setTop_leftTextColor(int flag){
		if(tv_left!=null){
			tv_left.setTextColor(flag);
		}
	}
	public void setTop_view1TextColor(Boolean flag) {
	top_view1.setChecked(flag);
	}
	public void setTop_view2TextColor(Boolean flag) {
		top_view2.setChecked(flag);
	}
	/**
	 * flag here is a drawable resource id, unlike setTop_leftTextColor, which takes a color value.
	 */
	public void setTop_leftBackGround(int flag) {
		if(tv_left!=null){
			tv_left.setBackgroundResource(flag);
		}
	}
	public void setRight1BackGround(int flag){
		if(iv_right1!=null){
			iv_right1.setBackgroundResource(flag);
		}
	}

	public void setRight2BackGround(int flag){
		if(iv_right2!=null){
			iv_right2.setBackgroundResource(flag);
		}
	}

	/**
	 * Passing View.GONE yields INVISIBLE, so the icon keeps its space and the rest of the bar does
	 * not shift; VISIBLE and INVISIBLE pass through unchanged. setBack1Visibility and
	 * setRight2Visibility apply the same rule.
	 */
	public void setRight1Visibility(int flag){
		int est = flag;
		if(est==View.GONE){est = View.INVISIBLE;}
		iv_right1.setVisibility(est);
	}
	public void setBack1Visibility(int flag){
		int est = flag;
		if(est==View.GONE){est = View.INVISIBLE;}
		tv_left.setVisibility(est);
	}
	public void setRight2Visibility(int flag){
		int est = flag;
		if(est==View.GONE){est = View.INVISIBLE;}
		iv_right2.setVisibility(est);
	}

	/**
	 * Each listener field starts null and is read only inside the click handlers built in init.
	 */
	Top_Right2Listener top_right2Listener;
	public interface Top_Right2Listener {
		public void onTop_Right2nClick();
	}

	public Top_Right2Listener getTop_Right2Listener() {
		return top_right2Listener;
	}

	public void setTop_Right2Listener(Top_Right2Listener top_right2Listener) {
		this.top_right2Listener = top_right2Listener;
	}

	Top_Right1Listener top_right1Listener;
	public interface Top_Right1Listener {
		public void onTop_Right1Click();
	}

	public Top_Right1Listener getTop_Right1BtnListener() {
		return top_right1Listener;
	}

	public void setTop_Right1BtnListener(Top_Right1Listener top_right1Listener) {
		this.top_right1Listener = top_right1Listener;
	}

	Top_view1Listener top_view1Listener;

	public interface Top_view1Listener {
		public void onTop_view1Click();
	}

	public Top_view1Listener getTop_view1Listener() {
		return top_view1Listener;
	}

	public void setTop_view1Listener(Top_view1Listener top_view1Listener) {
		this.top_view1Listener = top_view1Listener;
	}

	Top_view2Listener top_view2Listener;

	public interface Top_view2Listener {
		public void onTop_view2Click();
	}

	public Top_view2Listener getTop_view2Listener() {
		return top_view2Listener;
	}

	public void setTop_view2Listener(Top_view2Listener top_view2Listener) {
		this.top_view2Listener = top_view2Listener;
	}

	Top_leftListener top_leftListener;

	public interface Top_leftListener {
		public void onTop_LeftClick();
	}

	public Top_leftListener gettop_leftListener() {
		return top_leftListener;
	}

	public void settop_leftListener(Top_leftListener top_leftListener) {
		this.top_leftListener = top_leftListener;
	}


}
