package com.cz.xfqc.util;

import android.graphics.Bitmap;

/**
 * 图片模糊：个人主页头像后面的背景
 */
public class BitmapLoader {
	// 模糊半径 (像素)
	private static final int RADIUS = 12;

	/**
	 * 盒式模糊 (横竖各一遍)。canReuseInBitmap 为 true 时直接改原图，否则改一张副本。
	 * 原图为 null 或取不到像素时为 null
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, boolean canReuseInBitmap) {
		if (sentBitmap == null) {
			return null;
		}
		Bitmap bitmap;
		if (canReuseInBitmap && sentBitmap.isMutable()) {
			bitmap = sentBitmap;
		} else {
			Bitmap.Config config = sentBitmap.getConfig() != null ? sentBitmap.getConfig()
					: Bitmap.Config.ARGB_8888;
			bitmap = sentBitmap.copy(config, true);
		}
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w == 0 || h == 0) {
			return bitmap;
		}
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		blurPass(pix, tmp, w, h, 1, w);
		blurPass(tmp, pix, h, w, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One box-blur pass along lines of length len: step is the index distance between two pixels
	 * of a line, lineStep between the starts of two lines.
	 */
	private static void blurPass(int[] in, int[] out, int len, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int from = Math.max(0, i - RADIUS);
				int to = Math.min(len - 1, i + RADIUS);
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = from; k <= to; k++) {
					int c = in[base + k * step];
					a += (c >>> 24) & 0xff;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				int n = to - from + 1;
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
