/*
 * Lets the user rate a takeout order and submit a text review with up to three photos. onCreate
 * reads the order from the "foodorder" extra and the stored user, then calls findViews, which
 * reads the order's sender id, and then setListeners, which uses the views found there. Tapping a
 * photo slot records the slot in type and opens a popup whose camera and album buttons come back
 * through onClick. Each picked or captured image is cropped, and onActivityResult stores it as a
 * base64 string in imgs. The submit button sends the ratings, text and joined images through
 * ConsoleApi, and handleMsg handles the reply.
 */
package com.cz.xfqc.activity.waimai.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.cz.xfqc.Contents;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WaimaiOrderBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.HeadImgPopupWindow;
import com.cz.xfqc.util.FileUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TakeoutToCommentActivity extends BaseActivity implements MyTitleView.LeftBtnListener, OnClickListener {

	private Button btn_ensure_comment;
	private RatingBar rb_sender, rb_goods;
	private TextView tv_comment;
	private ImageView img_comment1, img_comment2, img_comment3;
	private LinearLayout lay_sender;
	private HeadImgPopupWindow imgPop;
	private Context context;
	private Intent intent;
	private WaimaiOrderBean tag;
	private MyTitleView mMyTitleView;
	private UserBean user;
	/**
	 * One encoded image per slot: index 0, 1 and 2 match type "1", "2" and "3". Slots that were
	 * never filled stay null and are skipped on submit.
	 */
	String[] imgs = new String[3];
	String images = "";
	/**
	 * Says which slot the next cropped image fills. Only the three image click listeners set it,
	 * so it is null until a slot is tapped.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.waimai_activity_food_to_comment);

		context = this;

		intent = getIntent();
		tag = (WaimaiOrderBean) intent.getSerializableExtra("foodorder");

		user = new UserDBUtils(context).getDbUserData();

		findViews();
		setListeners();
	}

	@Override
	protected void setListeners() {
		rb_sender.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

			}
		});

		btn_ensure_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 将已选图片用 "|" 拼接
				String image1 = null;
				// Starts from the first filled slot and appends each later filled slot after a
				// "|". With slots 0 and 2 filled the result is imgs[0]|imgs[2]. With only slot 2
				// filled it is imgs[2] with no separator. With no slots filled image1 stays null.
				for (int j = 0; j < 3; j++) {
					if (!StringUtil.isNullOrEmpty(imgs[j])) {
						String base64 = imgs[j];
						if (image1 == null) {
							image1 = base64;
						} else if (j == 1) {
							image1 = image1 + "|" + imgs[j];
						} else if (j == 2) {
							image1 = image1 + "|" + imgs[j];
						}
					}
				}

				// The comment text is required. When it is empty, only a toast is shown: no
				// progress dialog and no request.
				if (StringUtil.isNullOrEmpty(tv_comment.getText().toString())) {
					showToastMsg("请填写商品评价");
				} else {

					showProgressDialog();

					// Reloads the user from the database into a local that shadows the field
					// loaded in onCreate.
					UserBean user = new UserDBUtils(TakeoutToCommentActivity.this).getDbUserData();
					Map<String, String> map = new HashMap<String, String>();
					map.put("orderId", tag.getId() + "");
					map.put("userid", user.getId() + "");
					map.put("content", tv_comment.getText().toString());
					// getRating returns a float, so the stars are sent as strings such as "4.0".
					map.put("shipStar", rb_sender.getRating() + "");
					map.put("qualityStar", rb_goods.getRating() + "");
					map.put("shopId", tag.getShop_id() + "");
					Map<String, String> imagemap = new HashMap<String, String>();
					// The "images" entry is added only when at least one photo was chosen;
					// otherwise an empty image map is passed.
					if (!StringUtil.isNullOrEmpty(image1)) {
						imagemap.put("images", image1);
					}
					// The reply comes back to handler as HandlerCode.SUCCESS or FAIL and is
					// handled in handleMsg, which dismisses the progress dialog shown above.
					ConsoleApi.consoleProt(handler, context, 0, map, imagemap, URLS.GET_FOOD_ORDER_COMMENT);
				}
			}
		});

		img_comment1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "1";
				// The popup is created on the first slot tap and reused by all three slots. Its
				// camera and album buttons (paizhao, xiangce) are handled by this activity's
				// onClick.
				if (imgPop == null)
					imgPop = new HeadImgPopupWindow(TakeoutToCommentActivity.this, TakeoutToCommentActivity.this);
				imgPop.showAtLocation((View) findViewById(R.id.img_comment1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		img_comment2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "2";
				if (imgPop == null)
					imgPop = new HeadImgPopupWindow(TakeoutToCommentActivity.this, TakeoutToCommentActivity.this);
				imgPop.showAtLocation((View) findViewById(R.id.img_comment2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		img_comment3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "3";
				if (imgPop == null)
					imgPop = new HeadImgPopupWindow(TakeoutToCommentActivity.this, TakeoutToCommentActivity.this);
				imgPop.showAtLocation((View) findViewById(R.id.img_comment3), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("评价");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);

		btn_ensure_comment = (Button) findViewById(R.id.btn_ensure_comment);

		rb_sender = (RatingBar) findViewById(R.id.rb_sender);
		rb_goods = (RatingBar) findViewById(R.id.rb_goods);

		tv_comment = (EditText) findViewById(R.id.tv_comment);
		img_comment1 = (ImageView) findViewById(R.id.img_comment1);
		img_comment2 = (ImageView) findViewById(R.id.img_comment2);
		img_comment3 = (ImageView) findViewById(R.id.img_comment3);
		lay_sender = (LinearLayout) findViewById(R.id.lay_sender);

		// Hides the sender rating row when the order's sender id is 0. rb_sender is still read and
		// sent with whatever rating it holds.
		if (tag.getSender_id() == 0)
			lay_sender.setVisibility(View.GONE);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// On success the server's description is shown and the screen closes.
		case HandlerCode.SUCCESS: // 提交结果
			ResultBaseBean baseBean = (ResultBaseBean) msg.obj;
			if (baseBean != null) {
				showToastMsg(baseBean.getDesc().toString());
			}
			dismissProgressDialog();

			finish();

			break;

		case HandlerCode.FAIL: // 错误信息
			// On failure the screen stays open so the user can retry.
			showToastMsg(msg.obj.toString());
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 启动手机相机
	 */
	public void OpenCamera2() {
		// The camera opens only when external storage is mounted; otherwise the tap does nothing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Names the file by the current time and keeps its path in picFileFullName, so request
			// 22 can crop the file the camera wrote through EXTRA_OUTPUT.
			File f = new File(file, System.currentTimeMillis() + ".jpg");
			picFileFullName = f.getAbsolutePath();
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(i, 22);
		}
	}

	/**
	 * 图片裁剪
	 */
	public void startPhotoZoom1(Uri uri) {
		// Asks for a 1:1 crop scaled to 200 by 200. Because return-data is true, the bitmap comes
		// back in the "data" extra under request 112 instead of as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 112);
	}

	/**
	 * 打开相册
	 */
	public void OpenAlbum1() {
		// Opens the gallery under request 11; the chosen image's Uri comes back in the result
		// intent.
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(i, 11);
	}

	/**
	 * 图片转成字符串
	 */
	@Override
	public String bitmapToString(Bitmap bm) {
		// Prefixes the base64 text from FileUtil with a "data:.png;base64," header; this string is
		// what imgs holds and what is sent.
		String flage = "data:.png;base64," + FileUtil.Bitmap2StrByBase64(bm);
		return flage;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes form a chain: 11 (album) and 22 (camera) both lead into crop, and 112
		// (crop) stores the result.
		switch (requestCode) {
		case 11:
			// The album case checks only that data is present, not resultCode.
			if (data != null) {
				startPhotoZoom1(data.getData());
			}
			break;
		case 22:
			if (resultCode != RESULT_OK) {
				break;
			}
			// If picFileFullName is null, a timestamped path under Contents.TEMP_PIC_PATH is used
			// instead. The file is created when it does not exist, so crop receives a Uri to an
			// existing file.
			if (picFileFullName == null) {
				picFileFullName = Contents.TEMP_PIC_PATH + System.currentTimeMillis() + ".jpg";
			}
			File temp = new File(picFileFullName);
			if (!temp.exists()) {
				try {
					temp.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			startPhotoZoom1(Uri.fromFile(temp));
			break;
		case 112:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap picPhoto = extras.getParcelable("data");
					// The slot tapped last, held in type, decides which imgs entry and which
					// preview this crop fills. A second crop for the same slot overwrites the
					// first.
					if ("1".equals(type)) {
						imgs[0] = bitmapToString(picPhoto);
						img_comment1.setImageBitmap(picPhoto);
					} else if (type.equals("2")) {
						imgs[1] = bitmapToString(picPhoto);
						img_comment2.setImageBitmap(picPhoto);
					} else if (type.equals("3")) {
						imgs[2] = bitmapToString(picPhoto);
						img_comment3.setImageBitmap(picPhoto);
					}
				}
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both popup buttons dismiss the popup before leaving for the camera or the gallery.
		case R.id.paizhao:
			if (imgPop != null) {
				imgPop.dismiss();
			}
			OpenCamera2();
			break;
		case R.id.xiangce:
			if (imgPop != null) {
				imgPop.dismiss();
			}
			OpenAlbum1();
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		// The title bar's back button closes the screen without submitting.
		finish();
	}

}
