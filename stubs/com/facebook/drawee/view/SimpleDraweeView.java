// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: an ImageView that shows the image of
// its URI by handing it on to universal-image-loader (Fresco itself can't run under Robolectric).
// Fresco's layout attributes (fresco:placeholderImage ...) are ignored.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SimpleDraweeView extends ImageView {
	private DraweeController controller;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageURI(Uri uri) {
		show(uri, null, null);
	}

	public DraweeController getController() {
		return controller;
	}

	public void setController(DraweeController controller) {
		this.controller = controller;
		if (controller instanceof PipelineDraweeController) {
			PipelineDraweeController c = (PipelineDraweeController) controller;
			show(c.getUri(), c.getId(), c.getControllerListener());
		}
	}

	/**
	 * "res://pkg/<id>" (Fresco's resource URI) is set directly from the resources; any other URI
	 * (http, https, file, content) is loaded by universal-image-loader. The listener gets the size
	 * of the image once it is shown.
	 */
	private void show(Uri uri, final String id, final BaseControllerListener<ImageInfo> listener) {
		if (uri == null) {
			setImageDrawable(null);
			return;
		}
		if ("res".equals(uri.getScheme())) {
			setImageResource(Integer.parseInt(uri.getLastPathSegment()));
			Drawable d = getDrawable();
			if (listener != null && d != null) {
				listener.onFinalImageSet(id, imageInfo(d.getIntrinsicWidth(), d.getIntrinsicHeight()), null);
			}
			return;
		}
		if (!ImageLoader.getInstance().isInited()) {
			return;
		}
		ImageLoader.getInstance().displayImage(uri.toString(), this, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (listener != null && loadedImage != null) {
					listener.onFinalImageSet(id, imageInfo(loadedImage.getWidth(), loadedImage.getHeight()), null);
				}
			}
		});
	}

	private static ImageInfo imageInfo(final int width, final int height) {
		return new ImageInfo() {
			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}
		};
	}
}
