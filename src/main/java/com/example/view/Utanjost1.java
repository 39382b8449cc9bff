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

public class Utanjost1 extends LinearLayout {

	private TabHost tabHost;
	private TabActivity activity;
	private View linearLayout;
	/**
	 * Only this XML constructor exists, and the tab layout is attached later in onFinishInflate.
	 */
	public Utanjost1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate로 레이아웃을 만들고 그 안의 탭호스트를 찾는다. addView는 onFinishInflate에서 한다.
		linearLayout = View.inflate(context, R.layout.utabhost, null);
		tabHost = (TabHost) linearLayout.findViewById(android.R.id.tabhost);
	}

	@Override
	protected void onFinishInflate() {
		// 만들어 둔 레이아웃을 이 레이아웃에 붙인다.
		this.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	}

	/**
	 * Must be called before addTab, which dereferences the activity. Returns this for chaining.
	 */
	public Utanjost1 setTabActivity(TabActivity tabActivity) {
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
		// The spec comes from the activity's tab host but is added to the host found in utabhost.
		TabSpec spec = activity.getTabHost().newTabSpec(tag);

		// indicator 레이아웃은 TextView 하나로 되어 있다.
		TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.indicator, null);
		// The spec holds this same TextView, so changes made after setIndicator still appear.
		spec.setIndicator(textView);
		textView.setText(indicatorText);

		textView.setGravity(Gravity.CENTER);
		
		// 왼쪽, 오른쪽, 아래는 null로 두고 위쪽 드로어블로 이미지를 세팅한다.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, indicatorImage, null, null);
		textView.setBackgroundResource(R.drawable.tabthree);
		spec.setContent(intent);
		tabHost.addTab(spec);

		return ;

	}
}
