/*
 * Provides a quantity picker made of a minus icon, an editable number field and a plus icon, all
 * inflated into this RelativeLayout. The int num is the single source of truth: the icons change
 * it and call refreshNum, typed text is parsed into it, and refreshNum writes it back to the field
 * and notifies the listener. Because refreshNum's setText fires the text watcher again, the
 * watcher acts only when the parsed value differs from num, which ends the loop after one round.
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

public class NumberView extends RelativeLayout {
    public interface OnNumberChangeListener {
        public void onChange(int num);
    }

    private EditText tv_num;
    private ImageView iv_del;
    private ImageView iv_add;
    private int num = 0;
    private OnNumberChangeListener onNumberChagneListener = null;
    private Context context;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_numberview, this,
                true);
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
                // Keeps the count from going below zero through this icon; the plus icon has no
                // upper limit.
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
                // Empty text is skipped and num keeps its last value. The ten-character limit
                // keeps most overflow out, but ten-digit values above Integer.MAX_VALUE, such as
                // 9999999999, still throw and are caught below.
                if (s.length() < 11 && !StringUtil.isNullOrEmpty(s.toString())) {
                    int temNum;
                    try {
                        temNum = Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException e) {
                        // Text that is not a valid int (e.g. out of range) is ignored
                        return;
                    }
                    if (temNum != num) {
                        num = temNum;
                        refreshNum();
                    }
                }
            }
        });
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnNumberChangeListener(OnNumberChangeListener templistener) {
        if (templistener != null) {
            onNumberChagneListener = templistener;
        }
    }

    /**
     * Assigns num before setText, so when the watcher parses the new text it equals num and
     * refreshNum is not called. For example, setNum(3) shows 3 without notifying the listener.
     */
    public void setNum(int num) {
        this.num = num;
        tv_num.setText("" + num);
        if (num > 0) {
            iv_del.setClickable(true);
        } else {
            iv_del.setClickable(false);
        }
    }

    public int getNum() {
        return num;
    }

    private void refreshNum() {
        LogUtil.showPrint("refreshNum" + num);
        tv_num.setText("" + num);
        if (num > 0) {
            iv_del.setClickable(true);
        } else {
            iv_del.setClickable(false);
        }
        if (onNumberChagneListener != null) {
            onNumberChagneListener.onChange(num);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        iv_add.setClickable(clickable);
        iv_del.setClickable(clickable);
    }

    /**
     * Also sets both icons' clickable state, so setFocusable(false) disables the plus and minus
     * taps as well.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        iv_del.setFocusable(focusable);
        iv_del.setClickable(focusable);
        iv_add.setFocusable(focusable);
        iv_add.setClickable(focusable);
        tv_num.setFocusable(focusable);
    }

    public EditText getTv_num() {
        return tv_num;
    }

    public void setTv_num(EditText tv_num) {
        this.tv_num = tv_num;
    }


}
