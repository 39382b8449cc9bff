/*
 * Shows a paged, filterable list of store entries (name, phone, contact, address, image) fetched
 * from the server, narrowed by district, business circle, sort order and keyword. Each request
 * runs on a new thread that builds a JSON object, encrypts it with DESCoder and posts it through
 * VemsHttpClient.shareObject, then hands the response string to a Handler for parsing and UI
 * updates. runnable3 loads the district list at startup, and a district pick may trigger runnable4
 * for business circles, which then calls LoadData. The paging, filter and keyword fields are
 * shared state that runnable reads when it builds the list request.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.husbandry_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.IGetHouseKeepList;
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

public class husbandry_service extends Activity implements View.OnClickListener, XListView.IXListViewListener  {	
	private LinearLayout line; //返回
	private ImageView image;
	private XListView listview;
	private EditText ed_tx; //搜索
	private Button btn; //搜索按钮
	private ExpandTabView expandTabView; //分类
	private ViewMiddle viewMiddle; 
	private ViewRight3 viewRight;
	
	private LinearLayout Lod_line; //加载中
	private RelativeLayout mian_relat; // 总布局
	private Button Lod_btn; //重新加载
	
	private Wapplication application;
	/**
	 * Accumulates entries across pages: handler2 appends each page, while every filter change,
	 * search or refresh clears it and resets index to 1 first so old results are not mixed in.
	 */
	List<IGetHouseKeepList> list = new ArrayList<IGetHouseKeepList>();
	husbandry_ListVAdapter hus_adp;
	private TextView tx; //没有找到记录 
	
	private ArrayList<View> mViewArray = new ArrayList<View>();
	
	/**
	 * index is the 1-based page number sent as PageIndex and size is sent as PageSize; after one
	 * onLoadMore the request carries PageIndex 2 with PageSize 15.
	 */
	int index = 1;
	int size = 15 ;
	int InfoTypeID =  1; //管理服务标志
	String PageOrder = "a.Sort desc"; //排序方式
	/**
	 * City is the district ID sent as City in the list request; picking "不限" sets it to an empty
	 * string.
	 */
	String City = ""; //城市
	String AreaID = ""; //商圈
	/**
	 * DistrictCity is sent as Pid when fetching the district list; it comes from the application,
	 * or "87" when none is stored.
	 */
	String DistrictCity = ""; //判断是否选择 区县
	/**
	 * Set to the picked text in onRefresh, where only its null check chooses between the two
	 * matching branches.
	 */
	String DistrictCity2; //判断是否选择 区县
	/**
	 * Holds the second-level pick name that handler4 matches against business circle names;
	 * handler4 calls equals on it, so it must be non-null when runnable4 runs.
	 */
	String showSt = ""; //判断选择的列表
	String KeyWords = ""; //搜索关键字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.husbandry_service);
		
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// A stored district seeds both the district-list parent and the City filter; otherwise
		// City stays empty and only the district-list request uses the default ID.
		if(application.getDistrictCity() != null){
			DistrictCity = application.getDistrictCity();
			City = application.getDistrictCity();
		}else{
			DistrictCity = "87"; //默认市级ID
		}
		// handler3 only fills list_AreaData, so a district pick made before this response arrives
		// finds it null and starts no load.
		new Thread(runnable3).start();
		init();
		initVaule();
		initListener();
		
		// The first page is fetched only when the launching intent carries InfoTypeID, and the
		// value must parse as an int or parseInt throws.
		if (getIntent().getStringExtra("InfoTypeID") != null) {
			//类别
			InfoTypeID = Integer.parseInt(getIntent().getStringExtra("InfoTypeID"));
			//调用加载函数
			LoadData();
		}
	}

	private void initVaule() {
		//值
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);	
		// Titles pair by index with mViewArray (0 is the district menu, 1 the sort menu);
		// getPositon and onRefresh depend on this order.
		ArrayList<String> mTextArray = new ArrayList<String>();
		// The district tab shows the stored area name unless it is null, empty or "不限", in which
		// case it shows "附近".
		if(application.getDistAreaName() != null && !application.getDistAreaName().equals("不限") && !application.getDistAreaName().equals("")){
			mTextArray.add(application.getDistAreaName());
		}else{
			mTextArray.add("附近");
		}
		mTextArray.add("排序");

		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void initListener() {
		//菜单
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			
			@Override
			public void getValue(String showText,String showString2,int pos) {
				husbandry_service.this.onRefresh(viewMiddle, showText,showString2,pos);		
			}
		});
		//排序
		viewRight.setOnSelectListener(new ViewRight3.OnSelectListener() {
			
			@Override
			public void getValue(String distance, String showText,int pos) {
				husbandry_service.this.onRefresh(viewRight, showText,null,pos);	
			}
		});
		
	}
	
	/**
	 * Called by both menu listeners: closes the open menu, retitles the tab that raised the pick,
	 * then resets paging and reloads. For tab 0, "不限" clears City; otherwise the name is looked up
	 * in list_AreaData to get City, and a second-level pick first fetches business circles through
	 * runnable4 so AreaID can be resolved before loading.
	 */
	private void onRefresh(View view, String showText,String showString2,int pos) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0) {
			expandTabView.setTitle(showText, position);
		}
		DistrictCity2 = showText;
		showSt = showString2; //判断选择的列表
		if(position == 0){ //区域
			list.clear();
			index = 1;
			// Cleared on every district pick so an earlier business circle does not stay applied
			// to a new district.
			AreaID = "";
			//点击附近
			if(showText.equals("不限")){
				expandTabView.setTitle("附近", position);
				City = "";
				LoadData();
			}else if (list_AreaData != null) {
				// Each entry whose name equals showText triggers its own load or circle request.
				for (int i = 0; i < list_AreaData.size(); i++) {
					if(DistrictCity2 != null){
						if (list_AreaData.get(i).getName().equals(showText)) {
							City = list_AreaData.get(i).getID();
							if (showString2 != null) {
								new Thread(runnable4).start();
							}else{
								LoadData();
							}
						}
					}else{
						if (list_AreaData.get(i).getName().equals(showText)) {
							City = list_AreaData.get(i).getID();
							LoadData();
						}
					}	
				}
			}
		}  else if(position == 1){ //排序
			list.clear();
			index = 1;
			// Only the two labels in list6 are handled; the label maps to the ORDER clause sent as
			// PageOrder, and the default also restores the tab title.
			if(showText.equals("默认排序")){
				expandTabView.setTitle("排序", position);
				PageOrder = "a.Sort desc";
				LoadData();
			}else if(showText.equals("按发布时间排序")){
				PageOrder = "a.SendDate desc";
				LoadData();
			}
		}
	}
	
	/**
	 * Matches by reference, returning the menu's tab index or -1 when the view is not in
	 * mViewArray.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	// 需要全部菜单都关闭的时候返回键监听
	@Override
	public void onBackPressed() {
		// A false result from onPressBack is taken to mean no menu was open, and only then does
		// back finish the activity.
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}
	

	private void init() {
		Lod_line = (LinearLayout) findViewById(R.id.hus_line);
		Lod_btn = (Button) findViewById(R.id.hus_btn);
		Lod_btn.setOnClickListener(this);
		mian_relat = (RelativeLayout) findViewById(R.id.hus_relat);
		
		expandTabView = (ExpandTabView) findViewById(R.id.husban_expandtab_view);
		viewMiddle = new ViewMiddle(this);
		// list6 and itemsVaule are declared below, but field initializers run before onCreate, so
		// both arrays are already set here.
		viewRight = new ViewRight3(this, list6,itemsVaule);
		//line 返回
		line = (LinearLayout) findViewById(R.id.husban_line);
		image = (ImageView) findViewById(R.id.husban_image); //返回图片
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		
		tx = (TextView) findViewById(R.id.husban_tx2); //没有记录提示
		//listview
		listview = (XListView) findViewById(R.id.husban_listview);
		listview.setPullRefreshEnable(false); // 设置false：不允许下拉
		listview.stopRefresh();
		listview.setPullLoadEnable(true); // 设置true：可上拉
		listview.setXListViewListener(this);
		
		btn = (Button) findViewById(R.id.hus2_btn); //搜索
		btn.setOnClickListener(this);
		ed_tx = (EditText) findViewById(R.id.hus_edtx); //搜索框
	}
	
	//加载数据
	public void LoadData(){
		// Shows the loading dialog before starting runnable; every branch of handler2 calls
		// Dialog_log.stopDialog to dismiss it.
		new Dialog_log().showDownloadDialog(this);
		new Thread(runnable).start();
	}
	
	@Override
	public void onClick(View v) {
		if (v == line) {
			finish();
		}else if(v == image){
			finish();
		}else if(v == Lod_btn){
			// The reload button repeats onCreate's initial load, again only when the intent
			// carries InfoTypeID.
			if (getIntent().getStringExtra("InfoTypeID") != null) {
				//类别
				InfoTypeID = Integer.parseInt(getIntent().getStringExtra("InfoTypeID"));
				//调用加载函数
				LoadData();
			}
		}else if(v == btn){ //搜索按钮
			list.clear();
			index = 1;
			// A search restarts at page 1 but keeps the current district, circle and sort filters.
			KeyWords = ed_tx.getText().toString();
			LoadData();
		}
	}

	@Override
	public void onRefresh() {
		index = 1;
		list.clear();
		LoadData();
		listview.stopRefresh();    
	}

	@Override
	public void onLoadMore() {
		// list is not cleared here, so handler2 appends the next page; an empty page leaves
		// earlier entries on screen.
		index++;
		LoadData();
		listview.stopLoadMore();
	}
	
	/**
	 * Labels pair by position with itemsVaule: "默认排序" with "0", "按发布时间排序" with "1".
	 */
	String[] list6 = {"默认排序","按发布时间排序"};
	private String[] itemsVaule = { "0", "1"};
	List<GetAreaData> list_AreaData;
	List<GetNewsCategory> list2;
	
	Runnable runnable3 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson="";
			List<NameValuePair> dataList = new ArrayList<NameValuePair>();
			JSONObject jo = new JSONObject();
			try {
				// Sends {"Pid": DistrictCity} encrypted with VemsHttpClient.key as the single json
				// form field; if building or encrypting throws, dataList stays empty and the
				// request is still sent.
				jo.accumulate("Pid", DistrictCity);
				//加密
				dataList.add(new BasicNameValuePair("json", DESCoder.encrypt(jo.toString(), VemsHttpClient.key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			statjson = new VemsHttpClient().shareObject("GetAreaData&", dataList);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			// handler3 is created while the activity is constructed on the main thread, so its
			// handleMessage runs there and may show toasts.
			handler3.sendMessage(msg);

		}
	};
	
	// 定义Handler对象
	Handler handler3 = new Handler() {
		// 当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetAreaData");
			// An empty string is treated as a network failure and "400" as a server error;
			// anything else must be JSON whose header responseCode 1 marks success with a body
			// array.
			if (val.equals("")) {
				// 提示错误信息
				Toast.makeText(husbandry_service.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();

				
			} else if (val.equals("400")) {
				Toast.makeText(husbandry_service.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();

				
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObjectTmp = jsonObject
							.getJSONObject("header");
					int rc = jsonObjectTmp.getInt("responseCode");
					jsonObjectTmp.getString("responseMessage");
					if (rc == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						// Replaced rather than appended, so each response supersedes the previous
						// district list.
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
						Toast.makeText(husbandry_service.this, "加载数据失败", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	
	
	//获取商圈列表
	Runnable runnable4 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson = "";
			List<NameValuePair> dataList = new ArrayList<NameValuePair>();
			JSONObject jo = new JSONObject();
			try {
				// The district ID chosen in onRefresh is sent as DistractID to fetch that
				// district's business circles.
				jo.accumulate("DistractID",City);
				// 加密
				dataList.add(new BasicNameValuePair("json", DESCoder.encrypt(
						jo.toString(), VemsHttpClient.key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			statjson = new VemsHttpClient().shareObject("GetBusinessCirclesList&", dataList);

			data.putString("GetBusinessCirclesList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);

		}
	};

	// 定义Handler对象
	Handler handler4 = new Handler() {
		// 当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 在这里可以对UI进行操作
			String val = msg.getData().getString("GetBusinessCirclesList");
			if (val.equals("")) {
				// 提示错误信息
				Toast.makeText(husbandry_service.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();

			} else if (val.equals("400")) {
				Toast.makeText(husbandry_service.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();

			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObjectTmp = jsonObject
							.getJSONObject("header");
					int rc = jsonObjectTmp.getInt("responseCode");
					String responseMessage = jsonObjectTmp.getString("responseMessage");
					if (rc == 1) {
						// json获取商圈
						JSONArray tab = jsonObject.getJSONArray("body");
						list2 = new ArrayList<GetNewsCategory>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetNewsCategory projec = new GetNewsCategory();
							projec.setId(table.getString("ID"));
							projec.setName(table.getString("Name"));
							list2.add(projec);
						}
						// "不限" clears AreaID and loads the whole district; otherwise the matching
						// circle's ID becomes AreaID before loading, and with no match no load
						// starts.
						if (showSt.equals("不限")) {
							AreaID = "";
							LoadData();
						} else {
							for (int i = 0; i < list2.size(); i++) {
								if (showSt.equals(list2.get(i).getName())) {
									AreaID = list2.get(i).getId();
									Log.e("BussinessArea", "===" + AreaID);
									LoadData();
								}
							}
						}
					} else {
						// 提示错误信息
						Toast.makeText(husbandry_service.this, responseMessage,
								Toast.LENGTH_LONG).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	
	
	
	Runnable runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson="";
			List<NameValuePair> dataList = new ArrayList<NameValuePair>();
			JSONObject jo = new JSONObject();
			try {
				// Field values are read when the thread runs, so the request uses whatever the UI
				// thread last set.
				jo.accumulate("PageIndex", index);
				jo.accumulate("PageSize", size);
				jo.accumulate("PageOrder", PageOrder);
				jo.accumulate("InfoTypeID", InfoTypeID);
				jo.accumulate("City", City);
				jo.accumulate("AreaID", AreaID);
				jo.accumulate("KeyWords", KeyWords);
				//加密
				dataList.add(new BasicNameValuePair("json", DESCoder.encrypt(jo.toString(), VemsHttpClient.key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			statjson = new VemsHttpClient().shareObject("IGetHouseKeepList&", dataList);
			data.putString("IGetHouseKeepList", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);

		}
	};
	
	// 定义Handler对象
	Handler handler2 = new Handler() {
		// 当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//在这里可以对UI进行操作
			String val = msg.getData().getString("IGetHouseKeepList");
			// A network failure swaps the main layout for the Lod_line panel whose button retries.
			if(val.equals("")){
				Dialog_log.stopDialog();
				Lod_line.setVisibility(View.VISIBLE);
				mian_relat.setVisibility(View.GONE);
				//提示错误信息
				 Toast.makeText(husbandry_service.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();

			}else if(val.equals("400")){
				// A server error keeps the main layout but hides the list and shows the no-record
				// text.
				Lod_line.setVisibility(View.GONE);
				mian_relat.setVisibility(View.VISIBLE);
				Dialog_log.stopDialog();
				tx.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				 Toast.makeText(husbandry_service.this, "服务器出错！", Toast.LENGTH_LONG).show();

			}
			else
			{
				try {

					JSONObject jsonObject = new JSONObject(val);
					Log.e("jsonObject", "==="+jsonObject);
					JSONObject jsonObjectTmp = jsonObject.getJSONObject("header");
					int rc = jsonObjectTmp.getInt("responseCode");
					String responseMessage = jsonObjectTmp.getString("responseMessage");
					if (rc == 1) {
						Dialog_log.stopDialog();
						//json获取 
						JSONArray tab = jsonObject.getJSONArray("body");
						// Each body row becomes one entry appended to list; a missing key makes
						// getString throw and lands in the catch below.
						for (int i = 0; i < tab.length(); i++) {
							IGetHouseKeepList sechouse = new IGetHouseKeepList();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setStoreName(job.getString("StoreName"));
							sechouse.setTel(job.getString("Tel"));
							sechouse.setLinkMan(job.getString("LinkMan"));
							sechouse.setAddress(job.getString("Address"));
							sechouse.setSendDate(job.getString("SendDate"));
							sechouse.setImagePath(job.getString("ImagePath"));
							sechouse.setDistanctName(job.getString("DistanctName"));
							list.add(sechouse);
						}
						if (list.size() > 0) {
							Lod_line.setVisibility(View.GONE);
							mian_relat.setVisibility(View.VISIBLE);
							tx.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							// The adapter is built once on the first non-empty result; later
							// results pass the same list to onDateChange.
							if (hus_adp == null) {
								hus_adp = new husbandry_ListVAdapter(husbandry_service.this, list);
								listview.setAdapter(hus_adp);
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int position, long arg3) {
										Intent intent = new Intent(husbandry_service.this,husbandry_details.class);
										intent.putExtra("InfoTypeID",String.valueOf(InfoTypeID));
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// The click position is shifted down by one to index list,
										// so row 1 opens entry 0.
										intent.putExtra("ID", list.get(position - 1).getID());
										startActivity(intent);
									}
								});
							} else {
								hus_adp.onDateChange(list);
							}
						}else{
							// Reached when even after appending list is empty, i.e. a first page
							// with no rows.
							Lod_line.setVisibility(View.GONE);
							mian_relat.setVisibility(View.VISIBLE);
							tx.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						}
					} else {
						Lod_line.setVisibility(View.GONE);
						mian_relat.setVisibility(View.VISIBLE);
						Dialog_log.stopDialog();
						tx.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
						Toast.makeText(husbandry_service.this, responseMessage, Toast.LENGTH_LONG).show();

					}

				} catch (JSONException e) {
					// A parse failure leaves list unchanged and only dismisses the dialog and
					// shows a toast.
					e.printStackTrace();
					Dialog_log.stopDialog();
					Toast.makeText(husbandry_service.this, "加载数据失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
}
