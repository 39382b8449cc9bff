/*
 * Shows a project's pictures as five category tabs on a custom tab host, and each tab hosts its
 * own image pager activity. The picture lists come from the shared Wapplication object. The index
 * to index5 extras choose the starting image in each gallery. Tabs are added only when
 * getPjP_list1 has items, and the num extra then decides which tab opens. The image and the layout
 * both lead back to photo with the ProjectID.
 */
package com.example.win;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.entity.GetProjectPictures;
import com.example.utils.Wapplication;
import com.example.view.Utanjost2;

import java.util.ArrayList;
import java.util.List;

public class activity05_house_02 extends TabActivity implements View.OnClickListener{
	/**
	 * Names for the image URL list and start index extras; the intents below pass the same keys as
	 * literals.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	TabHost m_TabHost;
	private Utanjost2 utan; 
	private ImageView image;
	private LinearLayout line;
	private Wapplication appliction;
	List<GetProjectPictures> list2 ; 
	String ProjectID;
	int m,index;
	/**
	 * Starting image index for each gallery; each stays 0 unless its extra is given.
	 */
	int ind = 0,ind2=0,ind3 = 0,ind4 = 0,ind5 = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information5_2);
		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		line = (LinearLayout) findViewById(R.id.hoe_btn); 
		line.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.hinf_image); 
    	image.setOnClickListener(this);
		utan = (Utanjost2) findViewById(R.id.utan);
		utan.setTabActivity(this); 
		
		if (getIntent().getStringExtra("ProjectID")!= null) {
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		// Each index extra that is present must parse as an integer.
		if (getIntent().getStringExtra("index")!= null) {
			ind = Integer.parseInt(getIntent().getStringExtra("index"));
		}
		if (getIntent().getStringExtra("index2")!= null) {
			ind2 = Integer.parseInt(getIntent().getStringExtra("index2"));
		}
		if (getIntent().getStringExtra("index3")!= null) {
			ind3 = Integer.parseInt(getIntent().getStringExtra("index3"));
		}
		if (getIntent().getStringExtra("index4")!= null) {
			ind4 = Integer.parseInt(getIntent().getStringExtra("index4"));
		}
		if (getIntent().getStringExtra("index5")!= null) {
			ind5 = Integer.parseInt(getIntent().getStringExtra("index5"));
		}
		
		// When getPjP_list1 is empty no tab is added, although a current tab is still set below.
		if (appliction.getPjP_list1().size()>0) {
			String imguri = null;
			ArrayList<String> imageUrls =null;
			imageUrls = new ArrayList<String>();
			// Each gallery intent gets the Original_path of every picture in its list, in list
			// order, plus its starting index.
			for (int i = 0; i <appliction.getPjP_list1().size(); i++) {
				imguri = appliction.getPjP_list1().get(i).getOriginal_path();
				imageUrls.add(imguri); 
			}
			Intent inten = new Intent(this, ImagePagerActivity.class);//显示第几个
    		inten.putExtra("image_urls", imageUrls);
    		inten.putExtra("image_index", ind);
    		
    		ArrayList<String> imageUrls2 =null;
			imageUrls2 = new ArrayList<String>();
			for (int i = 0; i <appliction.getPjP2_list1().size(); i++) {
				imguri = appliction.getPjP2_list1().get(i).getOriginal_path();
				imageUrls2.add(imguri); 
			}
			Log.e("imageUrls2", "==="+imageUrls2.size());
			Intent intent2 = new Intent(this, ImagePagerActivity_two.class);//显示第几个
    		intent2.putExtra("image_urls", imageUrls2);
    		intent2.putExtra("image_index", ind2); 
    		
    		ArrayList<String> imageUrls3 =null;
			imageUrls3 = new ArrayList<String>();
			for (int i = 0; i <appliction.getPjP3_list().size(); i++) {
				imguri = appliction.getPjP3_list().get(i).getOriginal_path();
				imageUrls3.add(imguri); 
			}
			Intent intent3 = new Intent(this, ImagePagerActivity_three.class);//显示第几个
    		intent3.putExtra("image_urls", imageUrls3);
    		intent3.putExtra("image_index", ind3);
    		
    		ArrayList<String> imageUrls4 =null;
			imageUrls4 = new ArrayList<String>();
			for (int i = 0; i <appliction.getPjP_list4().size(); i++) {
				imguri = appliction.getPjP_list4().get(i).getOriginal_path();
				imageUrls4.add(imguri); 
			}
			Intent intent4 = new Intent(this, ImagePagerActivity_four.class);//显示第几个
    		intent4.putExtra("image_urls", imageUrls4);
    		intent4.putExtra("image_index", ind4); 
   
    		ArrayList<String> imageUrls5 =null;
			imageUrls5 = new ArrayList<String>();
			for (int i = 0; i <appliction.getPjP3_list1().size(); i++) {
				imguri = appliction.getPjP3_list1().get(i).getOriginal_path();
				imageUrls5.add(imguri); 
			}
			Intent intent5 = new Intent(this, ImagePagerActivity_five.class);//显示第几个
    		intent5.putExtra("image_urls", imageUrls5);
    		intent5.putExtra("image_index", ind5); 
			// Tab order fixes the indices used with setCurrentTab below: 0 户型图 (getPjP_list1), 1
			// 样板图 (getPjP2_list1), 2 效果图 (getPjP3_list), 3 实景图 (getPjP3_list1 with intent5), 4 交通图
			// (getPjP_list4 with intent4). Tags are m as a string, and labels show each list's
			// size, e.g. "户型图(3)" for three pictures.
			utan.addTab(m+"", "户型图("+appliction.getPjP_list1().size()+")", null, inten);
			
			utan.addTab(m+"", "样板图("+appliction.getPjP2_list1().size()+")", null, intent2);	
			
			utan.addTab(m+"", "效果图("+appliction.getPjP3_list().size()+")", null, intent3);	
		
			utan.addTab(m+"", "实景图("+appliction.getPjP3_list1().size()+")", null, intent5);	
			
			utan.addTab(m+"", "交通图("+appliction.getPjP_list4().size()+")", null, intent4);
		}
		// num "1" checks the lists in tab order and opens the tab after the first non-empty one,
		// or tab 0 if none has items. "2" opens the first non-empty of tabs 2 and 3, else tab 4.
		// "3" tries tab 3, then tab 2, else tab 4. "4" opens tab 4. Without num, tab 0 opens; any
		// other value sets no tab here.
		if (getIntent().getStringExtra("num")!= null) {
			if (getIntent().getStringExtra("num").equals("1")) {
				if (appliction.getPjP_list1().size()>0) { 
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(1);
				}else if (appliction.getPjP2_list1().size()>0) { 
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(2);
				}else if (appliction.getPjP3_list().size()>0) {
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(3);
				}else if (appliction.getPjP3_list1().size()>0) {
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(4);
				}else{
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(0);
				}
			}else if (getIntent().getStringExtra("num").equals("2")) {
				if (appliction.getPjP3_list().size()>0) { 
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(2);
				}else if (appliction.getPjP3_list1().size()>0) {
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(3);
				}else{
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(4);
				}
			}else if (getIntent().getStringExtra("num").equals("3")) {
				if (appliction.getPjP3_list1().size()>0) { 
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(3);
				}else if (appliction.getPjP3_list().size()>0) {
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(2);
				}else{
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(4);
				}
			}else if (getIntent().getStringExtra("num").equals("4")) {
					m_TabHost = utan.getTabHost();
					m_TabHost.setCurrentTab(4);
			}
		}else {
			m_TabHost = utan.getTabHost();
			m_TabHost.setCurrentTab(0);
		}
	}
	@Override
	public void onClick(View v) {
		// Both controls do the same thing: reopen photo with CLEAR_TOP and the ProjectID, then
		// finish this activity.
		if (v == image) { 
			Intent intent = new Intent(this, photo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ProjectID", ProjectID);
			startActivity(intent);
			
			finish();
		}else if (v == line) {
			Intent intent = new Intent(this, photo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ProjectID", ProjectID);
			startActivity(intent);
	
			finish();
		}
	}
}
