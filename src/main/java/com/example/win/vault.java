/*
 * Shows the logged-in user's brokerage totals: total, used and still-available money. onCreate
 * starts runnable at once. runnable sends the first user's phone number, encrypted, to the
 * GetVipBrokerageMoneyInfo service and hands the reply string to handler through a Message. On the
 * UI thread, handler parses each body entry into a BrokerageMoney and shows the first one in tx,
 * tx2 and tx3. The clickable views lead to the main screen, the withdrawal screen and the two
 * detail lists.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.BrokerageMoney;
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

public class vault extends Activity implements View.OnClickListener
{
	private LinearLayout image;
	private TextView btn,tx_btn,tx_btn2;
	private TextView tx,tx2,tx3;
	String key = VemsHttpClient.key;//混淆key
	/**
	 * Filled by handler with one BrokerageMoney per body entry; only index 0 is ever displayed.
	 */
	List <BrokerageMoney> list;
	private Wapplication application;
	/**
	 * The list is created in the constructor, so it exists before onCreate starts the request that
	 * fills it.
	 */
	public vault()
	{
		list = new ArrayList<BrokerageMoney>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vault);
		application = (Wapplication)getApplicationContext();
		application.addActivity(vault.this);
		image = (LinearLayout) findViewById(R.id.va_imag);
		image.setOnClickListener(this);
		btn = (TextView) findViewById(R.id.va_btn);
		btn.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.va_tx);
		tx2 = (TextView) findViewById(R.id.va_tx2);
		tx3 = (TextView) findViewById(R.id.va_tx3);
		tx_btn = (TextView) findViewById(R.id.va_btn3);
		tx_btn2 = (TextView) findViewById(R.id.va_btn2);
		tx_btn.setOnClickListener(this);
		tx_btn2.setOnClickListener(this);
		// The fetch runs on each onCreate, and the totals stay blank until the reply arrives.
		new Thread(runnable).start();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v==image)
		{
			// The extra "stat" = "1" is read by ZhuActivity; the same back button in the detail
			// screens instead returns here.
			Intent intent = new Intent(vault.this,ZhuActivity.class);
			intent.putExtra("stat", "1");
			startActivity(intent);
			finish();
		}else if(v==btn)
		{
			// Unlike the other branches, this one leaves vault running, so returning from the
			// withdrawal screen shows the same totals without a new fetch.
			Intent intent = new Intent(vault.this,withdrawal.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}else if(v==tx_btn)
		{
			Intent intent = new Intent(vault.this,vault_detail.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			
		}else if(v==tx_btn2)
		{
			Intent intent = new Intent(vault.this,withdraw_detail.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
			// Shadows the BrokerageMoney field list; this one only carries the form parameters for
			// the request.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try 
			{
				// get(0) throws when no user is logged in; the catch then returns without sending
				// any Message, so the screen keeps its empty text and shows no toast.
				json.accumulate("Tel",application.getUser_list().get(0).getUsetTel());
				
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return;
			}
			
			VemsHttpClient get = new VemsHttpClient();
			String statjson = get.shareObject("GetVipBrokerageMoneyInfo&", list);
			// 返回佣金信息的结果
			data.putString("GetVipBrokerageMoneyInfo", statjson);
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
			String val = msg.getData().getString("GetVipBrokerageMoneyInfo");
			if (val.equals("")) // 无数据
			{
				Toast.makeText(vault.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} 
			else 
			{
				if (val.equals("400")) 
				{
					Toast.makeText(vault.this, "请求服务器出错！",Toast.LENGTH_LONG).show();
				}
				else 
				{
					try 
					{
						JSONObject jsonObject = new JSONObject(val);
						// body is read before the header is checked, so a reply without a body
						// array throws JSONException and shows nothing, even for an error code.
						JSONArray tab = jsonObject.getJSONArray("body");
						
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header.getString("responseMessage");
						// On any other code the server's responseMessage becomes the dialog title.
						if (responseCode == 1) 
						{
							for (int i = 0; i < tab.length(); i++) 
							{
								
								JSONObject job = (JSONObject) tab.get(i);
								BrokerageMoney money = new BrokerageMoney();
								money.setCanUsedMoney(job.getString("CanUsedMoney"));
								money.setTotalMoney(job.getString("TotalMoney"));
								money.setUsedMoney(job.getString("UsedMoney"));
								list.add(money);
							}
							// For example, with TotalMoney "120", UsedMoney "20" and CanUsedMoney
							// "100" in the first entry, the three views show "￥120", "￥20" and
							// "￥100".
							if (!list.isEmpty())
							{
								tx.setText("￥"+list.get(0).getTotalMoney());
								tx2.setText("￥"+list.get(0).getUsedMoney());
								tx3.setText("￥"+list.get(0).getCanUsedMoney());
							}
						} 
						else 
						{
							Dialog alertDialog = new AlertDialog.Builder(vault.this).
								setTitle(responseMessage).
								setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface arg0, int arg1) {
									}
								}).
								create();
								alertDialog.show();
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
