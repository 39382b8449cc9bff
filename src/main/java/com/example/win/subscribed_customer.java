/*
 * Shows the logged-in user's allotted customers as a paged, pull-to-refresh list, and opens a
 * reservation screen for a tapped row. Each load runs runnable on a worker thread: it builds a
 * JSON request with the page number, page size and user ID, DES-encrypts it, posts it through
 * VemsHttpClient and hands the raw reply to handler inside a Message Bundle. handler parses the
 * rows, appends them to list and creates or refreshes the adapter. A tap stores the row's ID and
 * runs runnable2, whose reply handler2 saves to SharedPreferences before starting
 * reservation_save. The fields index and list are shared by the refresh and load-more callbacks
 * and by handler, which steps index back when a page fails.
 */
package com.example.win;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.reser_ListVAdapter;
import com.example.entity.GetMenberAllotListInfo;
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

public class subscribed_customer extends Fragment implements XListView.IXListViewListener,View.OnClickListener{
    
	private TextView tx;
	private View flat;
	private XListView listview;
	/**
	 * Record ID of the tapped row; set by the item click listener and read by runnable2 on its
	 * worker thread.
	 */
	int ID;
	String key = VemsHttpClient.key;
	/**
	 * One-based page number sent as PageIndex. onCreateView and onRefresh reset it to 1,
	 * onLoadMore adds one, and handler takes one back on failure without going below 1.
	 */
	int index=1;
	int size = 15;
	/**
	 * Created on the first successful page; while it is null, neither the adapter nor the item
	 * click listener has been installed.
	 */
	reser_ListVAdapter reser_apd;
	 Wapplication application;
	 
