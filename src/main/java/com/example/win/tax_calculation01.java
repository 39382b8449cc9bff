/*
 * Shows a fixed two-level expandable list: five group headings, each with hard-coded options,
 * served by the inner MyAdapter. Group i's children are row i of generals, so generalsTypes and
 * generals must have the same number of entries (five). Each row view is inflated from a layout,
 * and no click handling is attached.
 */
package com.example.win;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

public class tax_calculation01 extends Activity{
	private ExpandableListView expView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_calculation01);
		expView=(ExpandableListView)findViewById(R.id.tax_exp);
		// Passing null removes the default expand/collapse indicator.
		expView.setGroupIndicator(null);
		MyAdapter ad = new MyAdapter(this);
		expView.setAdapter(ad);
	}
	/**
	 * Positions index straight into the arrays, so an out-of-range position throws
	 * ArrayIndexOutOfBoundsException. Ids are the positions themselves, which matches hasStableIds
	 * returning true because the data never changes.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		Context context ;
		LayoutInflater mlayoutInflater;
		/**
		 * 可折叠列表组数据
		 * */
		private String generalsTypes[] = { 
				"行政区域", 
				"价格区间",
				"楼盘类型",
				"开盘时间",
				"装修",};

		/**
		 * 可折叠列表二维数据
		 * */
		private String[][] generals = {
				{ "香洲区", "斗门区", "金湾",},
				{ "8500~15000", "15000~20000", "20000以上",},
				{ "新房","二手房","租房",},
				{ "不限",},
				{ "不限",},
			};
		
		MyAdapter(Context context) {
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);
		}
		
		/**
		 * 设置 Groups 和 Children控件风格
		 * */
		TextView getTextView() {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 64);
			TextView textView = new TextView(tax_calculation01.this	);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.TOP);
			textView.setPadding(36, 0, 0, 0);
			textView.setTextSize(20);
			textView.setTextColor(Color.BLACK);
			return textView;
		}

		/**
		 *常量： 设置children的Value
		 * */
		public Object getChild(int groupPosition, int childPosition) {
			return generals[groupPosition][childPosition];
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		/**
		 *常量：设置二级item的总数
		 * */
		public int getChildrenCount(int groupPosition) {
			// For example, group 0 has 3 children and group 3 has 1.
			return generals[groupPosition].length;
		}

		/**
		 * 常量：设置parent的 Value
		 * */
		public Object getGroup(int groupPosition) {
			return generalsTypes[groupPosition];
		}
		/**
		 * 根据groupPosition取该组的children
		 * */
		public Object getGroup2(int groupPosition) {
			// Returns a group's whole option row; group 1 gives the three price ranges.
			return generals[groupPosition];
		}
		/**
		 *常量：设置GroupCount
		 * */
		public int getGroupCount() {
			return generalsTypes.length;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		/**
		 *设置parent样式
		 * */
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new view is inflated on each call, and convertView is not reused.
			View view = mlayoutInflater.inflate(R.layout.tax_calculation01_1,null);
			TextView parentTextView = (TextView)view.findViewById(R.id.tax_text);
			parentTextView.setText(getGroup(groupPosition).toString());
			 ImageView view1= (ImageView) view.findViewById(R.id.tax_image);
			 return view;
		}
		
		/**
		 *设置child样式
		 * */
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = mlayoutInflater.inflate(R.layout.tax_calculation01_2,null);
			
			TextView text=(TextView)view.findViewById(R.id.tax_text1);
			
			// Child text comes from getChild; for example, (1, 2) gives 20000以上.
			text.setText(getChild(groupPosition, childPosition).toString());
		
			
			return view;
		}
		
		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
