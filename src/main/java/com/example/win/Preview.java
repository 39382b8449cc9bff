/*
 * Fills a list with ten sample entries built locally and shows them through Entrust_ListVAdapter,
 * with no network request. The "num" extra, which defaults to "0", is read in onCreate and used
 * only when leaving the screen. Both pull-to-refresh and load-more are turned off, so the list
 * stays as built. Either back control opens the previous screen chosen by num and then finishes.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.adapter.Entrust_ListVAdapter;
import com.example.entity.GetSecHouse;
import com.example.utils.Wapplication;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *	预览
 * @className: Preview
 */
public class Preview  extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	private LinearLayout line;
	private ImageView image;
	private XListView listview;
	private Wapplication application;
	Entrust_ListVAdapter entr_adp;
	
	List<GetSecHouse> list = new ArrayList<GetSecHouse>();
	/**
	 * This decides where the back controls lead: "0" goes to Resold and any other value to
	 * Res_Renting.
	 */
	String num="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		
		application = (Wapplication) getApplicationContext();
    	application.addActivity(this);
		init();
		
		// A missing extra falls back to "0", so a caller that sends no num returns to Resold.
		if (getIntent().getStringExtra("num")!=null) {
			num = getIntent().getStringExtra("num");
		} else {
			num = "0";
		}
		
		// Each loop pass builds a new GetSecHouse with the same fixed values, giving ten identical
		// rows.
		for (int i = 0; i < 10; i++) {
			GetSecHouse house = new GetSecHouse();
			house.setTitle("中星海上＃庭：小区中心位置,两房朝南全明户型，置换诚售！");
			house.setProjectName("中星海上景庭");
			house.setRooms("2");
			house.setHall("2");
			house.setGuard("1");
			house.setTotalMoney("500万");
			house.setFirstPic("");
			house.setLableName("真房源,产证满5年,南北通透");
			house.setDistance("1000Km");
			house.setUserArea("200平米");
			house.setTaxType("0");
			list.add(house);
		}
		
		if (entr_adp==null) {
			entr_adp = new Entrust_ListVAdapter(Preview.this, list, "0",null);
			listview.setAdapter(entr_adp);
		} else {
			entr_adp.onDateChange(list, "0");
		}
		
		
	}

	/**
	 * This must follow setContentView so the lookups find the preview layout's views. Pull
	 * gestures are disabled because the list is static.
	 */
	private void init(){
		line = (LinearLayout) findViewById(R.id.perview_imag);
		image = (ImageView) findViewById(R.id.perview_image2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		listview = (XListView) findViewById(R.id.perview_listview);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
	}
	/**
	 * The two controls behave the same. For example, num "1" opens Res_Renting and closes this
	 * screen, while "0" opens Resold.
	 */
	@Override
	public void onClick(View v) {
		if (v==line) {
			if (num.equals("0")) {
				Intent intent = new Intent(this,Resold.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this,Res_Renting.class);
				startActivity(intent);
				finish();
			}
			
		} else if (v==image) {
			if (num.equals("0")) {
				Intent intent = new Intent(this,Resold.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this,Res_Renting.class);
				startActivity(intent);
				finish();
			}
		}
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}

	
	
	

}
