/*
 * Compares the server's version code in a VerCode with the installed one and either opens a
 * download dialog or shows a toast. The download button hands the file to the system
 * DownloadManager, which fetches it in the background. The Activity is kept because the dialog
 * needs it as its window context.
 */
package com.example.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.example.entity.VerCode;
import com.example.utils.VemsHttpClient;

/**
 * 检查更新：服务器的版本号比已安装的新时，询问是否下载新版本（uploadfiles 下的 FileSrc），
 * 由系统下载管理器下载，下载完成后点通知即可安装；否则提示已是最新版本。
 */
public class UpdateManager {

	private Activity mContext;

	public UpdateManager(Activity context) {
		this.mContext = context;
	}

	public void checkUpdate(VerCode ver) {
		// Compares as integers, e.g. "12" against an installed 11 opens the dialog while "11"
		// shows the toast; a non-numeric code throws NumberFormatException.
		if (Integer.parseInt(ver.getVersionCode()) > getVersionCode()) {
			showNoticeDialog(ver.getFileSrc());
		} else {
			Toast.makeText(mContext, "已是最新版本！", Toast.LENGTH_LONG).show();
		}
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returning 0 makes any positive server code count as newer.
			return 0;
		}
	}

	private void showNoticeDialog(final String fileSrc) {
		new AlertDialog.Builder(mContext).setTitle("软件更新").setMessage("发现新版本，是否下载？")
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(fileSrc);
					}
				}).create().show();
	}

	private void downloadApk(String fileSrc) {
		Uri uri = Uri.parse(VemsHttpClient.uri3 + fileSrc);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle("正在下载新版本");
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file is named after the last path segment of the address, e.g. a FileSrc ending in
		// /v2.apk saves as v2.apk.
		request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		Toast.makeText(mContext, "正在下载新版本", Toast.LENGTH_LONG).show();
	}
}
