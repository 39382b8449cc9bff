package com.example.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageTools {

	/** Shows a picture of the server, given by its path under uploadfiles/. */
	public static void displayImage(Activity activity, String path, ImageView imageView) {
		displayImage2(activity, path, imageView);
	}

	public static void displayImage2(Context context, String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(VemsHttpClient.uri3 + path, imageView);
	}

	/** A picture of this device, given by its file path or its content: or file: address; null if it can't be read. */
	public static Bitmap loadLocalBitmap(Context context, String path) {
		try {
			if (path.startsWith("content:") || path.startsWith("file:")) {
				InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			}
			return BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			return null;
		}
	}

	/** Lowers the JPEG quality until the picture takes at most 100 KB. */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > 100 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
		return bitmap != null ? bitmap : image;
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
	}

	/** The picture as JPEG in Base64 text, as the server's upload actions take it. */
	public static String Bitmap2StrByBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
