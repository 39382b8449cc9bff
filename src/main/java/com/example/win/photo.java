/*
 * Shows a project's pictures as four tabs. onCreate reads the project id from the intent and takes
 * the picture list from the application store, where getPictures_list wins over getPictures_list3.
 * When getPictures_list has items, onCreate also copies them into groups by PicType and stores
 * those groups back in the application. Each tab starts a child activity with the same full list
 * and the project id, and the child does its own filtering by PicType. onClick handles the back
 * control, which picks its target from the "ph" extra, and the phone row, which asks before
 * opening the dialer.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPictures;
import com.example.utils.Wapplication;
import com.example.view.Utanjost1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class photo extends TabActivity implements View.OnClickListener {
    private Utanjost1 utabhost;
	List<GetProjectDetailInfo> list22;
	/**
	 * Full picture list passed unchanged to every tab as the "list" extra. It stays null when both
	 * application stores are empty, and the tab activities then show an empty grid.
	 */
	List<GetProjectPictures> list;
	List<GetProjectPictures> Pictures_list;
	private LinearLayout image;		// 返回
	private RelativeLayout relat;
	String key = com.example.utils.VemsHttpClient.key;
	Intent intent1,intent2,intent3,intent4;
	private TextView text;
	String ProjectID;
	private Wapplication application;
	//列表数据
	List<GetProjectPictures> list1 = new ArrayList<GetProjectPictures>();
	/**
	 * list1 to list4 receive copies of the pictures whose PicType is "1", "2", "3" and "7".
	 */
	List<GetProjectPictures> list2 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list3 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list4 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list1_1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list1_2 = new ArrayList<GetProjectPictures>();
	
	List<GetProjectPictures> list2_1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list2_2 = new ArrayList<GetProjectPictures>();
	
	/**
	 * list3_0 takes the PicType "3" copies whose TypeID is "0", and list3_1 takes every other
	 * PicType "3" copy.
	 */
	List<GetProjectPictures> list3_0 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> list3_1 = new ArrayList<GetProjectPictures>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		
		// If the extra is absent, ProjectID stays null and is passed to each tab as null.
		if(getIntent().getStringExtra("ProjectID") != null){
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		
		if(getIntent().getSerializableExtra("list2") != null ){
			list22 = (List<GetProjectDetailInfo>) getIntent().getSerializableExtra("list2");
		}
		
		// The order matters. getPictures_list3 is used only when getPictures_list is empty,
		// because the next block overwrites list whenever getPictures_list has items.
		if( application.getPictures_list3().size() > 0 ){
			list = application.getPictures_list3();
		}
		
		if( application.getPictures_list().size() > 0 ){
			list = application.getPictures_list();
			// Each item must have a non-null PicType, because equals is called on it. The four
			// codes are distinct, so an item lands in at most one group, and items with any other
			// PicType are left out of every group.
			for(int i = 0 ; i < list.size() ; i++){
				if(list.get(i).getPicType().equals("1")){
					// A copy carries TypeID, TypeName, both paths and Rem, but not PicType or
					// PicTypeName.
					GetProjectPictures prpic = new GetProjectPictures();
					prpic.setTypeID(list.get(i).getTypeID());
					prpic.setTypeName(list.get(i).getTypeName());
					prpic.setOriginal_path(list.get(i).getOriginal_path());
					prpic.setThumb_path(list.get(i).getThumb_path());
					prpic.setRem(list.get(i).getRem());
					list1.add(prpic);
				}
				if(list.get(i).getPicType().equals("2")){
					GetProjectPictures prpic = new GetProjectPictures();
					prpic.setTypeID(list.get(i).getTypeID());
					prpic.setTypeName(list.get(i).getTypeName());
					prpic.setOriginal_path(list.get(i).getOriginal_path());
					prpic.setThumb_path(list.get(i).getThumb_path());
					prpic.setRem(list.get(i).getRem());
					list2.add(prpic);
				}
				if(list.get(i).getPicType().equals("3")){
					GetProjectPictures prpic = new GetProjectPictures();
					prpic.setTypeID(list.get(i).getTypeID());
					prpic.setTypeName(list.get(i).getTypeName());
					prpic.setOriginal_path(list.get(i).getOriginal_path());
					prpic.setThumb_path(list.get(i).getThumb_path());
					prpic.setRem(list.get(i).getRem());
					list3.add(prpic);
				}
				if(list.get(i).getPicType().equals("7")){
					GetProjectPictures prpic = new GetProjectPictures();
					prpic.setTypeID(list.get(i).getTypeID());
					prpic.setTypeName(list.get(i).getTypeName());
					prpic.setOriginal_path(list.get(i).getOriginal_path());
					prpic.setThumb_path(list.get(i).getThumb_path());
					prpic.setRem(list.get(i).getRem());
					list4.add(prpic);
				}
			}
			// Example: PicTypes "1", "3", "3", "7", where the two "3" items have TypeIDs "0" and
			// "5". This gives list1 one item, list2 none, list3 two items, and list3_0, list3_1
			// and list4 one item each.
			for(int n = 0 ; n < list3.size() ; n++){
				if(list3.get(n).getTypeID().equals("0")){
					GetProjectPictures prpic = new GetProjectPictures();
					prpic.setTypeID(list3.get(n).getTypeID());
					prpic.setTypeName(list3.get(n).getTypeName());
					prpic.setOriginal_path(list3.get(n).getOriginal_path());
					prpic.setThumb_path(list3.get(n).getThumb_path());
					prpic.setRem(list3.get(n).getRem());
					list3_0.add(prpic);
				}else{
					GetProjectPictures prpic = new GetProjectPictures();
					prpic.setTypeID(list3.get(n).getTypeID());
					prpic.setTypeName(list3.get(n).getTypeName());
					prpic.setOriginal_path(list3.get(n).getOriginal_path());
					prpic.setThumb_path(list3.get(n).getThumb_path());
					prpic.setRem(list3.get(n).getRem());
					list3_1.add(prpic);
				}
			}
			
			// These stores are written only on the getPictures_list path. When only
			// getPictures_list3 has data, the groups already in the application stay as they were.
			application.setPjP_list1(list1);
			application.setPjP2_list1(list2);
			application.setPjP_list4(list4);
			application.setPjP3_list(list3_0);
			application.setPjP3_list1(list3_1);
		}
		
		
		// setTabActivity is called before any addTab, so the host is tied to this activity before
		// tabs are added.
		utabhost = (Utanjost1)findViewById(R.id.photo_Utan);
		utabhost.setTabActivity(this);
		
		
		// All four intents carry the same unfiltered list. photo_1 keeps PicType "1", photo_2
		// keeps "2", and photo_4 keeps "7".
		intent1 = new Intent(photo.this, photo_1.class).putExtra("list", (Serializable)list);
		intent1.putExtra("ProjectID", ProjectID);
		
		intent2 = new Intent(photo.this, photo_2.class).putExtra("list", (Serializable)list);
		intent2.putExtra("ProjectID", ProjectID);
		
		intent3 = new Intent(photo.this, photo_3.class).putExtra("list", (Serializable)list);
		intent3.putExtra("ProjectID", ProjectID);
		
		intent4 = new Intent(photo.this, photo_4.class).putExtra("list", (Serializable)list);
		intent4.putExtra("ProjectID", ProjectID);
		
		
		// Tab ids "0" to "3" follow the order floor plan, sample, project, traffic.
		utabhost.addTab("0", "户型图", getResources().getDrawable(
				R.drawable.tabthree), intent1);
		utabhost.addTab("1", "样板图", getResources().getDrawable(
				R.drawable.tabthree), intent2);
		utabhost.addTab("2", "项目图", getResources().getDrawable(
				R.drawable.tabthree), intent3);
		utabhost.addTab("3", "交通图", getResources().getDrawable(
				R.drawable.tabthree), intent4);
		
		image = (LinearLayout)findViewById(R.id.photo_image);
		image.setOnClickListener(this);
		
		relat = (RelativeLayout)findViewById(R.id.p_rel);
		// The number dialled is whatever this view shows when the user confirms. It is read at
		// that moment, not here.
		text = (TextView)findViewById(R.id.ph_tx);//电话
		relat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		
		if ( v == this.image) {
			String num;
			// A missing "ph" extra counts as "0", so every value except "1" leads to new_house2_2.
			if(getIntent().getStringExtra("ph") == null ){
				num = "0";
			}else{
				num = getIntent().getStringExtra("ph");
			}
			if(num.equals("1")){
				Intent intent = new Intent(photo.this,purchase_preferential2_2.class);
				intent.putExtra("list",(Serializable)list2);
				// CLEAR_TOP together with finish() removes this screen, so the user does not come
				// back to it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(photo.this,new_house2_2.class);
				intent.putExtra("ID", ProjectID);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		else if(v == relat){
			// Nothing is dialled until the user confirms in this dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(photo.this)
            .setTitle("拨打电话")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				// The cancel button only closes the dialog.
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent = new Intent();
					// ACTION_DIAL opens the dialer with the number filled in. It does not place
					// the call.
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:" + text.getText().toString()));
					startActivity(intent);
				}
			})
            .create();
			alertDialog.show();
 		}

	}
	
}
