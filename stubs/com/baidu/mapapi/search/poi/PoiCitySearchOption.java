// Stand-in for the Baidu Map POI search: a keyword search in a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;

	public PoiCitySearchOption city(String c) {
		city = c;
		return this;
	}

	public PoiCitySearchOption keyword(String k) {
		keyword = k;
		return this;
	}
}
