/*
 * Shows the house_information1 layout and does nothing else.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;

/**
 * 这是房源信息1的gif
 */
public class activity01_house extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information1);
	}
}
