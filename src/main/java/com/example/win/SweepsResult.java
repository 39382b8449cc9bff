/*
 * Shows the outcome of a gift draw. The activity list passed as extra "name" supplies the banner
 * image and title from its first entry. The "ResultInfo" extra is shown with a fixed encouragement
 * line under it. loadImage sets the banner as the layout background, whether the loader returns a
 * ready drawable or delivers it later through its callback.
 */
package com.example.win;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetCBOGiftActInfo;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;

import java.util.List;
import com.example.utils.VemsHttpClient;

public class SweepsResult extends Activity {
	
	private LinearLayout image;
	private TextView tx,tx2,titie_tx;
	private RelativeLayout relat;
	private static final String SDCARD = "/sdcard/.Win_Image/";
	private LoadImage share =  new LoadImage();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sweeps_result);
		image = (LinearLayout) findViewById(R.id.tool_imag);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tx = (TextView) findViewById(R.id.sweeps_tx);
		tx2 = (TextView) findViewById(R.id.sweeps_tx2);
		relat = (RelativeLayout) findViewById(R.id.sweep_relat);
		titie_tx = (TextView) findViewById(R.id.sweep_title);
		if(this.getIntent().getSerializableExtra("name") != null){
			ActInfo_list = (List<GetCBOGiftActInfo>) this.getIntent().getSerializableExtra("name");
			// The image URL is the VemsHttpClient.uri3 base followed by the first activity's
			// ActPic path.
			loadImage(VemsHttpClient.uri3+ActInfo_list.get(0).getActPic(),"",relat);
			titie_tx.setText(ActInfo_list.get(0).getTitle());
		}
		if(getIntent().getStringExtra("ResultInfo") != null){
			tx.setText(getIntent().getStringExtra("ResultInfo"));
			tx2.setText("嗯，戳的时候姿势对了，继续加油！");
		}
	}
	List<GetCBOGiftActInfo> ActInfo_list;

	private void loadImage(String url, String fileName ,final RelativeLayout imag) {
		Drawable cacheImage = share.loadDrawable(url,new LoadImage.ImageCallback(){
			public void imageLoaded(Drawable imageDrawable) {
        		// The cast assumes the loader delivers a BitmapDrawable; any other Drawable type
        		// throws ClassCastException.
        		BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				ImageTools.compressImage(bd.getBitmap());
        		imag.setBackground(bd);
        	}
        });
		// A non-null return means the drawable was already available, so it is applied at once
		// without waiting for the callback.
		if(cacheImage!= null){
			BitmapDrawable bd = (BitmapDrawable)cacheImage;
    		ImageTools.compressImage(bd.getBitmap());
    		imag.setBackground(bd);
        }
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		finish();
	}

}
