// Stand-in for the Baidu Map SDK: a marker's position, icon, layer and title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	LatLng position;
	BitmapDescriptor icon;
	int zIndex;
	String title;

	public MarkerOptions position(LatLng p) {
		position = p;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor d) {
		icon = d;
		return this;
	}

	public MarkerOptions zIndex(int z) {
		zIndex = z;
		return this;
	}

	public MarkerOptions title(String t) {
		title = t;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Marker(this);
	}
}
