/*
 * Shows a project's house types as tabs. onCreate reads ProjectID, a detail list and a house-type
 * list from the launching intent. It puts the first detail's name in the header and adds one tab
 * per house type through the custom tab host, each tab hosting activity05_house_01. onClick checks
 * which of three views was tapped: one image returns to new_house2, the other opens a share panel
 * built with YtTemplate, and the layout opens a dialog that hands the number shown in a text view
 * to the dialer. YtTemplate.init in onCreate is paired with YtTemplate.release in onDestroy.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectHouseTypeList;
import com.example.view.Utanjost1;
import com.example.view.mImageView;

import java.io.Serializable;
import java.util.List;

public class activity05_house extends TabActivity implements View.OnClickListener {
	TabHost m_TabHost;
	private Utanjost1 utabhost;
	private ImageView image,image2;
	private TextView text,tx;
	private RelativeLayout relat;
	List<GetProjectDetailInfo> list ; 
	List<GetProjectHouseTypeList> list2;
	String ProjectID;
	mImageView imag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information5);
		YtTemplate.init(this);
		tx = (TextView) findViewById(R.id.h_tx);
		relat = (RelativeLayout) findViewById(R.id.relat_dh);
		image = (ImageView) findViewById(R.id.new_imag3);
		image2 = (ImageView) findViewById(R.id.new_imag4);
		
		relat.setOnClickListener(this);
		image.setOnClickListener(this);
		image2.setOnClickListener(this);

		text =(TextView) findViewById(R.id.hd_tx);
		utabhost = (Utanjost1) findViewById(R.id.Utanjost1);
		// The tab host gets this activity before any addTab call in the list2 loop below.
		utabhost.setTabActivity(this);
		
		// ProjectID stays null when the extra is absent, and is then passed on as null to each tab
		// and to new_house2.
		if (getIntent().getStringExtra("ProjectID")!= null) {
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		if (getIntent().getSerializableExtra("list")!= null) {
			list = (List<GetProjectDetailInfo>) getIntent().getSerializableExtra("list"); 
			
			// The header shows the name of the first detail element only.
			tx.setText(list.get(0).getName());
		}
		if (getIntent().getSerializableExtra("list2")!= null) {
			list2 = (List<GetProjectHouseTypeList>) getIntent().getSerializableExtra("list2");
			// Each house type becomes one tab. Its tag is its index as a string ("0", "1", "2" for
			// three types) and its label is the type's name. Its content intent carries the whole
			// list, the ProjectID and that type's name, which activity05_house_01 uses to filter
			// its pictures.
			for (int i = 0; i < list2.size(); i++) {
				String n = new StringBuilder(String.valueOf(i)).toString();
				Intent intent = new Intent(this, activity05_house_01.class);
	    		intent.putExtra("list", (Serializable) list2);
	    		intent.putExtra("ProjectID", ProjectID);
	    		intent.putExtra("Name", list2.get(i).getName());
	    		utabhost.addTab(n, list2.get(i).getName(),getResources().getDrawable(R.drawable.tabthree),intent);	
			}
		}	
	}



	@Override
	protected void onDestroy() {
		YtTemplate.release(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity against the fields assigned in onCreate.
		if (v == image) {
			Intent intent = new Intent(this, new_house2.class);
			intent.putExtra("index", "2");
			intent.putExtra("ID", ProjectID);
			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing new_house2 from the back stack and
			// finishes the activities above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}else if (v == image2) {

			// A fresh ShareData and YtTemplate are built on every tap; the listener only reports
			// the outcome with a short toast.
			final ShareData shareData = new ShareData();
			shareData.setAppShare(false);// 是否为app推广
			shareData.setDescription("分享");// 设置分享内容的描述文字
			shareData.setTitle("分享");// 设置分享内容的标题
			shareData.setText("您好！再見！");// 分享文字
			shareData.setImage(1, "http://cdnup.b0.upaiyun.com/media/image/default.png");// 设置分享图片路径
			shareData.setTargetUrl("http://youtui.mobi/");// 分享后点击进入的网址
			YtTemplate mYtTemplate;
			mYtTemplate = new YtTemplate(this, 1, false);
			mYtTemplate.setShareData(shareData);
			mYtTemplate.addListeners(new YtShareListener() {
			@Override
			public void onPreShare(YtPlatform arg0) {
			
				
			}
			@Override
			public void onError(YtPlatform arg0, String arg1) {
				YtToast.showS(activity05_house.this, "分享错误");
			}
			@Override
			public void onCancel(YtPlatform arg0) {
				YtToast.showS(activity05_house.this, "分享取消");
			}
			@Override
			public void onSuccess(YtPlatform arg0, String arg1) {
				YtToast.showS(activity05_house.this, "分享成功");
			}


			});
			// The screen-capture option is hidden before the panel is shown.
			mYtTemplate.setScreencapVisible(false);
			mYtTemplate.show();
			
		}else if (v == relat) {
			// Cancel does nothing. Confirm builds an ACTION_DIAL intent, so the dialer opens with
			// the number filled in and the user still places the call.
			Dialog alertDialog = new AlertDialog.Builder(this)  
	        .setTitle("拨打电话")  
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {   
	            @Override  
	            public void onClick(DialogInterface arg0, int arg1) {  
	            }  
	        })  
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent = new Intent(); 
                    intent.setAction("android.intent.action.DIAL");       
                    // The number is read from hd_tx when the user confirms, so it reflects that
                    // view's text at that moment.
                    intent.setData(Uri.parse("tel:"+text.getText().toString()));
                    startActivity(intent);
				}  
	        })  
	        .create();
	alertDialog.show();
		}
	}
}
