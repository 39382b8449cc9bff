/*
 * Plays one audio file per start request. onCreate builds the first MediaPlayer, so onStart and
 * onDestroy have a player to release. Each onStart with extras releases the current player, builds
 * a new one and plays the path stored under "pate", the key the chat adapter's click handlers
 * fill. onBind returns null, so the service can only be started, not bound.
 */
package com.example.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

public class MusicService extends Service {
	Context context;
	private MediaPlayer mplayer; // 播放器
	@Override
	public void onCreate() { 
		Log.e("创建", "====");
		super.onCreate();
		// 初始化播放器
		init();
		mplayer.setLooping(false); // 不循环播放
		mplayer.setVolume(100, 100); // 向扬声器发送信号，100为接受的音量
	}

	public void init() {
		mplayer = new MediaPlayer();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 得到传入的音乐路径
		Bundle path = intent.getExtras();
		Log.e("播放", "====");
		// A start intent without extras is ignored and leaves the current player as it is.
		if (path != null) {
			try {
				// Releasing first stops any playback still running; init must follow, because a
				// released player cannot take a new data source.
				mplayer.release();
				init();
				mplayer.setDataSource(path.getString("pate"));
				// prepare blocks until the file is ready; any failure in this sequence is printed
				// and the service keeps running.
				mplayer.prepare();
				mplayer.start();
				// On completion the finished player is stopped and released.
				mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 用来检测音乐是否播放完毕

							@Override
							public void onCompletion(MediaPlayer mp) {
								Log.e("tag", "播放完毕");
								mp.stop();
								mp.release();
							}
						});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		Log.e("销毁", "====");
		super.onDestroy();
		mplayer.release();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.e("绑定", "====");
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
