/*
 * Shows a full-screen, dimmed sheet with two actions, tv_delete and tv_jubao, that slides in with
 * the AnimBottom style. Each action sends what 8033 to the caller's Handler, with arg1 telling
 * which action was chosen, and then closes the sheet. The close icon only dismisses, and touches
 * on the backdrop are consumed without closing it.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.R;

public class CardReChoosePopupWindow extends PopupWindow implements
		View.OnClickListener {
	private View mMainView = null;
	private final String TAG = "OperatePopupWindow ";
	private View mMenuView;
	private Context context_;
	private Handler hander_;
	private TextView tv_delete;
	private TextView tv_jubao;
	private ImageView close;
	private TextView tv_zhengzhi;
	private TextView tv_chaoxi;
	private TextView tv_ads;
	private TextView tv_other;
	private String type = null;// 操作类型;

	public CardReChoosePopupWindow(Context context, Handler handler) {
		super(context);
		context_ = context;
		hander_ = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_card_rechose, null);
		tv_delete = (TextView) mMenuView.findViewById(R.id.tv_delete);
		tv_jubao = (TextView) mMenuView.findViewById(R.id.tv_jubao);

		// Both actions share this class's onClick, which tells them apart by view id.
		tv_delete.setOnClickListener(this);
		tv_jubao.setOnClickListener(this);

		close = (ImageView) mMenuView.findViewById(R.id.close);
		// 取消按钮
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Every touch on the backdrop is consumed and nothing is dismissed, so among these
		// listeners only the close icon or one of the two actions closes the window.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
					}
				}
				return true;
			}
		});

	}

	public void onClick(View v) {
		type = null;
		Message msg;
		// tv_delete sends arg1 1 and tv_jubao sends arg1 2, both with what 8033, to the Handler
		// given at construction. Taps from any other view fall to default and do nothing.
		switch (v.getId()) {

		case R.id.tv_delete:
			msg = hander_.obtainMessage();
			msg.arg1 = 1;
			msg.what = 8033;
			msg.sendToTarget();
			this.dismiss();
			break;
		case R.id.tv_jubao:
			msg = hander_.obtainMessage();
			msg.arg1 = 2;
			msg.what = 8033;
			msg.sendToTarget();
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
