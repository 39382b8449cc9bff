/*
 * Shows the floor-plan pictures in a grid. It takes the full picture list from the intent and
 * keeps only the items with PicType "1". It stores that filtered list in the application, then
 * opens the viewer at the tapped picture, passing the filtered list, the full list and the project
 * id.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：户型图
 */
public class photo_1 extends Activity {
   
	private List<photoItem> list;
	private GridView line;
	private Wapplication application;
	List<GetProjectPictures> list2_1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list2;
	ImageView_ListVAdapter imageAdp;
	String ProjectID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_1);
	  
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// GridView from the photo_1 layout. photo_2, photo_3 and photo_4 inflate the same layout.
		line = (GridView)findViewById(R.id.photo_line);
		list = new ArrayList<photoItem>();
		
		if (getIntent().getStringExtra("ProjectID") != null) {
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		
		// initView runs only when a list arrived. Otherwise the grid stays empty and has no click
		// handler.
		if (getIntent().getSerializableExtra("list") != null) {
			list2 = (List<GetProjectPictures>) getIntent().getSerializableExtra("list");
			initView();
		}
	}

	//初始化列表
	private void initView() {
		
		// Each copy holds only PicTypeName and Original_path. Example: PicTypes "1", "2", "1"
		// produce two entries.
		for(int i = 0 ; i < list2.size();i++){
			if(list2.get(i).getPicType().equals("1")){
				GetProjectPictures GetPictures = new GetProjectPictures();
				GetPictures.setPicTypeName(list2.get(i).getPicTypeName());
				GetPictures.setOriginal_path(list2.get(i).getOriginal_path());
				list2_1.add(GetPictures);
			}	
		}
		// This replaces whatever list was stored under this setter, for example the fuller copies
		// stored by photo.
		application.setPjP_list1(list2_1);
		// imageAdp is null on the first call, so the adapter and click handler are set up once. A
		// later call only refreshes the data.
		if(imageAdp == null){
			imageAdp = new ImageView_ListVAdapter(photo_1.this, list2_1);
			line.setAdapter(imageAdp);
			line.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(photo_1.this,activity05_house_02.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("list", (Serializable)list2_1);
					intent.putExtra("list2", (Serializable)list2);
					intent.putExtra("ProjectID", ProjectID);
					// The grid is built from list2_1, so position is the index into list2_1. It is
					// sent as a String under "index".
					intent.putExtra("index", String.valueOf(position));
					startActivity(intent);
				}
			});
		}else{
			imageAdp.onDateChange(list2_1);
		}
	}
	
}
