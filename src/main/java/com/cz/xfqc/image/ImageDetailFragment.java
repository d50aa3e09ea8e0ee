/*
 * Shows one image in a zoomable PhotoDraweeView loaded through Fresco, and can save that image to
 * external storage. A caller builds it with newInstance, which stores the URL in the arguments
 * bundle. onCreate reads the URL back, onCreateView inflates the views, and onActivityCreated
 * picks a URI and attaches a controller to the view created earlier. downloadImag is public: it
 * checks free space, skips images already saved under the app folder, and otherwise downloads the
 * file and broadcasts it to the media scanner.
 */
package com.cz.xfqc.image;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cz.xfqc.Contents;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseFragment;
import com.cz.xfqc.util.FileUtils;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StorageUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import net.tsz.afinal.http.AjaxCallBack;

public class ImageDetailFragment extends BaseFragment {
	 private String imageUrl;
	 private PhotoDraweeView photo_drawee_view;
	/**
	 * The URL goes into the arguments bundle under "url" so the framework hands it back when it
	 * recreates the fragment; onCreate reads the same key.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}
	private ProgressBar pogressBar;
	private Display currDisplay;
	private int displayWidth;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments leave imageUrl null, and onActivityCreated then shows the placeholder
		// drawable.
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
		currDisplay = getActivity().getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_imagedetail, container,
				false);
		photo_drawee_view = (PhotoDraweeView) v
				.findViewById(R.id.photo_drawee_view);
		pogressBar = (ProgressBar) v.findViewById(R.id.loading);
		pogressBar.setVisibility(View.GONE);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String uriStr;
		if (!StringUtil.isNullOrEmpty(imageUrl))
			if (imageUrl.contains("http"))
				uriStr = imageUrl;
			else
				uriStr = "file://" + imageUrl;
		else
			uriStr = "res://drawable-hdpi/" + R.drawable.delpicturexml;
		Uri uri = Uri.parse(uriStr);
		PipelineDraweeControllerBuilder controllerP = Fresco
				.newDraweeControllerBuilder();
		controllerP.setUri(uri);
		// Passing the view's current controller lets Fresco reuse it instead of building a fresh
		// one.
		controllerP.setOldController(photo_drawee_view.getController());
		// Once the final image arrives, its real width and height are passed to update() so zoom
		// and fit work on the true image size; a null ImageInfo is ignored.
		controllerP.setControllerListener(new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo,
					Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				if (imageInfo == null) {
					return;
				}
				if (photo_drawee_view != null) {
					photo_drawee_view.update(imageInfo.getWidth(),
							imageInfo.getHeight());
				}
			}
		});
		photo_drawee_view.setController(controllerP.build());
		photo_drawee_view
				.setOnPhotoTapListener(new OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
					}
				});
		photo_drawee_view
				.setOnViewTapListener(new OnViewTapListener() {
					@Override
					public void onViewTap(View view, float x, float y) {
					}
				});
		// Returning true consumes the long press, so no further long-click handling such as a
		// context menu runs.
		photo_drawee_view.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

	}
	@Override
	protected void handleMsg(Message msg) {
	}

	private String imgPath = "tpywy";
	public void downloadImag() {
		// Downloads only when StorageUtil reports more than 102400 available; otherwise checkSdk
		// shows the low-storage dialog.
		if (StorageUtil.getAvailableExternalMemorySize() > 102400L) {
			// Writes the shared static Contents.ROOT_PATH, so any other code that reads it
			// afterwards sees this external-storage folder.
			Contents.ROOT_PATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/xfqc_v2/";
			File mfile = new File(Contents.ROOT_PATH);
			File[] files = mfile.listFiles();
			// listFiles gives null when the folder is missing or unreadable, so the duplicate scan
			// is skipped and the download goes ahead.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					// A match on root plus the base name from FileUtils.getFileNameNoFormat counts
					// as already downloaded whatever the existing file's extension is; the hint
					// dialog is shown and nothing is fetched.
					if (file.getPath().contains(
							Contents.ROOT_PATH
									+ FileUtils.getFileNameNoFormat(imageUrl))) {
						hint();
						return;
					}
				}
			}
			FinalHttp ft = new FinalHttp();
			// The saved file always gets a ".jpeg" extension, whatever the source format.
			final String filePath = Contents.ROOT_PATH
					+ FileUtils.getFileNameNoFormat(imageUrl)+".jpeg";
             ft.download(imageUrl,  // 这里是下载的路径
                     filePath, true, new AjaxCallBack<File>() {

                         @Override
                         public void onStart() {
                             super.onStart();
                             LogUtil.showPrint("onStart:");
                         }

                         // 进度条相关可自己定义
                         @Override
                         public void onLoading(long count, long current, String s) {
                        	 LogUtil.showPrint("onLoading:"+current);
                         }

                         @Override
                         public void onFailure(Throwable t, int errorNo,
                                               String strMsg) {
                             super.onFailure(t, errorNo, strMsg);
                             LogUtil.showPrint("onFailure:"+strMsg);
                         }

                         //下载成功 其中t 返回的对象里面有file.getPath() 等信息
                         @Override
                         public void onSuccess(File t) {
                             super.onSuccess(t);
                             LogUtil.showPrint("onSuccess:"+t.getPath());
                          // After a successful save, a toast confirms it and the media-scanner
                          // broadcast makes the new file visible to gallery apps.
                          savePictureOk();
                          Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                          Uri uri = Uri.fromFile(t);
                          intent.setData(uri);
                          getActivity().sendBroadcast(intent);
                         }
                     });
		} else {
			checkSdk();
		}
	}
	public void savePictureOk(){
		showToastMsg("图片已下载");
	}
	/**
	 * The dialog's button has an empty handler; AlertDialog dismisses itself on a button click.
	 */
	public void hint() {
		new AlertDialog.Builder(getActivity()).setTitle("提示")
		.setMessage("图片已下载")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
}
	/**
	 * Logs the reported free space and then asks the user to clear storage.
	 */
	public void checkSdk() {
		LogUtil.showPrint(" initService "
				+ StorageUtil.getAvailableExternalMemorySize());
		new AlertDialog.Builder(getActivity()).setTitle("SD存储空间不足")
		.setMessage("亲~~您的SD卡存储空间不足，请清理一些空间！")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		}).create().show();
	}
}
