/*
 * Menu screen for the rental side: it reuses the resold layout with its own title and two extra
 * rows, and each of the five rows opens one screen with the extra num set to "1", while the header
 * area and its image close the screen.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utils.Wapplication;

/**
 * 我的租房：我的出租房源(Entrust)、租房收藏(Resold_collect)、预览(Preview)、我的求租(Post_inquiry)、
 * 发布求租(Ren_Release)，均带 num "1"。它们返回时再打开这里。
 */
public class Res_Renting extends Activity implements View.OnClickListener {
	private LinearLayout line;
	private ImageView image;
	private TextView tx, tx2, tx3, tx4, tx5;
	private Wapplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resold);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		((TextView) findViewById(R.id.res_title)).setText("我的租房");
		line = (LinearLayout) findViewById(R.id.res_imag);
		image = (ImageView) findViewById(R.id.res_image2);
		tx = (TextView) findViewById(R.id.res_line1);
		tx2 = (TextView) findViewById(R.id.res_line2);
		tx3 = (TextView) findViewById(R.id.res_line3);
		tx4 = (TextView) findViewById(R.id.res_line4);
		tx5 = (TextView) findViewById(R.id.res_line5);
		// Rows four and five are made visible here only; Resold, on the same layout, leaves them
		// as the layout has them.
		tx4.setVisibility(View.VISIBLE);
		tx5.setVisibility(View.VISIBLE);
		for (View v : new View[] { line, image, tx, tx2, tx3, tx4, tx5 }) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null for the back views, so only the five rows reach startActivity below.
		Intent intent = null;
		if (v == line || v == image) {
			finish();
		} else if (v == tx) {
			intent = new Intent(this, Entrust.class);
		} else if (v == tx2) {
			intent = new Intent(this, Resold_collect.class);
		} else if (v == tx3) {
			intent = new Intent(this, Preview.class);
		} else if (v == tx4) {
			intent = new Intent(this, Post_inquiry.class);
		} else if (v == tx5) {
			intent = new Intent(this, Ren_Release.class);
		}
		if (intent != null) {
			// Entrust, Resold_collect and Preview are opened from Resold too, but there without
			// num; here every target gets "1".
			intent.putExtra("num", "1");
			startActivity(intent);
		}
	}
}
