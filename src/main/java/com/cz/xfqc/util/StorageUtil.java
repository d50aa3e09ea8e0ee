/*
 * Reports whether external storage is mounted and how many bytes are free on it. The size method
 * checks the mount first and returns -1 when the storage is not mounted.
 */
package com.cz.xfqc.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间工具
 */
public class StorageUtil {

	/**
	 * 外部存储 (SD 卡) 是否可用
	 */
	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 外部存储剩余可用字节数；不可用时为 -1
	 */
	public static long getAvailableExternalMemorySize() {
		if (!externalMemoryAvailable()) {
			return -1;
		}
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Example: 1000 free blocks of 4096 bytes give 4,096,000 bytes; the long getters keep
		// large volumes from overflowing int.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}
