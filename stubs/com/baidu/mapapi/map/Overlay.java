// Stand-in for the Baidu Map SDK: something drawn on the map, with the extra data the app puts on it.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	private Bundle extraInfo;

	Overlay() {
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle b) {
		extraInfo = b;
	}
}
