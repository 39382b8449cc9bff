/*
 * A tab container screen that registers itself with the application object and builds two tabs
 * through Utanjost1, each hosting its own activity. The intent extra "num" picks which tab is
 * shown first, and both back controls simply finish the screen.
 */
package com.example.win;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.utils.Wapplication;
import com.example.view.Utanjost1;

import java.util.ArrayList;
import java.util.List;

public class toolbar  extends TabActivity implements View.OnClickListener{
	private Utanjost1 utabhost;
	private LinearLayout image;
	private ImageView image2;
	private Wapplication application;
	ProgressDialog pd;
	String key=com.example.utils.VemsHttpClient.key;
	List<GetLoanRateEnumInfo> loan_List=new ArrayList<GetLoanRateEnumInfo>();
	List<GetLoanRateDetailInfo> RateDetai_List=new ArrayList<GetLoanRateDetailInfo>();
	TabHost m_TabHost;
	int[] arry={R.drawable.app_online,
				R.drawable.app_land,
				R.drawable.app_workshop};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toolbar);
		application=(Wapplication) getApplicationContext();
		application.addActivity(this);
		initView();
	}

	private void initView() {
		 image=(LinearLayout) findViewById(R.id.tool_imag);
		 image.setOnClickListener(this);
		 image2=(ImageView) findViewById(R.id.tool_imag2);
		 image2.setOnClickListener(this);
		 
		utabhost = (Utanjost1) findViewById(R.id.tool_Utan);
		utabhost.setTabActivity(this);
		// Tabs are added in tag order, so index 0 is Other_property and index 1 is supp_service,
		// which is what the setCurrentTab calls below rely on.
		utabhost.addTab("0", "其他物业",getResources().getDrawable(R.drawable.tabthree), new Intent(this, Other_property.class));
		utabhost.addTab("1", "配套服务", getResources().getDrawable(R.drawable.tabthree),new Intent(this,supp_service.class));
		 
		// Without a "num" extra the host keeps its default tab; "0" selects the first tab and any
		// other value, for example "5", selects the second.
		if(getIntent().getStringExtra("num")!=null){
			if(getIntent().getStringExtra("num").equals("0")){
				m_TabHost=utabhost.getTabHost();
				m_TabHost.setCurrentTab(0);
			}else{
				m_TabHost=utabhost.getTabHost();
				m_TabHost.setCurrentTab(1);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		finish();
	}

	@Override
	public void onClick(View v) {
		// The layout and the image close the screen the same way.
		if(v==image){
			finish();
		}else if(v==image2){
			finish();
		}
	}
}
