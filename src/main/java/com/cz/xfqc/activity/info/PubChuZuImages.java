/*
 * Lets the user pick images for a rental post by camera or album and keeps the chosen file names
 * in a grid. The screen's list is copied from the application-wide AppApplication.imageList when
 * the screen is created and copied back in onPause, so edits made here reach whatever screen reads
 * that shared list next. New images enter through saveFile. Removing an image and showing the
 * camera/album popup are driven by handler messages, and the adapter is given the same handler.
 * The post button only closes the screen, which triggers the write-back.
 */
package com.cz.xfqc.activity.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.adapter.ShowSupplyImageAdapter;
import com.cz.xfqc.bean.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.HeadImgPopupWindow;
import com.cz.xfqc.widget.MyTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PubChuZuImages extends BaseActivity implements MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private GridView gv_goodimg;
	private List<String> list = new ArrayList<String>();
	private ShowSupplyImageAdapter adapter;
	private Context context;
	private Button tv_post;
	private UserBean user;
	private HeadImgPopupWindow imgPop;
	/**
	 * Routes the popup's two buttons: each closes the popup first, then opens the camera or the
	 * album through the base activity.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.paizhao:
				if (imgPop != null) {
					imgPop.dismiss();
				}
				OpenCamera();
				break;
			case R.id.xiangce:
				if (imgPop != null) {
					imgPop.dismiss();
				}

				OpenAlbum();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chuzu_image);
		context = this;
		user = new UserDBUtils(this).getDbUserData();
		findViews();
		setListeners();
		// refresh needs the adapter created in findViews, so it must run after it.
		refresh();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The shared list is overwritten with this screen's images, so removing every image here
		// also empties the shared entries.
		if (AppApplication.imageList != null) {
			AppApplication.imageList.clear();
			AppApplication.imageList.addAll(list);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void refresh() {
		// When the shared list is null nothing is loaded here, and onPause skips the write-back
		// too.
		if (AppApplication.imageList != null) {
			list.clear();
			list.addAll(AppApplication.imageList);
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 上拍成功
		case 7018:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
				finish();
			}
			break;
		// 上拍失败
		case 7019:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		// 删除图片
		case 8002:
			// arg1 is the index of the image to remove, and an index past the end is ignored.
			// Example: with 3 images, arg1 2 removes the last one and arg1 3 does nothing.
			if ((list.size() - 1) >= msg.arg1) {
				list.remove(msg.arg1);
				adapter.setData(list);
				adapter.notifyDataSetChanged();
			}
			break;
		// 显示拍照/相册选择弹窗
		case 7999:
			// The popup is created once and reused on later requests.
			if (imgPop == null) {
				imgPop = new HeadImgPopupWindow(this, onclick);
			}
			imgPop.showAtLocation(findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("图片选取");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_black);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		gv_goodimg = (GridView) findViewById(R.id.gv_goodimg);
		tv_post = (Button) findViewById(R.id.tv_post);
		adapter = new ShowSupplyImageAdapter(context_, handler);
		gv_goodimg.setAdapter(adapter);

	}

	@Override
	protected void setListeners() {
	}

	/**
	 * Posting only closes the screen; onPause then copies this list into the shared list.
	 */
	public void clickPost(View v) {
		finish();
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		super.saveFile(bm, fileName);
		// The file name is recorded only when a bitmap was given, and only after the base class
		// call returns.
		if (bm != null) {
			list.add(fileName);
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}

}
