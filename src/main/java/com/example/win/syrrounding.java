/*
 * Shows a paged, sortable list of projects for the ProjectID passed in the launching Intent,
 * fetched from the GetRimProjectList service. onCreate wires the views, a one-tab sort dropdown
 * and pull-to-refresh/load-more, reads optional serialized lists from the Intent, starts an
 * area-data request, and calls LoadData when a ProjectID is present. Each request runs on a worker
 * thread that builds a JSON object, encrypts it with DESCoder under key, posts it through
 * VemsHttpClient and sends the raw reply to a main-thread Handler. The handler parses the
 * header/body envelope. The shared fields index, size, PageOrder and ProjectID form the list
 * query, and list holds rows from every page loaded so far.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.house_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectList;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewMiddle;
import com.example.view.ViewRight3;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class syrrounding extends Activity implements View.OnClickListener,XListView.IXListViewListener {
	private LinearLayout line;
	private ImageView image1;
	private XListView listView;
	/**
	 * Holds the views used as dropdown panels. A panel's index here is the tab position that
	 * getPositon returns, so viewRight is tab 0.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * Rows backing the adapter. The list handler appends each page to it, so it is cleared before
	 * page 1 is reloaded; otherwise rows would repeat.
	 */
	List<GetProjectList> list=new ArrayList<GetProjectList>();
	ProgressDialog pd;
	String key=VemsHttpClient.key;
	/**
	 * 1-based page number sent as PageIndex. onLoadMore increments it, and refresh or a sort
	 * change resets it to 1.
	 */
	int index=1;
	int size=15;
	List<GetProjectDetailInfo>list2=new ArrayList<GetProjectDetailInfo>();
	private ExpandTabView expandTabView;
	private ViewRight3 viewRight;
	private ViewMiddle viewMiddle;
	/**
	 * Sort clause sent as PageOrder. It is replaced when the user picks a sort option in
	 * onRefresh(View, ...).
	 */
	String PageOrder="a.ID asc";
	String DistrictCity="";
	String BussinessArea="";
	String DistrictCity2;
	/**
	 * Compared with business-circle names in handler4 to choose BussinessArea.
	 */
	String showSt="";
	private Wapplication appliction;
	house_ListVAdapter collAdapter;
	List<GetNewsCategory> NewsCategory_list2;
	private TextView tx;
	String Area="";
	List<GetProjectDetailInfo> DetailInfo_list;
	List<GetProjectPictures> Pictures_list;
	List<GetProjectPictures> Pictures_list2;
	List<GetProjectPriceTrend> PriceTrend_list;
	List<GetProjectPriceTrend> list4;
	List<GetAreaData> list_AreaData;
	String ProjectID2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
           
		setContentView(R.layout.syrrounding);

		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		
		init();
		initVaule();

		initListener();
		// Integer.parseInt throws NumberFormatException if the extra is not numeric.
		if (getIntent().getStringExtra("ProjectID") != null) {
			ProjectID=Integer.parseInt(getIntent().getStringExtra("ProjectID"));
		}
		// Each optional list stays null when its extra is absent.
		if (getIntent().getSerializableExtra("list") != null) {
			DetailInfo_list=(List<GetProjectDetailInfo>) getIntent().getSerializableExtra("list");
		}
		if (getIntent().getSerializableExtra("list3") != null) {
			Pictures_list=(List<GetProjectPictures>) getIntent().getSerializableExtra("list3");
		}

		if (getIntent().getSerializableExtra("list4") != null) {
			PriceTrend_list=(List<GetProjectPriceTrend>) getIntent().getSerializableExtra("list4");
		}
		if (getIntent().getSerializableExtra("Pictures_list2") != null) {
			Pictures_list2=(List<GetProjectPictures>) getIntent().getSerializableExtra("Pictures_list2");
		}
		if (getIntent().getSerializableExtra("list4") != null) {
			list4=(List<GetProjectPriceTrend>) getIntent().getSerializableExtra("list4");
		}
		// The area request starts whether or not a ProjectID was supplied. Its reply fills
		// list_AreaData.
		new Thread(runnable3).start();
		// Without a ProjectID extra, ProjectID stays 0 and no list request is made until a
		// refresh, sort or load-more calls LoadData.
		if (getIntent().getStringExtra("ProjectID") != null) {
			ProjectID=Integer.parseInt(getIntent().getStringExtra("ProjectID"));
			LoadData();
		}



	}
	
	int ProjectID;
	 
	/**
	 * Shows the download dialog, then starts the list request. The list handler dismisses the
	 * dialog with Dialog_log.stopDialog on its success, error and parse-failure branches.
	 */
	public void LoadData() {
		Dialog_log dialog=new Dialog_log();
		dialog.showDownloadDialog(syrrounding.this);
		new Thread(runnable).start();
		
		
	
	}
	/**
	 * Registers only viewRight, under a single tab titled 排序. Because viewMiddle is never added,
	 * getPositon returns -1 for it.
	 */
	private void initVaule() {
		
		mViewArray.add(viewRight);

		ArrayList<String> mTextArray = new ArrayList<String>();
		
		mTextArray.add("排序");

		expandTabView.setValue(mTextArray, mViewArray);
	}
	
	
	private void initListener() {

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText, String showText2, int position) {
				// viewMiddle is not in mViewArray, so onRefresh's position check rejects these
				// selections.
				onRefresh(viewMiddle, showText,showText2, position);
				

			}
		});

		viewRight.setOnSelectListener(new ViewRight3.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText,int position) {
				onRefresh(viewRight, showText,null, position);
			
				
			}
		});

	}
	

	/**
	 * Closes the dropdown, then reloads only when the panel is registered and the chosen text
	 * differs from the tab's current title. For tab 0 it goes back to page 1, clears list and
	 * picks the order: 默认排序 gives "a.Sort asc" and restores the title 排序, 总价由高到低 gives "a.AvePrice
	 * desc", and any other text gives "a.AvePrice asc". Example: picking 总价由高到低 while the title is
	 * 排序 sets that title, sets PageOrder to "a.AvePrice desc" and requests page 1.
	 */
	private void onRefresh(View view, String showText,String showString2, int pos) {

		expandTabView.onPressBack();
		int position = getPositon(view);
		
		// Picking the option already shown as the title does nothing. The default option resets
		// the title to 排序, so picking it again still reloads.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			DistrictCity2=showText;
			if(position==0){
			index=1;
			if(showText.equals("默认排序")){
				
				expandTabView.setTitle("排序", position);
				list.clear();
				PageOrder="a.Sort asc";
				LoadData();	
				
			}else if(showText.equals("总价由高到低")){
				
				list.clear();
				PageOrder="a.AvePrice desc";
				
				LoadData();
				
			}else {
				list.clear();
				PageOrder="a.AvePrice asc";
				
				LoadData();	
			}
			}
		}
	
		
	
	}
	
	/**
	 * Returns -1 for a view that is not registered.
	 */
	private int getPositon(View tView) {
		return mViewArray.indexOf(tView);
	}
	
	@Override
	public void onBackPressed() {
		// Finishes only when expandTabView.onPressBack() returns false.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	/**
	 * Must run before initVaule and initListener, which use viewRight, viewMiddle and
	 * expandTabView.
	 */
	private void init(){
		tx=(TextView)findViewById(R.id.syrr_tx);
		expandTabView = (ExpandTabView) findViewById(R.id.syrr_view);
		viewRight = new ViewRight3(this);
		viewMiddle = new ViewMiddle(this);
		listView=(XListView) findViewById(R.id.syrr_house);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Pull-down and pull-up gestures call onRefresh() and onLoadMore on this activity.
		listView.setXListViewListener(syrrounding.this);
		line=(LinearLayout)findViewById(R.id.syrr_line);
		image1=(ImageView)findViewById(R.id.syrr_btn);

		

		image1.setOnClickListener(this);
		line.setOnClickListener(this);
	}
	public void onClick(View v) {
		if (v == line) {// 返回按钮
			finish();
		}else if(v==image1){
			finish();
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}


	/**
	 * Requests area data with Pid set to DistrictCity. If building or encrypting the payload
	 * throws, the exception is printed and the request goes out with an empty parameter list.
	 */
	Runnable runnable3 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {

				json.accumulate("Pid", DistrictCity);
				parms.add(new BasicNameValuePair("json", DESCoder.encrypt(json
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = "";
			// shareObject returns the reply string synchronously, which is why it runs on this
			// worker thread.
			statjson = httpClient.shareObject(
					"GetAreaData&", parms);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};
	/**
	 * Created while the activity is constructed, so its messages are handled on the main thread.
	 * An empty reply shows a network toast and "400" shows a server-error toast. Otherwise the
	 * header's responseCode decides the outcome: 1 means success.
	 */
	Handler handler3 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("GetAreaData");
			if (val.equals("")) {
				Toast.makeText(syrrounding.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();

			} else if (val.equals("400")) {
				Toast.makeText(syrrounding.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						// Replaced rather than appended on each successful reply.
						list_AreaData = new ArrayList<GetAreaData>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetAreaData projec = new GetAreaData();
						   
						   projec.setID(table.getString("ID"));
						   projec.setName(table.getString("Name"));
						 
						projec.setPid(table.getString("Pid"));
					    projec.setParentPath(table.getString("ParentPath"));
						  
							list_AreaData.add(projec);
						}			
					} else {
						Toast.makeText(syrrounding.this, "加载数据失败", Toast.LENGTH_LONG)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Requests business circles for DistractID set to Area, then passes the reply to handler4.
	 */
	Runnable runnable4 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {

				json.accumulate("DistractID",Area);
				parms.add(new BasicNameValuePair("json", DESCoder.encrypt(json
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = "";
			statjson = httpClient.shareObject(
					"GetBusinessCirclesList&", parms);
			data.putString("GetBusinessCirclesList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	/**
	 * Builds NewsCategory_list2 from ID/Name pairs, then resolves showSt. 不限 clears BussinessArea
	 * and reloads. Otherwise each entry whose Name equals showSt sets BussinessArea to its ID and
	 * calls LoadData, so duplicate names start several loads.
	 */
	Handler handler4 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("GetBusinessCirclesList");
			if (val.equals("")) {
				Toast.makeText(syrrounding.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();

			} else if (val.equals("400")) {
				Toast.makeText(syrrounding.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						NewsCategory_list2= new ArrayList<GetNewsCategory>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetNewsCategory projec = new GetNewsCategory();
						   
						   projec.setId(table.getString("ID"));
						   projec.setName(table.getString("Name"));
						 
						 
						   NewsCategory_list2.add(projec);
						}	
						if(showSt.equals("不限")){
							BussinessArea="";
							LoadData();
						}else{
							for(int i=0;i<NewsCategory_list2.size();i++){
								if(showSt.equals(NewsCategory_list2.get(i).getName())){
									BussinessArea=NewsCategory_list2.get(i).getId();
									LoadData();
								}
							}
						}
						
					} else {
						
						// When responseCode is not 1, the server's own responseMessage is shown.
						Toast.makeText(syrrounding.this, responseMessage, Toast.LENGTH_LONG)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
		//下拉刷新
	public void onRefresh() {
		// Starts again at page 1. list is emptied and the adapter notified before the request, so
		// old rows disappear at once.
		index=1;
		list.clear();
		if(collAdapter!=null){
			collAdapter.notifyDataSetChanged();
		}
		
		LoadData();
		// stopRefresh runs right after the thread starts, so the pull indicator ends before the
		// data arrives.
		listView.stopRefresh();



	}
	//上划加载
	public void onLoadMore(){
		// Moves to the next page, for example from PageIndex 1 to 2; the handler appends that page
		// to list.
		index+=1;
		
		LoadData();
		listView.stopLoadMore();
	}
	
	List<GetProjectList>  ProjectList_list=new ArrayList<GetProjectList>();
		/**
		 * Builds {PageIndex, PageSize, PageOrder, ProjectID} from the current fields, encrypts it,
		 * posts it to GetRimProjectList, logs the raw reply and hands it to handler.
		 */
		Runnable runnable = new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				List<NameValuePair> parms = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				try {
					
					json.accumulate("PageIndex", index);
					json.accumulate("PageSize", size);
					json.accumulate("PageOrder", PageOrder);
					json.accumulate("ProjectID", ProjectID);
					
					parms.add(new BasicNameValuePair("json", DESCoder.encrypt(json
							.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				VemsHttpClient httpClient = new VemsHttpClient();
				String statjson = "";
				statjson = httpClient.shareObject(
						"GetRimProjectList&", parms);
				Log.e("statjson", "=="+statjson);
				data.putString("GetRimProjectList", statjson);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		/**
		 * Appends each body row to list as a GetProjectList. When list is non-empty it hides tx
		 * and shows listView; otherwise it shows tx instead. The adapter and click listener are
		 * created on the first load, and later loads pass list to onDateChange.
		 */
		Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				String val = msg.getData().getString("GetRimProjectList");
				
				if (val.equals("")) {
					Dialog_log.stopDialog();
					Toast.makeText(syrrounding.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
							.show();

				} else if (val.equals("400")) {
					Dialog_log.stopDialog();
					Toast.makeText(syrrounding.this, "请求服务器出错！", Toast.LENGTH_LONG)
							.show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");
						if (responseCode == 1) {
							Dialog_log.stopDialog();
							JSONArray tab = jsonObject.getJSONArray("body");
							// Every listed key is read with getString. A missing key throws
							// JSONException, and rows parsed before it stay in list.
							for (int i = 0; i < tab.length(); i++) {
								JSONObject table = (JSONObject) tab.get(i);
								GetProjectList projec = new GetProjectList();
							   
							    projec.setProjectID(table.getString("ProjectID"));
							    projec.setProjectName(table.getString("ProjectName"));
							    projec.setSaleStatusName(table.getString("SaleStatusName"));
							    projec.setAreaName(table.getString("AreaName"));
							    projec.setAvePrice(table.getString("AvePrice"));
							    projec.setConverImg(table.getString("ConverImg"));
							    projec.setGroupActID(table.getString("GroupActID"));
							    projec.setGroupActTitle(table.getString("GroupActTitle"));
							    projec.setSpecID(table.getString("SpecID"));
							    projec.setSpecTitle(table.getString("SpecTitle"));
							    projec.setAddress(table.getString("Address"));
							    projec.setFitmentInfo(table.getString("FitmentInfo"));
							    projec.setDeveloperName(table.getString("DeveloperName"));
							    
								list.add(projec);
							}	
							// list.size counts rows from all pages, so an empty later page keeps
							// the list visible.
							if(list.size()>0){
								tx.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								if(collAdapter==null){
									collAdapter=new house_ListVAdapter(syrrounding.this, list);
									listView.setAdapter(collAdapter);
									listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent,
												View itemid, int position, long id) {
											Intent intent=new Intent(syrrounding.this,new_house2_2.class);
											// Forwards ecs = "3", the caller's "sy" extra as "s",
											// and the clicked row's project ID.
											intent.putExtra("ecs","3");
											intent.putExtra("s",getIntent().getStringExtra("sy"));
											// Subtracts one from the clicked position to index
											// list, so position 1 opens list.get(0).
											intent.putExtra("ID",list.get(position-1).getProjectID());
											// If new_house2_2 is already in the task, the
											// activities above it are cleared.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											
										}
									});
								}else{
									
									collAdapter.onDateChange(list);
									
								}
							}else{
								tx.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								
							}
							
						} else {
							// A non-success code hides the list and shows the tx view.
							Dialog_log.stopDialog();
							tx.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							Toast.makeText(syrrounding.this, "加载数据失败！", Toast.LENGTH_LONG)
									.show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Dialog_log.stopDialog();
						Toast.makeText(syrrounding.this, "加载数据失败！", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		};
	
}
