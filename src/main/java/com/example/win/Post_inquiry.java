/*
 * Loads the current user's rental-request list from the server. LoadData shows a progress dialog
 * and starts a background thread. That thread encrypts the user's phone number into a request,
 * posts it and hands the raw response to handler2 on the main thread. handler2 separates three
 * cases: no response, a "400" reply and a JSON reply. It parses the body entries into sec_list and
 * feeds that list to the adapter. Tapping a row opens Ren_Release for that entry's ID, and both
 * back controls return to Res_Renting.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.adapter.Post_ListVAdapter;
import com.example.entity.GetSecHouse;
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

/**
 *	租房委托查询
 * @className: Post_inquiry
 */
public class Post_inquiry extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	private LinearLayout line;
	private ImageView image;
	private XListView listview;
	private Wapplication application;
	Post_ListVAdapter entr_adp;
	ProgressDialog pd;  
	
	/**
	 * This shared key encrypts the JSON payload in the background request.
	 */
	String key = VemsHttpClient.key;
	int index = 1;
	int size = 15;
	/**
	 * The handler appends parsed entries here. The item-click listener reads from the same list,
	 * so list positions and list indexes must stay aligned.
	 */
	private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_inquiry);
		
		application = (Wapplication) getApplicationContext();
    	application.addActivity(this);
		init();
		LoadData();
	}
	/**
	 * Runs on a worker thread because the HTTP call blocks. It touches no views and passes its
	 * result only through a Message.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// This reads the first user in the application's user list. If that lookup or the
				// encryption throws, the stack trace is printed and the request is still sent
				// without the json parameter.
				json.accumulate("Tel", application.getUser_list().get(0).getUsetTel());// 用户名
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("MyAskRentingList&", list);
			data.putString("MyAskRentingList", statjson);
			msg.setData(data);
			// handler2 is created while the activity is constructed on the main thread, so
			// handleMessage runs there and can safely update views and dialogs.
			handler2.sendMessage(msg);
		}
	};
	
	/**
	 * An empty response string is reported as a network problem and "400" as a server error. Any
	 * other string is parsed as a JSON object with a header and a body.
	 */
	Handler handler2 = new Handler(){
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        String val = msg.getData().getString("MyAskRentingList");
	        if (val.equals("")) {
	        	Toast.makeText(Post_inquiry.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
	        	// The dialog can be cancelled with the back key, so it is dismissed only if it
	        	// still exists and is showing. It is then set to null so later checks skip it.
	        	if ((pd != null) && pd.isShowing()) {
	    			pd.setMessage("请检查网络是否连接！");
	    			pd.dismiss();
	    			pd = null;
	    		}
			}else if (val.equals("400")) {
				Toast.makeText(Post_inquiry.this, "服务器出错！", Toast.LENGTH_LONG).show();
				if ((pd != null) && pd.isShowing()) {
	    			pd.setMessage("服务器出错！");
	    			pd.dismiss();
	    			pd = null;
	    		}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String  responseMessage= header.getString("responseMessage");
					// A responseCode of 1 means success. Any other code shows the server's own
					// responseMessage as a toast.
					if (responseCode==1) {
						if ((pd != null) && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						
						GetSecHouse sechouse = null;
						// Each body element becomes one GetSecHouse. "Distract" is stored as
						// ProjectArea and "RentMoney" as TotalMoney. A missing key throws
						// JSONException, which is reported below as a server error.
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							sechouse = new GetSecHouse();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setTitle(job.getString("Title"));
							sechouse.setRooms(job.getString("Rooms"));
							sechouse.setProjectArea(job.getString("Distract"));
							sechouse.setTotalMoney(job.getString("RentMoney"));
							sechouse.setRentWay(job.getString("RentWay"));
							sechouse.setStatusName(job.getString("StatusName"));
							sec_list.add(sechouse);
						}
						
						// The first successful load creates the adapter and attaches the click
						// listener once. Later loads only pass the updated list through
						// onDateChange.
						if (entr_adp==null) {
							entr_adp = new Post_ListVAdapter(Post_inquiry.this, sec_list);
							listview.setAdapter(entr_adp);
							
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
									Intent intent = new Intent(Post_inquiry.this,Ren_Release.class);
									// One is subtracted from the clicked position before indexing,
									// so position 1 maps to sec_list index 0.
									intent.putExtra("ID", sec_list.get(position-1).getID());//房源ID
									startActivity(intent);
								}
							});
							
						} else {
							entr_adp.onDateChange(sec_list);
						}
						
					} else {
						if ((pd != null) && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Post_inquiry.this,responseMessage, Toast.LENGTH_LONG).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					if ((pd != null) && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Post_inquiry.this, "服务器出错！", Toast.LENGTH_LONG).show();
				}	
			}
	        
	    }
	};
	
	/**
	 * The last two arguments to show make the dialog indeterminate and cancelable by the back key.
	 * setCanceledOnTouchOutside(false) stops taps outside from closing it.
	 */
	public void LoadData(){
		pd = ProgressDialog.show(Post_inquiry.this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
		new Thread(runnable).start();
	}

	/**
	 * Pull-to-refresh is turned off and load-more is turned on, with this activity receiving both
	 * callbacks.
	 */
	private void init(){
		line = (LinearLayout) findViewById(R.id.post_imag);
		image = (ImageView) findViewById(R.id.post_image2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		listview = (XListView) findViewById(R.id.post_listview);
		listview.stopRefresh();
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}
	/**
	 * Both controls open Res_Renting and then finish this screen, so it is not left on the back
	 * stack.
	 */
	@Override
	public void onClick(View v) {
		if (v==line) {
			Intent intent = new Intent(this,Res_Renting.class);
			startActivity(intent);
			finish();
		} else if (v==image) {
			Intent intent = new Intent(this,Res_Renting.class);
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
	}

	
	
	

}
