/*
 * A screen whose clickable areas each trigger one fixed action in onClick. The image and the
 * linear layout both post message 4321 with argument 3 to ZhuActivity's handler and then close
 * this screen. relat3 asks for confirmation before opening the dialer with the number shown in
 * dh_text, relat swaps two background colours, and the remaining registered views do nothing.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utils.MessageUtil;

public class tax_calculation_1_2 extends Activity implements View.OnClickListener{
	private ImageView image;
	private LinearLayout line;
	private RelativeLayout relat3,relat2,relat;
	private TextView text,text2,dh_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_calculation_1_2);
		relat3=(RelativeLayout) findViewById(R.id.tax_relat);
		dh_text=(TextView) findViewById(R.id.ta_tx);
		relat=(RelativeLayout) findViewById(R.id.ta_relat);
		relat2=(RelativeLayout) findViewById(R.id.ta_relat2);
		text=(TextView) findViewById(R.id.ta_tv);
		text2=(TextView) findViewById(R.id.ta_tv2);
		image=(ImageView) findViewById(R.id.ta_image);
		line=(LinearLayout) findViewById(R.id.tx_btn);
		
		// All seven views share this activity as their listener, so onClick tells them apart by
		// comparing the clicked view's reference with the stored fields.
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		relat.setOnClickListener(this);
		relat2.setOnClickListener(this);
		relat3.setOnClickListener(this);
		
		text.setOnClickListener(this);
		text2.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v==relat){
			// A click on relat2 falls into the empty branch below, so only relat changes these two
			// colours.
			relat.setBackgroundResource(R.color.tab_text);
			relat2.setBackgroundResource(R.color.app_text);
		}else if(v==relat2||v==text||v==text2){
		}
		else if(v==image){
			// Same message and close as the line branch below; the two views act as one back
			// control.
			MessageUtil.SendMessage(ZhuActivity.hand, 4321, 3);
			finish();
		}
		else if(v==line){
			MessageUtil.SendMessage(ZhuActivity.hand, 4321, 3);
			finish();
		}
		else if(v==relat3){
			
			Dialog alertDialog = new AlertDialog.Builder(this).
			        setTitle("拨打电话").
			        setNegativeButton("取消", 
			                new DialogInterface.OnClickListener() {
			                    // Cancel needs no code because the builder's buttons dismiss the
			                    // dialog themselves.
			                    public void onClick(DialogInterface dialog, int which) {}
			                }).
			        
			        setPositiveButton("确定", 
			                new DialogInterface.OnClickListener(){
			                    public void onClick(DialogInterface dialog, int which) {
			                    	Intent intent = new Intent();  
			                        intent.setAction("android.intent.action.DIAL");  
			                        // The number is read from dh_text when OK is pressed, not when
			                        // the dialog opens, and ACTION_DIAL only fills in the dialer,
			                        // so the user still places the call.
			                        intent.setData(Uri.parse("tel:"+dh_text.getText().toString()));  
			                        startActivity(intent);  
			                    }
			    }).create();
			    alertDialog.show();
			
		}
		
	}

}
