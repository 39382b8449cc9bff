/*
 * Shows two tabs that both host condo_tuor, telling them apart by an "AccType" extra of "1" or
 * "2". onCreate registers the activity with the application, calls init to wire up the views,
 * builds one Intent per tab and then adds the tabs. It may switch to the second tab. The incoming
 * "num" extra decides both the "num" each tab receives and which tab starts selected. Either back
 * control simply closes the screen.
 */
package com.example.win;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.utils.Wapplication;
import com.example.view.Utanjost1;

/**
 * 我的楼盘
 * @className: My_Condo
 */
public class My_Condo extends TabActivity implements View.OnClickListener {
	TabHost m_TabHost;
	private Utanjost1 utabhost;
	private Wapplication application;
	private LinearLayout line;
	private ImageView image;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_condo);
		
		// The application context is cast to Wapplication, and this activity is added to it with
		// addActivity.
		application = (Wapplication) getApplicationContext();
    	application.addActivity(this);
		init();
		
		// Both tabs use the same activity class, so the AccType extra is their only difference.
		Intent storeInt = new Intent(this, condo_tuor.class);
		storeInt.putExtra("AccType", "1");
		Intent toolInt = new Intent(this, condo_tuor.class);
		toolInt.putExtra("AccType", "2");
		// If the caller passed num, both tabs get that same value; otherwise the first tab gets
		// "1" and the second gets "2".
		if (getIntent().getStringExtra("num")!=null) {
			storeInt.putExtra("num", getIntent().getStringExtra("num"));
			toolInt.putExtra("num", getIntent().getStringExtra("num"));
		} else {
			storeInt.putExtra("num", "1" );
			toolInt.putExtra("num", "2" );
		}
		// Tabs are added in this order, so "三人行看房" sits at index 0 and "大众看房" at index 1, which
		// setCurrentTab(1) below depends on.
		utabhost.addTab("0", "三人行看房", getResources().getDrawable(R.drawable.tabthree), storeInt);
		utabhost.addTab("1", "大众看房", getResources().getDrawable(R.drawable.tabthree), toolInt);
		
        // The null check runs before equals so that a missing extra doesn't throw. For example,
        // num "2" selects the second tab, while null or any other value leaves the initial
        // selection alone.
        if (getIntent().getStringExtra("num")!=null) {
        	if (getIntent().getStringExtra("num").equals("2")) {
        		m_TabHost = utabhost.getTabHost();
        		m_TabHost.setCurrentTab(1);
      		}
		} 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * This must run after setContentView, because findViewById searches the inflated layout. It
	 * must also run before addTab, since it hands this activity to the tab host first.
	 */
	private void init(){
		utabhost = (Utanjost1) findViewById(R.id.mycon_Utan);
		utabhost.setTabActivity(this);
		line = (LinearLayout) findViewById(R.id.mycon_line);
		image = (ImageView) findViewById(R.id.mycon_image);
		
		line.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v==line) {
			finish();
		} else if (v==image) {
			finish();
		}
	}
	

}
