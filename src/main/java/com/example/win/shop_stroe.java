/*
 * Shows a paged, filterable list of property listings fetched from a server. The user can narrow
 * it by district and business circle, total price, floor area and sale-or-rent type, or by
 * keyword. Each request runs on a new thread that reads the shared filter fields, encrypts them as
 * JSON with DESCoder and posts them through VemsHttpClient; the reply comes back in a Message to a
 * Handler that parses it and updates the views. District names must be loaded (runnable3 to
 * handler3) before a district choice can become an ID, and a business-circle choice needs a second
 * round trip (runnable4 to handler4) before the listing query runs. Rows accumulate in sec_list,
 * which filter changes clear and load-more appends to.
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

import com.example.adapter.shop_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewLeft;
import com.example.view.ViewMiddle;
import com.example.view.ViewRight4;
import com.example.view.ViewRight5;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both for its own button taps and for the XListView's load events, so both kinds of input
 * end in LoadData.
 */
public class shop_stroe extends Activity implements View.OnClickListener, XListView.IXListViewListener {

	private Wapplication application;
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight4 viewRight;
	private ViewRight5 viewRight2;
	private LinearLayout line;
	private XListView listview;
	private ImageView image;
	private TextView tx;
	private Button Lod_btn,btn;
	private RelativeLayout mian_relat;
	private LinearLayout Lod_line;
	private EditText edtx;
	/**
	 * Holds the four drop-down panels in tab order; a panel's index here is the tab position used
	 * by getPositon and onRefresh (0 district, 1 price, 2 area, 3 type).
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	shop_ListVAdapter entr_adp;
	/**
	 * Accumulated listing rows shared by the parsing handler, the adapter and the item click
	 * listener; cleared when a filter or keyword changes so a new first page replaces the old
	 * rows.
	 */
	List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	
	/**
	 * District list for the current city, null until handler3 parses a successful reply; onRefresh
	 * looks up district IDs by name here.
	 */
	List<GetAreaData> list_AreaData;
	
	/**
	 * Business circles of the selected district, rebuilt by handler4 on each successful reply.
	 */
	List<GetNewsCategory> list2;
	
	

	/** 面积 */
	String Area = "";
	/** 总价 */
	String SumPrice = "";
	/** 区域Id */
	String DistArea = "";
	/** 查找类型 出售1 出租2 */
	String SearchType = "";
	/**
	 * Sent as the Tenement field; starts as "4" and is remapped from the "num" extra in onCreate
	 * and on retry.
	 */
	String Tenement = "4";
	String num="0";
	/** 关键词 */
	String KeyWords = "";
	/** 商圈ID */
	String BussinessArea = "";
	/** 城市ID */
	String DistrictCity="";
	
	/** 加密的key */
	String key=VemsHttpClient.key;
	/** 当前页数 */
	int index = 1;
	/** 后台加载数据的大小 */
	int size = 15;
	/**
	 * Last tab label chosen, stored by onRefresh.
	 */
	String DistrictCity2;
	
	/**
	 * Second label from the district panel, a business-circle name read by handler4 to pick
	 * BussinessArea; empty until a district choice supplies it.
	 */
	String showSt="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_stroe);
		// 获取全局变量
		application = (Wapplication) getApplicationContext();
		// The city comes from the application-wide value when set, otherwise the fixed ID "87" is
		// used; runnable3 sends it as Pid.
		if (application.getDistrictCity() != null) {
			// 取返回的城市值
			DistrictCity = application.getDistrictCity();
		} else {
			DistrictCity = "87";
		}
		// Views must be looked up and panels built before initVaule and initListener use them.
		init();
		initVaule();
		initListener();
		
		// The district list loads in parallel with the first listing query; a district selection
		// made before it arrives finds list_AreaData null and starts no load.
		new Thread(runnable3).start();
		
