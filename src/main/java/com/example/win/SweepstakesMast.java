/*
 * Runs a gift-grab promotion screen in two network rounds. On creation, runnable3 sends the user's
 * phone number, DES-encrypted with VemsHttpClient.key, to GetCBOGiftActInfo on a worker thread.
 * handler3 then parses the reply on the main thread into ActInfo_list and shows the first
 * activity's title and banner. Tapping the content area either starts runnable4, or shows a dialog
 * when the user has already joined or no activity exists. runnable4 submits the phone number, user
 * name and activity ID to GetCBOGiftActResultInfo, and handler4 opens SweepsResult with the
 * activity list and the returned ResultInfo text.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetCBOGiftActInfo;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SweepstakesMast extends Activity {
	private LinearLayout image;
	RelativeLayout relat;
	LinearLayout lyContent;
	private static final String SDCARD = "/sdcard/.Win_Image/";
	private LoadImage share =  new LoadImage();
	private Wapplication application;
	ImageView imSweepPhoto;
	/**
	 * This is the key passed to DESCoder.encrypt for every request payload built in this screen.
	 */
	String key = VemsHttpClient.key;
	TextView tx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sweepstakes_mast);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		image = (LinearLayout) findViewById(R.id.tool_imag);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		relat = (RelativeLayout) findViewById(R.id.sweep_relat);
		tx = (TextView) findViewById(R.id.mast_title);
		// The click listener is installed before the fetch starts. A tap made before handler3
		// finishes therefore sees an empty list and gets the closed-activity dialog.
		initView();
		new Thread(runnable3).start();
	}
	
	private void loadImage(String url, String fileName ,final RelativeLayout imag) {
		Drawable cacheImage = share.loadDrawable(url,new LoadImage.ImageCallback(){
			public void imageLoaded(Drawable imageDrawable) {
        		BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				ImageTools.compressImage(bd.getBitmap());
        		imag.setBackground(bd);
        	}
        });
		if(cacheImage!= null){
			BitmapDrawable bd = (BitmapDrawable)cacheImage;
    		ImageTools.compressImage(bd.getBitmap());
    		imag.setBackground(bd);
        }
	}

	private void initView() {
		lyContent = (LinearLayout) findViewById(R.id.sweepstakes_layout_content);

		lyContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first activity is checked. Joined "0" starts the draw, and any other
				// value shows the already-joined dialog.
				if (ActInfo_list.size() > 0) {
					if (ActInfo_list.get(0).getJoined().equals("0")) {
						new Thread(runnable4).start();
					} else {
						Dialog alertDialog = new AlertDialog.Builder(SweepstakesMast.this).setTitle("您已参加过抢礼物活动！")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								}).create();
						alertDialog.show();
					}
				} else {
					Dialog alertDialog = new AlertDialog.Builder(SweepstakesMast.this).setTitle("抢礼物活动已截止！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
					alertDialog.show();
				}
			}
		});
	}
	/**
	 * This list is shared across threads: handler3 fills it on the main thread, and both the click
	 * listener and runnable4's worker thread read it.
	 */
	List<GetCBOGiftActInfo> ActInfo_list = new ArrayList<GetCBOGiftActInfo>();
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			// The request runs on a worker thread. Its reply string is handed to handler3 in a
			// Bundle because views may only be updated on the main thread.
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// The payload uses the first stored user's phone number. If building or encrypting
				// it throws, the exception is printed and the request is still sent without the
				// json parameter.
				json.accumulate("Tel", application.getUser_list().get(0).getUsetTel());
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("GetCBOGiftActInfo&", list);
			data.putString("GetCBOGiftActInfo", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};
	/**
	 * This handler is created during field initialisation on the main thread, so its messages are
	 * handled there.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetCBOGiftActInfo");
			// An empty reply is reported as a connection problem and "400" as a server error; both
			// stop before any parsing.
			if (val.equals("")) {
				Toast.makeText(SweepstakesMast.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
				return;
			}
			if (val.equals("400")) {
				Toast.makeText(SweepstakesMast.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(val);
				JSONObject header = jsonObject.getJSONObject("header");
				int responseCode = header.getInt("responseCode");
				String responseMessage = header.getString("responseMessage");
				// Only responseCode 1 counts as success. The body is then an array of activities,
				// each mapped to a GetCBOGiftActInfo and appended to ActInfo_list.
				if (responseCode == 1) {
					JSONArray tab = jsonObject.getJSONArray("body");
					for (int i = 0; i < tab.length(); i++) {
						JSONObject job = (JSONObject) tab.get(i);
						GetCBOGiftActInfo actinfo = new GetCBOGiftActInfo();
						actinfo.setID(job.getString("ID"));
						actinfo.setTitle(job.getString("Title"));
						actinfo.setActPic(job.getString("ActPic"));
						actinfo.setJoined(job.getString("Joined"));
						ActInfo_list.add(actinfo);
					}
					// Only the first activity drives the screen: its title fills the header, and
					// its ActPic path appended to uri3 gives the banner URL.
					if(ActInfo_list.size()>0){
						tx.setText(ActInfo_list.get(0).getTitle());
						Log.e("image", "==="+ActInfo_list.get(0).getActPic());
						loadImage(VemsHttpClient.uri3+ActInfo_list.get(0).getActPic(),ActInfo_list.get(0).getActPic(),relat);
					}
					Log.e("ActInfo_list", "===" + ActInfo_list.size());
				} else {
					Toast.makeText(SweepstakesMast.this, "加载数据失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(SweepstakesMast.this, "加载数据失败", Toast.LENGTH_LONG).show();
			}
		}
	};
	Runnable runnable4 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("Tel", application.getUser_list().get(0).getUsetTel());
				json.accumulate("UserName", application.getUser_list().get(0).getUsetName());
				// This reads the first activity's ID; the click listener only starts this runnable
				// when the list is non-empty.
				json.accumulate("ActID", ActInfo_list.get(0).getID());
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("GetCBOGiftActResultInfo&", list);
			data.putString("GetCBOGiftActResultInfo", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetCBOGiftActResultInfo");
			if (val.equals("")) {
				Toast.makeText(SweepstakesMast.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
				return;
			}
			if (val.equals("400")) {
				Toast.makeText(SweepstakesMast.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(val);
				JSONObject header = jsonObject.getJSONObject("header");
				int responseCode = header.getInt("responseCode");
				String responseMessage = header.getString("responseMessage");
				// Unlike the info call, a successful result body here is a single object, and its
				// ResultInfo string is forwarded.
				if (responseCode == 1) {
					JSONObject table = jsonObject.getJSONObject("body");
					Log.e("ResultInfo", "===" + table.getString("ResultInfo"));
					Intent intent = new Intent(SweepstakesMast.this,SweepsResult.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if a SweepsResult is already in the task, the
					// activities above it are removed before it is shown with the new extras.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					// The list is sent as Serializable, and SweepsResult reads the first entry's
					// title and picture from it.
					intent.putExtra("name", (Serializable)ActInfo_list);
					intent.putExtra("ResultInfo", table.getString("ResultInfo"));
					startActivity(intent);
				} else {
					Toast.makeText(SweepstakesMast.this, "加载数据失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(SweepstakesMast.this, "加载数据失败", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		finish();
	}
}
