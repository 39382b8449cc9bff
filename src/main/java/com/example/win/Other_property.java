/*
 * Shows a menu of three rows that open the same shop_stroe screen. The rows differ only in the
 * "num" extra they send: "0" for the first row, "1" for the second and "2" for the third. Every
 * launch sets FLAG_ACTIVITY_CLEAR_TOP. If shop_stroe is already in the task, the activities above
 * it are closed instead of another copy being stacked on top.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 其它物业
 * @className: Other_property
 */
public class Other_property extends Activity implements View.OnClickListener {
	private RelativeLayout relat;//商铺门面
	private RelativeLayout relat2;//写字楼
	private RelativeLayout relat3;//厂房库房
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_propert);
		relat = (RelativeLayout) findViewById(R.id.tool_relate);
		relat2 = (RelativeLayout) findViewById(R.id.tool_relate2);
		relat3 = (RelativeLayout) findViewById(R.id.tool_relate3);
		
		relat.setOnClickListener(this);
		relat2.setOnClickListener(this);
		relat3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The row clicked maps straight to num; for example, the 写字楼 row (relat2) sends "1".
		if (v==relat) {
			Intent intent = new Intent(this, shop_stroe.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", "0");
			startActivity(intent);
		} else if (v==relat2) {
			Intent intent = new Intent(this, shop_stroe.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", "1");
			startActivity(intent);
		} else if (v==relat3) {
			Intent intent = new Intent(this, shop_stroe.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", "2");
			startActivity(intent);
		}
		
	}
	
	
	

}
