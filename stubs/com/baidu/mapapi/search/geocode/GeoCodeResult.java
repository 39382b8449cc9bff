// Stand-in for the Baidu Map geocoding search: the result of an address lookup (the app asks none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
