// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeController: the URI to show
// and the listener to tell once it is shown.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Holds only the URI, id and listener; unlike Fresco's controller, it loads nothing itself.
 */
public class PipelineDraweeController implements DraweeController {
	private static int lastId = 0;

	private final String id;
	private final Uri uri;
	private final BaseControllerListener<ImageInfo> controllerListener;

	PipelineDraweeController(Uri uri, BaseControllerListener<ImageInfo> controllerListener) {
		this.id = "controller_" + (++lastId);
		this.uri = uri;
		this.controllerListener = controllerListener;
	}

	public String getId() {
		return id;
	}

	public Uri getUri() {
		return uri;
	}

	public BaseControllerListener<ImageInfo> getControllerListener() {
		return controllerListener;
	}
}
