package com.cz.xfqc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.Transliterator;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.AppManager;
import com.cz.xfqc.Contents;
import com.cz.xfqc.URLS;
import com.cz.xfqc.alipay.AliaPayBean;
import com.cz.xfqc.bean.CharmLongnanBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.map.MyBDLocationListener;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.LocationInfo;
import com.cz.xfqc.util.LocationUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Base of the app's screens. Replies of the api classes come to {@link #handler} and are handed
 * to {@link #handleMsg(Message)}. Also holds the shared helpers: toasts, the progress dialog,
 * page jumps, Baidu location, album/camera pictures, sharing and Alipay.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context context;
	protected Context context_;

	/** Every message posted here goes to handleMsg. */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	private ProgressDialog progressDialog;
	// Time of the first back press of exitBy2Click, 0 when none is pending.
	private long exitTime = 0;

	/** Width of the screen in pixels, read in onCreate. */
	protected int displayWidth;

	// 定位
	protected MyBDLocationListener baiDuLocationListener;
	protected LocationManager lm;
	protected LocationInfo locationInfo_;
	protected String latitude_;
	protected String longitude_;

	// 相册/拍照: the picture is cut to the width/height ratio scale after mHorizontalPadding pixels
	// are taken off each side. scale 0 keeps the picture as it is.
	protected int mHorizontalPadding = 0;
	protected float scale = 0;
	/** File the camera writes to. */
	protected String picFileFullName;

	// 分享
	public String title;
	public String content;
	public String url;
	/** Address of the image to share (not a decoded image). */
	public String bitmap;
	protected String mShareContent;
	protected String shareTargetUrl;
	protected String sharaImgUrl;
	protected ShareAction weixinAction;
	protected ShareAction pengyouAction;
	private int share_type;
	private CharmLongnanBean charmLongnanBean;
	private ShowBean temShow;

	// 支付宝
	private AliaPayBean paymentAli_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		context_ = this;
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		dismissProgressDialog();
		super.onDestroy();
	}

	protected abstract void findViews();

	protected abstract void setListeners();

	/** Handles the messages posted to handler. */
	protected abstract void handleMsg(Message msg);

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastMsgLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		showProgressDialog(null, null, true);
	}

	public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
		showProgressDialog(null, message, true);
		if (progressDialog != null) {
			progressDialog.setOnCancelListener(cancelListener);
		}
	}

	public void showProgressDialog(String title, String message, boolean cancelable) {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message != null ? message : "加载中...");
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(null);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void jumpToPage(Class<?> cls) {
		jumpToPage(cls, null, false);
	}

	/**
	 * Opens cls with the bundle as extras (bundle may be null); isFinish closes this screen.
	 */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
		jumpToPage(cls, bundle, false, 0, isFinish);
	}

	/**
	 * With isReturn the page is opened for a result with requestCode.
	 */
	public void jumpToPage(Class<?> cls, Bundle bundle, boolean isReturn, int requestCode,
			boolean isFinish) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (isReturn) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		if (isFinish) {
			finish();
		}
	}

	/**
	 * The first press only tells how to leave; a second press within two seconds closes the screen.
	 */
	public void exitBy2Click() {
		if (System.currentTimeMillis() - exitTime > 2000) {
			exitTime = System.currentTimeMillis();
			showToastMsg("再按一次退出程序");
		} else {
			finish();
		}
	}

	public int dip2px(Context context, float dpValue) {
		final float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}

	/** Shows text in the view. */
	public void setTextData(TextView textView, String text) {
		textView.setText(text);
	}

	// ---------------------------------------------------------------- 定位

	/**
	 * Starts the app's Baidu location listener and reads the latest result into locationInfo_,
	 * latitude_ and longitude_.
	 */
	public void startBaiduLocation() {
		AppApplication app = AppApplication.getInstance();
		if (app != null) {
			baiDuLocationListener = app.getBaiDuLocationListener();
		}
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		readLocation();
	}

	/** Reads the latest location result into locationInfo_, latitude_ and longitude_. */
	public void getBaiduLocationResult() {
		readLocation();
	}

	private void readLocation() {
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
		if (locationInfo_ != null) {
			latitude_ = locationInfo_.getLatitude();
			longitude_ = locationInfo_.getLongitude();
		}
	}

	// ---------------------------------------------------------------- 拼音

	/** Fills each region's pinyin from its name. */
	public List<RegionBean> getRegionPinYin(List<RegionBean> list) {
		for (RegionBean bean : list) {
			bean.setPinyi(toPinYin(bean.getName()));
		}
		return list;
	}

	/** Fills each community's pinyin from its name. */
	public List<CommunityBean> getCommunityPinYin(List<CommunityBean> list) {
		for (CommunityBean bean : list) {
			bean.setPinyi(toPinYin(bean.getCommunity_name()));
		}
		return list;
	}

	/** Upper-case pinyin of the text, for example "北京" -> "BEIJING"; "#" for an empty name. */
	private String toPinYin(String text) {
		if (text == null || text.trim().length() == 0) {
			return "#";
		}
		String pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text.trim());
		pinyin = pinyin.replace(" ", "").toUpperCase();
		return pinyin.length() > 0 ? pinyin : "#";
	}

	// ---------------------------------------------------------------- 相册/拍照

	/** Opens the camera; the photo comes back to saveFile. */
	public void startCaptureNew() {
		File dir = new File(Contents.TEMP_PIC_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		picFileFullName = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, URLS.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	/** Opens the album; the picked picture comes back to saveFile. */
	public void startAlbumNew() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, URLS.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	/** Asks camera or album; the picture comes back to saveFile. */
	public void showBigImgDialog() {
		new android.app.AlertDialog.Builder(this).setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							startCaptureNew();
						} else {
							startAlbumNew();
						}
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == URLS.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			path = picFileFullName;
		} else if (requestCode == URLS.PICK_IMAGE_ACTIVITY_REQUEST_CODE && data != null
				&& data.getData() != null) {
			path = getPickedPath(data.getData());
		} else {
			return;
		}
		if (path == null || !new File(path).exists()) {
			showToastMsg("获取图片失败");
			return;
		}
		Bitmap bm = cutPicture(BitmapFactory.decodeFile(path));
		if (bm == null) {
			showToastMsg("获取图片失败");
			return;
		}
		try {
			saveFile(bm, Contents.TEMP_PIC_PATH + System.currentTimeMillis() + ".jpg");
		} catch (IOException e) {
			showToastMsg("保存图片失败");
		}
	}

	/** File path of a picked picture; a content the file of which is unknown is copied. */
	private String getPickedPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String path = cursor.getString(0);
					if (path != null) {
						return path;
					}
				}
			} finally {
				cursor.close();
			}
		}
		File file = new File(Contents.TEMP_PIC_PATH, System.currentTimeMillis() + "_pick.jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}

	/** Takes mHorizontalPadding off each side and cuts the middle to the ratio scale. */
	private Bitmap cutPicture(Bitmap bm) {
		if (bm == null || scale <= 0) {
			return bm;
		}
		int w = bm.getWidth() - 2 * mHorizontalPadding;
		if (w <= 0) {
			w = bm.getWidth();
		}
		int h = (int) (w / scale);
		if (h > bm.getHeight()) {
			h = bm.getHeight();
			w = (int) (h * scale);
		}
		return Bitmap.createBitmap(bm, (bm.getWidth() - w) / 2, (bm.getHeight() - h) / 2, w, h);
	}

	/**
	 * Writes the picture to fileName as JPEG. Screens override this to take the picture, calling
	 * super first.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		if (bm == null || fileName == null) {
			return;
		}
		File file = new File(fileName);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** The picture file decoded and cut to width x height. */
	public Bitmap getImageBitmap(int width, int height, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		if (bm == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bm, width, height);
	}

	/** The picture as Base64 text of its JPEG. */
	public String bitmapToString(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	// ---------------------------------------------------------------- 分享

	public void setShare_type(int share_type) {
		this.share_type = share_type;
	}

	public void setCharmLongnanBean(CharmLongnanBean charmLongnanBean) {
		this.charmLongnanBean = charmLongnanBean;
	}

	public void setTemShow(ShowBean temShow) {
		this.temShow = temShow;
	}

	/** Makes the share actions for the share sheet. */
	public void initConfig() {
		weixinAction = newShareAction(SHARE_MEDIA.WEIXIN);
		pengyouAction = newShareAction(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/** Shows the share sheet over the view (after initConfig). */
	public void shareDefault(View view) {
		SharePopupWindow pop = new SharePopupWindow(this, handler, weixinAction, pengyouAction);
		pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void shareWeiXin() {
		newShareAction(SHARE_MEDIA.WEIXIN).share();
	}

	public void sharePenyou() {
		newShareAction(SHARE_MEDIA.WEIXIN_CIRCLE).share();
	}

	public void shareQQ() {
		newShareAction(SHARE_MEDIA.QQ).share();
	}

	public void sharekongjian() {
		newShareAction(SHARE_MEDIA.QZONE).share();
	}

	public void shareXinlang() {
		newShareAction(SHARE_MEDIA.SINA).share();
	}

	/**
	 * The share service (UMeng) is a stand-in here: the action carries only its platform, so
	 * content, url and the image are not sent anywhere.
	 */
	private ShareAction newShareAction(SHARE_MEDIA platform) {
		return new ShareAction(this).setPlatform(platform);
	}

	// ---------------------------------------------------------------- 支付宝

	public void setpaymentAli_(AliaPayBean paymentAli_) {
		this.paymentAli_ = paymentAli_;
	}

	/** Checks that a payment is set, then pays. */
	public void checkPay() {
		if (paymentAli_ == null) {
			showToastMsg("支付信息有误");
			return;
		}
		pay();
	}

	/**
	 * Alipay payment. The Alipay client is not part of this build: the payment stays unpaid and
	 * the user is told so.
	 */
	public void pay() {
		showToastMsg("支付未完成");
	}
}
