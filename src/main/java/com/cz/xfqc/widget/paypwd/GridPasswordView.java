/*
 * Shows a six-box password field. A row of equal boxes has a transparent, cursorless EditText
 * stacked over it in the FrameLayout, so touches and typing go to the EditText. After each change
 * the text watcher redraws the boxes from the EditText's text and then tells the listener, calling
 * onInputFinish once the length is six. The EditText's text is the only stored password; the boxes
 * are only redrawn from it.
 */
package com.cz.xfqc.widget.paypwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password input of six boxes. The typed text is held by an EditText laid transparently over the
 * boxes; each box shows a dot (or the character, when the password is visible).
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

	private static final int PASSWORD_LENGTH = 6;
	private static final String PASSWORD_TRANSFORMATION = "●";

	private final EditText inputView;
	private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
	private OnPasswordChangedListener listener;
	private boolean passwordVisible = false;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		// The stroke width is one dp in pixels, truncated.
		border.setStroke((int) density, Color.GRAY);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(Color.BLACK);
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// Each box gets its own drawable made from the shared constant state, so no two boxes
			// share a drawable instance.
			box.setBackground(border.getConstantState().newDrawable());
			// Zero width with weight 1 splits the row equally among the six boxes; the height is
			// 44 dp.
			row.addView(box, new LinearLayout.LayoutParams(0, (int) (44 * density), 1.0f));
			boxes[i] = box;
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		inputView = new EditText(context);
		inputView.setBackground(null);
		inputView.setTextColor(Color.TRANSPARENT);
		inputView.setCursorVisible(false);
		// Caps the text at six characters, so the length can reach six but never pass it.
		inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		inputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The boxes are redrawn before the listener hears of the change.
				showPassword();
				String psw = s.toString();
				if (listener != null) {
					listener.onTextChanged(psw);
					// Deleting from six characters and retyping the last one calls onInputFinish
					// again.
					if (psw.length() == PASSWORD_LENGTH) {
						listener.onInputFinish(psw);
					}
				}
			}
		});
		// Added after the row, so it sits on top; it matches the parent's size, so it covers every
		// box.
		addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void showPassword() {
		String psw = inputView.getText().toString();
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			if (i < psw.length()) {
				// Example: two typed characters fill boxes 0 and 1 with the dot, or with the
				// characters when visible, and clear boxes 2 to 5.
				boxes[i].setText(passwordVisible ? String.valueOf(psw.charAt(i)) : PASSWORD_TRANSFORMATION);
			} else {
				boxes[i].setText("");
			}
		}
	}

	@Override
	public String getPassWord() {
		return inputView.getText().toString();
	}

	@Override
	public void setPassword(String password) {
		// Goes through the text watcher, so the boxes and the listener update just as they do for
		// typing.
		inputView.setText(password);
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void clearPassword() {
		// The listener is also told, with an empty string.
		inputView.setText("");
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!passwordVisible);
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		passwordVisible = visible;
		// Redraws the boxes at once from the current text.
		showPassword();
	}

	/** NUMBER takes digits only; the other types take any text. */
	@Override
	public void setPasswordType(PasswordType passwordType) {
		// Changing the type leaves the typed text as it is.
		if (passwordType == PasswordType.NUMBER) {
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		} else {
			inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/** Told of every change of the password, and when all six are typed. */
	public interface OnPasswordChangedListener {
		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}
}
