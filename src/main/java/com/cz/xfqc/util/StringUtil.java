/*
 * Small string checks: blank test, mobile-number match and taking the first of several
 * ';'-separated picture URLs.
 */
package com.cz.xfqc.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	// 手机号：1 开头的 11 位数字
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 判断字符串是否为空：null、"" 或只有空白都算空
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断是否为手机号码
	 */
	public static boolean isMobiPhoneNum(String phone) {
		if (phone == null) {
			return false;
		}
		// Trimmed first, so " 13812345678 " matches; the second digit must be 3 to 9, so
		// "12012345678" does not.
		return MOBILE.matcher(phone.trim()).matches();
	}

	/**
	 * 多张图片以 ';' 分隔时取第一张，"a.jpg;b.jpg" 得 "a.jpg"；null 得 ""
	 */
	public static String getImageFirst(String url) {
		if (url == null) {
			return "";
		}
		// With no ';' the whole string comes back, and ";b.jpg" gives "" because the first part is
		// empty.
		return url.split(";")[0];
	}
}
