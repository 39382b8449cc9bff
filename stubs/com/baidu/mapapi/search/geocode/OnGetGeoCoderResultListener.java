// Stand-in for the Baidu Map geocoding search: where a GeoCoder delivers its results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult r);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult r);
}
