/*
 * Shows a filterable, paged list of property projects fetched from a server, with a map panel that
 * can be switched in for showing the current location and running keyword place searches. Filter
 * values are kept both in fields of this activity and in the shared Wapplication object, so they
 * carry over when the screen is reopened with a "num" or "index" extra; opening it with neither
 * extra resets them. Every list fetch goes through LoadData, which runs bindingAsynchTask with the
 * current filter fields and page index and appends the rows it gets to list. bindingAsynchTask2
 * loads the area list that the area tab uses to turn a picked name into an ID. runnable4 and
 * handler4 turn a business-circle name into an ID before reloading.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.example.adapter.house_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectList;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewLeft2;
import com.example.view.ViewMiddle;
import com.example.view.ViewRight2;
import com.example.view.ViewRight3;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the XListView refresh listener, and as the receiver of
 * share-URL, geocoder, marker-click and place-search callbacks, so init wires each of those
 * sources to this instance.
 */
public class new_house extends Activity implements
		View.OnClickListener,XListView.IXListViewListener,OnGetShareUrlResultListener,OnGetGeoCoderResultListener,BaiduMap.OnMarkerClickListener,
		OnGetPoiSearchResultListener {
	private Button btn, new_hou_btn;
	private EditText tx;
	private LinearLayout line4,line5,line,new_hou_line;
	private ImageView image, image2,image2_2,image3,image4,image5,image6,image1;
    private Wapplication appliction;
	private XListView listview;
	private TextView text1,text2,text3,text4,text5,text6,w_tx;
	
	
	private MapView mMapView = null;
	
	private BaiduMap mBaiduMap = null;
	private GeoCoder mGeoCoder = null;// 地址编码查询
	private Marker mAddrMarker = null;
	private String currentAddr = null;
	/**
	 * Registered with mLocClient in init; its callback feeds each location fix into the map's
	 * location layer.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	/**
	 * Cleared on the first location fix, so the map is centred on the user once and not again on
	 * every periodic update.
	 */
	private boolean isFirstLoc = true;
	/**
	 * True while the list panel is shown. onClick flips it on each tap of image2 and starts or
	 * stops location updates to match.
	 */
	private boolean istrue = true;// 定位开关
	BitmapDescriptor mCurrentMarker; // 自定义图标
	private MyLocationConfiguration.LocationMode mCurrentMode;// 自定义定位图标
	private PoiSearch mPoiSearch = null;
	private ShareUrlSearch mShareUrlSearch = null;
	private String mCity = "珠海";// 当前城市
	private String searchKey = "示例楼盘"; // Poi搜索关键字
	private ExpandTabView expandTabView;
	private ViewMiddle viewMiddle;
	private ViewLeft2 viewLeft;
	private ViewRight3 viewRight;
	private ViewRight2 viewRight2;
	/**
	 * Holds the four dropdown views in tab order. An index into this list is the tab position that
	 * onRefresh and getPositon work with.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	 /**
	  * Accumulates project rows across pages. Callers that start a new query clear it before
	  * calling LoadData, while onLoadMore does not, so later pages are appended.
	  */
	 List<GetProjectList> list = new ArrayList<GetProjectList>();
	 /**
	  * Filled by bindingAsynchTask2. It stays null until that request succeeds, and while it is
	  * null the area tab's name lookup loop does not run.
	  */
	 List<GetAreaData> list_AreaData;
	 List<GetProjectDetailInfo> DetailInfo_list = new ArrayList<GetProjectDetailInfo>();
	 house_ListVAdapter Listadp;
	 /**
	  * One-based page number, sent as PageIndex together with size as PageSize; for example, index
	  * 3 sends 'PageIndex':'3','PageSize':'15'.
	  */
	 int index=1;
	 int size=15;
	 /**
	  * DES key that runnable4 uses to encrypt its request body.
	  */
	 String key=VemsHttpClient.key;
	 // 排序
	 String PageOrder="a.Sort asc";
	 /**
	  * Area holds the chosen area's ID from list_AreaData, not its display name. The other filter
	  * strings below hold server-side values, such as "1" for a project type or "Between 5000 and
	  * 7000" for a price, and are empty when that filter is off.
	  */
	 String Area="";
	 String Price="";
	 String OpenDate="";
	 String ProjectType="";
	 String Fitment="";
	 String KeyWords="";
	 String DistrictCity="";
	 /**
	  * Set by handler4 from the business-circle list. It is cleared whenever the area changes
	  * without a sub-level pick.
	  */
	 String BussinessArea="";
	
	 /**
	  * Order matters here. The filter fields and KeyWords are set first so that init can copy
	  * KeyWords into the search box. init must create the tab views before initVaule and
	  * initListener use them. Both requests start last, so they read the final filter values.
	  */
	 protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.new_house);
		appliction=(Wapplication)getApplicationContext();
		appliction.addActivity(new_house.this);
		// Either extra restores the filters saved in Wapplication. The two branches differ only in
		// where ProjectType comes from: getBuildType for "num" and getType1_3 for "index".
		if(getIntent().getStringExtra("num")!=null){
			
			if(appliction.getType1_2()==null){
				Price="";
			}else{
				Price=appliction.getType1_2();
				Log.e("Price", "==="+Price);
			}
			if(appliction.getBuildType()!=null){
				ProjectType=appliction.getBuildType();
			}else{
				ProjectType="";
			}
			if(appliction.getType1_4()!=null){
				OpenDate=appliction.getType1_4();
			}else{
				OpenDate="";
			}
			if(appliction.getType1_5()!=null){
				Fitment=appliction.getType1_5();
			}else{
				Fitment="";
			}
			if(appliction.getDistArea()!=null){
				Area=appliction.getDistArea();
			}else{
				Area="";
			}
			if(appliction.getType1_6()!=null){
				PageOrder=appliction.getType1_6();
			}else{
				PageOrder="a.Sort asc";
			}
			if(getIntent().getStringExtra("KeyWords")!=null){
				KeyWords=getIntent().getStringExtra("KeyWords");
			}
		}else{
			if(getIntent().getStringExtra("index")!=null){
			Log.e("notnull", "===="); 
			if(appliction.getType1_2()==null){
				Price="";
			}else{
				Price=appliction.getType1_2();
			}
			if(appliction.getType1_3()!=null){
				ProjectType=appliction.getType1_3();
			}else{
				ProjectType="";
			}
			if(appliction.getType1_4()!=null){
				OpenDate=appliction.getType1_4();
			}else{
				OpenDate="";
			}
			if(appliction.getType1_5()!=null){
				Fitment=appliction.getType1_5();
			}else{
				Fitment="";
			}
			if(appliction.getDistArea()!=null){
				Area=appliction.getDistArea();
			}else{
				Area="";
			}
			if(appliction.getType1_6()!=null){
				PageOrder=appliction.getType1_6();
			}else{
				PageOrder="a.Sort asc";
			}
			if(getIntent().getStringExtra("KeyWords")!=null){
				KeyWords=getIntent().getStringExtra("KeyWords");
			}
			}else{
				// With neither extra, every stored filter value and display name goes back to its
				// default, so a later reopen with "index" does not pick up earlier choices.
				Log.e("null", "===="); 
				appliction.setDistAreaName("");
				appliction.setType2("");
				appliction.setBuildTypeName("");
				appliction.setType4("");
				appliction.setType5("");
				appliction.setType1_2("");
				appliction.setBuildType("");
				appliction.setType1_4("");
				appliction.setType1_5("");
				appliction.setType1_6("a.Sort asc");
				appliction.setType6("");
				appliction.setType1_3("");
				
			}
		}
		// DistrictCity is sent as City in the list request and as Pid in the area request. It
		// falls back to a fixed ID when the application holds none.
		if(appliction.getDistrictCity()!=null){
			DistrictCity=appliction.getDistrictCity();
		
		}else{
			DistrictCity="87";
		}
		init();
		initVaule();
		initListener();
		bindingAsynchTask2 task2 = new bindingAsynchTask2();
		task2.execute();
		LoadData();
	}

	/**
	 * Builds the four tab titles in the same order as mViewArray. Each title is the stored display
	 * name when there is one and it is not the "不限" (or, for sorting, "排序") entry; otherwise it is
	 * the tab's default label.
	 */
	private void initVaule() {
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight2);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		if(appliction.getDistAreaName()!=null&&!appliction.getDistAreaName().equals("不限")&&!appliction.getDistAreaName().equals("")){
			mTextArray.add(appliction.getDistAreaName());
		}else{
			mTextArray.add("附近");
		}
		if(appliction.getBuildTypeName()!=null&&!appliction.getBuildTypeName().equals("不限")&&!appliction.getBuildTypeName().equals("")){
			mTextArray.add(appliction.getBuildTypeName());
		}else{
			mTextArray.add("类型");
		}
		if(appliction.getType2()!=null&&!appliction.getType2().equals("不限")&&!appliction.getType2().equals("")){
			mTextArray.add(appliction.getType2());
		}else{
			mTextArray.add("价格区间");
		}
		if(appliction.getType6()!=null&&!appliction.getType6().equals("排序")&&!appliction.getType6().equals("")){
			mTextArray.add(appliction.getType6());
		}else{
			mTextArray.add("排序");
		}
		expandTabView.setValue(mTextArray, mViewArray);
	}

	/**
	 * Each dropdown reports a pick through onRefresh with its own view, which getPositon turns
	 * back into a tab index. Only viewMiddle passes a second text, which is its sub-level pick.
	 */
	private void initListener() {
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText, String showText2, int position) {
		
				onRefresh(viewMiddle, showText, showText2, position);
			}
		});
		viewLeft.setOnSelectListener(new ViewLeft2.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, int position) {
				
				onRefresh(viewLeft, showText,null, position);
			}
		});
		viewRight.setOnSelectListener(new ViewRight3.OnSelectListener() {
			
			@Override
			public void getValue(String distance, String showText, int position) {
				
				onRefresh(viewRight, showText,null, position);
			}
		});
		viewRight2.setOnSelectListener(new ViewRight2.OnSelectListener() {
			
			@Override
			public void getValue(String distance, String showText, int position) {
				
				onRefresh(viewRight2, showText,null, position);
			}
		});
	}
