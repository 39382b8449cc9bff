/*
 * Builds one of two right-side menu panels. The nine-int constructor inflates residemenu_item2
 * through initViews and puts a drawable into each of nine mImageView slots. The thirteen-String
 * constructor inflates residemenu_item2_2 through initView and labels thirteen buttons. Each
 * instance binds only one layout, so the icon setters work only on the first form and the button
 * getters and setters only on the second. The Context-only constructor inflates nothing, leaving
 * every view field null.
 */
package com.example.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.view.mImageView;
import com.example.win.R;

public class ResideMenuItemRight extends LinearLayout {

	/** menu item  icon */
	private mImageView iv_icon,iv_icon1,iv_icon2,iv_icon3,iv_icon4,iv_icon5,iv_icon6,iv_icon7,iv_icon8;
	/** menu item  title */
	private TextView tv_text1,tv_text2,tv_text3,tv_text4,tv_text5,tv_text6,tv_text7;

	private ImageView tv_image;
	
	/**
	 * btn1 to btn13 map in order to item2_btn1 to item2_btn13.
	 */
	private Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10,btn11,btn12,btn13;
	
	private Button tv_btn;


	
	public ResideMenuItemRight(Context context) {
		super(context);
	}
	
	/**
	 * Parameter names run one ahead of the field names: icon1 goes to iv_icon (c_joke), icon2 to
	 * iv_icon1 (c_joke2), and iv_icon9 to iv_icon8 (c_joke9). So the n-th argument fills view
	 * c_joke for n = 1 and c_joke{n} otherwise.
	 */
	public ResideMenuItemRight(Context context, int icon1,int icon2,int icon3,int icon4,int icon5,int icon6,int icon7,int icon8,int iv_icon9) {
		super(context);
		initViews(context);
		iv_icon.setImageResource(icon1);
		iv_icon1.setImageResource(icon2);
		iv_icon2.setImageResource(icon3);
		iv_icon3.setImageResource(icon4);
		iv_icon4.setImageResource(icon5);
		iv_icon5.setImageResource(icon6);
		iv_icon6.setImageResource(icon7);
		iv_icon7.setImageResource(icon8);
		iv_icon8.setImageResource(iv_icon9);
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item2, this);
		// Each cast requires the matching view in the layout to be an mImageView; any other view
		// type throws ClassCastException.
		iv_icon = (mImageView) findViewById(R.id.c_joke);
		iv_icon1 = (mImageView) findViewById(R.id.c_joke2);
		iv_icon2 = (mImageView) findViewById(R.id.c_joke3);
		iv_icon3 = (mImageView) findViewById(R.id.c_joke4);
		iv_icon4 = (mImageView) findViewById(R.id.c_joke5);
		iv_icon5 = (mImageView) findViewById(R.id.c_joke6);
		iv_icon6 = (mImageView) findViewById(R.id.c_joke7);
		iv_icon7 = (mImageView) findViewById(R.id.c_joke8);
		iv_icon8 = (mImageView) findViewById(R.id.c_joke9);
	}
	
	public ResideMenuItemRight(Context context, String tx1,String tx2,String tx3,String tx4,String tx5,String tx6,String tx7,String tx8,String tx9,String tx10,String tx11,String tx12,String tx13) {
		super(context);
		initView(context);
		// tx1 to tx13 label btn1 to btn13 in the same order.
		btn1.setText(tx1);
		btn2.setText(tx2);
		btn3.setText(tx3);
		btn4.setText(tx4);
		btn5.setText(tx5);
		btn6.setText(tx6);
		btn7.setText(tx7);
		btn8.setText(tx8);
		btn9.setText(tx9);
		btn10.setText(tx10);
		btn11.setText(tx11);
		btn12.setText(tx12);
		btn13.setText(tx13);
	}
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item2_2, this);
		btn1=(Button)findViewById(R.id.item2_btn1);
		btn2=(Button)findViewById(R.id.item2_btn2);
		btn3=(Button)findViewById(R.id.item2_btn3);
		btn4=(Button)findViewById(R.id.item2_btn4);
		btn5=(Button)findViewById(R.id.item2_btn5);
		btn6=(Button)findViewById(R.id.item2_btn6);
		btn7=(Button)findViewById(R.id.item2_btn7);
		btn8=(Button)findViewById(R.id.item2_btn8);
		btn9=(Button)findViewById(R.id.item2_btn9);
		btn10=(Button)findViewById(R.id.item2_btn10);
		btn11=(Button)findViewById(R.id.item2_btn11);
		btn12=(Button)findViewById(R.id.item2_btn12);
		btn13=(Button)findViewById(R.id.item2_btn13);
	}

	/**
	 * The button getters return the views bound by initView, so callers can act on them directly;
	 * on an icon-form panel they return null.
	 */
	public Button getBtn1() {
		return btn1;
	}


	public Button getBtn2() {
		return btn2;
	}


	public Button getBtn3() {
		return btn3;
	}


	public Button getBtn4() {
		return btn4;
	}


	public Button getBtn5() {
		return btn5;
	}


	public Button getBtn6() {
		return btn6;
	}


	public Button getBtn7() {
		return btn7;
	}


	public Button getBtn8() {
		return btn8;
	}


	public Button getBtn9() {
		return btn9;
	}


	public Button getBtn10() {
		return btn10;
	}


	public Button getBtn11() {
		return btn11;
	}


	public Button getBtn12() {
		return btn12;
	}


	public Button getBtn13() {
		return btn13;
	}


	/**
	 * Each setBtn replaces one label after construction and works only on a panel built with the
	 * button layout.
	 */
	public void setBtn1(String tx) {
		btn1.setText(tx);
	}
	
	public void setBtn2(String tx) {
		btn2.setText(tx);
	}
	
	public void setBtn3(String tx) {
		btn3.setText(tx);
	}
	
	public void setBtn4(String tx) {
		btn4.setText(tx);
	}
	
	public void setBtn5(String tx) {
		btn5.setText(tx);
	}
	
	public void setBtn6(String tx) {
		btn6.setText(tx);
	}
	
	public void setBtn7(String tx) {
		btn7.setText(tx);
	}
	
	public void setBtn8(String tx) {
		btn8.setText(tx);
	}
	
	public void setBtn9(String tx) {
		btn9.setText(tx);
	}
	
	public void setBtn10(String tx) {
		btn10.setText(tx);
	}
	
	public void setBtn11(String tx) {
		btn11.setText(tx);
	}
	
	public void setBtn12(String tx) {
		btn12.setText(tx);
	}
	
	public void setBtn13(String tx) {
		btn13.setText(tx);
	}
	//设置第一个控件内容
	public void setIcon(int icon) {
		iv_icon.setImageResource(icon);
	}
	
	/**
	 * setIcon1 to setIcon8 take drawable resource ids for c_joke2 to c_joke9, so each setter's
	 * number is one below its view id's number.
	 */
	public void setIcon1(int icon) {
		iv_icon1.setImageResource(icon);
	}
	
	public void setIcon2(int icon) {
		iv_icon2.setImageResource(icon);
	}
	
	public void setIcon3(int icon) {
		iv_icon3.setImageResource(icon);
	}
	
	public void setIcon4(int icon) {
		iv_icon4.setImageResource(icon);
	}
	
	public void setIcon5(int icon) {
		iv_icon5.setImageResource(icon);
	}
	
	public void setIcon6(int icon) {
		iv_icon6.setImageResource(icon);
	}
	
	public void setIcon7(int icon) {
		iv_icon7.setImageResource(icon);
	}
	
	public void setIcon8(int icon) {
		iv_icon8.setImageResource(icon);
	}

}
