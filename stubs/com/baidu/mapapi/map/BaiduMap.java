// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BaiduMap: keeps the map's status, overlays and
// "my location" data, and tells its status listener when the status is changed. Nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12.0f);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MyLocationData myLocationData;
	private boolean myLocationEnabled = false;
	private int mapType = MAP_TYPE_NORMAL;
	private OnMapStatusChangeListener onMapStatusChangeListener;
	private OnMarkerClickListener onMarkerClickListener;

	BaiduMap() {
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	// No animation: the status changes at once.
	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		OnMapStatusChangeListener l = onMapStatusChangeListener;
		if (l != null) {
			l.onMapStatusChangeStart(mapStatus);
		}
		mapStatus = update.applyTo(mapStatus);
		if (l != null) {
			l.onMapStatusChange(mapStatus);
			l.onMapStatusChangeFinish(mapStatus);
		}
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		onMapStatusChangeListener = listener;
	}

	/**
	 * The listener is kept but never called here, because a map that draws nothing has no marker
	 * to tap; Baidu's map calls it when a marker is tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}
}
