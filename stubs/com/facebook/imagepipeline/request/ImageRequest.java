// Stand-in for Fresco's com.facebook.imagepipeline.request.ImageRequest: the source of an image.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
	private final Uri sourceUri;

	ImageRequest(Uri sourceUri) {
		this.sourceUri = sourceUri;
	}

	public Uri getSourceUri() {
		return sourceUri;
	}
}
