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
 * 描述：项目图
 */

public class photo_3 extends Activity {

    
	private List<photoItem> list;
	private GridView line;
	private photoItem phItem;
	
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
		line = (GridView)findViewById(R.id.photo_line);
		list = new ArrayList<photoItem>();
		
		if (getIntent().getStringExtra("ProjectID") != null) {
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		
		// Without a "list" extra the grid is never filled.
		if (getIntent().getSerializableExtra("list") != null) {
			list2 = (List<GetProjectPictures>) getIntent().getSerializableExtra("list");
			initView();
		}
	}

	//初始化列表
	private void initView() {
		
		for(int i = 0 ; i < list2.size();i++){
			// Keeps PicType "3" only, both kinds in one grid. The copies hold just TypeID (as in
			// photo, "0" 效果图, else 实景图), PicTypeName and Original_path.
			if(list2.get(i).getPicType().equals("3")){
				GetProjectPictures GetPictures = new GetProjectPictures();
				GetPictures.setTypeID(list2.get(i).getTypeID());
				GetPictures.setPicTypeName(list2.get(i).getPicTypeName());
				GetPictures.setOriginal_path(list2.get(i).getOriginal_path());
				list2_1.add(GetPictures);
			}
		}
		
		// A repeat call reaches onDateChange with list2_1 grown, since it is never cleared.
		if(imageAdp == null){
			imageAdp = new ImageView_ListVAdapter(photo_3.this, list2_1);
			line.setAdapter(imageAdp);
			line.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(photo_3.this,activity05_house_02.class);
					// "num" "2" with "index3" opens the 效果图 tab, "num" "3" with "index5" the 实景图
					// tab, at the picture's place among those of its kind. Setting CLEAR_TOP after
					// some extras changes nothing, because flags and extras are independent.
					boolean effect = list2_1.get(position).getTypeID().equals("0");
					String kind = effect ? "2" : "3";
					int index = 0;
					for (int i = 0; i < position; i++) {
						if (list2_1.get(i).getTypeID().equals("0") == effect) {
							index++;
						}
					}
					intent.putExtra("num", kind);
					intent.putExtra("list", (Serializable)list2_1);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("list2", (Serializable)list2);
					intent.putExtra("ProjectID", ProjectID);
					intent.putExtra(effect ? "index3" : "index5", String.valueOf(index));
					startActivity(intent);
				}
				
			});
		}else{
			imageAdp.onDateChange(list2_1);
		}
		
	}
	
}
