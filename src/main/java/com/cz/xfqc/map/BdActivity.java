/*
 * Map screen that finds the device's location, centres the map on it and lists the address and
 * nearby points of interest. onCreate sets up the Baidu SDK, the views, the list adapter, the
 * location client and a GeoCoder. Each location fix and each finished pan or zoom starts a reverse
 * geocode. onGetReverseGeoCodeResult rebuilds the list from the result, with the place's own
 * address first and then its POIs. onDestroy stops the location client and releases the geocoder
 * and the map view.
 */
package com.cz.xfqc.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.map.baidu.MapListAdapter;
import com.cz.xfqc.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class BdActivity extends BaseActivity implements OnGetGeoCoderResultListener {
	private MyTitleView mMyTitleView;
	MapView mMapView;
	BaiduMap mBaiduMap;
	GeoCoder mSearch = null;
	/**
	 * Cleared after the first fix, so the map is animated to the device location only once.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	Button requestLocButton;
	ListView lv_name;
	List<MapDetailsBean> list;
	List<MapDetailsBean> list_;
	MapDetailsBean location_mdb;
	MapListAdapter adapter;
	Marker marker;
	LocationClientOption option;
	Intent intent;
	Button btn_dingwei;
	LatLng location_pt;

	BitmapDescriptor mCurrentMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialised before setContentView inflates the layout's MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_dingweisousuo);
		intent = getIntent();
		// findViews sets mBaiduMap, which the steps below depend on.
		findViews();
		list = new ArrayList<MapDetailsBean>();
		list_ = new ArrayList<MapDetailsBean>();
		adapter = new MapListAdapter(BdActivity.this, intent);
		lv_name.setAdapter(adapter);

		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// The client asks for updates every 1000 ms, but the listener stops it after the first fix
		// it handles, so in practice each start yields one location.
		option.setScanSpan(1000);
		// 设置地图缩放级别18
		mBaiduMap
				.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0F));
		// Options must be set before start() so the first request uses bd09ll coordinates and asks
		// for an address.
		mLocClient.setLocOption(option);
		mLocClient.start();
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.dingwwei);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mBaiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
					@Override
					public void onMapStatusChangeStart(MapStatus status) {
					}

					@Override
					public void onMapStatusChangeFinish(MapStatus status) {
						LatLng pt = status.target;
						// 对地图中心点做反地理编码检索
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(pt));
					}

					@Override
					public void onMapStatusChange(MapStatus status) {
					}
				});
		// 添加定位事件监听
		btn_dingwei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	/**
	 * Builds the list as the geocoded location row followed by its POIs; a location plus 3 POIs
	 * gives 4 rows, and with no location only the POIs appear.
	 */
	private void setData() {
		list.clear();
		if (location_mdb != null) {
			list.add(location_mdb);
		}
		if (list_ != null && list_.size() > 0) {
			list.addAll(list_);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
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
		// 退出时销毁定位
		try {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			mSearch.destroy();
			mBaiduMap.setMyLocationEnabled(false);
			mMapView.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * @ClassName: MyLocationListenner
	 * @Description: 实现定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy comes from the fix radius; the heading is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			location_pt = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 第一次反地理解码
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(location_pt));
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			// Stopping here ends updates after this fix; the client is not restarted in this
			// class.
			mLocClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Failed or null results are ignored, which leaves the previous list on screen.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
		} else {
			// The location row is replaced only when the result carries a location; otherwise the
			// previous one stays.
			if (result.getLocation() != null)
				location_mdb = new MapDetailsBean(
						result.getBusinessCircle(),// 商圈信息
						result.getAddress(),// 地址
						""+result.getLocation().longitude,// 经度
						""+result.getLocation().latitude);// 纬度
			// Cleared before refilling, so POIs from earlier searches do not pile up.
			list_.clear();
			if (result.getPoiList() != null)
				for (int i = 0; i < result.getPoiList().size(); i++) {
					PoiInfo info = result.getPoiList().get(i);
					MapDetailsBean bean = new MapDetailsBean(info.name,
							info.address, "" + info.location.longitude,
							"" + info.location.latitude);
					list_.add(bean);
				}
			setData();
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setTitle("百度地图");
		// The title's left button closes the screen.
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapView);
		lv_name = (ListView) findViewById(R.id.lv_name);
		btn_dingwei = (Button) findViewById(R.id.btn_dingwei);
		mBaiduMap = mMapView.getMap();
	}

	@Override
	protected void setListeners() {

	}
}
