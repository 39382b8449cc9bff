// Stand-in for the Baidu Map SDK: makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLng(LatLng ll) {
		return new MapStatusUpdate(ll);
	}
}
