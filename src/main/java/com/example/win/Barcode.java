/*
 * A barcode screen that registers itself with the shared Wapplication, loads the barcode layout
 * and its web view, and closes when either the header layout or the image is tapped.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.utils.Wapplication;

public class Barcode extends Activity implements View.OnClickListener {

	private Wapplication application;
	private LinearLayout line;
	private ImageView image;
	private WebView webview;
	String key = com.example.utils.VemsHttpClient.key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode);

		application = (Wapplication) getApplicationContext();
		application.addActivity(this);

		line = (LinearLayout) findViewById(R.id.barcode_imag);
		image = (ImageView) findViewById(R.id.barcode_image2);

		line.setOnClickListener(this);
		image.setOnClickListener(this);

		webview = (WebView) findViewById(R.id.barcode_web);
		// The web view receives its content here, during creation, with a UTF-8 text/html mime
		// type.
		webview.loadDataWithBaseURL("", null, "text/html", "UTF-8", "");
	}

	@Override
	public void onClick(View v) {
		// Both branches call finish, so tapping either view returns to whichever screen started
		// this one.
		if (v == line) {
			this.finish();
		} else if (v == image) {
			this.finish();
		}

	}

}
