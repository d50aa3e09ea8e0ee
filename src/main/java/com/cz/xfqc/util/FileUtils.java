/*
 * Creates folders, takes the bare file name from a path or address, and writes a Bitmap to disk as
 * JPEG. A null argument makes the void methods return without doing anything, and makes the name
 * method return an empty string.
 */
package com.cz.xfqc.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件夹、文件名与图片保存
 */
public class FileUtils {

	/**
	 * 建文件夹 (含上级)，已存在时不动
	 */
	public static void createPath(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 地址或路径中的文件名，去掉扩展名："http://h/a/b.jpg" 得 "b"
	 */
	public static String getFileNameNoFormat(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return "";
		}
		String name = filePath.substring(filePath.lastIndexOf('/') + 1);
		int point = name.lastIndexOf('.');
		// The point > 0 test keeps names that begin with a dot whole: ".nomedia" stays ".nomedia",
		// while "b.jpg" gives "b".
		return point > 0 ? name.substring(0, point) : name;
	}

	/**
	 * 把图片以 JPEG 存到 filePath，上级文件夹不在时先建；失败时只打印
	 */
	public static void saveBtmap2File(Bitmap bitmap, String filePath) {
		if (bitmap == null || filePath == null) {
			return;
		}
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is JPEG's highest setting; JPEG stores no alpha, so transparent pixels
			// lose their transparency.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			// A failed write is only printed, so the caller gets no signal that the file is
			// missing or incomplete.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
