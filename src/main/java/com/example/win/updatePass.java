/*
 * Lets a logged-in user change their password. onCreate reads the first user in the shared
 * Wapplication user list into ID and Name; if that list is empty it offers a dialog back to
 * MainActivity instead. Pressing btn checks that ID is set and that both new-password fields
 * match, then runs runnable on a worker thread. runnable sends the encrypted request and passes
 * the raw reply string through a Message to handler on the UI thread. handler reads "" as no
 * network, "400" as a server error, and otherwise parses the JSON header; responseCode 1 saves the
 * new login and returns to ZhuActivity.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class updatePass extends Activity implements View.OnClickListener
{
	/**
	 * tx holds the current password, tx2 the new one and tx3 its confirmation; only tx2 and tx3
	 * are compared before sending.
	 */
	private EditText tx,tx2,tx3;
	private Button btn,btn2;
	private LinearLayout line;
	private ImageView image;
	private View infl;
	private TextView text;
	private Wapplication application;
	/**
	 * Stays null when no user is logged in, and onClick depends on that to refuse the request.
	 */
	String ID;
	String Name;
	/**
	 * The same key encrypts the single password fields and then the whole JSON payload.
	 */
	String key = VemsHttpClient.key;//混淆key
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uppassword);
		application = (Wapplication)getApplicationContext();
		application.addActivity(updatePass.this);
		line= (LinearLayout) findViewById(R.id.updata_imag);
		image= (ImageView) findViewById(R.id.updata_imag2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		tx = (EditText) findViewById(R.id.update_tx);
		tx2 = (EditText) findViewById(R.id.update_tx2);
		tx3 = (EditText) findViewById(R.id.update_tx3);
		text = (TextView) findViewById(R.id.up_tx);
		btn = (Button) findViewById(R.id.up_btn);
		btn2 = (Button) findViewById(R.id.up_btn2);
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
		// With no logged-in user, ID and Name stay unset, so a later tap on btn only shows the
		// "not logged in" toast.
		if (application.getUser_list().size()<=0) 
		{
			Dialog alertDialog = new   
					AlertDialog.Builder(updatePass.this).setTitle("未登录！").setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) 
				{
					Intent intent = new Intent(updatePass.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			})
			.create();
			alertDialog.show();
		}
		else
		{
			// Only entry 0 of the user list is used, here and again when the new login is saved.
			ID = application.getUser_list().get(0).getUsetID();
			Name = application.getUser_list().get(0).getNickName();
			text.setText(Name);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	/**
	 * Writes user name, password and status to the private "global" preferences, storing "" for
	 * any null argument so that all three keys are always present. commit writes synchronously,
	 * before the caller goes on to start ZhuActivity.
	 */
	private void saveLoginStutas(String userName,
			String passwd, String statsu) {
		SharedPreferences.Editor editor = getSharedPreferences(
				"global", MODE_PRIVATE).edit();
		// 保存登录成功的用户名和密码
		if (userName != null)
			editor.putString("UserName", userName);
		else
			editor.putString("UserName", "");
		if (passwd != null)
			editor.putString("passwd", passwd);
		else
			editor.putString("passwd", "");
		if (statsu != null)
			editor.putString("statsu", statsu);
		else
			editor.putString("statsu", "");
		editor.commit();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v==line)
		{
			finish();
		}else if(v==image)
		{
			finish();
		}else if(v==btn)
		{
			if(ID==null)
			{
				Toast.makeText(updatePass.this, "未登录！",Toast.LENGTH_LONG).show();
				return;
			}
			// Exact string comparison, so "abc" and "abc " differ and show the mismatch dialog,
			// while two empty fields count as equal and are sent.
			if(tx2.getText().toString().equals(tx3.getText().toString()))
			{
				new Thread(runnable).start();
			}else
			{
				//两次输入的新密码不一致
				new AlertDialog.Builder(updatePass.this).setTitle("两次输入的新密码不一致").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
			}
		}else if(v==btn2)
		{
			tx.setText("");
			tx2.setText("");
			tx3.setText("");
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
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try 
			{
				// accumulate on a fresh object behaves like put, giving
				// {"ID":…,"PassWord":…,"NewPassWord":…}.
				json.accumulate("ID",ID);
				json.accumulate("PassWord",DESCoder.encrypt(tx.getText().toString(),key));
				json.accumulate("NewPassWord",DESCoder.encrypt(tx2.getText().toString(),key));
				
				// Both passwords are encrypted first; then the whole JSON text is encrypted again
				// and sent as the single form field "json".
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			VemsHttpClient get = new VemsHttpClient();
			String statjson = get.shareObject("ChangePWD&", list);
			// 返回要修改密码的结果
			data.putString("ChangePWD", statjson);
			msg.setData(data);
			// 把响应结果的数据发送给Handler处理
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * The Handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread, where Toasts and dialogs may be shown.
	 */
	Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// 将响应结果的数据保存到相应的字符串
			String val = msg.getData().getString("ChangePWD");
			if (val.equals("")) // 无数据
			{
				Toast.makeText(updatePass.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} 
			else 
			{
				if (val.equals("400")) 
				{
					Toast.makeText(updatePass.this, "请求服务器出错！",Toast.LENGTH_LONG).show();
				}
				else 
				{
					try 
					{
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header.getString("responseMessage");
						// Any code other than 1 is treated as a wrong original password, whatever
						// responseMessage says.
						if (responseCode == 1)  
						{
							new AlertDialog.Builder(updatePass.this).setTitle("修改成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// Runs only after the user confirms the success dialog. It
									// stores the user's phone number as UserName, the new password
									// from tx2, and status "1", so the saved login matches the
									// changed password.
									saveLoginStutas(application.getUser_list().get(0).getUsetTel(), tx2.getText().toString(), "1");
									Intent intent = new Intent(updatePass.this,ZhuActivity.class);
									// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
									// existing ZhuActivity in the task rather than stacking a new
									// copy on top.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							}).show();
							
							
						} 
						else 
						{
							new AlertDialog.Builder(updatePass.this).setTitle("请输入正确原始密码！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							}).show();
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
