// Stand-in for Fresco's com.facebook.drawee.controller.BaseControllerListener: told when the image is shown.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> {
	public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
	}
}
