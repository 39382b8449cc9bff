/*
 * Offers two choices, each of which opens condo_tuor with "n" set to "1" and "AccType" set to "1"
 * or "2" and then finishes this screen. The header layout and the image only finish it. On
 * creation the activity registers itself with the Wapplication instance.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.utils.Wapplication;

public class Condo extends Activity implements View.OnClickListener{
	private LinearLayout line;
	private ImageView image;
	private Button btn,btn2;
	private Wapplication application;
	String num="0";
	String GroupID;
	String ProjectID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.condo);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// GroupID and ProjectID are read only when a "num" extra is present; otherwise they stay
		// null and num stays "0".
		if(getIntent().getStringExtra("num")!=null){
			num = getIntent().getStringExtra("num");
			GroupID = getIntent().getStringExtra("GroupID");
			ProjectID = getIntent().getStringExtra("ProjectID");
			Log.e("GroupID", "==="+GroupID);
			Log.e("ProjectID", "==="+ProjectID);
		}
		line = (LinearLayout) findViewById(R.id.condo_line);
		image = (ImageView) findViewById(R.id.condo_imag);

		line.setOnClickListener(this);
		image.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.condo_btn);
		btn2 = (Button) findViewById(R.id.condo_btn2);
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v==line){
			finish();
		}else if(v==image){
			finish();
		}else if(v==btn){
				Intent intent = new Intent(Condo.this, condo_tuor.class);
				intent.putExtra("n", "1");
				intent.putExtra("AccType", "1");
				// If condo_tuor is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
				// activities above it rather than stacking a new copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
		}else if(v==btn2){
				Intent intent = new Intent(Condo.this, condo_tuor.class);
				intent.putExtra("n", "1");
				intent.putExtra("AccType", "2");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
		}
	}

}
