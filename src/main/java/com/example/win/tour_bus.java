/*
 * Shows the logged-in user's bus schedule as a pull-to-refresh, paged list and opens a detail
 * screen for a tapped entry. Each fetch runs on a new thread: runnable and runnable2 build a JSON
 * request, encrypt it with DESCoder and the shared key, post it through VemsHttpClient and hand
 * the raw reply to handler or handler2 on the main thread. handler appends parsed rows to the
 * shared list and feeds the adapter, while handler2 builds a fresh list and starts tour_bus_deta
 * with it. The fields index, id, ID and pd are shared between UI callbacks and these threads.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.adapter.tour_ListVAdapter;
import com.example.entity.GetHCScheduleList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*游览车日程列表页*/
public class tour_bus  extends Activity implements View.OnClickListener,XListView.IXListViewListener{
	private Wapplication application;
	private LinearLayout line;
	private XListView listview;
	private View flat;
	/**
	 * Page number sent as PageIndex; it starts at 1, onRefresh resets it and onLoadMore raises it.
	 */
	private int index=1;
	private int size=15;
	/**
	 * id is the user ID sent with every list request; ID is the schedule entry chosen for the
	 * detail request.
	 */
	int id,ID;
	/**
	 * Current progress dialog, or null after a successful reply dismissed it; every handler branch
	 * checks it before writing a message.
	 */
	ProgressDialog pd;
	GetHCScheduleList getHSche;
	tour_ListVAdapter tourAdapter;
	String key=VemsHttpClient.key;
	/**
	 * Accumulates rows across pages; the adapter is built on this same list, and onRefresh empties
	 * it before reloading.
	 */
	private List<GetHCScheduleList> list=new ArrayList<GetHCScheduleList>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tour_bus);
		application=(Wapplication) getApplicationContext();
		application.addActivity(this);
		listview=(XListView) findViewById(R.id.tour_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		line=(LinearLayout) findViewById(R.id.tour_imag);
		line.setOnClickListener(this);
		/*数据加载*/
		if(application.getUser_list().size()<=0){
			Dialog alertDialog = new AlertDialog.Builder(this).
			        setTitle("未登录！").
			        setNegativeButton("取消", 
			                new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int which) {}
			                }).
			        
			        setPositiveButton("确定", 
			                new DialogInterface.OnClickListener(){
			                    public void onClick(DialogInterface dialog, int which) {
			                    	Intent intent=new Intent(tour_bus.this,MainActivity.class
			                    			);
			    					startActivity(intent);
			    					finish();
									
			                    }
			    }).create();
			    alertDialog.show();
		}else{
			// Only the first stored user is used; parseInt throws NumberFormatException if its ID
			// string is not a plain integer.
			id=Integer.parseInt(application.getUser_list().get(0).getUsetID());
			LoadData();
		}
	}
	
	/**
	 * 加载数据
	 */
	public void LoadData(){
		// The final true lets the back key cancel the dialog, but a touch outside it does not.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
			}	
		});
		new Thread(runnable).start();
	}
	/*接口*/
	Runnable runnable = new Runnable() {
		public void run() {	
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			JSONObject json=new JSONObject();
			try{
				// For the second page the request is {PageIndex:2, PageSize:15,
				// PageOrder:"BusinessDate asc", ID:id}.
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder","BusinessDate asc");
				json.accumulate("ID",id);
				// If encryption throws, the exception is only printed and the request goes out
				// with an empty parameter list.
				list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			}catch(Exception  e){
				e.printStackTrace();
			}
			String statjson=new VemsHttpClient().shareObject("GetHCScheduleList&", list);
			data.putString("GetHCScheduleList",statjson );
			msg.setData(data);	
			// The Handler was created on the main thread along with the activity, so handleMessage
			// runs there and may touch views.
			handler.sendMessage(msg);			
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetHCScheduleList");
			// An empty reply shows a network message and a reply of "400" a server-error message;
			// both leave the dialog open and the list unchanged.
			if (val.equals("")) {
				if(pd!=null && pd.isShowing()){
					pd.setMessage("请检查网络是否连接！");
				}
			} else if(val.equals("400")){
				if(pd!=null && pd.isShowing()){
					pd.setMessage("请求服务器出错！");
				}
			}else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray table =jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					header.getString("responseMessage");	
					// Only responseCode 1 counts as success. The dialog is dismissed and cleared
					// first, so later errors have no dialog to report to.
					if(responseCode==1){
						if(pd!=null && pd.isShowing()){
							pd.dismiss();
							pd=null;
						}
					// Rows are appended, not replaced, so pages stack: after pages 1 and 2 the
					// list holds up to 30 entries.
					for(int i=0;i<table.length();i++){
						getHSche=new GetHCScheduleList();
						JSONObject job=(JSONObject) table.get(i);
						getHSche.setID(job.getString("ID"));
						getHSche.setBusinessDate(job.getString("BusinessDate"));
						getHSche.setProjectName(job.getString("ProjectName"));
						getHSche.setLdName(job.getString("LdName"));
						getHSche.setLdTel(job.getString("LdTel"));
						
						list.add(getHSche);	
					}
			     // The adapter and item listener are set up once, on the first successful reply;
			     // later replies only hand the same list back to the adapter.
			     if(tourAdapter==null){
			     tourAdapter=new tour_ListVAdapter(tour_bus.this,list);
			     listview.setAdapter(tourAdapter);

					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {					
							// Positions are offset by one from list indices, so a tap at position
							// 1 reads list.get(0). The entry's ID is stored in the field for
							// runnable2 to read.
							ID = Integer.parseInt(list.get(position
									- 1).getID());
							LoadData2();
						}
					});
			     }else{
			    	 tourAdapter.onDateChange(list);
			     }
				}else{
					if(pd!=null && pd.isShowing()){
						pd.setMessage("加载数据失败！");
					}
				}
			  } catch (JSONException e) {
				// A missing key or a malformed reply ends here and shows the load-failed message.
				e.printStackTrace();
				if(pd!=null && pd.isShowing()){
					pd.setMessage("加载数据失败！");
				}
			}
		}
       }
	};
	
	
	
	
	
	/*跳转*/
	public void LoadData2(){
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
			}
		});
		// Same dialog setup as LoadData, but the thread fetches one entry's detail using ID.
		new Thread(runnable2).start();
	}
	
	Runnable runnable2 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> li = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// Only the chosen entry's ID is sent.
				json.accumulate("ID", ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				li.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String statjson = new VemsHttpClient().shareObject("GetHCScheduleDetailInfo&", li);
			data.putString("GetHCScheduleDetailInfo", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
			

		}
	};
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetHCScheduleDetailInfo");
			// Same empty and "400" handling as handler, applied to the detail reply.
			if (val.equals("")) {
				if(pd!=null && pd.isShowing()){
					pd.setMessage("请检查网络是否连接！");
				}
			} else if(val.equals("400")){
				if(pd!=null && pd.isShowing()){
					pd.setMessage("请求服务器出错！");
				}
			}else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray table =jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					header.getString("responseMessage");	
					if(responseCode==1){
						if(pd!=null && pd.isShowing()){
							pd.dismiss();
							pd=null;
						}
					List<GetHCScheduleList> list=new ArrayList<GetHCScheduleList>(); // the detail's own list, not the schedule list's
					for(int i=0;i<table.length();i++){
						JSONObject job=(JSONObject) table.get(i);
						getHSche=new GetHCScheduleList();
						getHSche.setBusinessDate(job.getString("BusinessDate"));
						getHSche.setProjectName(job.getString("ProjectName"));
						getHSche.setLdName(job.getString("LdName"));
						getHSche.setLdTel(job.getString("LdTel"));
						getHSche.setAssePlace(job.getString("AssePlace"));
						getHSche.setAsseTime(job.getString("AsseTime"));
						getHSche.setBusNum(job.getString("BusNum"));
						getHSche.setHasLunch(job.getString("HasLunch"));
						
						list.add(getHSche);	
					}
					// Every row of the detail body goes into the intent, and tour_bus_deta decides
					// how to show them.
					Intent intent = new Intent(tour_bus.this,tour_bus_deta.class);
					intent.putExtra("list", (Serializable) list);
					// If tour_bus_deta is already in the task, the activities above it are
					// removed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
					
				}else{
					if(pd!=null && pd.isShowing()){
						pd.setMessage("加载数据失败！");
					}
				}
				
			  } catch (JSONException e) {
				e.printStackTrace();
				if(pd!=null && pd.isShowing()){
					pd.setMessage("加载数据失败！");
				}
			}
		}
       }
	};


	@Override
	public void onRefresh() {
		// A pull goes back to page 1 and empties the list so the reply replaces the rows rather
		// than extending them; notifyDataSetChanged shows the empty list meanwhile.
		index=1;
		list.clear();
		if(tourAdapter!=null){
			tourAdapter.notifyDataSetChanged();
		}
		new Thread(runnable).start();
		// The header is stopped at once, without waiting for the thread, and no progress dialog is
		// shown for this fetch.
		listview.stopRefresh();
	}



	@Override
	public void onLoadMore() {
		// Moves to the next page; going from 1 to 2, for example, requests page 2 of 15 rows,
		// which handler appends.
		index++;
		new Thread(runnable).start();
		listview.stopLoadMore();
		
	}
	
	@Override
	public void onClick(View v) {
		if(v==line){
			Intent intent = new Intent(this,ZhuActivity.class);
			intent.putExtra("stat", "1");
			startActivity(intent);
			this.finish();
		}
		
	}

}
