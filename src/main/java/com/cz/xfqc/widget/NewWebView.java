/*
 * Extends WebView to report once that its content has finished laying out, judged by the content
 * height staying the same across two consecutive draws.
 */
package com.cz.xfqc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NewWebView extends WebView {

    private int old_height = 0;
    private int new_height = 0;
    public boolean isRendered = false;
    private OnLoadFinishListener mOnLoadFinishListener;

    public NewWebView(Context context) {
        super(context);
        init();
    }

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Once isRendered is true this block is skipped on every later draw, so the listener fires
        // at most once and a listener set after that point is never called; setting isRendered
        // back to false restarts detection.
        if (!isRendered) {
            // Rendering is considered finished once the content height stops changing between draws
            new_height = old_height;
            old_height = getContentHeight();
            // Zero means no height has been seen yet. Example: draws reporting 0, 500, 800, 800
            // leave both fields at 800 on the fourth draw, which sets isRendered.
            if (new_height != 0) {
                if (new_height == old_height) {
                    isRendered = true;
                }
            }
            if (isRendered && mOnLoadFinishListener != null) mOnLoadFinishListener.onLoadFinish();
        }
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        mOnLoadFinishListener = onLoadFinishListener;
    }

    public interface OnLoadFinishListener {
        public void onLoadFinish();
    }
}
