/*
 * Opens the camera's video-capture screen when the screen is created and again on each tap of the
 * record button. onActivityResult passes the returned Uri to readVideo, which fills video_path and
 * playTime and, once a path is known, shows a thumbnail and the next button. Preview and next do
 * nothing while video_path is null. If a capture returns while it is still null, the screen
 * closes.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

/**
 * 拍视频: records a video with the phone's camera (MediaStore.ACTION_VIDEO_CAPTURE). The recording
 * can be watched on PublicVideoPreviewActivity ("path") and goes on to PublishDuanziActivity as a
 * type "3" post ("video_path", "playTime" in seconds), which closes this screen once published.
 */
public class PublicVideoActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener, View.OnClickListener {

	/**
	 * Lets onActivityResult ignore results that belong to other requests.
	 */
	private static final int REQUEST_VIDEO = 1;

	private Context context;
	private MyTitleView mMyTitleView;
	private ImageView iv_video_thumb;
	private TextView tv_video_tip;
	private String video_path;
	/**
	 * Length in whole seconds as text; stays "0" when the length cannot be read, as with a file
	 * Uri.
	 */
	private String playTime = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity_public_video);
		context = this;
		findViews();
		setListeners();
		// Called after findViews, since readVideo later writes into the views it looks up.
		record();
	}

	private void record() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		try {
			// Throws when no app handles the capture action; the catch keeps the screen open and
			// shows a toast instead.
			startActivityForResult(intent, REQUEST_VIDEO);
		} catch (Exception e) {
			showToastMsg("没有可以拍摄视频的应用");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_VIDEO) {
			return;
		}
		// A cancelled or empty result leaves any earlier path and length untouched.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			readVideo(data.getData());
		}
		// Backing out of the first recording leaves nothing to publish.
		if (video_path == null) {
			finish();
		}
	}

	/** Takes the file path and length of the recorded video from the media store. */
	private void readVideo(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			// A file Uri gives the path directly; playTime keeps its earlier value.
			video_path = uri.getPath();
		} else {
			// The projection fixes the column order, so index 0 is the file path and index 1 the
			// length.
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					video_path = cursor.getString(0);
					// DURATION is in milliseconds; 15500 becomes 15 through integer division.
					playTime = String.valueOf(cursor.getLong(1) / 1000);
				}
				cursor.close();
			}
		}
		if (video_path != null) {
			iv_video_thumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(video_path,
					MediaStore.Video.Thumbnails.MINI_KIND));
			tv_video_tip.setText("点击预览，重新拍摄请点下方");
			// The next button appears only once a path exists, matching the guard in
			// onRightBtnClick.
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("拍视频");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightText("下一步");
		// Hidden until readVideo finds a path.
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		iv_video_thumb = (ImageView) findViewById(R.id.iv_video_thumb);
		tv_video_tip = (TextView) findViewById(R.id.tv_video_tip);
	}

	@Override
	protected void setListeners() {
		iv_video_thumb.setOnClickListener(this);
		findViewById(R.id.btn_record).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_video_thumb:
			if (video_path != null) {
				Bundle b = new Bundle();
				b.putString("path", video_path);
				jumpToPage(PublicVideoPreviewActivity.class, b, false);
			}
			break;
		case R.id.btn_record:
			record();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
		if (video_path == null) {
			return;
		}
		Intent intent = new Intent(context, PublishDuanziActivity.class);
		intent.putExtra("type", "3");
		intent.putExtra("video_path", video_path);
		intent.putExtra("playTime", playTime);
		startActivity(intent);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
