// Stand-in for afinal's net.tsz.afinal.FinalBitmap (the afinal library is not served).
package net.tsz.afinal;

import android.content.Context;

/**
 * Stands in for afinal's net.tsz.afinal.FinalBitmap (the afinal library is not served).
 * The app only creates it (AcountActivity, ScrollViewPage, ScrollViewPageTejia) and shows its
 * images through universal-image-loader, so this holds nothing but the shared instance.
 */
public class FinalBitmap {
	private static FinalBitmap mFinalBitmap;

	private FinalBitmap() {
	}

	/** One instance for the whole application. */
	public static synchronized FinalBitmap create(Context ctx) {
		if (mFinalBitmap == null) {
			mFinalBitmap = new FinalBitmap();
		}
		return mFinalBitmap;
	}
}
