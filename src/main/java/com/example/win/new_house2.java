/*
 * Shows one housing project's detail screen: an auto-advancing pager of images and videos, a
 * title, a tab host with the project info, and back, share and phone-dial actions. onCreate takes
 * the project ID from the launching intent or from the application, then starts background
 * threads. Each thread encrypts a small JSON request, calls VemsHttpClient, and posts the raw
 * reply to a main-thread Handler under the request name. handler3 turns the detail reply into the
 * list that initView hands to the first tab. handler2 turns the advertising-picture reply into
 * list2, which prepareData and initImageView turn into pager pages with matching indicator dots,
 * and handler0 stores the full picture list on the application. The timer thread started by anim
 * keeps turning pages until onDestroy clears isLoop.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.Utanjost1;
import com.example.view.mImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own page-change listener, keeping the indicator dots in step with the pager, and as
 * the click listener for the back, share and phone views registered in onCreate.
 */
public class new_house2 extends TabActivity implements  ViewPager.OnPageChangeListener,View.OnClickListener {
	  private TextView tx;
	  private RelativeLayout relat;
	  private TextView dh_text;
	  private ImageView image2;
	  private LinearLayout image1;
	  TabHost m_TabHost;
	  String UserID;
	  Intent intent;
	  Intent intent3;
	  Intent intent4;
	  private Utanjost1 utabhost;
	  List<GetProjectPriceTrend> PriceTrend_list;
	  Intent intent2;
	  GetProjectPictures GetPictures;
	  List<GetProjectDetailInfo> list;
	  List<GetProjectPictures> list2;
	  ProgressDialog pd;
	  mImageView imag;
	  private ViewPager viewPager;
	  private LinearLayout linearLayout;
	  private List<ImageView> imageView;
	  DisplayImageOptions options;
	  /**
	   * Used by loadImage to fetch drawables and to write their bitmaps under SDCARD.
	   */
	  private LoadImage share = new LoadImage();
	  private static final String SDCARD = "/sdcard/.Win_Image/";
	  /**
	   * Keeps the timer thread in anim running; onDestroy sets it false, so the loop exits after
	   * its current five-second sleep.
	   */
	  private boolean isLoop=true;
	  /**
	   * Index of the indicator dot that is currently enabled; onPageSelected disables this dot
	   * before enabling the new one, so it must always point at a child that exists in
	   * linearLayout.
	   */
	  private int position = 0; 
	  Wapplication application;
	  ImageView image;
	  private LinearLayout line2;
	  int  ProjectID;//项目ID
	  String  ProjectID2;//项目ID
	  /**
	   * The same key encrypts the json field of every request and decrypts the encrypted text
	   * fields in the detail reply.
	   */
	  String key=VemsHttpClient.key;//加密key
	  /**
	   * Created once and only appended to by handler0, so a second pictures reply adds to the
	   * earlier entries instead of replacing them.
	   */
	  List<GetProjectPictures> list2_1=new ArrayList<GetProjectPictures>();
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  // Views and click listeners are wired before any request starts, because the handlers
		  // touch tx, line2 and linearLayout when replies arrive.
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.new_house2);
		  // YtTemplate.init here is matched by YtTemplate.release in onDestroy.
		  YtTemplate.init(this);
		  application=(Wapplication)this.getApplicationContext(); 
		  application.addActivity(new_house2.this);
		  tx=(TextView)findViewById(R.id.h_title);
		  relat=(RelativeLayout)findViewById(R.id.hr_relate);
		  dh_text=(TextView)findViewById(R.id.w_tx);
		  relat.setOnClickListener(this);
		  
		  line2=(LinearLayout)findViewById(R.id.e_line);
		  line2.setOnClickListener(this);
		  image1=(LinearLayout)findViewById(R.id.hose_imag3);
		  image2=(ImageView)findViewById(R.id.house_imag4);
		  image1.setOnClickListener(this);
		  image2.setOnClickListener(this);
		  linearLayout=(LinearLayout)findViewById(R.id.house2__points);
		 
		  // An ID extra takes priority over the stored one and is also saved on the application,
		  // so a later launch without the extra can reuse it; a non-numeric ID makes parseInt
		  // throw.
		  if(getIntent().getStringExtra("ID")!=null){
			   ProjectID=Integer.parseInt(getIntent().getStringExtra("ID"));
			   Log.e("ProjectID", "==="+ProjectID);
			   application.setProjectID(String.valueOf(ProjectID));
			   // ProjectID2 is only set on this branch; on the application branch it stays null,
			   // and initView then passes null as the ProjectID extra.
			   ProjectID2=getIntent().getStringExtra("ID");
			   // The advertising-picture and picture requests run without a progress dialog; only
			   // the detail request started by LoadData2 shows one.
			   Thread t=new Thread(runnable);
			   t.start();
			   Thread t0=new Thread(runnable0);
			   t0.start();
			   LoadData2();
		  }
		  else if(application.getProjectID()!=null){
				   ProjectID=Integer.parseInt(application.getProjectID());
				   Thread t=new Thread(runnable);
				   t.start();
				   Thread t0=new Thread(runnable0);
				   t0.start();
				   LoadData2();
		   }
	}
	
	/**
	 * Called from handler3 after list is filled, so the intent carries the parsed detail entries;
	 * before that, list is null.
	 */
	private void initView() {
		intent=new Intent(new_house2.this,new_house2_2.class);
		intent.putExtra("list",(Serializable)list);
		intent.putExtra("ProjectID", ProjectID2);
		utabhost = (Utanjost1) findViewById(R.id.house2_Utanjost1);
		utabhost.setTabActivity( this);
		// Only one tab is added here, under tag "1", and it hosts new_house2_2 with the detail
		// list and the project ID as extras.
		utabhost.addTab("1", "项目介绍", this.getResources().getDrawable(R.drawable.tabthree),intent);
		String  s;
		// The index extra picks the starting tab: "2" selects tab 2, while "1", a missing extra or
		// any other value selects tab 0.
		if(getIntent().getStringExtra("index")==null){
			s="0";
		}else{
			s=getIntent().getStringExtra("index");
		}
		if(s.equals("1")){
		   m_TabHost=utabhost.getTabHost();
		   m_TabHost.setCurrentTab(0);
		}else if(s.equals("2")){
			   m_TabHost=utabhost.getTabHost();
		   	   m_TabHost.setCurrentTab(2);
		}else{
			m_TabHost=utabhost.getTabHost();
		   	m_TabHost.setCurrentTab(0);
		}
	}
	/**
	 * Enables the dot at position before the pager shows its first page, so the dot row and the
	 * visible page start in step.
	 */
	private void initImageView() {  
        viewPager = (ViewPager) findViewById(R.id.house2_viewpage); 
        ViewPagerAdapter adapter = new ViewPagerAdapter();  
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);  
        // Requires linearLayout to have a child at position; prepareData adds one dot per page
        // before it calls this method.
        linearLayout.getChildAt(position).setEnabled(true);
        // For any positive size, size/2 is below size, so n equals size/2 and itemPosition is 0.
        // With 5 pages: 5/2 = 2, 2 % 5 = 2, 2 - 2 = 0. imageView must hold at least one view,
        // otherwise the modulo divides by zero.
        int n = imageView.size()/2 % imageView.size();  
        int itemPosition = imageView.size()/2 - n;  
        viewPager.setCurrentItem(itemPosition);  
    }  
	/**
	 * Shows a cancelable progress dialog and starts the detail request. handler3 dismisses the
	 * dialog on success; its error branches, and those of handler8, only change the dialog text.
	 */
	public void LoadData2(){  
		 pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...",true,true);
		 pd.setCanceledOnTouchOutside(false);
		 pd.setCanceledOnTouchOutside(false);
		 pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
			});
		 Thread t1=new Thread(runnable2);
		 t1.start();
	}
	/**
	 * Sets up the dialog the same way as LoadData2 but starts the advertising-picture request.
	 * handler2 never touches pd, so this dialog closes only when the user cancels it or handler3
	 * dismisses it.
	 */
	public void LoadData(){  
		 pd = ProgressDialog.show(this, null, "正在下载图片,请稍后...",true,true);
		 pd.setCanceledOnTouchOutside(false);
		 pd.setCanceledOnTouchOutside(false);
		 pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
			});
		 Thread t1=new Thread(runnable);
		 t1.start();
	}
	 /**
	  * Requests this project's price trend with a fixed CityID of 87 and posts the raw reply to
	  * handler8 under the GetProjectPriceTrend key.
	  */
	 Runnable runnable8=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			Bundle data=new Bundle();
			JSONObject json=new JSONObject();
			List<NameValuePair> li=new ArrayList<NameValuePair>();
			try {
				   json.accumulate("ProjectID", ProjectID);// 项目id
				   json.accumulate("CityID", 87);// 城市id
			     } catch (JSONException e) {
			      e.printStackTrace();
			    }
			// If encryption throws, the pair list stays empty and the request is still sent,
			// without a json field.
			try {
				li.add(new  BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The reply string is passed on unchanged; the handlers treat an empty string as no
			// connection and "400" as a server error.
			String statjson=new VemsHttpClient().shareObject("GetProjectPriceTrend&", li);
			data.putString("GetProjectPriceTrend", statjson);
			msg.setData(data);
			handler8.sendMessage(msg);
		}
	};
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and can update pd directly.
	 */
	Handler handler8=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val=msg.getData().getString("GetProjectPriceTrend");
			// An empty reply or "400" only changes the dialog text while pd is showing; the dialog
			// stays open until it is cancelled.
			if (val.equals("")) {
				if (pd!=null&&pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			}else if(val.equals("400")){
				if (pd!=null&&pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
			} 
			else{
				try {
					JSONObject jsonObject=new JSONObject(val); 
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header=jsonObject.getJSONObject("header");
				    int responseCode = header.getInt("responseCode");
				    String responseMessage = header.getString("responseMessage");
				    // responseCode 1 is the only success value; any other code replaces the dialog
				    // text with a failure message.
				    if (responseCode==1) {
				    	// A fresh list replaces any earlier one, so repeated price replies do not
				    	// accumulate.
				    	PriceTrend_list=new ArrayList<GetProjectPriceTrend>();
						for (int i = 0; i < tab.length(); i++) {
							GetProjectPriceTrend Price=new GetProjectPriceTrend();
							JSONObject job = (JSONObject) tab.get(i);
							Price.setPriceType(job.getString("PriceType"));
							Price.setCityName(job.getString("CityName"));
							Price.setProjectName(job.getString("ProjectName"));
							Price.setAvePrice(job.getString("AvePrice"));
							Price.setM1(job.getString("m1"));
							Price.setM2(job.getString("m2"));
							Price.setM3(job.getString("m3"));
							Price.setM4(job.getString("m4"));
							Price.setM5(job.getString("m5"));
							Price.setM6(job.getString("m6"));
							Price.setM7(job.getString("m7"));
							Price.setM8(job.getString("m8"));
							Price.setM9(job.getString("m9"));
							Price.setM10(job.getString("m10"));
							Price.setM11(job.getString("m11"));
							Price.setM12(job.getString("m12"));
							PriceTrend_list.add(Price);
						}
						// A successful price reply is followed by a detail request through
						// runnable2, so handler3 runs after handler8.
						Thread t2=new Thread(runnable2);
						t2.start();
				    }else { 
				          if (pd!=null&&pd.isShowing()) {
					        pd.setMessage("加载数据失败！");
				          }
				    }
				} catch (JSONException e) {
					e.printStackTrace();
			    }
			}
		}
	};
	 Runnable runnable2=new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				Bundle data=new Bundle();
				JSONObject json=new JSONObject();
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				try {
					   // The detail request sends the project under the key ID, whereas the other
					   // requests use ProjectID.
					   json.accumulate("ID", ProjectID);// 项目id
				     } catch (JSONException e) {
				      e.printStackTrace();
				    }
				try {
					list.add(new  BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				String statjson=new VemsHttpClient().shareObject("GetProjectDetailInfo&", list);
				data.putString("GetProjectDetailInfo", statjson);
				msg.setData(data);
				handler3.sendMessage(msg);
			}
		};
		/**
		 * Parses the detail reply into list, sets the title and builds the tab via initView.
		 */
		Handler handler3=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val=msg.getData().getString("GetProjectDetailInfo");
				if (val.equals("")) {
					if (pd!=null&&pd.isShowing()) {
						pd.setMessage("请检查网络是否连接！");
					}
				}else if(val.equals("400")){
					if (pd!=null&&pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}
				} 
				else{
					try {
						JSONObject jsonObject=new JSONObject(val); 
						JSONObject header=jsonObject.getJSONObject("header");
					    int responseCode = header.getInt("responseCode");
					    String responseMessage = header.getString("responseMessage");
					    if (responseCode==1) {
							JSONArray tab = jsonObject.getJSONArray("body");
							// Parsing only happens while pd is non-null, and pd is set to null
							// right after dismissing. A later detail reply, such as the one
							// handler8 triggers, is ignored unless LoadData or LoadData2 has shown
							// a new dialog since.
							if (pd!=null) {
								pd.dismiss();
								pd=null;
								list=new ArrayList<GetProjectDetailInfo>();
								for (int i = 0; i < tab.length(); i++) {
									// Each entry is parsed in its own try, so an entry with a
									// missing field or a failed decryption is skipped and the rest
									// are kept.
									try {
										JSONObject tab2 = (JSONObject) tab.get(i);
										GetProjectDetailInfo project=new GetProjectDetailInfo();
										project.setID(tab2.getString("ID"));
										project.setName(tab2.getString("Name"));
										project.setDistract(tab2.getString("Distract"));
										project.setAddress(tab2.getString("Address"));
										// Introduce, RimMating and ProjectDyn arrive encrypted and
										// are decrypted with the request key; the other fields are
										// stored as received.
										project.setIntroduce(DESCoder.decrypt(tab2.getString("Introduce"),key));
										project.setMainHouse(tab2.getString("MainHouse"));
										project.setAvePrice(tab2.getString("AvePrice"));
										project.setFloorSpace(tab2.getString("FloorSpace"));
										project.setStalNum(tab2.getString("StalNum"));
										project.setParkAmt(tab2.getString("ParkAmt"));
										project.setPlotRate(tab2.getString("PlotRate"));
										project.setAfforestRate(tab2.getString("AfforestRate"));
										project.setXYZ(tab2.getString("XYZ"));
										project.setSaleTel(tab2.getString("SaleTel"));
										project.setSaleAddress(tab2.getString("SaleAddress"));
										project.setOpenDate(tab2.getString("OpenDate"));
										project.setDevelopers(tab2.getString("Developers"));
										project.setSaleStatus(tab2.getString("SaleStatus"));
										project.setTenement(tab2.getString("Tenement"));
										project.setBuildSpace(tab2.getString("BuildSpace"));
										project.setRimMating(DESCoder.decrypt(tab2.getString("RimMating"),key));
										project.setPayWay(tab2.getString("PayWayName"));
										project.setProjectDyn(DESCoder.decrypt(tab2.getString("ProjectDyn"),key));
										project.setProjectLable(tab2.getString("ProjectLable"));
										project.setFloorType(tab2.getString("FloorType"));
										new_house2.this.list.add(project);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// The title comes from the first entry only; with an empty body,
								// tx keeps its layout text and initView still runs with the empty
								// list.
								if (!list.isEmpty()) {
									tx.setText(list.get(0).getName());
								}
								initView();
							}
					    } else { 
					          if (pd!=null&&pd.isShowing()) {
						        pd.setMessage("加载数据失败！");
					          }
				        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
	};
/**
 * Fetches the advertising pictures for the pager; started from onCreate and from LoadData, and the
 * reply goes to handler2.
 */
Runnable runnable=new Runnable() {
	@Override
	public void run() {
		Message msg=new Message();
		Bundle data=new Bundle();
		JSONObject json=new JSONObject();
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		try {
			   json.accumulate("ProjectID", ProjectID);//项目id
		     } catch (JSONException e) {
		      e.printStackTrace();
		    }
		try {
			list.add(new  BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String statjson=new VemsHttpClient().shareObject("GetProjectAdvPic&", list);
		data.putString("GetProjectAdvPic", statjson);
		msg.setData(data);
		handler2.sendMessage(msg);
	}
};
Handler handler2=new Handler(){
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String val=msg.getData().getString("GetProjectAdvPic");
		// Empty and "400" replies are dropped silently, which leaves the pager unbuilt and line2
		// as laid out.
		if (val.equals("")) {
			
		}else if(val.equals("400")){
		} 
		else{
			try {
				JSONObject jsonObject=new JSONObject(val); 
				JSONObject header=jsonObject.getJSONObject("header");
			    int responseCode = header.getInt("responseCode");
			    String responseMessage = header.getString("responseMessage");
			    if (responseCode==1) {
					JSONArray tab = jsonObject.getJSONArray("body");
					// Each entry keeps its original path, thumbnail path and Dtype; prepareData
					// uses Dtype to tell videos ("2") from images ("1").
					list2=new ArrayList<GetProjectPictures>();
					for (int i = 0; i < tab.length(); i++) {
						JSONObject job = (JSONObject) tab.get(i);
						// GetPictures is a shared field, so after parsing it points at the last
						// entry built by whichever of handler2 or handler0 ran last.
						GetPictures=new GetProjectPictures();
						GetPictures.setOriginal_path(job.getString("Original_path"));
						GetPictures.setThumb_path(job.getString("Thumb_path"));
						GetPictures.setDtype(job.getString("Dtype"));
						list2.add(GetPictures);
					}
					// The timer thread starts before any pages exist; its handler checks viewPager
					// for null, which covers the gap before initImageView and the case where list2
					// is empty and the pager is never set up.
					anim();
					prepareData();
			    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
};
/**
 * Fetches the full picture list, whose entries carry type, caption and main-picture fields, for
 * handler0 to store on the application.
 */
Runnable runnable0=new Runnable() {
	@Override
	public void run() {
		Message msg=new Message();
		Bundle data=new Bundle();
		JSONObject json=new JSONObject();
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		try {
			   json.accumulate("ProjectID", ProjectID);//项目id
		     } catch (JSONException e) {
		      e.printStackTrace();
		    }
		try {
			list.add(new  BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String statjson=new VemsHttpClient().shareObject("GetProjectPictures&", list);
		data.putString("GetProjectPictures", statjson);
		msg.setData(data);
		handler0.sendMessage(msg);
	}
};
Handler handler0=new Handler(){
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String val=msg.getData().getString("GetProjectPictures");
		if (val.equals("")) {
			
		}else if(val.equals("400")){
		} 
		else{
			try {
				JSONObject jsonObject=new JSONObject(val); 
				JSONObject header=jsonObject.getJSONObject("header");
			    int responseCode = header.getInt("responseCode");
			    String responseMessage = header.getString("responseMessage");
			    if (responseCode==1) {
					JSONArray tab = jsonObject.getJSONArray("body");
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
						list2_1.add(GetPictures);
					}
					// The whole accumulated list goes to the application for use elsewhere; this
					// screen builds its pager from list2, not from this list.
					application.setPictures_list(list2_1);
			    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
};
/**
 * Each call starts a new thread. Every five seconds it posts an empty message to handler, which
 * advances the page, until isLoop is false.
 */
private void anim(){
		new Thread(new Runnable(){
		@Override
			public void run() {
				while(isLoop){
					SystemClock.sleep(5000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	/**
	 * Wraps from the last page back to the first: with 3 pages, current item 2 gives 2 + 1 == 3,
	 * so the pager jumps to 0 instead of 3.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(viewPager!=null){
				if(viewPager.getCurrentItem()+1==imageView.size()){
					viewPager.setCurrentItem(0);
				}else{
					viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				}	
			}
		};
	};
	/**
	 * Videos (Dtype "2") are added first and images (Dtype "1") after, so the pager order can
	 * differ from the order in list2; entries with any other Dtype get no page and no dot.
	 */
	private void prepareData() {  
        imageView = new ArrayList<ImageView>();  
        // line2 is shown only when the reply held at least one entry, and hidden otherwise.
        if (list2.size()>0) {
        	line2.setVisibility(View.VISIBLE);
        	for(int i = 0;i <list2.size();i++){
	    		if (list2.get(i).getDtype().equals("2")) {
	    			final ImageView images=new ImageView(new_house2.this);
	    			images.setImageResource(R.drawable.bg4);
					images.setScaleType(ImageView.ScaleType.FIT_XY);
					// The tag holds the index into list2, not into imageView, so the click handler
					// finds the right entry even though the pages are reordered.
					images.setTag(i);
					images.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent= new Intent(Intent.ACTION_VIEW);
					        // The video URL is VemsHttpClient.uri3 followed by the entry's
					        // original path, and it is handed to any app that can play video/mp4.
					        intent.setDataAndType(Uri.parse(VemsHttpClient.uri3+list2.get(Integer.parseInt(images.getTag().toString())).getOriginal_path()), "video/mp4");
					        startActivity(intent);
						}
					});
					imageView.add(images);  
					View view;
					view = new View(new_house2.this); 
			        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));  
			        // Each page gets one dot, 5 by 5 pixels with a 10 pixel left margin, added in
			        // the same order as its page so dot index and page index match; dots start
			        // disabled and onPageSelected enables one.
			        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5, 5); 
			        layoutParams.leftMargin = 10; 
			        view.setLayoutParams(layoutParams);  
			        view.setEnabled(false);  
			        linearLayout.addView(view); 
				}
	    	}
	    	for(int i = 0;i <list2.size();i++){
	    		if (list2.get(i).getDtype().equals("1")) {
					ImageView image=new ImageView(new_house2.this);
					options = new DisplayImageOptions.Builder() 
					.showImageOnFail(R.drawable.bg4) 
					.cacheInMemory(true) 
					.cacheOnDisc(true) 
					.bitmapConfig(Bitmap.Config.RGB_565) 
					.build();
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setImageBitmap(null);
					// The image is loaded by ImageTools from the entry's original path;
					// setImageBitmap(null) leaves the view blank until the image arrives.
					ImageTools.displayImage2(new_house2.this, list2.get(i).getOriginal_path(), image);
					imageView.add(image);  
					View view;
					view = new View(new_house2.this); 
			        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));  
			        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5, 5); 
			        layoutParams.leftMargin = 10; 
			        view.setLayoutParams(layoutParams);  
			        view.setEnabled(false);  
			        linearLayout.addView(view); 
				}
	    	}
	    	// Runs after all pages and dots exist, because initImageView reads imageView's size
	    	// and enables the dot at position.
	    	initImageView();
		}else{
			line2.setVisibility(View.GONE);
		}
        
    }  
    /**
     * LoadImage either returns a cached drawable at once or later calls imageLoaded. Both paths
     * add a page, save the bitmap under SDCARD with fileName, and call initImageView to rebuild
     * the pager.
     */
    private void loadImage(final String imgUrl,final String fileName){  
    	Drawable cacheImage = share.loadDrawable(imgUrl, new LoadImage.ImageCallback() {  
            public void imageLoaded(Drawable imageDrawable) {  
            	ImageView image=new ImageView(new_house2.this);
            	// Only pages added from the callback open the photo screen with list2; pages added
            	// from the cached path get no click listener.
            	image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(new_house2.this,photo.class);
						intent.putExtra("list",(Serializable)list2);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
            	image.setMaxHeight(200);//设置最大高度，以控制图片显示的大小 
            	image.setMaxWidth(500);
    			image.setScaleType(ImageView.ScaleType.FIT_XY);
    			image.setImageDrawable(imageDrawable);
    			imageView.add(image);
    			// Saving needs the drawable to be a BitmapDrawable, because its bitmap is taken
    			// through this cast.
    			BitmapDrawable bd = (BitmapDrawable) imageDrawable;  
                Bitmap bm2 = bd.getBitmap();  
                share.saveImageToSDCard(SDCARD, bm2, fileName);  
                initImageView();
            }  
        });  
        if (cacheImage != null) {  
        	ImageView image=new ImageView(new_house2.this);
        	image.setMaxHeight(200);//设置最大高度，以控制图片显示的大小 
        	image.setMaxWidth(500);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageDrawable(cacheImage);
			imageView.add(image);
			BitmapDrawable bd = (BitmapDrawable) cacheImage;  
            Bitmap bm2 = bd.getBitmap();  
            share.saveImageToSDCard(SDCARD, bm2, fileName);  
            initImageView();  
        }  
    }
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		linearLayout.getChildAt(position).setEnabled(false);
		linearLayout.getChildAt(arg0 % imageView.size()).setEnabled(true);
		position = arg0 % imageView.size();
	}
	/**
	 * Serves pages straight from imageView, one per view; getCount returns its size, so positions
	 * already fall in range and the modulo leaves them unchanged.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		 @Override  
	     public int getCount() {  
	    	 return imageView.size();  
	     }  
	  
	     @Override  
	     public boolean isViewFromObject(View arg0, Object arg1) {  
	 		// Each page's key object is the ImageView itself, so a view matches only itself.
	 		return arg0 == arg1;  
	 	}  
	  
	     @Override  
	     public void destroyItem(ViewGroup view, int position, Object object) {  
	    	 view.removeView(imageView.get(position % imageView.size()));  
	    }  
	  
	     @Override  
	     public Object instantiateItem(ViewGroup view, int position) {  
	          view.addView(imageView.get(position % imageView.size()));  
	         return imageView.get(position % imageView.size());  
	     } 
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Clearing isLoop lets the timer thread exit, and release pairs with the init call in
		// onCreate.
		isLoop = false;
		YtTemplate.release(this);
	}
	@Override
	public void onClick(View v) {
		// Acts as a back button whose target depends on the ecs extra; a missing extra counts as
		// "0" and falls through to ZhuActivity.
		if(v==image1){
			String ecs;
			getIntent().getStringExtra("ecs");
			if(getIntent().getStringExtra("ecs")==null){
				ecs="0";
			}else{
				ecs=getIntent().getStringExtra("ecs");
			}
			if(ecs.equals("1")){
				Intent intent2=new Intent(new_house2.this,collection_01.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
			 }
			 else if(ecs.equals("2")){
				 String  num;
				if(getIntent().getStringExtra("sa")==null){
					num="0";
				}else{
					num=getIntent().getStringExtra("sa");
				}
				if(num.equals("1")){
					intent4=new Intent(new_house2.this,same_price.class);
					intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent4);
				}else{
					intent4=new Intent(new_house2.this,same_price.class);
					intent4.putExtra("same", "1");
					intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent4);
				}
			}else{
				// ecs "3" opens syrrounding, adding syrr "1" unless the s extra is "1", then
				// finishes.
				if(ecs.equals("3")){
					intent3=new Intent(new_house2.this,syrrounding.class);
					String  p;
					if(getIntent().getStringExtra("s")==null){
						p="0";
					}else{
						p=getIntent().getStringExtra("s");
					}
				    if(p.equals("1")){
					   intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					   startActivity(intent3);
					   finish();
				    }else{
				    	intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	intent3.putExtra("syrr", "1");
						startActivity(intent3);
						finish();
				    }
				  }else{
					  // ecs "4" and "5" pass PriceTrend_list, which stays null unless handler8 has
					  // filled it.
					  if(ecs.equals("4")){
						  Intent intent2=new Intent(new_house2.this,condo_tuor.class);
						  intent2.putExtra("PriceTrend_list",(Serializable)PriceTrend_list);
						  intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						  startActivity(intent2);
						  finish();
					  }else{
						  if(ecs.equals("5")){
							    Intent intent2=new Intent(new_house2.this,new_house.class);
							    intent2.putExtra("PriceTrend_list",(Serializable)PriceTrend_list);
							    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent2);
								finish();
						  }else{
							  Intent intent2=new Intent(new_house2.this,ZhuActivity.class);
							  intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							  startActivity(intent2);
							  finish();
						  }
					  }
				  }
			}
		}
		// Opens the share panel with fixed title, text, image and target; the listener shows a
		// short toast on cancel, error and success.
		if(v==image2){
			ShareData whiteviewShareData = new ShareData();
			whiteviewShareData.setAppShare(false);
			whiteviewShareData.setDescription("分享");
			whiteviewShareData.setTitle("分享");
			whiteviewShareData.setText("您好！再見！");
			whiteviewShareData.setImage(1, "http://cdnup.b0.upaiyun.com/media/image/default.png");
			whiteviewShareData.setTargetId("http://youtui.mobi/");
			YtTemplate whiteGridTemplate = new YtTemplate(this, 1, false);
			whiteGridTemplate.setShareData(whiteviewShareData);
			YtShareListener whiteshareListener1 = new YtShareListener() {
				@Override
				public void onCancel(YtPlatform arg0) {
					YtToast.showS(new_house2.this, "分享取消");
				}
				@Override
				public void onError(YtPlatform arg0, String arg1) {
					YtToast.showS(new_house2.this, "分享错误");
				}
				@Override
				public void onPreShare(YtPlatform arg0) {
				}
				@Override
				public void onSuccess(YtPlatform arg0, String arg1) {
					YtToast.showS(new_house2.this, "分享成功");				
				}				
			};
			whiteGridTemplate.addListeners(whiteshareListener1);
			whiteGridTemplate.setScreencapVisible(false);
			whiteGridTemplate.show();
		}
		// Asks for confirmation, then opens the dialer with the number shown in dh_text;
		// ACTION_DIAL only fills in the number, and the user still places the call. Cancel does
		// nothing.
		if (v==relat) {
			Dialog alertDialog = new AlertDialog.Builder(new_house2.this)
			.setTitle("拨打电话")
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setAction("android.intent.action.DIAL");
				Uri data=Uri.parse("tel:"+dh_text.getText().toString());
				intent.setData(data);  
				startActivity(intent);
			  }
			}).create();
            alertDialog.show();
		}
	}
}
