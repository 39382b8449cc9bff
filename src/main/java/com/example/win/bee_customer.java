/*
 * Fragment that lists the logged-in user's customers page by page, filtered by the keyword typed
 * into the search box. Every load runs runnable3 on a new thread, which encrypts a JSON query and
 * posts it. handler3, on the UI thread, parses the reply and appends rows to Customer_list, which
 * the adapter shares. Typing, pull-to-refresh and load-more each reset or advance index before
 * starting the same runnable. searchSeq tags each reply so that replies from an outdated search
 * are dropped.
 */
package com.example.win;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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

public class bee_customer extends Fragment implements XListView.IXListViewListener{
	private XListView listview;
	recommend_ListVAdapter rec_apd;
	private Wapplication application;
	 private EditText eitx;
	View flat;
	String key = VemsHttpClient.key;
	int index = 1;
	int size = 15;
	List<Customer> Customer_list  = new ArrayList<Customer>();
	/**
	 * Empty at first, so the first load sends an empty keyword.
	 */
	String KeyWords = "";
	/**
	 * volatile so worker threads read the latest count; only text changes increment it.
	 */
	volatile int searchSeq = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		flat = inflater.inflate(R.layout.bee_customer, container, false);
		application = (Wapplication) getActivity()
				.getApplicationContext();
		 eitx =(EditText)flat.findViewById(R.id.bee_tx);
		 eitx.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable text) {
					KeyWords = eitx.getText().toString();
					// Incremented before the new fetch starts, so replies stamped with an earlier
					// value no longer match and are dropped.
					searchSeq++;
					// a new search starts again from the first page
					index = 1;
					Customer_list.clear();
					new Thread(runnable3).start();
					
				}
			});
		listview = (XListView) flat.findViewById(R.id.bee_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		new Thread(runnable3).start();
		return flat;
	}
	Runnable runnable3 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			// The stamp is read when run starts on the worker thread, not when the thread was
			// created.
			msg.arg1 = searchSeq;
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// User ID and phone come from the first logged-in user; if this throws, the error
				// is only logged and the request goes out with an empty parameter list.
				json.accumulate("UserID",
						Integer.parseInt(application.getUser_list().get(0)
								.getUsetID()));
				json.accumulate("KeyWords",
						KeyWords);
				json.accumulate("Tel",
						application.getUser_list().get(0)
								.getUsetTel());
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "CreateDate desc");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String StatUrl = "GetMyCustomerList&";
			VemsHttpClient POSTGetMyCustomerList = new VemsHttpClient();
			String statjson = POSTGetMyCustomerList.shareObject(StatUrl, list);
			data.putString("GetMyCustomerList", statjson);// 返回结果
			msg.setData(data);
			handler3.sendMessage(msg);
		}

		
	};
	Handler handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops replies that arrive after the fragment has detached or that belong to an older
			// search. For example, typing "a" sets seq 1 and then "ab" sets seq 2; a reply stamped
			// 1 that arrives later fails 1 != 2 and is dropped.
			if (getActivity() == null || msg.arg1 != searchSeq) {
				return;
			}
			Bundle data = msg.getData();
			String val = data.getString("GetMyCustomerList");
			if (val.equals("")) {
				Toast.makeText(getActivity(), "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					int RESCODE = jsonObject2.getInt("responseCode");
					jsonObject2.getString("responseMessage");
					if (RESCODE == 1) {
						// Each row must have all six fields, or getString throws and the catch
						// only logs the error.
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							Customer customer = new Customer();
							customer.setCustID(job.getString("CustID"));
							customer.setCustName(job.getString("CustName"));
							customer.setRegDate(job.getString("RegDate"));
							customer.setMobile1(job.getString("Mobile1"));
							customer.setMobile2(job.getString("Mobile2"));
							customer.setSex(job.getString("Sex"));
							Customer_list.add(customer);
						}
						// The adapter is created on the first successful reply; later replies pass
						// the grown Customer_list to it.
						if(rec_apd==null){
							rec_apd = new recommend_ListVAdapter(
									getActivity(), Customer_list);
							listview.setAdapter(rec_apd);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg2) {
								}
							});
						}else{
							rec_apd.onDateChange(Customer_list);
						}
						
					} else {
						Toast.makeText(getActivity(), "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
		}
	};
	@Override
	public void onRefresh() {
		// Refresh does not increment searchSeq, so its reply is kept unless typing happens before
		// it arrives.
		index = 1;
		Customer_list.clear();
		if(rec_apd!=null){
			rec_apd.notifyDataSetChanged();
		}
		new Thread(runnable3).start();
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Asks for the next page with the current keyword; its rows are appended after those
		// already shown.
		index++;
		new Thread(runnable3).start();
		listview.stopLoadMore();
	}
}
