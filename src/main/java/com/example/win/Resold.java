/*
 * Menu screen for resale listings, on the same resold layout as Res_Renting but with only three
 * rows: each row starts one screen with no extras, and the header area or its image finishes the
 * screen.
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
 * 我的二手房：我的房源(Entrust)、二手房收藏(Resold_collect)、预览(Preview)。它们返回时再打开这里。
 */
public class Resold extends Activity implements View.OnClickListener {
	private LinearLayout line;
	private ImageView image;
	private TextView tx, tx2, tx3;
	private Wapplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resold);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		line = (LinearLayout) findViewById(R.id.res_imag);
		image = (ImageView) findViewById(R.id.res_image2);
		tx = (TextView) findViewById(R.id.res_line1);
		tx2 = (TextView) findViewById(R.id.res_line2);
		tx3 = (TextView) findViewById(R.id.res_line3);
		// The back area and the image both finish; the three rows go to onClick, which tells them
		// apart by identity.
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		tx.setOnClickListener(this);
		tx2.setOnClickListener(this);
		tx3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views not listed here fall through and do nothing.
		if (v == line || v == image) {
			finish();
		} else if (v == tx) {
			startActivity(new Intent(this, Entrust.class));
		} else if (v == tx2) {
			startActivity(new Intent(this, Resold_collect.class));
		} else if (v == tx3) {
			startActivity(new Intent(this, Preview.class));
		}
	}
}
