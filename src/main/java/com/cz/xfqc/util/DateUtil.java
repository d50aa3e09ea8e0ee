/*
 * Formats the current time and measures gaps between dates using SimpleDateFormat with the two
 * patterns defined here. Every method creates its own formatter, so calls share no state.
 */
package com.cz.xfqc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按格式把日期转成字符串，如 parseDate2Str(date, YYYY_MM_DD) 得 "2016-05-01"
	 */
	public static String parseDate2Str(Date date, String format) {
		// A new SimpleDateFormat per call avoids sharing one instance across threads, because
		// SimpleDateFormat keeps mutable state while it works.
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 当前日期 "yyyy-MM-dd"
	 */
	public static String getCurrentDate() {
		return parseDate2Str(new Date(), YYYY_MM_DD);
	}

	/**
	 * 当前时间 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getCurrentTime() {
		return parseDate2Str(new Date(), YYYY_MM_DD_HH_MM_SS);
	}

	/**
	 * 两个 "yyyy-MM-dd" 日期相差的月数 (date2 的年月减 date1 的年月)，日不计。
	 * 如 ("2016-03-15", "2016-05-01") 得 2，反过来得 -2。
	 */
	public static int getMonthSpace(String date1, String date2) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD, Locale.CHINA);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// Text that does not parse as yyyy-MM-dd throws ParseException to the caller, while
		// getDistanceTime_hours returns 0 instead.
		c1.setTime(sdf.parse(date1));
		c2.setTime(sdf.parse(date2));
		// Example: "2015-11-30" to "2016-01-02" gives (2016 - 2015) * 12 + 0 - 10 = 2.
		// Calendar.MONTH counts from 0, but it does so on both sides, so the offset cancels.
		return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
				+ c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
	}

	/**
	 * 两个 "yyyy-MM-dd HH:mm:ss" 时间相差的整小时数 (time2 - time1)；解析不了时为 0
	 */
	public static long getDistanceTime_hours(String time1, String time2) {
		SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.CHINA);
		try {
			long diff = sdf.parse(time2).getTime() - sdf.parse(time1).getTime();
			// Long division truncates toward zero: a gap of 90 minutes gives 1, and -90 minutes
			// gives -1.
			return diff / (60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
