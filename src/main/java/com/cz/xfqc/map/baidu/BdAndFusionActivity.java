/*
 * Shows a map with the device position and lists nearby places for whichever point the map rests
 * on. The location listener takes one fix, reverse-geocodes it, requests the place list through
 * BDApi.getMapList, centres the map on the first fix and then stops the location client. After
 * that, each finished map move queries the new map centre in the same two ways. The
 * reverse-geocode result is kept in location_mdb. List replies arrive in handleMsg, and setData
 * puts location_mdb first and the fetched places after it into MapListAdapter. The button moves
 * the map back to the last fix.
 */
package com.cz.xfqc.map.baidu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class BdAndFusionActivity extends BaseActivity implements
		OnGetGeoCoderResultListener,MyTitleView.LeftBtnListener{
	/**
	 * Sent as the key parameter of every getMapList request.
	 */
	public static final String APPKEY = "YOUR_JUHE_APP_KEY";
	ListView lv_name;
	MapListAdapter adapter;
	Intent intent;
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Latest successful list response; setData reads it.
	 */
	MapDetailsBeanResp data;
	/**
	 * The point from the latest successful reverse geocode, shown as the first row; an older value
	 * is kept when a geocode fails.
	 */
	com.cz.xfqc.map.MapDetailsBean location_mdb;
	// The place-search address, read like URLS.HOST (tests point xfqc.places at the server stand-in).
	String url = System.getProperty("xfqc.places", "http://apis.juhe.cn/baidu/getLocate");
	BitmapDescriptor mCurrentMarker;
	Marker marker;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	Button requestLocButton;

	// 定位相关
	LocationClient mLocClient;
	LocationClientOption option;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Makes only the first fix animate the map to the device position.
	 */
	boolean isFirstLoc = true;
	/**
	 * Stays null until the listener receives its first fix.
	 */
	LatLng location_pt;// 定位点
	GeoCoder mSearch = null;
	Button btn_dingwei;

	/**
	 * Rebuilt on each setData and handed to the adapter by reference.
	 */
	List<com.cz.xfqc.map.MapDetailsBean> list;

	private MyTitleView mMyTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialised before inflating a layout that contains a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_dingweisousuo);
		intent = getIntent();
		findViews();
		list = new ArrayList<com.cz.xfqc.map.MapDetailsBean>();
		adapter = new MapListAdapter(this, intent);
		lv_name.setAdapter(adapter);

		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// bd09ll coordinates match the map's LatLng values, so a fix can be drawn and queried
		// without conversion.
		option.setCoorType("bd09ll");
		// A 1000 ms scan span is requested, but the listener stops the client after handling one
		// fix.
		option.setScanSpan(1000);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
		mLocClient.setLocOption(option);
		mLocClient.start();// 开始定位
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.jingque_dingwei_img2);
		// 反地理编码检索，监听拖动完成后的经纬度
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			public void onMapStatusChangeStart(MapStatus status) {
			}

			// Geocode and list requests run independently; if the list arrives first, setData
			// pairs it with the previous point's location_mdb.
			public void onMapStatusChangeFinish(MapStatus status) {
				LatLng pt = status.target;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(pt));
				BDApi.getMapList(handler, pt, APPKEY,
						BdAndFusionActivity.this, url);
			}

			public void onMapStatusChange(MapStatus status) {
			}
		});
		btn_dingwei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("=================》》》重新回到定位点");
				// Only the target is set, so the button re-centres on location_pt.
				MapStatus mMapStatus = new MapStatus.Builder().target(
						location_pt).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {
		// SUCC is cast to MapDetailsBeanResp, which matches what getMapList sends; FAIL shows its
		// text only when one is attached.
		switch (msg.what) {
		case HandlerCode.GET_MAP_LIST_SUCC:
			System.out.println("__-------->handler 返回");
			data = (MapDetailsBeanResp) msg.obj;
			for (com.cz.xfqc.map.MapDetailsBean i : data.getData()) {
				System.out.println(i);
			}
			System.out.println(data.getPageinfo());

			setData();
			 break;

		case HandlerCode.GET_MAP_LIST_FAIL:
			if (msg.obj != null) {
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void setData() {
		// Clearing first stops rows piling up across replies; with a geocoded point and 10 places
		// the list holds 11 rows, the point at position 0.
		list.clear();
		 if (location_mdb != null) {
		 list.add(location_mdb);
		 }
		// Without a response the adapter is not refreshed, so location_mdb alone is never shown.
		if (data != null) {
			list.addAll(data.getData());

			adapter.setData(list);
			adapter.notifyDataSetChanged();
			System.out.println("=========> adapter set结束");
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed or empty geocode returns early and leaves location_mdb unchanged.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		} else {
			// The title comes from the business circle. The coordinates come from the geocoded
			// point, stored as strings.
			location_mdb = new com.cz.xfqc.map.MapDetailsBean(
					result.getBusinessCircle(), result.getAddress(), ""
							+ result.getLocation().longitude, "" + result.getLocation().latitude);
		}
	}

	@Override
	protected void onPause() {
		// The MapView must receive the activity's lifecycle calls to pause and resume rendering.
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
		// Location and geocoding stop before the map is destroyed; nulling mMapView makes any late
		// location callback return at its null check.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("百度地图");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.fanhui_main);
		mMapView = (MapView) findViewById(R.id.bmapView);
		lv_name = (ListView) findViewById(R.id.lv_name);
		btn_dingwei = (Button) findViewById(R.id.btn_dingwei);
		// mBaiduMap comes from the view, so findViews must run before onCreate touches the map.
		mBaiduMap = mMapView.getMap();
	}

	@Override
	protected void setListeners() {

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips empty fixes and fixes that arrive after onDestroy.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			location_pt = new LatLng(location.getLatitude(),
					location.getLongitude());
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(location_pt));
			// Each handled fix starts both the reverse geocode and the list request, the same pair
			// a finished map move sends.
			BDApi.getMapList(handler, location_pt, APPKEY,
					BdAndFusionActivity.this, url);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			// Stopping here limits the client to one fix; after that the list only follows map
			// moves.
			mLocClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
