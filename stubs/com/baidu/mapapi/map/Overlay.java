// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Overlay: something added to the map.
package com.baidu.mapapi.map;

public class Overlay {
	Overlay() {
	}
}
