// Stand-in for the Baidu Map share-URL search: the link made for a request.
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.search.core.SearchResult;

public class ShareUrlResult extends SearchResult {
	String url;

	public String getUrl() {
		return url;
	}
}
