/*
 * Shows second-hand housing on a Baidu map, with a list of houses below it. Background runnables
 * build a JSON request from shared filter fields, encrypt it with `key` and send it through
 * `VemsHttpClient`. Each runnable posts the raw reply to its paired Handler, which parses it on
 * the UI thread and then draws markers or fills the list. The filter tabs rewrite those fields and
 * start a marker reload. Tapping a marker pages in the houses for that project. When a non-empty
 * "ProjectID" extra is present, the tabs are hidden and one marker is drawn from that string
 * instead.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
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
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.example.adapter.Entrust_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetSecHouse;
import com.example.entity.GetSecHouseMapInfoList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewLeft;
import com.example.view.ViewMiddle;
import com.example.view.ViewMiddleRight;
import com.example.view.ViewRight;
import com.example.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class map extends Activity implements View.OnClickListener,
		XListView.IXListViewListener,OnGetShareUrlResultListener, OnGetGeoCoderResultListener,
		BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener {

	/**
	 * Holds the second-level text picked in the location tab. It is set by `onRefresh` and matched
	 * against business-circle names in `handler4` to resolve `BussinessAre`.
	 */
	String DistrictCity2;
	private Wapplication application;
	Entrust_ListVAdapter entr_adp;
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ViewMiddleRight viewMiddle_right;
	/**
	 * Project list received through the "list" intent extra. It is handed back as the "list" extra
	 * when returning to `new_house2`.
	 */
	private List<GetProjectDetailInfo> list;
	private XListView listview;

	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;
	private ImageView image1;
	private ImageView image2_2;
	private ImageView image3;
	private ImageView image4;
	private ImageView image5;
	private ImageView image6;
	private LinearLayout line;
	private RelativeLayout mMarkerLy;
	 private ImageView image_ecs;
	// 百度地图相关
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private BitmapDescriptor mMarker;
		 BitmapDescriptor mCurrentMarker;
	private GeoCoder mGeoCoder = null;
	/**
	 * Kept so `addOverlays` can reattach the house-marker listener after a POI search or a
	 * reverse-geocode result has installed a different marker listener.
	 */
	private BaiduMap.OnMarkerClickListener mHouseMarkerListener;
	private Marker mAddrMarker = null;
	private String currentAddr = null;
	LocationClient mLocClient;
	/**
	 * Registered with `mLocClient` in `onCreate`, so every location fix arrives here.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Only the first location fix recentres the map. Later fixes, requested every 1000 ms, just
	 * move the location dot.
	 */
	private boolean isFirstLoc = true;
	private PoiSearch mPoiSearch = null;
	private ShareUrlSearch mShareUrlSearch = null;
	/**
	 * City passed to every keyword POI search started from `onClick`.
	 */
	private String mCity = "珠海";
	private String searchKey = "示例房产";
	/**
	 * An empty string means browse mode, a non-empty string means single-project mode. The value
	 * gates marker taps, map clicks, the area load and the initial marker load.
	 */
	private String ID="";

	List<GetNewsCategory> list2;
	/**
	 * The order of views added here fixes the tab index used by `onRefresh`: 0 = `viewMiddle`
	 * (location), 1 = `viewLeft` (total price), 2 = `viewRight` (rooms), 3 = `viewMiddle_right`
	 * (more).
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	List<GetAreaData> list_AreaData;
	/**
	 * Labels shown by `ViewRight`; each index pairs with the same index in `roomsVaule`.
	 */
	String[] rooms = {"不限","一居","二居","三居","四居","五居","六居","七居","八居","九居"};
	String[] roomsVaule = {"0","1","2","3","4","5","6","7","8","9"};
	String[] types = {"不限","住宅","别墅","写字楼","商铺","厂房"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before `setContentView` because the layout inflates a `MapView`, and the map SDK
		// must be initialised before a `MapView` is created.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// The district/city ID comes from the application object, falling back to "87" when none
		// is stored. It is sent as "City" by `runnable2` and as "Pid" by `runnable3`.
		if(application.getDistrictCity()!=null){
			DistrictCity=application.getDistrictCity();
		}else{
			DistrictCity="87";
		}
		// The unchecked cast assumes the sender put a `List<GetProjectDetailInfo>` under "list";
		// without the extra, `list` stays null.
		if(getIntent().getSerializableExtra("list")!=null){
			list=(List<GetProjectDetailInfo>)getIntent().getSerializableExtra("list");
		}

		mMapView = (MapView) findViewById(R.id.bmapView);

		// 地图初始化
		mBaiduMap = mMapView.getMap();
		mMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		// 定位模式初始化
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before `start()` so the first fix is delivered to
		// `myListener`.
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms, so `onReceiveLocation` keeps running until `onDestroy`
		// stops the client.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 初始化搜索模块，注册事件监听
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		mShareUrlSearch = ShareUrlSearch.newInstance();
		mShareUrlSearch.setOnGetShareUrlResultListener(this);
		// `init` must run first because `initVaule` and `initListener` use the tab views it
		// creates.
		init();
		initVaule();
		initListener();
		
		// In single-project mode the tab bar is hidden and the extra itself is parsed as a
		// "number,number" coordinate pair by `addOverlays2`.
		if(getIntent().getStringExtra("ProjectID")!=null){
			ID=getIntent().getStringExtra("ProjectID");
			expandTabView.setVisibility(View.GONE);
			if(!ID.equals("")){
				addOverlays2(ID);
			}
		}
		// Area names for the location tab are loaded only in browse mode. `onRefresh` needs them
		// to turn a district name into an ID.
		if(ID.equals("")){
			new Thread(runnable3).start();
			
		}
		// Reads the `GetSecHouseMapInfoList` that `addOverlays` stored in the marker's extras.
		// Page 1 is reset and `sec_list` is cleared before fetching, so the list shows only the
		// tapped project's houses.
		mBaiduMap.setOnMarkerClickListener(mHouseMarkerListener = new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				if(ID.equals("")){
					GetSecHouseMapInfoList info = (GetSecHouseMapInfoList) marker.getExtraInfo()
							.getSerializable("info");
					ProjectID=info.getID();
					index=1;
					sec_list.clear();
					new Thread(runnable).start();
				}
				// Returning true consumes the tap, so the SDK shows no default info window.
				return true;
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// Tapping empty map in browse mode hides the house-list panel that `handler2` made
				// visible.
				if(ID.equals("")){
					mMarkerLy.setVisibility(View.GONE);
					mBaiduMap.hideInfoWindow();
				}

			}

		});	
		// First marker load in browse mode, using the empty filter fields, so no filter is
		// applied.
		if(ID.equals("")){
			new Thread(runnable2).start();
		}
	
	}

	/**
	 * The titles are added in the same order as `mViewArray`, so each title labels the tab at the
	 * same index.
	 */
	private void initVaule() {
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		mViewArray.add(viewMiddle_right);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("地图位置");
		mTextArray.add("总价");
		mTextArray.add("户型");
		mTextArray.add("更多");
		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void initListener() {
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText, String showText2, int position) {
				onRefresh(viewMiddle, showText,showText2, position);
			}
		});
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, int position) {
				onRefresh(viewLeft, showText,null, position);
			}
		});

		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, int position) {
				onRefresh(viewRight, showText,null, position);
			}
		});
		viewMiddle_right
				.setOnSelectListener(new ViewMiddleRight.OnSelectListener() {

					@Override
					public void getValue(String showText, int position) {
						onRefresh(viewMiddle_right, showText,null, position);
					}
				});
	}

	/**
	 * Applies one tab selection and reloads markers. Example: picking "30-60万" in the price tab
	 * gives `getPositon(viewLeft)` = 1. That sets `SumPrice` = "Between 30 and 60", clears
	 * `map_list` and starts `runnable2`, whose reply `handler` draws as markers. Other filter
	 * fields keep their earlier values, so selections in different tabs combine.
	 */
	private void onRefresh(View view, String showText,String showString2, int pos) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// The tab title is replaced only when the view was found (-1 otherwise) and the text
		// differs.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
		
		// Only `viewMiddle` passes a second value; the other tabs pass null here.
		DistrictCity2=showString2;
		// "不限" clears both district and business-circle filters and resets the title to the tab
		// name.
		if(position==0) {
			map_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("地图位置",	position);
				DistArea="";
				BussinessAre="";
				new Thread(runnable2).start();
			}else{
				BussinessAre="";
				// Maps the chosen district name to its ID through `list_AreaData`. If the area
				// list has not arrived yet, the loop is skipped and no request starts. With a
				// second-level pick, `runnable4` first resolves the business circle before
				// `runnable2` runs.
				for(int i=0;list_AreaData!=null&&i<list_AreaData.size();i++){
					
					if(showString2!=null){
						if(list_AreaData.get(i).getName().equals(showText)){
							DistArea=list_AreaData.get(i).getID();
							if(DistrictCity2!=null){
								new Thread(runnable4).start();
							}else{
								new Thread(runnable2).start();
							}
						
						}					}else{
					if(list_AreaData.get(i).getName().equals(showText)){
						DistArea=list_AreaData.get(i).getID();
						new Thread(runnable2).start();
					}}
				}
			}
		}
		
		else if(position==1) {
			map_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("总价",position);
				SumPrice="";
				new Thread(runnable2).start();
			}else if(showText.equals("30万以下")){
				SumPrice="<30";
				new Thread(runnable2).start();
			}else if(showText.equals("30-60万")){
				SumPrice="Between 30 and 60";
				new Thread(runnable2).start();
			}else if(showText.equals("60-80万")){
				SumPrice="Between 60 and 80";
				new Thread(runnable2).start();
			}else if(showText.equals("80-100万")){
				SumPrice="Between 80 and 100";
				new Thread(runnable2).start();
			}else if(showText.equals("100-120万")){
				SumPrice="Between 100 and 120";
				new Thread(runnable2).start();
			}else if(showText.equals("120-150万")){
				SumPrice="Between 120 and 150";
				new Thread(runnable2).start();
			}else if(showText.equals("150-200万")){
				SumPrice="Between 150 and 200";
				new Thread(runnable2).start();
			}else if(showText.equals("200-300万")){
				SumPrice="Between 200 and 300";
				new Thread(runnable2).start();
			}else {
				SumPrice=">300";
				new Thread(runnable2).start();
			}
		}
		else if(position==2) {
			map_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("户型",position);
				Rooms="";
				new Thread(runnable2).start();
			}else if(showText.equals("一居")){
				Rooms="1";
				new Thread(runnable2).start();
			}else if(showText.equals("二居")){
				Rooms="2";
				new Thread(runnable2).start();
			}else if(showText.equals("三居")){
				Rooms="3";
				new Thread(runnable2).start();
			}else if(showText.equals("四居")){
				Rooms="4";
				new Thread(runnable2).start();
			}else if(showText.equals("五居")){
				Rooms="5";
				new Thread(runnable2).start();
			}else if(showText.equals("六居")){
				Rooms="6";
				new Thread(runnable2).start();
			}else if(showText.equals("七居")){
				Rooms="7";
				new Thread(runnable2).start();
			}else if(showText.equals("八居")){
				Rooms="8";
				new Thread(runnable2).start();
			}else if(showText.equals("九居")){
				Rooms="9";
				new Thread(runnable2).start();
			}
		}
		else if(position==3) {
			map_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("更多",position);
				Area="";
				BuildAge="";
				BuildType="";
				new Thread(runnable2).start();
			}else if(showText.equals("50m以下")){
				Area="<=50";
				new Thread(runnable2).start();
			}else if(showText.equals("50-70m")){
				Area="Between 50 and 70";
				new Thread(runnable2).start();
			}else if(showText.equals("70-90m")){
				Area="Between 70 and 90";
				new Thread(runnable2).start();
			}else if(showText.equals("90-110m")){
				Area="Between 90 and 110";
				new Thread(runnable2).start();
			}else if(showText.equals("110-130m")){
				Area="Between 110 and 130";
				new Thread(runnable2).start();
			}else if(showText.equals("130-150m")){
				Area="Between 130 and 150";
				new Thread(runnable2).start();
			}else if(showText.equals("150-200m")){
				Area="Between 150 and 200";
				new Thread(runnable2).start();
			}else if(showText.equals("200-300m")){
				Area="Between 200 and 300";
				new Thread(runnable2).start();
			}else if(showText.equals("300m以上")){
				Area=">300";
				new Thread(runnable2).start();
			}else if(showText.equals("2年以下")){
				BuildAge="and  (Year(GetDate())-convert(int,BuildYear)) <=2";
				new Thread(runnable2).start();
			}else if(showText.equals("2-5年")){
				BuildAge="and  (2<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=5)";
				new Thread(runnable2).start();
			}else if(showText.equals("5-10年")){
				BuildAge="and  (5<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=10)";
				new Thread(runnable2).start();
			}else if(showText.equals("10年以上")){
				BuildAge="and  (Year(GetDate())-convert(int,BuildYear))>=10";
				new Thread(runnable2).start();
			}else if(showText.equals("住宅")){
				BuildType="1";
				new Thread(runnable2).start();
			}else if(showText.equals("别墅")){
				BuildType="2";
				new Thread(runnable2).start();
			}else if(showText.equals("写字楼")){
				BuildType="3";
				new Thread(runnable2).start();
			}else if(showText.equals("商铺")){
				BuildType="4";
				new Thread(runnable2).start();
			}else if(showText.equals("厂房")){
				BuildType="5";
				new Thread(runnable2).start();
			}
		}
	
	}

	/**
	 * 获取Item的位置
	 * 
	 * @param tView
	 *            选项视图
	 * @return 位置，未找到时为-1
	 */
	private int getPositon(View tView) {
		// Compares by reference, so only the exact view instances added in `initVaule` are found.
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// An open tab popup is collapsed first; the activity finishes only when no popup was open.
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}

	private void init() {
		mMarkerLy=(RelativeLayout)findViewById(R.id.map_relat);
		line=(LinearLayout)findViewById(R.id.map_line);
		expandTabView = (ExpandTabView) findViewById(R.id.map_expandtab);

		viewLeft = new ViewLeft(this);
		viewMiddle = new ViewMiddle(this);
		viewRight = new ViewRight(this, null, rooms, roomsVaule);
		viewMiddle_right = new ViewMiddleRight(this, "类型", types);
		listview = (XListView) findViewById(R.id.map_listview);
		// Pull-to-refresh is off and load-more is on, so scrolling to the end calls `onLoadMore`
		// for the next page.
		listview.setPullRefreshEnable(false);
		listview.stopRefresh();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
			
		image1=(ImageView)findViewById(R.id.map_image1);
		image2_2=(ImageView)findViewById(R.id.map_image2);
		image3=(ImageView)findViewById(R.id.map_image3);
		image4=(ImageView)findViewById(R.id.map_image4);
		image5=(ImageView)findViewById(R.id.map_image5);
		image6=(ImageView)findViewById(R.id.map_image6);
		image1.setOnClickListener(this);
		image2_2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);
		image6.setOnClickListener(this);
		
		text1=(TextView)findViewById(R.id.map_tx1);
		text2=(TextView)findViewById(R.id.map_tx2);
		text3=(TextView)findViewById(R.id.map_tx3);
		text4=(TextView)findViewById(R.id.map_tx4);
		text5=(TextView)findViewById(R.id.map_tx5);
		text6=(TextView)findViewById(R.id.map_tx6);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		text5.setOnClickListener(this);
		text6.setOnClickListener(this);
		image_ecs=(ImageView)findViewById(R.id.map_btn);
		image_ecs.setOnClickListener(this);
	}

	/**
	 * 增加marker
	 * 
	 * @param infos
	 */
	private void addOverlays(List<GetSecHouseMapInfoList> infos) {
	    // Clearing removes every overlay, including earlier count labels and POI results. The
	    // house-marker listener is then reattached because `onGetPoiResult` or
	    // `onGetReverseGeoCodeResult` may have replaced it.
	    mBaiduMap.clear();
	    mBaiduMap.setOnMarkerClickListener(mHouseMarkerListener);
	    LatLng latLng=null;
		    String Latitude=null;
			String Longitude=null;
	    for (GetSecHouseMapInfoList info : infos) {
	    	// Reset for each item so a project without usable XY cannot reuse the previous
	    	// project's coordinates.
	    	Latitude=null;
	    	Longitude=null;
	    	if(info.getXY()!=null){
	    		// XY is read as "latitude,longitude". For example, "22.1,113.5" becomes
	    		// `LatLng(22.1, 113.5)`. Values with no comma leave `Latitude` null and the item
	    		// is skipped.
	    		String []xy=info.getXY().split(",");
	    		if(xy.length>1){
	    			
	    			Latitude=xy[0];
		    		Longitude=xy[1];
	    		}
	    		
	    	}
	    	if(Latitude==null){
	    		continue;
	    	}
	    	try{
	       // A part that does not parse as a double skips just this project; `latLng` keeps the
	       // last good position.
	       latLng = new LatLng(Double.parseDouble(Latitude),Double.parseDouble(Longitude));
	    	}catch(NumberFormatException e){
	    		continue;
	    	}
	            OverlayOptions options = new MarkerOptions()
	                    .position(latLng)  // 必传参数
	                    .icon(mMarker) // 必传参数
	                    .zIndex(5);
	            // A red label with white text shows the house count at the same point. For
	            // example, `SecNum` "12" is shown as "12套".
	            OverlayOptions optionsx = new TextOptions()
	             .bgColor(0xFFE33539)
	             .fontSize(32)
	             .fontColor(0xFFFFFFFF)
	             .text(info.getSecNum()+"套")
	             .rotate(0)
	             .position(latLng);
	            mBaiduMap.addOverlay(optionsx);
	            // The marker carries its info object so the house-marker listener can read the
	            // project ID when it is tapped.
	            Marker marker = (Marker) mBaiduMap.addOverlay(options);
	            Bundle extraInfo = new Bundle();
				extraInfo.putSerializable("info", info);
				marker.setExtraInfo(extraInfo);
	            
	            
	        }
	    // Centres on the last marker drawn. With no valid coordinates at all, the camera stays
	    // where it is.
	    if(latLng!=null){
	    MapStatusUpdate msu = MapStatusUpdateFactory
				.newLatLng(latLng);
		mBaiduMap.setMapStatus(msu);
	    }
	    }
	/**
	 * Splits the "ProjectID" extra on a comma. The first part becomes the longitude and the second
	 * the latitude of the `LatLng`, so "113.5,22.1" is placed at latitude 22.1, longitude 113.5.
	 * No tap listener is set, and the camera centres on the one marker.
	 */
	private void addOverlays2(String info) {
	    mBaiduMap.clear();
	    LatLng latLng=null;
		String Latitude=null;
		String Longitude=null;
	    if(info!=null){
    		String []xy=info.split(",");
    		if(xy.length>1){
    			
    			Latitude=xy[0];
	    		Longitude=xy[1];
    		}
    		
    	}
	       latLng = new LatLng(Double.parseDouble(Longitude),Double.parseDouble(Latitude));
	            OverlayOptions options = new MarkerOptions()
	                    .position(latLng)  // 必传参数
	                    .icon(mMarker) // 必传参数
	                    .zIndex(5);
	            Marker marker = (Marker) mBaiduMap.addOverlay(options);
	           MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLng(latLng);
				mBaiduMap.setMapStatus(msu);
	    
	    }


	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Each fix updates the map's location layer with the fix's radius as accuracy and a fixed
		 * direction of 100. Nothing is done once `mMapView` is null or the fix is null.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// The flag is cleared before animating, so only the first fix moves the camera.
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

	@Override
	protected void onPause() {
		// 在activity执行onPause时必须调用mMapView. onPause ()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时必须调用mMapView. onResume ()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mBaiduMap.setMyLocationEnabled(false);
		// 在activity执行onDestroy时必须调用mMapView.onDestroy()
		mMapView.onDestroy();
		mPoiSearch.destroy();
		mShareUrlSearch.destroy();
		mGeoCoder.destroy();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	/**
	 * Replaces all house markers with POI results. The marker listener is switched to the overlay
	 * so taps reach `onPoiClick`. House markers return on the next `addOverlays`, which reattaches
	 * `mHouseMarkerListener`.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// A null result or any error code only shows a toast, leaving the current overlays in
			// place.
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		mBaiduMap.clear();
		PoiShareOverlay poiOverlay = new PoiShareOverlay(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(poiOverlay);
		poiOverlay.setData(result);
		poiOverlay.addToMap();
		poiOverlay.zoomToSpan();
	}

	private class PoiShareOverlay extends PoiOverlay {
		public PoiShareOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Looks up the tapped POI by index in the last result, keeps its address and requests a
		 * share URL for its uid. The reply comes to `onGetPoiDetailShareUrlResult`.
		 */
		@Override
		public boolean onPoiClick(int index) {

			PoiInfo info = getPoiResult().getAllPoi().get(index);
			currentAddr = info.address;
			mShareUrlSearch
					.requestPoiDetailShareUrl(new PoiDetailShareURLOption()
							.poiUid(info.uid));

			return true;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves marker taps to the SDK's default handling; this listener is
		// active after a reverse-geocode result.
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On success all overlays are replaced by a single marker at the returned location, titled
		// with the returned address.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.setOnMarkerClickListener(this);
		mAddrMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_marka))
				.title(result.getAddress()).position(result.getLocation()));
	}

	@Override
	public void onGetLocationShareUrlResult(ShareUrlResult result) {
		
	}

	@Override
	public void onGetPoiDetailShareUrlResult(ShareUrlResult result) {
		
	}

	/**
	 * `text1` and `image1` reload house markers with the current filters. Each other text/image
	 * pair searches `mCity` using the matching text's label as the keyword, so the image and its
	 * text start the same search.
	 */
	@Override
	public void onClick(View v) {

		if (v ==text1) {
			map_list.clear();
			new Thread(runnable2).start();
		}else if(v==text2) {
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text2.getText().toString()));
		}else if(v==text3) {
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text3.getText().toString()));
		}else if(v==text4) {
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text4.getText().toString()));
		}else if(v==text5) {
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text5.getText().toString()));
		}else if(v==text6) {
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text6.getText().toString()));
		}else if(v==image1){
			map_list.clear();
			new Thread(runnable2).start();
		}
		else if(v==image2_2){
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text2.getText().toString()));
		}else if(v==image3){
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text3.getText().toString()));
		}else if(v==image4){
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text4.getText().toString()));
		}else if(v==image5){
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(mCity)
					.keyword(text5.getText().toString()));
		}else if(v==image6){
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(mCity)
				.keyword(text6.getText().toString()));
		}else if(v==image_ecs){
			// The "map" extra picks which screen to return to. A missing extra becomes "0", which
			// matches no branch, so the back button then does nothing.
			String num;
			if(getIntent().getStringExtra("map")==null){
					num="0";
			}else{
					num=getIntent().getStringExtra("map");
	
			}
			if(num.equals("1")){
				Intent intent=new Intent(this, new_house2.class);
				// `CLEAR_TOP` returns to an existing `new_house2` in the task instead of stacking
				// a new one. The same list and `ID` are passed back.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("list", (Serializable)list);
				intent.putExtra("ID", ID);
				startActivity(intent);
				finish();

			}else if(num.equals("2")){
				Intent intent=new Intent(this,purchase_preferential2_2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(num.equals("3")){
				Intent intent=new Intent(this,SecondFragment.class);
				startActivity(intent);
				finish();
			}else if(num.equals("4")){
				Intent intent=new Intent(this,Renting.class);
				startActivity(intent);
				finish();
			}
			
		}
	
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Advances the page before fetching. `stopLoadMore` runs at once, before the reply arrives
		// on `handler2`.
		index++;
		new Thread(runnable).start();
		listview.stopLoadMore();
	}
	
	/**
	 * `index` is the 1-based page number and `size` the page size sent by `runnable`; the marker
	 * tap resets `index` to 1.
	 */
	int index = 1;
	int size = 15;
	/**
	 * The filter fields below use "" to mean no filter. They are written on the UI thread and read
	 * by `runnable2` when it runs.
	 */
	String Area="";
	String BussinessAre="";
	String DistrictCity="";
	String DistArea="";
	/**
	 * Set from the tapped marker's info and sent by `runnable` to fetch that project's houses.
	 */
	String ProjectID="";
	String SumPrice="";
	String Rooms="";
	String BuildAge="";
	String BuildType="";
	/**
	 * Accumulates pages for the list adapter. It is cleared on a new marker tap and in `handler4`.
	 */
	private List<GetSecHouse> sec_list=new ArrayList<GetSecHouse>();
	/**
	 * Callers clear this list before each reload, and `handler` appends the reply and redraws
	 * everything in it. A reload without clearing would redraw old projects alongside new ones.
	 */
	private List<GetSecHouseMapInfoList> map_list=new ArrayList<GetSecHouseMapInfoList>();
	/**
	 * Fetches one page of houses for `ProjectID`; every other filter is sent empty. If building or
	 * encrypting the JSON throws, the pair list stays empty and the request is still sent.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "");
					json.accumulate("DistArea", "");
				json.accumulate("BussinessArea", "");
				json.accumulate("City", "");
				json.accumulate("Rooms", "");
				json.accumulate("SumPrice", "");
				json.accumulate("Area", "");
				json.accumulate("LableInfo", "");
				json.accumulate("BuildAge", "");
				json.accumulate("BuildType", "");
				json.accumulate("ProjectID", ProjectID);
				json.accumulate("BrokerID", "");
				json.accumulate("XY", "");
				json.accumulate("KeyWords", "");
				list.add(new BasicNameValuePair("json",
						DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient VemsHttpClient = new VemsHttpClient();
			String statjson = VemsHttpClient.shareObject("GetSecHouseList&", list);
			data.putString("GetSecHouseList", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	/**
	 * Created while the activity is constructed on the main thread, so `handleMessage` runs on the
	 * UI thread. An empty reply means no connection and "400" means a server error; anything else
	 * is parsed as JSON with a header and body.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetSecHouseList");
			if (val.equals("")) {
				Toast.makeText(map.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (val.equals("400")) {
				Toast.makeText(map.this, "服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					// Only responseCode 1 appends the body rows; any other code shows the server's
					// message.
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							GetSecHouse sechouse = new GetSecHouse();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setTitle(job.getString("Title"));
							sechouse.setProjectName(job.getString("ProjectName"));
							sechouse.setRooms(job.getString("Rooms"));
							sechouse.setHall(job.getString("Hall"));
							sechouse.setGuard(job.getString("Guard"));
							sechouse.setUserArea(job.getString("UserArea"));
							sechouse.setTotalMoney(job.getString("TotalMoney"));
							sechouse.setLableName(job.getString("LableName"));
							sechouse.setFirstPic(job.getString("FirstPic"));
							sechouse.setDistance(job.getString("Distance"));
							sechouse.setFitmentDtl(job.getString("FitmentDtlName"));
							sechouse.setTaxType(job.getString("TaxType"));
							sec_list.add(sechouse);
						}
						// The adapter is created once. Later pages and projects pass the same
						// `sec_list` to `onDateChange`.
						if (entr_adp == null) {
							entr_adp = new Entrust_ListVAdapter(map.this, sec_list, "0",null);
							listview.setAdapter(entr_adp);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent=new Intent(map.this,Entrust_detail.class);
									// 列表带有头部视图，position 需减一
									intent.putExtra("ID",sec_list.get(position-1).getID());
									startActivity(intent);
								}
							});
						}else{
							entr_adp.onDateChange(sec_list, "0");
						}
						// The list panel is shown after a page loads and hidden again by a map
						// click.
						mMarkerLy.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(map.this, responseMessage, Toast.LENGTH_LONG)
						.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Loads the area list whose parent is `DistrictCity`, for the location tab's name-to-ID
	 * lookup.
	 */
	Runnable runnable3 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("Pid", DistrictCity);
				list.add(new BasicNameValuePair("json",
						DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient VemsHttpClient = new VemsHttpClient();
			String statjson = VemsHttpClient.shareObject("GetAreaData&", list);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetAreaData");
			if (val.equals("")) {
				Toast.makeText(map.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (val.equals("400")) {
				Toast.makeText(map.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						// Rebuilt from scratch on each success, so `onRefresh` sees only the
						// latest area list.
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
						Toast.makeText(map.this, "加载数据失败", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Fetches the business circles inside the district chosen in `onRefresh`, with `DistArea` sent
	 * as "DistractID".
	 */
	Runnable runnable4 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("DistractID", DistArea);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient VemsHttpClient = new VemsHttpClient();
			String statjson = VemsHttpClient.shareObject(
					"GetBusinessCirclesList&", list);
			data.putString("GetBusinessCirclesList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetBusinessCirclesList");
			if (val.equals("")) {
				Toast.makeText(map.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (val.equals("400")) {
				Toast.makeText(map.this, "请求服务器出错！", Toast.LENGTH_LONG)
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
						list2 = new ArrayList<GetNewsCategory>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetNewsCategory projec = new GetNewsCategory();
							projec.setId(table.getString("ID"));
							projec.setName(table.getString("Name"));
							list2.add(projec);
						}
						// The house list is cleared here, although this handler fills no list
						// itself.
						sec_list.clear();
						// Matches the second-level name against the returned circles. The last
						// match wins; with no match `BussinessAre` stays "", as `onRefresh` left
						// it.
						for (int i = 0; i < list2.size(); i++) {
							if(list2.get(i).getName().equals(DistrictCity2)){
								BussinessAre=list2.get(i).getId();
							}
						}
						// The marker reload starts only after the business circle is resolved, so
						// `runnable2` sends the new value.
						new Thread(runnable2).start();
					} else {
						Toast.makeText(map.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Sends every filter field to fetch per-project house counts with coordinates. `handler` turns
	 * the reply into markers.
	 */
	Runnable runnable2 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("DistArea",DistArea);
				json.accumulate("BussinessArea",BussinessAre);
				json.accumulate("City", DistrictCity);
				json.accumulate("Rooms",Rooms);
				json.accumulate("SumPrice", SumPrice);
				json.accumulate("Area", Area);
				json.accumulate("LableInfo", "");
				json.accumulate("BuildAge", BuildAge);
				json.accumulate("BuildType", BuildType);
				json.accumulate("ProjectID", "");
				json.accumulate("KeyWords", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient VemsHttpClient = new VemsHttpClient();
			String statjson = VemsHttpClient.shareObject("GetSecHouseMapInfoList&", list);
			data.putString("GetSecHouseMapInfoList", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Appends each row to `map_list` and redraws all of it with `addOverlays`. Callers clear
	 * `map_list` beforehand, so normally only the fresh result set is drawn.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetSecHouseMapInfoList");
			if (val.equals("")) {
				Toast.makeText(map.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(map.this, "服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							GetSecHouseMapInfoList sechouse = new GetSecHouseMapInfoList();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setProjectName(job.getString("ProjectName"));
							sechouse.setXY(job.getString("XY"));
							sechouse.setSecNum(job.getString("SecNum"));
							map_list.add(sechouse);
						}
						addOverlays(map_list);
					} else {
						Toast.makeText(map.this, responseMessage, Toast.LENGTH_LONG)
						.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	// 请求参数的 DES 加密密钥
	String key = VemsHttpClient.key;

}
