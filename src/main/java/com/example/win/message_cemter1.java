/*
 * Shows one news item or one project-dynamic item passed in the launching Intent, renders its HTML
 * body in a WebView, and lets the user send one of three ratings for it. Each rating button starts
 * a background thread that encrypts the item ID and the rating, posts them, and hands the reply to
 * a main-thread Handler that shows a toast. The three buttons stay disabled until a 60-second
 * Chronometer countdown ends. The back image picks its target screen from the "mess" extra, which
 * is stored in num.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetNewsList;
import com.example.entity.GetProjectDynInfoList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class message_cemter1 extends Activity  implements View.OnClickListener {
	//单元模块
	private Wapplication application;
	
	private ImageView line,image;
	private TextView tx;
	private TextView tx2;
	private TextView tx3;
	private WebView tx4;
	
	private ImageView btn;
	private ImageView btn2;
	private ImageView btn3;
	
	/**
	 * News items from the "list" extra; the rating request reads the ID of the last element.
	 */
	List<GetNewsList> lis;
	/**
	 * Items from the "Content" extra; back navigation to bulidings passes this list on.
	 */
	List<GetProjectDynInfoList>list2;
	/**
	 * Navigation code from the "mess" extra; onCreate sets it to "0" when the extra is absent, so
	 * the equals calls in onClick always have a value.
	 */
	String num=null;
	
	private Chronometer timer = null;
	private long timeTotalInS = 0; // 总时长，秒
	private long timeLeftInS = 0; // 剩余时长，秒
	
	/**
	 * DES key read from VemsHttpClient.key when the activity is constructed; it encrypts the
	 * rating payload.
	 */
	String key=VemsHttpClient.key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_cemter1);
		
		application =(Wapplication)getApplicationContext();
		application.addActivity(this);
		//timer内容
        timer = (Chronometer) this.findViewById(R.id.mes_timer);
		line=(ImageView)findViewById(R.id.mess_ine);
		line.setOnClickListener(this);
		image=(ImageView)findViewById(R.id.msesage_image);
		image.setOnClickListener(this);
		tx=(TextView)findViewById(R.id.mess_tx);
		tx2=(TextView)findViewById(R.id.text_prices2);
		tx3=(TextView)findViewById(R.id.text_prices3);
		tx4=(WebView)findViewById(R.id.text_prices4);
		
		btn=(ImageView)findViewById(R.id.message_btn);
		btn2=(ImageView)findViewById(R.id.message_btn2);
		btn3=(ImageView)findViewById(R.id.message_btn3);
		
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
	
		// Both extras are checked independently; if both are present, init2 runs after init,
		// overwrites the title, date and WebView content, and sets the header to 楼盘信息.
		if(getIntent().getSerializableExtra("list")!=null)
		{
			lis=(List<GetNewsList>) getIntent().getSerializableExtra("list");
			init();
		}
		if(getIntent().getSerializableExtra("Content")!=null)
		{
			list2=(List<GetProjectDynInfoList>) getIntent().getSerializableExtra("Content");
			tx.setText("楼盘信息");
			init2();
		}
		if(getIntent().getStringExtra("mess")==null)
		{
			num="0";
		}else
		{
			num=getIntent().getStringExtra("mess");
		}
	}
	@SuppressLint("ResourceAsColor")
	private void initTimer(long timeInS) {
		timeTotalInS = timeInS;
		timeLeftInS = timeTotalInS+0;
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if (timeLeftInS <= 0) {
					btn.setEnabled(true);
					btn2.setEnabled(true);
					btn3.setEnabled(true);
					timer.stop();
					
				} else {
					timeLeftInS--;
					refreshTimeLeft();
				}
			}
		});
	}

	public void setTimeLeft(String time) {
	}

	//剩余时间
		private void refreshTimeLeft(){
			
			
		}
	private void init2()
	{
		GetProjectDynInfoList projec=new GetProjectDynInfoList();
		// The loop leaves projec on the last element; if list2 is empty, the freshly constructed
		// object is shown instead.
		for(int i=0;i<list2.size();i++)
		{
			projec=list2.get(i);
		}
		tx2.setText(projec.getTitle());
		tx3.setText(projec.getSendDate());
		tx4.getSettings().setDefaultTextEncodingName("UTF-8");
		// Loads the item's HTML with an empty base URL and an empty history URL, decoded as UTF-8.
		tx4.loadDataWithBaseURL("", projec.getContent(), "text/html", "UTF-8", "");
		
		
		// release strings may be shorter than three characters (e.g. "9", "10")
		final String versionString = Build.VERSION.RELEASE.length() >= 3 ? Build.VERSION.RELEASE.substring(0, 3) : Build.VERSION.RELEASE;
		// Example: release "4.4.2" gives "4.4" and installs the image-resizing client; release
		// "10" stays "10" and gets none.
		if("4.4".equals(versionString))
		{
			tx4.setWebViewClient(new MyWebViewClient());
		}
		
	}
	
	private void init()
	{
		GetNewsList getew=new GetNewsList();
		// As in init2, the last element is shown, or an empty GetNewsList if lis has none.
		for(int i=0;i<lis.size();i++)
		{
			getew=lis.get(i);
		}
		tx2.setText(getew.getTitle());
		tx3.setText(getew.getCreateDate());
		tx4.getSettings().setDefaultTextEncodingName("UTF-8");
		tx4.loadDataWithBaseURL("", getew.getShortContent(), "text/html", "UTF-8", "");
		

	}

	@Override
	public void onClick(View v) {
		if(v==image)
		{
			// Routing by num: "1", and any unmatched value including the default "0", opens
			// bulidings with num and list2; "2" and "3" open house_prices_comments with "in" set
			// to "0" and "1"; "4" relaunches this activity with the same extras. Each branch
			// clears activities above the target and finishes this one.
			if(num.equals("1"))
			{
				Intent itn =new Intent(message_cemter1.this ,bulidings.class);
				itn.putExtra("buli", num);
				itn.putExtra("list", (Serializable)list2);
				itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(itn);
				finish();
			}else if (num.equals("2"))
			{
				Intent itn =new Intent(message_cemter1.this ,house_prices_comments.class);
				itn.putExtra("in", "0");
				itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(itn);
				finish();
			}else if (num.equals("3"))
			{
				Intent itn =new Intent(message_cemter1.this ,house_prices_comments.class);
				itn.putExtra("in", "1");
				itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(itn);
				finish();
			}else if (num.equals("4"))
			{
				Intent itn =new Intent(message_cemter1.this ,message_cemter1.class);
				itn.putExtras(getIntent());
				itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(itn);
				finish();
				
			}else
			{
				Intent itn =new Intent(message_cemter1.this ,bulidings.class);
				itn.putExtra("buli", num);
				itn.putExtra("list", (Serializable)list2);
				itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(itn);
				finish();
			}
		}else if (v==btn)
		{
			// All three buttons are disabled for the 60-second countdown, so one rating is sent
			// per countdown. RemarkValue is set before the thread starts because runnable4 reads
			// it.
			btn.setEnabled(false);
			btn2.setEnabled(false);
			btn3.setEnabled(false);
			initTimer(60);
        	timer.start();
			RemarkValue="1";
			new Thread(runnable4).start();
		}else if (v==btn2)
		{
			btn.setEnabled(false);
			btn2.setEnabled(false);
			btn3.setEnabled(false);
			initTimer(60);
        	timer.start();
			RemarkValue="2";
			new Thread(runnable4).start();
		}else if (v==btn3)
		{
			btn.setEnabled(false);
			btn2.setEnabled(false);
			btn3.setEnabled(false);
			initTimer(60);
        	timer.start();
			RemarkValue="3";
			new Thread(runnable4).start();
		}else if(v==line)
		{
			Intent itn =new Intent(message_cemter1.this ,house_prices_comments.class);
			itn.putExtra("in", "0");
			itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(itn);
			finish();
		}
	}
	
	/**
	 * Rating value "1", "2" or "3", chosen by the clicked button; the click handler, the worker
	 * thread and handler4 all read it.
	 */
	String RemarkValue="";
	//点赞s
	Runnable runnable4 = new Runnable() {
		
		@Override
		public void run() {
			// Runs off the UI thread; if building the JSON or encrypting throws, pair stays empty
			// and the request is still sent.
			Message msg=new Message();
			Bundle data=new Bundle();
			List<NameValuePair> pair=new ArrayList<NameValuePair>();
			JSONObject obj=new JSONObject();
			try {
				obj.accumulate("ID", lis.get(lis.size()-1).getID());
				obj.accumulate("RemarkValue", RemarkValue);
				pair.add(new BasicNameValuePair("json", DESCoder.encrypt(obj.toString(), key)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			VemsHttpClient client=new VemsHttpClient();
			// The reply string goes to handler4 in a Bundle under "RemarkNewsInfo", so the UI is
			// updated on the main thread.
			String statjson=client.shareObject("RemarkNewsInfo&", pair);
			data.putString("RemarkNewsInfo", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * can show toasts.
	 */
	Handler handler4=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
 			String result=msg.getData().getString("RemarkNewsInfo");
 			// An empty reply shows the network-check toast and "400" shows the server-error toast;
 			// any other reply is parsed as JSON whose "header" holds responseCode and
 			// responseMessage.
 			if(result.equals(""))
 			{
 				Toast.makeText(message_cemter1.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
 			}else if(result.equals("400"))
 			{
 				Toast.makeText(message_cemter1.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
 			}else
 			{
	 			JSONObject json;
				try {
					json = new JSONObject(result);
					JSONObject head=json.getJSONObject("header");
		 			int response=head.getInt("responseCode");
		 			String responseMessage=head.getString("responseMessage");
		 			// responseCode 1 means success, and each rating branch shows the same toast;
		 			// any other code shows the server's responseMessage.
		 			if ( response == 1 ) {
		 				if(RemarkValue.equals("1"))
		 				{
		 					Toast.makeText(message_cemter1.this, "点评成功！", Toast.LENGTH_LONG).show();
		 				}else if (RemarkValue.equals("2"))
		 				{
		 					Toast.makeText(message_cemter1.this, "点评成功！", Toast.LENGTH_LONG).show();
		 				}else
		 				{
		 					Toast.makeText(message_cemter1.this, "点评成功！", Toast.LENGTH_LONG).show();
		 				}
		 			}else
		 			{
		 				Toast.makeText(message_cemter1.this, responseMessage, Toast.LENGTH_LONG).show();
		 			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	 			
 			}
		}
		
	};
	
	/**
	 * init2 installs this client only when the release string starts with "4.4".
	 */
	class MyWebViewClient extends WebViewClient
	
	{
		boolean scaleChangedRunnablePending = false;
		@Override
		public void onPageFinished(WebView view, String url) {
		    int imgwidth = 280;
			tx4.setWebChromeClient(new WebChromeClient());
			// SDK_INT is joined into the script when it is built, so the script's condition is a
			// constant such as "19>=19"; when it holds, the page's AutoResizeImage is called with
			// width 280 for each img element.
			tx4.loadUrl("javascript:(function(){" +
					"var objs = document.getElementsByTagName(\"img\"); " +
					"for(var i=0;i<objs.length;i++) " +
					"{" +
					"if("+ Build.VERSION.SDK_INT +">=19){" +
					"AutoResizeImage(" + imgwidth +
					",0,objs[i]);" +
					"}" +
					"}" +
					"})()");
			super.onPageFinished(view, url);
		}
	
	}
}
