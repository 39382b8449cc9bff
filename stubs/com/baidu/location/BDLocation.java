// Stand-in for the Baidu Location SDK (com.baidu.location): a fix read from the system property
// win.location, "latitude,longitude" (default 22.27,113.57, 珠海), in place of the device's GPS.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** The position the stand-in device reports: the setting win.location. */
	public static BDLocation device() {
		String[] xy = System.getProperty("win.location", "22.27,113.57").split(",");
		return new BDLocation(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()));
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres; the stand-in's fix is always within 50 m. */
	public float getRadius() {
		return 50f;
	}
}
