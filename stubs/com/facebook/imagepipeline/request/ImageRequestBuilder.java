// Stand-in for Fresco's com.facebook.imagepipeline.request.ImageRequestBuilder.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {
	private Uri sourceUri;
	private boolean progressiveRenderingEnabled;

	private ImageRequestBuilder() {
	}

	public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
		ImageRequestBuilder builder = new ImageRequestBuilder();
		builder.sourceUri = uri;
		return builder;
	}

	public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
		progressiveRenderingEnabled = enabled;
		return this;
	}

	public ImageRequest build() {
		return new ImageRequest(sourceUri, progressiveRenderingEnabled);
	}
}
