package com.cz.xfqc.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local picture files scaled down to a size, off the main thread, with a memory cache.
 */
public class NativeImageLoader {
	private static final NativeImageLoader mInstance = new NativeImageLoader();
	private final LruCache<String, Bitmap> mMemoryCache;
	private final ExecutorService mImageThreadPool = Executors.newFixedThreadPool(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private NativeImageLoader() {
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public static NativeImageLoader getInstance() {
		return mInstance;
	}

	/**
	 * Returns the cached picture, or null and loads it; the loaded picture goes to the callback on
	 * the main thread. mPoint is the wanted size (0 for the full size).
	 */
	public Bitmap loadNativeImage(final String path, final Point mPoint, final NativeImageCallBack mCallBack) {
		Bitmap bitmap = mMemoryCache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		mImageThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap mBitmap = decodeThumbBitmapForFile(path, mPoint == null ? 0 : mPoint.x,
						mPoint == null ? 0 : mPoint.y);
				if (mBitmap != null) {
					mMemoryCache.put(path, mBitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mCallBack.onImageLoader(mBitmap, path);
					}
				});
			}
		});
		return null;
	}

	private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = computeScale(options, viewWidth, viewHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Sample size that brings the picture of options (bounds decoded) down to about the size. */
	public static int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
		int inSampleSize = 1;
		if (viewWidth <= 0 || viewHeight <= 0) {
			return inSampleSize;
		}
		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;
		if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
			int widthScale = Math.round((float) bitmapWidth / (float) viewWidth);
			int heightScale = Math.round((float) bitmapHeight / (float) viewHeight);
			inSampleSize = Math.max(1, Math.min(widthScale, heightScale));
		}
		return inSampleSize;
	}

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}
}
