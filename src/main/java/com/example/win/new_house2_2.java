/*
 * Shows one housing project's detail screen: a map marker, a media carousel, a picture gallery,
 * the project facts, a comment preview and action buttons. onCreate reads the project ID from the
 * intent or the application. It then starts background threads for carousel media, gallery
 * pictures and comments, plus an AsyncTask for the details. Each thread posts its reply string in
 * a Bundle to a main-thread Handler, which treats an empty reply as no network and "400" as a
 * server error; otherwise it reads header.responseCode and builds views from body. The int
 * ProjectID feeds requests, while the string ProjectID2 goes into onward intents and the follow
 * request.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.example.adapter.house_ListVAdapter;
import com.example.adapter.krecord_ListVAdapter;
import com.example.entity.GetCustClickProjectRecord;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectDynInfoList;
import com.example.entity.GetProjectHouseTypeList;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.entity.Getdp;
import com.example.entity.UserLoginInfo;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.ImageTools;
import com.example.utils.Tools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.new_house2_3_Item;
import com.example.view.new_house4_item;
import com.example.win.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listeners itself. onClick compares the clicked view against the stored view
 * fields one after another. The page-change callbacks keep the carousel's indicator dots in step
 * with the ViewPager.
 */
public class new_house2_2 extends Activity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	List<GetProjectHouseTypeList> rojectHouseTyp_list = new ArrayList<GetProjectHouseTypeList>();
	 /**
	  * Views are bound and listeners attached before any load starts, because the handlers and the
	  * init methods write into these fields as soon as replies arrive on the main thread.
	  */
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	      // The map SDK is initialised with the application context before setContentView, since
	      // inflating the layout creates the MapView that depends on it.
	      SDKInitializer.initialize(getApplicationContext());
	     setContentView(R.layout.new_house2_2);
	     YtTemplate.init(this);
	     // The shared Wapplication holds state reused across screens: the current project ID, the
	     // logged-in users, and the gallery picture list that init2 reads.
	     application = (Wapplication) getApplicationContext();
			application.addActivity(this);
			btn=(Button)findViewById(R.id.hoe_btn);
			btn.setOnClickListener(this);
	     scroll=(ScrollView)findViewById(R.id.scro_house);
	     hoe_line=(LinearLayout)findViewById(R.id.hoe_line);
	     hoe_relat=(RelativeLayout)findViewById(R.id.hoe_relat);
	     w_line=(LinearLayout)findViewById(R.id.hw_line);
	   	 txx=(TextView)findViewById(R.id.h_title);
	   	relat=(LinearLayout)findViewById(R.id.hr_relate);
		dh_image=(ImageView)findViewById(R.id.new_tel);
		dh_text=(TextView)findViewById(R.id.w_tx);
		relat.setOnClickListener(this);
		dh_image.setOnClickListener(this);
	     line2=(LinearLayout)findViewById(R.id.e_line);
	     line2.setOnClickListener(this);
	     image1=(LinearLayout)findViewById(R.id.hose_imag3);
		 imageh2=(ImageView)findViewById(R.id.hsd_image);
	     image2_2=(ImageView)findViewById(R.id.house_imag4);
	     image1.setOnClickListener(this);
	     image2_2.setOnClickListener(this);
	     imageh2.setOnClickListener(this);
	     viewPager=(ViewPager)findViewById(R.id.house2_viewpage);
	     linearLayout=(LinearLayout)findViewById(R.id.house2__points);
	     purse_tx=(ImageView)findViewById(R.id.purchase_tx);
	     purse_tx2=(TextView)findViewById(R.id.kanf);
	     purse_tx.setOnClickListener(this);
	     purse_tx2.setOnClickListener(this);
	     hn_tx=(Button)findViewById(R.id.neh_tx);
	     mMapView = (MapView)findViewById(R.id.house_bmapView);
		 mBaiduMap = mMapView.getMap();
		  mBaiduMap.setMyLocationEnabled(true);
		  // The GeoCoder is created here and released in onDestroy; nothing else in this class
		  // calls it.
		  mGeoCoder = GeoCoder.newInstance();
		  h_relat=(RelativeLayout)findViewById(R.id.nh_relat);
	    h_relat2=(RelativeLayout)findViewById(R.id.nh_relat2);
	    h_relat.setOnClickListener(this);
	   h_relat2.setOnClickListener(this);
		  line=(LinearLayout)findViewById(R.id.house_line);
		   
		  h_tx=(TextView)findViewById(R.id.h_tx);
		  tx=(TextView)findViewById(R.id.hour2_tx);
		  tx2=(TextView)findViewById(R.id.hour2_tx2);
		  tx3=(TextView)findViewById(R.id.hour2_tx3);
		  tx4=(TextView)findViewById(R.id.hour2_tx4);
		  tx5=(TextView)findViewById(R.id.hour2_tx5);
		  tx6=(TextView)findViewById(R.id.hour2_tx6);
		  tx7=(TextView)findViewById(R.id.hour2_tx7);
		  tx8=(TextView)findViewById(R.id.hour2_tx8);
		  tx9=(TextView)findViewById(R.id.hour2_tx9);
		  tx10=(TextView)findViewById(R.id.hour2_tx10);
		  tx11=(TextView)findViewById(R.id.hour2_tx11);
		  tx12=(TextView)findViewById(R.id.hour2_tx12);
		  tx13=(TextView)findViewById(R.id.hour2_tx13);
		  tv_tx14=(TextView)findViewById(R.id.hour2_t14);
		  tv_tx15=(TextView)findViewById(R.id.hour2_t15);
		  tv_tx16=(TextView)findViewById(R.id.hour2_tx16);
		  tv_tx17=(TextView)findViewById(R.id.hour2_tx17);
		  tv_tx18=(TextView)findViewById(R.id.hour2_tx18);
		  image=(ImageView)findViewById(R.id.house_sc);
		  image.setOnClickListener(this);
		  tx14=(WebView)findViewById(R.id.hour2_tx14);
		  tx15=(WebView)findViewById(R.id.hour2_tx15);
		  tv_tx=(TextView)findViewById(R.id.hor_tx);
		  tv_tx2=(TextView)findViewById(R.id.hor_tx2);
		  new_tx2=(TextView)findViewById(R.id.nhouse_tx2);
		  mline=(LinearLayout)findViewById(R.id.new2_house2_line);
		  mrelat=(RelativeLayout)findViewById(R.id.h_reltx);
		  mretx=(TextView)findViewById(R.id.h_reltx2);
		  mimage=(ImageView)findViewById(R.id.hh_image);
		  mrelat.setOnClickListener(this);
		  mretx.setOnClickListener(this);
		  nh_tx=(TextView)findViewById(R.id.hou_tx);
		  nh_btn=(TextView)findViewById(R.id.hou_btn);
		  nh_btn.setOnClickListener(this);
		  nh_tx2=(TextView)findViewById(R.id.hou_tx2);
		  nh_tx3=(TextView)findViewById(R.id.hou_tx3);
		  nh_btn2=(Button)findViewById(R.id.hou_btn2);
		  nh_btn3=(Button)findViewById(R.id.hou_btn3);
		  nh_line=(LinearLayout)findViewById(R.id.da_line);
		  nh_btn2.setOnClickListener(this);
		  nh_btn3.setOnClickListener(this);
		  h_line=(LinearLayout)findViewById(R.id.weqe);
		  h_image=(ImageView)findViewById(R.id.h_e);
		  h_image.setOnClickListener(this);
		  h_line.setOnClickListener(this);
		  // AvePrice keeps its previous value when the extra is absent; a tap on btn reads it
		  // again.
		  if(getIntent().getStringExtra("AvePrice")!=null){
				AvePrice=getIntent().getStringExtra("AvePrice");
			}
				// With an ID extra, the value becomes the int ProjectID, is saved in the
				// application so the fallback branch can reuse it later, and is kept as the string
				// ProjectID2. The advert, picture and comment requests then start on their own
				// threads, and LoadData2 fetches the details. For an ID of "42", ProjectID is 42
				// and ProjectID2 is "42". A non-numeric ID makes Integer.parseInt throw.
				if(getIntent().getStringExtra("ID")!=null){
					ProjectID=Integer.parseInt(getIntent().getStringExtra("ID"));
					application.setProjectID(String.valueOf(ProjectID));
					ProjectID2=getIntent().getStringExtra("ID");
					new Thread(runnable).start();
					new Thread(runnable0).start();
					new Thread(runnable5).start();
					LoadData2();
				}else{
					// Without an ID extra, the ID last saved in the application is used, and
					// ProjectID2 stays empty unless the ProjectID extra below sets it. If neither
					// source has an ID, nothing is loaded.
					if(application.getProjectID()!=null){
						ProjectID=Integer.parseInt(application.getProjectID());
						new Thread(runnable).start();
						new Thread(runnable0).start();
						new Thread(runnable5).start();
						LoadData2();
				}
				}
			// The ProjectID extra overrides ProjectID2 only, never the int that the requests send.
			if(getIntent().getStringExtra("ProjectID")!=null){
				ProjectID2=getIntent().getStringExtra("ProjectID");
			}
				// UserID comes from the first logged-in user; with no user it stays 0.
				if(application.getUser_list().size()>0){
					UserID=Integer.parseInt(application.getUser_list().get(0).getUsetID());
				}		
				// A caller may pass the details directly. The first entry places the map marker
				// and replaces ProjectID, and init2 fills the gallery from the application's
				// picture list.
				if(getIntent().getSerializableExtra("list")!=null){
					DetailInfo_list=(List<GetProjectDetailInfo>) getIntent().getSerializableExtra("list");
					addOverlays2(DetailInfo_list.get(0).getXYZ());
					ProjectID=Integer.parseInt(DetailInfo_list.get(0).getID());
				init2();
				}
				// Pictures_list is filled from the Pictures_list2 extra, while the gallery in
				// init2 reads the application's list instead.
				if(getIntent().getSerializableExtra("Pictures_list2")!=null){
					Pictures_list=(List<GetProjectPictures>) getIntent().getSerializableExtra("Pictures_list2");
			}
	 }
	   int Developers;
	   int ID;
	   String AvePrice;
		Wapplication application;
		int UserID;
		   Timer mTimer = new Timer();
		   Double key2=8.0;
		   Double value=0.0;
		   Tools tool = new Tools();
	    HashMap<Double, Double> map;
	    HashMap<Double, Double> map2;
	    HashMap<Double, Double> map3;
	    HashMap<Double, Double> map4;
	    List<HashMap<Double, Double>> li = new ArrayList<HashMap<Double, Double>>();
		  List<HashMap<Double, Double>> li2 = new ArrayList<HashMap<Double, Double>>();
		    List<GetProjectHouseTypeList> ProjectHouse_list2=new ArrayList<GetProjectHouseTypeList>();
		    List<GetProjectPriceTrend> list4;
		    GetProjectDynInfoList projec;
		    house_ListVAdapter house2_adp;
	  /**
	   * Progress dialog consulted by handler3: that handler parses a detail reply only while pd is
	   * non-null and showing, and clears it afterwards.
	   */
	  ProgressDialog pd;
	  private TextView mretx;
		  private LinearLayout mline;
		  private RelativeLayout mrelat;
		  private ImageView mimage;
		  private Button hn_tx;
		    private Button nh_btn2;
		    private Button nh_btn3;
		    private LinearLayout nh_line;
		    private TextView nh_tx2;
		    private TextView nh_tx3;
		    private ImageView h_image;
		    private LinearLayout h_line;
		    private RelativeLayout h_relat;
		    private RelativeLayout h_relat2;
		  private LinearLayout w_line;
		  private TextView txx;
		    private TextView dh_text;
			private ImageView dh_image;
			private LinearLayout relat;
			private LinearLayout line2;
			private LinearLayout lineh2;
			private LinearLayout image1;
			private ImageView imageh2;
			private ImageView image2_2;
			ImageView image;
		  LinearLayout hoe_line;
		  RelativeLayout hoe_relat;
		  private WebView tx14;
		  private WebView tx15;
		  private ImageView purse_tx;
		  private TextView purse_tx2;
		  private TextView nh_tx;
		  private TextView nh_btn;
		  ScrollView scroll;
		  private TextView new_tx2;
		  TextView h_tx;
	LinearLayout line;
	  private TextView tx;
	  private TextView tx2;
	  private TextView tx3;
	  private TextView tx4;
	  private TextView tx5;
	  private TextView tx6;
	  private TextView tx7;
	  private TextView tx8;
	  private TextView tx9;
	  private TextView tx10;
	  private TextView tx11;
	  private TextView tx12;
	  private TextView tx13;
	  private TextView tv_tx18;
	  private TextView tv_tx;
	  private TextView tv_tx2;
	  private TextView tv_tx14;
	  private TextView tv_tx15;
	  private TextView tv_tx16;
	  private TextView tv_tx17;
	  /**
	   * Tracks whether mline is currently shown; taps on mrelat and mretx flip it.
	   */
	  private boolean istrue = false;
	  /**
	   * String form of the project ID used in onward intents and the follow request. It starts
	   * empty and is set from the ID or ProjectID extras.
	   */
	  String ProjectID2="";
	  Button btn;

	  /**
	   * Requests the project details through the encrypted form path and hands the reply to
	   * handler3. The body is the JSON object {"ID": ProjectID}, DES-encrypted with key and sent
	   * as the form field named json. If encryption throws, the field is missing and the request
	   * goes out with no parameters.
	   */
	  Runnable runnable2 = new Runnable() {
		  @Override
		  public void run() {
		     Message msg = new Message();
			   
		     Bundle data = new Bundle();
			   List<NameValuePair> list = new ArrayList<NameValuePair>();
			   JSONObject json = new JSONObject();

		       try {
		           // On a fresh JSONObject, accumulate stores the value just as put would; a
		           // second accumulate under the same name would turn the value into an array.
		           json.accumulate("ID", ProjectID);
		           list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
		       } catch (Exception e) {
		           e.printStackTrace();
		       }
		       VemsHttpClient vemsHttpClient = new VemsHttpClient();
			   String Act = "GetProjectDetailInfo&";
		       // The returned string goes to the handler unchanged; the handler decides what an
		       // empty string or "400" means.
		       String statjson = vemsHttpClient.shareObject(Act, list);
			   
			   data.putString("GetProjectDetailInfo", statjson);
			   msg.setData(data);

			   // sendMessage moves the reply from this worker thread to the thread that created
			   // handler3. Activity fields are built on the main thread, so that is where views
			   // may be touched.
			   handler3.sendMessage(msg);
		  }
	  };

	  Handler handler3=new Handler()
	  {

		  // Parses a GetProjectDetailInfo reply. An empty reply means no network and "400" a
		  // server error, and each only toasts while pd is showing. On responseCode 1 it rebuilds
		  // DetailInfo_list from body, decrypting Introduce, RimMating and ProjectDyn with key,
		  // and then runs init and init2. Any other code toasts a load failure.
		  @Override
		  public void handleMessage(Message msg) {
			  super.handleMessage(msg);
		          

			  Bundle data = msg.getData();
			   String val = data.getString("GetProjectDetailInfo");
			   if(val.equals(""))
			   {
				   if (pd != null && pd.isShowing()) {
					  
					   Toast.makeText(new_house2_2.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();  	

				   }
			    
			   }else if(val.equals("400"))
			   {
				   if (pd != null && pd.isShowing()) {
					 
					   Toast.makeText(new_house2_2.this, "请求服务器出错！", Toast.LENGTH_LONG).show();  
				   }
			   }else
			   {
				   try {
					   JSONObject jsonObject = new JSONObject(val);
					        	    
					   JSONObject header = jsonObject.getJSONObject("header");
					   int responseCode=header.getInt("responseCode");
					   String responseMessage=header.getString("responseMessage");
					        	   
					   if(responseCode==1){
						   JSONArray tab=jsonObject.getJSONArray("body");
						   // Parsing and rendering happen only while pd is showing. pd is
						   // dismissed and set to null first, so a second reply that arrives
						   // afterwards is not rendered.
						   if (pd != null && pd.isShowing()) {
							   pd.dismiss();
							   pd=null;
							   DetailInfo_list=new ArrayList<GetProjectDetailInfo>();
							   // Each entry sits in its own try, so an entry that is missing a
							   // field or fails to decrypt is skipped and the rest still load.
							   for(int i=0;i<tab.length();i++){
								   try {
									   JSONObject table = (JSONObject) tab.get(i);

									   GetProjectDetailInfo project=new GetProjectDetailInfo();

									   project.setID(table.getString("ID"));	
									   project.setName(table.getString("Name"));
									   project.setDistract(table.getString("Distract"));
									   project.setAddress(table.getString("Address"));
									   project.setIntroduce(DESCoder.decrypt(table.getString("Introduce"),key));
									   project.setMainHouse(table.getString("MainHouse"));
									   project.setAvePrice(table.getString("AvePrice"));
									   project.setFloorSpace(table.getString("FloorSpace"));
									   project.setStalNum(table.getString("StalNum"));
									   project.setParkAmt(table.getString("ParkAmt"));
									   project.setPlotRate(table.getString("PlotRate"));
									   project.setAfforestRate(table.getString("AfforestRate"));
									   project.setXYZ(table.getString("XYZ"));
									   project.setSaleTel(table.getString("SaleTel"));
									   project.setSaleAddress(table.getString("SaleAddress"));
									   project.setOpenDate(table.getString("OpenDate"));
									   project.setDevelopers(table.getString("Developers"));
									   project.setSaleStatus(table.getString("SaleStatus"));
									   project.setTenement(table.getString("Tenement"));
									   project.setBuildSpace(table.getString("BuildSpace"));
									   project.setRimMating(DESCoder.decrypt(table.getString("RimMating"),key));
									   project.setPayWay(table.getString("PayWayName"));
									   project.setProjectDyn(DESCoder.decrypt(table.getString("ProjectDyn"),key));
									   project.setProjectLable(table.getString("ProjectLable"));
									   project.setFloorType(table.getString("FloorType"));
									   project.setPrefID(table.getString("PrefID"));
									   project.setPrefContent(table.getString("PrefContent"));
									   // The server field GroupActID becomes GroupID, which init
									   // compares with "0" to decide whether purse_tx is shown.
									   project.setGroupID(table.getString("GroupActID"));
									   DetailInfo_list.add(project);

								   } catch (Exception e) {
									   e.printStackTrace();
								   }
							   }
								// init fills the text, map and HTML views; init2 then rebuilds the
								// gallery.
								init();
								init2();
						   }
					   }else{
						   if (pd != null && pd.isShowing()) {
							   Toast.makeText(new_house2_2.this, "加载数据失败！", Toast.LENGTH_LONG).show();  
						   }} }catch (JSONException e) {
							   e.printStackTrace();
						   }	
			   }
		  }

	  };
		 /**
		  * Requests the house-type list with {"ProjectID": ProjectID}, encrypted the same way as
		  * the other requests, and posts the reply to handler4.
		  */
		 Runnable runnable4 = new Runnable() {
			  @Override
			  public void run() {
			     Message msg = new Message();
				   
			     Bundle data = new Bundle();
				   List<NameValuePair> list = new ArrayList<NameValuePair>();
				   JSONObject json = new JSONObject();

			       try {
			           json.accumulate("ProjectID", ProjectID);
			           list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			       } catch (Exception e) {
			           e.printStackTrace();
			       }
			       VemsHttpClient vemsHttpClient = new VemsHttpClient();
				   String Act = "GetProjectHouseTypeList&";
			       String statjson = vemsHttpClient.shareObject(Act, list);
				   
				   data.putString("GetProjectHouseTypeList", statjson);
				   msg.setData(data);

				   handler4.sendMessage(msg);
			  }
		 };
		
		  /**
		   * Parses the house-type reply without the empty and "400" checks used by the other
		   * handlers. Such a reply fails in the JSONObject constructor and ends in the
		   * JSONException catch with no change. body is read before the response code, so a reply
		   * without body also ends there.
		   */
		  Handler handler4=new Handler()
		  {

			  @Override
			  public void handleMessage(Message msg) {
			  super.handleMessage(msg);
		          

			  Bundle data = msg.getData();
			   String val = data.getString("GetProjectHouseTypeList");
			    try {
			        JSONObject jsonObject = new JSONObject(val);
			        JSONArray table=jsonObject.getJSONArray("body");
				    JSONObject header = jsonObject.getJSONObject("header");
				   int responseCode=header.getInt("responseCode");
				   String responseMessage=header.getString("responseMessage");
			         if(responseCode==1){
			        	 // Each response appends to ProjectHouse_list2, which this handler does
			        	 // not clear, so entries from repeated responses accumulate. Rem is
			        	 // DES-decrypted with key, and an entry that fails is skipped.
			        	 for (int i = 0; i < table.length(); i++) {
			    			try {
			    				
			    				JSONObject json = (JSONObject) table.get(i);

			    				GetProjectHouseTypeList getProjec = new GetProjectHouseTypeList();

			    				getProjec.setID(json.getInt("ID"));
			    				getProjec.setName(json.getString("Name"));
			    				getProjec.setRem(DESCoder.decrypt(json.getString("Rem"), key));

			    				ProjectHouse_list2.add(getProjec);

			    			} catch (Exception e) {
			    				e.printStackTrace();
			    			}
			    		}
			        	 for(int ii=0;ii<application.getPictures_list().size();ii++){
			        	 }
			        	 
			        	 // init2 rebuilds the gallery from the application's picture list once the
			        	 // house types have arrived.
			        	 init2();
			        	 
			         }
			        
			     } catch (JSONException e) {
			         e.printStackTrace();
			     }
		  }

	  };
	  /**
	   * Shared DES key from VemsHttpClient. It encrypts every Runnable request body and decrypts
	   * the Introduce, RimMating, ProjectDyn and Rem reply fields.
	   */
	  String key=VemsHttpClient.key;
	/**
	 * Int project ID sent by every request thread and by LoadData2; it stays 0 when no ID source
	 * is found.
	 */
	int ProjectID;
	List<GetProjectPictures> Pictures_list;
	/**
	 * Scratch field reused by handler0 and handler2: each parsed row is assigned a new object here
	 * before it is added to its list.
	 */
	GetProjectPictures GetPictures;
		private MapView mMapView = null;
		private BaiduMap mBaiduMap = null;
		private GeoCoder mGeoCoder = null;
		private Marker mAddrMarker = null;
		 /**
		  * Parsed project details, replaced as a whole by each successful detail load or by the
		  * list extra. Most actions read only entry 0, while init walks every entry.
		  */
		 private List<GetProjectDetailInfo> DetailInfo_list = new ArrayList<GetProjectDetailInfo>();
		/**
		 * Gallery item views built by init2; the list is recreated on every call.
		 */
		private List<new_house2_3_Item> hour_list;
		new_house2_3_Item item ;
		/**
		 * Extra keys under which imageBrower passes the starting index and the URL list to
		 * ImagePagerActivity.
		 */
		public final static String EXTRA_IMAGE_INDEX = "image_index";
		public final static String EXTRA_IMAGE_URLS = "image_urls";
		// 解析"纬度,经度"字符串并在地图上添加标记
		private void addOverlays2(String info) {
			// Splits on commas and uses the first two parts as latitude, then longitude; any
			// further parts are ignored. For "1.5,2.5" a marker at latitude 1.5, longitude 2.5 is
			// added with the icon_marka drawable and z-index 5, and the map is centred on it. A
			// string without a comma adds nothing, and a part that is not a number makes
			// Double.parseDouble throw. Earlier markers are not removed, so each call adds one
			// more.
			if(info!=null){
				
				String Latitude=null;
				String Longitude=null;
				if(info!=null){
					String[] xy=info.split(",");
					if(xy.length>1){
					 Latitude=xy[0];
					 Longitude=xy[1];
					}
				
				if(Latitude!=null){
					LatLng latLng = new LatLng(Double.parseDouble(Latitude),Double.parseDouble(Longitude));
					OverlayOptions options = new MarkerOptions().position(latLng)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
							.zIndex(5);
					Marker marker = (Marker) mBaiduMap.addOverlay(options);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
					mBaiduMap.setMapStatus(u);
				}
				}
			}
		}
		/**
		 * Opens the full-screen image pager at the given index of urls2. The index must refer to
		 * urls2, which init2 ensures by giving each item the index of its picture in the full
		 * list.
		 */
		protected void imageBrower(int position, ArrayList<String> urls2) {
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra(EXTRA_IMAGE_URLS, urls2);
			intent.putExtra(EXTRA_IMAGE_INDEX, position);
			startActivity(intent);
		}

		/**
		 * Rebuilds the gallery strip from the application's picture list, which handler0 replaces
		 * on each picture load. imageUrls collects the original path of every picture, but only
		 * pictures with PicType "1" get an item view. Each item's id is its index in the full
		 * list, which matches its position in imageUrls. For types ["2","1","1"] the items get ids
		 * 1 and 2, and tapping the first opens the pager at URL index 1.
		 */
		private void init2() {
			// Declared final so the click listeners can read it; all listeners built in one call
			// share this list.
			final ArrayList<String> imageUrls = new ArrayList<String>();
			hour_list =new ArrayList<new_house2_3_Item>();
			for(int i=0;i<application.getPictures_list().size();i++){
				imageUrls.add(application.getPictures_list().get(i).getOriginal_path());
				if(application.getPictures_list().get(i).getPicType().equals("1")){
				   item=new new_house2_3_Item(new_house2_2.this,application.getPictures_list().get(i).getRem(),application.getPictures_list().get(i).getOriginal_path());
				   item.setId(i);
				   item.setOnClickListener(new View.OnClickListener() {
			            @Override
			            public void onClick(View arg0) {
		           		 imageBrower(arg0.getId(),imageUrls);
			            }
		           	});
				   hour_list.add(item);	
			   }
			}
			// With items, the placeholder h_tx is hidden and old children are removed before the
			// new ones are added, so repeated calls from several handlers do not stack duplicates.
			// With no items, only the placeholder shows.
			if(hour_list.size()>0){
				h_tx.setVisibility(View.GONE);
			  line.setVisibility(View.VISIBLE);
			  line.removeAllViews();
			  for(int n=0;n<hour_list.size();n++){
			  line.addView(hour_list.get(n),n);
			  }
			}else{
				h_tx.setVisibility(View.VISIBLE);
			 line.setVisibility(View.GONE);
			}
		}
		/**
		 * Copies the parsed details into the screen. Every entry writes the same views, so with
		 * more than one entry the last entry's values remain. An empty field shows the placeholder
		 * 暂无 (none yet). Once the fields are set, the scroll view returns to the top.
		 */
		private void init() {
			for(int i=0;i<DetailInfo_list.size();i++){
				addOverlays2(DetailInfo_list.get(i).getXYZ());
			txx.setText(DetailInfo_list.get(i).getName());
			Log.e("GroupID", DetailInfo_list.get(i).getGroupID());
			// A GroupID other than "0" reveals purse_tx; nothing here hides it again for "0".
			if(!DetailInfo_list.get(i).getGroupID().equals("0")){
				purse_tx.setVisibility(View.VISIBLE);
			}
			// An empty PrefContent shows the string resource mian_tx29 and leaves nh_btn as it
			// was. Otherwise nh_btn becomes visible and PrefContent is shown.
			if(DetailInfo_list.get(i).getPrefContent().equals("")){
				nh_tx.setText(getResources().getString(R.string.mian_tx29));
			}else{
				nh_btn.setVisibility(View.VISIBLE);
			nh_tx.setText(DetailInfo_list.get(i).getPrefContent());
			}
			if(DetailInfo_list.get(i).getDistract().equals("")){
				tx.setText("暂无");
			}else{
				tx.setText(DetailInfo_list.get(i).getDistract());  //楼盘所属区域
			}
			if(DetailInfo_list.get(i).getAddress().equals("")){
				tx2.setText("暂无");
			}else{
			tx2.setText(DetailInfo_list.get(i).getAddress());  //楼盘位置
			}
			if(DetailInfo_list.get(i).getFloorType().equals("")){
				tx3.setText("暂无");
			}else{
			tx3.setText(DetailInfo_list.get(i).getFloorType());
			}
			if(DetailInfo_list.get(i).getTenement().equals("")){
				tx4.setText("暂无");
			}else{
			tx4.setText(DetailInfo_list.get(i).getTenement());
			}
			if(DetailInfo_list.get(i).getDevelopers().equals("")){
				tx5.setText("暂无");
			}else{
			tx5.setText(DetailInfo_list.get(i).getDevelopers());
			}
			if(DetailInfo_list.get(i).getProjectLable().equals("")){
				tx6.setText("暂无");
			}else{
			tx6.setText(DetailInfo_list.get(i).getProjectLable());
			}
			// PlotRate and AfforestRate get a percent sign appended, so a value of "35" shows as
			// 35%.
			if(DetailInfo_list.get(i).getPlotRate().equals("")){
				tx7.setText("暂无");
			}else{
			tx7.setText(DetailInfo_list.get(i).getPlotRate()+"%");
			}
			if(DetailInfo_list.get(i).getAfforestRate().equals("")){
				tx8.setText("暂无");
			}else{
			tx8.setText(DetailInfo_list.get(i).getAfforestRate()+"%");
			}
			if(DetailInfo_list.get(i).getBuildSpace().equals("")){
				tx9.setText("暂无");
			}else{
			tx9.setText(DetailInfo_list.get(i).getBuildSpace());
			}
			// License, ProCompany, HouseNum, PropFeeAmt, UsedYear and CheckInDate are set by the
			// LoadData2 parse only, not by handler3's parse.
			if(DetailInfo_list.get(i).getLicense().equals("")){
				tx10.setText("暂无");
			}else{
			tx10.setText(DetailInfo_list.get(i).getLicense());
			}
			if(DetailInfo_list.get(i).getProCompany().equals("")){
				tx11.setText("暂无");
			}else{
			tx11.setText(DetailInfo_list.get(i).getProCompany());
			}
			if(DetailInfo_list.get(i).getOpenDate().equals("")){
				tx12.setText("暂无");
			}else{
			tx12.setText(DetailInfo_list.get(i).getOpenDate());
			}
			if(DetailInfo_list.get(i).getHouseNum().equals("")){
				tx13.setText("暂无");
			}else{
			tx13.setText(DetailInfo_list.get(i).getHouseNum());
			}
			if(DetailInfo_list.get(i).getParkAmt().equals("")){
				tv_tx14.setText("暂无");
			}else{
			tv_tx14.setText(DetailInfo_list.get(i).getParkAmt());
			}
			if(DetailInfo_list.get(i).getPropFeeAmt().equals("")){
				tv_tx15.setText("暂无");
			}else{
			tv_tx15.setText(DetailInfo_list.get(i).getPropFeeAmt());
			}
			if(DetailInfo_list.get(i).getUsedYear().equals("")){
				tv_tx16.setText("暂无");
			}else{
			tv_tx16.setText(DetailInfo_list.get(i).getUsedYear());
			}
			if(DetailInfo_list.get(i).getCheckInDate().equals("")){
				tv_tx17.setText("暂无");
			}else{
			tv_tx17.setText(DetailInfo_list.get(i).getCheckInDate());
			}
			// tv_tx18 repeats the address that tx2 also shows.
			if(DetailInfo_list.get(i).getAddress().equals("")){
				tv_tx18.setText("暂无");
			}else{
			tv_tx18.setText(DetailInfo_list.get(i).getAddress());
			}
			// The average price gets the unit 元/平米 (yuan per square metre), so "12000" shows as
			// 12000元/平米.
			if(DetailInfo_list.get(i).getAvePrice().equals("")){
				new_tx2.setText("暂无");
			}else{
			new_tx2.setText(DetailInfo_list.get(i).getAvePrice()+"元/平米");
			}
			// An empty RimMating shows the tv_tx placeholder and hides the WebView. Otherwise the
			// decrypted HTML is loaded into tx14 with UTF-8 as both the default and the declared
			// encoding, and with an empty base URL.
			if(DetailInfo_list.get(i).getRimMating().equals("")){
				tv_tx.setVisibility(View.VISIBLE);
				tx14.setVisibility(View.GONE);
			}else{
				tx14.getSettings().setDefaultTextEncodingName("UTF-8");
				try {
					tx14.loadDataWithBaseURL("", DetailInfo_list.get(i).getRimMating(), "text/html", "UTF-8", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			// Same pattern for Introduce, using tv_tx2 as the placeholder and tx15 as the WebView.
			if(DetailInfo_list.get(i).getIntroduce().equals("")){
				tv_tx2.setVisibility(View.VISIBLE);
				tx15.setVisibility(View.GONE);
			}else{
			tx15.getSettings().setDefaultTextEncodingName("UTF-8");
			tx15.loadDataWithBaseURL("", DetailInfo_list.get(i).getIntroduce(), "text/html", "UTF-8", "");
			} 
		}
			scroll.smoothScrollTo(0, 0);
		}
		/**
		 * Clearing isLoop lets the carousel thread leave its loop after its current sleep, and
		 * removing message 0 drops advances already queued. The map view and geocoder are released
		 * before super.onDestroy.
		 */
		@Override
		public void onDestroy() {
			isLoop=false;
			handler.removeMessages(0);
			mMapView.onDestroy();
			mGeoCoder.destroy();
			super.onDestroy();
		 finish();
		}
		  @Override
			public void onClick(View v) {

				// Both back controls close the screen.
				if(v==image1){ 	
		    		finish();
		    	}else if(v==imageh2){
		    		finish();
		    	}else if(v==image2_2){
		    		// Sharing needs loaded details. The share card uses entry 0's name as its
		    		// title and its district and average price as its text. ConverImg, which only
		    		// the LoadData2 parse sets, supplies a server image path prefixed with
		    		// VemsHttpClient.uri3. Otherwise the top_detail drawable id is passed as a
		    		// string, with a different image kind.
		    		if(DetailInfo_list.size()>0){
		    		ShareData whiteviewShareData = new ShareData();
		    		whiteviewShareData.setIsAppShare(false);
		    		whiteviewShareData.setDescription("分享");
		    		whiteviewShareData.setTitle(DetailInfo_list.get(0).getName());
		    		whiteviewShareData.setText("所属区域:"+DetailInfo_list.get(0).getDistract()+";价格:均价"+DetailInfo_list.get(0).getAvePrice()+"元/平米");
		    		if(DetailInfo_list.get(0).getConverImg()!=null)
		    		whiteviewShareData.setImage(1, VemsHttpClient.uri3+DetailInfo_list.get(0).getConverImg());
		    	else
		    		whiteviewShareData.setImage(3, String.valueOf(R.drawable.top_detail));
		    		whiteviewShareData.setTargetId(String.valueOf(100));
		    		whiteviewShareData.setTargetUrl("http://baidu.com");
		    		
		    		YtTemplate whiteGridTemplate =
		    				new YtTemplate(new_house2_2.this, 1, false);
		    		whiteGridTemplate.setShareData(whiteviewShareData);
		    		
		    		//监听
		    		YtShareListener listener = new YtShareListener() {

		    			// 分享调起前触发
		    			@Override
		    			public void onPreShare(YtPlatform platform) {
		    				if (!isShowSharePop) {
		    					YtTemplate.dismiss();
		    				}
		    				Log.w("YouTui", platform.getName());
		    			}

		    			// 分享完成时触发
		    			@Override
		    			public void onSuccess(YtPlatform platform, String result) {
		    				YtToast.showS(new_house2_2.this, "分享成功");						
		    			}

		    			// 分享失败时触发
		    			@Override
		    			public void onError(YtPlatform platform, String error) {
		    				YtToast.showS(new_house2_2.this, "onError");
		    				Log.w("YouTui", platform.getName());
		    				Log.w("YouTui", error);
		    			}

		    			// 分享取消时触发
		    			@Override
		    			public void onCancel(YtPlatform platform) {
		    				Log.w("YouTui", platform.getName());
		    			}
		    		};	
		    		
		    		// Two listeners are attached: the local one toasts on success, and the
		    		// activity's listener also opens WXEntryActivity for the WeChat platform.
		    		whiteGridTemplate.addListeners(listener);
		    		whiteGridTemplate.addListeners(new_house2_2.this.listener);
		    		whiteGridTemplate.setScreencapVisible(false);	    		
		    		whiteGridTemplate.show();
		    		}
		    	}else if(v==relat){
		    		Dialog alertDialog = new AlertDialog.Builder(this). 
		                    setTitle("拨打电话").
		                    setNegativeButton("取消", new DialogInterface.OnClickListener() { 
		                        @Override 
		                        public void onClick(DialogInterface dialog, int which) { 
		                           
		                        } 
		                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() { 
		                        
		                        @Override 
		                        public void onClick(DialogInterface dialog,int which) { 
		                        	Intent intent =new Intent();
		   						    intent.setAction("android.intent.action.CALL");
		   						    intent.setData(Uri.parse("tel:000-0000000"));
		   						    startActivity(intent);		                       	 
		                        } 
		                    }).create(); 
		               alertDialog.show();
			    }else if(v==dh_image){
        			Dialog alertDialog = new AlertDialog.Builder(this). 
		                    setTitle("拨打电话").
		                    setNegativeButton("取消", new DialogInterface.OnClickListener() { 
		                        @Override 
		                        public void onClick(DialogInterface dialog, int which) { 
		                     
		                        } 
		                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() { 
		                        
		                        @Override 
		                        public void onClick(DialogInterface dialog,int which) { 
		                        	Intent intent =new Intent();
		  						    intent.setAction("android.intent.action.DIAL");
		  						    intent.setData(Uri.parse("tel:000-0000000"));
		  						    startActivity(intent);
		                        } 
		                    }).create(); 
		               alertDialog.show();
        		} else if(v==h_relat){
        			if(DetailInfo_list.size()>0){
		    		 Intent in=new Intent(this,same_price.class);
		    		 in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		 in.putExtra("sa", "1");
		    		 in.putExtra("AvePrice", DetailInfo_list.get(0).getAvePrice());
		    		 in.putExtra("ProjectID", ProjectID2);
		    		 startActivity(in);
        			}
		    	}else if(v==h_relat2){
		    		if(DetailInfo_list.size()>0){
		    		  Intent it=new Intent(this,syrrounding.class);
		    		  it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		  it.putExtra("sy", "1");
		    		  it.putExtra("ProjectID", DetailInfo_list.get(0).getID());
		    		  startActivity(it);
		    		}
		    	}else if(v==image){
		    		if(application.getUser_list().size()>0){
	        			Dialog alertDialog = new AlertDialog.Builder(this). 
			                    setTitle("是否收藏！").
			                    setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			                        
			                        @Override 
			                        public void onClick(DialogInterface dialog,int which) { 
			                             new Thread(sc_runnable).start();	            	 
			                        } 
			                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
			                        @Override 
			                        public void onClick(DialogInterface dialog, int which) { 
			                     
			                        } 
			                    }).create(); 
			               alertDialog.show();
	        		}else{
	        			Dialog alertDialog = new AlertDialog.Builder(this). 
			                    setTitle("未登录！"). 
			                    setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			                        
			                        @Override 
			                        public void onClick(DialogInterface dialog,int which) { 
			                     
			                        } 
			                    }).create(); 
			               alertDialog.show();
	        		}
		    	}else if(v==h_image){
		    		if(application.getUser_list().size()>0){
		    			// With an empty nickname the user is sent to the profile screen, and the
		    			// follow dialog below is not opened.
		    			if(application.getUser_list().get(0).getNickName().equals("")){
		    				Dialog alertDialog = new AlertDialog.Builder(this). 
			                        setTitle("您没昵称，请到个人资料填写后点评！"). 
			                        setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			                            
			                            @Override 
			                            public void onClick(DialogInterface dialog,int which) {
			                            	Intent a=new Intent(new_house2_2.this,personal.class);
					 		   	    		a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 		   	    		startActivity(a);	      
			                            } 
			                        }).create(); 
			                   alertDialog.show();
			            }else{
			            	Issuer=application.getUser_list().get(0).getNickName();
			            	Tel=application.getUser_list().get(0).getUsetTel();
			            }
		    		
	    		     }else{
	    		    	 Issuer="游客";
	    		    	 Tel=getPhoneNumber();Log.e("Tel", "=="+Tel);
	    		     }
		    		if(application.getUser_list().size()>0&&application.getUser_list().get(0).getNickName().equals("")){
		    			return;
		    		}
		    		// The follow request starts only when 确定 is pressed.
		    		Dialog alertDialog = new AlertDialog.Builder(this). 
		                    setTitle("是否关注！").
		                    setPositiveButton("确定", new DialogInterface.OnClickListener() { 
		                        
		                        @Override 
		                        public void onClick(DialogInterface dialog,int which) { 
		                             new Thread(sc_runnable2).start();	            	 
		                        } 
		                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
		                        @Override 
		                        public void onClick(DialogInterface dialog, int which) { 
		                     
		                        } 
		                    }).create(); 
		               alertDialog.show();
		    	}else if(v==h_line){
		    		if(application.getUser_list().size()>0){
		    			if(application.getUser_list().get(0).getNickName().equals("")){
		    				Dialog alertDialog = new AlertDialog.Builder(this). 
			                        setTitle("您没昵称，请到个人资料填写后点评！"). 
			                        setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			                            
			                            @Override 
			                            public void onClick(DialogInterface dialog,int which) {
			                            	Intent a=new Intent(new_house2_2.this,personal.class);
					 		   	    		a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 		   	    		startActivity(a);	      
			                            } 
			                        }).create(); 
			                   alertDialog.show();
			            }else{
			            	Issuer=application.getUser_list().get(0).getNickName();
			            	Tel=application.getUser_list().get(0).getUsetTel();
			            }
		    		
	    		     }else{
	    		    	 Issuer="游客";
	    		    	 Tel=getPhoneNumber();Log.e("Tel", "=="+Tel);
	    		     }
		    		if(application.getUser_list().size()>0&&application.getUser_list().get(0).getNickName().equals("")){
		    			return;
		    		}
	    				new Thread(sc_runnable2).start();
		    	}else if(v==mrelat){ 	
		    		if(istrue){
		    			mline.setVisibility(View.GONE);
		    			istrue=false;
		    		}else{
		    			mrelat.setVisibility(View.GONE);
		    			mline.setVisibility(View.VISIBLE);
		    			istrue=true;
		    		}
		    	}else if(v==mretx){ 	
		    		if(istrue){
		    			mline.setVisibility(View.GONE);
		    			istrue=false;
		    		}else{
		    			mrelat.setVisibility(View.GONE);
		    			mline.setVisibility(View.VISIBLE);
		    			istrue=true;
		    		}
		    	}else if(v==purse_tx){
		    		Intent a=new Intent(this,Condo.class);
		    		  a.putExtra("ProjectID", ProjectID2);
		    		  a.putExtra("num", "1");
		    		  a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		  startActivity(a);
		    	}else if(v==purse_tx2){
		    		Intent a=new Intent(this,Condo.class);
		    		  a.putExtra("ProjectID", ProjectID2);
		    		  a.putExtra("num", "1");
		    		  a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		  startActivity(a);
		    	}else if(v==nh_btn){
		    		Intent a=new Intent(this,purchase_preferential.class);
		    		a.putExtra("pur", "3");
		    		a.putExtra("ProjectID", ProjectID2);
		    		a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(a);
		    	}else if(v==nh_btn2){
		    		Intent a=new Intent(this,new_house2_4.class);
		    		a.putExtra("ProjectID", ProjectID2);
		    		a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(a);
		    	}else if(v==nh_btn3){
		    		Intent a=new Intent(this,new_house2_4.class);
		    		a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		a.putExtra("num", "1");
		    		a.putExtra("ProjectID", ProjectID2);
		    		startActivity(a);
		    	}else if(v==btn){
		    		if(getIntent().getStringExtra("AvePrice")!=null){
		    			AvePrice=getIntent().getStringExtra("AvePrice");
		    		}
		    			if(getIntent().getStringExtra("ID")!=null){
		    				ProjectID=Integer.parseInt(getIntent().getStringExtra("ID"));
		    				application.setProjectID(String.valueOf(ProjectID));
		    				ProjectID2=getIntent().getStringExtra("ID");
		    				new Thread(runnable).start();
		    				new Thread(runnable0).start();
		    				new Thread(runnable5).start();
		    				LoadData2();
		    			}else{
		    				if(application.getProjectID()!=null){
		    					ProjectID=Integer.parseInt(application.getProjectID());
		    					new Thread(runnable).start();
		    					new Thread(runnable0).start();
		    					new Thread(runnable5).start();
		    					LoadData2();
		    			}
		    			}
		    		if(getIntent().getStringExtra("ProjectID")!=null){
		    			ProjectID2=getIntent().getStringExtra("ProjectID");
		    		}
		    			if(application.getUser_list().size()>0){
		    				UserID=Integer.parseInt(application.getUser_list().get(0).getUsetID());
		    			}
		    			
		    			if(getIntent().getSerializableExtra("list")!=null){
		    				DetailInfo_list=(List<GetProjectDetailInfo>) getIntent().getSerializableExtra("list");
		    				addOverlays2(DetailInfo_list.get(0).getXYZ());
		    				ProjectID=Integer.parseInt(DetailInfo_list.get(0).getID());
		    			init2();
		    			}
		    			if(getIntent().getSerializableExtra("Pictures_list2")!=null){
		    				Pictures_list=(List<GetProjectPictures>) getIntent().getSerializableExtra("Pictures_list2");
		    		}
		    	}
			}
		 /**
		  * Shows the Dialog_log download dialog, then fetches the details on an AsyncTask. Each
		  * branch of onPostExecute stops the dialog.
		  */
		 public void LoadData2() {
			    new Dialog_log().showDownloadDialog(this);
				bindingAsynchTask task = new bindingAsynchTask();
				
				task.execute();
			}
		  /**
		   * Fetches project details through VemsHttpClient.getToServer and renders them. Whenever
		   * no details are shown, hoe_line replaces the scroll view and hoe_relat.
		   */
		  private class bindingAsynchTask extends AsyncTask<Void, Void, String> {

				public bindingAsynchTask() {


				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();


				}

				@Override
				protected void onPostExecute(String result) {
					// A null or empty result counts as a failure and shows hoe_line.
					if (result != null&&!result.equals("")) {
						try {
							JSONObject jsonObject = new JSONObject(result);		  
							JSONObject header = jsonObject.getJSONObject("header");
							int responseCode=header.getInt("responseCode");
							String responseMessage=header.getString("responseMessage");

							if(responseCode==1){
								JSONArray tab=jsonObject.getJSONArray("body");
								Dialog_log.stopDialog();
								// DetailInfo_list is replaced rather than appended to, so a retry
								// does not duplicate entries.
								DetailInfo_list=new ArrayList<GetProjectDetailInfo>();
								// This parse also reads PropFeeAmt, ProCompany, CheckInDate,
								// HouseNum, UsedYear, License and ConverImg. An entry lacking any
								// of these is skipped by its own catch.
								for(int i=0;i<tab.length();i++){
									try {
										JSONObject table = (JSONObject) tab.get(i);

										GetProjectDetailInfo project=new GetProjectDetailInfo();

										project.setID(table.getString("ID"));	
										project.setName(table.getString("Name"));
										project.setDistract(table.getString("Distract"));
										project.setAddress(table.getString("Address"));
										project.setIntroduce(DESCoder.decrypt(table.getString("Introduce"), key));
										project.setMainHouse(table.getString("MainHouse"));
										project.setAvePrice(table.getString("AvePrice"));//均价
										project.setFloorSpace(table.getString("FloorSpace"));
										project.setStalNum(table.getString("StalNum"));
										project.setParkAmt(table.getString("ParkAmt"));
										project.setPlotRate(table.getString("PlotRate"));//容积率
										project.setAfforestRate(table.getString("AfforestRate"));//绿化率
										project.setXYZ(table.getString("XYZ"));
										project.setSaleTel(table.getString("SaleTel"));
										project.setSaleAddress(table.getString("SaleAddress"));//售楼处地址
										project.setPropFeeAmt(table.getString("PropFeeAmt"));//物业管理费
										project.setProCompany(table.getString("ProCompany"));//物业公司
										project.setCheckInDate(table.getString("CheckInDate"));//入伙时间
										project.setHouseNum(table.getString("HouseNum"));//楼栋数量
										project.setUsedYear(table.getString("UsedYear"));//产权年限
										project.setLicense(table.getString("License"));//销售许可证
										project.setOpenDate(table.getString("OpenDate"));//开盘时间
										project.setDevelopers(table.getString("Developers"));//开发商
										project.setSaleStatus(table.getString("SaleStatus"));
										project.setTenement(table.getString("Tenement"));//物业类型
										project.setBuildSpace(table.getString("BuildSpace"));
										project.setRimMating(DESCoder.decrypt(table.getString("RimMating"), key));//周边配套
										project.setPayWay(table.getString("PayWayName"));
										project.setProjectDyn(DESCoder.decrypt(table.getString("ProjectDyn"), key));
										project.setProjectLable(table.getString("ProjectLable"));//楼盘特色
										project.setFloorType(table.getString("FloorType"));//楼层状况
										project.setPrefID(table.getString("PrefID"));
										project.setPrefContent(table.getString("PrefContent"));
										project.setGroupID(table.getString("GroupActID"));
										project.setConverImg(table.getString("ConverImg"));
										DetailInfo_list.add(project);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// A success code with an empty or fully skipped body is treated
								// like a failure: content hidden, hoe_line shown.
								if(DetailInfo_list.size()>0){
									init();
										init2();
										scroll.setVisibility(View.VISIBLE);
								   		 hoe_relat.setVisibility(View.VISIBLE);
								   		 hoe_line.setVisibility(View.GONE);
								}else{
									scroll.setVisibility(View.GONE);
							   		 hoe_relat.setVisibility(View.GONE);
							   		 hoe_line.setVisibility(View.VISIBLE);
								}
							}else{
								scroll.setVisibility(View.GONE);
						   		 hoe_relat.setVisibility(View.GONE);
						   		 hoe_line.setVisibility(View.VISIBLE);
								Dialog_log.stopDialog();
								Toast.makeText(new_house2_2.this, "加载数据失败！", Toast.LENGTH_LONG).show();  
							}  }catch (JSONException e) {
								scroll.setVisibility(View.GONE);
						   		 hoe_relat.setVisibility(View.GONE);
						   		 hoe_line.setVisibility(View.VISIBLE);
								Dialog_log.stopDialog();
								e.printStackTrace();
							}
						
					}else{
						scroll.setVisibility(View.GONE);
				   		 hoe_relat.setVisibility(View.GONE);
				   		 hoe_line.setVisibility(View.VISIBLE);
						Dialog_log.stopDialog();}
				}

				/**
				 * Sends the ID as a single-quoted string, so ProjectID 42 gives {'ID':'42'}.
				 * Unlike the Runnable requests, this string goes to getToServer without passing
				 * through DESCoder here.
				 */
				@Override
				protected String doInBackground(Void... params) {
					Log.e("ProjectID", "===="+ProjectID);
					String methed = "GetProjectDetailInfo";
					String parms="{'ID':'"+ProjectID+"'}";
					return VemsHttpClient.getToServer(methed, parms);
				}

		  }
			// 轮播图指示点容器
			private LinearLayout linearLayout;

			 // 轮播图图片
		     private List<ImageView> imageView;

			 // 最新的点被选中的位置
			 private int position = 0;

			 // 是否自动播放
			 private volatile boolean isLoop = true;
			 /**
			  * Holds the thread started by the most recent anim call. It is volatile so that a
			  * running loop sees a replacement made on the main thread.
			  */
			 private volatile Thread loopThread;
			  private ViewPager viewPager;
	 
		/**
		 * Posts one advance message every 5 seconds for as long as isLoop is true and the loop is
		 * the latest one started. The first tick
		 * arrives 5 seconds after start. By then prepareData, which runs in the same handler call,
		 * has filled imageView.
		 */
		private void anim(){
		          // handler2 calls this for every non-empty media reply. After its reference is
		          // replaced, the previous thread still finishes its current sleep and sends one
		          // more message before it leaves.
		          loopThread = new Thread(new Runnable() {
		 
		              @Override
		              public void run() {
		                  while(isLoop && Thread.currentThread()==loopThread){
		                      SystemClock.sleep(5000);
		                      handler.sendEmptyMessage(0);
		                  }
		              }
		          });
		          loopThread.start();
		      }
	
		    /**
		     * Advances the carousel one page per message, wrapping from the last page to the
		     * first. With 3 pages, page 2 goes to 0 and page 0 goes to 1.
		     */
		    private Handler handler=new Handler(){
		         @Override
		         public void handleMessage(Message msg) {
		              super.handleMessage(msg);
		              if(viewPager!=null){
		                  if(viewPager.getCurrentItem()+1==imageView.size()){
		                      viewPager.setCurrentItem(0);
		                  }else{
		                      viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		                  }
		              }
		          }
		      };
	   DisplayImageOptions options;
	  
		    /**
		     * Builds the carousel pages and one indicator dot per page from list2. Videos (Dtype
		     * "2") come first, then pictures (Dtype "1"), each group in list2 order; entries with
		     * any other Dtype get no page. position is reset to 0 so initImageView can enable the
		     * first dot.
		     */
		    private void prepareData()
		    {
	 
		        imageView = new ArrayList<ImageView>();
		        // Clearing the dots keeps them in step with the fresh imageView list on repeated
		        // loads.
		        linearLayout.removeAllViews();
		        position = 0;
		        Bitmap bit=null;
		        if(list2.size()>0){
		        	hn_tx.setVisibility(View.VISIBLE);
					for(int i=0;i<list2.size();i++){
					if(list2.get(i).getDtype().equals("2")){
		        	final ImageView image = new ImageView(this);
		        	image.setImageResource(R.drawable.bg4);
		        	image.setScaleType(ImageView.ScaleType.FIT_XY);
		        	// The tag stores the index in list2, not in imageView, because the click
		        	// handler looks up list2 by it.
		        	image.setTag(i);
		        	image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The video opens with an app that handles video/mp4, using the URL
							// formed by prefixing the stored path with VemsHttpClient.uri3.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							         Uri uri = Uri.parse(VemsHttpClient.uri3+list2.get(Integer.parseInt(image.getTag().toString())).getOriginal_path());
							         intent.setDataAndType(uri, "video/mp4");
							         startActivity(intent);
						}
					});
		        	imageView.add(image);
		        	View view = new View(this);
			        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));
			       
			        // Each dot is 5 by 5 pixels with a 10-pixel left gap. It starts disabled, and
			        // the enabled state marks the current page.
			        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, 5);
			        lp.leftMargin = 10;
			        view.setLayoutParams(lp);
			        view.setEnabled(false);
			        linearLayout.addView(view);
					}
					}
					for(int n=0;n<list2.size();n++){
						if(list2.get(n).getDtype().equals("1")){
						ImageView image2=new ImageView(this);
						options = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.bg4)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build(); 
						image2.setScaleType(ImageView.ScaleType.FIT_XY);
					   // bit is null, so the view is cleared before ImageTools loads the picture
					   // from its path.
					   image2.setImageBitmap(bit);
					   ImageTools.displayImage2(this, list2.get(n).getOriginal_path(), image2);
					   image2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Any picture page opens the photo screen with the whole detail list
							// and ProjectID2; the cast selects the Serializable overload of
							// putExtra.
							Intent a=new Intent(new_house2_2.this,photo.class);
							   a.putExtra("list2", (Serializable)DetailInfo_list);
				               a.putExtra("ProjectID", ProjectID2);
				               a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				               startActivity(a);
						}
					});
					   imageView.add(image2);
					   View view = new View(this);
				        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));

				        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, 5);
				        lp.leftMargin = 10;
				        view.setLayoutParams(lp);
				        view.setEnabled(false);
				        linearLayout.addView(view);
						}
						}
					// initImageView needs at least one page and dot, which here means at least one
					// list2 entry with Dtype "1" or "2".
					initImageView();
		        }else{
		        	hn_tx.setVisibility(View.GONE);
		        }
				
		    }
	 
		    /**
		     * 初始化viewPager
		     */
		    private void initImageView()
		    {
		        // Installs a new adapter over imageView, registers this activity for page changes,
		        // and enables the dot at position, which prepareData set to 0.
		        ViewPagerAdapter ad = new ViewPagerAdapter();
		        viewPager.setAdapter(ad);
		        viewPager.setOnPageChangeListener(this);
		        linearLayout.getChildAt(position).setEnabled(true);
		        // For 5 pages: 5/2 is 2, 2%5 is 2, and 2-2 gives 0. Half of any positive count is
		        // below the count, so n equals size/2 and the pager starts at page 0.
		        int n=imageView.size()/2%imageView.size();
		        int itemPosition=imageView.size()/2-n;
		        viewPager.setCurrentItem(itemPosition);
		        
		    }
	 
		    /**
		     * Serves the ImageViews in imageView as pages, with each view also serving as its own
		     * page key.
		     */
		    class ViewPagerAdapter extends PagerAdapter
		    {
	 
		        @Override
		        public int getCount()
		        {
		            return imageView.size();
		        }
	 
		        @Override
		        public boolean isViewFromObject(View arg0, Object arg1)
		        {
		            // instantiateItem returns the view it added, so a page matches its key by
		            // identity.
		            return arg0 == arg1;
		        }
	 
		        @Override
		        public void destroyItem(ViewGroup viewGroup, int position, Object object)
		        {
		            // getCount equals imageView.size(), so positions are already in range and the
		            // modulo leaves them unchanged.
		            viewGroup.removeView(imageView.get(position % imageView.size()));
		        }
	 
		        @Override
		        public Object instantiateItem(ViewGroup viewGroup,final int position)
		        {
		            viewGroup.addView(imageView.get(position % imageView.size()));
		                   return imageView.get(position % imageView.size());
		        }
		    }
	 
		    @Override
		    public void onPageScrollStateChanged(int arg0)
		    {
	 
		    }
	 
		    @Override
		    public void onPageScrolled(int arg0, float arg1, int arg2)
		    {
		    }
	 
		    /**
		     * Disables the previous dot, enables the dot for the new page, and records that page.
		     * Dots were added in the same order as pages, so a dot's index equals its page's
		     * index.
		     */
		    @Override
		    public void onPageSelected(int arg0)
		    {
		        linearLayout.getChildAt(position).setEnabled(false);
		        linearLayout.getChildAt(arg0 % imageView.size()).setEnabled(true);
		        position = arg0 % imageView.size();
		    }
		
		 /**
		  * Name and phone number sent with a follow request. The h_image and h_line branches set
		  * them just before sc_runnable2 starts; the name defaults to 游客 (guest).
		  */
		 String Issuer="游客";
		 String Tel="";
		   /**
		    * Posts PostProjectAttention with Tel, ProjectID2 and UserName, encrypted like the
		    * other requests, and hands the reply to sc_handler2. ProjectID2 is the string ID, so
		    * here the project ID is sent as a JSON string rather than an int.
		    */
		   Runnable sc_runnable2 = new Runnable() {
			   @Override
			   public void run() {
				   Message msg = new Message();
				   
			       Bundle data = new Bundle();
				   List<NameValuePair> val = new ArrayList<NameValuePair>();
				   JSONObject json = new JSONObject();

			       try {
			    	   json.accumulate("Tel", Tel);
			    	   json.accumulate("ProjectID", ProjectID2);
					   json.accumulate("UserName", Issuer);
			           val.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			       } catch (Exception e) {
			           e.printStackTrace();
			       }
		            VemsHttpClient vemsHttpClient = new VemsHttpClient();
			        String Act = "PostProjectAttention&";
			    String statjson = vemsHttpClient.shareObject(Act, val);
			   Log.e("statjson", "===="+statjson);
			   data.putString("PostProjectAttention", statjson);
			   msg.setData(data);

			   sc_handler2
			   .sendMessage(msg);
			   }

			   };
			   /**
			    * A responseCode of 1 shows 关注成功 (followed). Any other code shows 已关注 (already
			    * followed), whatever message the server sent.
			    */
			   Handler sc_handler2 = new Handler() {

			   @Override
			   public void handleMessage(Message msg) {
			   super.handleMessage(msg);
			   Bundle data = msg.getData();
			   String val = data.getString("PostProjectAttention");
			   if (val.equals("")) {
			   Toast.makeText(new_house2_2.this, "请检查网络是否连接！",
			   Toast.LENGTH_LONG).show();
			       	   } else if (val.equals("400")) {
			   Toast
			   .makeText(new_house2_2.this, "请求服务器出错！",
			   Toast.LENGTH_LONG).show();
			   } else {
			   try {
			   JSONObject jsonObject = new JSONObject(val);

			    JSONObject header = jsonObject.getJSONObject("header");
				   int responseCode=header.getInt("responseCode");
				   String responseMessage=header.getString("responseMessage");         	   
				    if(responseCode==1){
				    	Dialog alertDialog = new AlertDialog.Builder(new_house2_2.this).
								setTitle("关注成功！").
								setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
									@Override
									public void onClick(DialogInterface arg0, int arg1) {

									} 
								}
								).create(); 
						alertDialog.show();
				    }else{
				    	Dialog alertDialog = new AlertDialog.Builder(new_house2_2.this).
								setTitle("已关注！").
								setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
									@Override
									public void onClick(DialogInterface arg0, int arg1) {

									} 
								}
								).create(); 
						alertDialog.show();
						}
			   
			        	   } catch (JSONException e) {
			   e.printStackTrace();
			   }
			   }
			   }
			   };
	
		 
		   /**
		    * Posts PostCollect with the first logged-in user's phone number and the int ProjectID.
		    * It starts only from the collect branch after a user check, so get(0) finds an entry
		    * at that point.
		    */
		   Runnable sc_runnable = new Runnable() {
			   @Override
			   public void run() {
				   Message msg = new Message();
				   
			       Bundle data = new Bundle();
				   List<NameValuePair> val = new ArrayList<NameValuePair>();
				   JSONObject json = new JSONObject();

			       try {
			    	   json.accumulate("Tel", application.getUser_list().get(0).getUsetTel());
			    	   json.accumulate("ProjectID", ProjectID);
			           val.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			       } catch (Exception e) {
			           e.printStackTrace();
			       }
		            VemsHttpClient vemsHttpClient = new VemsHttpClient();
			        String Act = "PostCollect&";
			    String statjson = vemsHttpClient.shareObject(Act, val);
			   data.putString("PostCollect", statjson);
			   msg.setData(data);

			   sc_handler
			   .sendMessage(msg);
			   }

			   };
			   /**
			    * Unlike sc_handler2, a failing responseCode shows the server's own responseMessage
			    * as the dialog title.
			    */
			   Handler sc_handler = new Handler() {

			   @Override
			   public void handleMessage(Message msg) {
			   super.handleMessage(msg);
			   Bundle data = msg.getData();
			   String val = data.getString("PostCollect");
			   if (val.equals("")) {
			   Toast.makeText(new_house2_2.this, "请检查网络是否连接！",
			   Toast.LENGTH_LONG).show();
			       	   } else if (val.equals("400")) {
			   Toast
			   .makeText(new_house2_2.this, "请求服务器出错！",
			   Toast.LENGTH_LONG).show();
			   } else {
			   try {
			   JSONObject jsonObject = new JSONObject(val);

			    JSONObject header = jsonObject.getJSONObject("header");
				   int responseCode=header.getInt("responseCode");
				   String responseMessage=header.getString("responseMessage");         	   
				    if(responseCode==1){
				    	Dialog alertDialog = new AlertDialog.Builder(new_house2_2.this).
								setTitle("收藏成功！").
								setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
									@Override
									public void onClick(DialogInterface arg0, int arg1) {

									} 
								}
								).create(); 
						alertDialog.show();
				    }else{
				    	Dialog alertDialog = new AlertDialog.Builder(new_house2_2.this).
								setTitle(responseMessage).
								setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
									@Override
									public void onClick(DialogInterface arg0, int arg1) {

									} 
								}
								).create(); 
						alertDialog.show();
						}
			   
			        	   } catch (JSONException e) {
			   e.printStackTrace();
			   }
			   }
			   }
			   };
			  /**
			   * When false, both share listeners dismiss the panel before a share starts; it
			   * starts true and nothing here changes it.
			   */
			  private boolean isShowSharePop = true;

			  /**
			   * Activity-wide share listener, added to the share panel alongside the local one.
			   * Choosing the platform named 微信 (WeChat) also starts WXEntryActivity. Each outcome
			   * shows a short toast with the callback's name.
			   */
			  YtShareListener listener = new YtShareListener() {

	    			// 分享完成时触发
	    			@Override
	    			public void onSuccess(YtPlatform platform, String result) {
	    				YtToast.showS(new_house2_2.this, "onSuccess");
	    				Log.w("YouTui", platform.getName());
	    			}

	    			// 分享调起前触发
	    			@Override
	    			public void onPreShare(YtPlatform platform) {
	    				if (!isShowSharePop) {
	    					YtTemplate.dismiss();
	    				}
	    				if (platform.getName().equals("微信")) {
	    					Intent intent = new Intent(new_house2_2.this, WXEntryActivity.class);
	    					startActivity(intent);
	    				}
	    				Log.w("YouTui", platform.getName());
	    			}

	    			// 分享失败时触发
	    			@Override
	    			public void onError(YtPlatform platform, String error) {
	    				YtToast.showS(new_house2_2.this, "onError");
	    				Log.w("YouTui", platform.getName());
	    				Log.w("YouTui", error);
	    			}

	    			// 分享取消时触发
	    			@Override
	    			public void onCancel(YtPlatform platform) {
	    				YtToast.showS(new_house2_2.this, "onCancel");
	    				Log.w("YouTui", platform.getName());
	    			}
	    		};

		 /**
		  * Returns the SIM's line number from TelephonyManager. This needs the READ_PHONE_STATE
		  * permission and may be null or empty when the SIM does not store a number; the guest
		  * follow request sends whatever comes back.
		  */
		 private String getPhoneNumber(){
					TelephonyManager mTelephonyMgr;
			        mTelephonyMgr = (TelephonyManager)new_house2_2.this.getSystemService(Context.TELEPHONY_SERVICE);
				        return mTelephonyMgr.getLine1Number();
				} 

		/**
		 * Requests the first page of comments, PageIndex index (1) and PageSize size (15), for the
		 * int ProjectID, and posts the reply to handler5.
		 */
		Runnable runnable5 = new Runnable() {
			  @Override
			  public void run() {
			     Message msg = new Message();
				   
			     Bundle data = new Bundle();
				   List<NameValuePair> li = new ArrayList<NameValuePair>();
				   JSONObject json = new JSONObject();

			       try {
			           json.accumulate("PageIndex", index);
			           json.accumulate("PageSize",size);
			           json.accumulate("ProjectID", ProjectID);
			           li.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			       } catch (Exception e) {
			           e.printStackTrace();
			       }
			       VemsHttpClient vemsHttpClient = new VemsHttpClient();
				   String Act = "GetProjectRemarkList&";
			       String statjson = vemsHttpClient.shareObject(Act, li);
				   data.putString("GetProjectRemarkList", statjson);
				   msg.setData(data);

				   handler5.sendMessage(msg);

			  }
		 };

	  /**
	   * Rebuilds the comment preview. Old item views are removed from nh_line and both lists are
	   * cleared before parsing, so a repeated load replaces the preview rather than adding to it.
	   * Unlike the detail parsers, a bad entry aborts the whole body through the outer
	   * JSONException catch.
	   */
	  Handler handler5 = new Handler() {
		  @Override   
		  public void  handleMessage(Message msg) {
			  super.handleMessage( msg);
			  Bundle data = msg.getData();
			  String val = data.getString("GetProjectRemarkList");

			if (val.equals("")) {
				Toast.makeText(new_house2_2.this,"请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if(val.equals("400")){
				Toast.makeText(new_house2_2.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					   int responseCode=header.getInt("responseCode");
					   String responseMessage=header.getString("responseMessage");
					   
					   if(responseCode==1){
						   JSONArray tab=jsonObject.getJSONArray("body");
					for(int n=0;n<house4_list.size();n++){
						nh_line.removeView(house4_list.get(n));
					}
					house4_list.clear();
					Getdp_list.clear();
					for (int i = 0; i < tab.length(); i++) {

								JSONObject job = (JSONObject) tab.get(i);
								Getdp getdp=new Getdp();
								getdp.setName(job.getString("Issuer"));
								getdp.setDate(job.getString("RemDate"));
								getdp.setContent(job.getString("Content"));
								getdp.setSumcount(job.getString("Sumcount"));
								Getdp_list.add(getdp);
					}
					
					// With comments, nh_btn2 appears and the total comes from the first entry's
					// Sumcount. With 5 entries and a Sumcount of "37", the text reads （共37条评论） (37
					// comments in all) and two item views are added. With no comments, nh_tx3 is
					// shown.
					if(Getdp_list.size()>0){
					nh_btn2.setVisibility(View.VISIBLE);
					nh_tx2.setText("（共"+Getdp_list.get(0).getSumcount()+"条评论）");
					for(int i=0;i<Getdp_list.size();i++){
						// Only the first two comments get views; the rest of the page stays in
						// Getdp_list.
						if(i<2){
							house4Item=new new_house4_item(new_house2_2.this, Getdp_list.get(i).getName(),Getdp_list.get(i).getDate(), Getdp_list.get(i).getContent());
							house4_list.add(house4Item);
						}
					}
					for(int n=0;n<house4_list.size();n++){
					nh_line.addView(house4_list.get(n));
					}
					}else{
						nh_tx3.setVisibility(View.VISIBLE);
					}
					
						   }				
				   } catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		  }
	  };
		  new_house4_item house4Item;
		  krecord_ListVAdapter kreadp;
		  /**
		   * Paging values for the comment request: page 1, with 15 comments per page.
		   */
		  int index=1;
		  int size=15;
		  List<new_house4_item> house4_list=new ArrayList<new_house4_item>();
			private List<Getdp> Getdp_list=new ArrayList<Getdp>();
			List<GetCustClickProjectRecord> list3=new ArrayList<GetCustClickProjectRecord>();
			 /**
			  * Carousel media from the advert reply. handler2 rebuilds it, and prepareData and the
			  * page click handlers read it.
			  */
			 List<GetProjectPictures> list2;
				/**
				 * Gallery pictures from the picture reply; handler0 passes this list to the
				 * application for init2.
				 */
				List<GetProjectPictures> list2_1=new ArrayList<GetProjectPictures>();
				  /**
				   * Requests the project pictures for the int ProjectID and posts the reply to
				   * handler0.
				   */
				  Runnable runnable0 = new Runnable() {        
					  @Override    
					  public void run() {
						  Message msg = new Message();
					     Bundle data = new Bundle();
						  List<NameValuePair> list = new ArrayList<NameValuePair>();
						  JSONObject json = new JSONObject();

					      try {
					          json.accumulate("ProjectID", ProjectID);
					          list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
					     } catch  (Exception e) {
						  e.printStackTrace();
					     }
					  VemsHttpClient vemsHttpClient = new VemsHttpClient();
						String Act = "GetProjectPictures&";
					  String statjson = vemsHttpClient.shareObject(Act, list);
					
					  data.putString("GetProjectPictures", statjson);
					  msg.setData(data);
					  handler0.sendMessage(msg);
	    		 }
	    	 };

		   /**
		    * Ignores empty and "400" replies silently. On responseCode 1, each body row becomes a
		    * picture with its type, paths, Rem and IsMain. A bad row aborts the loop through the
		    * outer catch, leaving the application's previous list in place.
		    */
		   Handler handler0 = new Handler() {
	    		 @Override  
	    		 public void  handleMessage(Message msg) {
	    			 super.handleMessage( msg);
	    			 Bundle data = msg.getData();
	    			 String val = data.getString("GetProjectPictures");

	    			 if (!val.equals("") && !val.equals("400")) {
	    				 try {

	    					 JSONObject jsonObject = new JSONObject(val);
	    					
	    					 JSONObject header = jsonObject.getJSONObject("header");

	    					 int responseCode=header.getInt("responseCode");
	    					 String responseMessage=header.getString("responseMessage");
	    					 
	    					   if(responseCode==1){
	    						   JSONArray tab=jsonObject.getJSONArray("body");
	    						   list2_1=new ArrayList<GetProjectPictures>();
	    						   for (int i = 0; i < tab.length(); i++) {
									JSONObject job = (JSONObject) tab.get(i); 
									GetPictures=new GetProjectPictures(); 
									GetPictures.setTypeID(job.getString("TypeID"));
									GetPictures.setTypeName(job.getString("TypeName"));
									GetPictures.setPicType(job.getString("PicType"));
									GetPictures.setPicTypeName(job.getString("PicTypeName"));
									GetPictures.setOriginal_path(job.getString("Original_path"));
									GetPictures.setThumb_path(job.getString("Thumb_path"));
									GetPictures.setRem(job.getString("Rem"));
									GetPictures.setIsMain(job.getString("IsMain"));
									
									// Pictures are appended to list2_1, which each load starts
									// afresh, so a repeated load does not add them again.
									list2_1.add(GetPictures);
									
						}
									// The application receives the list itself, and the gallery is
									// rebuilt from it.
									application.setPictures_list(list2_1);
									init2();
							
									
	    						   }	}catch (JSONException e) {
	    			 				e.printStackTrace();
	    			 			}
	    			 		}
	    				
	    		 }
	    	 };

	   	   /**
	   	    * Requests the advert media for the int ProjectID and posts the reply to handler2.
	   	    */
	   	   Runnable runnable = new Runnable() {        
	   		  @Override     
	   		  public void run() {
	   				  Message msg = new Message();
	   			     Bundle data = new Bundle();
	   				  List<NameValuePair> list = new ArrayList<NameValuePair>();
	   				  JSONObject json = new JSONObject();

	   			      try {
	   			          json.accumulate("ProjectID", ProjectID);
	   			          list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
	   			     } catch  (Exception e) {
	   				  e.printStackTrace();
	   			     }
	   			  VemsHttpClient vemsHttpClient = new VemsHttpClient();
	   				String Act = "GetProjectAdvPic&";
	   			  String statjson = vemsHttpClient.shareObject(Act, list);
	   			
	   			  	data.putString("GetProjectAdvPic", statjson);
	   			  	msg.setData(data);
	   			  handler2.sendMessage(msg);
	   		 }
	   };
	     
	   /**
	    * Builds the carousel from the advert reply. Empty and "400" replies change nothing. Any
	    * other failing response code, or an empty body, hides the carousel views and gives w_line
	    * the top_detail background.
	    */
	   Handler handler2 = new Handler() {
		   @Override   
		   public void  handleMessage(Message msg) {
			   super.handleMessage( msg);
			   Bundle data = msg.getData();
			   String val = data.getString("GetProjectAdvPic");
			   if (val.equals("")) {

			   }else if(val.equals("400")){}else{
			   try {
				   JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");

					 int responseCode=header.getInt("responseCode");
					 String responseMessage=header.getString("responseMessage");
					 
					   if(responseCode==1){
					   
				   JSONArray tab=jsonObject.getJSONArray("body");
				   // Each row keeps only the two paths and Dtype. In prepareData, Dtype decides
				   // whether the page plays a video or shows a picture.
				   list2=new ArrayList<GetProjectPictures>();
				   for (int i = 0; i < tab.length(); i++) {
					   JSONObject job = (JSONObject) tab.get(i); 
					   GetPictures=new GetProjectPictures(); 
					   GetPictures.setOriginal_path(job.getString("Original_path"));
					   GetPictures.setThumb_path(job.getString("Thumb_path"));
					   GetPictures.setDtype(job.getString("Dtype"));
					   list2.add(GetPictures);
					   
				   }
				   if(list2.size()>0){
					   hn_tx.setVisibility(View.VISIBLE);
					   viewPager.setVisibility(View.VISIBLE);
					   linearLayout.setVisibility(View.VISIBLE);
						 // anim runs on every non-empty reply, and prepareData then replaces the
						 // pages, the dots and the adapter.
						 anim();
						
						 prepareData(); 
				   }else{
					   hn_tx.setVisibility(View.GONE);
					   viewPager.setVisibility(View.GONE);
					   linearLayout.setVisibility(View.GONE);
					   w_line.setBackgroundResource(R.drawable.top_detail);
				   }
						 
					   }else{
						   hn_tx.setVisibility(View.GONE);
						   viewPager.setVisibility(View.GONE);
						   linearLayout.setVisibility(View.GONE);
						   w_line.setBackgroundResource(R.drawable.top_detail);
					   }
			   }catch (JSONException e) {
			   e.printStackTrace();
			   }
			   }
			   }   
	   };
	   
	  
}
