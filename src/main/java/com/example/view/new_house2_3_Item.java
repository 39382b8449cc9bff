/*
 * Shows one image tile with a caption. init inflates R.layout.new_house2_3_item and keeps its
 * caption TextView, its second TextView and its ImageView. The text-and-URL constructor makes the
 * caption visible when the text is non-null and starts an asynchronous Universal Image Loader
 * request that fills the image. Callers reach the second text view and the image through the
 * getters.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.utils.VemsHttpClient;

public class new_house2_3_Item extends LinearLayout{

	private RelativeLayout relat;
	private ImageView image;
	private TextView tx,tx2;
	DisplayImageOptions options;
	public new_house2_3_Item(Context context) {
		super(context);
		init(context);
		
	}
	public new_house2_3_Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public new_house2_3_Item(Context context,String text,String URL) {
		super(context);
		init(context);
		
		if (text != null && !text.equals("")) {
			
		tx.setVisibility(View.VISIBLE);
		tx.setText(text);
		}
		
		if (text!=null) {
			
		tx.setVisibility(View.VISIBLE);
		tx.setText(text);
		}
		
		// Caches the bitmap both in memory and on disk, decodes it as RGB_565 (two bytes per pixel
		// instead of four), and shows R.drawable.bg4 if loading fails.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.bg4).
				cacheInMemory(true).
				cacheOnDisc(true).
				bitmapConfig(Bitmap.Config.RGB_565).build();
		// The full address is VemsHttpClient.uri3 with the given path appended by plain string
		// concatenation.
		ImageLoader.getInstance().displayImage(VemsHttpClient.uri3+URL, image, options);
	}
	
	/**
	 * The int is a string resource id that TextView.setText(int) looks up; this constructor does
	 * not change the caption's visibility.
	 */
	public new_house2_3_Item(Context context,int text) {
		super(context);
		init(context);
		
		
		tx.setText(text);
		
	
	}
	
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.new_house2_3_item, this);
		
		tx = (TextView)findViewById(R.id.h_Item_tx);
		tx2 = (TextView)findViewById(R.id.h_Item_tx2);
		image = (ImageView)findViewById(R.id.h_Item_image);
		
	}
	public RelativeLayout getRelat() {
		return relat;
	}
	
	public void setRelat(RelativeLayout relat) {
		this.relat = relat;
	}
	
	
	public TextView getTx2() {
		return tx2;
	}
	
	public ImageView getImage() {
		return image;
	}
	
	public void setText(String text) {
		tx.setText(text);
	}
	
}
