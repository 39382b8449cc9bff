/*
 * Builds one row of a sliding menu from one of two layouts. The icon-and-title constructors
 * inflate residemenu_item through initViews. The other constructors inflate residemenu_item_right
 * through init and fill an image plus seven text views. Each constructor calls super, then one
 * inflater, then sets content, so only the chosen layout's views are bound and the other fields
 * stay null. The String-image constructor passes a URL to loadImage, which shows the drawable from
 * LoadImage either at once or from its callback and also saves the bitmap under SDCARD. Getters
 * expose the bound views so callers can act on them directly.
 */
package com.example.ResideMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utils.LoadImage;
import com.example.win.R;
import com.example.utils.VemsHttpClient;

public class ResideMenuItem extends LinearLayout {

	/** menu item  icon */
	private ImageView iv_icon;
	/** menu item  title */
	private TextView tv_title;

	/**
	 * Image slot of the right-hand layout, bound only by init; it is also the view loadImage
	 * targets through R.id.r_imag.
	 */
	private ImageView tv_image;
	
	/**
	 * tv_text1 to tv_text7 map in order to r_tx1, r_tx2 and men_tx through men_tx5, and receive t1
	 * to t7 in the same order.
	 */
	private TextView tv_text1;
	private TextView tv_text2;
	private TextView tv_text3;
	private TextView tv_text4;
	private TextView tv_text5;
	private TextView tv_text6;
	private TextView tv_text7;
	
	/**
	 * Containers men_ine1 to men_ine5, reachable only through getLine1 to getLine5.
	 */
	private RelativeLayout line1;
	private RelativeLayout line2;
	private RelativeLayout line3;
	private RelativeLayout line4;
	private RelativeLayout line5;
	
	private Button tv_btn;
	
	private LinearLayout line;
	
	/**
	 * One loader per item, used both to fetch the drawable and to save its bitmap.
	 */
	private LoadImage share=new LoadImage();
	
	/**
	 * Directory handed to saveImageToSDCard for every bitmap loadImage shows.
	 */
	private static final String SDCARD = "/sdcard/.Win_Image/";

	public ResideMenuItem(Context context) {
		super(context);
		// Binds the right-hand layout, so only that layout's getters return views; setIcon and
		// setTitle need an item built through initViews.
		init(context);
	}
	
	public ResideMenuItem(Context context, int icon, int title) {
		super(context);
		initViews(context);
		iv_icon.setImageResource(icon);
		// title is a string resource id, resolved by TextView.setText(int).
		tv_title.setText(title);
	}

	public ResideMenuItem(Context context, int icon, String title,int back) {
		super(context);
		initViews(context);
		iv_icon.setImageResource(icon);
		tv_title.setText(title);
		// back is applied as a color int, not as a resource id.
		tv_title.setTextColor(back);
	}
	
	public ResideMenuItem(Context context, int Image, String t1,String t2,String t3,String t4,String t5,String t6,String t7) {
		super(context);
		init(context);
		// The resource becomes the background, whereas the Bitmap constructor sets the image
		// content itself.
		tv_image.setBackgroundResource(Image);
		tv_text1.setText(t1);
		tv_text2.setText(t2);
		tv_text3.setText(t3);
		tv_text4.setText(t4);
		tv_text5.setText(t5);
		tv_text6.setText(t6);
		tv_text7.setText(t7);
	}
	
	public ResideMenuItem(Context context, Bitmap Image, String t1,String t2,String t3,String t4,String t5,String t6,String t7) {
		super(context);
		init(context);
		tv_image.setImageBitmap(Image);
		tv_text1.setText(t1);
		tv_text2.setText(t2);
		tv_text3.setText(t3);
		tv_text4.setText(t4);
		tv_text5.setText(t5);
		tv_text6.setText(t6);
		tv_text7.setText(t7);
	}
	
	public ResideMenuItem(Context context, String Image, String t1,String t2,String t3,String t4,String t5,String t6,String t7) {
		super(context);
		init(context);
		// init must run first so that R.id.r_imag exists. The URL is VemsHttpClient.uri3 plus
		// "head/" plus Image, and Image also serves as the saved file name. For example, "a.png"
		// is fetched from uri3+"head/a.png" and saved as a.png.
		loadImage(VemsHttpClient.uri3+"head/"+Image,R.id.r_imag,Image);
		tv_text1.setText(t1);
		tv_text2.setText(t2);
		tv_text3.setText(t3);
		tv_text4.setText(t4);
		tv_text5.setText(t5);
		tv_text6.setText(t6);
		tv_text7.setText(t7);
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item, this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}
	
	private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.residemenu_item_right, this);
		tv_image=(ImageView)findViewById(R.id.r_imag);
		tv_text1=(TextView)findViewById(R.id.r_tx1);
		tv_text2=(TextView)findViewById(R.id.r_tx2);
		tv_text3=(TextView)findViewById(R.id.men_tx);
		tv_text4=(TextView)findViewById(R.id.men_tx2);
		tv_text5=(TextView)findViewById(R.id.men_tx3);
		tv_text6=(TextView)findViewById(R.id.men_tx4);
		tv_text7=(TextView)findViewById(R.id.men_tx5);
		tv_btn=(Button)findViewById(R.id.res_btn);
		
		line1=(RelativeLayout)findViewById(R.id.men_ine1);
		line2=(RelativeLayout)findViewById(R.id.men_ine2);
		line3=(RelativeLayout)findViewById(R.id.men_ine3);
		line4=(RelativeLayout)findViewById(R.id.men_ine4);
		line5=(RelativeLayout)findViewById(R.id.men_ine5);
	}
	
	public ImageView getTv_image() {
		return tv_image;
	}

	public TextView getTv_text1() {
		return tv_text1;
	}

	public TextView getTv_text2() {
		return tv_text2;
	}

	public RelativeLayout getLine1() {
		return line1;
	}

	public RelativeLayout getLine2() {
		return line2;
	}

	public RelativeLayout getLine3() {
		return line3;
	}

	public RelativeLayout getLine4() {
		return line4;
	}
	
	public RelativeLayout getLine5() {
		return line5;
	}

	public Button getTv_btn() {
		return tv_btn;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public void setIcon(int icon) {
		iv_icon.setImageResource(icon);
	}
	
	public void setTitle(int title) {
		tv_title.setText(title);
	}
	
	public void setTitle(String title) {
		tv_title.setText(title);
	}
	
	
	
	/**
	 * Looks the target view up by id on each use rather than through a field, so id must belong to
	 * the inflated layout. Both the cached path and the callback path cast to BitmapDrawable, so
	 * any other Drawable type throws ClassCastException.
	 */
	private void loadImage(final String url, final int id, final String fileName) {
		Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {
			
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				((ImageView)ResideMenuItem.this.findViewById(id)).setImageDrawable(imageDrawable);
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;  
				Bitmap bm2 = bd.getBitmap();
				share.saveImageToSDCard(SDCARD, bm2,fileName); 
			}
		});
		// A non-null return is shown and saved at once; with null, only the callback, if LoadImage
		// calls it, sets the image.
		if (cacheImage != null) {
			((ImageView)this.findViewById(id)).setImageDrawable(cacheImage);
			
			BitmapDrawable bd = (BitmapDrawable) cacheImage;  
			Bitmap bm2 = bd.getBitmap();
			 // A cached drawable is also saved again under the same fileName.
			 share.saveImageToSDCard(SDCARD, bm2,fileName); 
		}
	}

}
