/*
 * Shows the sample pictures in a grid. It keeps only the items with PicType "2" from the list in
 * the intent. A tap opens activity05_house_02 with "num" "1", the filtered list, the full list,
 * the project id and the tapped position.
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
 * 描述：样板图
 */
public class photo_2 extends Activity {
    
	private List<photoItem> list;
	private GridView line;
	private photoItem phItem;
	
	private Wapplication application;
	List<GetProjectPictures> list2_1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list2_2 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list2_3 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list2;
	ImageView_ListVAdapter imageAdp;
	String ProjectID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_1);
	  
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// The same GridView and layout as photo_1.
		line = (GridView)findViewById(R.id.photo_line);
		list = new ArrayList<photoItem>();
		
		if (getIntent().getStringExtra("ProjectID") != null) {
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		
		// Without a "list" extra, initView is skipped and the grid stays empty.
		if (getIntent().getSerializableExtra("list") != null) {
			list2 = (List<GetProjectPictures>) getIntent().getSerializableExtra("list");
			initView();
		}
	}

	//初始化列表
	private void initView() {
		
		// Unlike photo_1, the copies keep TypeID, TypeName, both paths and Rem. They drop PicType
		// and PicTypeName. Example: PicTypes "2", "7", "2" give list2_1 two entries.
		for(int i = 0 ; i < list2.size();i++){
			if(list2.get(i).getPicType().equals("2")){
				GetProjectPictures GetPictures = new GetProjectPictures();
				GetPictures.setTypeID(list2.get(i).getTypeID());
				GetPictures.setTypeName(list2.get(i).getTypeName());
				GetPictures.setOriginal_path(list2.get(i).getOriginal_path());
				GetPictures.setThumb_path(list2.get(i).getThumb_path());
				GetPictures.setRem(list2.get(i).getRem());
				list2_1.add(GetPictures);
			}
		}
		// The adapter and click handler are created only on the first call. A later call passes
		// the new list to onDateChange.
		if(imageAdp == null){
			imageAdp = new ImageView_ListVAdapter(photo_2.this, list2_1);
			line.setAdapter(imageAdp);
			line.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent intent = new Intent(photo_2.this,activity05_house_02.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// "num" "1" together with the "index2" key distinguishes a sample-picture tap
					// from photo_1's "index", which has no "num" extra.
					intent.putExtra("num", "1");
					intent.putExtra("list", (Serializable)list2_1);
					intent.putExtra("list2", (Serializable)list2);
					intent.putExtra("ProjectID", ProjectID);
					// position indexes list2_1, the list the adapter shows, and is sent as a
					// String.
					intent.putExtra("index2", String.valueOf(position));
					startActivity(intent);
				}
			});
		}else{
			
			imageAdp.onDateChange(list2_1);
		}
	}
	
}
