/*
 * Shows a paged list of news items for one category and district, and opens a detail screen when
 * an item is tapped. The first page comes from an AsyncTask started in onCreate. Pull-to-refresh
 * and load-more run runnable on a plain thread, which hands the raw response to handler on the UI
 * thread. A tap stores the item ID in num and runs runnable2, whose result reaches handler2. Both
 * list paths append parsed items to the shared list li, which the adapter displays, and whichever
 * succeeds first creates the adapter.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.adapter.prices_ListVAdapter;
import com.example.entity.GetNewsList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class house_prices_comments_02 extends Activity implements XListView.IXListViewListener {
	private Wapplication appliaction;
	private XListView listView;
	/**
	 * Parsed from the "ID" intent extra and sent with every list request; it stays 0 when that
	 * extra is absent.
	 */
	int InfoCategoryID;
	/**
	 * ID of the last tapped item. It is written on the UI thread before runnable2 starts, and
	 * runnable2 reads it from its own thread.
	 */
	int num;
	ProgressDialog pd;
	prices_ListVAdapter pr_adap;
	/**
	 * One-based page number sent as PageIndex. onLoadMore raises it before a request, and handler
	 * lowers it again on a network or server error, but never below 1.
	 */
	private int index =1;
	private int size = 15;
	String key = VemsHttpClient.key;
	/**
	 * Backing list of the adapter. Every parsed page is appended here, and onRefresh empties it.
	 */
	private List<GetNewsList> li = new ArrayList<GetNewsList>();
	private List<GetNewsList> li2 = new ArrayList<GetNewsList>();
	String DistrictCity="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_prices_comments_02);
		
		appliaction = (Wapplication) getApplicationContext();
		appliaction.addActivity(this);
		
		// Falls back to district "87" when the application holds no district.
		if(appliaction.getDistrictCity()!=null){
			DistrictCity=appliaction.getDistrictCity();
		}else{
			DistrictCity="87";
		}
		
		listView = (XListView) findViewById(R.id.lh_istview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		// No first page is fetched without an "ID" extra. The extra must be a decimal integer, or
		// parseInt throws NumberFormatException.
		if(getIntent().getStringExtra("ID")!=null){
			InfoCategoryID=Integer.parseInt(getIntent().getStringExtra("ID"));
			bindingAsynchTask task = new bindingAsynchTask();
			task.execute();
		}
	}
	/**
	 * doInBackground runs off the UI thread, while onPostExecute runs on the UI thread, so only
	 * onPostExecute touches li and listView.
	 */
	private class bindingAsynchTask  extends  AsyncTask<Void, Void, String> {
		public bindingAsynchTask(){			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			// An empty or null result is dropped silently, with no toast, unlike in handler.
			if(result!=null && !result.equals("")) {
				try{
					JSONObject jsonObject = new JSONObject(result);
					JSONObject header= jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");
					// responseCode 1 is the only success value. Missing "header", "responseCode"
					// or "responseMessage" keys throw JSONException and are only logged.
					if(responseCode==1){
						JSONArray table =jsonObject.getJSONArray("body");
						for(int i=0;i<table.length();i++){
							GetNewsList getnew =new GetNewsList();
							JSONObject jobs=(JSONObject)table.get(i);
							getnew.setID(jobs.getString("ID"));
							getnew.setTitle(jobs.getString("title"));
							// A decryption failure is only logged, and the item is still added
							// without a short content.
							try {
								getnew.setShortContent(DESCoder.decrypt(jobs.getString("ShortContent"),key));
							} catch (Exception e) {
								e.printStackTrace();
							}
							getnew.setCreateDate(jobs.getString("CreateDate"));
							li.add(getnew);
						}
						// The adapter is created once. Later loads pass the same list to
						// onDateChange.
						if(pr_adap==null){
							pr_adap = new prices_ListVAdapter(house_prices_comments_02.this, li);
							listView.setAdapter(pr_adap);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg2) {
									// The click position is offset by one, so the row at position
									// 1 reads li.get(0).
									num = Integer.parseInt(li.get(position-1).getID());
									LoadData2();
								}
							});
						}else{
							pr_adap.onDateChange(li);
						}
						
						}else{
						Toast.makeText(house_prices_comments_02.this, "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		protected String doInBackground(Void... params) {
			String methed="GetNewsList";
			// Page 1 and size 15 are fixed here, independent of the index and size fields. The
			// parameters go through getToServer as a plain string, not as the encrypted "json"
			// form field used by runnable.
			String parms="{'PageIndex':'1','PageSize':'15','PageOrder':'','InfoCategoryID':'"+InfoCategoryID+"','DistrictCity':'"+DistrictCity+"'}";
			return VemsHttpClient.getToServer(methed, parms);
		}
	}
	/**
	 * Shows a modal progress dialog that the back key can cancel but a touch outside cannot. It
	 * then fetches the detail for num on a new thread. Only handler2's success path dismisses the
	 * dialog; errors leave it showing with a new message.
	 */
	public void LoadData2(){
		pd = ProgressDialog.show(house_prices_comments_02.this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {     
		    public void onDismiss(DialogInterface dialog) {
		    }     
		});
		new Thread(runnable2).start();
	}
	/**
	 * Builds the request from the current index, size, category and district, encrypts it with
	 * key, and posts it as the form field "json". The raw response goes to handler under
	 * "GetNewsList2". If encryption throws, the list stays empty and the request is still sent.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "");
				json.accumulate("InfoCategoryID", InfoCategoryID);
				json.accumulate("DistrictCity", DistrictCity);
				try {
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String URL = "GetNewsList&";
			String statjson = new VemsHttpClient().shareObject(URL, list);// 通过http协议提交数据到服务器
			data.putString("GetNewsList2", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	// 通过handler更改UI
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Created with the activity on the main thread, so handleMessage runs there and may change
		// li and the views.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONObject jsonObject;
			String val = msg.getData().getString("GetNewsList2");
			// An empty string means no connection, and "400" means a server error. Both undo
			// onLoadMore's increment, so a failed page is requested again. For example, index 3
			// fails, drops to 2, and the next load-more asks for 3 again.
			if(val.equals("")){
				if(index>1){index--;}
				Toast.makeText(house_prices_comments_02.this,"请检查网络是否连接！",Toast.LENGTH_LONG).show();
			}else if(val.equals("400")){
				if(index>1){index--;}
				Toast.makeText(house_prices_comments_02.this,"请求服务器出错！",Toast.LENGTH_LONG).show();
			}else{
				try {
					jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");
					if(responseCode==1){
						JSONArray table = jsonObject.getJSONArray("body");
						for(int i=0;i<table.length();i++){
							GetNewsList getnew =new GetNewsList();
							JSONObject job=(JSONObject)table.get(i);
							getnew.setID(job.getString("ID"));
							getnew.setTitle(job.getString("title"));
							try {
								getnew.setShortContent(DESCoder.decrypt(job.getString("ShortContent"),key));
							} catch (Exception e) {
								e.printStackTrace();
							}
							getnew.setCreateDate(job.getString("CreateDate"));
							// Appending lets each load-more page stack under the earlier ones.
							li.add(getnew);
						}
						if(pr_adap==null){
							pr_adap = new prices_ListVAdapter(house_prices_comments_02.this, li);
							listView.setAdapter(pr_adap);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg2) {
									num = Integer.parseInt(li.get(position-1).getID());
									LoadData2();
								}
							});
						}else{
							pr_adap.onDateChange(li);
						}
						
						}else{
						Toast.makeText(house_prices_comments_02.this, "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Same flow as runnable, but aimed at the detail endpoint. It sends only {"ID": num} and
	 * replies through handler2 under "GetNewsDetailInfo".
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list2 = new ArrayList<NameValuePair>();
			JSONObject json2 = new JSONObject();
			try {
				json2.accumulate("ID", num);

				try {
					list2.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json2.toString(), key)));
				} catch (Exception e) {

					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String URL = "GetNewsDetailInfo&";
			String statjson = new VemsHttpClient().shareObject(URL, list2);// 通过http协议提交数据到服务器
			data.putString("GetNewsDetailInfo", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetNewsDetailInfo");
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray table = jsonObject.getJSONArray("body");
						// Dismissing and nulling pd before leaving means later messages fail the
						// null check and skip the dialog.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// 只保留本次点击的详情
						li2.clear();
						for (int i = 0; i < table.length(); i++) {
							GetNewsList getnew = new GetNewsList();
							JSONObject job = (JSONObject) table.get(i);
							getnew.setID(job.getString("ID"));
							getnew.setTitle(job.getString("title"));
							try {
								getnew.setShortContent(DESCoder.decrypt(job
										.getString("ShortContent"), key));
							} catch (Exception e) {
								e.printStackTrace();
							}
							getnew.setCreateDate(job.getString("CreateDate"));
							li2.add(getnew);
						}
						Intent intent = new Intent(house_prices_comments_02.this, message_cemter1.class);
						intent.putExtra("mess", "3");
						intent.putExtra("list", (Serializable) li2);
						// If message_cemter1 is already in the task, the activities above it are
						// finished and that instance receives the intent.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						if (pd != null && pd.isShowing()) {
							pd.setMessage("加载数据失败！");
						}
					}
				} catch (JSONException e) {
					// A parse failure shows its message in the dialog that is still open.
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.setMessage("加载数据失败！");
					}
				}
			}
		}
	};

	@Override
	public void onRefresh() {
		// Resetting to page 1, then emptying li and the adapter before the request, makes the
		// refreshed page replace the old rows instead of adding to them.
		index = 1;
		li.clear();
		if(pr_adap!=null){
			pr_adap.notifyDataSetChanged();
		}
		new Thread(runnable).start();
		// The refresh indicator stops right after the thread starts, not when the response
		// arrives.
		listView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		// Raised before the request is sent; handler lowers it again if the request fails.
		index++;
		new Thread(runnable).start();
		listView.stopLoadMore();
	}
}
