// Stand-in for the Baidu Map geocoding search. The app makes one and registers its listener but
// asks it nothing, so the stand-in has no lookups; destroy lets the listener go.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
		listener = l;
	}

	public void destroy() {
		listener = null;
	}
}