/**
 * Last top-level label picked in any tab. The area branch of onRefresh compares it with the names
 * in list_AreaData.
 */
String DistrictCity2;
	/**
	 * Closes the dropdown and finds the tab by view identity. For the picked label it sets the
	 * matching filter field and its Wapplication copy, resets to page one, clears list and
	 * reloads. Tab 3 is sort, 1 is project type, 2 is price and 0 is area. For example, picking
	 * "7000-9000元/平米" on tab 2 sets Price to "Between 7000 and 9000", which doInBackground then
	 * sends as the Price parameter.
	 */
	private void onRefresh(View view, String showText, String showString2,
			int pos) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		Log.e("position", "===="+position+"==="+(expandTabView.getTitle(position).equals(showText)));
		if (position >= 0  ) {
			expandTabView.setTitle(showText, position);  
			DistrictCity2=showText;
			index=1;
			// The default sort sets the tab title back to its generic label. "总价由高到低" sorts by
			// AvePrice descending, and any other label falls to AvePrice ascending.
			if (position==3) {
				list.clear();
				if(showText.equals("默认排序")){
					appliction.setType6(showText);
						expandTabView.setTitle("排序", position);
					PageOrder="a.Sort asc";
					appliction.setType1_6(PageOrder);
					appliction.setType6(showText);
					LoadData();
					}else if(showText.equals("总价由高到低")){
						PageOrder="a.AvePrice desc";
						appliction.setType1_6(PageOrder);
						appliction.setType6(showText);
						LoadData();
					} else {
						PageOrder="a.AvePrice asc";
						appliction.setType1_6(PageOrder);
						appliction.setType6(showText);
						LoadData();
					}
				}
			else if (position == 1) {
				// Labels are compared with the entries of list6, so the two must be kept in step:
				// "住宅" maps to "1" and so on through "厂房", which maps to "5".
				list.clear();
				if(showText.equals("不限")){
					expandTabView.setTitle("类型", position);
					ProjectType="";
					appliction.setType1_3(ProjectType);
					appliction.setType3(showText);
					LoadData();
				}
				if(showText.equals("住宅")){
				ProjectType="1";
				appliction.setType1_3(ProjectType);
				appliction.setType3(showText);
				LoadData();
				}else if(showText.equals("别墅")){
					ProjectType="2";
					appliction.setType1_3(ProjectType);
					appliction.setType3(showText);
					LoadData();
				}
				else if(showText.equals("写字楼")){
					ProjectType="3";
					appliction.setType1_3(ProjectType);
					appliction.setType3(showText);
					LoadData();
				}else if(showText.equals("商铺")){
					ProjectType="4";
					appliction.setType1_3(ProjectType);
					appliction.setType3(showText);
					LoadData();
				}
				else if(showText.equals("厂房")){
					ProjectType="5";
					appliction.setType1_3(ProjectType);
					appliction.setType3(showText);
					LoadData();
				}
			}else if(position==2){
				// Labels must match items exactly. Each one maps to a range expression that the
				// server receives as Price; for example, "5000元/平米以下" becomes "<=5000" and
				// "20000元/平米以上" becomes ">20000".
				list.clear();
				if(showText.equals("不限")){
					expandTabView.setTitle("价格区间", position);
					Price="";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}else if(showText.equals("5000元/平米以下")){
					Price="<=5000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}else if(showText.equals("5000-7000元/平米")){
					Price="Between 5000 and 7000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}else if(showText.equals("7000-9000元/平米")){
					Price="Between 7000 and 9000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}else if(showText.equals("9000-10000元/平米")){
					Price="Between 9000 and 10000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}
				else if(showText.equals("10000-13000元/平米")){
					Price="Between 10000 and 13000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}
				else if(showText.equals("13000-15000元/平米")){
					Price="Between 13000 and 15000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}
				else if(showText.equals("15000-17000元/平米")){
					Price="Between 15000 and 17000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}
				else if(showText.equals("17000-19000元/平米")){
					Price="Between 17000 and 19000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}
				else if(showText.equals("20000元/平米以上")){
					Price=">20000";
					appliction.setType1_2(Price);
					appliction.setType2(showText);
					LoadData();
				}
				
			}else{
				// showString2 is the sub-level pick, and it is kept in showSt for handler4. "不限"
				// clears both the area and business-circle IDs. Any other label is looked up by
				// name in list_AreaData to get its ID.
				list.clear();
				Log.e("showText", "==="+showText);
				Log.e("showString2", "==="+showString2);
				Log.e("DistrictCity2", "==="+DistrictCity2);
				showSt=showString2;
				if (showText.equals("不限") ) {
					expandTabView.setTitle("区域", position);
					Area="";
					BussinessArea="";
					appliction.setDistArea(Area);
					appliction.setDistAreaName(showText);
					LoadData();
				}else{
					for(int i=0;list_AreaData!=null&&i<list_AreaData.size();i++){
						if(DistrictCity2 != null){
						if(list_AreaData.get(i).getName().equals(DistrictCity2)){
							Area=list_AreaData.get(i).getID();
							appliction.setDistArea(Area);
							appliction.setDistAreaName(showText);
							// With a sub-level pick, the business-circle ID has to be fetched
							// first, so the reload happens in handler4 after runnable4 returns.
							// Without one, the business circle is cleared and the list reloads at
							// once.
							if(showString2!=null){
								 new Thread(runnable4).start();
							}else{
							BussinessArea="";
							LoadData();
							}
						
						}
					}else{
						if(list_AreaData.get(i).getName().equals(showText)){
							Area=list_AreaData.get(i).getID();
							appliction.setDistArea(Area);
							appliction.setDistAreaName(showText);
							LoadData();
						
						
						}
					}
						
					}
				}
			}
		}
	}
		String showSt="";
		String n="0";
	/**
	 * Matches by reference against mViewArray and returns -1 for a view that is not in it; the
	 * position check in onRefresh then skips all filter changes.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A back press first closes an open dropdown. Only when onPressBack reports that none was open
	 * does the activity finish.
	 */
	@Override
	public void onBackPressed() {
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}
  /**
   * Binds the views and builds the four dropdowns from the label and value arrays at the end of
   * the class; field initializers have already run, so those arrays are filled. It also sets the
   * list up for pull-to-refresh and load-more, starts location updates, and creates the map search
   * clients with this activity as their listener.
   */
  private void init()
  {
	  new_hou_line=(LinearLayout)findViewById(R.id.new_hou_line);
	  new_hou_btn=(Button)findViewById(R.id.new_hou_btn);
	  new_hou_btn.setOnClickListener(this);
	  expandTabView = (ExpandTabView) findViewById(R.id.house_view);
		viewRight = new ViewRight3(this);
		viewLeft = new ViewLeft2(this,list6,itemsVaule2);
		viewRight2=new ViewRight2(this,items,itemsVaule);
		viewMiddle = new ViewMiddle(this);
		w_tx=(TextView)findViewById(R.id.new_tx);
		listview=(XListView)findViewById(R.id.new_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		line=(LinearLayout)findViewById(R.id.line_btn);
		line.setOnClickListener(this);
		line4=(LinearLayout)findViewById(R.id.new_line);
		line5=(LinearLayout)findViewById(R.id.new_line2);
		image1= (ImageView)findViewById(R.id.h_image1);
		image2_2= (ImageView)findViewById(R.id.h_image2);
		image3= (ImageView)findViewById(R.id.h_image3);
		image4=(ImageView)findViewById(R.id.h_image4);
		image5=(ImageView)findViewById(R.id.h_image5);
		image6=(ImageView)findViewById(R.id.h_image6);
		
		image1.setOnClickListener(this);
		image2_2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);
		image6.setOnClickListener(this);
		
		text1=(TextView)findViewById(R.id.h_tx1);
		text2=(TextView)findViewById(R.id.h_tx2);
		text3=(TextView)findViewById(R.id.h_tx3);
		text4=(TextView)findViewById(R.id.h_tx4);
		text5=(TextView)findViewById(R.id.h_tx5);
		text6=(TextView)findViewById(R.id.h_tx6);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		text5.setOnClickListener(this);
		text6.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// Asks for GPS, for the bd09ll coordinate type the map uses so fixes line up with it, and
		// for a fix every 1000 ms.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		btn = (Button) findViewById(R.id.h_btn);
		btn.setOnClickListener(this);
		tx = (EditText) findViewById(R.id.h_tx);
		// KeyWords was filled from the intent in onCreate before init runs, so the search box
		// shows the same keyword that the first request sends.
		if(KeyWords!=null){
			tx.setText(KeyWords);
		}
		image = (ImageView) findViewById(R.id.house_btn);
		image2 = (ImageView) findViewById(R.id.house_btn2);
		image.setOnClickListener(this);
		image2.setOnClickListener(this);
		image2.setBackgroundResource(R.drawable.dt);
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		mShareUrlSearch = ShareUrlSearch.newInstance();
		mShareUrlSearch.setOnGetShareUrlResultListener(this);
  }
	 
  /**
   * Receives periodic fixes from mLocClient and pushes each one into the map's location layer,
   * using the fix radius as accuracy and a fixed heading of 100.
   */
  public class MyLocationListenner implements BDLocationListener {


		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			} 
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix moves the camera, so the user can pan the map later without being
			// pulled back every second.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				
			}

		}
	  
		public void onReceivePoi(BDLocation poiLocation) {
		}
   }
  
  /**
   * Shows the progress dialog and starts a list request, cancelling the previous one first.
   * AsyncTask skips onPostExecute for a cancelled task, so a slower earlier request cannot append
   * its rows after a newer one. cancel(false) lets that task finish its network call but drops its
   * result.
   */
  public void LoadData()
	{
		Dialog_log m=new Dialog_log();
		m.showDownloadDialog(new_house.this);
		if(loadTask!=null){
			loadTask.cancel(false);
		}
		bindingAsynchTask task = new bindingAsynchTask();
		loadTask=task;
		task.execute();
	}
	/**
	 * The request most recently started by LoadData, kept only so that the next call can cancel
	 * it.
	 */
	bindingAsynchTask loadTask;
	/**
	 * Fetches one page of projects for the current filter fields and turns the response into list
	 * rows on the UI thread.
	 */
	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			// A null or empty result counts as no network. The new_hou_line panel, whose
			// new_hou_btn retries both requests, is then shown in place of the list area.
			if (result != null && !result.equals("") ) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					JSONObject header;
					header = jsonObject.getJSONObject("header");

				        int responseCode = header.getInt("responseCode");
				        String responseMessage = header.getString("responseMessage");
						// Only responseCode 1 counts as success. Each body row is appended to
						// list, so list holds every page fetched since it was last cleared.
						if (responseCode == 1) {
							Dialog_log.stopDialog();
					        JSONArray tab=jsonObject.getJSONArray("body");
					        
					        	for(int i=0;i<tab.length();i++)
					        	{
						        JSONObject table=(JSONObject) tab.get(i);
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
					        	// The adapter and item-click listener are created only once; later
					        	// loads pass the grown list to onDateChange. An empty list after a
					        	// successful call shows the w_tx message in place of the list.
					        	if(list.size()>0){
					        		new_hou_line.setVisibility(View.GONE);
					        		line4.setVisibility(View.VISIBLE);
					        		w_tx.setVisibility(View.GONE);
					        		listview.setVisibility(View.VISIBLE);
					        	if(Listadp==null){
					        		Listadp=new house_ListVAdapter(new_house.this,list);
									listview.setAdapter(Listadp);
									listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
								        @Override
										public void onItemClick(AdapterView<?> arg0, View itemid,
												int position, long arg2) {
								        	if(list.size()>0){
								        		// Subtracts one from the row position to index list,
								        		// which treats XListView rows as one ahead of list
								        		// entries. The detail screen gets the project ID,
								        		// the keyword, and "num" when this screen was itself
								        		// opened with it.
								        		num=list.get(position-1).getProjectID();
								        		Intent intent=new Intent(new_house.this,new_house2_2.class);
									        	intent.putExtra("ID",num);
									        	intent.putExtra("ecs", "5");
									        	intent.putExtra("KeyWords",getIntent().getStringExtra("KeyWords"));
									        	if(getIntent().getStringExtra("num")!=null){
									        		intent.putExtra("num","1");
									        	}
									        	intent.setFlags(
												        Intent.FLAG_ACTIVITY_CLEAR_TOP);
									        	startActivity(intent);
								        	}
								        }
									});
					        	}else{
					        		Listadp.onDateChange(list);
					        	}
					        	}else{
					        		new_hou_line.setVisibility(View.GONE);
					        		line4.setVisibility(View.VISIBLE);
					        		w_tx.setVisibility(View.VISIBLE);
					        		listview.setVisibility(View.GONE);
					        	}
					}else{
						// Any other response code shows the empty-list message along with the
						// server's responseMessage.
						Dialog_log.stopDialog();
						new_hou_line.setVisibility(View.GONE);
		        		line4.setVisibility(View.VISIBLE);
		        		w_tx.setVisibility(View.VISIBLE);
		        		listview.setVisibility(View.GONE);
						Toast.makeText(new_house.this,
								responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// A malformed response, or a field missing from any row, lands here. Rows
					// parsed before the failure stay in list.
					Dialog_log.stopDialog();
					e.printStackTrace();
					new_hou_line.setVisibility(View.GONE);
					line4.setVisibility(View.VISIBLE);
					w_tx.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					Toast.makeText(new_house.this, "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				}
			} else {
				new_hou_line.setVisibility(View.VISIBLE);
        		line4.setVisibility(View.GONE);
        		w_tx.setVisibility(View.GONE);
        		listview.setVisibility(View.VISIBLE);
        		Dialog_log.stopDialog();
				Toast.makeText(new_house.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Builds a single-quoted, JSON-style parameter string from the filter and page fields,
			// and only KeyWords is escaped. Backslashes are doubled before quotes are escaped, so
			// it's becomes it\'s and a\b becomes a\\b, and the backslash added for a quote is not
			// doubled again.
			String methed = "GetProjectList";
			Log.w("PageOrder", "===="+PageOrder);
			Log.w("Price", "===="+Price);
			String parms="{'PageIndex':'"+index+"','PageSize':'"+size+"','PageOrder':'"+PageOrder+"','Area':'"+Area+"','BussinessArea':'"+BussinessArea+"','City':'"+DistrictCity+"','Price':'"+Price+"','OpenDate':'"+OpenDate+"','ProjectType':'"+ProjectType+"','Fitment':'"+Fitment+"','KeyWords':'"+KeyWords.replace("\\", "\\\\").replace("'", "\\'")+"'}";
			return VemsHttpClient.getToServer(methed, parms);
		}
	}
     /**
      * Loads the areas under DistrictCity into list_AreaData, which the area tab needs to turn a
      * picked name into an ID. On failure it only shows a toast or logs the error, and
      * list_AreaData keeps whatever it held before.
      */
     private class bindingAsynchTask2 extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.equals("") ) {
				JSONObject jsonObject;
				try {
					
					jsonObject = new JSONObject(result);
					JSONObject header;
					header = jsonObject.getJSONObject("header");
				        int responseCode = header.getInt("responseCode");
				        String responseMessage = header.getString("responseMessage");
						if (responseCode == 1) {
					        JSONArray tab=jsonObject.getJSONArray("body");
					        // Each success builds a new list that replaces the old one, so a retry
					        // through new_hou_btn does not duplicate areas.
					        list_AreaData=new ArrayList<GetAreaData>();
					        	for(int i=0;i<tab.length();i++)
					        	{
						        JSONObject table=(JSONObject) tab.get(i);
						        GetAreaData projec = new GetAreaData();
								projec.setID(table.getString("ID"));
								projec.setName(table.getString("Name"));
								projec.setPid(table.getString("Pid"));
								projec.setParentPath(table.getString("ParentPath"));
								
								list_AreaData.add(projec);
					        	}
					}else{
						Toast.makeText(new_house.this,
								responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(new_house.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String methed = "GetAreaData";
			String parms="{'Pid':'"+DistrictCity+"'}";
			return VemsHttpClient.getToServer(methed, parms);
		}
	}
     
     /**
      * The MapView is given the activity's pause and resume so it can stop and restart along with
      * the screen.
      */
     @Override
 	protected void onPause() {
 		mMapView.onPause();
 		super.onPause();
 	}

 	@Override
 	protected void onResume() {
 		mMapView.onResume();
 		super.onResume();
 	}

 	@Override
 	protected void onDestroy() {
 		// Turns off the location layer, destroys the map view and the three search clients, and
 		// stops location updates.
 		mBaiduMap.setMyLocationEnabled(false);
 		mMapView.onDestroy();
 		
 		mPoiSearch.destroy();
 		mShareUrlSearch.destroy();
 		mGeoCoder.destroy();
 		if (mLocClient != null)
 			mLocClient.stop();
 		super.onDestroy();
 		
 	}
 	/**
 	 * Project ID of the last tapped list row, passed to the detail screen.
 	 */
 	String num;
	@Override
	public void onClick(View v) {
		if (v == image) {
			finish();
		}else if (v == image2) {
			// Switching to the map starts location updates, and switching back to the list stops
			// them.
			if (istrue) {
				line4.setVisibility(View.GONE);
				line5.setVisibility(View.VISIBLE);
				image2.setBackgroundResource(R.drawable.li);
				mLocClient.start();
				istrue = false;
			} else {
				line4.setVisibility(View.VISIBLE);
				line5.setVisibility(View.GONE);
				image2.setBackgroundResource(R.drawable.dt);
				mLocClient.stop();
				istrue = true;
				
			}
		}else if(v==new_hou_btn){
			bindingAsynchTask2 task2 = new bindingAsynchTask2();
			task2.execute();
			LoadData();
		}else if (v == btn) {
			// A new keyword starts a new result set, so list is emptied and the page reset before
			// loading.
			list.clear();
			index=1;
			KeyWords=tx.getText().toString();
			LoadData();
		}else if(v==text1){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text1.getText().toString()));
		}else if(v==text2){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text2.getText().toString()));
		}else if(v==text3){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text3.getText().toString()));
		}else if(v==text4){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text4.getText().toString()));
		}else if(v==text5){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text5.getText().toString()));
		}else if(v==text6){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text6.getText().toString()));
		}
		else if(v==image1){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text1.getText().toString()));
		}else if(v==image2_2){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text2.getText().toString()));
		}else if(v==image3){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text3.getText().toString()));
		}else if(v==image4){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text4.getText().toString()));
		}else if(v==image5){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text5.getText().toString()));
		}else if(v==image6){
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCity).keyword(text6.getText().toString()));
		}else if(v==line){
			finish();
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}
	// 目的地图标
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG)
						.show();
				return;
			}
			mBaiduMap.clear();
			mBaiduMap.setOnMarkerClickListener(this);
			mAddrMarker = (Marker) mBaiduMap.addOverlay((new MarkerOptions())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_marka))
					.title(result.getAddress()).position(result.getLocation()));

		}

		@Override
		public void onGetLocationShareUrlResult(ShareUrlResult arg0) {

		}
		@Override
		public void onGetPoiDetailShareUrlResult(ShareUrlResult arg0) {

		}
		@Override
		public boolean onMarkerClick(Marker marker) {
			if (marker == mAddrMarker) {

				mShareUrlSearch
						.requestLocationShareUrl((new LocationShareURLOption())
								.location(marker.getPosition())
								.snippet("测试分享点").name(marker.getTitle()));
			}
			return true;
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {

		}
		// Poi搜索结果回调
		@Override
		public void onGetPoiResult(PoiResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG)
						.show();
				return;
			}
			mBaiduMap.clear();
			PoiShareOverlay poiOverlay = new PoiShareOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(poiOverlay);
			poiOverlay.setData(result);
			poiOverlay.addToMap();
			poiOverlay.zoomToSpan();
		}

		/**
		 * In onPoiClick, i indexes the overlay's list of places. The tapped place's address is
		 * kept in currentAddr, and its uid is used to request a detail share URL, whose result
		 * arrives in onGetPoiDetailShareUrlResult. Returning true consumes the tap.
		 */
		private class PoiShareOverlay extends PoiOverlay {

			public PoiShareOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public boolean onPoiClick(int i) {
				PoiInfo info = getPoiResult().getAllPoi().get(i);
				currentAddr = info.address;
				mShareUrlSearch
						.requestPoiDetailShareUrl((new PoiDetailShareURLOption())
								.poiUid(info.uid));
				return true;
			}
		}
		
		 /**
		  * Created as a field, so it is bound to the thread that builds the activity and
		  * handleMessage runs there, which lets runnable4's result update views. An empty string
		  * is reported as no network and "400" as a server error. Otherwise the business circles
		  * are parsed into list2, and showSt is matched against their names to set BussinessArea
		  * before reloading.
		  */
		 Handler handler4 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle data = msg.getData();
					String val = data.getString("GetBusinessCirclesList");
					if(val.equals("")){
						Toast.makeText(new_house.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
					}else if(val.equals("400")){
						Toast.makeText(new_house.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
					}else{
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(val);
							
						        JSONObject header=jsonObject.getJSONObject("header");
						        int responseCode = header.getInt("responseCode");
						        String responseMessage = header.getString("responseMessage");
						        
						        if (responseCode == 1){
						        	JSONArray tab=jsonObject.getJSONArray("body");
						        	list2=new ArrayList<GetNewsCategory>();
						        	for(int i=0;i<tab.length();i++)
						        	{
							        JSONObject table=(JSONObject) tab.get(i);
							        GetNewsCategory projec = new GetNewsCategory();
									projec.setId(table.getString("ID"));
									projec.setName(table.getString("Name"));
									
									list2.add(projec);
						        	}
						        	// "不限" drops the sub-level filter. If no name matches,
						        	// BussinessArea keeps its earlier value and no reload starts.
						        	if(showSt.equals("不限")){
										BussinessArea="";
										LoadData();
									}else{
						        	for(int i=0;i<list2.size();i++){
									if(showSt.equals(list2.get(i).getName())){
										BussinessArea=list2.get(i).getId();
										LoadData();
									}
									}
									}
									
						        }else{
									Toast.makeText(new_house.this, responseMessage, Toast.LENGTH_LONG).show();
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
		 	};
		/**
		 * Business circles from the last successful handler4 response, rebuilt on each success.
		 */
		List<GetNewsCategory> list2;
		 /**
		  * Runs on the thread started by the area tab, because it makes a blocking HTTP call. It
		  * puts the current Area ID under DistractID, DES-encrypts the JSON string with key and
		  * sends it as the form field "json". It then posts the raw response string to handler4.
		  * If encryption throws, the request is still sent, just without a json field.
		  */
		 Runnable runnable4 = new Runnable() {
				public void run() {
					Message msg = new Message();
					Bundle data = new Bundle();
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					// 建立并初始化Json对象
					JSONObject json = new JSONObject();
					try {
						// 第一步：整合相关信息
						json.accumulate("DistractID", Area);
						// 第二步：使用DES加密工具类将JSON字符串进行加密
						String json_str = DESCoder.encrypt(json.toString(),
								key);
						list.add(new BasicNameValuePair("json", json_str));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 第三步：Http将数据传送给服务器
					String methed = "GetBusinessCirclesList&";
					VemsHttpClient shareObject = new VemsHttpClient();
					String statjson = shareObject.shareObject(methed, list);

					data.putString("GetBusinessCirclesList", statjson);
					msg.setData(data);
					// sendMessage方法调用就触发了handleMessage方法
					handler4.sendMessage(msg);
				}
			};
		
			
			
		@Override
		public void onRefresh() {
			index=1;
			 list.clear();
			if(Listadp!=null){
				Listadp.notifyDataSetChanged();
			}
			 LoadData();
			 listview.stopRefresh();
		}
			@Override
			public void onLoadMore() {
				index++;
				LoadData();
				listview.stopLoadMore();
			}
			
			/**
			 * Price labels for viewRight2. onRefresh compares picked labels with these exact
			 * strings, so any edit here must be matched in its price branch. itemsVaule holds one
			 * value per label, in the same order.
			 */
			private final String[] items = { "不限", "5000元/平米以下", "5000-7000元/平米",
			"7000-9000元/平米", "9000-10000元/平米", "10000-13000元/平米",
					"13000-15000元/平米", "15000-17000元/平米", "17000-19000元/平米",
					"20000元/平米以上" };
			
			/**
			 * Project-type labels for viewLeft, matched in onRefresh's type branch to the codes
			 * "1" to "5"; itemsVaule2 pairs with it by index.
			 */
			String[] list6={"不限","住宅","别墅","写字楼","商铺","厂房"};
			private String[] itemsVaule = { "0", "1", "2", "3", "4", "5",
					"6", "7", "8", "9" };
			private String[] itemsVaule2 = { "0", "1", "2", "3", "4", "5" };



}
