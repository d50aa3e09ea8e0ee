// Stand-in for Baidu location SDK's com.baidu.location.BDLocation. There is no location device here: a
// new BDLocation is the position given by the system properties xfqc.lat, xfqc.lng, xfqc.province,
// xfqc.city, xfqc.district and xfqc.addr (plain test defaults otherwise).
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private String city;
	private String district;
	private String addrStr;

	public BDLocation() {
		latitude = Double.parseDouble(System.getProperty("xfqc.lat", "30.0"));
		longitude = Double.parseDouble(System.getProperty("xfqc.lng", "120.0"));
		radius = 40.0f;
		String province = System.getProperty("xfqc.province", "Testprovince");
		city = System.getProperty("xfqc.city", "Testcity");
		district = System.getProperty("xfqc.district", "Testdistrict");
		addrStr = System.getProperty("xfqc.addr", province + city + district + "Teststreet 1");
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
