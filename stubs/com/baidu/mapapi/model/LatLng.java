// Stand-in for Baidu map SDK's com.baidu.mapapi.model.LatLng: a point (bd09ll latitude, longitude).
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
