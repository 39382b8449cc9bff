/*
 * Row view that inflates entrust_item into itself, loads an image through ImageTools and fills
 * nine text fields. The tx7, tx8 and tx9 texts are hidden when empty. The second constructor does
 * all the binding.
 */
package com.example.win;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utils.ImageTools;

public class Mainitem extends LinearLayout {
	ImageView image;
	LinearLayout line;
	TextView tv_title;
	TextView tv_text2;
	TextView tv_text3;
	TextView tv_text4;
	TextView tv_text5;
	TextView tv_text6;
	TextView tv_text7;
	TextView tv_text8;
	TextView tv_text9;
	public Mainitem(Context context) {
		super(context);
		init(context);
	}

	/**
	 * tx7, tx8 and tx9 must not be null because equals is called on them; the other texts go
	 * straight to setText.
	 */
	public Mainitem(Context context,String icon ,String tx,String tx2,String tx3,String tx4,String tx5,String tx6,String tx7,String tx8,String tx9) { 
		super(context);
		init(context); 
		ImageTools.displayImage2(context,icon,image);
		if (tx7.equals("")) {
			tv_text7.setVisibility(View.GONE);
		}else {
			tv_text7.setVisibility(View.VISIBLE);
		}
		if (tx8.equals("")) {
			tv_text8.setVisibility(View.GONE);
		}else {
			tv_text8.setVisibility(View.VISIBLE);
		}
		if (tx9.equals("")) {
			tv_text9.setVisibility(View.GONE);
		}else {
			tv_text9.setVisibility(View.VISIBLE);
		}
		tv_title.setText(tx); 
		tv_text2.setText(tx2); 
		tv_text3.setText(tx3);
		tv_text4.setText(tx4); 
		tv_text5.setText(tx5); 
		tv_text6.setText(tx6);
		tv_text7.setText(tx7); 
		tv_text8.setText(tx8); 
		tv_text9.setText(tx9);
	} 
	/**
	 * Inflates with this view as the parent, so findViewById searches this view's own children.
	 * Both constructors call it first, before any field is used.
	 */
	private void init(Context context) { 
		(LayoutInflater.from(context)).inflate(R.layout.entrust_item, this);
		line=(LinearLayout) findViewById(R.id.enbtr_line);
		image=(ImageView) findViewById(R.id.ebtr_image);
		tv_title= (TextView) findViewById(R.id.ebtr_tx);
		tv_text2= (TextView) findViewById(R.id.ebtr_tx2);
		tv_text3= (TextView) findViewById(R.id.ebtr_tx3);
		tv_text4= (TextView) findViewById(R.id.ebtr_tx4);
		tv_text5= (TextView) findViewById(R.id.ebtr_tx5);
		tv_text6= (TextView) findViewById(R.id.ebtr_tx6);
		tv_text7= (TextView) findViewById(R.id.ebtr_tx7);
		tv_text8= (TextView) findViewById(R.id.ebtr_tx8);
		tv_text9= (TextView) findViewById(R.id.ebtr_tx9);
	} 
}
