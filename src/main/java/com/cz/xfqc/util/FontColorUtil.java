/*
 * Recolours a TextView's whole current text by wrapping it in a SpannableString with one
 * foreground colour span, through a lazily created singleton whose two fields keep the text from
 * the last call.
 */
package com.cz.xfqc.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 动态更改字体颜色
 *
 */
public class FontColorUtil {
	private static FontColorUtil instance_ = null;

    private FontColorUtil(){
    }

    public static FontColorUtil getInstance(){
        if(instance_ == null){
            instance_ = new FontColorUtil();
        }

        return instance_;
    }

    private SpannableString mSpannableString = null;
    private CharSequence mCharSequence = null;

    public void changeTextViewColor(TextView tv, int color) {

        if(tv != null) {

            mCharSequence = tv.getText();
            mSpannableString = new SpannableString(mCharSequence);
            // The span runs from index 0 to the text length, so empty text gets a zero-width span;
            // a null view leaves everything unchanged.
            mSpannableString.setSpan(new ForegroundColorSpan(color), 0, mCharSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(mSpannableString);

        }
    }
}
