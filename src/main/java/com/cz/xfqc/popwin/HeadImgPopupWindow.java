/*
 * Bottom sheet with two choice buttons and a close button. Clicks on the two choices go to the
 * listener passed in, and this window does not dismiss itself when either is tapped. The close
 * button and releases above the top of the button panel dismiss it.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cz.xfqc.R;

public class HeadImgPopupWindow extends PopupWindow {
    private View mMenuView;

    private Button close;

    private Button paizhao;

    private Button xiangce;

    public HeadImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_headimg, null);

        close = (Button) mMenuView.findViewById(R.id.close);
        paizhao = (Button) mMenuView.findViewById(R.id.paizhao);
        xiangce = (Button) mMenuView.findViewById(R.id.xiangce);
        close.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // Both buttons share the caller's listener, so its onClick has to check which view was
        // clicked and call dismiss itself if the sheet should close.
        paizhao.setOnClickListener(itemsOnClick);
        xiangce.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event)
            {
                // The window height wraps its content, so this check only covers taps on the
                // content above the panel. A release there dismisses, and every touch is consumed
                // whether or not it dismisses.
                int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }               
                return true;
            }           
        });
    }
}
