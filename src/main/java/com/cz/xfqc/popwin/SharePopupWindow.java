/*
 * Shows a full-screen share panel whose buttons hand off to ShareAction objects supplied by the
 * caller. The constructor inflates the layout, wires the three share buttons to this class's
 * onClick, and sets up the window. The pengyouquan button runs the pengyou action and the kongjian
 * button runs the weixin action, each then dismissing. A separate close button, or a release below
 * the top of pop_layout, also dismisses.
 */
package com.cz.xfqc.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cz.xfqc.R;
import com.umeng.socialize.ShareAction;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	
	private ShareAction weixin;
	private ShareAction pengyou;
	private Context context_;
    private Handler hander_;
    private View mMenuView = null;
    private Button xinlang,pengyouquan,kongjian,close;


	/**
	 * Both ShareAction arguments must be non-null before their buttons are tapped, because onClick
	 * calls share() on them with no check. The handler and context are only stored.
	 */
	public SharePopupWindow(Context context, Handler hander,ShareAction weixin,ShareAction pengyou) {
		
		super(context);
		this.context_ = context;
        this.hander_ = hander;
        this.weixin = weixin;
        this.pengyou = pengyou;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = mInflater.inflate(R.layout.popwin_share, null);
        
        xinlang = (Button) mMenuView.findViewById(R.id.xinlang);
        pengyouquan = (Button) mMenuView.findViewById(R.id.pengyouquan);
		kongjian = (Button) mMenuView.findViewById(R.id.kongjian);
		
		pengyouquan.setOnClickListener(this);
		xinlang.setOnClickListener(this);
		kongjian.setOnClickListener(this);
		
		close = (Button) mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}});

      
        setContentView(mMenuView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
      	// The listener returns true so that the root keeps receiving the gesture through
      	// ACTION_UP. Releasing a touch below the top edge of pop_layout dismisses the window.
      	mMenuView.setOnTouchListener(new View.OnTouchListener() {

          public boolean onTouch(View v, MotionEvent event) {
              int height = mMenuView.findViewById(R.id.pop_layout).getTop();
              int y = (int) event.getY();
              if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (y > height) {
                      dismiss();
                  }
              }
              return true;
          }
      });

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pengyouquan:
			pengyou.share();
			dismiss();
			break;
		case R.id.kongjian:
			weixin.share();
			dismiss();
			break;
		case R.id.xinlang:
			
			break;
		// A click from any view whose id is not listed above only dismisses.
		default:
			dismiss();
			break;
		}
	}
	
	
}
