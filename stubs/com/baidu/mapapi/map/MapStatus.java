// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatus: the map's centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {
		private LatLng target;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		// A part not set (target null, zoom NaN) is left as the map has it when the status is applied.
		public MapStatus build() {
			return new MapStatus(target, Float.NaN);
		}
	}
}
