// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: names the drawable of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	// Holds no bitmap, so there is nothing to free.
	public void recycle() {
	}
}
