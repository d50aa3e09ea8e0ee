/*
 * Implements a quantity stepper in which an EditText between a minus and a plus image holds a
 * count kept in num. Both buttons change num and call refreshNum, which writes the text, makes
 * minus clickable only above zero and notifies the listener. Typed text is parsed back into num by
 * the TextWatcher. setNum assigns num before it writes the text, so the watcher then sees an equal
 * value and no listener call follows.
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

public class WaimaiNumberView extends RelativeLayout {
	private EditText tv_num;
	private ImageView iv_del;
	private ImageView iv_add;
	private View view;
	private Context context = null;
	private int num = 0;
	private OnNumberChangeListener onNumberChagneListener = null;

	public WaimaiNumberView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.waimai_view_numberview, this, true);

		tv_num = (EditText) findViewById(R.id.tv_num);
		tv_num.setClickable(false);

		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		view = findViewById(R.id.view);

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

				// A length under 11 caps the text at ten characters. Non-digit text or values
				// above 2147483647 are ignored.
				if (s.length() < 11 && !StringUtil.isNullOrEmpty(s.toString())) {

					int temNum;
					try {
						// trim() removes surrounding spaces first, so " 12" reads as 12.
						temNum = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						return;
					}

					// The inequality stops re-entry, because refreshNum rewrites the text and
					// lands here again with equal values. refreshNum notifies the listener.
					if (temNum != num) {
						num = temNum;
						refreshNum();
					}
				}
			}
		});

	}

	/**
	 * A null argument is ignored, so once set a listener can be replaced but not cleared.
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
	 * Shared by both buttons and the watcher; minus is clickable only while num is above zero.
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
	 * Applies the same flag to both buttons, which overrides the zero check on minus until
	 * refreshNum or setNum runs again.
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

	public EditText getTv_num() {
		return tv_num;
	}

	/**
	 * Replaces only the reference; the click listeners and the watcher stay on the views found in
	 * the constructor.
	 */
	public void setTv_num(EditText tv_num) {
		this.tv_num = tv_num;
	}

	public ImageView getIv_del() {
		return iv_del;
	}

	public void setIv_del(ImageView iv_del) {
		this.iv_del = iv_del;
	}

	public ImageView getIv_add() {
		return iv_add;
	}

	public void setIv_add(ImageView iv_add) {
		this.iv_add = iv_add;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
