/*
 * Shows a project's list of remarks and lets the user post a new one. onCreate reads the intent
 * extras; when a ProjectID is present it starts runnable on a worker thread. runnable sends an
 * encrypted page request and passes the raw response string to handler, which runs on the main
 * thread, parses it into list2 and binds or refreshes the adapter. onclick_btn checks the nickname
 * and the text, then LoadData shows pd and starts runnable2 to post the remark. handler2 closes pd
 * and, on success, offers a dialog whose OK button runs runnable again to reload the list.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.house4ListVAdapter;
import com.example.entity.Getdp;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.house_infoItem;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class new_house2_4 extends Activity implements View.OnClickListener {
	private ImageView image;
	private LinearLayout line;
	private LinearLayout line2;
	private LinearLayout line1_1;
	private Wapplication application;
	private ListView listView;
	 ProgressDialog pd;
	/**
	 * Shared DES key; both requests encrypt their JSON payload with it before sending it as the
	 * single "json" form field.
	 */
	String key=VemsHttpClient.key;
	 private EditText edtx;
	 house_infoItem infoItem;
	 private List<house_infoItem> list3;
	 /**
	  * Holds the rows currently shown, and the adapter is built over this same list, so handler
	  * clears and refills it in place instead of replacing it.
	  */
	 private List<Getdp> list2=new ArrayList<Getdp>();
	  house4ListVAdapter adp;
	  /**
	   * Sent as PageIndex with PageSize, so each load asks for page 1 with up to 15 remarks.
	   */
	  int index=1;//起始页码为1
	  int size=15; //每页显示的条数 
	  /**
	   * Stays empty unless onCreate finds a ProjectID extra, and both requests send it as it
	   * stands.
	   */
	  String ProjectID="";
	//项目ID  
	  
	  String Issuer="游客";//用户昵称
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_house2_4);
		application=(Wapplication)getApplicationContext();
		application.addActivity(this);
		line = (LinearLayout) findViewById(R.id.hose2_imag4);
		image = (ImageView) findViewById(R.id.hose3_imag4);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		line1_1=(LinearLayout)findViewById(R.id.hous_line);
		line2=(LinearLayout)findViewById(R.id.hous_line2);
		
		list3=new ArrayList<house_infoItem>();
		edtx=(EditText)findViewById(R.id.huse4_tx);
		listView=(ListView)findViewById(R.id.lv3);
		// A "num" extra hides line2 and keeps line1_1; without it line1_1 is hidden, so exactly
		// one of the two layouts is visible.
		if(getIntent().getStringExtra("num")!=null){
			line2.setVisibility(View.GONE);
		}else{
			line1_1.setVisibility(View.GONE);
		}
		// The list loads only when a project id was passed; otherwise the screen stays empty until
		// a remark is posted successfully.
		if(getIntent().getStringExtra("ProjectID")!=null){
			ProjectID=getIntent().getStringExtra("ProjectID");
			Log.e("ProjectID", "=="+ProjectID);
			new Thread(runnable).start();
		}
	}
	/**
	 * Resolves Issuer before submitting: a logged-in user with an empty nickname is sent to the
	 * personal page and noNickName blocks the post, a named user posts under that nickname, and a
	 * guest keeps the default. For example, nickname "A" with text "good" sets Issuer to "A" and
	 * calls LoadData.
	 */
	public void onclick_btn(View v){
		boolean noNickName=false;
		if(application.getUser_list().size()>0){
			if(application.getUser_list().get(0).getNickName().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(new_house2_4.this)  
						.setTitle("您没昵称，请到个人资料填写后点评！") 

						.setPositiveButton("确定",  
								new DialogInterface.OnClickListener() {  
									@Override  
									public void onClick(DialogInterface arg0, int arg1) { 
										Intent intent=new Intent(new_house2_4.this,personal.class);
										new_house2_4.this.startActivity(intent);
									}  

								}).create();  
						alertDialog.show();  
				noNickName=true;
			}else{
				Issuer=application.getUser_list().get(0).getNickName();
			}
		}else{
			Issuer="游客";
		}
		// The empty-text check runs even when the nickname dialog was already shown, so both
		// dialogs can appear together; an empty text never reaches LoadData.
		if(edtx.getText().toString().equals("")){
			Dialog alertDialog = new AlertDialog.Builder(new_house2_4.this)  
					.setTitle("内容不能为空！") 

					.setPositiveButton("确定",  
							new DialogInterface.OnClickListener() {  
								@Override  
								public void onClick(DialogInterface arg0, int arg1) { 
								}  

							}).create();  
			alertDialog.show();  
		}else if(!noNickName){
			LoadData();
		}

	}
	public void LoadData(){
		//region Load Data
		if (pd==null) {
			pd= ProgressDialog.show(new_house2_4.this, null, "正在提交数据,请稍后...", true, true);
			pd.setCanceledOnTouchOutside(false);
			pd.setCanceledOnTouchOutside(false);
			// The dialog is cancelable, so it may be dismissed by back before the response
			// arrives; clearing pd here lets the user submit again.
			pd.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (pd == dialog) {
						pd = null;
					}
				}

			});
			new Thread(runnable2).start();

		}
		//endregion
	}

	 Runnable runnable=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			Bundle b=new Bundle();
			List<NameValuePair> li=new ArrayList<NameValuePair>();
			JSONObject json=new JSONObject();
			try {
				// accumulate on a fresh JSONObject just stores each key once, producing
				// {PageIndex, PageSize, ProjectID}.
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("ProjectID", ProjectID);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				li.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			}catch (Exception e){
				e.printStackTrace();
			}

			// Blocking network call, which is why it runs on a worker thread; the result is "" or
			// "400" on failure, otherwise the JSON response text.
			String statjson= new VemsHttpClient().shareObject("GetProjectRemarkList&", li);
			b.putString("GetProjectRemarkList", statjson);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Created on the main thread with the default constructor, so messages from the worker thread
	 * are handled on the UI thread, where toasts and the adapter can be touched.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val=msg.getData().getString("GetProjectRemarkList");
			if(val.equals("")){
				Toast.makeText(new_house2_4.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(val.equals("400")){
				Toast.makeText(new_house2_4.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject=new JSONObject(val);
					JSONObject json=jsonObject.getJSONObject("header");
					int code=json.getInt("responseCode");
					String message=json.getString("responseMessage");
					// Only responseCode 1 updates the list; any other code leaves the current rows
					// unchanged.
					if(code==1){

						JSONArray tab=jsonObject.getJSONArray("body");
						list2.clear();
						for(int i=0;i<tab.length();i++){
							JSONObject job = (JSONObject) tab.get(i);
							Getdp dp=new Getdp();
							dp.setName(job.getString("Issuer"));
							dp.setDate(job.getString("RemDate"));
							dp.setContent(job.getString("Content"));
							list2.add(dp);

						}
						// The first response creates the adapter; later ones pass the refilled
						// list2 to onDateChange so the same ListView is redrawn.
						if(adp==null){
							adp=new house4ListVAdapter(new_house2_4.this, list2);
							listView.setAdapter(adp);
						}else{
							adp.onDateChange(list2);
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}
	};
	Runnable runnable2=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			Bundle b=new Bundle();
			List<NameValuePair> li=new ArrayList<NameValuePair>();
			JSONObject json=new JSONObject();
			try {
				Log.e("Issuer", "==="+Issuer);
				Log.e("ProjectID", "==="+ProjectID);
				Log.e("Content", "==="+edtx.getText().toString());

				json.accumulate("Issuer", Issuer);
				json.accumulate("ProjectID", ProjectID);
				json.accumulate("Content", edtx.getText().toString());

			}catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				li.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			}catch (Exception e){
				e.printStackTrace();
			}

			String statjson= new VemsHttpClient().shareObject("PostRemarkOnInfo&", li);
			Log.e("statjson", "==="+statjson);
			b.putString("PostRemarkOnInfo", statjson);
			msg.setData(b);
			handler2.sendMessage(msg);
		}
	};

	Handler handler2=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Each branch closes pd first, so the progress dialog never stays open after any
			// response.
			String val=msg.getData().getString("PostRemarkOnInfo");
			if(val.equals("")){
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(new_house2_4.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(val.equals("400")){
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(new_house2_4.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject=new JSONObject(val);
					JSONObject json=jsonObject.getJSONObject("header");
					int code=json.getInt("responseCode");
					String message=json.getString("responseMessage");
					if(code==1){
						if (pd!=null&&pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Dialog alertDialog = new AlertDialog.Builder(new_house2_4.this)  
								.setTitle("提交成功！") 

								.setPositiveButton("确定",  
										new DialogInterface.OnClickListener() {  
									@Override  
									public void onClick(DialogInterface arg0, int arg1) { 

										// Reloads the list on a new thread so the posted remark
										// appears.
										new Thread(runnable).start();
									}  

								}).create();  
						alertDialog.show();  
					}else{
						if (pd!=null&&pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}

					}
				} catch (JSONException e) {
					// Malformed JSON still closes the progress dialog, which unblocks LoadData
					// through pd being null.
					if (pd!=null) {
						pd.dismiss();
						pd = null;
					}
					e.printStackTrace();
				}
			}

		}
	};
	@Override
	public void onClick(View v) {

		// Both the header layout and the image close the screen.
		if(v==line){
			this.finish();
		}else if(v==image){
			this.finish();
		}
	}
}
