/*
 * Shows the publish menu and requires a logged-in user; its buttons open the text, image, video or
 * sound publishing flows. The image, text and video buttons start their activities without
 * forwarding the isSpecial, specialName and specialId extras, and close this menu. The sound
 * button sets type to 1 and opens the base class dialog. When the base class later calls saveFile
 * with a bitmap, type decides whether the editor opens before the menu closes. Cancel plays an
 * exit animation and finishes when it ends.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.util.UserUtil;

import java.io.IOException;

public class PublishActivity extends BaseActivity {

	private Context context;
	private ImageView iv_publish_duanzi;
	private ImageView iv_publish_video;
	private ImageView iv_publish_sound;
	private ImageView iv_publish_img;
	Button iv_publish_cancel;
	private View ll_publish_one;
	private View ll_publish_two;
	private String TAG="PublishActivity";
	private static String picFileFullName;
	private ImageView imageView;
	/**
	 * Stays 0 unless the sound button was tapped; saveFile opens the editor only while it is 0.
	 */
	private int type=0;
	String isSpecial;
	String specialName;
	String specialId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// finish() does not return from onCreate, so the layout and listeners below are still set
		// up before the activity closes.
		if(!UserUtil.isLogin(this)){
			jumpToPage(LoginAndRegisterActivity.class);
			finish();
		};
		setContentView(R.layout.show_publish_layout);
		findViews();
		setListeners();
		startBaiduLocation();
		// Unlike NewPublishImgActivity, missing extras are not given defaults here, so they may be
		// null when passed on to the editor.
		Intent intent=getIntent();
		 isSpecial = intent.getStringExtra("isSpecial");
		 specialName = intent.getStringExtra("specialName");
		 specialId = intent.getStringExtra("specialId");

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void startAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.in_translate_top);
		ll_publish_one.startAnimation(anim);
		ll_publish_two.startAnimation(anim);
	}

	private void outAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.out_translate_top);
		ll_publish_one.startAnimation(anim);
		ll_publish_two.startAnimation(anim);
		// Finishing waits for the end of the slide-out, so the rows animate before the screen
		// closes.
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
			}
			
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});
	}
	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		ll_publish_one=findViewById(R.id.ll_publish_one);
		ll_publish_two=findViewById(R.id.ll_publish_two);
		iv_publish_duanzi =(ImageView) findViewById(R.id.iv_publish_duanzi);
		iv_publish_video =(ImageView) findViewById(R.id.iv_publish_voise);
		iv_publish_sound =(ImageView) findViewById(R.id.iv_publish_sound);
		iv_publish_img=(ImageView) findViewById(R.id.iv_publish_img);
		iv_publish_cancel=(Button) findViewById(R.id.iv_publish_cancel);
	}

	@Override
	protected void setListeners() {
		iv_publish_cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Hiding cancel first keeps a second tap from restarting the exit animation.
				iv_publish_cancel.setVisibility(View.GONE);
				outAnimation();
			}
			
		});
		iv_publish_duanzi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent(context, PublishDuanziActivity.class);
				 startActivity(intent);
				 finish();
			}
		});
		
		iv_publish_sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type=1;
				 showBigImgDialog();
			}
		});
		
		iv_publish_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No extras are passed, so NewPublishImgActivity falls back to isSpecial "1" and
				// an empty name and id.
				Intent intent=new Intent(context, NewPublishImgActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		iv_publish_video.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, PublicVideoActivity.class);
				startActivity(intent);
				finish();

			}
		});
	}
	
	
    public void toEditImg(String path){
    	Intent intent  = new Intent(context,EditImageActivity.class);
    	intent.putExtra("path", path);
    	 intent.putExtra("isSpecial", isSpecial);
 		intent.putExtra("specialName",specialName);
 		intent.putExtra("specialId", specialId);
    	startActivity(intent);
    }
    
    @Override
    public void saveFile(Bitmap bm,String fileName) throws IOException {
    
    	super.saveFile(bm,fileName);
    	// Only a non-null bitmap leads anywhere; with type 1 the menu just finishes without
    	// opening the editor.
    	if(bm!=null){
    		if(type==0){
			    Intent intent = new Intent(context,EditImageActivity.class);
             	intent.putExtra("path", fileName);
	          	 intent.putExtra("isSpecial", isSpecial);
	      		intent.putExtra("specialName",specialName);
	      		intent.putExtra("specialId", specialId);
                startActivity(intent);
			}
    		finish();
		}
    

    }
    
}