		// Only when the caller passed a "num" extra are the filters copied from the application;
		// otherwise the first query uses the field defaults.
		if (getIntent().getStringExtra("num") != null) {
				
			// 如果有值就取出来
				if (application.getDistArea() != null) {
					DistArea = application.getDistArea();
				} else {
					DistArea = "";
				}
				if (application.getSumPrice() != null) {
					SumPrice = application.getSumPrice();
				} else {
					SumPrice = "";
				}
				if (application.getArea() != null) {
					Area = application.getArea();
				} else {
					Area = "";
				}
				if (application.getSearchType() != null) {
					SearchType = application.getSearchType();
				} else {
					// A missing search type becomes "1" (for sale) here, while without the extra
					// it stays empty.
					SearchType = "1";
				}
				
				// Maps the extra to the Tenement code: "1" gives "1", "2" gives "3", anything else
				// gives "4".
				if(getIntent().getStringExtra("num").equals("1")){
					Tenement="1";
				}else if(getIntent().getStringExtra("num").equals("2")){
					Tenement="3";
				}else{
					Tenement="4";
				}
				LoadData();
				
		} else {
			LoadData();
		}

	}

	
	
	
	/**
	 * Shows the loading dialog, then queries the current page on a new thread; each branch of
	 * handler2 stops the dialog again.
	 */
	public void LoadData() {
		new Dialog_log().showDownloadDialog(shop_stroe.this);

		new Thread(runnable).start();
	}

	private void init() {
		Lod_line=(LinearLayout)findViewById(R.id.shop_line2);
		Lod_btn=(Button)findViewById(R.id.shop_btn);
		Lod_btn.setOnClickListener(this);
		
		mian_relat=(RelativeLayout)findViewById(R.id.shop_mian);

		line = (LinearLayout) findViewById(R.id.shop_line);
		line.setOnClickListener(this);

		image = (ImageView) findViewById(R.id.shop_image);
		image.setOnClickListener(this);

		expandTabView = (ExpandTabView) findViewById(R.id.shop_expandtab_view);
		viewLeft = new ViewLeft(this);
		viewMiddle = new ViewMiddle(this);
		viewRight = new ViewRight4(this);
		viewRight2 = new ViewRight5(this);
        
		tx=(TextView)findViewById(R.id.shstr_tx);
		btn=(Button)findViewById(R.id.shop2_btn);
		btn.setOnClickListener(this);
		edtx=(EditText)findViewById(R.id.shop_edtx);
		
		// Pull-to-refresh is turned off and load-more is on, so paging happens through onLoadMore.
		listview = (XListView) findViewById(R.id.shop_listview);
		listview.setPullRefreshEnable(false);
		listview.stopRefresh();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	
	/**
	 * Registers the panels in tab order and chooses each tab title: the saved application label
	 * when it is set and not 不限 (no limit), otherwise a default caption.
	 */
	private void initVaule() {
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		mViewArray.add(viewRight2);

		
			ArrayList<String> mTextArray = new ArrayList<String>();
		
		if(application.getDistAreaName()!=null&&!application.getDistAreaName().equals("不限")&&!application.getDistAreaName().equals("")){
			mTextArray.add(application.getDistAreaName());
		}else{
			mTextArray.add("附近");
		}
		
		if(application.getSumPriceName()!=null&&!application.getSumPriceName().equals("不限")&&!application.getSumPriceName().equals("")){
			mTextArray.add(application.getSumPriceName());
		}else{
			mTextArray.add("总价");
		}
		if(application.getAreaName()!=null&&!application.getAreaName().equals("不限")&&!application.getAreaName().equals("")){
			mTextArray.add(application.getAreaName());
		}else{
			mTextArray.add("面积");
		}
		// Unlike the other three, the type label is only checked for null and 不限, so an empty name
		// becomes an empty title.
		if(application.getSearchTypeName()!=null&&!application.getSearchTypeName().equals("不限")){
			mTextArray.add(application.getSearchTypeName());
		}else{
			mTextArray.add("查找类型");
		}
		
		expandTabView.setValue(mTextArray, mViewArray);
	}

	
	/**
	 * Every panel passes its choice to onRefresh along with the panel itself, from which the tab
	 * position is found; only the district panel supplies a second label.
	 */
	private void initListener() {
		
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			// 区域
			@Override
			public void getValue(String showText, String showString2,int pos) {
				onRefresh(viewMiddle, showText,showString2, pos);
				
			}
		});

		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
			// 总价
			@Override
			public void getValue(String distance, String showText,int pos) {
				onRefresh(viewLeft, showText, null,pos);
			}
		});

		viewRight.setOnSelectListener(new ViewRight4.OnSelectListener() {
			// 面积
			@Override
			public void getValue(String distance, String showText,int pos) {
				onRefresh(viewRight, showText,null, pos);
			}
		});

		viewRight2.setOnSelectListener(new ViewRight5.OnSelectListener() {
			// 查找类型
			@Override
			public void getValue(String distance, String showText,int pos) {
				onRefresh(viewRight2, showText,null, pos);
			}
		});

	}

	//如果地区可以选商圈,就选商圈
	//    选地区
	private void onRefresh(View view, String showText,String showString2, int pos) {
		// Closes the open panel and titles the tab with the chosen label, then resets to page 1
		// because the filter changed.
		expandTabView.onPressBack();

		int position = getPositon(view);
		if (position >= 0) {
			expandTabView.setTitle(showText, position);
		}
		DistrictCity2=showText;
		showSt=showString2;
		index = 1;
		// District tab: 不限 clears the district and loads at once; otherwise the name is matched
		// against list_AreaData, and when a business-circle label also came, runnable4 resolves it
		// before loading.
		if (position == 0) {
			// 全部区域
			sec_list.clear();
			// The business circle is reset on any district change so an old circle ID is not sent
			// with a new district.
			BussinessArea="";
			if (showText.equals("不限")) {
				expandTabView.setTitle("附近", position);
				DistArea="";
				LoadData();
			} else if (list_AreaData != null) {
				// Each district whose name matches starts its own request; with unique names that
				// is a single load.
				for(int i=0;i<list_AreaData.size();i++){
					if(DistrictCity2!=null){
						if(list_AreaData.get(i).getName().equals(showText)){
							DistArea=list_AreaData.get(i).getID();
							if(showString2!=null){
								//商圈
								new Thread(runnable4).start();
							}else{
								LoadData();
							}
						}
					}else{
						if(list_AreaData.get(i).getName().equals(showText)){
							DistArea=list_AreaData.get(i).getID();
							LoadData();
						}
					}
				}
			}
		} else if (position == 1) {
			// 总价优先
			sec_list.clear();
			// Price labels map to filter expressions sent as SumPrice; for example "60-80万"
			// becomes "Between 60 and 80", and any label not listed falls through to ">300".
			if (showText.equals("不限")) {
				expandTabView.setTitle("总价", position);
				SumPrice="";
				LoadData();
			} else if (showText.equals("30万以下")) {
				SumPrice="<30";
				LoadData();
			} else if (showText.equals("30-60万")) {
				SumPrice="Between 30 and 60";
				LoadData();
			} else if (showText.equals("60-80万")) {
				SumPrice="Between 60 and 80";
				LoadData();
			}else if(showText.equals("80-100万")){
				SumPrice="Between 80 and 100";
				LoadData();
			}else if(showText.equals("100-120万")){
				SumPrice="Between 100 and 120";
				LoadData();
			}else if(showText.equals("120-150万")){
				SumPrice="Between 120 and 150";
				LoadData();
			}else if(showText.equals("150-200万")){
				SumPrice="Between 150 and 200";
				LoadData();
			}else if(showText.equals("200-300万")){
				SumPrice="Between 200 and 300";
				LoadData();
			}else{
				SumPrice=">300";
				LoadData();
			}
		} else if (position == 2) {
			// 面积优先
			sec_list.clear();
			// Area labels map the same way, e.g. "50-70m" to "Between 50 and 70"; an unlisted
			// label leaves Area unchanged and starts no load.
			if (showText.equals("不限")) {
				expandTabView.setTitle("面积", position);
				Area="";
				LoadData();
			} else if (showText.equals("50m以下")) {
				Area="<=50";
				LoadData();
			} else if (showText.equals("50-70m")) {
				Area="Between 50 and 70";
				LoadData();
			} else if(showText.equals("70-90m")){
				Area="Between 70 and 90";
				LoadData();
			} else if(showText.equals("90-110m")){
				Area="Between 90 and 110";
				LoadData();
			} else if(showText.equals("110-130m")){
				Area="Between 110 and 130";
				LoadData();
			} else if(showText.equals("130-150m")){
				Area="Between 130 and 150";
				LoadData();
			} else if(showText.equals("150-200m")){
				Area="Between 150 and 200";
				LoadData();
			} else if(showText.equals("200-300m")){
				Area="Between 200 and 300";
				LoadData();
			} else if(showText.equals("300m以上")){
				Area=">300";
				LoadData();
			}
		}else{
			//查找类型
			sec_list.clear();
			// 不限 sends an empty type, 出售 sends "1", and any other label sends "2" (rent).
			if (showText.equals("不限")) {
				SearchType="";
				LoadData();
			}else if(showText.equals("出售")){
				SearchType="1";
				LoadData();
			}else{
				SearchType="2";
				LoadData();
			}
		}
	}

	/**
	 * Compares by identity and returns the view's tab index, or -1 when it is none of the four
	 * panels; onRefresh then sets no title and takes the type branch.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel; the activity finishes only when expandTabView reports
		// that nothing was closed.
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		// Both the back bar and the back image close the screen.
		if (v == line) {
			finish();
		} else if (v == image) {
			finish();
		} else if(v==Lod_btn){

			// The retry button shown after a network failure repeats the filter setup from
			// onCreate and reloads, without clearing sec_list or resetting the page.
			if (getIntent().getStringExtra("num") != null) {
				
			// 如果有值就取出来
				if (application.getDistArea() != null) {
					DistArea = application.getDistArea();
				} else {
					DistArea = "";
				}
				if (application.getSumPrice() != null) {
					SumPrice = application.getSumPrice();
				} else {
					SumPrice = "";
				}
				if (application.getArea() != null) {
					Area = application.getArea();
				} else {
					Area = "";
				}
				if (application.getSearchType() != null) {
					SearchType = application.getSearchType();
				} else {
					SearchType = "1";
				}
				
				
				if(getIntent().getStringExtra("num").equals("1")){
					Tenement="1";
				}else if(getIntent().getStringExtra("num").equals("2")){
					Tenement="3";
				}else{
					Tenement="4";
				}
				LoadData();
				
			} else {
				LoadData();
			}													
		}else if(v==btn){
			// Keyword search starts over at page 1 and keeps the other filters.
			sec_list.clear();
			index = 1;
			KeyWords=edtx.getText().toString();
			LoadData();
		}		
	}

	@Override
	public void onRefresh() {
		index = 1;
		sec_list.clear();
		LoadData();
		listview.stopRefresh();
	
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page without clearing sec_list, so handler2 appends the new rows;
		// after one load-more, PageIndex 2 with PageSize 15 is sent.
		index++;
		LoadData();
		listview.stopLoadMore();	
	}

	/**
	 * Builds the listing query from the current filter fields, encrypts it and posts it as the
	 * "json" parameter; the raw reply goes to handler2 under the key GetSecHouseByTenement.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				Log.e("DistArea", "===="+DistArea);
				Log.e("BussinessArea", "====="+BussinessArea);
				Log.e("SumPrice", "====="+SumPrice);
				Log.e("Area", "==="+Area);
				Log.e("SearchType", "==="+SearchType);
				Log.e("Tenement", "==="+Tenement);
				Log.e("KeyWords", "==="+KeyWords);
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "");
				json.accumulate("DistArea", DistArea);
				json.accumulate("BussinessArea", BussinessArea);
				json.accumulate("SumPrice", SumPrice);
				json.accumulate("Area", Area);
				json.accumulate("SearchType", SearchType);
				json.accumulate("Tenement", Tenement);
				json.accumulate("KeyWords", KeyWords);
				// If building or encrypting fails, the exception is only printed and the request
				// is still sent with an empty parameter list.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient call = new VemsHttpClient();
			// handler2 treats an empty reply as no network and "400" as a server error.
			String statjson = call.shareObject("GetSecHouseByTenement&",list);
			Log.e("statjson", "==="+statjson);
			data.putString("GetSecHouseByTenement", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};

	/**
	 * Created with the activity on the main thread, so its messages run there and may touch views.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data2 = msg.getData();
			String val = data2.getString("GetSecHouseByTenement");
			
			// An empty reply shows the retry panel and hides the main content.
			if (val.equals("")) {
				Lod_line.setVisibility(View.VISIBLE);
				mian_relat.setVisibility(View.GONE);
				Dialog_log.stopDialog();
				Toast.makeText(shop_stroe.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} else {
				// "400" keeps the main area but shows the empty-result text instead of the list.
				if (val.equals("400")) {
					Lod_line.setVisibility(View.GONE);
					mian_relat.setVisibility(View.VISIBLE);
					tx.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					Dialog_log.stopDialog();
					Toast.makeText(shop_stroe.this, "服务器出错！", Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						Log.e("jsonObject", "==="+jsonObject);
						//获取头部信息
						JSONObject head = jsonObject.getJSONObject("header");
						// Only responseCode 1 counts as success; any other code shows
						// responseMessage as a toast.
						int msgid = head.getInt("responseCode");
						String msgstr = head.getString("responseMessage");
						// 判断是否成功
						if (msgid == 1) {
							Dialog_log.stopDialog();
							JSONArray tab = jsonObject.getJSONArray("body");
							
							// Each body element becomes a row; a missing field throws
							// JSONException into the catch below, and rows added before it stay in
							// sec_list.
							for (int i = 0; i < tab.length(); i++) {
								GetSecHouse sechouse = new GetSecHouse();
								JSONObject job = (JSONObject) tab.get(i);
								sechouse.setID(job.getString("ID"));
								sechouse.setTitle(job.getString("Title"));
								sechouse.setProjectName(job.getString("ProjectName"));
                                sechouse.setTotalMoney(job.getString("TotalMoney"));
                                sechouse.setFirstPic(job.getString("FirstPic"));
                                sechouse.setSearchType(job.getString("SearchType"));
								
								sec_list.add(sechouse);
							}
							
							// Visibility depends on all accumulated rows, so an empty later page
							// still shows the earlier ones.
							if (sec_list.size() > 0) {
								Lod_line.setVisibility(View.GONE);
								mian_relat.setVisibility(View.VISIBLE);
								tx.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
								// The adapter and click listener are created once; later loads
								// only hand the same list to onDateChange.
								if (entr_adp == null) {
									entr_adp = new shop_ListVAdapter(shop_stroe.this,sec_list);
									listview.setAdapter(entr_adp);
									listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
											Intent intent = new Intent(shop_stroe.this,Entrust_detail.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											// The row index is the clicked position minus one; the
											// detail screen gets the row ID and the caller's "num"
											// extra as "n".
											intent.putExtra("ID", sec_list.get(arg2 - 1).getID());
											intent.putExtra("n", getIntent().getStringExtra("num"));
										    																				
												// Rows with SearchType "2" also pass num "1" to the
												// detail screen.
												if(sec_list.get(arg2 - 1).getSearchType().equals("2")) {
													intent.putExtra("num", "1");
												}
											
												
												
											startActivity(intent);
										}
									});
								} else {
									entr_adp.onDateChange(sec_list);
								}
							}else {
								Lod_line.setVisibility(View.GONE);
								mian_relat.setVisibility(View.VISIBLE);
								tx.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
						   }
						
						} else {
							Dialog_log.stopDialog();
							Lod_line.setVisibility(View.GONE);
							mian_relat.setVisibility(View.VISIBLE);
							tx.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
							Toast.makeText(shop_stroe.this, msgstr,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						// A malformed reply or missing field shows the retry panel.
						e.printStackTrace();
						Dialog_log.stopDialog();
						Lod_line.setVisibility(View.VISIBLE);
						mian_relat.setVisibility(View.GONE);
					}
				}

			}
		}
	};

	/**
	 * Fetches the district list for DistrictCity, sent as Pid, and passes the reply to handler3
	 * under GetAreaData.
	 */
	Runnable runnable3 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("Pid", DistrictCity);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient call = new VemsHttpClient();
			String statjson = call.shareObject("GetAreaData&",list);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};

	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data2 = msg.getData();
			String val = data2.getString("GetAreaData");
			if (val.equals("")) {
				Toast.makeText(shop_stroe.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} else {
				if (val.equals("400")) {
					Toast.makeText(shop_stroe.this, "请求服务器出错！",Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject head = jsonObject.getJSONObject("header");
						int msgid = head.getInt("responseCode");
						head.getString("responseMessage");
						// On success list_AreaData is replaced with a fresh list; failures only
						// show a toast and leave it as it was.
						if (msgid == 1) {
							JSONArray tab = jsonObject.getJSONArray("body");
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
							Toast.makeText(shop_stroe.this, "加载数据失败",Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}
	};
	
	
	/**
	 * Asks for the business circles of the district just chosen, sending DistArea as DistractID;
	 * handler4 then starts the listing load.
	 */
	Runnable runnable4 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {		
				json.accumulate("DistractID", DistArea);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient call = new VemsHttpClient();
			String statjson = call.shareObject("GetBusinessCirclesList&",list);
			data.putString("GetBusinessCirclesList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	
	
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data2 = msg.getData();
			String val = data2.getString("GetBusinessCirclesList");
			if (val.equals("")) {
				Toast.makeText(shop_stroe.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} else {
				if (val.equals("400")) {
					Toast.makeText(shop_stroe.this, "请求服务器出错！",Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject head = jsonObject.getJSONObject("header");
						int msgid = head.getInt("responseCode");
						String msgstr = head.getString("responseMessage");
						if (msgid == 1) {
							JSONArray tab = jsonObject.getJSONArray("body");
							list2 = new ArrayList<GetNewsCategory>();
							for (int i = 0; i < tab.length(); i++) {
								JSONObject table = (JSONObject) tab.get(i);
								GetNewsCategory getnews = new GetNewsCategory();
								
								getnews.setId(table.getString("ID"));
								getnews.setName(table.getString("Name"));
								
								list2.add(getnews);
							}
							
							// 不限 clears the circle and loads; otherwise each circle whose name
							// equals showSt sets BussinessArea and loads, and if none matches, no
							// listing request is sent.
							if(showSt.equals("不限")){
								BussinessArea="";
								//加载数据
								LoadData();
							}else{
								for(int j=0;j<list2.size();j++){
									if(showSt.equals(list2.get(j).getName())){
										BussinessArea=list2.get(j).getId();
										Log.e("BussinessArea", "==="+BussinessArea);
										//加载数据
										LoadData();
									}
								}
							}
						}else {
							// On failure only a toast appears and no listing request follows.
							Toast.makeText(shop_stroe.this, msgstr,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}
	};
	
}
