/*
 * Implements a quantity stepper in which minus and plus images step a count held in num and an
 * EditText shows it. Each button calls refreshNum after changing num, and refreshNum writes the
 * text, makes minus clickable only above zero and notifies the listener. Typed text is parsed back
 * into num by the TextWatcher. setNum assigns num before it writes the text, so the watcher sees
 * an equal value and no listener call follows.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;

public class WrapNumberView extends RelativeLayout {
	private EditText tv_num;
	private ImageView iv_del;
	private ImageView iv_add;
	private Context context = null;
	private int num = 0;
	private OnNumberChangeListener onNumberChagneListener = null;

	public WrapNumberView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.view_wrap_numberview, this, true);

		tv_num = (EditText) findViewById(R.id.tv_num);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);

		iv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				num++;
				refreshNum();
			}
		});

		iv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap at zero does nothing, so the minus button never takes num below zero.
				if (num > 0) {
					num--;
					refreshNum();
				}
			}
		});

		tv_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// At most ten characters are parsed. Non-digit text or values above 2147483647
				// leave the number unchanged.
				if (s.length() < 11 && !StringUtil.isNullOrEmpty(s.toString())) {

					int temNum;
					try {
						temNum = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						return;
					}

					// Equal values stop here, which ends the loop when the setText in refreshNum
					// re-enters this watcher.
					if (temNum != num) {
						num = temNum;
						refreshNum();
						if (onNumberChagneListener != null) {
							onNumberChagneListener.onChange(num);
						}
					}
				}
			}
		});

	}

	/**
	 * A null argument is ignored, so a set listener can be swapped but not removed.
	 */
	public void setOnNumberChangeListener(OnNumberChangeListener templistener) {
		if (templistener != null) {
			this.onNumberChagneListener = templistener;
		}
	}

	public void setNum(int num) {
		this.num = num;
		tv_num.setText(num + "");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}
	}

	public int getNum() {

		return num;
	}

	/**
	 * Run by both buttons and by the watcher after num changes.
	 */
	private void refreshNum() {
		LogUtil.showPrint("refreshNum" + num);
		tv_num.setText(num + "");
		if (num > 0) {
			iv_del.setClickable(true);
		} else {
			iv_del.setClickable(false);
		}

		if (onNumberChagneListener != null) {
			onNumberChagneListener.onChange(num);
		}
	}

	/**
	 * Sets both buttons alike, so minus stays clickable at zero until refreshNum or setNum runs
	 * again.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		iv_add.setClickable(clickable);
		iv_del.setClickable(clickable);
	}

	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		iv_del.setFocusable(focusable);
		iv_add.setFocusable(focusable);
	}

	public interface OnNumberChangeListener {
		public void onChange(int value);
	}
}
