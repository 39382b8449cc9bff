/*
 * A menu screen of nine rows, each of which opens husbandry_service with its own InfoTypeID, from
 * "1" to "9". onCreate finds every row and registers the activity as its click listener. onClick
 * matches the clicked view by identity and starts the same target with a different ID.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class supp_service extends Activity implements View.OnClickListener {
    
	/**
	 * The rows relat4 to relat12 map in order to InfoTypeID "1" to "9", so the ID is the row
	 * number minus three.
	 */
	private RelativeLayout relat4;
	private RelativeLayout relat5;
	private RelativeLayout relat6;
	private RelativeLayout relat7;
	private RelativeLayout relat8;
	private RelativeLayout relat9;
	private RelativeLayout relat10;
	private RelativeLayout relat11;
    private RelativeLayout relat12;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		// The layout must contain all nine tool_relate ids; a missing one leaves its field null,
		// and setting its listener below then fails.
		setContentView(R.layout.supp_service);
		relat4=(RelativeLayout)findViewById(R.id.tool_relate4);
		relat5=(RelativeLayout)findViewById(R.id.tool_relate5);
		relat6=(RelativeLayout)findViewById(R.id.tool_relate6);
		relat7=(RelativeLayout)findViewById(R.id.tool_relate7);
		relat8=(RelativeLayout)findViewById(R.id.tool_relate8);
		relat9=(RelativeLayout)findViewById(R.id.tool_relate9);
		relat10=(RelativeLayout)findViewById(R.id.tool_relate10);
		relat11=(RelativeLayout)findViewById(R.id.tool_relate11);
		relat12=(RelativeLayout)findViewById(R.id.tool_relate12);
        
		relat4.setOnClickListener(this);
		relat5.setOnClickListener(this);
		relat6.setOnClickListener(this);
		relat7.setOnClickListener(this);
		relat8.setOnClickListener(this);
		relat9.setOnClickListener(this);
		relat10.setOnClickListener(this);
		relat11.setOnClickListener(this);
		relat12.setOnClickListener(this);
		
	 }
	  
	@Override
	public void onClick(View v) {
		 // Views are compared by reference; for example, a tap on relat7 sends InfoTypeID "4".
		 if(v==relat4){
		  Intent intent = new Intent(supp_service.this,husbandry_service.class);
		  intent.putExtra("InfoTypeID", "1");
		  // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing husbandry_service in
		  // the task, so repeated picks do not pile up screens; setFlags replaces any earlier
		  // flags on the intent.
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
		  }else if(v==relat5){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "2");
		   startActivity(intent);
		  }
		  else if(v==relat6){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "3");
		   startActivity(intent);
		  }
		  else if(v==relat7){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "4");
		   startActivity(intent);
		  }
		  else if(v==relat8){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "5");
		   startActivity(intent);
		  }
		  else if(v==relat9){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "6");
		   startActivity(intent);
		  }
		  else if(v==relat10){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "7");
		   startActivity(intent);
		  }
		  else if(v==relat11){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "8");
		   startActivity(intent);
		  }
		  else if(v==relat12){
		   Intent intent = new Intent(supp_service.this,husbandry_service.class);
		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("InfoTypeID", "9");
		   startActivity(intent);
		  }
	}
}
