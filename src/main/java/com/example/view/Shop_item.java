/*
 * A row view for a shop list: it inflates the shop_item layout into itself and shows up to six
 * strings in its text views.
 */
package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class Shop_item extends LinearLayout{

	TextView tv_title;
	TextView tv_text2;
	TextView tv_text3;
	TextView tv_text4;
	TextView tv_text5;
	TextView tv_text6;
	TextView tv_text7;
	TextView tv_text8;
	
	public Shop_item(Context context) {
		super(context);
		init(context);
		
	}
	@SuppressWarnings("deprecation")
	public Shop_item(Context context, String tx, String tx2, String tx3, String tx4, String tx5,String tx6){
		super(context);
		init(context);
		
		tv_title.setText(tx);
		tv_text2.setText(tx2);
		tv_text3.setText(tx3);
		tv_text4.setText(tx4);
		tv_text5.setText(tx5);
		tv_text6.setText(tx6);

	}
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this view, which is why
		// findViewById on this finds them next.
		inflater.inflate(R.layout.shop_item, this);
		tv_title=(TextView)findViewById(R.id.sh_tx);
		tv_text2=(TextView)findViewById(R.id.sh_tx2);
		tv_text3=(TextView)findViewById(R.id.sh_tx3);
		tv_text4=(TextView)findViewById(R.id.sh_tx4);
		tv_text5=(TextView)findViewById(R.id.sh_tx5);
		tv_text6=(TextView)findViewById(R.id.sh_tx6);
	}

}
