/*
 * Shows a photo by inflating R.layout.photo_item and loading the image at VemsHttpClient.uri3 plus
 * the given icon path into the ph_image view through LoadImage.
 */
package com.example.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.utils.LoadImage;
import com.example.win.R;
import com.example.utils.VemsHttpClient;

public class photoItem extends LinearLayout{
	
	private mImageView image,image2;
	private LoadImage share = new LoadImage();
	public photoItem(Context context) {
		super(context);
		initView(context);
	}
	
	public photoItem(Context context,String icon,String icon2) {
		super(context);
		initView(context);
		
		loadImage(VemsHttpClient.uri3+icon, R.id.ph_image);
	}
	

	private void initView(Context context) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.photo_item, this);
		
	}
	
	 /**
	  * The drawable can arrive in two ways: a non-null return value from loadDrawable is set at
	  * once, and the callback sets whatever drawable it delivers. Both paths look the view up by
	  * id each time.
	  */
	 private void loadImage(String url, final int id) {  
	        Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {  
	  
	            @Override  
	            public void imageLoaded(Drawable imageDrawable) {  
	                  
	                ((ImageView) findViewById(id))  
	                        .setImageDrawable(imageDrawable);  
	            }  
	        });  
	        if (cacheImage != null) {  
	            ((ImageView) findViewById(id)).setImageDrawable(cacheImage);  
	        }  
	    } 
	 
	 
}
