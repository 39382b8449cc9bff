/*
 * Hosts two tabs: 新房 opens tax_calculation_1_2 and 二手房 opens tax_calculation_1_1. The tax_image
 * layout acts as a back control that returns to toolbar.
 */
package com.example.win;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.view.Utanjost1;

public class tax_calculation_1 extends TabActivity implements View.OnClickListener {
	private Utanjost1 utabhost;
	private LinearLayout image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.tax_calculation_1);
	utabhost=(Utanjost1)findViewById(R.id.tax_Uj);
	utabhost.setTabActivity(this);
	utabhost.addTab("0", "新房", getResources().getDrawable(R.drawable.tabthree), new Intent(
			this, tax_calculation_1_2.class));
	utabhost.addTab("1", "二手房", getResources().getDrawable(R.drawable.tabthree), new Intent(
			this, tax_calculation_1_1.class));
	image=(LinearLayout)findViewById(R.id.tax_image);
	image.setOnClickListener(this);
}

	public void onClick(View v) {
		if (v == image) {// 返回按钮
			Intent intent=new Intent(tax_calculation_1.this,toolbar.class);
			// CLEAR_TOP removes the activities above an existing toolbar instance; this activity
			// is then finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
}
