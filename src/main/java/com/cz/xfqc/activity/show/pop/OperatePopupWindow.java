/*
 * Shows a full-screen popup offering either delete or report for one post, chosen by the type
 * argument. Delete sends a request through ConsoleApi with the post id and the DELETE_SUCC and
 * REPORT_FAIL codes. Report posts TO_REPORT with the post to the Handler and closes the popup,
 * leaving the next step to whoever owns the Handler.
 */
package com.cz.xfqc.activity.show.pop;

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

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

// 使用自定义PopupWindow控件
public class OperatePopupWindow extends PopupWindow implements View.OnClickListener {
	private final String TAG = "OperatePopupWindow ";
	/**
	 * The post acted on; delete sends only its id, while report hands over the whole object.
	 */
	private ShowBean duan_;
	private TextView tv_delete,tv_jubao;
	private ImageView close;
	private Context context_;
	private Handler hander_;
	private View mMenuView;
	private View mMainView = null;

	public OperatePopupWindow(Context context,Handler hander,ShowBean duanzi,int type) {
		super(context);
		context_ = context;
		hander_ = hander;
		duan_ = duanzi;
		LogUtil.showPrint("TO_CANCELCOLLEC__________T"+duanzi);
		// get layout through resourse id
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_operate, null);
		 tv_delete = (TextView)mMenuView.findViewById(R.id.tv_delete);
		 tv_jubao  = (TextView)mMenuView.findViewById(R.id.tv_jubao);

		// Type 1 shows only the report option and type 2 only delete; any other value keeps the
		// layout's default visibility for both.
		if(type==1){
			tv_jubao.setVisibility(View.VISIBLE);
			tv_delete.setVisibility(View.GONE);
		}else if(type==2){
			tv_jubao.setVisibility(View.GONE);
			tv_delete.setVisibility(View.VISIBLE);
		}

		 tv_delete.setOnClickListener(this);

		tv_jubao.setOnClickListener(this);
		close=(ImageView)mMenuView.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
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

		// mMenuView添加OnTouchListener监听，拦截所有触屏事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Consumes every touch on the content view by returning true.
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

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// Delete does not dismiss the popup, so it stays up while the request runs.
			case R.id.tv_delete:
				LogUtil.showPrint("btn_collect");
				Map<String, Object> map = new HashMap<String, Object>();
				// The id is sent as a string; for example, 7 becomes "7".
				map.put("id", duan_.getId()+"");
				map.put("succ_code", HandlerCode.DELETE_SUCC);
				map.put("fail_code", HandlerCode.REPORT_FAIL);
				ConsoleApi.consoleProt(hander_,context_, 20,map,null,URLS.SHOW_DELETE);
				break;

		case R.id.tv_jubao:
				LogUtil.showPrint("btn_jubao");
				// obtainMessage binds the message to hander_, so sendToTarget delivers it to that
				// Handler.
				Message msg2 = hander_.obtainMessage();
				msg2.obj = duan_;
				msg2.what = HandlerCode.TO_REPORT;
				msg2.sendToTarget();
				dismiss();
			break;
		// Any other view id only closes the popup.
		default:
			dismiss();
			break;

		}
	}
}
