/*
 * Shows a full-screen choice between two buttons labelled with the caller's texts and reports
 * which one was tapped. Each button sends message 8187 to the handler with arg1 set to 1 for the
 * first button or 2 for the second, then dismisses. Releasing a touch above the top of
 * pop_headimg_layout also dismisses.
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

public class TwoChoosePopupWindow extends PopupWindow {

	private Context context;
	private Handler handler;
	protected String start,end;
    private View mMenuView;
    private Button btn_men,btn_women;
    private String textone,texttwo;
	@SuppressWarnings("deprecation")
	public TwoChoosePopupWindow(Context context, Handler handler,String textone,String texttwo) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
        this.context = context;
        this.textone = textone;
        this.texttwo = texttwo;
        mMenuView = inflater.inflate(R.layout.popwin_two_choose, null);
        btn_men = (Button) mMenuView.findViewById(R.id.btn_men);
        btn_women = (Button) mMenuView.findViewById(R.id.btn_women);
        btn_men.setText(textone);
        btn_women.setText(texttwo);
        btn_men.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a null handler the tap sends nothing and does not dismiss either.
				if (handler != null) {
					Message msg = handler.obtainMessage(8187);
					// Both buttons use the same what value, so arg1 is the only field telling them
					// apart.
					msg.arg1 = 1;
					msg.sendToTarget();
					dismiss();
				}
			}
		});
        btn_women.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (handler != null) {
					Message msg = handler.obtainMessage(8187);
					msg.arg1 = 2;
					msg.sendToTarget();
					dismiss();
				}
			}
		});
        
        // 加载popupWindow
        setContentView(mMenuView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
      	// Unlike the share popup, this dismisses on release above the panel, where y is less than
      	// its top. Returning true keeps ACTION_UP coming to this listener.
      	mMenuView.setOnTouchListener(new View.OnTouchListener() {

          public boolean onTouch(View v, MotionEvent event) {
              int height = mMenuView.findViewById(R.id.pop_headimg_layout).getTop();
              int y = (int) event.getY();
              if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (y < height) {
                      dismiss();
                  }
              }
              return true;
          }
      });

    }

	
	
}
