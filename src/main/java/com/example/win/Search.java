/*
 * Shows one category of filter options and records the tapped choice in the shared Wapplication
 * object. The option list and the screen title arrive as the intent extras "list" and "Name", and
 * onCreate binds the list to a select_ListVAdapter with an item listener. A tap stores the
 * option's name and code under the setter pair for its category. Both a tap and the back view then
 * start ZhuActivity with extra "stat" = "3" and finish this screen.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.select_ListVAdapter;
import com.example.entity.GetEnumInfoData;
import com.example.utils.Wapplication;

import java.util.List;

public class Search extends Activity implements View.OnClickListener{
	
	private ListView listview;
	private LinearLayout line;
	private TextView title;
	private Wapplication appliction;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.search);
			appliction = (Wapplication) getApplicationContext();
			appliction.addActivity(this);
			
			listview = (ListView) findViewById(R.id.se_list);
			line = (LinearLayout) findViewById(R.id.sear_imag2);
			line.setOnClickListener(this);
			
			title = (TextView) findViewById(R.id.se_title);
			if(getIntent().getSerializableExtra("list") != null){
				list = (List<GetEnumInfoData>) getIntent().getSerializableExtra("list");
			}
			
			if(getIntent().getStringExtra("Name") != null){
				String name = getIntent().getStringExtra("Name");
				title.setText(name);
			}
			
			if(seat_adp == null){
				seat_adp = new select_ListVAdapter(Search.this, list);
				listview.setAdapter(seat_adp);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The category comes from the first item's type name, so every entry is
						// treated as belonging to that one category. A type name matching none of
						// the five branches stores nothing but still returns to ZhuActivity.
						if(list.get(0).getTypeName().equals("所属区域")){
							appliction.setType(list.get(position).getName());
							// The name is always stored, but the option named "不限" stores an empty
							// code instead of its numeric one. For example, an area option with
							// code 12 stores area ID "12", while "不限" stores "".
							if(list.get(position).getName().equals("不限")){
								appliction.setAreaID("");
							}else{
								appliction.setAreaID(String.valueOf(list.get(position).getCode()));
							}
						}else if(list.get(0).getTypeName().equals("楼盘价格")){
							appliction.setType2(list.get(position).getName());
							if(list.get(position).getName().equals("不限")){
								appliction.setType1_2("");
							}else{
								appliction.setType1_2(String.valueOf(list.get(position).getCode()));
							}
						}else if(list.get(0).getTypeName().equals("楼盘类型")){
							appliction.setType3(list.get(position).getName());
							if(list.get(position).getName().equals("不限")){
								appliction.setType1_3("");
							}else{
								appliction.setType1_3(String.valueOf(list.get(position).getCode()));
							}
						}else if(list.get(0).getTypeName().equals("开盘日期")){
							appliction.setType4(list.get(position).getName());
							if(list.get(position).getName().equals("不限")){
								appliction.setType1_4("");
							}else{
								appliction.setType1_4(String.valueOf(list.get(position).getCode()));
							}
						}else if(list.get(0).getTypeName().equals("装修情况")){
							appliction.setType5(list.get(position).getName());
							if(list.get(position).getName().equals("不限")){
								appliction.setType1_5("");
							}else{
								appliction.setType1_5(String.valueOf(list.get(position).getCode()));
							}
						}
						// Navigation happens only after the selection is stored, and finish
						// removes this picker from the back stack.
						Intent intent = new Intent(Search.this, ZhuActivity.class);
						intent.putExtra("stat", "3");
						startActivity(intent);
						finish();
					}
				});
			}else {
				seat_adp.onDateChange(list);
			}
		}
		select_ListVAdapter seat_adp;
		List<GetEnumInfoData> list;
		@Override
		public void onClick(View v) {
			// Leaving through this view changes none of the stored selections.
			if(v == line){
				Intent intent = new Intent(Search.this, ZhuActivity.class);
				intent.putExtra("stat", "3");
				startActivity(intent);
				finish();
			}
		}
		
	}
