/*
 * Holds the network cache time (3 minutes, in ms) and the storage paths set by initDir.
 */
package com.cz.xfqc;

/**
 * 常量
 */
public class Contents {
     // 网络缓存时间
	public static long CACHE_DURATION = 3 * 60 * 1000;
	// 根文件夹
	public static String ROOT_PATH ;
    public static String TEMP_PIC_PATH;
    public static String TEMP_FILE_PATH;
}
