/*
 * Holds one location result as plain strings: latitude, longitude, city, district and a
 * description, each read and written only through its getter and setter. When LocationUtil builds
 * one from a system fix it fills only latitude and longitude, leaving the other three null.
 */
package com.cz.xfqc.util;

/**
 * 定位结果：经纬度 (文本)、城市、区县、地址描述。由 LocationUtil.getLocationInfo 给出
 */
public class LocationInfo {
	private String latitude;
	private String longitude;
	private String city;
	private String district;
	private String describe;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
