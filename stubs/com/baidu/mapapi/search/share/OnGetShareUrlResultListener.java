// Stand-in for the Baidu Map share-URL search: where a ShareUrlSearch delivers its results.
package com.baidu.mapapi.search.share;

public interface OnGetShareUrlResultListener {
	void onGetPoiDetailShareUrlResult(ShareUrlResult r);

	void onGetLocationShareUrlResult(ShareUrlResult r);
}
