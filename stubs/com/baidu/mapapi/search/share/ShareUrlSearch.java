// Stand-in for the Baidu Map share-URL search (no map service): the link is a geo: URI made from
// the request, delivered to the listener on the main thread.
package com.baidu.mapapi.search.share;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ShareUrlSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetShareUrlResultListener listener;

	public static ShareUrlSearch newInstance() {
		return new ShareUrlSearch();
	}

	public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener l) {
		listener = l;
	}

	public boolean requestPoiDetailShareUrl(PoiDetailShareURLOption o) {
		deliver("geo:0,0?q=" + Uri.encode(o.uid), true);
		return true;
	}

	public boolean requestLocationShareUrl(LocationShareURLOption o) {
		deliver("geo:" + o.location.latitude + "," + o.location.longitude + "?q="
				+ Uri.encode(o.name + " " + o.snippet), false);
		return true;
	}

	private void deliver(String url, final boolean poi) {
		final ShareUrlResult result = new ShareUrlResult();
		result.url = url;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (poi) {
					listener.onGetPoiDetailShareUrlResult(result);
				} else {
					listener.onGetLocationShareUrlResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
