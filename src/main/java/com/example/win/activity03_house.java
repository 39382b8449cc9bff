/*
 * Shows the house_information3 layout, where tapping either text10 or text11 opens
 * activity05_house.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 这是房源信息3的gif
 */
public class activity03_house extends Activity {
	
	private TextView text10;
	private TextView text11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information3);
		text10=(TextView)findViewById(R.id.text10);
		text11=(TextView)findViewById(R.id.text11);
		text10.setOnClickListener(new selectClick());
		text11.setOnClickListener(new selectClick2());

	}
	/**
	 * selectClick and selectClick2 behave the same way; each starts activity05_house without
	 * extras.
	 */
	public class selectClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent in=new Intent(activity03_house.this,activity05_house.class);
			startActivity(in);
		}
		
	}
	
	public class selectClick2 implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent in=new Intent(activity03_house.this,activity05_house.class);
			startActivity(in);
		}
		
	}
	
	
}
