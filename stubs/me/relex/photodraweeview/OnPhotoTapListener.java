// Stand-in for me.relex.photodraweeview.OnPhotoTapListener: a tap on the image, x/y as fractions of it.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
	void onPhotoTap(View view, float x, float y);
}
