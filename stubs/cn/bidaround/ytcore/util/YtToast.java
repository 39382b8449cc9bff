// Stand-in for the YouTui share SDK's toast helper.
package cn.bidaround.ytcore.util;

import android.content.Context;
import android.widget.Toast;

public class YtToast {
	public static void showS(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}
}
