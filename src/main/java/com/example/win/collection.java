/*
 * Hosts three tabs through a Utanjost1 view: tab "0" runs collection_01, while tabs "1" and "2"
 * both run Resold_collect with an "index" extra, and the third also carries "num". An incoming
 * "num" extra picks the starting tab, and tapping the header line or the image closes the
 * activity.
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

public class collection extends TabActivity implements View.OnClickListener{
    TabHost m_TabHost;
	private Wapplication application;
	private Utanjost1 utabhost;
    private LinearLayout line;
    private ImageView image;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.collection);
		 application=(Wapplication)getApplicationContext();
		 application.addActivity(this);
		 utabhost=(Utanjost1)findViewById(R.id.coll_Utan);
		 utabhost.setTabActivity(this);
		 line=(LinearLayout)findViewById(R.id.col_line);
		 line.setOnClickListener(this);
		 image=(ImageView)findViewById(R.id.reimbures);
		 image.setOnClickListener(this);
		 
		 // Both Resold_collect intents carry index "1"; only the rental tab adds num "1", which is
		 // the only difference between the two tabs.
		 Intent re_sound = new Intent(this,Resold_collect.class);
		 re_sound.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 re_sound.putExtra("index","1");
		 
		 Intent re_sound2 = new Intent(this,Resold_collect.class);
		 re_sound2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 re_sound2.putExtra("num","1");
		 re_sound2.putExtra("index","1");
		
		 utabhost.addTab("0","新房", getResources().getDrawable(R.drawable.tabthree ) ,new Intent(this,collection_01.class));
		 utabhost.addTab("1","二手房", getResources().getDrawable(R.drawable.tabthree ), re_sound);
		 utabhost.addTab("2","租房", getResources().getDrawable(R.drawable.tabthree ),  re_sound2);
		
		 // With num "0" the second tab (二手房) opens, and any other non-null value opens the third
		 // (租房); without the extra, no tab is selected here.
		 if(getIntent().getStringExtra("num")!=null){
			   if(getIntent().getStringExtra("num").equals("0")) {
					m_TabHost = utabhost.getTabHost();
					m_TabHost.setCurrentTab(1);
				}
				else{
					m_TabHost=utabhost.getTabHost();
					m_TabHost.setCurrentTab(2);
				}
			}
	}
	@Override
	public void onClick(View v) {
		if(v==line)finish();
		else if(v==image) finish();
	}
}
