// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco. Fresco's native pipeline can't run
// under Robolectric; the drawee views here hand their URIs on to universal-image-loader instead.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
	// Nothing to set up: universal-image-loader is initialised by the application itself.
	public static void initialize(Context context) {
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder();
	}
}
