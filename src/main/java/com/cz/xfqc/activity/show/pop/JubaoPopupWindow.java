/*
 * Shows a full-screen popup listing report categories for one post. Tapping a category sets a
 * fixed label and reads the logged-in user from the local database. It then sends a report request
 * through ConsoleApi with the user id, post id, post author id, label, and the REPORT_SUCC and
 * REPORT_FAIL codes. The close icon dismisses the popup, and the post and Handler are fixed at
 * construction.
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
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

// 使用自定义PopupWindow控件
public class JubaoPopupWindow extends PopupWindow implements View.OnClickListener {
	private final String TAG = "OperatePopupWindow ";
	/**
	 * The post being reported; its id and its author's id go into the request.
	 */
	private ShowBean duan_;
	private TextView tv_baoli, tv_seqing, tv_ads, tv_zhengzhi, tv_chaoxi, tv_other;
	private ImageView close;
	private Context context_;
	private Handler hander_;
	private View mMenuView;
	/**
	 * The category label for the current tap; while it is null, no request is sent.
	 */
	private String type = null;
	private View mMainView = null;

	public JubaoPopupWindow(Context context,Handler hander,ShowBean duanzi) {
		super(context);
		context_ = context;
		hander_ = hander;
		duan_ = duanzi;
		// get layout through resourse id
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwin_jubao, null);

		tv_baoli = (TextView) mMenuView.findViewById(R.id.tv_baoli);
		tv_seqing = (TextView) mMenuView.findViewById(R.id.tv_seqing);
		tv_ads = (TextView) mMenuView.findViewById(R.id.tv_ads);
		tv_zhengzhi = (TextView) mMenuView.findViewById(R.id.tv_zhengzhi);
		tv_chaoxi = (TextView) mMenuView.findViewById(R.id.tv_chaoxi);
		tv_other = (TextView) mMenuView.findViewById(R.id.tv_other);

		// All six category views share this class's onClick.
		tv_baoli.setOnClickListener(this);
		tv_seqing.setOnClickListener(this);
		tv_ads.setOnClickListener(this);
		tv_zhengzhi.setOnClickListener(this);
		tv_chaoxi.setOnClickListener(this);
		tv_other.setOnClickListener(this);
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

			// Returns true for every event, so touches on the content view are consumed here.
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
		// Reset first, so a label from an earlier tap never carries into this one.
		type = null;
		switch (v.getId()) {
			case R.id.tv_baoli:
				type = "暴力";
				LogUtil.showPrint("tv_baoli");
				break;
			case R.id.tv_seqing:
				LogUtil.showPrint("tv_seqing");
				type = "色情";
				break;
			case R.id.tv_ads:
				LogUtil.showPrint("tv_ads");
				type = "广告";
				break;
			case R.id.tv_zhengzhi:
				LogUtil.showPrint("tv_zhengzhi");
				type = "政治";
				break;
			case R.id.tv_chaoxi:
				LogUtil.showPrint("tv_chaoxi");
				type = "抄袭";
				break;
			case R.id.tv_other:
				LogUtil.showPrint("tv_other");
				type = "其他";
				break;
			// Any other view id closes the popup and leaves type null, so nothing is sent.
			default:
				dismiss();
				break;

		}
		// A request goes out only after a category tap, and the popup stays open after sending.
		if (!StringUtil.isNullOrEmpty(type)) {
			Message msg2 = hander_.obtainMessage();
			msg2.obj = type;
			msg2.what = HandlerCode.TO_REPORT_POST;
			// Reads the user saved in the local database; that user's id becomes userId.
			UserDBUtils userDBUtils = new UserDBUtils(context_);
			UserBean user = userDBUtils.getDbUserData();
			Map<String, Object> map = new HashMap<String, Object>();
			// Ids are sent as strings; for example, 42 becomes "42".
			map.put("userId",user.getId()+"");
			map.put("postId",duan_.getId()+"");
			map.put("postUserId",duan_.getUser_id()+"");
			map.put("type",type);
			map.put("succ_code", HandlerCode.REPORT_SUCC);
			map.put("fail_code", HandlerCode.REPORT_FAIL);
			// The Handler, context, parameter map and report URL are handed to ConsoleApi; the
			// map's succ_code and fail_code travel with the request.
			ConsoleApi.consoleProt(hander_,context_, 20,map,null,URLS.SHOW_REPORT_DISS);

		}
	}
}
