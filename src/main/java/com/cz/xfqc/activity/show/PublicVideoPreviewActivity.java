/*
 * Plays the video file whose path arrives in the "path" extra and loops it when it completes.
 * Tapping the video pauses it, and tapping the video again or the iv_play overlay resumes it. The
 * overlay is shown only while playback is paused by a tap, and the title bar's left button closes
 * the screen.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.widget.MyTitleView;

public class PublicVideoPreviewActivity extends BaseActivity implements View.OnClickListener,MyTitleView.LeftBtnListener{

	private String TAG = "TagActivity";
	private Context context;


	private VideoView videoView;
	private MyTitleView mMyTitleView;
	private ImageView play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity_video_preview);
		findViews();
		context = this;
		setListeners();
		String path = getIntent().getStringExtra("path");
		// Without a path nothing is loaded and the view stays empty.
		if(path!=null){

			videoView.setVideoPath(path); 
			videoView.start();
		}
		// Hidden at start because playback begins immediately.
		play.setVisibility(View.GONE);

	}




	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("预览");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		videoView = (VideoView) findViewById(R.id.video);


		play=(ImageView) findViewById(R.id.iv_play);
	}

	@Override
	protected void setListeners() {
		play.setOnClickListener(this);
		videoView.setOnClickListener(this);
		// Restarting in the completion callback makes the video loop until the user pauses it or
		// leaves the screen.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() // 循环播放
		{
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoView.start();
			}
		});
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.video:
			LogUtil.showPrint("videoView:"+videoView.isPlaying());
			if(videoView.isPlaying()){
				videoView.pause(); 
				play.setVisibility(View.VISIBLE);
			}else {
				// Before the end, start() continues playback. Once the position has reached the
				// duration, start() plays from the beginning.
				if(videoView.getCurrentPosition()<videoView.getDuration()){
					videoView.start();
				}else {
					videoView.start();
				}
				play.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_play:
			// Same resume as tapping the paused video, since both branches call start(); the
			// overlay is then hidden.
			if(videoView.getCurrentPosition()<videoView.getDuration()){
				videoView.start();
			}else {
				videoView.start();
			}
			play.setVisibility(View.GONE);
			break;
		}
	}

}
