/*
 * Shows the details of one housing listing, either a sale or a rental depending on the "num" extra
 * ("0" means sale, anything else means rental). onCreate binds the views in init, then LoadData
 * shows a progress dialog and runs bindingAsynchTask. That task fetches the listing by ID, parses
 * the body into list_Details, places a map marker and fills the screen through init2. init2 also
 * builds an image pager that a background thread advances every five seconds through handler,
 * until onDestroy clears isLoop. The click handlers read list_Details.get(0) to share, text or
 * call the broker, add a favorite (runnable3 on a thread, result via handler3) or open related
 * listings.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.example.entity.GetSecHouseDetails;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.Lable_Item;
import com.example.win.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every bound control and as the page-change listener of the
 * image pager, so the dot indicator follows the visible page.
 */
public class Entrust_detail extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * The same key encrypts the favorite request in runnable3 and decrypts the RimMating field in
	 * onPostExecute.
	 */
	String key = VemsHttpClient.key;
	private TextView tx, tx2, tx3, tx4, tx5, tx6, tx7, tx8, tx9, tx10, tx11,
			tx12, tx13, tx14, tx18, tx19, tx20, tx23, tx24, tx25, tx26, tx27,tx22;
	private ImageView image, image2, image6;
	private ImageView iamge3, iamge4, iamge5;
	private ImageView t_image;
	private LinearLayout Image_line, linearLayout, line, en_line,labe_line;
	private Button en_btn;
	private ViewPager viewPager;
	/**
	 * Polled by the carousel thread started in anim; onDestroy sets it false so the loop ends
	 * after its current sleep.
	 */
	private boolean isLoop = true;
	private WebView web,web2;
	Lable_Item lable;
	List<Lable_Item> lable_list = new ArrayList<Lable_Item>();
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private GeoCoder mGeoCoder = null;
	private Marker mAddrMarker = null;
	/**
	 * Carousel pages in ImgPath order; each page's view id equals its index here, which the click
	 * listener uses as the start index for the image browser.
	 */
	private List<ImageView> imageView = new ArrayList<ImageView>();
	String ID = "";
	private RelativeLayout en_relat, relat, relat2;
	private ScrollView scro_house;
	private Wapplication application;
	/**
	 * Filled by onPostExecute; init2 and all click handlers read only element 0.
	 */
	List<GetSecHouseDetails> list_Details = new ArrayList<GetSecHouseDetails>();
	/**
	 * Index of the indicator dot that is currently enabled; onPageSelected keeps it in step with
	 * the pager.
	 */
	private int position = 0;
	/**
	 * ImgPath split on commas; stays null when the listing has no images, and the share code uses
	 * that to choose a fallback picture.
	 */
	String[] list = null;
	/**
	 * Extra keys under which imageBrower passes the URL list and start index to
	 * ImagePagerActivity.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialized before setContentView inflates the layout that contains
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.entrust_detail);
		YtTemplate.init(this);//分享平台初始化
		application = ((Wapplication) getApplicationContext());
		application.addActivity(this);
		init();
		// A rental listing (num present) hides image6, which opens the mortgage calculator in
		// onClick.
		if(getIntent().getStringExtra("num")!=null){
			num=getIntent().getStringExtra("num");
			image6.setVisibility(View.GONE);
		}else{
			num="0";
		}
		// Without an ID nothing is requested, and the layout stays as inflated.
		if (getIntent().getStringExtra("ID") != null) {
			ID = getIntent().getStringExtra("ID");
			Log.e("ID", "=====" + ID);
			LoadData();
		}
	}

	// 覆盖物加载
	private void addOverlays2(String s) {
		// Expects "lat,lng" text: for example "30.5,114.3" yields a marker at latitude 30.5,
		// longitude 114.3, and the map is centered there. Text with fewer than two comma parts
		// adds nothing.
		String[] xy;
		if (s != null) {
			String Latitude = null;
			String Longitude = null;
			Marker marker = null;
			if (s != null) {
				xy = s.split(",");
				if (xy.length > 1) {
					Latitude = xy[0];
					Longitude = xy[1];
				}
				// Latitude is only set together with Longitude, so checking one is enough before
				// parsing both.
				if (Latitude != null) {
					LatLng ll = new LatLng(Double.parseDouble(Latitude),
							Double.parseDouble(Longitude));
					OverlayOptions options = new MarkerOptions().position(ll)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.icon_marka))
							.zIndex(5);
					marker = (Marker) (mBaiduMap.addOverlay(options));
					// Recenters the map on the marker that was just added.
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(new LatLng(ll.latitude, ll.longitude));
					mBaiduMap.setMapStatus(u);
				}
			}

		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the carousel thread before the share template and map objects are released.
		isLoop = false;
		YtTemplate.release(this);
		mBaiduMap.setMyLocationEnabled(false);
		mGeoCoder.destroy();
		mMapView.onDestroy();
	}

	/**
	 * Runs on the main thread when the carousel thread posts; it moves one page forward and wraps
	 * from the last page to 0. With 3 images: page 2 goes to 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewPager != null) {
				if (viewPager.getCurrentItem() + 1 == imageView.size()) {
					viewPager.setCurrentItem(0);
				} else {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
			}
		}
	};

	// 自动轮播
	private void anim() {
		// Sleeps 5000 ms between posts, so pages change about every five seconds while isLoop is
		// true. Each call to init2 starts another such thread.
		new Thread(new Runnable() {
			public void run() {
				while (isLoop) {
					SystemClock.sleep(5000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * The dialog shown here is dismissed by stopDialog in each outcome of
	 * bindingAsynchTask.onPostExecute.
	 */
	public void LoadData() {
		Dialog_log dialog_Log = new Dialog_log();
		dialog_Log.showDownloadDialog(Entrust_detail.this);
		bindingAsynchTask bindingAsyncTask = new bindingAsynchTask();
		bindingAsyncTask.execute();

	}

	/**
	 * Called only after list_Details holds at least one entry. It fills the views from element 0
	 * and shows "暂无" (none yet) in place of empty strings.
	 */
	private void init2() {
		tx.setText(list_Details.get(0).getProjectName());
		// Sale listings show the total price in units of ten thousand per unit; rentals show the
		// monthly rent plus the rent way.
		if(num.equals("0")){
		tx2.setText(list_Details.get(0).getTotalMoney() + "万/套");
		}else{
			tx2.setText(list_Details.get(0).getRentMoney() + "元/月");
			if(list_Details.get(0).getRentWayName().equals("")){
				tx27.setText("暂无");	
			}else{
				tx27.setText("租售方式 : "+list_Details.get(0).getRentWayName());
			}
		}
		// Room counts default to "0" when null or empty: Rooms "3", Hall "" and Guard "2" give
		// "3室0厅2卫".
		String RoomsName = "0", HallName = "0", GuardName = "0";
		if (list_Details.get(0).getRooms() != null&&!list_Details.get(0).getRooms().equals("")) {
			RoomsName = list_Details.get(0).getRooms();
		}
		if (list_Details.get(0).getHall() != null&&!list_Details.get(0).getHall().equals("")) {
			HallName = list_Details.get(0).getHall();
		}
		if (list_Details.get(0).getGuard() != null&&!list_Details.get(0).getGuard().equals("")) {
			GuardName = list_Details.get(0).getGuard();
		}
		tx3.setText(new StringBuilder().append(RoomsName).append("室").append(HallName).append("厅").append(GuardName).append("卫").toString());
		if(list_Details.get(0).getUserArea().equals("")){
			tx4.setText("暂无");
		}else{
		tx4.setText(list_Details.get(0).getUserArea());
		}
		if (list_Details.get(0).getFloorName().equals("")) {
			tx5.setText("暂无");
		} else {
			tx5.setText(list_Details.get(0).getFloorName());
		}
		if (list_Details.get(0).getOrient().equals("")) {
			tx6.setText("暂无");
		} else {
			tx6.setText(list_Details.get(0).getOrient());
		}
		if (list_Details.get(0).getFitmentDtl().equals("")) {
			tx7.setText("暂无");
		} else {
			tx7.setText(list_Details.get(0).getFitmentDtl());
		}
		if (list_Details.get(0).getBuildYear().equals("")) {
			tx8.setText("暂无");
		} else {
			tx8.setText(list_Details.get(0).getBuildYear());
		}
		if (list_Details.get(0).getSendDate().equals("")) {
			tx9.setText("暂无");
		} else {
			tx9.setText(list_Details.get(0).getSendDate());
		}
		if (list_Details.get(0).getFacility().equals("")) {
			tx18.setText("暂无");
		} else {
			tx18.setText(list_Details.get(0).getFacility());
		}

		if (list_Details.get(0).getIntroduce().equals("")) {
			tx10.setText("无描述");
		} else {
			tx10.setText(list_Details.get(0).getIntroduce());
		}
		if (list_Details.get(0).getProjectName().equals("")) {
			tx11.setText("暂无");
		} else {
			tx11.setText(list_Details.get(0).getProjectName());
		}
		if (list_Details.get(0).getProjectArea().equals("")) {
			tx12.setText("暂无");
		} else {
			tx12.setText(list_Details.get(0).getProjectArea());
		}
		if (list_Details.get(0).getAddress().equals("")) {
			tx13.setText("暂无");
		} else {
			tx13.setText(list_Details.get(0).getAddress());
		}
		if (list_Details.get(0).getProjectName().equals("")) {
			tx14.setText("暂无");
		} else {
			tx14.setText(list_Details.get(0).getProjectName());
		}
		tx19.setText(list_Details.get(0).getBrokerName());
		tx20.setText(list_Details.get(0).getBrokerTel());
		// LableName is comma-separated; "a,b" adds two Lable_Item views to labe_line in that
		// order.
		if (!list_Details.get(0).getLableName().equals("")) {
			String str[] = list_Details.get(0).getLableName().split(",");
			if (str.length > 0) {
				for (int i = 0; i < str.length; i++) {
					lable = new Lable_Item(this, str[i]);
					lable_list.add(lable);
				}
				for (int i = 0; i < lable_list.size(); i++) {
					labe_line.addView(lable_list.get(i));
				}
			}
		}
		// RimMating holds decrypted HTML. It is empty both when the server sends none and when
		// decryption failed, and in either case the web view is hidden.
		if(list_Details.get(0).getRimMating().equals("")){
			web.setVisibility(View.GONE);
		}else{
			web.getSettings().setDefaultTextEncodingName("UTF-8");
		web.setVisibility(View.VISIBLE);
		 web.loadDataWithBaseURL("", list_Details.get(0).getRimMating(),
          "text/html", "UTF-8", "");
		}
		// The labels and counts beside the two related-listing rows depend on the mode, matching
		// the extras that relat and relat2 pass on.
		tx24.setText(list_Details.get(0).getSamePriceHouse() +"套");
		if(num.equals("0")){
			tx23.setText(list_Details.get(0).getCurSecHouses() +"套");
			tx25.setText("当前小区二手房数");
			tx26.setText("同价位二手房");
		}else{
			tx23.setText(list_Details.get(0).getCurRentHouses() +"套");
			tx25.setText("当前小区其它租房数");
			tx26.setText("同价位租房");
		}
		
		anim();
		
		// Shared by every page's click listener, so a tap on any page opens the browser with the
		// full URL list.
		final ArrayList<String> imageUrls = new ArrayList<String>();
		if (!list_Details.get(0).getImgPath().equals("")) {
			list = list_Details.get(0).getImgPath().split(",");
			if (list.length > 0) {
				Image_line.setVisibility(View.VISIBLE);
				for (int i = 0; i < list.length; i++) {
					imageUrls.add(list[i]);
					final ImageView image = new ImageView(this);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setId(i);
					ImageTools.displayImage2(this, list[i], image);
					image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							imageBrower(v.getId(), imageUrls);
						}
					});
					imageView.add(image);
					// One 10x10 px indicator dot per image, each starting disabled; initImageView
					// and onPageSelected enable the dot for the current page.
					View view = new View(this);
					view.setBackgroundDrawable(this.getResources().getDrawable(
							R.drawable.point_background));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							10, 10);
					lp.leftMargin = 10;
					view.setLayoutParams(lp);
					view.setEnabled(false);
					linearLayout.addView(view);
				}
				// Runs only after every page and dot has been added, because it indexes
				// linearLayout by position.
				initImageView();
			}
		} else {
			// With no images the pager and dots are hidden and the header shows a static
			// background instead.
			viewPager.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			Image_line.setBackgroundResource(R.drawable.top_detail);
		}
		if (!list_Details.get(0).getBrokerHead().equals("")) {
			ImageTools.displayImage2(this, list_Details.get(0).getBrokerHead(),
					t_image);
		} else {
			t_image.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Opens the full-screen image browser at the tapped index over the same URL list.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(Entrust_detail.this,
				ImagePagerActivity.class);
		intent.putExtra(EXTRA_IMAGE_URLS, urls2);
		intent.putExtra(EXTRA_IMAGE_INDEX, position);
		startActivity(intent);
	}

	/**
	 * Attaches the pages and enables the dot at position (0 on the first load). The start item
	 * always works out to 0: with 5 images, n = 2 % 5 = 2 and 2 - 2 = 0; with 1 image, 0 - 0 = 0.
	 */
	private void initImageView() {
		// 初始化图片
		ViewPagerAdapter ad = new ViewPagerAdapter(imageView);
		viewPager.setAdapter(ad);
		viewPager.setOnPageChangeListener(Entrust_detail.this);
		linearLayout.getChildAt(position).setEnabled(true);
		int n = imageView.size() / 2 % imageView.size();
		int itemPostion = imageView.size() / 2 - n;
		viewPager.setCurrentItem(itemPostion);
	}
	double mLat1 = 39.915291;
	double mLon1 = 116.403857;
	double mLat2 = 40.056858;
	double mLon2 = 116.308194;
	
	/**
	 * Binds every view and registers this activity as the listener. It also enables the map's
	 * location layer and creates the geocoder, both of which onDestroy releases.
	 */
	private void init() {
		scro_house = (ScrollView) findViewById(R.id.scro_house);
		en_line = (LinearLayout) findViewById(R.id.en_line);
		en_btn = (Button) findViewById(R.id.en_btn);
		en_relat = (RelativeLayout) findViewById(R.id.en_relat);
		en_btn.setOnClickListener(this);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 初始化搜索模块
		mGeoCoder = GeoCoder.newInstance();
		viewPager = (ViewPager) findViewById(R.id.entr_viewpager);
		Image_line = (LinearLayout) findViewById(R.id.entd_line);
		linearLayout = (LinearLayout) findViewById(R.id.entr_points);
		line = (LinearLayout) findViewById(R.id.entr_imag3);
		image = (ImageView) findViewById(R.id.entr_image);
		image2 = (ImageView) findViewById(R.id.entr_imag4);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		image2.setOnClickListener(this);
		iamge3 = (ImageView) findViewById(R.id.entr_xx);
		iamge4 = (ImageView) findViewById(R.id.entr_tel);
		iamge3.setOnClickListener(this);
		iamge4.setOnClickListener(this);
		iamge5 = (ImageView) findViewById(R.id.entr_imag5);
		iamge5.setOnClickListener(this);
		image6 = (ImageView) findViewById(R.id.entrde_image);
		image6.setOnClickListener(this);
		t_image = (ImageView) findViewById(R.id.ende_image);
		tx = (TextView) findViewById(R.id.entr_title);
		tx2 = (TextView) findViewById(R.id.entr_tx);
		tx3 = (TextView) findViewById(R.id.entr_tx2);
		tx4 = (TextView) findViewById(R.id.entr_tx3);
		tx5 = (TextView) findViewById(R.id.entr_tx4);
		tx6 = (TextView) findViewById(R.id.entr_tx5);
		tx7 = (TextView) findViewById(R.id.entr_tx6);
		tx8 = (TextView) findViewById(R.id.entr_tx7);
		tx9 = (TextView) findViewById(R.id.entr_tx8);
		tx10 = (TextView) findViewById(R.id.entr_tx9);
		tx11 = (TextView) findViewById(R.id.entr_tx10);
		tx12 = (TextView) findViewById(R.id.entr_tx11);
		tx13 = (TextView) findViewById(R.id.entr_tx12);
		tx14 = (TextView) findViewById(R.id.entr_tx13);
		tx18 = (TextView) findViewById(R.id.entr_tx17);
		tx19 = (TextView) findViewById(R.id.entr_tx18);
		tx20 = (TextView) findViewById(R.id.entr_tx19);
		labe_line = (LinearLayout) findViewById(R.id.entrline);
		tx27=(TextView) findViewById(R.id.ent_tx13);
		tx25 = (TextView) findViewById(R.id.entr_tx20);
		tx26 = (TextView) findViewById(R.id.entr_tx21);
		web = (WebView) findViewById(R.id.entr_web);
		web2 = (WebView) findViewById(R.id.entr_web2);
		tx22 = (TextView) findViewById(R.id.entex_tx2);
		relat = (RelativeLayout) findViewById(R.id.de_relat);
		relat2 = (RelativeLayout) findViewById(R.id.de_relat2);
		relat.setOnClickListener(this);
		relat2.setOnClickListener(this);
		tx23 = (TextView) findViewById(R.id.de_tx);
		tx24 = (TextView) findViewById(R.id.de_tx2);
	}

	public void startNavi(View v) {
		int p1Lat = (int) (mLat1 * 1E6);
		int p1Lon = (int) (mLon1 * 1E6);
	}

	/**
	 * Dispatches on the identity of the clicked view.
	 */
	@Override
	public void onClick(View v) {
		// The back row and the back image both simply close the screen.
		if (v == line) {
			this.finish();
		} else if (v == image) {
			this.finish();
		}
		else if (v == image2) {
			// Sharing is offered only after a listing has loaded; its title and price text follow
			// the same sale/rental split as init2.
			if(list_Details.size()>0){
				ShareData shareData= new ShareData();
				// 设置分享数据为全局分享
				shareData.setIsAppShare(false);
				shareData.setDescription("分享");//设置默认分享描述
				shareData.setTitle(list_Details.get(0).getProjectName());//全局分享标题
				//设置默认分享文字
				if(num.equals("0")){
				shareData.setText("所属区域:"+list_Details.get(0).getProjectArea()+";"+
						"价格:"+list_Details.get(0).getTotalMoney()+"万/套");//全局分享内容
				}else{
					shareData.setText("所属区域:"+list_Details.get(0).getProjectArea()+";"+
							"价格:"+list_Details.get(0).getRentMoney()+"元/月");//全局分享内容
				}
				// If there are images, the first image path prefixed with VemsHttpClient.uri3 is
				// shared as type 1; otherwise the resource id of the default header drawable is
				// passed as text with type 3.
				if(list!=null){
					//设置全局分享图片地址
					if(list.length>0){
					shareData.setImage(1,VemsHttpClient.uri3+list[0]);
					}
					}else{
					shareData.setImage(3, R.drawable.top_detail+"");
					}
				shareData.setTargetId(String.valueOf(100));//对应平台分享id
				shareData.setTargetUrl("http://baidu.com");//全局默认分享链接
				//初始化分享开始使用,渲染默认图片样式
				YtTemplate whiteGridTemplate = new YtTemplate(this,1, false);
				//设置需要分享的数据
				whiteGridTemplate.setShareData(shareData);	
			
				// This local listener covers every platform. WeChat also gets the field listener,
				// which launches WXEntryActivity.
				YtShareListener listener=new YtShareListener() {
			        @Override
			        public void onSuccess(YtPlatform arg0, String arg1) {
			        	YtToast.showS(Entrust_detail.this,"分享成功");
			        }
			        @Override
			        public void onPreShare(YtPlatform arg0) {
			        	if (!isShowSharePop) {
			                YtTemplate.dismiss();
			            }
			        	Log.w("YouTui", arg0.getName());
			        }
			       
					@Override
					public void onError(YtPlatform arg0, String arg1) {
						YtToast.showS(Entrust_detail.this,"onError");
						Log.w("YouTui", arg0.getName());
						Log.w("YouTui", arg1);
					}
					@Override
					public void onCancel(YtPlatform arg0) {
						Log.w("YouTui", arg0.getName());
					}
			    };
			    //设置分享回调监听器
				whiteGridTemplate.addListeners(listener);
				whiteGridTemplate.addListener(YtPlatform.PLATFORM_WECHAT, Entrust_detail.this.listener);
				whiteGridTemplate.setScreencapVisible(false);
				//展示
				whiteGridTemplate.show();
			}
		} else if (v == iamge3) {
			// On confirm, opens the messaging app addressed to the broker's number through an
			// "smsto:" URI; cancel does nothing.
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("发送短信")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Uri smsToUri = Uri.parse("smsto:"
											+ list_Details.get(0)
													.getBrokerTel());
									Intent mIntent = new Intent(
											android.content.Intent.ACTION_SENDTO,
											smsToUri);
									startActivity(mIntent);

								}
							}).create();// 创建
			// 显示对话框
			alertDialog.show();
		} else if (v == iamge4) {
			// ACTION_DIAL only opens the dialer with the broker's number filled in; the user still
			// places the call.
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("拨打电话")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {// 添加普通按钮
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_DIAL);
									intent.setData(Uri.parse("tel:"
											+ list_Details.get(0)
													.getBrokerTel()));
									startActivity(intent);
								}
							}).create();// 创建

			// 显示对话框
			alertDialog.show();
		} else if (v == iamge5) {
			// Adding a favorite needs loaded data and a logged-in user (a non-empty user list in
			// the application). A user who is not logged in is offered MainActivity; with no data
			// a failure dialog appears.
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("是否收藏！")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (list_Details.size() > 0) {
										if(application.getUser_list().size()>0){
											new Thread(runnable3).start();											
											}
									else{
										Dialog alertDialog = new AlertDialog.Builder(Entrust_detail.this)
										.setTitle("未登录！")
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {

													}
												})
										.setPositiveButton("确定",new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int which) {
														Intent intent=new Intent(Entrust_detail.this,MainActivity.class);
														startActivity(intent);
													}
												}).create();// 创建
										
										alertDialog.show();
									}
									} else {
										Dialog alertDialog = new AlertDialog.Builder(Entrust_detail.this)
												.setTitle("收藏失败！")
												.setPositiveButton("确定",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,int which) {
															}})
												.create();
										alertDialog.show();
									}
								}
							}).create();// 创建

			// 显示对话框
			alertDialog.show();
		}
		else if (v == image6) {
			// Opens the mortgage calculator with "ixden" set to "3" and this listing's ID.
			Intent intent = new Intent(
					Entrust_detail.this,
					mortgage_calculation.class);
			intent.putExtra("ixden", "3");
			intent.putExtra("ID", ID);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat){
			Intent intent = new Intent(Entrust_detail.this,
					Entrust_second.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", num);
			intent.putExtra("ID", ID);
			intent.putExtra("Name", list_Details.get(0).getProjectName());
			if(num.equals("1"))
			intent.putExtra("RentWay", list_Details.get(0).getRentWay());
			startActivity(intent);
			finish();
		}else if(v==relat2){
			Intent intent = new Intent(Entrust_detail.this,
					Entrust_second.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", num);
			intent.putExtra("ID", ID);
			if(num.equals("0"))
			intent.putExtra("TotalMoney", list_Details.get(0).getTotalMoney());
			else{
				intent.putExtra("RentWay", list_Details.get(0).getRentWay());
				intent.putExtra("TotalMoney", list_Details.get(0).getRentMoney());
			}
			startActivity(intent);
			finish();
		} else if (en_btn==v) {
			if (getIntent().getStringExtra("ID") != null) {
				ID = getIntent().getStringExtra("ID");
				LoadData();
			}
		}
	}
	// 发送收藏请求的Runnable
		Runnable runnable3 = new Runnable() {
			String url = "";
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.accumulate("Tel",application.getUser_list().get(0).getUsetTel());
					if(num.equals("0")){
					jsonObject.accumulate("SecHouseID",list_Details.get(0).getID());
					}else{
						jsonObject.accumulate("RentHouseID",list_Details.get(0).getID());
					}
					params.add(new BasicNameValuePair("json",
							DESCoder.encrypt(jsonObject.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(num.equals("0")){
				url = new VemsHttpClient()
						.shareObject("MyCollectSecHouseAdd&", params);
				}else{
					 url = new VemsHttpClient()
					.shareObject("MyCollectRentHouseAdd&", params);	
				}
				// The result is stored under this key in both modes because handler3 reads only
				// this key.
				data.putString("MyCollectSecHouseAdd", url);
				msg.setData(data);
				handler3.sendMessage(msg);
			}
		};
		// 处理收藏结果的Handler，用于刷新界面
		Handler handler3 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String val = data.getString("MyCollectSecHouseAdd");
				if (val.equals("")) {
					Toast.makeText(Entrust_detail.this, "请检查网络是否连接！",
							Toast.LENGTH_LONG).show();
				}
				else if(val.equals("400")){
					Toast.makeText(Entrust_detail.this, "服务器出错！", Toast.LENGTH_LONG).show();
				}
				else {
					JSONObject jsonObjectr;
					try {
						jsonObjectr = new JSONObject(val);

						JSONObject header = jsonObjectr.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");
						if (responseCode == 1) {
							Dialog alertDialog = new AlertDialog.Builder(
									Entrust_detail.this)
									.setTitle(responseMessage)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create();
							alertDialog.show();
						} else {
							Dialog alertDialog = new AlertDialog.Builder(
									Entrust_detail.this)
									.setTitle(responseMessage)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create();
							alertDialog.show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
		
	/**
	 * Listing mode: "0" for sale, otherwise rental. It is set once in onCreate, and every mode
	 * branch compares against it.
	 */
	String num = "0";
	// viewpager图片切屏
	class ViewPagerAdapter extends PagerAdapter {
		private List<ImageView> pages = null;

		/**
		 * Keeps the caller's list reference, so the pages are the same ImageView instances that
		 * init2 created.
		 */
		public ViewPagerAdapter(List<ImageView> lists) {
			this.pages = lists;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		/**
		 * Adds the stored view itself and returns it, which is why isViewFromObject can compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Disables the previous dot and enables the new one. Because the count equals
	 * imageView.size(), arg0 is already in range and the modulo leaves it unchanged: with 3
	 * images, selecting 2 enables dot 2.
	 */
	@Override
	public void onPageSelected(int arg0) {
		linearLayout.getChildAt(position).setEnabled(false);
		linearLayout.getChildAt(arg0 % imageView.size()).setEnabled(true);
		position = arg0 % imageView.size();
	}

	/**
	 * Fetches one listing's details in the background and builds the screen from the result on the
	 * main thread.
	 */
	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {

		public bindingAsynchTask() {

		}

		/**
		 * Picks the sale or rental details method from num and sends the ID in single-quoted
		 * JSON-like text: ID "15" becomes {'ID':'15'}.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String methed="";
			if(num.equals("0")){
				 methed = "GetSecHouseDetails";
				}else{
					 methed = "GetRentHouseDetails";	
				}
			
			String parms = "{'ID':'" + ID + "'}";
			return VemsHttpClient.getToServer(methed,
					parms);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * On responseCode 1, each body object becomes a GetSecHouseDetails entry. Every field is
		 * read with getString, so a missing key raises JSONException, and the catch below switches
		 * to the empty state. Sale and rental entries read different price and count fields.
		 */
		@Override
		protected void onPostExecute(String result) {
			JSONArray tab;
			if (result != null && !result.equals("")) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						Dialog_log dialog_Log = new Dialog_log();
						dialog_Log.stopDialog();
						tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							GetSecHouseDetails Details = new GetSecHouseDetails();
							Details.setID(job.getString("ID"));
							Details.setTitle(job.getString("Title"));
							Details.setRooms(job.getString("Rooms"));
							Details.setHall(job.getString("Hall"));
							Details.setGuard(job.getString("Guard"));
							Details.setUserArea(job.getString("UserArea"));
							if(num.equals("0")){
							Details.setTotalMoney(job.getString("TotalMoney"));
							Details.setDistractID(job.getString("DistractID"));
							}else{
								Details.setRentWay(job.getString("RentWay"));
								Details.setRentWayName(job.getString("RentWayName"));
								Details.setRentMoney(job.getString("RentMoney"));	
							}
							Details.setOrient(job.getString("Orient"));
							Details.setFloorName(job.getString("FloorName"));
							Details.setFitmentDtl(job.getString("FitmentDtl"));
							Details.setBuildYear(job.getString("BuildYear"));
							Details.setFacility(job.getString("Facility"));
							Details.setSendDate(job.getString("SendDate"));
							Details.setUpdateTime(job.getString("UpdateTime"));
							Details.setIntroduce(job.getString("Introduce"));
							Details.setLableName(job.getString("LableName"));
							Details.setProjectName(job.getString("ProjectName"));
							Details.setProjectID(job.getString("ProjectID"));
							Details.setProjectArea(job.getString("ProjectArea"));
							Details.setAddress(job.getString("Address"));
							// RimMating is decrypted on its own so that a decryption failure
							// leaves it empty (hiding the web view) instead of failing the whole
							// parse.
							try {
								Details.setRimMating(DESCoder.decrypt(
										job.getString("RimMating"), key));
							} catch (Exception e) {
								Details.setRimMating("");
								e.printStackTrace();
							}
							Details.setXY(job.getString("XY"));
							if(num.equals("0")){
								Details.setCurSecHouses(job.getString("CurSecHouses"));	
							}else{
								Details.setCurRentHouses(job.getString("CurRentHouses"));
							}
							Details.setSamePriceHouse(job.getString("SamePriceHouse"));
							Details.setImgPath(job.getString("ImgPath"));
							Details.setBrokerName(job.getString("BrokerName"));
							Details.setBrokerTel(job.getString("BrokerTel"));
							Details.setBrokerHead(job.getString("BrokerHead"));
							list_Details.add(Details);
						}
						// The content is shown only when at least one entry was parsed. The marker
						// is placed before init2 fills the views.
						if (list_Details.size() > 0) {
							scro_house.setVisibility(View.VISIBLE);
							en_line.setVisibility(View.GONE);
							en_relat.setVisibility(View.VISIBLE);
							addOverlays2(list_Details.get(0).getXY());
							init2();
						} else {
							scro_house.setVisibility(View.GONE);
							en_line.setVisibility(View.VISIBLE);
							en_relat.setVisibility(View.GONE);
						}
					} else {
						scro_house.setVisibility(View.GONE);
						en_line.setVisibility(View.VISIBLE);
						en_relat.setVisibility(View.GONE);
						Dialog_log dialog_Log = new Dialog_log();
						dialog_Log.stopDialog();
						Toast.makeText(Entrust_detail.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					scro_house.setVisibility(View.GONE);
					en_line.setVisibility(View.VISIBLE);
					en_relat.setVisibility(View.GONE);
					Dialog_log dialog_Log = new Dialog_log();
					dialog_Log.stopDialog();
					e.printStackTrace();
				}
			} else {
				scro_house.setVisibility(View.GONE);
				en_line.setVisibility(View.VISIBLE);
				en_relat.setVisibility(View.GONE);
				Toast.makeText(Entrust_detail.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
				Dialog_log dialog_Log = new Dialog_log();
				dialog_Log.stopDialog();
			}
		}
	}
	 /**
	  * Read by both share listeners in onPreShare; the panel is dismissed there only when this is
	  * false, and nothing in this class changes it.
	  */
	 private boolean isShowSharePop = true;
	 //设置监听器   
	    YtShareListener listener = new YtShareListener() {
	        /**
	         * 分享成功时回调
	         */
	        @Override
	        public void onSuccess(YtPlatform element, String response) {
	        	YtToast.showS(Entrust_detail.this,"onSuccess");
	        	Log.w("YouTui", element.getName());
	        }
	 
	        /**
	         * 准备分享时回调
	         */
	        @Override
	        public void onPreShare(YtPlatform element) {
	        	if (!isShowSharePop) {
	                YtTemplate.dismiss();
	            }
	            // 点击的是微信
	        	if(element.getName().equals("微信")){
	        		Intent intent = new Intent(Entrust_detail.this, WXEntryActivity.class);
	    			startActivity(intent);
	        	}
	        	Log.w("YouTui", element.getName());
	        }
	 
	        /**
	         * 分享发生错误时回调
	         */
	        @Override
	        public void onError(YtPlatform element, String error) {
	        	YtToast.showS(Entrust_detail.this,"onError");
	        	Log.w("YouTui", element.getName());
	        	Log.w("YouTui", error);
	        }
	 
	        /**
	         * 分享取消时回调
	         */
	        @Override
	        public void onCancel(YtPlatform element) {
	        	YtToast.showS(Entrust_detail.this,"onCancel");
	        	Log.w("YouTui", element.getName());
	        }
    };
}
