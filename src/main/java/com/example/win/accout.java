/*
 * Lists the logged-in user's customers and lets the user filter them by text. onCreateView
 * inflates the layout and starts a fetch. A TextWatcher starts a new fetch after every edit, using
 * the field text as KeyWords. The runnable sends UserID and KeyWords, passed through
 * DESCoder.encrypt, to the GetMyCustomerList action. The handler parses the body into Customer
 * objects in list, and initView turns these into accout_Item rows in list2 that replace the
 * children of line. Each row button carries its customer's CustID as its view id, which the click
 * listener passes to reservation_save. A response code other than 1 shows a dialog with the
 * server's message.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.entity.Customer;
import com.example.entity.GetMenberAllotListInfo;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.accout_Item;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是我的客户的类。
 */
public class accout extends Fragment{

	private View flat;
	private LinearLayout line;
	/**
	 * list holds the parsed customers and list2 holds one row view per customer, in the same
	 * order; both are cleared before each rebuild.
	 */
	private 	List<Customer> list =new ArrayList<Customer>();
	private EditText edtx;
	accout_Item accout_2;
	Customer customer;
	List<accout_Item> list2=new ArrayList<accout_Item>();
	List<GetMenberAllotListInfo> list3=new ArrayList<GetMenberAllotListInfo>();
	/**
	 * Holds the view id of the last tapped button, which is that row's CustID.
	 */
	int ID;
	Wapplication application;
	private Button btn;
	String key = VemsHttpClient.key;
	/**
	 * Search text sent with each request; it starts empty, so the first request carries an empty
	 * KeyWords.
	 */
	String KeyWords="";
	/**
	 * 这是onCreate。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		flat=inflater.inflate(R.layout.accout, container, false);
		application=(Wapplication)this.getActivity().getApplicationContext();
		this.line =(LinearLayout) flat.findViewById(R.id.acc_line);
		edtx=(EditText)flat.findViewById(R.id.acc_edtx);
		edtx.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit starts its own request; the list on screen comes from whichever reply
				// the handler processes last.
				KeyWords=edtx.getText().toString();
				list.clear();
				list2.clear();
				new Thread(runnable).start();
			}
		});
		// Initial load, sent before the user has typed anything.
		new Thread(runnable).start();
		return flat;
	}
	
	/**
	 * 这是线程。
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> params =new ArrayList<NameValuePair>();
			JSONObject jsonObject=new JSONObject();
			try {
				// Reads the first entry of the application's user list. A missing user, a
				// non-numeric id or an encryption error is caught below, and the request then goes
				// out without the json parameter.
				jsonObject.accumulate("UserID", Integer.parseInt(application.getUser_list().get(0).getUsetID()));
				jsonObject.accumulate("KeyWords",KeyWords);
				params.add(new BasicNameValuePair("json", DESCoder.encrypt(jsonObject.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient requet=new VemsHttpClient();
			String statjson=requet.shareObject("GetMyCustomerList&", params);
			// The key name must match the one handleMessage reads back.
			data.putString("GetMyCustomerList", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * 这是Handler。
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle date = msg.getData();
			String val = date.getString("GetMyCustomerList");
			// Same checks as the about page: an empty reply means no connection and "400" means a
			// server error.
			if (val.equals("")) {
				Toast.makeText(     getActivity(), 
						"请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray ar = jsonObject.getJSONArray("body");
					
					JSONObject heard = jsonObject.getJSONObject("header");
					int responseCode = heard.getInt("responseCode");//发送回来,有异常正确与否
					String responseMessage = heard.getString("responseMessage");
					if (responseCode == 1) {
						JSONObject jb;
						int leng = ar.length();
						// Clearing again here makes each successful reply replace the list rather
						// than add to rows from an earlier reply.
						list.clear();
						list2.clear();
						for (int i = 0; i < leng; i++) {
							jb = (JSONObject) ar.get(i);
							customer =new Customer();
							// Every field is read with getString, so a record missing any of these
							// keys throws. The rest of the list is then skipped and initView is
							// not called, which leaves the previous rows on screen.
							customer.setCustID(jb.getString("CustID"));
							customer.setCustName(jb.getString("CustName"));
							customer.setSex(jb.getString("Sex"));
							customer.setMobile1(jb.getString("Mobile1"));
							customer.setRegDate(jb.getString("RegDate"));
							list.add(customer);
						}
						initView();

						} else {

						// The dialog's button has an empty listener, so tapping it only closes the
						// dialog.
						Dialog alertDialog = new AlertDialog.Builder(     getActivity()).setTitle(
								responseMessage).setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {	
									}
								}).create();
						alertDialog.show();
						}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * 这是初始化。
	 */
	private void initView() {
		String sex="";
		for(int i=0;i<list.size();i++){
			// A Sex of "1" gets the first label; any other value, including an empty one, gets the
			// second.
			if(list.get(i).getSex().equals("1")){
				sex="男";
			}else{
				sex="女";
			}
			accout_2=new accout_Item(getActivity(), list.get(i).getCustName(), 
					sex, list.get(i).getMobile1());
			 btn = accout_2.getBtn();
			 // CustID must be numeric for parseInt. Storing it as the button id lets the single
			 // click listener tell which customer was tapped.
			 btn.setId(Integer.parseInt(list.get(i).getCustID()));
			 btn.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					ID = v.getId();
					Intent intent = new Intent(getActivity(), reservation_save.class);
					intent.putExtra("ID",ID+"");
					// With CLEAR_TOP, if reservation_save is already in the task, the activities
					// above it are closed rather than a second copy being stacked.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			list2.add(accout_2);
		}
		// Old rows are dropped before the rebuilt rows are added at indexes 0..n-1, in the order
		// the server returned them.
		line.removeAllViews();
		for(int n=0;n<list2.size();n++){
			line.addView(list2.get(n), n);
		}
	}

}
