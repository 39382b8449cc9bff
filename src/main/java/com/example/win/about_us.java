/*
 * Shows an about page whose HTML comes from the server. onCreate sets up the views and starts a
 * background thread. That thread sends a JSON object with an empty InfoCategoryID, passed through
 * DESCoder.encrypt with the shared key, to the GetAboutUsInfo action. The reply string goes back
 * to the main thread through the handler. When the reply has responseCode 1, the handler decrypts
 * the Content of the first body element with the same key and loads it into the WebView. Tapping
 * the header layout or the image closes the screen.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
 * 这是关于我们的类。
 */
public class about_us extends Activity implements View.OnClickListener {
	@SuppressWarnings("unused")
	private View infl;
	private WebView tx;
	private ImageView image;
	private LinearLayout line;
	private Wapplication application;
	/**
	 * Copied from VemsHttpClient.key when the activity is built; the request and the reply both
	 * use this same key.
	 */
	String key = VemsHttpClient.key;
	/**
	 * 这是onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// The cast only works if the application class is Wapplication; any other class throws
		// ClassCastException here.
		application=(Wapplication)getApplicationContext();
		application.addActivity(this);
		
		line=(LinearLayout)findViewById(R.id.about_imag);
		image=(ImageView)findViewById(R.id.about_imag2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		tx=(WebView)findViewById(R.id.about_tx);
		WebSettings settings = tx.getSettings();
		// Sets the WebView's default text encoding to UTF-8, matching the UTF-8 encoding that
		// loadDataWithBaseURL is later given.
		settings.setDefaultTextEncodingName("UTF-8");  
		// The request runs off the main thread; its result reaches the WebView only through the
		// handler.
		new Thread(runnable).start();
		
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
				jsonObject.accumulate("InfoCategoryID", "");
				// If building or encrypting the JSON throws, the exception is only printed and
				// params stays empty, yet the request below is still sent.
				params.add(new BasicNameValuePair("json", DESCoder.encrypt(jsonObject.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient requet=new VemsHttpClient();
			// The reply string is logged and then forwarded unchanged under the key that
			// handleMessage reads.
			String statjson=requet.shareObject("GetAboutUsInfo&", params);
			Log.e("statjson","===="+statjson);
			data.putString("GetAboutUsInfo", statjson);
			msg.setData(data);
			// The handler was created on the main thread, so handleMessage runs there, where the
			// WebView may be touched.
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * 这是Handler。
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle date = msg.getData();
			String val = date.getString("GetAboutUsInfo");
			// An empty reply is reported as a connection problem and "400" as a server error;
			// anything else is parsed as JSON.
			if (val.equals("")) {
				Toast.makeText(about_us.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(about_us.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray ar = jsonObject.getJSONArray("body");
					
					JSONObject heard = jsonObject.getJSONObject("header");
					// Only code 1 is acted on; any other code leaves the page blank without a
					// message.
					int responseCode = heard.getInt("responseCode");//发送回来,有异常正确与否
					@SuppressWarnings("unused")
					String responseMessage = heard.getString("responseMessage");
					if (responseCode == 1) {
						JSONObject jb;
							// Only the first body element is used; an empty body makes get(0)
							// throw a JSONException, which is caught below.
							jb = (JSONObject) ar.get(0);
							try {
								String b=DESCoder.decrypt(jb.getString("Content"), key);
								// Empty base and history URLs; the decrypted text is rendered as
								// HTML in UTF-8.
								tx.loadDataWithBaseURL("", b, "text/html", "UTF-8", "");
							} catch (Exception e) {
								e.printStackTrace();
							}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};
	
	
	/**
	 * 这是销毁。
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
		
	};
	
	/**
	 * 这是点击。
	 */
	@Override
	public void onClick(View v) {
		// Both the layout and the image end the activity.
		if(v==line){
			finish();
		}else if(v==image){
			finish();
		}
		
	}

}