	 /**
	  * Rows from every page loaded since the last reset, in arrival order; the adapter and the
	  * click listener both index into it.
	  */
	 List<GetMenberAllotListInfo> list = new ArrayList<GetMenberAllotListInfo>();
	 /**
	  * Detail rows for the last tapped record, sent whole to reservation_save as a Serializable
	  * extra.
	  */
	 List<GetMenberAllotListInfo> list2 = new ArrayList<GetMenberAllotListInfo>();
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);	
          
	}
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		        Bundle savedInstanceState) {
		    // Inflate the layout for this fragment
		flat = inflater.inflate(R.layout.subscribed_customer, container, false);
		 // The application object holds the logged-in user list; runnable reads the first user's
		 // ID from it.
		 application = (Wapplication) getActivity().getApplicationContext();
		    
	    listview=(XListView)flat.findViewById(R.id.sub_listview);
       listview.setPullRefreshEnable(true);
       listview.setPullLoadEnable(true);
       listview.setXListViewListener(this);
       // Each inflation starts from page 1 with no adapter, so rows from an earlier view are not
       // appended again.
       reser_apd = null;
       list.clear();
       index = 1;
	   // The network call blocks, so it runs off the UI thread and its reply comes back through
	   // handler.
	   new Thread(runnable).start(); //意向客户获取 
		return flat;	
	}
	  
	/**
	 * Writes the fifteen detail fields into the private "reservation" preferences. A null field is
	 * stored as "", so every key exists after the call.
	 */
	private void 	saveLoginStutas(String ID,String ProjectID,String ProjectName,String CustID,String CustName,String Mobile,String Mobile2,String AllotDate,
			String PeopleNum ,String TranWay,String MbMobile,String Sex,String SefTake,String TLookerName,String TLookTel) {
	    	
	    	// 保存预约信息
			SharedPreferences sp_login = getActivity().getSharedPreferences("reservation", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp_login.edit();
			if(ID!=null){
			editor.putString("ID", ID);//预约ID
			}else{
			editor.putString("ID", "");
			}
			if(ProjectID!=null){
			editor.putString("ProjectID", ProjectID);//项目ID	
			}else{
			editor.putString("ProjectID", "");	
			}
			if(ProjectName!=null){
				editor.putString("ProjectName", ProjectName);//项目名称	
			}else{
				editor.putString("ProjectName", "");	
			}	
			if(CustID!=null){
			editor.putString("CustID", CustID);//客户ID	
			}else{
			editor.putString("CustID","");		
			}
			if(CustName!=null){
				editor.putString("CustName", CustName);//客户姓名	
				}else{
				editor.putString("CustName", "");		
				}
			if(Mobile!=null){
			editor.putString("Mobile", Mobile);
			}else{
			editor.putString("Mobile", "");	
			}
			if(Mobile2!=null){
			editor.putString("Mobile2", Mobile2);
			}else{
			editor.putString("Mobile2","");	
			}
			if(AllotDate!=null){
			editor.putString("AllotDate",AllotDate);//分配时间	
			}else{
			editor.putString("AllotDate", "");	
			}
			if(PeopleNum!=null){
			editor.putString("PeopleNum",PeopleNum);//人数
			}else{
			editor.putString("PeopleNum", "");	
			}
			if(TranWay!=null){
			editor.putString("TranWay", TranWay);//出行方式	
			}else{
			editor.putString("TranWay", "");	
			}
			if(MbMobile!=null){
			editor.putString("MbMobile", MbMobile);//中介手机	
			}else{
			editor.putString("MbMobile", "");		
			}
			if(Sex!=null){
			editor.putString("Sex", Sex);//性别	
			}else{
			editor.putString("Sex","");		
			}
			if(SefTake!=null){
			editor.putString("SefTake", SefTake);//自拓	
			}else{
			editor.putString("SefTake","");		
			}
			if(TLookerName!=null){
			editor.putString("TLookerName", TLookerName);//带看人	
			}else{
			editor.putString("TLookerName","");		
			}
			if(TLookTel!=null){
			editor.putString("TLookTel", TLookTel);//带看人电话
			}else{
			editor.putString("TLookTel","");		
			}
			// commit writes synchronously, and handler2 calls this before startActivity, so the
			// values are stored before reservation_save opens.
			editor.commit();   
    }    
	  
	 @Override
	 public void onClick(View v) {
	  
	 }
	    //意向客户获取
		Runnable runnable = new Runnable() {
	        
			@Override
			public void run() {
			
				String statjson=null;
				
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				
				List<NameValuePair> params  = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				
				 try {
					 
					 // PageIndex and PageSize select the slice; with size 15, page 2 asks for rows
					 // 16 to 30.
					 json.accumulate("PageIndex", index);
					 json.accumulate("PageSize", size);
					 json.accumulate("PageOrder","");
					 // If there is no logged-in user or the ID is not numeric, the exception is
					 // caught below, params stays empty and the request is still sent.
					 json.accumulate("UserID", Integer.parseInt(application.getUser_list().get(0).getUsetID())); 
					 
					 // The whole JSON text is DES-encrypted with the shared key and sent as the
					 // single form field "json".
					 params.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
					 
					} catch (Exception e) {
						e.printStackTrace();
					}
				  VemsHttpClient httpClient = new VemsHttpClient();
				  // The reply string is passed on unchanged; handler treats "" as no network and
				  // "400" as a server error.
				  statjson = httpClient.shareObject("GetMenberAllotListInfo&", params);
				    b.putString("GetMenberAllotListInfo", statjson);
					msg.setData(b);
					// The Bundle key used here must match the one handler reads.
					handler.sendMessage(msg);
				}
			};
			
			Handler handler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					Bundle b = msg.getData();// 获取数据
					String val = b.getString("GetMenberAllotListInfo");
					// If the fragment has been detached, the reply is dropped so no toast or
					// adapter is created without an activity.
					if(getActivity()==null){
						return;
					}
					if(val.equals("")){
						// Undoes onLoadMore's increment so the next pull-up asks for the same page
						// again; for example, a failed page 3 sets index back to 2, and the next
						// pull-up requests 3.
						if(index>1){ index--; }
						Toast.makeText(getActivity(), "请检查网络是否连接！", Toast.LENGTH_LONG).show();
					}else if(val.equals("400")){
						if(index>1){ index--; }
						Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
					}else{
						try {
							JSONObject j1 = new JSONObject(val);
							// The reply must have a "header" object and a "body" array; a missing
							// key throws JSONException, which is handled below like a failed page.
							JSONArray jsons = j1.getJSONArray("body");	
							JSONObject header=j1.getJSONObject("header");

							int responseCode = header.getInt("responseCode");
							header.getString("responseMessage");
							
							// Only responseCode 1 adds rows. Any other code leaves list and index
							// as they are and shows nothing.
							if(responseCode == 1){
								
								 for (int i = 0; i < jsons.length(); i++) {
									 JSONObject  json = (JSONObject) jsons.get(i);
							         GetMenberAllotListInfo menber = new GetMenberAllotListInfo();
								    
							         menber.setID(json.getString("ID"));
							         menber.setProjectName(json.getString("ProjectName"));
							         menber.setCustName(json.getString("CustName"));
							         menber.setCustMobile(json.getString("CustMobile"));
							         menber.setAllotDate(json.getString("AllotDate"));
							         
							         menber.setPeopleNum(json.getString("PeopleNum"));
							         menber.setTranWayName(json.getString("TranWayName"));
							         menber.setIsCfm(json.getString("IsCfm"));
							         menber.setCreateDate(json.getString("CreateDate"));
							         menber.setSex(json.getString("Sex"));
							         // Rows are appended, and list is cleared only on refresh or
							         // re-inflation, so page 2 rows follow page 1 rows.
							         list.add(menber);
								 }
								 // The first successful page creates the adapter and the click
								 // listener once; later pages only pass the grown list to
								 // onDateChange.
								 if(reser_apd==null){
					              	   reser_apd= new reser_ListVAdapter(getActivity(),list);
					              	   listview.setAdapter(reser_apd);	
					              	   
					              	 //跳转事件
									listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											// Subtracts one from position before indexing list, so
											// position 1 picks list.get(0).
											ID = Integer.parseInt(list.get(position-1).getID());
												new Thread(runnable2).start(); //意向客户明细   
										}
										
									});
								   }else{
					              	  reser_apd.onDateChange(list);
					               }
		    					
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed rolls the page back in the same way as
							// a network failure.
							if(index>1){ index--; }
							e.printStackTrace();
						}
					}
				};
			};
			
			 //意向客户明细
			Runnable runnable2 = new Runnable() {
		        
				@Override
				public void run() {
				
					String statjson=null;
					
					Message msg = new Message();
					Bundle b = new Bundle();// 存放数据
					
					List<NameValuePair> params  = new ArrayList<NameValuePair>();
					JSONObject json = new JSONObject();
					
					 try {
						 
						 // The detail request carries only the tapped record's ID.
						 json.accumulate("ID", ID);
						
						 params.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
						 
						} catch (Exception e) {
							e.printStackTrace();
						}
					  VemsHttpClient httpClient = new VemsHttpClient();
					  // This is a different endpoint from the list request; its reply goes to
					  // handler2 under its own Bundle key.
					  statjson = httpClient.shareObject("GetMenberAllotInfo&", params);
					    b.putString("GetMenberAllotInfo", statjson);
						msg.setData(b);
						handler2.sendMessage(msg);
					}
				};
				
				Handler handler2 = new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						Bundle b = msg.getData();// 获取数据
						String val = b.getString("GetMenberAllotInfo");
						if(getActivity()==null){
							return;
						}
						// There is no page rollback here, because the detail request does not
						// change paging.
						if(val.equals("")){
							Toast.makeText(getActivity(), "请检查网络是否连接！", Toast.LENGTH_LONG).show();
						}else if(val.equals("400")){
							Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
						}else{
							try {
								JSONObject j1 = new JSONObject(val);
								JSONObject header=j1.getJSONObject("header");

								int responseCode = header.getInt("responseCode");
								header.getString("responseMessage");
								
								if(responseCode == 1){
									    
									     JSONArray jsons =  j1.getJSONArray("body");
									     // 只保留本次点击的明细
									     list2.clear();
									    for (int i = 0; i < jsons.length(); i++) {
									       JSONObject json = (JSONObject)jsons.get(i);
										
									       GetMenberAllotListInfo menber = new GetMenberAllotListInfo();
									    
									       menber.setID(json.getString("ID"));
									       menber.setProjectID(json.getString("ProjectID"));
									       menber.setProjectName(json.getString("ProjectName"));
									       menber.setCustID(json.getString("CustID"));
									       menber.setCustName(json.getString("CustName"));
									       menber.setMobile(json.getString("Mobile"));
									       menber.setMobile2(json.getString("Mobile2"));
									      
									       menber.setAllotDate(json.getString("AllotDate"));
									       menber.setPeopleNum(json.getString("PeopleNum"));
									       menber.setTranWay(json.getString("TranWay"));
									       menber.setMbMobile(json.getString("MbMobile"));
									       menber.setSex(json.getString("Sex"));
									   
									       menber.setSefTake(json.getString("SefTake"));
									       menber.setTLookerName(json.getString("TLookerName"));
									       menber.setTLookTel(json.getString("TLookTel"));
									      
									       list2.add(menber);
									       }
									    // Only the first detail row is copied into the
									    // "reservation" preferences.
									    saveLoginStutas(list2.get(0).getID(), list2.get(0).getProjectID(), list2.get(0).getProjectName(), list2.get(0).getCustID(), list2.get(0).getCustName(),
									    list2.get(0).getMobile(), list2.get(0).getMobile2(), list2.get(0).getAllotDate(), list2.get(0).getPeopleNum(), list2.get(0).getTranWay(), list2.get(0).getMbMobile(), 
									    list2.get(0).getSex(), list2.get(0).getSefTake(), list2.get(0).getTLookerName(), list2.get(0).getTLookTel());
									    
									    Intent intent = new Intent(getActivity(),reservation_save.class);
					              	    // reservation_save receives "num" set to "1" and the full
					              	    // detail list.
					              	    intent.putExtra("num", "1");
					              	    intent.putExtra("list", (Serializable)list2);
										startActivity(intent);	
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					};
				};

				@Override
				public void onRefresh() { //下拉刷新
					// Clearing list and notifying the adapter removes the old rows right away,
					// before page 1 arrives.
					index=1;
					list.clear();
					if(reser_apd!=null){
						reser_apd.notifyDataSetChanged();
					}
					new Thread(runnable).start(); //意向客户获取
					// The refresh indicator is stopped as soon as the thread starts, without
					// waiting for the reply.
					listview.stopRefresh();
				}

				@Override
				public void onLoadMore() { //上拉加载更多
					// Advances to the next page first; handler moves index back if that page
					// fails.
					index++;
					new Thread(runnable).start(); //意向客户获取
					listview.stopLoadMore();	
				}
}
