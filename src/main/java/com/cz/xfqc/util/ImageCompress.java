/*
 * Reads a picture file at a reduced size and re-encodes it as JPEG until it fits a size budget.
 * getimage first decodes only the bounds to learn the width and height. It then picks a
 * whole-number sample size by dividing the width by 480 for landscape or square pictures, or the
 * height by 800 for portrait ones. It decodes with that size and hands the bitmap to
 * compressImage, which lowers the JPEG quality in steps of ten and decodes the final bytes back
 * into a Bitmap.
 */
package com.cz.xfqc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：上传前把本地图片缩小、压到 100KB 以内
 */
public class ImageCompress {
	private static final float MAX_HEIGHT = 800f;
	private static final float MAX_WIDTH = 480f;
	private static final int MAX_KB = 100;

	/**
	 * 按路径读图：先按比例缩到 480x800 以内，再压质量到 100KB 以内。读不了时为 null
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读尺寸
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩放比，1 表示不缩放
		int be = 1;
		// Example: 1440x1080 has w >= h and 1440 > 480, so be = (int)(1440 / 480.0) = 3; a
		// portrait 600x1700 takes the other branch, giving (int)(1700 / 800.0) = 2.
		if (w >= h && w > MAX_WIDTH) {
			be = (int) (w / MAX_WIDTH);
		} else if (w < h && h > MAX_HEIGHT) {
			be = (int) (h / MAX_HEIGHT);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		// If the file cannot be decoded this is null, and compressImage passes the null straight
		// back to the caller.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);
	}

	/**
	 * 质量压缩到 100KB 以内 (质量最低 10)
	 */
	private static Bitmap compressImage(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The size is checked in whole kilobytes, so 100.9 KB counts as 100 and passes. Quality
		// goes 100, 90 … 10, at most nine re-encodes, and a picture still over 100 KB at quality
		// 10 is kept as it is.
		while (baos.toByteArray().length / 1024 > MAX_KB && options > 10) {
			// Clearing the stream makes each pass measure only the latest encoding, not the sum of
			// all attempts.
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		// Falls back to the uncompressed bitmap if the JPEG bytes fail to decode.
		return bitmap != null ? bitmap : image;
	}
}
