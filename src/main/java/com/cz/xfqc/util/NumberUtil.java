/*
 * Formats count strings for display, shortening values of 10000 and above to tenths of 万.
 */
package com.cz.xfqc.util;

import java.text.DecimalFormat;

public class NumberUtil {

	/**
	 * "12345" gives 1.2345, which is formatted as "1.2万"; "980" is returned as given; null or
	 * non-integer text is caught and gives "0".
	 */
	public static String getNumberString(String num) {
		String numberString = "0";
		try {
			int number = Integer.parseInt(num);
			if (number < 10000) {
				numberString = num;
			} else {
				String tmp = doubleOne(number / 10000d);
				if (tmp != null) {
					numberString = tmp + "万";
				} else {
					numberString = "0";
				}
			}
		} catch (Exception e) {

		}
		return numberString;
	}

	public static String doubleOne(double number) {
		String resultDouble = null;
		try {
			DecimalFormat df = new DecimalFormat("#0.0");
			resultDouble = df.format(number);
		} catch (Exception e) {

		}
		return resultDouble;
	}

}
