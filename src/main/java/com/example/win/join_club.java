/*
 * Shows a static screen that registers itself with the application, and whose one tappable view
 * opens ZhuActivity with extra stat "1".
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.utils.Wapplication;

public class join_club extends Activity implements View.OnClickListener{
	private LinearLayout line;
	private Wapplication application;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		        
		setContentView(R.layout.join_club);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		line = (LinearLayout) findViewById(R.id.join_imag);
		line.setOnClickListener(this);		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v == line){
			// Each tap starts a new ZhuActivity without finishing this screen, which stays on the
			// back stack.
			Intent intent = new Intent(join_club.this,ZhuActivity.class);
			intent.putExtra("stat", "1");
			startActivity(intent);
		}
	}
}
