/*
 * Logging helpers where both showLog overloads discard their input and only showPrint writes, to
 * standard output.
 */
package com.cz.xfqc.util;

/**
 * 日志管理。
 *
 */
public class LogUtil {
	public static void showLog(String tag, String log) {
	}

	public static void showLog(Class<?> tag, String log) {
	}
	
	public static void showPrint(String log) {
            System.out.println(log);

	}
	

}
