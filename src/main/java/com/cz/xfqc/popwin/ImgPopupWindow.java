/*
 * Bottom sheet of image actions whose visible rows depend on type. Type 1 shows tv_shangchuan and
 * tv_pop_delete and hides tv_genggai. Type 2 does the reverse, and other values keep the layout's
 * defaults. The delete, camera and photo rows all report to the caller's listener, which must tell
 * them apart and dismiss the window itself. A release above or below the panel dismisses.
 */
package com.cz.xfqc.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.R;

public class ImgPopupWindow extends PopupWindow
{
	private View mMenuView;

	private TextView tv_pop_delete;

	private TextView tv_pop_camera;

	private TextView tv_pop_photo;
	
	private TextView tv_shangchuan;
	
	private TextView tv_genggai;

	public ImgPopupWindow(Activity context, View.OnClickListener itemsOnClick,int type)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindow_img, null);

		tv_pop_delete = (TextView) mMenuView.findViewById(R.id.tv_pop_delete);
		tv_pop_camera = (TextView) mMenuView.findViewById(R.id.tv_pop_camera);
		tv_pop_photo = (TextView) mMenuView.findViewById(R.id.tv_pop_photo);
		tv_shangchuan = (TextView)mMenuView.findViewById(R.id.tv_shangchuan);
		tv_genggai = (TextView)mMenuView.findViewById(R.id.tv_genggai);
        //上传图片
        if (type == 1)
        {
            // Neither branch touches the camera and photo rows, so they keep the visibility set in
            // the layout.
            tv_shangchuan.setVisibility(View.VISIBLE);
            tv_genggai.setVisibility(View.GONE);
            tv_pop_delete.setVisibility(View.VISIBLE);
        }
        //更改头像
        else if (type == 2)
        {
            tv_shangchuan.setVisibility(View.GONE);
            tv_genggai.setVisibility(View.VISIBLE);
            tv_pop_delete.setVisibility(View.GONE);
        }

		// Only these three rows get the listener; tv_shangchuan and tv_genggai are given no click
		// handling here.
		tv_pop_delete.setOnClickListener(itemsOnClick);
		tv_pop_camera.setOnClickListener(itemsOnClick);
		tv_pop_photo.setOnClickListener(itemsOnClick);
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{
				// Top and bottom of pop_layout in content coordinates, read on every event, so
				// they follow any layout change.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int Bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// For example, with the panel spanning 200 to 600, a release at 150 or 650
					// dismisses and one at 400 does not. Every touch is consumed either way.
					if (y < height || y > Bottom)
					{
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
