package com.cz.xfqc.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 文件工具：图片转 Base64 字符串上传
 */
public class FileUtil {

	/**
	 * 图片压成 JPEG (质量 100) 后转 Base64 (Base64.DEFAULT，与 PublishDuanziActivity 的 gif 编码一致)
	 */
	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
}
