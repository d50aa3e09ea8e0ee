// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder: there is no geocoding service
// here; a reverse geocode answers, on the main looper, the address given by the system properties that
// BDLocation reads (xfqc.addr; xfqc.district as the business circle), at the asked point, with no POIs.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	// Answers already posted are dropped.
	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				BDLocation here = new BDLocation();
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, here.getAddrStr(),
						here.getDistrict(), new ArrayList<PoiInfo>()));
			}
		});
		return true;
	}
}
