/*
 * Previews one chosen image before it is published. onCreate reads the path and the special-topic
 * extras and fills defaults for any that are missing. A path ending in ".gif" is shown in a
 * WebView with the rotate control hidden, and any other path is compressed into the static bm and
 * shown through setImage. Each rotate tap advances angle by 90° and shows a rotated copy of the
 * untouched bm. Confirm passes the path and the angle to PublishDuanziActivity instead of a
 * bitmap, and cancel closes both this screen and NewPublishImgActivity.
 */
package com.cz.xfqc.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cz.xfqc.AppManager;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.ImageCompress;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.NativeImageLoader;

/**
* 
* @Description 编辑发布单图界面
*
*/
public class EditImageActivity extends BaseActivity{

	private Context context;
	
	/** 处理界面上的图片 */
	private ImageView image, iv_image;
	private ImageView iv_watermark;
	
	private LinearLayout contentLayout;
	/** 要处理的图片路径 */
	private String path;
	/**
	 * onCreate replaces missing extras with "1", "" and "", so these fields are never null when
	 * confirm forwards them.
	 */
	String isSpecial, specialName, specialId;
	
	private WebView webView;
	/** 取消 确定 turn*/
	private Button cancel_btn, rotate_image, confirm_btn; 
	private Intent intent;
	private Matrix matrix = null;

