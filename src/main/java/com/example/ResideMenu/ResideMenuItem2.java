/*
 * Builds one of two menu rows. Constructors given an icon inflate residemenu_item1_2 through
 * initViews and fill an image and three texts. Constructors given only a text inflate
 * residemenu_item1_3 through initView and label a single button. The unchosen layout's fields stay
 * null, so setIcon2 and setText to setText3 work only on the first form, and setText4 only on the
 * second.
 */
package com.example.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class ResideMenuItem2 extends LinearLayout {

	/** menu item  title */
	private TextView tv_text1,tv_text2,tv_text3;
 /**
  * Bound from res_imag; tv_text1 to tv_text3 come from Uname, UId and re_text.
  */
 private ImageView iv_icon2;
 
 private Button btn;

	public ResideMenuItem2(Context context) {
		super(context);
		// Uses the icon-and-text layout but sets no content.
		initViews(context);
	}
	
	
	/**
	 * All four ints are resource ids: icon is a drawable, and text1 to text3 are string resources.
	 */
	public ResideMenuItem2(Context context, int icon,int text1,int text2,int text3 ) {
		super(context);
		initViews(context);
		iv_icon2.setImageResource(icon);
		tv_text1.setText(text1);
		tv_text2.setText(text2);
		tv_text3.setText(text3);
	}

	public ResideMenuItem2(Context context, int icon, String text1,String text2,String text3 ) {
		super(context);
		initViews(context);
		iv_icon2.setImageResource(icon);
		tv_text1.setText(text1);
		tv_text2.setText(text2);
		tv_text3.setText(text3);
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item1_2, this);
		iv_icon2 = (ImageView) findViewById(R.id.res_imag);
		tv_text1 = (TextView) findViewById(R.id.Uname);
		tv_text2 = (TextView) findViewById(R.id.UId);
		tv_text3 = (TextView) findViewById(R.id.re_text);
	}
	
	public ResideMenuItem2(Context context, int text) {
		super(context);
		initView(context);
		btn.setText(text);
	}
	public ResideMenuItem2(Context context,  String text ) {
		super(context);
		initView(context);
		btn.setText(text);
	}
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item1_3, this);

		btn=(Button)findViewById(R.id.re_btn);
	}
	

	

	public void setIcon2(int icon) {
		iv_icon2.setImageResource(icon);
	}
	
	/**
	 * The int overloads take string resource ids; the String overloads set the text directly.
	 */
	public void setText(int t1) {
		tv_text1.setText(t1);
	}
	
	public void setText(String t1) {
		tv_text1.setText(t1);
	}
	
	public void setText2(int t2) {
		tv_text2.setText(t2);
	}
	
	public void setText2(String t2) {
		tv_text2.setText(t2);
	}
	
	public void setText3(int t3) {
		tv_text3.setText(t3);
	}
	
	public void setText3(String t3) {
		tv_text3.setText(t3);
	}
	
	public void setText4(int t4) {
		btn.setText(t4);
	}
	
	public void setText4(String t4) {
		btn.setText(t4);
	}

}
