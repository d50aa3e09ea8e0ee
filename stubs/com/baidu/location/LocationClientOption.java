// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption: kept, not acted on.
package com.baidu.location;

public class LocationClientOption {
	private boolean isNeedAddress;
	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
