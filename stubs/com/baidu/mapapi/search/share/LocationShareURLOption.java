// Stand-in for the Baidu Map share-URL search: a request for a position's link.
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.model.LatLng;

public class LocationShareURLOption {
	LatLng location;
	String snippet;
	String name;

	public LocationShareURLOption location(LatLng ll) {
		location = ll;
		return this;
	}

	public LocationShareURLOption snippet(String s) {
		snippet = s;
		return this;
	}

	public LocationShareURLOption name(String n) {
		name = n;
		return this;
	}
}