	public int displayWidth;
	public int displayHeight;
	private Display currDisplay; 
	private int count = 0;
	private TextView tv_rotate;
	private String TAG = "EditImageActivity";
	/**
	 * Takes only the values 0, 90, 180 and 270, and is the rotation reported to the publishing
	 * screen.
	 */
	private int angle = 0; // 旋转角度 
	private LinearLayout ll_rotate;
	/**
	 * This is the unrotated compressed original. Each rotation is computed from it, so angle is an
	 * absolute rotation and not an added one.
	 */
	private static Bitmap bm; // 压缩后的bitmap图片
	ScrollView sv_image;
	private WebView wb_gif;
	private View toolBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_edit_image);
		//get the size of current screen
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		context = this;
		matrix = new Matrix();
		
		// The views are looked up before the extras are read because the gif branch uses wb_gif
		// and ll_rotate.
		findViews();
		/** 处理图片的路径 */
		intent = ((Activity) context).getIntent();
		path = intent.getStringExtra("path");
		isSpecial = intent.getStringExtra("isSpecial");
		specialName = intent.getStringExtra("specialName");
		specialId = intent.getStringExtra("specialId");
		if(isSpecial == null){
			isSpecial = "1";
		}
		if(specialName == null){
			specialName = "";
		}
		if(specialId == null){
			specialId = "";
		}
		
		// endsWith is case-sensitive, so a path ending in ".GIF" goes to the bitmap branch.
		if(path != null && path.endsWith(".gif")){ // 如果是gif格式
			// A color of 0 is fully transparent, so the layout behind shows around the gif.
			wb_gif.setBackgroundColor(0);
			WebSettings webSettings = wb_gif.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wb_gif.refreshDrawableState();
			wb_gif.requestFocus();
			wb_gif.setWebViewClient(new WebViewClient());
			// Prefixing "file:" to the absolute path turns it into a local file URL for the
			// WebView.
			wb_gif.loadUrl("file:"+path);
			wb_gif.setVisibility(View.VISIBLE);
			ll_rotate.setVisibility(View.GONE);
		}else{
			bm = ImageCompress.getimage(path);
			/** 给ImageView设置资源 */
			setImage(bm);
		}
		setListeners();
	}
	
	/**
	 * 设置view
	 * @param bm
	 */
	private void setImage(Bitmap bm) {
		Matrix matrix = new Matrix();
		int w = bm.getWidth();
		int h = bm.getHeight();
		int newWidth = getWindowManager().getDefaultDisplay().getWidth();
		int newHeight = getWindowManager().getDefaultDisplay().getHeight();
		float scaleWidth = ((float) newWidth) / w;
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap resizeBitmap = bm;
		// A bitmap at least as tall as the screen goes into the scroll view; the rotate
		// control stays shown. Example: on a 1920px-high screen, a 2000px bitmap scrolls. After a rotation
		// swaps the sides, the view in use can change.
		if (h >= newHeight) {
			ll_rotate.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			sv_image.setVisibility(View.VISIBLE);
			image.setImageBitmap(resizeBitmap);
		}else{
			ll_rotate.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			sv_image.setVisibility(View.GONE);
			iv_image.setImageBitmap(resizeBitmap);
		}
	}
	
	@Override
	protected void handleMsg(Message msg) {
		
	}
	

	@Override
	protected void findViews() {
		
		image = (ImageView) findViewById(R.id.image);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		webView = (WebView) findViewById(R.id.wv_gif);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		rotate_image = (Button) findViewById(R.id.rotate_image);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		tv_rotate = (TextView) findViewById(R.id.tv_rotate);
		ll_rotate = (LinearLayout) findViewById(R.id.ll_rotate);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		sv_image = (ScrollView) findViewById(R.id.sv_image);
		wb_gif = (WebView) findViewById(R.id.wv_gif);
		toolBar = findViewById(R.id.toolbar);
	}

	@Override
	protected void setListeners() {

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel
				AppManager.getAppManager().finishActivity(NewPublishImgActivity.class);
				finish();

			}

		});
		
		// 每次点击旋转90度，转满一圈后恢复原图
		ll_rotate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: a tap at 270 makes the angle 360, which resets it to 0 and shows the
				// original bm without a rotation.
				angle += 90;
				if (angle == 360) {
					angle = 0;
				 	setImage(bm);
				}else if (angle == 270) {
					// Rotating from the original instead of the last copy keeps repeated taps from
					// compounding the rotation.
					Bitmap bm1 = rotaingImageView(270, bm);
					setImage(bm1);
				}else if(angle == 180){
					Bitmap bm1 = rotaingImageView(180, bm);
					setImage(bm1);
				}else{
					// This branch covers angle 90, which is the only value left after the checks
					// above.
					Bitmap bm1 = rotaingImageView(90, bm);
					setImage(bm1);
				}
			}
		});

		
		//编辑页点发布
		confirm_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The receiver gets the file path and the angle, so it must apply the rotation
				// itself.
				Intent intent = new Intent(context, PublishDuanziActivity.class);
				intent.putExtra("angle", angle);
				intent.putExtra("path", path);
				intent.putExtra("type", "2");
				intent.putExtra("isSpecial", isSpecial);
				intent.putExtra("specialName", specialName);
				intent.putExtra("specialId", specialId);
				Log.v(TAG, "-------count="+count);
				startActivity(intent);
				finish();
			}
			
		});

	}
	
	public Bitmap getImageBitmap(String path) {
		LogUtil.showPrint(path);
		//Get the width and height of the device  
		int viewHeight = displayHeight;
        int viewWidth = displayWidth;  
         
        //Prepare an setting to read only the bitmap dimension  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        // The first decode reads only the dimensions, so no pixel memory is allocated before the
        // sample size is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
         
        //Calculate the scale  
        options.inSampleSize = NativeImageLoader.computeScale(options, viewWidth, viewWidth);
         
        //激活这个选择  
        options.inJustDecodeBounds = false;     
        //获得图像  
        Bitmap mBitmap = BitmapFactory.decodeFile(path, options);
        
        //Crop to the screen size
        Bitmap b = null;  
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        
        // Example on a 1080×1920 display: a 1200×2400 bitmap is cut to 1080×1920 from the top-left
        // corner. A 1200×1000 bitmap is cut at x offset (1200−1080)/2 = 60, which centres it
        // horizontally.
        if (width > viewWidth && height > viewHeight) {  
            b = Bitmap.createBitmap(mBitmap, 0, 0, viewWidth, viewHeight); 
        } else if (width > viewWidth) {  
            b = Bitmap.createBitmap(mBitmap, (width - viewWidth) / 2, 0, viewWidth, height);  
        } else if (height > viewHeight) {  
            b = Bitmap.createBitmap(mBitmap, 0, (height - viewHeight) / 2, width, viewHeight);  
        } else {
        	b = mBitmap;
        }
        width = b.getWidth();
        height = b.getHeight();
        
		return b;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public static Bitmap rotaingImageView(int angle , Bitmap bitmap1) {  
	    //旋转图片 动作   
	    Matrix matrix = new Matrix();  
	    matrix.postRotate(angle);  
	    //创建新的图片   
	    Bitmap resizedBitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);   
	    return resizedBitmap1;   
	}
}
