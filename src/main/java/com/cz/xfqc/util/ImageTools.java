/*
 * Gives the image-loader display options used for head pictures and cuts a bitmap into a circle.
 * getDefaultOptions shows the default head drawable while loading, for an empty URI and on
 * failure, caches in memory and on disk, honours EXIF orientation and decodes to RGB_565.
 * toRoundBitmap draws a filled oval on a transparent square, then draws the centred square of the
 * source through SRC_IN, so only pixels inside the circle remain.
 */
package com.cz.xfqc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cz.xfqc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片工具：头像的加载参数与圆形裁剪
 */
public class ImageTools {

	/**
	 * 头像的 universal-image-loader 参数：默认头像占位，内存与磁盘缓存
	 */
	public static DisplayImageOptions getDefaultOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_img_big)
				.showImageForEmptyUri(R.drawable.default_head_img_big)
				.showImageOnFail(R.drawable.default_head_img_big)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 裁成圆形：取图片中间的正方形，外切圆以外透明
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: a 300x200 bitmap gives size 200, left 50 and top 0, so source columns 50 to 250
		// fill the 200x200 output.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;

		// ARGB_8888 keeps an alpha channel, which the transparent corners need.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect src = new Rect(left, top, left + size, top + size);
		Rect dst = new Rect(0, 0, size, size);
		RectF rectF = new RectF(dst);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawOval(rectF, paint);
		// SRC_IN keeps source pixels only where the oval already set alpha, so the oval must be
		// drawn before the bitmap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
