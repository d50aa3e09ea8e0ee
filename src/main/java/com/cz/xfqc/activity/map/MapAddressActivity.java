/*
 * Shows route points on a Baidu map. Points come from the current location result, are converted
 * with PositionUtil, drawn as markers, and joined by a red line. onCreate has to seed routePoints
 * from the location result and create the default marker icon before initLoadPoints draws the
 * overlays. Tapped markers are matched back to their point through mMarkerList_, whose order
 * follows routePoints. The MapView's lifecycle is forwarded from onPause, onResume and onDestroy,
 * and the icon bitmaps are recycled on destroy.
 */
package com.cz.xfqc.activity.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.bean.JingWeiDu;
import com.cz.xfqc.util.LocationUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.PositionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapAddressActivity extends BaseActivity {

	TextView tv_didian;
	ImageView im_title_left;
	ImageView im_title_right;
	View top_map;
	ImageView im_chaxun;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Filled first by getBaiduLocationResult, then replaced in initLoadPoints by the converted
	 * list. Its index order matches gPoints and mMarkerList_.
	 */
	private ArrayList<JingWeiDu> routePoints = new ArrayList<JingWeiDu>();
	private LatLng[] gPoints;
	private BitmapDescriptor mBitmapDescriptor;
	private BitmapDescriptor sBitmapDescriptor;
	private BitmapDescriptor eBitmapDescriptor;
	private int type_;

	LocationListener loc_listener;
	private double lat;
	private double lot;
	/**
	 * Markers are stored in the same order as routePoints, so a marker's index here is its point's
	 * index there.
	 */
	private List<Marker> mMarkerList_ = new ArrayList<Marker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startBaiduLocation(); // 开启定位
		// This is the only place that adds points in this class. If no location is available,
		// routePoints stays empty and the map shows no overlays.
		getBaiduLocationResult(); // 获取百度定位结果
		setContentView(R.layout.activity_map);
		type_ = getIntent().getIntExtra("type", 0);
		findViews();
		if (type_ == 0) {

		} else if (type_ == 1) {
		}
		setListeners();
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Created before initLoadPoints, which uses it for the middle markers and for a lone
		// marker.
		mBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.huodong_dizhi);
		initLoadPoints();
		mBaiduMap.setOnMarkerClickListener(markListener);
		// Centres the map on the first point at zoom level 16; with no points, the map keeps its
		// default view.
		if (gPoints.length > 0) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					gPoints[0], 16);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void setListeners() {
		im_chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		im_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		im_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void findViews() {
		im_title_left = (ImageView) this.findViewById(R.id.im_title_left);
		im_title_right = (ImageView) this.findViewById(R.id.im_title_right);
		im_chaxun = (ImageView) this.findViewById(R.id.im_chaxun);
		tv_didian = (TextView) this.findViewById(R.id.tv_didian);
		mMapView = (MapView) this.findViewById(R.id.map_view);
		top_map = findViewById(R.id.top_map);
	}

	/**
	 * 加载地图点
	 */
	private void initLoadPoints() {
		// getList reads the current routePoints, so this call has to come after
		// getBaiduLocationResult.
		routePoints = getList();
		gPoints = getPoints(routePoints);
		LogUtil.showLog(getClass(), "gPoints.size===>" + gPoints.length);
		OverlayOptions option = null;
		if (gPoints.length > 1) {
			sBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.yuyue_qidian);
			eBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.yuyue_zhongdian);
			List<LatLng> pts = new ArrayList<LatLng>();
			for (int i = 0; i < gPoints.length; i++) {
				pts.add(gPoints[i]);
			}
			OverlayOptions textOption = null;
			for (int i = 0; i < gPoints.length; i++) {
				// Index 0 gets the end icon and the label "终点", and the last index gets the start
				// icon and "起点", so the list is drawn from end to start. For example, with 3
				// points: 0 is the end, 2 is the start, and 1 gets the plain icon.
				if (i == 0) {
					option = new MarkerOptions().position(gPoints[0]).icon(eBitmapDescriptor);
					textOption = new TextOptions().fontSize(26)
							.fontColor(Color.BLACK).text("终点")
							.typeface(Typeface.DEFAULT_BOLD).zIndex(8)
							.position(gPoints[0]);
				} else if (i == gPoints.length - 1) {
					option = new MarkerOptions()
							.position(gPoints[gPoints.length - 1])
							.icon(sBitmapDescriptor);
					textOption = new TextOptions().fontSize(26)
							.fontColor(Color.BLACK).text("起点")
							.typeface(Typeface.DEFAULT_BOLD).zIndex(8)
							.position(gPoints[gPoints.length - 1]);
				} else {
					option = new MarkerOptions().position(gPoints[i])
							.icon(mBitmapDescriptor);
				}
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				if (i == 0 || i == gPoints.length - 1) {
					mBaiduMap.addOverlay(textOption);
				}
				// Only markers go into this list, not the text labels, so list indices stay
				// aligned with routePoints.
				this.mMarkerList_.add(marker);
			}
			// A 5-pixel red line through every point, in list order.
			option = new PolylineOptions().width(5).color(Color.RED)
					.points(pts);
			mBaiduMap.addOverlay(option);
		} else if (gPoints.length == 1) {
			option = new MarkerOptions().position(gPoints[0]).icon(
					mBitmapDescriptor);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			this.mMarkerList_.add(marker);
		}
	}

	private BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(final Marker marker) {
			// Markers not in the list are ignored. Returning false lets the map go on with its own
			// marker-click handling.
			if (mMarkerList_.contains(marker)) {
				int mIndex_ = mMarkerList_.indexOf(marker);
				showPointTip(mIndex_);
			}
			return false;
		}
	};

	private void showPointTip(int index) {
		if (routePoints != null && routePoints.size() > 0) {
			routePoints.get(index).getDate();
			String type = routePoints.get(index).getType();
			if (type.equals("20")) {
			} else if (type.equals("21")) {
			} else if (type.equals("22")) {
			} else if (type.equals("23")) {
			}
		}
	}

	/**
	 * 将集合转化为数组
	 */
	private LatLng[] getPoints(ArrayList<JingWeiDu> routePoints) {
		LatLng[] tempPoints = new LatLng[routePoints.size()];
		for (int i = 0; i < routePoints.size(); i++) {
			double lat = routePoints.get(i).getWeidu();
			double lot = routePoints.get(i).getJingdu();
			LogUtil.showLog(getClass(), "lat===>" + lat + "  lot===>" + lot);
			tempPoints[i] = new LatLng(lat, lot);
		}
		return tempPoints;
	}

	/**
	 * Each point is passed through PositionUtil.wgs84_to_bd09 and updated in place using the "lat"
	 * and "lot" keys of the returned map. Points whose conversion returns null are dropped, so the
	 * result can be shorter than routePoints.
	 */
	private ArrayList<JingWeiDu> getList() {
		ArrayList<JingWeiDu> list = new ArrayList<JingWeiDu>();
		for (int i = 0; i < routePoints.size(); i++) {
			JingWeiDu bean = routePoints.get(i);
			Map<String, Double> map = PositionUtil.wgs84_to_bd09(
					bean.getWeidu(), bean.getJingdu());
			if (map != null) {
				bean.setJingdu(map.get("lot"));
				bean.setWeidu(map.get("lat"));
				list.add(bean);
			}
		}
		return list;
	}

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The MapView is destroyed before the icons are recycled, so no overlay still uses them.
		// The field is then cleared.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
			mBitmapDescriptor = null;
		}
		if (sBitmapDescriptor != null) {
			sBitmapDescriptor.recycle();
			sBitmapDescriptor = null;
		}
		if (eBitmapDescriptor != null) {
			eBitmapDescriptor.recycle();
			eBitmapDescriptor = null;
		}
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	public void getBaiduLocationResult() {
		// Asks LocationUtil for the current location. A null result adds no point.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				this, lm);
		if (null != locationInfo_) {
			// The latitude and longitude arrive as strings and are parsed here; a non-numeric
			// value makes Double.parseDouble throw NumberFormatException.
			JingWeiDu jin = new JingWeiDu(Double.parseDouble(locationInfo_
					.getLatitude()), Double.parseDouble(locationInfo_
					.getLongitude()));
			routePoints.add(jin);
		}
	}
}
