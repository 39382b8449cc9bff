// Stand-in for the Baidu Map SDK's map view (no tiles, no engine): it draws the overlays as dots
// and labels at a fixed scale, 1 px = 0.0001 degree, the map's centre in its middle; a tap within
// 24 px of a marker is a marker click, any other tap a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	static final double SCALE = 0.0001;
	static final float TAP = 24;
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context c) {
		super(c);
		setBackgroundColor(0xFFE8E4D8);
	}

	public MapView(Context c, AttributeSet a) {
		super(c, a);
		setBackgroundColor(0xFFE8E4D8);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in holds no engine, so pausing, resuming and destroying the view free nothing. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	private float x(LatLng p) {
		return getWidth() / 2f + (float) ((p.longitude - map.target.longitude) / SCALE);
	}

	private float y(LatLng p) {
		return getHeight() / 2f - (float) ((p.latitude - map.target.latitude) / SCALE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay o : map.overlays) {
			if (o instanceof Marker && ((Marker) o).options.position != null) {
				LatLng p = ((Marker) o).options.position;
				paint.setColor(0xFFE33539);
				canvas.drawCircle(x(p), y(p), 12, paint);
			} else if (o instanceof TextOptions.Text) {
				TextOptions t = ((TextOptions.Text) o).options;
				if (t.position == null || t.text == null) {
					continue;
				}
				paint.setTextSize(t.fontSize);
				float w = paint.measureText(t.text);
				float left = x(t.position) - w / 2;
				float base = y(t.position) - 16;
				paint.setColor(t.bgColor);
				canvas.drawRect(left - 4, base - t.fontSize, left + w + 4, base + 6, paint);
				paint.setColor(t.fontColor);
				canvas.drawText(t.text, left, base, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocationData != null) {
			LatLng p = new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
			paint.setColor(0xFF3385FF);
			canvas.drawCircle(x(p), y(p), 8, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		Marker hit = null;
		float best = TAP * TAP;
		for (Overlay o : map.overlays) {
			if (o instanceof Marker && ((Marker) o).options.position != null) {
				LatLng p = ((Marker) o).options.position;
				float dx = x(p) - e.getX();
				float dy = y(p) - e.getY();
				if (dx * dx + dy * dy <= best) {
					best = dx * dx + dy * dy;
					hit = (Marker) o;
				}
			}
		}
		if (hit != null) {
			if (map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick(hit);
			}
		} else if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(new LatLng(
					map.target.latitude - (e.getY() - getHeight() / 2f) * SCALE,
					map.target.longitude + (e.getX() - getWidth() / 2f) * SCALE));
		}
		return true;
	}
}
