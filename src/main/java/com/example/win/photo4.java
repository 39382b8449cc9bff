/*
 * Shows the photo layout in a tab activity, with no tabs or handlers added.
 */
package com.example.win;

import android.app.TabActivity;
import android.os.Bundle;

public class photo4 extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
	}

	
	
}
