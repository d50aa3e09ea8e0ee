/*
 * Loads a remote image into a Fresco SimpleDraweeView by building a progressive image request from
 * the first semicolon-separated URL. The request is attached through a controller that reuses the
 * view's previous one.
 */
package com.cz.xfqc.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载工具
 */
public class ImageUtil {
	// 只加载 http/https 地址，多张图片时取第一张
	public static void show(final SimpleDraweeView imageView, String url, int defaultImageResId) {
		imageView.setDrawingCacheEnabled(true);
		// The prefix check is case-sensitive; on an early return no controller is set, so the view
		// keeps whatever it already showed.
		if (StringUtil.isNullOrEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
			return;
		}
		 ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getImageFirst(url)))
		  .setProgressiveRenderingEnabled(true).build();
		DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
		  .setOldController(imageView.getController()).setAutoPlayAnimations(true).build();
		
		imageView.setController(draweeController);
	}

	public static String getImageFirst(String url) {
		if (url == null) {
			return "";
		}
		// For "a.jpg;b.jpg" this yields "a.jpg"; a string without semicolons comes back whole.
		String[] urls = url.split(";");
		return urls[0];
	}

}
