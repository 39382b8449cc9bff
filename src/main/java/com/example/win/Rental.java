/*
 * Hosts two tabs in a Utanjost1 tab host, and both tabs launch Entrust. The first tab passes index
 * "1" and the second also passes num "1". The second tab is selected at start when the launching
 * intent carries num. Tapping the row or the image sends 4321 and 4 to ZhuActivity.hand through
 * MessageUtil and then finishes.
 */
package com.example.win;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.utils.MessageUtil;
import com.example.utils.Wapplication;
import com.example.view.Utanjost1;

//出租
public class Rental extends TabActivity implements View.OnClickListener {
	private Utanjost1 utabhost;
	private LinearLayout line;
	private ImageView image;
	private Wapplication application;
	TabHost m_TabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rental);

		application = ((Wapplication) getApplicationContext());
		// The activity registers itself with the application object.
		application.addActivity(this);

		utabhost = (Utanjost1) this.findViewById(R.id.rental_Utan);
		utabhost.setTabActivity(this);

		line = (LinearLayout) findViewById(R.id.rental_line);
		image = (ImageView) findViewById(R.id.rental_image);
		line.setOnClickListener(this);
		image.setOnClickListener(this);

		Intent intent = new Intent(this, Entrust.class);
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the tab's activity and clears any
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index", "1");

		Intent intent21 = new Intent(this, Entrust.class);
		intent21.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent21.putExtra("num", "1");
		intent21.putExtra("index", "1");

		utabhost.addTab("1", "二手房",
				this.getResources().getDrawable(R.drawable.tabthree), intent);
		utabhost.addTab("2", "租房",
				this.getResources().getDrawable(R.drawable.tabthree), intent21);

		// Any non-null "num" selects tab 1, which is the second tab.
		if (getIntent().getStringExtra("num") != null) {
			m_TabHost = utabhost.getTabHost();
			m_TabHost.setCurrentTab(1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == line) {
			MessageUtil.SendMessage(ZhuActivity.hand, 4321, 4);
			finish();
		} else if (v == image) {
			MessageUtil.SendMessage(ZhuActivity.hand, 4321, 4);
			finish();
		}
	}
}
