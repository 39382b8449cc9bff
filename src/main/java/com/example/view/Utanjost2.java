/*
 * A tab bar view that inflates the photo4_2 layout in its constructor, keeps that layout's
 * TabHost, and attaches the layout once XML inflation finishes. setTabActivity must be called
 * before addTab, which builds each tab's text-and-icon indicator through that activity.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.example.win.R;

public class Utanjost2 extends LinearLayout {

	private TabHost tabHost;
	private TabActivity activity;
	private View linearLayout;

	/**
	 * Used by XML inflation; the inner layout is inflated with a null root, so it stays detached
	 * until onFinishInflate.
	 */
	public Utanjost2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate로 레이아웃을 만들고 그 안의 탭호스트를 찾는다. addView는 onFinishInflate에서 한다.
		linearLayout = View.inflate(context, R.layout.photo4_2, null);
		tabHost = (TabHost) linearLayout.findViewById(android.R.id.tabhost);
	}

	@Override
	protected void onFinishInflate() {
		// 만들어 둔 레이아웃을 이 레이아웃에 붙인다.
		this.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	}

	/**
	 * Returns this so the call can be chained.
	 */
	public Utanjost2 setTabActivity(TabActivity tabActivity) {
		this.activity = tabActivity;
		// 탭을 만들 때 쓸 TabActivity를 넣는다.
		return this;
	}

	public TabHost getTabHost() {
		// 현재 tabhost를 리턴한다.
		return tabHost;
	}
	

	
	
	@SuppressLint("ResourceAsColor")
	public void addTab(String tag, String indicatorText, Drawable indicatorImage, Intent intent) {
		// activity stays null until setTabActivity is called, so calling addTab first throws a
		// NullPointerException.
		TabSpec spec = activity.getTabHost().newTabSpec(tag);
		// indicator 레이아웃은 TextView 하나로 되어 있다.
		TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.indicator, null);
		spec.setIndicator(textView);
		textView.setText(indicatorText);
		
		// Only the top slot gets a drawable, so the image sits above the text at its intrinsic
		// size.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, indicatorImage, null, null);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.tabthree);
		
		spec.setContent(intent);
		
		// The spec goes into the TabHost found in the inflated layout.
		tabHost.addTab(spec);



		return ;

	}
}
