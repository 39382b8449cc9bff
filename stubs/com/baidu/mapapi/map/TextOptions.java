// Stand-in for the Baidu Map SDK: a text label on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike Baidu's TextOptions, this stub has no align, typeface, zIndex, visible or extraInfo
 * setters.
 */
public final class TextOptions extends OverlayOptions {
	int bgColor;
	int fontSize = 12;
	int fontColor = 0xFF000000;
	String text;
	float rotate;
	LatLng position;

	public TextOptions bgColor(int c) {
		bgColor = c;
		return this;
	}

	public TextOptions fontSize(int s) {
		fontSize = s;
		return this;
	}

	public TextOptions fontColor(int c) {
		fontColor = c;
		return this;
	}

	public TextOptions text(String t) {
		text = t;
		return this;
	}

	public TextOptions rotate(float r) {
		rotate = r;
		return this;
	}

	public TextOptions position(LatLng p) {
		position = p;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Text(this);
	}

	static final class Text extends Overlay {
		final TextOptions options;

		Text(TextOptions options) {
			this.options = options;
		}
	}
}
