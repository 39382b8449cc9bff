/*
 * Inflates the lable_ltem layout into this LinearLayout and sets its one TextView from either a
 * string or a string resource ID.
 */
package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class Lable_Item extends LinearLayout {
	private TextView tx;

	public Lable_Item(Context context) {
		super(context);
		init(context);
	}

	/**
	 * tv_tx goes to setText(int), so it must be a valid string resource ID or
	 * Resources.NotFoundException is thrown.
	 */
	public Lable_Item(Context context, int tv_tx, int tv_tx2, int tv_tx3) {
		super(context);
		init(context);
		tx.setText(tv_tx);
	}

	public Lable_Item(Context context, String tv_tx) {
		super(context);
		init(context);
		tx.setText(tv_tx);
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.lable_ltem, this);
		tx = (TextView) findViewById(R.id.entr_tx15);


	}
}
