// Stand-in for the Baidu Map SDK's map: it holds the overlays, the centre (the map status), the
// "my location" data and the click listeners; its MapView draws them and turns taps into clicks.
package com.baidu.mapapi.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	LatLng target;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;
	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
		BDLocation here = BDLocation.device();
		target = new LatLng(here.getLatitude(), here.getLongitude());
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.postInvalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.postInvalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	/** The stand-in map shows no info window, so there is none to hide. */
	public void hideInfoWindow() {
	}

	public void clear() {
		overlays.clear();
		view.postInvalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		view.postInvalidate();
		return overlay;
	}

	/** Centres the map on the update's position; an update without one leaves the centre. */
	public void setMapStatus(MapStatusUpdate u) {
		if (u != null && u.target != null) {
			target = u.target;
			view.postInvalidate();
		}
	}

	public void animateMapStatus(MapStatusUpdate u) {
		setMapStatus(u);
	}
}
