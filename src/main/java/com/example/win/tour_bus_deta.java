/*
 * Shows the tour bus schedule detail passed in by the starting intent under "list", filling eight
 * text views, and offers a control that returns to ZhuActivity.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.entity.GetHCScheduleList;

import java.util.ArrayList;
import java.util.List;

public class tour_bus_deta extends Activity implements View.OnClickListener {
	private ImageView view;
	private TextView tx,tx2,tx3,tx4,tx5,tx6,tx7,tx8;
	private List<GetHCScheduleList> list=new ArrayList<GetHCScheduleList>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tour_bus_deta);
		view=(ImageView) findViewById(R.id.tour_out);
		view.setOnClickListener(this);
		tx=(TextView) findViewById(R.id.tour_tx);
		tx2=(TextView) findViewById(R.id.tour_tx2);
		tx3=(TextView) findViewById(R.id.tour_tx3);
		tx4=(TextView) findViewById(R.id.tour_tx4);
		tx5=(TextView) findViewById(R.id.tour_tx5);
		tx6=(TextView) findViewById(R.id.tour_tx6);
		tx7=(TextView) findViewById(R.id.tour_tx7);
		tx8=(TextView) findViewById(R.id.tour_tx8);
		// Without the extra, the views keep their layout text and list stays empty.
		if(getIntent().getSerializableExtra("list")!=null){
			list=(List<GetHCScheduleList>) getIntent().getSerializableExtra("list");
			init();
			
		}
		
		
	}

	private void init() {
		// Each entry overwrites the same eight views, so only the last one stays visible: with two
		// entries the second's values are shown, and an empty list changes nothing.
		for(int i=0;i<list.size();i++){
		
		tx.setText(list.get(i).getProjectName());
		tx2.setText(list.get(i).getBusinessDate());
		tx3.setText(list.get(i).getLdName());
		tx4.setText(list.get(i).getLdTel());
		tx5.setText(list.get(i).getAsseTime());
		tx6.setText(list.get(i).getAssePlace());
		tx7.setText(list.get(i).getBusNum());
		tx8.setText(list.get(i).getHasLunch());
		}
		
	}

	@Override
	public void onClick(View v) {
		if(v==view){
			try{
			Intent intent=new Intent(this,ZhuActivity.class);
			// With CLEAR_TOP, an existing ZhuActivity in the task has the activities above it,
			// this one included, removed; this screen never calls finish itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
