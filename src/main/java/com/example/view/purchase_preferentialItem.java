/*
 * A list row that inflates a purchase layout into itself and shows one image and six text fields.
 * Each constructor calls init first, and init assigns every child-view field, so nothing below may
 * touch a field before it runs. The int overloads take string resource ids and the String
 * overloads take literal text. Bitmap icons are set directly, while String icons are passed to
 * ImageTools.displayImage2. When num is "1", the row switches to a compact form. Setters and
 * getters then read or change the same children after construction.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.win.R;

public class purchase_preferentialItem extends LinearLayout {
	private ImageView image;
	private TextView text;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;
	private Button btn;
	private Button btn2;
	private Button btn3;
	private RelativeLayout realt;
	private RelativeLayout realt2;
	private LinearLayout line;
	/**
	 * Folder that loadImage passes to saveImageToSDCard for every downloaded picture.
	 */
	private static final String SDCARD = "/sdcard/Win_Image/";
	/**
	 * A single loader per row. loadDrawable either returns a cached drawable at once or reports it
	 * later through the callback.
	 */
	private LoadImage share=new LoadImage();
	/**
	 * The int arguments are string resource ids. TextView.setText(int) resolves them, so a value
	 * that is not a resource id throws Resources.NotFoundException.
	 */
	public purchase_preferentialItem(Context context, Bitmap icon,
			int iv_text, int iv_text2, int iv_text3, int iv_text4,
			int iv_text5, int iv_text6) {
		
		super(context);
		// init must come before any field access, because it is what assigns the fields.
		init(context);
		image.setImageBitmap(icon);
		text.setText(iv_text);
		text2.setText(iv_text2);
		text3.setText(iv_text3);
		text4.setText(iv_text4);
		text5.setText(iv_text5);
		text6.setText(iv_text6);
}
	public purchase_preferentialItem(Context context, Bitmap icon,
			String iv_text, String iv_text2, String iv_text3,
			String iv_text4, String iv_text5, String iv_text6,String num) {
		
		super(context);
		init(context);
		// num must not be null, since equals is called on it. The value "1" hides text, realt and
		// line and shows btn3; any other value keeps the layout's own visibility.
		if(num.equals("1")){
			text.setVisibility(View.GONE);
			realt.setVisibility(View.GONE);
			btn3.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
		}
		image.setImageBitmap(icon);
		text.setText(iv_text);
		text2.setText(iv_text2);
		text3.setText(iv_text3);
		text4.setText(iv_text4);
		text5.setText(iv_text5);
		text6.setText(iv_text6);
}
	public purchase_preferentialItem(Context context, String icon,
			int iv_text, int iv_text2, int iv_text3, int iv_text4,
			int iv_text5, int iv_text6) {
		
		super(context);
		init(context);
 		// The target view is passed to displayImage2, which fills it from the icon string.
 		ImageTools.displayImage2(context,icon, image);
		text.setText(iv_text);
		text2.setText(iv_text2);
		text3.setText(iv_text3);
		text4.setText(iv_text4);
		text5.setText(iv_text5);
		text6.setText(iv_text6);
}
	public purchase_preferentialItem(Context context, String icon,
			String iv_text, String iv_text2, String iv_text3,
			String iv_text4, String iv_text5, String iv_text6,String num) {
		
		super(context);
		init(context);
		// Same compact mode as the Bitmap/String constructor, except realt2 is hidden instead of
		// line. The two String-text constructors therefore give different layouts for "1".
		if(num.equals("1")){
			text.setVisibility(View.GONE);
			realt.setVisibility(View.GONE);
			btn3.setVisibility(View.VISIBLE);
			realt2.setVisibility(View.GONE);
		}
		ImageTools.displayImage2(context,icon, image);
		text.setText(iv_text);
		text2.setText(iv_text2);
		text3.setText(iv_text3);
		text4.setText(iv_text4);
		text5.setText(iv_text5);
		text6.setText(iv_text6);
}
	public purchase_preferentialItem(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Used when the row is declared in XML. The texts start as the layout defaults until a setter
	 * is called.
	 */
	public purchase_preferentialItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * Asks share for the drawable at url. On a cache hit it is applied immediately, below;
	 * otherwise the callback applies it once loaded. Either way the drawable is shown in the view
	 * with the given id and its bitmap is written to SDCARD as fileName. The drawable must be a
	 * BitmapDrawable, or the cast throws ClassCastException.
	 */
	private void loadImage(final String url,final int id,final String fileName) {   
	      
		Drawable cacheImage =null;
		
		cacheImage = share.loadDrawable(url,new LoadImage.ImageCallback() {  
	        @Override
			public void imageLoaded(Drawable imageDrawable) {  
	            ((mImageView)findViewById(id)).setImageDrawable(imageDrawable);  
	            BitmapDrawable bd = (BitmapDrawable) imageDrawable;
	            Bitmap bm2 = bd.getBitmap();
	            share.saveImageToSDCard(SDCARD, bm2, fileName);
	        }  
	    });  
		// Cache-hit path: this runs the same steps as the callback, without waiting.
		if(cacheImage!=null){
			((mImageView)findViewById(id)).setImageDrawable(cacheImage);  
			BitmapDrawable bd = (BitmapDrawable) cacheImage;
            Bitmap bm2 = bd.getBitmap();
            share.saveImageToSDCard(SDCARD, bm2, fileName);
		}
	}  
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this LinearLayout, which is
		// why the findViewById calls below can find them.
		mInflater.inflate(R.layout.purchase_preferential2, this);
		line=(LinearLayout)findViewById(R.id.pue_line);
		realt=(RelativeLayout)findViewById(R.id.ppre_realt);
		realt2=(RelativeLayout)findViewById(R.id.pur_relat);
		image = (ImageView)findViewById(R.id.purchase_Image);
		text = (TextView)findViewById(R.id.purchase_text);
		text2 = (TextView)findViewById(R.id.purchase_text2);
		text3 = (TextView)findViewById(R.id.purchase_text3);
		text4 = (TextView)findViewById(R.id.purchase_text4);
		text5 = (TextView)findViewById(R.id.purchase_text5);
		text6 = (TextView)findViewById(R.id.purchase_text6);
		btn = (Button)findViewById(R.id.purchase_button);
		btn2 = (Button)findViewById(R.id.purchase_button2);
		btn3 = (Button)findViewById(R.id.purchase_button3);
	}
	 /**
	  * The getters hand out the child views so that callers can attach click listeners or change
	  * visibility.
	  */
	 public ImageView getImage(){
			
			return image;
		}
	 public LinearLayout getLine(){
		 
		 return line;
	 }
	 public Button getBtn(){
		 
		 return btn;
	 }
	 public Button getBtn2(){
		 
		 return btn2;
	 }
	/**
	 * This sets the background, not the image source, so a bitmap set by a constructor still draws
	 * on top of it.
	 */
	public void setIcon(int  icon) {
		image.setBackgroundResource(icon);
	}
	/**
	 * Each setText pair overwrites one field. The int form takes a resource id and the String form
	 * takes literal text.
	 */
	public void setText(int iv_text) {
		text.setText(iv_text);
	}
	public void setText(String iv_text) {
		text.setText(iv_text);
	}
	public void setText2(int iv_text) {
		text2.setText(iv_text);
	}
	public void setText2(String iv_text) {
		text2.setText(iv_text);
	}
	public void setText3(int iv_text) {
		text3.setText(iv_text);
	}
	public void setText3(String iv_text) {
		text3.setText(iv_text);
	}
	public void setText4(int iv_text) {
		text4.setText(iv_text);
	}
	public void setText4(String iv_text) {
		text4.setText(iv_text);
	}
	public void setText5(int iv_text) {
		text5.setText(iv_text);
	}
	public void setText5(String iv_text) {
		text5.setText(iv_text);
	}
	public void setText6(int iv_text) {
		text6.setText(iv_text);
	}
	public void setText6(String iv_text) {
		text6.setText(iv_text);
	}

}
