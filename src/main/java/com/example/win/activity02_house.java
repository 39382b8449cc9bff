/*
 * Switches between two panels in the house_information2 layout. The line1 and line2 views act as
 * tabs: each shows one of the line3/line4 panels, hides the other and swaps the two tab
 * backgrounds. The text and text2 views switch the same two panels, but they recolor the panels
 * themselves instead of the tabs.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 这是房源信息2的gif。
 */
public class activity02_house extends Activity implements View.OnClickListener{
	
	private LinearLayout line1;
	private LinearLayout line2;
	private LinearLayout line3;
	private LinearLayout line4;
	private TextView text;
	private TextView text2;
	
	/**
	 * Only line1, line2, text and text2 get this listener; line3 and line4 are just shown, hidden
	 * or recolored.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information2);
		
		line1=(LinearLayout)findViewById(R.id.infor_line1);
		line2=(LinearLayout)findViewById(R.id.infor_line2);
		line3=(LinearLayout)findViewById(R.id.infor_line3);
		line4=(LinearLayout)findViewById(R.id.infor_line4);
		text=(TextView)findViewById(R.id.infor_text1);
		text2=(TextView)findViewById(R.id.infor_text2);
		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		text.setOnClickListener(this);
		text2.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v==line1){
			// The first tab shows line3, hides line4 and takes the tab_text color, while the
			// second tab falls back to tab_backround.
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.GONE);
			line1.setBackgroundResource(R.color.tab_text);
			line2.setBackgroundResource(R.color.tab_backround);
		}else if(v==line2){
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.VISIBLE);
			line1.setBackgroundResource(R.color.tab_backround);
			line2.setBackgroundResource(R.color.tab_text);
		}else if(v==text){
			// The text views set the same visibility as the tabs but recolor line3 and line4,
			// leaving the tab backgrounds untouched.
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.GONE);
			line3.setBackgroundResource(R.color.tab_text);
			line4.setBackgroundResource(R.color.tab_backround);
		}else if(v==text2){
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.VISIBLE);
			line3.setBackgroundResource(R.color.tab_backround);
			line4.setBackgroundResource(R.color.tab_text);
		}
		
	}
}
