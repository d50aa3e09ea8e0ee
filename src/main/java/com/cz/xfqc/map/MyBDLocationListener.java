/*
 * Receives Baidu location fixes and keeps the latest as a LocationInfo. A caller gets an instance
 * from getBDLocationListener, calls startListener to register it and start the client, may call
 * requestLocation for another fix, and reads getLocationInfo. That value stays null until the
 * first non-null fix arrives.
 */
package com.cz.xfqc.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cz.xfqc.AppApplication;
import com.cz.xfqc.util.LocationInfo;

/**
 * 百度定位监听：用 AppApplication 的 LocationClient 定位，保存最近一次结果
 */
public class MyBDLocationListener implements BDLocationListener {
	private final LocationClient mLocationClient;
	// 最近一次定位结果，还没有时为 null
	private LocationInfo locationInfo;

	private MyBDLocationListener(Context context) {
		AppApplication app = AppApplication.getInstance();
		// Uses the application's shared LocationClient when AppApplication.getInstance() returns
		// one; otherwise the listener makes a client of its own for this context.
		mLocationClient = app != null ? app.getmLocationClient() : new LocationClient(context);
	}

	/**
	 * Each call builds a new listener with its own stored result, not a shared instance.
	 */
	public static MyBDLocationListener getBDLocationListener(Context context) {
		return new MyBDLocationListener(context);
	}

	/**
	 * 注册监听并开始定位
	 */
	public void startListener() {
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
	}

	/**
	 * 请求再定位一次 (结果到 onReceiveLocation)
	 */
	public void requestLocation() {
		mLocationClient.requestLocation();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the previous result stays in place.
		if (location == null) {
			return;
		}
		LocationInfo info = new LocationInfo();
		info.setLatitude(String.valueOf(location.getLatitude()));
		info.setLongitude(String.valueOf(location.getLongitude()));
		info.setCity(location.getCity());
		info.setDistrict(location.getDistrict());
		info.setDescribe(location.getAddrStr());
		locationInfo = info;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}
}
