// Stand-in for the PoiOverlay helper that comes with the Baidu Map SDK's samples: it puts a POI
// search's places on the map as markers and turns a click on one into onPoiClick(its index).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private final List<Marker> markers = new ArrayList<Marker>();
	private PoiResult result;

	public PoiOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(PoiResult r) {
		result = r;
	}

	public PoiResult getPoiResult() {
		return result;
	}

	public void addToMap() {
		for (PoiInfo poi : result.getAllPoi()) {
			markers.add((Marker) map.addOverlay(new MarkerOptions().position(poi.location).title(poi.name)));
		}
	}

	/** Centres the map on the middle of the places (the stand-in map has one fixed scale). */
	public void zoomToSpan() {
		List<PoiInfo> pois = result.getAllPoi();
		if (pois.isEmpty()) {
			return;
		}
		double s = 90, n = -90, w = 180, e = -180;
		for (PoiInfo poi : pois) {
			s = Math.min(s, poi.location.latitude);
			n = Math.max(n, poi.location.latitude);
			w = Math.min(w, poi.location.longitude);
			e = Math.max(e, poi.location.longitude);
		}
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((s + n) / 2, (w + e) / 2)));
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker m) {
		int index = markers.indexOf(m);
		return index >= 0 && onPoiClick(index);
	}
}
