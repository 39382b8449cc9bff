/*
 * Shows one notice passed in the "list" intent extra, putting its title, send time, staff name and
 * content into four text views, and has a back image that returns to ZhuActivity.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.entity.GetNoticesList;

import java.util.List;

public class announ2 extends Activity implements View.OnClickListener{
	private ImageView image;
	private TextView text;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	List<GetNoticesList> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announ2_1);
		image = (ImageView) findViewById(R.id.ann2_imag1);
		image.setOnClickListener(this);
		text = (TextView) findViewById(R.id.ann_tx);
		text2 = (TextView) findViewById(R.id.ann_tx2);
		text3 = (TextView) findViewById(R.id.ann_tx3);
		text4 = (TextView) findViewById(R.id.ann_tx4);
		// Without the extra, init is skipped and the text views keep what the layout gives them.
		if(getIntent().getSerializableExtra("list") != null){
			list=(List<GetNoticesList>) getIntent().getSerializableExtra("list");
			init();
		}
		
	}
	private void init(){
		// Each entry overwrites all four views, so with several entries the last one shows; announ
		// always sends exactly one.
		for(int i=0;i<list.size();i++){
			text.setText(list.get(i).getTitle());
	    	text2.setText(list.get(i).getSendTime());
	    	text3.setText(list.get(i).getStfName());
	    	text4.setText(list.get(i).getContent());
		}
	}
	@Override
	public void onClick(View v) {
		if(v ==image){
			Intent intent = new Intent(announ2.this, ZhuActivity.class);
			// CLEAR_TOP removes any activities above an existing ZhuActivity in the task before it
			// is shown.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
}
