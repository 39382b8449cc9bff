/*
 * Lets the user crop a photo into a round picture. The photo comes from the launching intent's
 * data URI and is shrunk by SCALE before CutPicView shows it. Pressing done stores the round
 * bitmap in the static field and returns result code 2.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.example.utils.ImageTools;
import com.example.view.CutPicView;

public class CutPicActivity extends Activity implements View.OnClickListener{
	
	/**
	 * The round result is passed back through this static field rather than through the result
	 * intent, which carries no extras.
	 */
	public static Bitmap bitmap;
	private CutPicView mCutPicView;
	
	private static final int SCALE=5;//照片缩小比例
	Uri originalUri;
	Bitmap bitmap3;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_cut_pic);
	if(getIntent().getData()!=null)
	{
		//获得原照片
		Bitmap bm=ImageTools.loadLocalBitmap(this, String.valueOf(getIntent().getData()));
		if(bm!=null)
		{
			// Shrinks each side by SCALE, so a 2000x1500 photo becomes 400x300 before cropping.
			bitmap3=ImageTools.zoomBitmap(bm, bm.getWidth()/SCALE, bm.getHeight()/SCALE);
			// The full-size original is no longer needed once the scaled copy exists.
			bm.recycle();
			if(bitmap3!=null)
			{
				// The view is wired only when a scaled bitmap exists; otherwise the done button
				// has no listener.
				initView();
			}
		}
	}
}
private void initView() {
	mCutPicView=(CutPicView)findViewById(R.id.cut_pic_view);
	
	Bitmap bitmap=bitmap3;
	mCutPicView.setBitmap(bitmap);
	
	findViewById(R.id.btn_done).setOnClickListener(this);
}
@Override
public void onClick(View v) {
	switch(v.getId()){
	case R.id.btn_done:
		bitmap=mCutPicView.toRoundBitmap();
		Intent intent=new Intent(CutPicActivity.this, personal.class);
		// Result code 2 tells the caller to read the static bitmap.
		setResult(2, intent);
		finish();
		break;	
	default:
		break;
	}
}
}
