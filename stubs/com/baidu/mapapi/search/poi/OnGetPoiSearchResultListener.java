// Stand-in for the Baidu Map POI search: where a PoiSearch delivers its results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult r);

	void onGetPoiDetailResult(PoiDetailResult r);
}
