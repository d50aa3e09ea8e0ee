/*
 * Shows a full-screen popup, animated with the AnimBottom style, offering three report reasons and
 * a close button, and reports the user's choice to the Handler given at construction. Tapping a
 * reason posts message 910028 with the reason text as obj and leaves the popup open. The close
 * button posts message 8034 and then dismisses.
 */
package com.cz.xfqc.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;

public class JubaoPopupWindow extends PopupWindow implements OnClickListener {
	private  View mMenuView;
	private final String 		TAG = "OperatePopupWindow ";
	private TextView buliang,baoli,seqing;
	private String type=null;
	private Context context_;
	private Button close;
	private Handler hander_;
	private View mMainView = null;
	public JubaoPopupWindow(Context context,Handler hander) {
		super(context);
		context_=context;
		// All messages go to this handler, so it must not be null, or the first click throws.
		hander_=hander;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_jubao, null);
		buliang=(TextView) mMenuView.findViewById(R.id.buliang);
		baoli=(TextView) mMenuView.findViewById(R.id.baoli);
		seqing=(TextView) mMenuView.findViewById(R.id.seqing);
		buliang.setOnClickListener(this);
		baoli.setOnClickListener(this);
		seqing.setOnClickListener(this);
		close=(Button) mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The 8034 message is posted before dismiss, so the receiver hears of the close
				// before the popup goes away.
				Message msg = hander_.obtainMessage(8034);
				msg.sendToTarget();
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// touches on the backdrop are consumed without closing the window
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch( View v, MotionEvent event ) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
					}
				}
				return true;
			}
		});
	}
	@Override
	public void onClick( View v ) {
		// Resetting type on every click makes sure one click's reason never carries over into the
		// next message.
		type=null;
		switch ( v.getId() ) {
			case R.id.buliang:
				type="不良信息";
				LogUtil.showPrint("buliang");
				break;
			case R.id.baoli:
				LogUtil.showPrint("baoli");
				type="暴力";
				break;
			case R.id.seqing:
				LogUtil.showPrint("seqing");
				type="色情";
				break;
			// Any view id other than the three reasons dismisses instead, and because type stays
			// null no report message is sent.
			default:
				dismiss();
				break;
		}
		// Only a click that set a reason text gets this far with a non-empty type, so exactly one
		// 910028 message goes out per reason tap.
		if(!StringUtil.isNullOrEmpty(type)){
			Message msg = hander_.obtainMessage();
			msg.obj=type;
			msg.what=910028;
			msg.sendToTarget();
		}
	}

	
}
