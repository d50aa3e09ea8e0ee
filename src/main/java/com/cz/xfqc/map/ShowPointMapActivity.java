/*
 * Shows one point on a Baidu map. onCreate reads the coordinate and addr extras, fills the address
 * text, adds a marker with the huodong_dizhi icon and animates the map to zoom 16 around that
 * point. The MapView is passed the activity's onPause, onResume and onDestroy calls, and the
 * marker's bitmap descriptor is recycled after the view is destroyed.
 */
package com.cz.xfqc.map;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cz.xfqc.R;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.widget.MyTitleView;

/**
 * Shows one place on the map: a marker at the "latitude"/"longitude" extras (doubles) with the
 * "addr" text under the title.
 */
public class ShowPointMapActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private MapView mMapView;
	private TextView tv_addr;
	private BitmapDescriptor mBitmapDescriptor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_show_point);
		// findViews must run after setContentView because it looks up views in that layout; the
		// rest of onCreate uses the mMapView and tv_addr it assigns.
		findViews();
		setListeners();
		// A missing extra reads as 0, so an intent without coordinates puts the marker at latitude
		// 0, longitude 0.
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		String addr = getIntent().getStringExtra("addr");
		// A missing addr shows as blank text.
		tv_addr.setText(addr != null ? addr : "");

		BaiduMap mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		LatLng point = new LatLng(latitude, longitude);
		mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.huodong_dizhi);
		mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(mBitmapDescriptor));
		// Zoom 16 centres the camera closely on the marker; the change is animated, not applied at
		// once.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16));
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("商家位置");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMapView = (MapView) findViewById(R.id.map_view);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void onPause() {
		// MapView needs these lifecycle calls to pause and resume its rendering along with the
		// screen.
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
		mMapView.onDestroy();
		super.onDestroy();
		// The descriptor is held in a field only so that onDestroy can release its bitmap.
		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
