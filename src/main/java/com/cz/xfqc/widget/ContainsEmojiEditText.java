package com.cz.xfqc.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * EditText that does not take emoji: typed or pasted emoji are dropped with a hint.
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
					int dend) {
				StringBuilder sb = new StringBuilder();
				boolean removed = false;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (isEmojiChar(c)) {
						removed = true;
					} else {
						sb.append(c);
					}
				}
				if (!removed) {
					return null;
				}
				Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
				return sb.toString();
			}
		} });
	}

	/** Surrogates (emoji above U+FFFF) and the symbol blocks that hold emoji. */
	private static boolean isEmojiChar(char c) {
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
				|| c == 0xFE0F || c == 0x200D;
	}
}
