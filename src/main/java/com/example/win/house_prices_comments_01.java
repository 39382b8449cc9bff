/*
 * Lists the news items of one category in a pull-to-refresh list and opens an item's detail.
 * onCreate reads the "ID" extra as InfoCategoryID and runs bindingAsynchTask, which requests page
 * index of 15 items through getToServer. onPostExecute appends the parsed items to li, creates
 * ListVAdapter on the first non-empty result and later refreshes it with onDateChange. onRefresh
 * resets index to 1 and clears li, while onLoadMore increments index, so li accumulates pages.
 * Tapping a row stores its ID in num, and LoadData2 starts runnable2 on a new thread; handler2
 * then parses the detail into li2 and starts message_cemter1 with it.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.ListVAdapter;
import com.example.entity.GetNewsList;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.PinnedHeaderListView;
import com.example.view.XListView;
import com.example.view.mImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class house_prices_comments_01 extends Activity implements XListView.IXListViewListener ,View.OnClickListener{

	/**
	 * Created once on the first non-empty page; it stays null until then, which onRefresh checks.
	 */
	private ListVAdapter Listadp;
	private PinnedHeaderListView listView;
	private Wapplication appliaction;
	private XListView listview;
	/*******更新界面*****/
	private int index = 1;
	private int size = 15;
	/**id**/
	int InfoCategoryID;
	private LinearLayout  pric_line,line;

	private Button pric_btn,prices_btn;
	private List<GetNewsList> li=new ArrayList<GetNewsList>();
	/**城市id**/
	String DistrictCity = "";
	private RelativeLayout relat;
	private TextView tx;
	private mImageView ImageView;   
	/**
	 * ID of the tapped row; onItemClick writes it on the main thread and runnable2 reads it on its
	 * worker thread.
	 */
	int num;
	String key=VemsHttpClient.key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_prices_comments_01);

		appliaction=(Wapplication) getApplicationContext();
		appliaction.addActivity(this);
		/**区域id**/
		if (appliaction.getDistrictCity() != null) {
			DistrictCity = appliaction.getDistrictCity();
		}else{
			// Fallback city id; it is sent as DistrictCity in every GetNewsList request.
			DistrictCity="87";
		}
		pric_line=(LinearLayout) findViewById(R.id.pric1_line);
		pric_btn=(Button) findViewById(R.id.pric1_btn);
		pric_btn.setOnClickListener(this);
		tx=(TextView) findViewById(R.id.he_tx);
		relat=(RelativeLayout) findViewById(R.id.conmen_relate);
		line=(LinearLayout) findViewById(R.id.conmen_image);
		relat.setOnClickListener(this);
		line.setOnClickListener(this);
		
		ImageView = (mImageView) findViewById(R.id.viewpager_prices);
		ImageView.setBackgroundResource(R.drawable.bg4);
		
		prices_btn=(Button) findViewById(R.id.prices_btn);
		prices_btn.setAlpha(10);
		listview=(XListView) findViewById(R.id.listview);
		// Enables both pull directions; the XListView reports them through onRefresh and
		// onLoadMore below.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// Any "num" extra makes relat visible, and clicking relat finishes this screen.
		if (getIntent().getStringExtra("num") != null) {
			relat.setVisibility(View.VISIBLE);
		}
		
		// Without an "ID" extra no request is made. A non-numeric ID makes Integer.parseInt throw
		// NumberFormatException.
		if (getIntent().getStringExtra("ID") != null) {
			InfoCategoryID=Integer.parseInt(getIntent().getStringExtra("ID"));
			bindingAsynchTask task = new bindingAsynchTask();    
			task.execute();
		}
		
	}
	/**
	 * GetNewsList
	 */
	public void LoadData(){
		// Unlike the onCreate path, this path shows the progress dialog before fetching; the retry
		// button uses it.
		Dialog_log dialog_log=new Dialog_log();
		dialog_log.showDownloadDialog(this);
		bindingAsynchTask task = new bindingAsynchTask();    
		task.execute();
	}
	/**
	 * 跳转详情
	 */
	public void LoadData2(){
		Dialog_log dialog_log=new Dialog_log();
		dialog_log.showDownloadDialog(this);
		new Thread(runnable2).start();
	}
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// li is emptied and the adapter notified before the request, so the list clears at once.
		// stopRefresh runs right after execute, so the header closes before the reply arrives.
		index = 1;
		li.clear();
		if (Listadp != null){
			Listadp.notifyDataSetChanged();
		}
		bindingAsynchTask task = new bindingAsynchTask();
		task.execute();
		listview.stopRefresh();
	}
	/**
	 * 加载
	 */

	@Override
	public void onLoadMore() {
		// For example, index going from 1 to 2 requests items 16–30, which onPostExecute appends
		// to li.
		index++;
		bindingAsynchTask task = new bindingAsynchTask();
		task.execute();
		listview.stopLoadMore();
	}
	private class bindingAsynchTask extends AsyncTask<Void, Void, String>{
		public bindingAsynchTask(){ 
		} 
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		protected void onPostExecute(String result) {
			// An empty or null reply shows the retry row and hides both the list and the
			// empty-state text.
			if(result == null || result.equals("")){
				pric_line.setVisibility(View.VISIBLE);
				tx.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);	
				Dialog_log dialog_log=new Dialog_log();
				dialog_log.stopDialog();
			
			}else{			

				try {
					JSONObject jsonObject= new JSONObject(result);
					JSONObject responses= jsonObject.getJSONObject("header");
					int responseCode = responses.getInt("responseCode");
					String responseMessage = responses.getString("responseMessage");
					if (responseCode==1) {		
						Dialog_log dialog_log=new Dialog_log();
						dialog_log.stopDialog();
						JSONArray table = jsonObject.getJSONArray("body");

						for (int i = 0; i < table.length(); i++) {
							GetNewsList getnew = new GetNewsList();
							JSONObject job=(JSONObject) table.get(i);
							getnew.setID(job.getString("ID"));
							getnew.setTitle(job.getString("title"));
							getnew.setImagePath(job.getString("ImagePath"));
							// ShortContent is optional: if it is missing, that field stays unset.
							// A missing ID, title, ImagePath or CreateDate throws instead, which
							// ends the loop; rows parsed earlier remain in li, but the adapter is
							// not updated.
							try {
								getnew.setShortContent(job.getString("ShortContent"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							getnew.setCreateDate(job.getString("CreateDate"));
							li.add(getnew); 
						}
						// li counts every loaded page, so an empty later page still leaves the
						// list visible.
						if(li.size()>0){
							pric_line.setVisibility(View.GONE);
							tx.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							// The adapter and the item click listener are attached only once;
							// later pages reach the adapter through onDateChange.
							if (Listadp == null){
								Listadp = new ListVAdapter(house_prices_comments_01.this, li);
								listview.setAdapter(Listadp);
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
										// position 0 is the list header
										num=Integer.parseInt(li.get(position-1).getID());
										Log.e("num", "==="+num);
										LoadData2();
									}
								});						
							}else{
								Listadp.onDateChange(li);           
							}	
						}else{
							// No items at all shows tx as the empty state.
							pric_line.setVisibility(View.GONE);
							tx.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						}
					}else{		
						Dialog_log dialog_log=new Dialog_log();
						dialog_log.stopDialog();		
						pric_line.setVisibility(View.GONE);
						tx.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
						Toast.makeText(house_prices_comments_01.this, "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Dialog_log dialog_log=new Dialog_log();
					dialog_log.stopDialog();
					e.printStackTrace();
				}
			}
		}


		@Override 
		protected String doInBackground(Void... params) { 
			String methed="GetNewsList";
			// Built as a single-quoted JSON-like string; for example, index 2 and InfoCategoryID 7
			// give "{'PageIndex':'2','PageSize':'15','PageOrder':'','InfoCategoryID':'7',...}".
			String parms = "{'PageIndex':'"+index+"','PageSize':'15','PageOrder':'','InfoCategoryID':'"+InfoCategoryID+"','DistrictCity':'"+DistrictCity+"'}";
			return VemsHttpClient.getToServer(methed, parms); 
		} 
	} 

	/**
	 * 
	 * POST异步请求数据
	 */
	List<GetNewsList> li2=new ArrayList<GetNewsList>();
	/**
	 * Created during construction on the main thread, so it handles messages there and can start
	 * an activity. It receives runnable2's reply under the key "GetNewsDetailInfo".
	 */
	Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetNewsDetailInfo");
			if(val.equals("")){


				Dialog_log dialog_log=new Dialog_log();
				dialog_log.stopDialog();
				Toast.makeText(house_prices_comments_01.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();	

			}else if (val.equals("400")) {


				Dialog_log dialog_log=new Dialog_log();
				dialog_log.stopDialog();
				Toast.makeText(house_prices_comments_01.this, "请求服务器出错！", Toast.LENGTH_LONG).show();	
			}else{
				try {
					JSONObject jsonObject2 = new JSONObject(val);
					JSONArray table2 = jsonObject2.getJSONArray("body");

					JSONObject responses2= jsonObject2.getJSONObject("header");
					int responseCode2 = responses2.getInt("responseCode");
					String responseMessage2 = responses2.getString("responseMessage");
					if (responseCode2==1) {
						Dialog_log dialog_log=new Dialog_log();
						dialog_log.stopDialog();

						// li2 is cleared on each reply, so the next screen receives only the
						// latest detail.
						li2.clear();
						for (int i = 0; i < table2.length(); i++) {
							GetNewsList getnew = new GetNewsList();
							JSONObject job2=(JSONObject) table2.get(i);
							getnew.setID(job2.getString("ID"));
							getnew.setTitle(job2.getString("title"));			
							try {
								// Content is decrypted with the shared key; if decryption throws,
								// ShortContent stays unset but the item is still added.
								getnew.setShortContent(DESCoder.decrypt(job2.getString("Content"), key));
							} catch (Exception e) {
								e.printStackTrace();
							}
							getnew.setCreateDate(job2.getString("CreateDate"));						
							li2.add(getnew); 
						}

						Intent intent = new Intent(house_prices_comments_01.this,message_cemter1.class);
						intent.putExtra("mess", "2");       
						// li2 is an ArrayList, so the cast to Serializable holds. The "mess" value
						// of "2" travels with it.
						intent.putExtra("list", (Serializable) li2); 
						// With CLEAR_TOP, if message_cemter1 is already in the task, the
						// activities above it are finished instead of a second copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}else{
						Dialog_log dialog_log=new Dialog_log();
						dialog_log.stopDialog();
						Toast.makeText(house_prices_comments_01.this, responseMessage2, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Dialog_log dialog_log=new Dialog_log();
					dialog_log.stopDialog();
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Started on a new Thread by LoadData2; it does the network call there and hands the result to
	 * handler2.
	 */
	Runnable runnable2 = new Runnable(){		
		@Override
		public void run() {
			Message msg = new Message();			
			Bundle data = new Bundle();			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {					
				// Sends {"ID": num} with num as a number, encrypted with key. If encryption
				// throws, the request goes out without the "json" pair.
				json.accumulate("ID", num); 
				try {
					list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String methed="GetNewsDetailInfo&";
			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson2 = httpClient.shareObject(methed,list);
			data.putString("GetNewsDetailInfo", statjson2);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	
	/**
	 * 
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Both relat and the back row simply close this screen.
		if(v==relat){
			finish();
		}else if(v==line){//返回
			finish();
		}else if(v==pric_btn){
			// Retry re-reads the ID and reloads, but it neither resets index nor clears li, so it
			// requests the current page again.
			if (getIntent().getStringExtra("ID") != null) {
				InfoCategoryID=Integer.parseInt(getIntent().getStringExtra("ID"));
			LoadData();
			}
		}
	}
	
}
