package com.example.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a picture from the server on a background thread: a picture already loaded comes back at
 * once, a new one reaches the callback on the main thread, and null is returned meanwhile.
 */
public class LoadImage {

	private static final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable);
	}

	public Drawable loadDrawable(final String url, final ImageCallback callback) {
		synchronized (cache) {
			SoftReference<Drawable> reference = cache.get(url);
			if (reference != null && reference.get() != null) {
				return reference.get();
			}
		}
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					final Drawable drawable = new BitmapDrawable(bitmap);
					synchronized (cache) {
						cache.put(url, new SoftReference<Drawable>(drawable));
					}
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					Log.e("LoadImage", url + ": " + e);
				}
			}
		}.start();
		return null;
	}

	/** Keeps a copy of the picture as a JPEG file in dir; where dir can't be written, nothing is kept. */
	public void saveImageToSDCard(String dir, Bitmap bitmap, String fileName) {
		try {
			File folder = new File(dir);
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e("LoadImage", dir + fileName + ": " + e);
		}
	}
}
