/*
 * Full-screen two-option chooser that reports the tapped option to the caller's Handler as message
 * code 8187. Each button sends its label string in obj, 1 in arg1, and 1 or 2 in arg2, then
 * dismisses. With a null handler the buttons do nothing. Only a release above the button panel, or
 * another dismissal of the window, closes it then.
 */
package com.cz.xfqc.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cz.xfqc.R;

public class SexChoosePopupWindow extends PopupWindow {
	
	private Context context;
	
    private View mMenuView;
    
    /**
     * May be null; each click checks it before sending.
     */
    private Handler handler;
    
    private Button btn_men;
    
    private Button btn_women;
    
    protected String start;
    protected String end;

    public SexChoosePopupWindow(Context context,Handler handler) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
        this.context = context;
        mMenuView = inflater.inflate(R.layout.popwin_sex, null);
        
        btn_men = (Button) mMenuView.findViewById(R.id.btn_men);
        btn_women = (Button) mMenuView.findViewById(R.id.btn_women);
        
        btn_men.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The message and the dismissal both sit inside the null check, so without a
				// handler a tap leaves the window open.
				if (handler != null) {
                    Message msg = handler.obtainMessage(8187);
                    msg.obj = "男";
                    // arg2 tells the options apart: 1 here and 2 for the other button. arg1 is 1
                    // for both.
                    msg.arg1 = 1;
                    msg.arg2 = 1;
                    msg.sendToTarget();
                    dismiss();
                }
			}
		});
        
        btn_women.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (handler != null) {
                    Message msg = handler.obtainMessage(8187);
                    // Same message shape as the first button, with a different label and arg2 set
                    // to 2.
                    msg.obj = "女";
                    msg.arg1 = 1;
                    msg.arg2 = 2;
                    msg.sendToTarget();
                    dismiss();
                }
			}
		});
        
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event)
            {
                // Releases above the panel's top dismiss, and releases on or below it do nothing.
                // Every touch is consumed whether or not it dismisses.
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
