/*
 * Hosts three tabs, 新房, 二手房 and 租房, in a Utanjost1 tab host. Each tab uses the tabthree icon and
 * opens tax_calculation01.
 */
package com.example.win;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;

import com.example.view.Utanjost1;

public class tax_calculation extends TabActivity{


	private Utanjost1 utabhost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tax_calculation);
		utabhost = (Utanjost1) findViewById(R.id.tax_Utan);
		// The owning TabActivity is set before any addTab call.
		utabhost.setTabActivity(this);
		
		utabhost.addTab("0", "新房", getResources().getDrawable(R.drawable.tabthree),
				new Intent(this, tax_calculation01.class));
		utabhost.addTab("1", "二手房", getResources().getDrawable(R.drawable.tabthree),
				new Intent(this, tax_calculation01.class));
		utabhost.addTab("2", "租房", getResources().getDrawable(R.drawable.tabthree),
				new Intent(this, tax_calculation01.class));
		
	}
}
