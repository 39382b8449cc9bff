// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): a marker icon, kept as its resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
