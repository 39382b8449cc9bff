// Stand-in for the Baidu Map geocoding search: the address found at a position (the app asks none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	String address;
	LatLng location;

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
