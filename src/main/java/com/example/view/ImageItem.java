/*
 * Inflates the imageitem layout into this LinearLayout and shows one picture with a delete button
 * that callers reach through getBtn. The picture comes either from a Bitmap passed in, or from a
 * URL or path plus a status string: "0" loads through ImageTools.displayImage2, and every other
 * status loads a local bitmap with ImageTools.loadLocalBitmap.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.Wapplication;
import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageItem extends LinearLayout {

	private ImageView image;
	private Button btn;
	private LoadImage share = new LoadImage();

	List<String> String_list = new ArrayList<String>();
	Bitmap bitmap;
	String str_bit;
	DisplayImageOptions options;
	private Wapplication appliction;

	public ImageItem(Context context) {
		super(context);
		init(context);
	}

	public ImageItem(Context context, AttributeSet attr) {
		super(context, attr);

		init(context);
	}

	/**
	 * status is compared with equals on itself, so a null status throws NullPointerException; "1"
	 * and any other value take the same local-load path.
	 */
	public ImageItem(Context context, String url, String status) {
		super(context);

		init(context);
		// The cast requires the application object to be a Wapplication, otherwise it throws
		// ClassCastException.
		appliction = (Wapplication) context.getApplicationContext();
		if (status.equals("0")) {

			ImageTools.displayImage2(context, url, image);

		} else if (status.equals("1")) {
			bitmap = ImageTools.loadLocalBitmap(context, url);
			image.setImageBitmap(bitmap);

		} else
		{
			bitmap = ImageTools.loadLocalBitmap(context, url);
			image.setImageBitmap(bitmap);
		}
	}

	public ImageItem(Context context, Bitmap url) {
		super(context);
		init(context);
		image.setImageBitmap(url);

	}

	/**
	 * Compresses to JPEG at quality 40 and returns the bytes as Base64 with DEFAULT flags, which
	 * insert line breaks into long output.
	 */
	public String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);// 参数100表示不压缩
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, android.util.Base64.DEFAULT);

	}


	/**
	 * Every constructor calls this first, because image and btn stay null until the layout is
	 * inflated and looked up.
	 */
	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.imageitem, this);
		btn = (Button) findViewById(R.id.en_delte);
		image = (ImageView) findViewById(R.id.h_Item_image);
	}

	public Button getBtn() {
		return this.btn;
	}
}
