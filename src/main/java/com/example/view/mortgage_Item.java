/*
 * Builds a row of five text cells by inflating R.layout.mortgage_item into this LinearLayout and
 * keeping the five TextViews found in it. Every constructor inflates first, so the fields are
 * filled before any setter runs. Callers then fill the cells either through a five-value
 * constructor or through one setter per cell, each taking either a string or a string resource id.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class mortgage_Item extends LinearLayout{

	private TextView tx,tx2,tx3,tx4,tx5;
	public mortgage_Item(Context context) {
		super(context);
		initView(context);
	}
	
	public mortgage_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	public mortgage_Item(Context context,String tv_tx,String tv_tx2,String tv_tx3,String tv_tx4,String tv_tx5) {
		super(context);
		initView(context);
		tx.setText(tv_tx);
		tx2.setText(tv_tx2);
		tx3.setText(tv_tx3);
		tx4.setText(tv_tx4);
		tx5.setText(tv_tx5);
	}
	
	/**
	 * The int values are string resource ids, not numbers to print; TextView.setText(int) looks
	 * each one up and throws Resources.NotFoundException for an id that does not exist.
	 */
	public mortgage_Item(Context context,int tv_tx,int tv_tx2,int tv_tx3,int tv_tx4,int tv_tx5) {
		super(context);
		initView(context);
		tx.setText(tv_tx);
		tx2.setText(tv_tx2);
		tx3.setText(tv_tx3);
		tx4.setText(tv_tx4);
		tx5.setText(tv_tx5);
	}
	
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the layout to this makes its views children of the row, so the findViewById
		// calls below search them.
		inflater.inflate(R.layout.mortgage_item, this);
		
		tx = (TextView)findViewById(R.id.m_tx);
		tx2 = (TextView)findViewById(R.id.m_tx2);
		tx3 = (TextView)findViewById(R.id.m_tx3);
		tx4 = (TextView)findViewById(R.id.m_tx4);
		tx5 = (TextView)findViewById(R.id.m_tx5);
		
	}

	public void setText(int tv_tx) {
		tx.setText(tv_tx);
	}
	
	public void setText(String tv_tx) {
		tx.setText(tv_tx);
	}

	public void setText2(int tv_tx2) {
		tx2.setText(tv_tx2);
	}
	
	public void setText2(String tv_tx2) {
		tx2.setText(tv_tx2);
	}
	
	public void setText3(int tv_tx3) {
		tx3.setText(tv_tx3);
	}
	
	public void setText3(String tv_tx3) {
		tx3.setText(tv_tx3);
	}
	
	public void setText4(int tv_tx4) {
		tx4.setText(tv_tx4);
	}
	
	public void setText4(String tv_tx4) {
		tx4.setText(tv_tx4);
	}
	
	
	public void setText5(int tv_tx5) {
		tx5.setText(tv_tx5);
	}
	
	public void setText5(String tv_tx5) {
		tx5.setText(tv_tx5);
	}
	
	
}
