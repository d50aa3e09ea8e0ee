// Stand-in for Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: what BaiduMap.addOverlay makes an overlay of.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
