/*
 * Shows a searchable, paged list of the user's customers loaded from the server. Each search edit,
 * pull-refresh or load-more sets the page counter and starts runnable3 on a new thread. runnable3
 * sends an encrypted JSON request and passes the raw reply, tagged with the keyword and page it
 * used, to handler3 on the main thread. handler3 drops replies for an outdated keyword, parses the
 * rest into Customer_list and creates or refreshes the adapter. index and KeyWords are shared by
 * the UI callbacks and the worker threads, so each request copies them when it starts.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.adapter.recommend_ListVAdapter;
import com.example.entity.Customer;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class recommend extends Activity 
implements View.OnClickListener, XListView.IXListViewListener{
	private XListView listview;
	private LinearLayout image;
	private EditText eitx;
	private  Wapplication application;
	String key=VemsHttpClient.key;
	/**
	 * 1-based number of the page most recently requested: reset to 1 by a search or refresh,
	 * raised by onLoadMore, lowered again by rollbackPage when that page fails.
	 */
	int index=1;
	int size=15;
	recommend_ListVAdapter rec_apd;
	/**
	 * Rows from every page loaded so far for the current keyword; this same list is passed to the
	 * adapter.
	 */
	List<Customer> Customer_list=new ArrayList<Customer>();
	/**
	 * Current search text; handler3 compares it with the keyword each reply was made for, so stale
	 * replies are dropped.
	 */
	String KeyWords="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		application=  ((Wapplication) getApplicationContext());
		application.addActivity(this);
		eitx=(EditText)findViewById(R.id.re_tx);
		eitx.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Every edit restarts at page 1 and starts its own request, so typing several
				// letters can leave several requests in flight; only the reply whose keyword
				// matches the final text is applied.
				KeyWords=eitx.getText().toString();
				index=1;
				Customer_list.clear();
				  new Thread(runnable3).start();
			}
		});
		image=(LinearLayout)findViewById(R.id.rec_imag);
		image.setOnClickListener(recommend.this);
		listview=(XListView)findViewById(R.id.rec_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(recommend.this);
		// First load, with an empty keyword and page 1.
		new Thread(runnable3).start();
	}
	@Override
	public void onClick(View v) {
		if(v==image){
			 Intent intent=new Intent(recommend.this,ZhuActivity.class);
			 intent.putExtra("stat", "1");
			 startActivity(intent);
			 finish();
		}
	}
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle date = new Bundle();
			// Copy the shared fields once so that the values sent match the ones tagged on the
			// message, even if the UI thread changes them during the request.
			String kw = KeyWords;
			int idx = index;
			List<NameValuePair> val = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			// If building or encrypting fails, the exception is only printed and val stays empty,
			// yet the request below is still sent.
			try {
				json.accumulate("UserID", Integer.parseInt(application.getUser_list().get(0).getUsetID()));
				json.accumulate("KeyWords",kw);
				json.accumulate("Tel", application.getUser_list().get(0).getUsetTel());
				json.accumulate("PageIndex", idx);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "CreateDate desc");
				String data = DESCoder.encrypt(json.toString(), key);
				val.add(new BasicNameValuePair("json", data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = "GetMyCustomerList&";
			VemsHttpClient client = new VemsHttpClient();
			// Blocking network call; handler3 treats an empty reply as no connection and "400" as
			// a server error.
			String statjson = client.shareObject(url, val);
			date.putString("GetMyCustomerList", statjson);
			date.putString("KeyWords", kw);
			date.putInt("PageIndex", idx);
			msg.setData(date);
			handler3.sendMessage(msg);
		}
	};
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = msg.getData().getString("GetMyCustomerList");
			// Example: typing "ab" then "abc" starts two requests; if the "ab" reply arrives last,
			// it no longer equals KeyWords and is ignored.
			if(!KeyWords.equals(msg.getData().getString("KeyWords"))){
				return;
			}
			int idx = msg.getData().getInt("PageIndex");
			if(data.equals("")){
				rollbackPage(idx);
				Toast.makeText(recommend.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(data.equals("400")){
				rollbackPage(idx);
				Toast.makeText(recommend.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				JSONArray tab;
				try {
					JSONObject jsonObject = new JSONObject(data);
					tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					header.getString("responseMessage");
					if(responseCode==1){
						// Rows are collected in a separate list first, so a JSONException partway
						// through leaves Customer_list unchanged.
						List<Customer> page = new ArrayList<Customer>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							Customer customer =new Customer();
							customer.setCustID(job.getString("CustID"));
							customer.setCustName(job.getString("CustName"));
							customer.setRegDate(job.getString("RegDate"));
							customer.setMobile1(job.getString("Mobile1"));
							customer.setMobile2(job.getString("Mobile2"));
							customer.setSex(job.getString("Sex"));
							page.add(customer);
							}
						// Page 1 replaces the list; later pages are appended.
						if(idx==1){
							Customer_list.clear();
						}
						Customer_list.addAll(page);
						// The adapter is created on the first successful reply; later replies hand
						// it the updated list through onDateChange.
						if(rec_apd==null){
							rec_apd=new recommend_ListVAdapter(recommend.this, Customer_list);
							listview.setAdapter(rec_apd);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
								}
							});
						}else{
							rec_apd.onDateChange(Customer_list);
						}
					}else{
						rollbackPage(idx);
						Toast.makeText(recommend.this, "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rollbackPage(idx);
					Toast.makeText(recommend.this, "加载数据失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	/**
	 * Undoes the load-more step for a failed page, but only if no newer load-more or reset has
	 * changed index since. Example: index 3 and page 3 fails gives index 2, so the next load-more
	 * asks for page 3 again. Page 1 failures never push index below 1.
	 */
	private void rollbackPage(int idx) {
		if (idx > 1 && index == idx) {
			index = idx - 1;
		}
	}
	@Override
	public void onRefresh() {
		index=1;
		// The list is cleared and the adapter notified at once, so old rows vanish while the new
		// page 1 loads; stopRefresh runs without waiting for the reply.
		Customer_list.clear();
		if(rec_apd!=null){
			rec_apd.notifyDataSetChanged();
		}
		new Thread(runnable3).start();
		listview.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		 // index is raised before the thread starts, so the thread copies the new page number.
		 index=index+1;
		 new Thread(runnable3).start();
		 listview.stopLoadMore();
	}
}
