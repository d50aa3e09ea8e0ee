package com.cz.xfqc.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cz.xfqc.R;

/**
 * 选择支付方式: popup covering the whole screen. A choice posts what 8040 with the method in arg1
 * (1 Alipay, 2 WeChat, 4 account balance) and its label in obj, then closes.
 */
public class ZhifufangshiPopupWindow extends PopupWindow {

	private View mMenuView;

	public ZhifufangshiPopupWindow(Context context, final Handler handler) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.popwin_zhifufangshi, null);

		bind(handler, R.id.tv_pay_zhifubao, 1, "支付宝支付");
		bind(handler, R.id.tv_pay_weixin, 2, "微信支付");
		bind(handler, R.id.tv_pay_yue, 4, "账户余额支付");
		mMenuView.findViewById(R.id.tv_pay_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// A lift above the choices closes the popup.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_lay).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < height) {
					dismiss();
				}
				return true;
			}
		});
	}

	private void bind(final Handler handler, int id, final int method, final String label) {
		mMenuView.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					Message msg = handler.obtainMessage(8040, method, 0, label);
					msg.sendToTarget();
				}
				dismiss();
			}
		});
	}
}
