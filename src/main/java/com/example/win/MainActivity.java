/*
 * Login screen. onLoadClick checks that phone and password are filled in; runnable then builds the
 * encrypted request on a worker thread and posts the server's reply string to handler, which runs
 * on the main thread. On responseCode 1, handler fills the application's user list, saves the
 * credentials with saveLoginStutas and opens ZhuActivity; any other reply ends in a toast or a
 * dialog. onClick sends both links to register.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.UserLoginInfo;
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

/**
 * 登录界面: phone and password through GetUserLoginInfo&, as Main logs in again at start; links to
 * register (注册) and to register with num (忘记密码).
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private EditText tx;
	private EditText tx2;
	private TextView text;
	private TextView text2;
	private Wapplication application;
	/**
	 * DES key used for both the password and the whole request.
	 */
	String key = VemsHttpClient.key;
	private List<UserLoginInfo> list = new ArrayList<UserLoginInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		tx = (EditText) findViewById(R.id.userNameEt);
		tx2 = (EditText) findViewById(R.id.passwdEt);
		text = (TextView) findViewById(R.id.log_regis);
		text2 = (TextView) findViewById(R.id.log_forget);
		text.setOnClickListener(this);
		text2.setOnClickListener(this);
	}

	public void onLoadClick(View v) {
		String title = null;
		// The phone is checked before the password, so one dialog names the first empty field; its
		// button only closes the dialog.
		if (tx.getText().toString().equals("")) {
			title = "请输入手机号码";
		} else if (tx2.getText().toString().equals("")) {
			title = "请输入密码";
		}
		if (title != null) {
			Dialog alertDialog = new AlertDialog.Builder(this).setTitle(title)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogint, int which) {
						}
					}).create();
			alertDialog.show();
		} else {
			// The request runs off the main thread, and its reply comes back through handler.
			new Thread(runnable).start();
		}
	}

	// 获取用户登录信息
	Runnable runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> datalist = new ArrayList<NameValuePair>();
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.accumulate("Tel", tx.getText().toString());
				jsonobj.accumulate("Devicetokens", "");
				jsonobj.accumulate("DeviceType", "2");
				// The password is encrypted on its own, then the whole JSON object is encrypted
				// again, and the result goes out as the single parameter json.
				jsonobj.accumulate("PassWord", DESCoder.encrypt(tx2.getText().toString(), key));
				datalist.add(new BasicNameValuePair("json", DESCoder.encrypt(jsonobj.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient vc = new VemsHttpClient();
			// handler reads "" as no connection and "400" as a server error; any other string is
			// parsed as the reply JSON.
			String statjson = vc.shareObject("GetUserLoginInfo&", datalist);
			data.putString("GetUserLoginInfo", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Created with the activity, this Handler is bound to the main thread, so handleMessage may
	 * touch views and start activities.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetUserLoginInfo");
			if (val.equals("")) {
				Toast.makeText(MainActivity.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(MainActivity.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject json = jsonObject.getJSONObject("header");
					int responseCode = json.getInt("responseCode");
					String responseMessage = json.getString("responseMessage");
					// On success each body entry is copied into a UserLoginInfo that is added to
					// list; a missing key throws JSONException and lands in the catch below.
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							UserLoginInfo user_li = new UserLoginInfo();
							JSONObject table = (JSONObject) tab.get(i);
							user_li.setUsetID(table.getString("ID"));
							user_li.setNickName(table.getString("NickName"));
							user_li.setUsetTel(table.getString("Tel"));
							user_li.setImage(table.getString("HeadPic"));
							user_li.setRegType(table.getString("RegType"));
							user_li.setSubBank(table.getString("SubBankID"));
							user_li.setBankUser(table.getString("BankUser"));
							user_li.setBrankCard(table.getString("BrankCard"));
							user_li.setBankID(table.getString("Brank"));
							user_li.setBankName(table.getString("BrankName"));
							user_li.setWX(table.getString("WeChat"));
							user_li.setQQ(table.getString("QQ"));
							user_li.setEmail(table.getString("Email"));
							list.add(user_li);
						}
						application.setUser_list(list);
						// Status "1" is saved along with the phone and password as typed.
						saveLoginStutas(tx.getText().toString(), tx2.getText().toString(), "1");
						Intent intent = new Intent(MainActivity.this, ZhuActivity.class);
						// finish() then removes the login screen, so Back does not return to it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else {
						// Any other code shows the server's responseMessage as the dialog title.
						Dialog alertDialog = new AlertDialog.Builder(MainActivity.this).setTitle(responseMessage)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogint, int which) {
									}
								}).create();
						alertDialog.show();
					}
				} catch (JSONException e) {
					// Reply JSON that cannot be parsed is reported as a server error.
					e.printStackTrace();
					Toast.makeText(MainActivity.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	private void saveLoginStutas(String userName, String passwd, String statsu) {
		SharedPreferences sp = getSharedPreferences("global", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("UserName", userName);
		editor.putString("passwd", passwd);
		editor.putString("statsu", statsu);
		// commit() writes synchronously, before the screen changes.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MainActivity.this, register.class);
		// Only the forgot-password link adds num "1"; otherwise both links open register the same
		// way.
		if (v == text2) {
			intent.putExtra("num", "1");
		}
		startActivity(intent);
	}
}
