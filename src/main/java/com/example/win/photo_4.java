/*
 * Shows the traffic pictures in a grid. It keeps only the items with PicType "7" from the list in
 * the intent. Unlike the other picture tabs, a tap passes no lists and no project id, only "num"
 * "4" and the tapped position as "index4".
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.adapter.ImageView_ListVAdapter;
import com.example.entity.GetProjectPictures;
import com.example.utils.Wapplication;
import com.example.view.photoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：交通图
 */

public class photo_4 extends Activity {

	private List<photoItem> list;
	private GridView line;
	private photoItem phItem;
	
	private Wapplication application;
	List<GetProjectPictures> list2_1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list2;
	ImageView_ListVAdapter imageAdp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_1);
	  
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		line = (GridView)findViewById(R.id.photo_line);
		list = new ArrayList<photoItem>();
		
		
		// ProjectID is not read here. Without a "list" extra, initView is skipped and the grid
		// stays empty.
		if (getIntent().getSerializableExtra("list") != null) {
			list2 = (List<GetProjectPictures>) getIntent().getSerializableExtra("list");
			initView();
		}
	}

	//初始化列表
	private void initView() {
		
		// Each copy keeps only PicTypeName and Original_path. Example: PicTypes "7", "1", "7" give
		// list2_1 two entries.
		for(int i = 0 ; i < list2.size();i++){
			if(list2.get(i).getPicType().equals("7")){
				GetProjectPictures GetPictures = new GetProjectPictures();
				GetPictures.setPicTypeName(list2.get(i).getPicTypeName());
				GetPictures.setOriginal_path(list2.get(i).getOriginal_path());
				list2_1.add(GetPictures);
			}
		}
		// The adapter is built once. Later calls refresh it through onDateChange.
		if(imageAdp == null){
			imageAdp = new ImageView_ListVAdapter(photo_4.this, list2_1);
			line.setAdapter(imageAdp);
			line.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(photo_4.this,activity05_house_02.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The intent carries "num" "4" and the index only. Whatever
					// activity05_house_02 needs beyond that has to come from somewhere other than
					// this intent.
					intent.putExtra("num", "4");
					// position indexes list2_1 and is sent as a String.
					intent.putExtra("index4", String.valueOf(position));
					startActivity(intent);
				}
				
			});
		}else{
			imageAdp.onDateChange(list2_1);
		}
		
	}
	
}
