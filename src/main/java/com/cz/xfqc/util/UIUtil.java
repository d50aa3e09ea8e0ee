/*
 * Converts between dp and pixels with the screen density.
 */
package com.cz.xfqc.util;

import android.content.Context;

/**
 * 界面尺寸工具
 */
public class UIUtil {

	/**
	 * dp 转 px，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: at density 1.5, 11 dp gives 16.5 + 0.5 = 17.0, so 17 px. Adding 0.5 before the
		// cast rounds non-negative values.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px 转 dp，四舍五入
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
