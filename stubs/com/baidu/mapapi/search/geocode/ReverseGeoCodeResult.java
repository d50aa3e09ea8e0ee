// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the address of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	private LatLng location;
	private String address;
	private String businessCircle;
	private List<PoiInfo> poiList;

	ReverseGeoCodeResult(LatLng location, String address, String businessCircle, List<PoiInfo> poiList) {
		this.location = location;
		this.address = address;
		this.businessCircle = businessCircle;
		this.poiList = poiList;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessCircle() {
		return businessCircle;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
