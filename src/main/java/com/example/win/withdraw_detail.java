/*
 * Lists the logged-in user's withdrawal records: creation date, applied amount, net paid amount,
 * confirmation date and paying staff name. onCreate starts runnable, which sends the first user's
 * encrypted phone number to GetVipUsedBkMoneyDetail and passes the reply string to handler through
 * a Message. On the UI thread, handler maps each body entry to a VipUsedBkMoney in list and binds
 * it to the ListView via with_ListVAdapter, or shows the server's message. The back view returns
 * to vault.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.with_ListVAdapter;
import com.example.entity.VipUsedBkMoney;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class withdraw_detail extends Activity implements View.OnClickListener
{
	private LinearLayout line;
	private ListView listview;
	String key = VemsHttpClient.key;//混淆key
	/**
	 * Appended to by handler and shared with the adapter once it exists.
	 */
	List<VipUsedBkMoney> list;
	with_ListVAdapter val_adp;
	private Wapplication application;
	
	/**
	 * Built in the constructor so the adapter never receives null.
	 */
	public withdraw_detail()
	{
		list = new ArrayList<VipUsedBkMoney>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_detail);
		application = (Wapplication)getApplicationContext();
		listview = (ListView) findViewById(R.id.wit_listview);
		line = (LinearLayout) findViewById(R.id.wit_imag);
		line.setOnClickListener(this);
		
		
		// Rows appear only after the worker thread's reply is handled.
		new Thread(runnable).start();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v==line)
		{
			// Goes back through a new vault instance, which reloads its totals, and finishes this
			// screen.
			Intent intent = new Intent(withdraw_detail.this,vault.class);
			startActivity(intent);
			finish();
		}
	}
	Runnable runnable = new Runnable() 
	{
		
		@Override
		public void run() 
		{
			Message msg = new Message();
			// 保存跟返回服务器响应有关的数据
			Bundle data = new Bundle();
			// Form parameters only; shadows the VipUsedBkMoney field list.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try 
			{
				json.accumulate("Tel",application.getUser_list().get(0).getUsetTel());
				
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			VemsHttpClient get = new VemsHttpClient();
			// The "&"-suffixed method name and the single "json" field are passed together to
			// VemsHttpClient.shareObject, the same pattern as the other screens.
			String statjson = get.shareObject("GetVipUsedBkMoneyDetail&", list);
			// 返回提现明细的结果
			data.putString("GetVipUsedBkMoneyDetail", statjson);
			msg.setData(data);
			// 把响应结果的数据发送给Handler处理
			handler.sendMessage(msg);
		}
	};
	
	Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// 将响应结果的数据保存到相应的字符串
			String val = msg.getData().getString("GetVipUsedBkMoneyDetail");
			// "" means no data and "400" means a server error; both end with a toast and leave the
			// list unchanged.
			if (val.equals("")) // 无数据
			{
				Toast.makeText(withdraw_detail.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} 
			else 
			{
				if (val.equals("400")) 
				{
					Toast.makeText(withdraw_detail.this, "请求服务器出错！",Toast.LENGTH_LONG).show();
				}
				else 
				{
					try 
					{
						JSONObject jsonObject = new JSONObject(val);
						
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header.getString("responseMessage");
						if (responseCode == 1) 
						{
							// body is read only after a success code, so error replies need only a
							// header.
							JSONArray tab = jsonObject.getJSONArray("body");
							for (int i = 0; i < tab.length(); i++) 
							{
								
								JSONObject job = (JSONObject) tab.get(i);
								VipUsedBkMoney money = new VipUsedBkMoney();
								money.setCreateDate(job.getString("CreateDate"));
								money.setAppMoney(job.getString("AppMoney"));
								money.setNetPayMoney(job.getString("NetPayMoney"));
								money.setCfmDate(job.getString("CfmDate"));
								money.setPayStfName(job.getString("PayStfName"));
								list.add(money);
							}
							// The adapter is created on the first success; after that onDateChange
							// receives the same list.
							if (val_adp==null) 
							{
								val_adp = new with_ListVAdapter(withdraw_detail.this, list);
								listview.setAdapter(val_adp);
							}
							else
							{
								val_adp.onDateChange(list);
							}
						} 
						else 
						{
							Dialog alertDialog = new AlertDialog.Builder(withdraw_detail.this).
								setTitle(responseMessage).
								setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface arg0, int arg1) {
									}
								}).
								create();
								// The reply can arrive after the user has left the screen, and
								// showing a dialog for a finishing activity can fail because its
								// window is gone, so the dialog is skipped then.
								if (!isFinishing()) {
									alertDialog.show();
								}
						}
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
		
	};


}
