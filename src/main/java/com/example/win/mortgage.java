/*
 * Inflates the mortgage layout, looks up a LinearLayout container and four TextViews, creates an
 * empty list of mortgage_Item, and calls initView. initView has an empty body, so the screen shows
 * the layout as inflated.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.view.mortgage_Item;

import java.util.ArrayList;
import java.util.List;

public class mortgage extends Activity {
	private TextView tx;
	private LinearLayout line;
	private TextView tx2;
	private TextView tx3;
	private TextView tx4;
	private mortgage_Item morItem;
	private List<mortgage_Item> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortgage);
		line=(LinearLayout)findViewById(R.id.mor_line);
		tx=(TextView)findViewById(R.id.m_tx);
		tx2=(TextView)findViewById(R.id.m_tx2);
		tx3=(TextView)findViewById(R.id.m_tx3);
		tx4=(TextView)findViewById(R.id.m_tx4);
		
		// The list starts empty; no code here adds mortgage_Item entries or attaches them to line.
		list=new ArrayList<mortgage_Item>();
		
		initView();
	}
	private void initView()
	{
		
		
	}

}
