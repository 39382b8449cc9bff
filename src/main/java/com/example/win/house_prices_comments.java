/*
 * Shows a tabbed screen whose tabs come from a category list fetched from the server. onCreate
 * resolves the city id and wires the retry button and dial row. It then calls LoadData3, which
 * shows a progress dialog and runs bindingAsynchTask; its background step calls
 * VemsHttpClient.getToServer. onPostExecute parses the header/body JSON into the shared list field
 * and, once that list holds at least one entry, calls initView to build up to six tabs and choose
 * the starting tab from the "in" extra. A Handler/Runnable pair is a second path: it posts the
 * DESCoder-encrypted city id through shareObject and parses the reply on the main thread.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetNewsCategory;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.Utanjost1;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class house_prices_comments extends TabActivity implements View.OnClickListener {

	private Utanjost1 utabhost;
	private Wapplication application;
	private Button btn;
	private LinearLayout image,line;
	GetNewsCategory getnew;
	private RelativeLayout relat;
	private TextView dh_text;
	TabHost m_TabHost;
	ProgressDialog pd;
	/**
	 * Categories parsed from server replies, in reply order; initView reads indexes 0 to 5, so it
	 * needs at least one element before it runs.
	 */
	private List<GetNewsCategory> list = new ArrayList<GetNewsCategory>();
	/**城市id**/
	String DistrictCity = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_prices_comments);

		// The cast requires the app's Application class to be Wapplication; addActivity registers
		// this screen with it.
		application=(Wapplication) getApplicationContext();
		application.addActivity(this);
		/**区域id**/
		if (application.getDistrictCity() != null) {
			DistrictCity = application.getDistrictCity();
		}else{
			// Fallback city id used when the application holds none; only Category_runnable sends
			// it.
			DistrictCity="87";
		}
		line=(LinearLayout) findViewById(R.id.pric_line);
		btn=(Button) findViewById(R.id.pric_btn);
		btn.setOnClickListener(this);
		relat=(RelativeLayout) findViewById(R.id.com_relat);
		dh_text=(TextView) findViewById(R.id.com_tx);
		relat.setOnClickListener(this);
		utabhost = (Utanjost1) findViewById(R.id.Utanjost1);
		// Tabs are not built here but only after the reply arrives, in onPostExecute.
		LoadData3();
	}

	
	/**
	 * Also reached from the retry button; each branch of onPostExecute calls stopDialog on a new
	 * Dialog_log after the dialog shown here.
	 */
	public void LoadData3(){
		Dialog_log dialog_log=new Dialog_log();
		dialog_log.showDownloadDialog(this);
		bindingAsynchTask task = new bindingAsynchTask();
		task.execute();
	}

	/**
	 * Builds tabs from list: tab 0 and tabs 4–5 open house_prices_comments_01, tabs 1–3 open
	 * house_prices_comments_03, and each passes its category ID as the "ID" extra. The size guards
	 * add only as many tabs as there are categories; for example, 3 categories give tags "0" to
	 * "2".
	 */
	private void initView() {
		 utabhost.setTabActivity(this);
		utabhost.addTab("0", list.get(0).getName(), getResources().getDrawable(R.drawable.tabthree),
				new Intent(this,house_prices_comments_01.class).putExtra("ID", list.get(0).getId()));
		if (list.size() > 1) utabhost.addTab("1", list.get(1).getName(), getResources().getDrawable(R.drawable.tabthree),
				new Intent(this,house_prices_comments_03.class).putExtra("ID", list.get(1).getId()));
		if (list.size() > 2) utabhost.addTab("2", list.get(2).getName(), getResources().getDrawable(R.drawable.tabthree),
				new Intent(this,house_prices_comments_03.class).putExtra("ID", list.get(2).getId()));
		if (list.size() > 3) utabhost.addTab("3", list.get(3).getName(), getResources().getDrawable(R.drawable.tabthree),
				new Intent(this,house_prices_comments_03.class).putExtra("ID", list.get(3).getId()));
		if (list.size() > 4) utabhost.addTab("4",list.get(4).getName(),getResources().getDrawable(R.drawable.tabthree),
				new Intent(this,house_prices_comments_01.class).putExtra("ID",list.get(4).getId()));
		if (list.size() > 5) utabhost.addTab("5",list.get(5).getName(),getResources().getDrawable(R.drawable.tabthree),
				new Intent(this,house_prices_comments_01.class).putExtra("ID",list.get(5).getId()));

		// The "in" extra picks the start tab: "1"→4, "2"→1, "3"→2, "4"→3, and a missing or other
		// value→0. TabHost.setCurrentTab ignores an index past the last tab, so "1" with only
		// three categories leaves tab 0 showing.
		String s ;

		if (getIntent().getStringExtra("in") ==null) {
			s = "0";
		}else{
			s=getIntent().getStringExtra("in");
		}
		if(s.equals("1")){
			m_TabHost = utabhost.getTabHost();
			m_TabHost.setCurrentTab(4);
		}
		else if(s.equals("2")){
			m_TabHost = utabhost.getTabHost();
			m_TabHost.setCurrentTab(1);
		}
		else if(s.equals("3")){
			m_TabHost = utabhost.getTabHost();
			m_TabHost.setCurrentTab(2);
		}
		else if(s.equals("4")){
			m_TabHost = utabhost.getTabHost();
			m_TabHost.setCurrentTab(3);
		}
		else {
			m_TabHost = utabhost.getTabHost();
			m_TabHost.setCurrentTab(0);
		}

		/**返回**/
		image=(LinearLayout) findViewById(R.id.house_image);
		// The back row gets its listener only here, so it does nothing until the categories have
		// loaded.
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// image stays null until initView runs, so before that this comparison never matches.
		if(v==image){//返回
			finish();
		}
		else if(v==relat){//拨号
			// Confirming opens the dialer prefilled with the number shown in dh_text; ACTION_DIAL
			// does not place the call itself.
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("拨打电话") 
					.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) { 
						} 
					}) 
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) { 
							Intent intent = new Intent();  
							intent.setAction(Intent.ACTION_DIAL);  
							intent.setData(Uri.parse("tel:"+dh_text.getText().toString()));  
							startActivity(intent); 
						} 
					}) 
					.create(); 
			alertDialog.show(); 
		}
		else if(v==btn){
			// Retry button: runs the category fetch again.
			LoadData3();
		}
	}
	

	/**
	 * Fetches the category list off the main thread and builds the tabs from onPostExecute on the
	 * main thread.
	 */
	private class bindingAsynchTask extends AsyncTask<Void, Void, String>{
		public bindingAsynchTask(){ 
		} 
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		protected void onPostExecute(String result) {
			// A null or empty reply is treated as no connection: tabs are hidden and the retry row
			// is shown.
			if(result == null || result.equals("")){
				utabhost.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);

				Dialog_log dialog_log=new Dialog_log();
				dialog_log.stopDialog();
				Toast.makeText(house_prices_comments.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else{			

				try {
					JSONObject jsonObject= new JSONObject(result);
					JSONObject responses= jsonObject.getJSONObject("header");
					int responseCode = responses.getInt("responseCode");
					String responseMessage = responses.getString("responseMessage");
					// Only responseCode 1 counts as success; any other code shows the server's
					// responseMessage as a toast.
					if (responseCode==1) {
						JSONArray table = jsonObject.getJSONArray("body");

						Dialog_log dialog_log=new Dialog_log();
						dialog_log.stopDialog();
						for (int i = 0; i < table.length(); i++) {
							// Each body element must carry "ID" and "Name" strings; a missing key
							// throws JSONException, and the catch below then hides the tabs.
							JSONObject job=(JSONObject) table.get(i);
							getnew = new GetNewsCategory();
							getnew.setId(job.getString("ID"));
							getnew.setName(job.getString("Name"));
							list.add(getnew); 
						}

						// An empty body stops the dialog but changes no visibility, so the layout
						// stays as it was.
						if(list.size()>0){
							utabhost.setVisibility(View.VISIBLE);
							line.setVisibility(View.GONE);
							initView();
						}
					}else{
						Dialog_log dialog_log=new Dialog_log();
						dialog_log.stopDialog();
						Toast.makeText(house_prices_comments.this, responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Dialog_log dialog_log=new Dialog_log();
					dialog_log.stopDialog();
					utabhost.setVisibility(View.GONE);
					line.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}
			}
		}


		@Override 
		protected String doInBackground(Void... params) { 		

			// The request always sends the same fixed parameters; getToServer's result may be null
			// or empty, which onPostExecute handles.
			String methed="GetNewsCategory";
			String parms = "{'PageIndex':''}";
			return VemsHttpClient.getToServer(methed, parms); 
		} 
	}
	
	/**
	 * 
	 * POST异步请求数据
	 */
	Handler Category_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads the reply under the same key that Category_runnable uses to store it.
			Bundle data = msg.getData();
			String val = data.getString("GetNewsCategory");
			if(val.equals("")){
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();  
					pd=null;  
				}
				
				Toast.makeText(house_prices_comments.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();	
				
			}else if (val.equals("400")) {
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();  
					pd=null;  
				}
				Toast.makeText(house_prices_comments.this, "请求服务器出错！", Toast.LENGTH_LONG).show();	
			}
			else{
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject responses= jsonObject.getJSONObject("header");
					int responseCode = responses.getInt("responseCode");
					String responseMessage = responses.getString("responseMessage");
					if (responseCode==1) {
						JSONArray table = jsonObject.getJSONArray("body");
						// Entries are parsed and tabs built only inside this check, that is, only
						// when pd is non-null and showing.
						if (pd!=null&&pd.isShowing()) {
							pd.dismiss();  
							pd=null;  
							for (int i = 0; i < table.length(); i++) {
								JSONObject job=(JSONObject) table.get(i);
								getnew = new GetNewsCategory();
								
								getnew.setId(job.getString("ID"));			
								getnew.setName(job.getString("Name"));						
								list.add(getnew); 
							}
							initView();
						}
					}
					else{
						if (pd!=null&&pd.isShowing()) {
							pd.dismiss();  
							pd=null;  
						}
						Toast.makeText(house_prices_comments.this, responseMessage, Toast.LENGTH_LONG).show();
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Runs the request and passes the reply string to Category_handler in a Message, so parsing
	 * and view changes happen on the main thread.
	 */
	Runnable Category_runnable = new Runnable(){		
		@Override
		public void run() {
			Message msg = new Message();			
			Bundle data = new Bundle();			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {					
				// The city id is wrapped as {"DistrictCity": id} and encrypted with
				// VemsHttpClient.key. If encryption throws, the pair list stays empty and the
				// request goes out without the "json" field.
				json.accumulate("DistrictCity",DistrictCity); 
				try {
					list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), VemsHttpClient.key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The method name carries a trailing "&", unlike the one used by getToServer.
			String methed="GetNewsCategory&";
			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = httpClient.shareObject(methed,list);
			Log.e("statjson", "===="+statjson);
			data.putString("GetNewsCategory", statjson);
			msg.setData(data);
			Category_handler.sendMessage(msg);
		}
	};
	
}
