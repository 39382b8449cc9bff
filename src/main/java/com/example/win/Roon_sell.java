/*
 * Tab screen with three Sellers tabs, in order residential, shop and office, with the fixed
 * Tenement codes "1", "4" and "3". The incoming filter extras (LableInfoName, LableInfo and the
 * "list" array) are forwarded only to the tab whose code matches the incoming Tenement, and the
 * other two tabs receive just their own code. After the tabs are added, the one matching Tenement
 * is selected. The header controls finish the activity.
 */
package com.example.win;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.utils.Wapplication;
import com.example.view.Utanjost1;

public class Roon_sell extends TabActivity implements View.OnClickListener {
	private LinearLayout line;// 头部上一节面
	private ImageView image;// 头部上一节面
	private TextView tx_title;

	TabHost m_TabHost;
	private Utanjost1 utabhost;
	String num;

	private Wapplication application;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roon_sell);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// init runs before the tabs are built because it looks up the tab host and binds it to
		// this activity, which addTab needs.
		init();
		if (getIntent().getStringExtra("m") != null) {
			num = getIntent().getStringExtra("m");
		}

		// One intent per tab, filled below and passed to addTab in this order.
		Intent intent_num1 = new Intent(this, Sellers.class);
		Intent intent_num2 = new Intent(this, Sellers.class);
		Intent intent_num3 = new Intent(this, Sellers.class);
		// Tenement is read with no null check in these branches, so callers that send "list" or
		// LableInfoName must also send Tenement.
		if (getIntent().getStringArrayListExtra("list") != null) {
			// "4" routes the filters to the shop tab and "3" to the office tab; any other value
			// routes them to the residential tab, which then carries that value rather than "1".
			if (getIntent().getStringExtra("Tenement").equals("4")) {
				intent_num2.putExtra("LableInfoName",
						getIntent().getStringExtra("LableInfoName"));
				intent_num2.putExtra("LableInfo",
						getIntent().getStringExtra("LableInfo"));
				intent_num2.putStringArrayListExtra("list", getIntent()
						.getStringArrayListExtra("list"));
				intent_num2.putExtra("Tenement",
						getIntent().getStringExtra("Tenement"));
				
				intent_num1.putExtra("Tenement", "1");
				intent_num3.putExtra("Tenement", "3");
			} else if (getIntent().getStringExtra("Tenement").equals("3")) {
				intent_num3.putExtra("LableInfoName",
						getIntent().getStringExtra("LableInfoName"));
				intent_num3.putExtra("LableInfo",
						getIntent().getStringExtra("LableInfo"));
				intent_num3.putStringArrayListExtra("list", getIntent()
						.getStringArrayListExtra("list"));
				intent_num3.putExtra("Tenement",
						getIntent().getStringExtra("Tenement"));
				
				intent_num1.putExtra("Tenement", "1");
				intent_num2.putExtra("Tenement", "4");
			} else {
				intent_num1.putExtra("LableInfoName",
						getIntent().getStringExtra("LableInfoName"));
				intent_num1.putExtra("LableInfo",
						getIntent().getStringExtra("LableInfo"));
				intent_num1.putStringArrayListExtra("list", getIntent()
						.getStringArrayListExtra("list"));
				intent_num1.putExtra("Tenement",
						getIntent().getStringExtra("Tenement"));
				
				intent_num2.putExtra("Tenement", "4");
				intent_num3.putExtra("Tenement", "3");
			}
		} else {
			// Without "list", filters are forwarded only if LableInfoName is set; LableInfo is
			// copied even when null.
			if (getIntent().getStringExtra("LableInfoName") != null) {
				if (getIntent().getStringExtra("Tenement").equals("4")) {
					intent_num2.putExtra("LableInfoName",
							getIntent().getStringExtra("LableInfoName"));
					intent_num2.putExtra("LableInfo",
							getIntent().getStringExtra("LableInfo"));
					
					intent_num2.putExtra("Tenement",
							getIntent().getStringExtra("Tenement"));
					intent_num1.putExtra("Tenement", "1");
					intent_num3.putExtra("Tenement", "3");
				} else if (getIntent().getStringExtra("Tenement").equals("3")) {
					intent_num3.putExtra("LableInfoName",
							getIntent().getStringExtra("LableInfoName"));
					intent_num3.putExtra("LableInfo",
							getIntent().getStringExtra("LableInfo"));
					intent_num3.putExtra("Tenement",
							getIntent().getStringExtra("Tenement"));
					
					intent_num1.putExtra("Tenement", "1");
					intent_num2.putExtra("Tenement", "4");
				} else {
					intent_num1.putExtra("LableInfoName",
							getIntent().getStringExtra("LableInfoName"));
					intent_num1.putExtra("LableInfo",
							getIntent().getStringExtra("LableInfo"));
					intent_num1.putExtra("Tenement",
							getIntent().getStringExtra("Tenement"));
					
					intent_num2.putExtra("Tenement", "4");
					intent_num3.putExtra("Tenement", "3");
				}
			} else {
				// No filter extras: each tab just gets its fixed Tenement code.
				intent_num1.putExtra("Tenement", "1");
				intent_num2.putExtra("Tenement", "4");
				intent_num3.putExtra("Tenement", "3");
			}
		}
		// The order of these calls fixes tab indices 0, 1 and 2, which the selection below relies
		// on.
		utabhost.addTab("0", "住宅", getResources().getDrawable(R.drawable.tabthree),
				intent_num1);
		utabhost.addTab("1", "商铺", getResources().getDrawable(R.drawable.tabthree),
				intent_num2);
		utabhost.addTab("2", "写字楼", getResources()
				.getDrawable(R.drawable.tabthree), intent_num3);
		// Example: Tenement "4" selects tab 1 (shop); when Tenement is absent the tab host keeps
		// its default tab.
		if (getIntent().getStringExtra("Tenement") != null) {
			if (getIntent().getStringExtra("Tenement").equals("4")) {
				m_TabHost = utabhost.getTabHost();
				m_TabHost.setCurrentTab(1);
			} else if (getIntent().getStringExtra("Tenement").equals("3")) {
				m_TabHost = utabhost.getTabHost();
				m_TabHost.setCurrentTab(2);
			} else {
				m_TabHost = utabhost.getTabHost();
				m_TabHost.setCurrentTab(0);
			}
		}
	}

	/**
	 * Calls finish() after super.onDestroy(), while the activity is already being torn down.
	 */
	public void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	/**
	 * Also finds the title view, which nothing in this class changes afterwards.
	 */
	private void init() {
		line = (LinearLayout) findViewById(R.id.sell_imag);
		image = (ImageView) findViewById(R.id.sell_image2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		tx_title = (TextView) findViewById(R.id.sel_title);
		utabhost = (Utanjost1) findViewById(R.id.roon_Utan);
		utabhost.setTabActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Either header control closes the screen without a result.
		if (v == line) {
			finish();
		} else if (v == image) {
			finish();
		}
	}
}
