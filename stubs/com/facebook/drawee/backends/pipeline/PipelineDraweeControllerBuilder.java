// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
	private Uri uri;
	private BaseControllerListener<ImageInfo> controllerListener;

	PipelineDraweeControllerBuilder() {
	}

	public PipelineDraweeControllerBuilder setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	/**
	 * Keeps only the request's source URI, whereas Fresco's builder keeps the whole ImageRequest
	 * with its options.
	 */
	public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
		this.uri = imageRequest == null ? null : imageRequest.getSourceUri();
		return this;
	}

	// A new controller is always built; the old one is not reused.
	public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
		return this;
	}

	// There are no animated images here.
	public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
		return this;
	}

	public PipelineDraweeControllerBuilder setControllerListener(
			BaseControllerListener<ImageInfo> controllerListener) {
		this.controllerListener = controllerListener;
		return this;
	}

	public DraweeController build() {
		return new PipelineDraweeController(uri, controllerListener);
	}
}
