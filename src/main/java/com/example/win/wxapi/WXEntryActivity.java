package com.example.win.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat's entry screen, which the share listeners open when WeChat is chosen. Their Intent carries
 * nothing, so there is nothing to show: it closes at once.
 */
public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
