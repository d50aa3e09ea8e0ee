// Stand-in for Fresco's com.facebook.imagepipeline.request.ImageRequestBuilder.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {
	private Uri sourceUri;

	private ImageRequestBuilder() {
	}

	public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
		ImageRequestBuilder builder = new ImageRequestBuilder();
		builder.sourceUri = uri;
		return builder;
	}

	// Images are handed on whole to universal-image-loader: there is no progressive rendering to turn on.
	public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
		return this;
	}

	public ImageRequest build() {
		return new ImageRequest(sourceUri);
	}
}
