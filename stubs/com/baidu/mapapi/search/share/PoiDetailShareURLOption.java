// Stand-in for the Baidu Map share-URL search: a request for a place's link.
package com.baidu.mapapi.search.share;

public class PoiDetailShareURLOption {
	String uid;

	public PoiDetailShareURLOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
