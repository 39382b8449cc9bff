/*
 * Shows the tax_calculation_1_1 layout and sets the window title to 税费计算, with no other logic.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;

public class tax_calculation_1_1 extends Activity  {

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_calculation_1_1);
		setTitle("税费计算");
		
		
		
	}
            
	

}
