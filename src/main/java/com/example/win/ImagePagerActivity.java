package com.example.win;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.utils.VemsHttpClient;

import java.util.ArrayList;

/**
 * Full-screen picture pager: extras image_urls (the pictures' paths on the server, as the other
 * screens show them under VemsHttpClient.uri3), image_index (the one shown first) and, optionally,
 * Remark (a caption for each picture). Each page is an ImageDetailFragment_two; a tap on the
 * picture closes the viewer.
 */
public class ImagePagerActivity extends FragmentActivity {
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private ViewPager mPager;
	private TextView indicator;
	private ArrayList<String> urls, remarks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		remarks = getIntent().getStringArrayListExtra("Remark");
		indicator = (TextView) findViewById(R.id.indicator);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public Fragment getItem(int position) {
				return ImageDetailFragment_two.newInstance(VemsHttpClient.uri3 + urls.get(position));
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCaption(position);
			}
		});
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		mPager.setCurrentItem(index);
		showCaption(index);
	}

	private void showCaption(int position) {
		if (position >= urls.size()) {
			indicator.setText("暂无图片");
			return;
		}
		String text = (position + 1) + "/" + urls.size();
		if (remarks != null && position < remarks.size()) {
			text += "  " + remarks.get(position);
		}
		indicator.setText(text);
	}
}
