/*
 * Converts WGS84 latitude and longitude to BD09 in two steps. wgs84_to_gcj02 leaves points outside
 * a latitude and longitude box unchanged. Inside the box it adds an offset from transformLat and
 * transformLon, which take the point's distance from (35N, 105E), and turns it into degrees using
 * the ellipsoid semi-major axis A and eccentricity squared EE. wgs84_to_bd09 then puts the GCJ02
 * point in polar form, nudges its radius and angle, and adds fixed offsets.
 */
package com.cz.xfqc.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 坐标转换：GPS (WGS84) 转百度 (BD09)，经 GCJ02 (国测局) 一步
 */
public class PositionUtil {
	private static final double PI = 3.1415926535897932384626;
	/**
	 * Used only in the GCJ02 to BD09 step, for the small sine and cosine corrections.
	 */
	private static final double X_PI = PI * 3000.0 / 180.0;
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/**
	 * WGS84 转 BD09。结果的键："lat" 纬度，"lot" 经度。中国境外不做偏移，只做 GCJ02->BD09
	 */
	public static Map<String, Double> wgs84_to_bd09(double lat, double lon) {
		double[] gcj = wgs84_to_gcj02(lat, lon);
		// gcj holds {lat, lon}, so x is the longitude and y the latitude here.
		double x = gcj[1], y = gcj[0];
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		Map<String, Double> map = new HashMap<String, Double>();
		// The longitude key is spelled "lot", so callers must read it under that key.
		map.put("lat", z * Math.sin(theta) + 0.006);
		map.put("lot", z * Math.cos(theta) + 0.0065);
		return map;
	}

	private static double[] wgs84_to_gcj02(double lat, double lon) {
		if (outOfChina(lat, lon)) {
			// Returned unchanged, so points outside the box get only the BD09 corrections and
			// offsets.
			return new double[] { lat, lon };
		}
		// Both polynomials take the longitude minus 105 as x and the latitude minus 35 as y.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Turns the metre offsets into degrees: latitude through the meridian radius of curvature,
		// longitude through the radius of the parallel, which scales with cos(lat).
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
		return new double[] { lat + dLat, lon + dLon };
	}

	private static boolean outOfChina(double lat, double lon) {
		// A plain rectangle rather than a border, so points inside the box but outside the country
		// are still shifted.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return ret;
	}
}
