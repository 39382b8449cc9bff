/*
 * Builds a three-cell text row by inflating R.layout.house_infor_item into this view and keeping
 * its three TextViews; the three-string constructor fills them in order after inflation.
 */
package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class new_house4_item extends LinearLayout{

	private TextView tx,tx2,tx3;
	public new_house4_item(Context context) {
		super(context);
		init(context);
	}
	
	
	public new_house4_item(Context context,String tv_tx,String tv_tx2,String tv_tx3) {
		super(context);
		init(context);
		tx.setText(tv_tx);
		tx2.setText(tv_tx2);
		tx3.setText(tv_tx3);
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must contain ue_tx, ue_tx2 and ue_tx3, or findViewById returns null and the
		// setText calls in the constructor throw.
		inflater.inflate(R.layout.house_infor_item, this);
		
		tx = (TextView)findViewById(R.id.ue_tx);
		tx2 = (TextView)findViewById(R.id.ue_tx2);
		tx3 = (TextView)findViewById(R.id.ue_tx3);
		
	}
	
}
