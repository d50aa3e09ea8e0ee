/*
 * Picks a location for the app. It uses the location info held by the given listener if there is
 * one, else the system's last known fix. When the listener has none yet, it asks the listener for
 * a new location but still returns at once with the system fix or null.
 */
package com.cz.xfqc.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cz.xfqc.map.MyBDLocationListener;

/**
 * 定位结果：先取百度定位，没有时取系统最近一次的位置 (只有经纬度)
 */
public class LocationUtil {

	/**
	 * @param listener 应用的百度定位监听 (可为 null)
	 * @param context  上下文
	 * @param lm       系统 LocationManager (可为 null)
	 * @return 定位结果；都还没有时为 null，并请百度再定位一次
	 */
	public static LocationInfo getLocationInfo(MyBDLocationListener listener, Context context,
			LocationManager lm) {
		if (listener != null && listener.getLocationInfo() != null) {
			return listener.getLocationInfo();
		}
		if (listener != null) {
			// The request does not wait for a result, so a later call to this method is what picks
			// up the new location.
			listener.requestLocation();
		}
		Location location = getLastKnownLocation(lm);
		if (location == null) {
			return null;
		}
		LocationInfo info = new LocationInfo();
		// Only the coordinates are known from a system fix; city, district and describe stay null.
		info.setLatitude(String.valueOf(location.getLatitude()));
		info.setLongitude(String.valueOf(location.getLongitude()));
		return info;
	}

	private static Location getLastKnownLocation(LocationManager lm) {
		if (lm == null) {
			return null;
		}
		try {
			// The network provider is tried first and GPS only when it has no fix.
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			return location;
		} catch (SecurityException e) {
			// 没有定位权限
			return null;
		} catch (IllegalArgumentException e) {
			// 没有这个定位方式
			return null;
		}
	}
}
