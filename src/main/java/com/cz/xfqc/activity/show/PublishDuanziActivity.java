/*
 * A screen for composing and sending a post made of text plus an optional picture or video.
 * onCreate reads the launch extras and turns the chosen media into a Base64 string held in
 * base64Code: a square preview for images (type "2"), or a thumbnail saved to a temp JPEG for
 * video (type "3"). The title bar's right button submits the post. Video is first uploaded in
 * UploadThread and the post then carries the returned path; other types post straight through
 * ConsoleApi. Both paths report back as SAVE_POST_SUCC or SAVE_POST_FAIL messages to handleMsg,
 * which re-enables the submit button and, on success, closes this screen and the picker that
 * opened it.
 */
package com.cz.xfqc.activity.show;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.Contents;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.UploadResultBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.ImgPopupWindow;
import com.cz.xfqc.util.FileUtil;
import com.cz.xfqc.util.FileUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.HttpAssist;
import com.cz.xfqc.util.ImageCompress;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.ContainsEmojiEditText;
import com.cz.xfqc.widget.MyTitleView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the title bar's back and submit listener, and as the click listener for the image
 * popup's buttons and the video preview views.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class PublishDuanziActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, OnClickListener {

	@SuppressWarnings("unused")
	private String TAG = "PublishDuanziActivity";

	/**
	 * Post kind compared by string: "1" is the default when the intent gives none, "2" means an
	 * image is attached and "3" means a video.
	 */
	private String type;
	private String video_path;// 视频路径
	private String imgpath;// 照片路径
	private Context context;
	private Matrix matrix;
	private UserBean user;
	private String content;
	private ImgPopupWindow imgPop;
	/**
	 * Rotation in degrees from the launching intent; any nonzero value makes onCreate rotate the
	 * bitmap before previewing it.
	 */
	private int angle = 0;
	private Bitmap bm;
	private String playTime;
	/**
	 * Size of the full image before it is shrunk for the preview, sent as imagWidth/imagHeight;
	 * reset to 0 when the image is deleted and left at 0 for video posts.
	 */
	private int imagHeight = 0;
	/**
	 * Set to "1" when imgpath ends in ".gif", otherwise "0".
	 */
	private String isGif = "0";
	/**
	 * Picture payload; an empty string means no "image" field is added to the request.
	 */
	private String base64Code;
	private Bitmap bitmap;	
	private Set<String> idSet = new HashSet<String>();
	private int imagWidth = 0;
	private String dest;
	/**
	 * Upper bound used by setLeftCount to show how many characters remain.
	 */
	private static final int MAX_COUNT = 500;//最大字数输入
	private Intent intent;

	private MyTitleView mMyTitleView;
	private ContainsEmojiEditText et_publish_neirong;
	private TextView tv_publish_zishu;
	private ImageView iv_publish_tupian;
	private ImageView iv_publish_fabiao;
	private ImageView video_img;
	private View lay_image;
	private View lay_video_preview;
	private View lay_sound_describ;
	
	public String userIds;
	public String userNames;

	/****
	 * AT当前手机设备 宽度
	 */
	public int displayWidth;

	/****
	 * AT当前手机设备高度
	 */
	public int displayHeight;

	/**
	 * AT 当前设置Display
	 */
	private Display currDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity_publish_duanzi);
		currDisplay = getWindowManager().getDefaultDisplay();		
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		findViews();
		// Puts the cursor after any text already in the box.
		et_publish_neirong.setSelection(et_publish_neirong.length());
		setListeners();
		context = this;
		matrix = new Matrix();
		intent = getIntent();
		if (intent != null) {
			imgpath = intent.getStringExtra("path");
			angle = intent.getIntExtra("angle", 0);
			type = intent.getStringExtra("type");
			video_path = intent.getStringExtra("video_path");
			playTime = intent.getStringExtra("playTime");
			LogUtil.showPrint("videoPath:"+video_path);
			// A missing "type" extra falls back to "1", so the later type checks never compare
			// against null.
			if(type==null){
				type = "1";
			}
		}
		if ("2".equals(type)) {
			iv_publish_tupian.setVisibility(View.VISIBLE);
			iv_publish_fabiao.setVisibility(View.VISIBLE);
			lay_image.setVisibility(View.VISIBLE);
		} 
		if (imgpath != null) {
			if (imgpath.endsWith(".gif")) {
				isGif = "1";
			} else {
				isGif = "0";
			}
			// The compressed bitmap is decoded whatever the type, but only type "2" turns it into
			// a preview in bm.
			bitmap = ImageCompress.getimage(imgpath);
			
			
			// 下面放图片
			if ("2".equals(type)) {
				iv_publish_tupian.setVisibility(View.VISIBLE);
				if (angle != 0) {
					bm = EditImageActivity.rotaingImageView(angle, bitmap);
					setImage(bm);
				} else {
					bm = bitmap;
					setImage(bm);
				}
			}
		}
		// bm is only set on the type "2" path, so for other types base64Code starts empty; the
		// video branch below replaces it.
		if (bm != null) {
			base64Code = FileUtil.Bitmap2StrByBase64(bm);
		}else{
			base64Code = "";
		}

		if ("3".equals(type)) { // 视频
			lay_video_preview.setVisibility(View.VISIBLE);
			// Grabs a frame of the video cropped to 480x640, saves it under a millisecond-stamped
			// name in the temp folder and makes it the Base64 payload; imgpath becomes non-null as
			// a result.
			bitmap = getVideoThumbnail(video_path, 480, 640, 2);
			imgpath = Contents.TEMP_PIC_PATH + new Date().getTime() + ".jpg";
			FileUtils.saveBtmap2File(bitmap, imgpath);
			video_img.setImageBitmap(bitmap);
			base64Code = FileUtil.Bitmap2StrByBase64(bitmap);

		}

		// For a GIF the raw file bytes are encoded instead of the decoded bitmap, replacing the
		// value computed from bm above.
		if ("2".equals(type)) {
			if (imgpath != null) {
				if (imgpath.endsWith(".gif")) {					
					try {
						base64Code = encodeBase64File(imgpath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * 设置图片
	 * 
	 * @param bm
	 */
	private void setImage(Bitmap bm) {
		// Scales the bitmap so its width becomes 80 px, keeping the aspect ratio, then
		// centre-crops the shorter side into a square. For example, 1600x1200 scales by 0.05 to
		// 80x60, and the crop starts at x=(80-60)/2=10 to give 60x60. The scale is posted onto the
		// shared matrix field, which onCreate creates fresh before its single call.
		int width = bm.getWidth();
		int height = bm.getHeight();
		imagHeight = height;
		imagWidth = width;
		float scaleWidth = 80F / width;
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap mBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		Bitmap b;
		int bWidth = mBitmap.getWidth();
		int bHeight = mBitmap.getHeight();

		if (bWidth > bHeight) {// 长和款
			b = Bitmap.createBitmap(mBitmap, (bWidth - bHeight) / 2, 0, bHeight, bHeight);
		} else if (bWidth < bHeight) {
			b = Bitmap.createBitmap(mBitmap, 0, (bHeight - bWidth) / 2, bWidth, bWidth);
		} else {
			b = mBitmap;
		}
		iv_publish_tupian.setImageBitmap(b);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("发帖");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		// Lets the right title button size itself to its "发表" text instead of a fixed icon size.
		LayoutParams param = (LayoutParams) mMyTitleView.iv_right.getLayoutParams();
		param.width = LayoutParams.WRAP_CONTENT;
		param.height = LayoutParams.WRAP_CONTENT;
		mMyTitleView.iv_right.setLayoutParams(param);
		mMyTitleView.iv_right.setText("发表");

		et_publish_neirong = (ContainsEmojiEditText) findViewById(R.id.et_publish_neirong);
		tv_publish_zishu = (TextView) findViewById(R.id.tv_publish_zishu);
		iv_publish_fabiao = (ImageView) findViewById(R.id.iv_publish_fabiao);
		iv_publish_tupian = (ImageView) findViewById(R.id.iv_publish_tupian);
		video_img = (ImageView) findViewById(R.id.video_img);

		lay_image = findViewById(R.id.lay_image);
		lay_video_preview = findViewById(R.id.lay_video_preview);
		lay_sound_describ = findViewById(R.id.lay_sound_describ);
	}

	/**
	 * True for control characters other than NUL, tab, line feed and carriage return, and for any
	 * char above 0xD7FF (surrogate halves and the upper BMP). A Java char never reaches 0x10000,
	 * so the last range cannot match.
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	/**
	 * 监听器
	 */
	@Override
	protected void setListeners() {
		iv_publish_fabiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// With no image chosen, the thumbnail offers camera or album (popup mode 1); with one
		// chosen, it offers deletion (mode 2).
		iv_publish_tupian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imgpath == null) {
					showImageOperatePop();
				} else {
					showImagePop();
				}
			}
		});

		findViewById(R.id.video_preview).setOnClickListener(this);
		video_img.setOnClickListener(this);
	}

	/**
	 * 选中图片之后，可以删除
	 */
	private void showImagePop() {
		// The popup is created lazily and reports its button clicks to this activity's onClick.
		if (imgPop == null) {
			imgPop = new ImgPopupWindow(this, this, 2);
		}
		// Shown at the bottom centre, anchored to the root view R.id.main.
		imgPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 发帖添加图片
	 */
	public void showImageOperatePop() {
		if (imgPop == null) {
			imgPop = new ImgPopupWindow(this, this, 1);
		}
		imgPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		
		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() { // 发帖
		// The keyboard is dismissed first, so toasts and the progress dialog are not covered.
		letKeyBerdDismiss();
		// Without a login the user is sent to the login screen and nothing is posted.
		if(UserUtil.isLogin(PublishDuanziActivity.this)){
			user = new UserDBUtils(context).getDbUserData();
			content = et_publish_neirong.getText().toString();
			if(StringUtil.isNullOrEmpty(content)){
				showToastMsg("帖子内容不能为空哦");
			}else{
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				// Video path: the file must be uploaded before the post can reference it, so the
				// upload task builds and sends the post itself and this method returns early.
				if ("3".equals(type) && !StringUtil.isNullOrEmpty(video_path)) {
					showProgressDialog("拼命提交中...", null);
					mMyTitleView.iv_right.setClickable(false);
					new UploadThread().execute(new String[] { video_path,"3"});
					return;
				}


				Map<String, Object> params = new HashMap<String, Object>();
				// Values are stringified with "" +, so a null playTime is sent as the text "null".
				params.put("type", "" + type);
				params.put("userId", "" + user.getId());
				params.put("content", "" + content);
				params.put("imageUrl", "");
				params.put("playUrl", "");
				params.put("playTime", "" + playTime);
				params.put("imagWidth", ""+imagWidth);
				params.put("imagHeight", ""+imagHeight);
				// The success and failure codes travel in the params so the request reports back
				// to handleMsg with these message ids.
				params.put("succ_code", HandlerCode.SAVE_POST_SUCC);
				params.put("fail_code", HandlerCode.SAVE_POST_FAIL);
				Map<String, String> map1 = new HashMap<String, String>();				
				if(!StringUtil.isNullOrEmpty(base64Code)){
					// The image is sent as a data-URI string labelled jpg, even when the bytes
					// came from a GIF file.
					String base64 = "data:jpg;base64,"+base64Code;
					map1.put("image", base64);
				}

				// Blocks repeat submits until handleMsg sets the button clickable again.
				mMyTitleView.iv_right.setClickable(false);
				ConsoleApi.consoleProt(handler, context, 0, params, map1, URLS.SAVE_SHOW);

			}
		}else{			
			Intent intent = new Intent(context, LoginAndRegisterActivity.class);
			startActivity(intent);
		}
	}

	@SuppressLint("ServiceCast")
	public void letKeyBerdDismiss() {
		try {
			// Toggles with hide-only flags and also hides by window token; any exception is
			// swallowed, so a missing service does not crash the submit.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			imm.hideSoftInputFromWindow(et_publish_neirong.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pop_delete: // 删除
			// Deleting recycles the preview bitmap and clears the path, payload and size, so the
			// next submit sends no image and the thumbnail tap offers pick options again.
			bm.recycle();
			iv_publish_tupian.setImageResource(R.drawable.ic_label_selector);
			imgpath = null;
			base64Code = "";
			imagWidth = 0;
			imagHeight = 0;
			if (imgPop.isShowing()) {
				imgPop.dismiss();
			}
			break;
		case R.id.tv_pop_camera: {// 拍照
			// Camera and album both open NewPublishImgActivity; only the camera choice adds the
			// extra "photo"=1.
			Intent intent = new Intent(context, NewPublishImgActivity.class);
			intent.putExtra("photo", 1);
			startActivity(intent);
			if (imgPop.isShowing()) {
				imgPop.dismiss();
			}
		}
			break;
		case R.id.tv_pop_photo: { // 相册选择
			Intent intent = new Intent(context, NewPublishImgActivity.class);
			startActivity(intent);
			if (imgPop.isShowing()) {
				imgPop.dismiss();
			}
		}
			break;
		// Both the preview button and the thumbnail open the video preview with the same video
		// path.
		case R.id.video_preview:
		case R.id.video_img: {
			Bundle b= new Bundle();
			 b.putString("path", video_path);
			 jumpToPage(PublicVideoPreviewActivity.class,b,false);
		}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private void SelectFont() {
	}

	/**
	 * 返回
	 */
	@Override
	public void onLeftBtnClick() {
		// Back also finishes the open PublishActivity through AppManager, closing that screen
		// along with this one.
		AppManager.getAppManager().finishActivity(PublishActivity.class);
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// On success it shows the server's description, closes the image or video picker matching
		// the post type, then finishes this screen.
		case HandlerCode.SAVE_POST_SUCC: // 成功返回
			dismissProgressDialog();
			ResultBaseBean baseBean = (ResultBaseBean) msg.obj;
			if(baseBean!=null){
				showToastMsg(baseBean.getDesc());
			}
			mMyTitleView.iv_right.setClickable(true);
			if("2".equals(type)){
				AppManager.getAppManager().finishActivity(NewPublishImgActivity.class);
			}else if("3".equals(type)){
				AppManager.getAppManager().finishActivity(PublicVideoActivity.class);
			}
			finish();
			break;
		case HandlerCode.SAVE_POST_FAIL: // 失败返回
			// On failure msg.obj is shown as text; any exception here, such as a null obj, is
			// ignored.
			try{
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			mMyTitleView.iv_right.setClickable(true);
			}catch(Exception e){ }
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Before changing the Editable it removes itself as a listener, so its own edits do not fire
	 * it again; afterwards it restores the cursor, re-adds itself and refreshes the count label.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@SuppressWarnings("static-access")
		private int editEnd;
		@SuppressWarnings("static-access")
		private int editStart;
	

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		

		}

		public void afterTextChanged(Editable s) {
			// 获取输入完成光标的位置
			editStart = et_publish_neirong.getSelectionStart();
			editEnd = et_publish_neirong.getSelectionEnd();
			// 先去掉监听器，否则会出现栈溢出
			et_publish_neirong.removeTextChangedListener(mTextWatcher);
			et_publish_neirong.removeTextChangedListener(mTextWatcher);
			dest = "";
			while (dest.toString().length() > MAX_COUNT) {
				// 当输入字符个数超过限制的大小时，进行截断操作
				s.delete(editStart - 1, editEnd);
				// 减小光标位置
				editStart--;
				editEnd--;
			}
			et_publish_neirong.setSelection(editStart);

			// 恢复监听器
			et_publish_neirong.addTextChangedListener(mTextWatcher);
			setLeftCount();

		}

	};

	/**
	 * 设置剩余字数统计
	 */
	private void setLeftCount() {
		// Shows MAX_COUNT minus the length of dest, the string afterTextChanged last stored.
		tv_publish_zishu.setText(String.valueOf((MAX_COUNT - dest.length())));

	}

	/**
	 * 获取现在已经输入了多少字
	 * 
	 * @return
	 */
	private long getInputCount() {
		return calculateLength(et_publish_neirong.getText().toString());
	}

	/**
	 * ASCII字符计0.5，其他字符计1，结果四舍五入
	 * 
	 * @param c
	 * @return
	 */
	private long calculateLength(CharSequence c) {
		// Counts ASCII codes 1 to 126 as half a character and everything else as one, then rounds.
		// For example, "abc中" gives 0.5*3+1=2.5, which rounds to 3; an empty string gives 0.
		double len = 0;

		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}

		return Math.round(len);
	}

	/**
	 * 获取视频缩略图
	 * 
	 * @param videoPath
	 *            视频的路径
	 * @param width
	 *            指定输出视频缩略图的宽度
	 * @param height
	 *            指定输出视频缩略图的高度度
	 * @param kind
	 *            缩略图类型，传给ThumbnailUtils.createVideoThumbnail
	 * @return 指定大小的视频缩略图
	 */
	private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = null;

		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// Crops the frame to exactly width x height around its centre, and the recycle option
		// frees the full-size frame.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		return bitmap;
	}

	@SuppressWarnings("resource")
	public static String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	/**
	 * Decodes the string back to bytes and writes them to savePath, replacing any existing file.
	 */
	public static void decoderBase64File(String base64Code, String savePath) throws Exception {
		byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
		FileOutputStream out = new FileOutputStream(savePath);
		out.write(buffer);
		out.close();
	}

	/**
	 * Runs the upload off the UI thread with params {file path, file type}. Every failure (null
	 * response, missing path, parse error) is reported as a SAVE_POST_FAIL message with a short
	 * text, so handleMsg always hears back.
	 */
	class UploadThread extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String fileName = params[0];
			String fileType = params[1];
			// A null result is handled below as an upload failure.
			String result = HttpAssist.uploadFile(new File(fileName),fileType,PublishDuanziActivity.this);
			if (result != null) {
				try{
					LogUtil.showPrint("result："+result);
					UploadResultBean resultData = (UploadResultBean) GsonUtil.getObject(result.toString(), UploadResultBean.class);
					// The response must parse to an UploadResultBean carrying a path; that path
					// becomes playUrl for the post.
					if(resultData.getPath()!=null){
						String playPath = resultData.getPath();						 
						UserBean user = new UserDBUtils(context).getDbUserData();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("type", "" + type);
						map.put("userId", "" + user.getId());
						// Unlike the direct path, content is passed as is rather than through ""
						// +.
						map.put("content", content);
						map.put("imageUrl", "");
						map.put("playUrl", playPath);
						map.put("playTime", "" + playTime);
						map.put("imagWidth", ""+imagWidth);
						map.put("imagHeight", ""+imagHeight);
						map.put("succ_code", HandlerCode.SAVE_POST_SUCC);
						map.put("fail_code", HandlerCode.SAVE_POST_FAIL);
						Map<String, String> map1 = new HashMap<String, String>();				
						if(!StringUtil.isNullOrEmpty(base64Code)){
							String base64 = "data:jpg;base64,"+base64Code;
							map1.put("image", base64);
						}
						// The post is sent from this background thread, and its outcome reaches
						// handleMsg through the same success and failure codes.
						ConsoleApi.consoleProt(handler, context, 0, map, map1, URLS.SAVE_SHOW);
					}else{
						Message msg_ = handler.obtainMessage(HandlerCode.SAVE_POST_FAIL, "发稿失败！");
						msg_.sendToTarget();
					}
				}catch(Exception e){
					Message msg_ = handler.obtainMessage(HandlerCode.SAVE_POST_FAIL, "发稿失败。");
					msg_.sendToTarget();
				}
			} else {
				Message msg_ = handler.obtainMessage(HandlerCode.SAVE_POST_FAIL, "发稿失败.");
				msg_.sendToTarget();
			}
			return result;
		}

		/**
		 * 这里的String参数对应AsyncTask中的第三个参数（也就是接收doInBackground的返回值）
		 * 在doInBackground方法执行结束之后在运行，并且运行在UI线程当中 可以对UI空间进行设置
		 */
		@Override
		protected void onPostExecute(String result) {
			// The returned response is only logged; the post outcome is handled through the
			// handler messages.
			super.onPostExecute(result);
			LogUtil.showPrint("onPostExecute" + result);
	
		}

		@Override
		protected void onPreExecute() {
			LogUtil.showPrint("onPreExecute");
		}
	}
}
