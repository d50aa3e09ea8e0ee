/*
 * Bottom sheet offering two actions and forwarding the choice to the caller's Handler. The type
 * argument only changes the labels: "1" selects the first pair of texts, and any other value, null
 * included, selects the second pair. Each of the two actions posts a message with only its what
 * code set and then dismisses. The close button dismisses without sending anything.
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
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.util.LogUtil;

public class ConslePopupWindow extends PopupWindow implements View.OnClickListener
{
	private Context context_;

	private View mMenuView;

	private View mMainView = null;

	private TextView tv_collect;

	private TextView tv_jubao;

	private Button close;

	/**
	 * Receives TO_CONSLE_PUBLISH or TO_RE_PUBLISH from onClick.
	 */
	private Handler hander_;

	private final String TAG = "OperatePopupWindow ";

	public ConslePopupWindow(Context context,Handler hander,String type)
	{
		super(context);
		this.context_ = context;
		this.hander_ = hander;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_consle_publish, null);

		tv_collect = (TextView) mMenuView.findViewById(R.id.tv_consle_sound);
		tv_jubao = (TextView) mMenuView.findViewById(R.id.tv_re_sound);
		tv_collect.setOnClickListener(this);
		tv_jubao.setOnClickListener(this);
		
		// Calling equals on the literal sends a null type to the else branch instead of throwing.
		if("1".equals(type)){
			tv_collect.setText("取消录音");
			tv_jubao.setText("重新录音");
		}else{
			tv_collect.setText("取消拍摄");
			tv_jubao.setText("重新拍摄");
		}

		close = (Button) mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v)
			{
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
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 拦截触屏事件，点击选择框外面不销毁弹出框

		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{

			// No branch here calls dismiss, so touches on the content never close the window;
			// every event is consumed.
			public boolean onTouch(View v, MotionEvent event)
			{
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
					}
				}
				return true;
			}
		});

	}

	public void onClick(View v)
	{
		Message msg;
		// Dispatches by view id. Both labelled rows send their message before dismissing, so the
		// handler is notified even though the window closes. Any other view only dismisses.
		switch (v.getId())
		{
		case R.id.tv_consle_sound:
			LogUtil.showPrint("tv_consle_sound");
			msg = hander_.obtainMessage();
			msg.what = HandlerCode.TO_CONSLE_PUBLISH;
			msg.sendToTarget();
			dismiss();
			break;
		case R.id.tv_re_sound:
			LogUtil.showPrint("tv_re_sound");
			msg = hander_.obtainMessage();
			msg.what = HandlerCode.TO_RE_PUBLISH;
			msg.sendToTarget();
			dismiss();
			break;
		default:
			dismiss();
			break;
		}

	}

}
