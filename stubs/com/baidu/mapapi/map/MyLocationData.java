// Stand-in for the Baidu Map SDK: the position the "my location" layer shows.
package com.baidu.mapapi.map;

/**
 * Unlike the Baidu SDK's MyLocationData, this stub has no speed or satellite-count fields.
 */
public class MyLocationData {
	public final double latitude;
	public final double longitude;
	public final float accuracy;
	public final float direction;

	MyLocationData(Builder b) {
		latitude = b.latitude;
		longitude = b.longitude;
		accuracy = b.accuracy;
		direction = b.direction;
	}

	public static class Builder {
		double latitude;
		double longitude;
		float accuracy;
		float direction;

		public Builder accuracy(float a) {
			accuracy = a;
			return this;
		}

		public Builder direction(float d) {
			direction = d;
			return this;
		}

		public Builder latitude(double lat) {
			latitude = lat;
			return this;
		}

		public Builder longitude(double lng) {
			longitude = lng;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
