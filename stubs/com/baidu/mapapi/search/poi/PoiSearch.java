// Stand-in for the Baidu Map POI search (no map service): a city search for a keyword finds five
// places named after it, 0.005 degree apart in a row eastwards from the device's position (the
// setting win.location); an empty keyword finds nothing. Results reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
		listener = l;
	}

	public boolean searchInCity(PoiCitySearchOption o) {
		final PoiResult result = new PoiResult();
		String keyword = o.keyword == null ? "" : o.keyword.trim();
		if (keyword.length() == 0) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		BDLocation centre = BDLocation.device();
		for (int i = 1; keyword.length() > 0 && i <= 5; i++) {
			PoiInfo poi = new PoiInfo();
			poi.name = keyword + i;
			poi.uid = o.city + "-" + keyword + "-" + i;
			poi.address = o.city + poi.name;
			poi.location = new LatLng(centre.getLatitude(), centre.getLongitude() + 0.005 * (i - 1));
			result.pois.add(poi);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
