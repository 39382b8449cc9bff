// Stand-in for the Baidu Location SDK: the options a LocationClient is given (kept as set).
package com.baidu.location;

public final class LocationClientOption {
	boolean openGps;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean b) {
		openGps = b;
	}

	public void setCoorType(String t) {
		coorType = t;
	}

	public void setScanSpan(int ms) {
		scanSpan = ms;
	}
}
