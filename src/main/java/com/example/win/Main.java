/*
 * Splash screen that preloads data into the shared Wapplication before opening ZhuActivity.
 * onCreate takes the district from the application (falling back to "87") and starts the news
 * AsyncTask and the top-project thread (runnable3 to handler4). It then calls init, which reads
 * the saved login and, if the status is "1", runs the login request (runnable2 to handler2).
 * initView starts a 2-second timer that opens ZhuActivity no matter whether these requests have
 * finished. Each successful handler parses its reply into a list and stores it in the application.
 */
package com.example.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.example.entity.GetEmpProjectList;
import com.example.entity.GetNewsList;
import com.example.entity.UserLoginInfo;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends Activity {


	String userName;
	String passwd;
	String zt;  //登录状态，1为已登录
	Wapplication application;

	/**
	 * Used with reflection to call overridePendingTransition(int, int); if the lookup fails,
	 * overrideAnimation stays null and no fade is applied.
	 */
	Class<?> activityClass; 
	Class[] paramTypes = {int.class,int.class}; 
	Method overrideAnimation = null;
	String DistrictCity; 

	/**
	 * Filled by handler2 and handed to the application as the logged-in user's details.
	 */
	private List<UserLoginInfo> list = new ArrayList<UserLoginInfo>();

	List<GetEmpProjectList> list4 = new ArrayList<GetEmpProjectList>();

	private List<GetNewsList> li = new ArrayList<GetNewsList>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		application = (Wapplication) getApplicationContext();
		if (application.getDistrictCity()!=null) {
			DistrictCity=application.getDistrictCity();
			}else {
				DistrictCity="87";
			}

		// The news task, the project thread and the optional login thread all run at the same
		// time; the splash timer does not wait for any of them.
		bindingAsynchTask    bd1 = new bindingAsynchTask();
		bd1.execute();
		new Thread(runnable3).start();
		init();
		initView();
	}

	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {
		public bindingAsynchTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

			// A null or empty reply is dropped without a message.
			if (result!=null && !result.equals("")) {
			try {
	 		JSONObject  jsonObject = new JSONObject(result);
			Log.e("jsonObject", "=新闻资讯="+jsonObject);
			JSONObject json=jsonObject.getJSONObject("header");
			int responseCode=json.getInt("responseCode");
			String responseMessage=json.getString("responseMessage");
			if (responseCode==1) {
			JSONArray t2=jsonObject.getJSONArray("body");

			for (int i = 0; i < t2.length(); i++) {
				GetNewsList getnew=new GetNewsList();
				JSONObject tab = (JSONObject) t2.get(i);
				getnew.setID(tab.getString("ID"));
				getnew.setTitle(tab.getString("title"));
				getnew.setImagePath(tab.getString("ImagePath"));
				// ShortContent is optional, so a missing one leaves the item without it. Every
				// other field is required: a missing one aborts the loop, and setKeeper_li is then
				// not called.
				try {
					getnew.setShortContent(tab.getString("ShortContent"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				getnew.setCreateDate(tab.getString("CreateDate"));
				li.add(getnew);
			}
			application.setKeeper_li(li);
			}else {
				// Any code other than 1 shows the server's own message.
				Toast.makeText(Main.this, responseMessage, Toast.LENGTH_LONG).show();;
			}
			 }catch (JSONException e) {
			e.printStackTrace();
					}       
			}		
		}

		@Override
		protected String doInBackground(Void... params) {
			String methed = "GetNewsList";
			// Fixed page 1, size 15 and category 1, plus the district; for district 87 the string
			// ends with 'DistrictCity':'87'}.
			String parms="{'PageIndex':'1','PageSize':'15','InfoCategoryID':'1','DistrictCity':'"+DistrictCity+"'}";
			return VemsHttpClient.getToServer(methed, parms);
		}
	}

	private void init() {
		// The stored status is passed to the application even when it is empty; only "1" triggers
		// the login request.
		SharedPreferences pre = getSharedPreferences("global", Context.MODE_PRIVATE);
		userName=pre.getString("UserName", "");
		passwd=pre.getString("passwd", "");
		zt=pre.getString("statsu", "");
		application.setStatus(zt);
		if (zt.equals("1")) {
			new Thread(runnable2).start();
		}

	}

	// 获取用户登录信息
	Runnable runnable2 = new Runnable() {
		// The password is encrypted on its own, then the whole JSON object is encrypted again and
		// posted as the "json" field.
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> datalist = new ArrayList<NameValuePair>();
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.accumulate("Tel", userName);
				jsonobj.accumulate("Devicetokens", "");
				jsonobj.accumulate("DeviceType", "2");
				try {
					jsonobj.accumulate("PassWord", DESCoder.encrypt(passwd,VemsHttpClient.key));
					datalist.add(new BasicNameValuePair("json", DESCoder.encrypt(
							jsonobj.toString(), VemsHttpClient.key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			VemsHttpClient vc = new VemsHttpClient();
			String statjson = vc.shareObject("GetUserLoginInfo&", datalist);
			data.putString("GetUserLoginInfo", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};

	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetUserLoginInfo");
			// An empty reply calls init again after a delay; init re-reads the preferences, so the
			// retry happens only while the saved status is still "1".
			if (val.equals("")) {
				Toast.makeText(Main.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
				// tries again a second later, while the splash is still shown
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing()) {
							init();
						}
					}
				}, 1000);
			} else if (val.equals("400")) {
				Toast.makeText(Main.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject json = jsonObject.getJSONObject("header");
					int responseCode = json.getInt("responseCode");
					String responseMessage = json.getString("responseMessage");
					// Only code 1 is parsed; each user row needs all of the listed fields, or
					// JSONException skips setUser_list.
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
					} else {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};


	//获取项目列表
	Runnable runnable3 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> datalist = new ArrayList<NameValuePair>();
			JSONObject jsonobj = new JSONObject();

			try {
				// The district is the request's only field; the reply is handled by handler4.
				jsonobj.accumulate("DistrictCity", DistrictCity);
				try {
					datalist.add(new BasicNameValuePair("json", DESCoder.encrypt(
							jsonobj.toString(), VemsHttpClient.key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			VemsHttpClient vc = new VemsHttpClient();
			String statjson = vc.shareObject("GetTopProjectList&", datalist);
			data.putString("GetTopProjectList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetTopProjectList");
			if (val.equals("")) {
				Toast.makeText(Main.this, "您的网络连接已中断！", Toast.LENGTH_LONG).show();

			} else if (val.equals("400")) {
				Toast.makeText(Main.this, "服务器出错！", Toast.LENGTH_LONG).show();

			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject json = jsonObject.getJSONObject("header");
					int responseCode = json.getInt("responseCode");
					String responseMessage = json.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							GetEmpProjectList projec = new GetEmpProjectList();
							JSONObject table = (JSONObject) tab.get(i);
							projec.setID(table.getString("ID"));
							projec.setName(table.getString("Name"));
							projec.setConverImg(table.getString("ConverImg"));
							// Con_type "1" is set on every project parsed here.
							projec.setCon_type("1");
							list4.add(projec);
						}
						Log.e("list4", "=222="+list4.size());
						// Only stored when responseCode is 1 and every row parses; other codes
						// show a load-failure toast.
						application.setEmpProject_list2(list4);
					} else {
						Toast.makeText(Main.this, "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void initView() {

		try {

			// If the lookup fails, the exception is only logged and the splash still advances.
			activityClass = Class.forName("android.app.Activity");
			overrideAnimation =  activityClass.getDeclaredMethod("overridePendingTransition",paramTypes);
		} 
		catch (Exception e) {
			e.printStackTrace();
		} 
		Handler handler = new Handler();
		// After 2000 ms, ZhuActivity is started and this splash finishes.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(Main.this, ZhuActivity.class);
				startActivity(i);
				finish();

				// The transition is applied after startActivity and finish, so the switch fades in
				// and out.
				if (overrideAnimation!= null) { 
					try { 
						overrideAnimation.invoke(Main.this, android.R.anim.fade_in, android.R.anim.fade_out); 
					} catch (IllegalArgumentException e) { 
						e.printStackTrace(); 
					} catch (IllegalAccessException e) { 
						e.printStackTrace(); 
					} catch (InvocationTargetException e) { 
						e.printStackTrace(); 
					} 
				} 
			}
		}, 2000);
	}

}
