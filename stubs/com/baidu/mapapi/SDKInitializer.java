// Stand-in for the Baidu Map SDK's initializer: the stand-in map needs no engine, key or native
// library, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
