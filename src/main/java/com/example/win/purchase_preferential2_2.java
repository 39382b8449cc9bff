/*
 * Shows one project's detail page. The detail list from the launching intent fills text and web
 * views, and a picture list drives an auto-advancing ViewPager with dot indicators. Taps open
 * related screens, share a post or save a favorite. Network calls run on plain threads, and each
 * thread posts its JSON reply to a matching Handler on the main thread. For a logged-in user the
 * chain is runnable4/handler5, then runnable5/handler6, then runn/hand, which calls init; a click
 * record is also posted in parallel, and without a user the chain starts at runnable5.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.adapter.krecord_ListVAdapter;
import com.example.entity.GetCustClickProjectRecord;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectDynInfoList;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.LoadImage.ImageCallback;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.mImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every bound view and as the page-change listener of the pager.
 */
@SuppressLint("SdCardPath")
public class purchase_preferential2_2 extends Activity implements OnClickListener, OnPageChangeListener{

	private ImageView tv_image; 
	private ImageView f_image2;
	private TextView b_text;
	private TextView text;
	private ImageView image2;
	private TextView text5;
	private TextView text6;
	private TextView text7;
	private ImageView image3;
	private TextView text8;
	private TextView text9;
	private ImageView image4;
	private ImageView pur_image;
	private ImageView pur_image2;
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
	private TextView tx14;
	private TextView tx15;
	private TextView tx16;
	private WebView tx17;
	private TextView tx18;
	private WebView tx19;
	private ListView listview;
    /**
     * Created by LoadData or LoadData2, given error text by handler5 or handler6, and dismissed
     * and set to null only by handler6, which is why every use checks for null and isShowing.
     */
    ProgressDialog pd;
    ImageView ima;
    krecord_ListVAdapter kreadp;
    private ViewPager viewPager;
    /**
     * Pager pages, filled by prepareData and loadImage; while downloads are pending it can hold
     * fewer entries than Pictures_list, whereas a dot is added for every picture.
     */
    private List<ImageView> imageView;
    private LoadImage share = new LoadImage();
    private LinearLayout linearLayout;
    /**
     * Read by the anim thread on each pass; onDestroy clears it so the loop ends.
     */
    private boolean isLoop = true;
    /**
     * Index of the currently enabled dot in linearLayout; starts at the first page.
     */
    private int position = 0;
    mImageView imag;
    /**
     * Taken from the "list" extra; its first item supplies ProjectID, the average price and the id
     * passed to the detail screens.
     */
    List<GetProjectDetailInfo> DetailInfo_list;
    private List<GetProjectDynInfoList> list2;
    List<GetProjectPictures> Pictures_list;
    List<GetProjectPriceTrend> PriceTrend_list;
    Wapplication application;
    /**
     * Parsed once in onCreate, then sent by runnable2, runnable3 and runnable5 and passed as an
     * int to purchase_preferential3.
     */
    int ProjectID;
    private static double Longitude;
	private static double Latitude;
	private static String AddrStr;
	/**
	 * Picture cache directory: prepareData reads from it and loadImage writes to it, both using
	 * the short file name cut from the original path.
	 */
	private static final String SDCARD = "/sdcard/Win_Image/";
	GetProjectDynInfoList projec;
	int status;
	String statusNmae;
	String statusNmae2;
    
	 @SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.purchase_perferential2_2);
       // The share template is initialised before any share panel can be shown and is released in
       // onDestroy.
       YtTemplate.init(this);
       // The application object holds the user list; whether that list is empty decides which
       // loading chain runs below.
       application = (Wapplication)this.getApplicationContext();
       listview = (ListView) findViewById(R.id.pr_listView);
        	  tx = (TextView) this.findViewById(R.id.purp_text);
        	  tx2 = (TextView) this.findViewById(R.id.purp_text2);
        	  tx3 = (TextView) this.findViewById(R.id.purp_text3);
        	  tx4 = (TextView) this.findViewById(R.id.purp_text4);
        	  tx5 = (TextView) this.findViewById(R.id.purp_text5);
        	  tx6 = (TextView) this.findViewById(R.id.purp_text6);
        	  tx7 = (TextView) this.findViewById(R.id.purp_text7);
        	  tx8 = (TextView) this.findViewById(R.id.purp_text8);
        	  tx9 = (TextView) this.findViewById(R.id.purp_text9);
        	  tx10 = (TextView) this.findViewById(R.id.purp_text10);
        	  tx11 = (TextView) this.findViewById(R.id.purp_text11);
        	  tx12 = (TextView) this.findViewById(R.id.purp_text12);
        	  tx13 = (TextView) this.findViewById(R.id.purp_text13);
        	  tx14 = (TextView) this.findViewById(R.id.purp_text14);
        	  tx15 = (TextView) this.findViewById(R.id.purp_text15);
        	  tx16 = (TextView) this.findViewById(R.id.purp_text16); 
        	  tx17 = (WebView) this.findViewById(R.id.purp_text17);
        	  tx18 = (TextView) this.findViewById(R.id.purp_text18);
              tx19 = (WebView) this.findViewById(R.id.purp_text19);  
      		  text = (TextView) findViewById(R.id.purp2_tx);
      		  tv_image = (ImageView) findViewById(R.id.purp_image2);
      		  text.setOnClickListener(this);
      		  tv_image.setOnClickListener(this);
              text5 = (TextView) findViewById(R.id.purc_text);
      		  image2 = (ImageView) findViewById(R.id.purc_image);
      		  text6 = (TextView) findViewById(R.id.purc_t);
      		  text7 = (TextView) findViewById(R.id.purc_t2);
      		image3 = (ImageView) findViewById(R.id.purc_image);
            text8 = (TextView) findViewById(R.id.purc_t3);
            text9 = (TextView) findViewById(R.id.purc_t4);
      		image4 = (ImageView) findViewById(R.id.purc_image2);
    		pur_image = (ImageView) findViewById(R.id.pur2_image3);
    		pur_image2 = (ImageView) findViewById(R.id.pur2_image4);
      		f_image2 = (ImageView) findViewById(R.id.p_image4); 
      		b_text = (TextView) findViewById(R.id.p_tx);
            f_image2.setOnClickListener(this);
            b_text.setOnClickListener(this);
          
      	   text5.setOnClickListener(this);
      	   image2.setOnClickListener(this);
      	   text6.setOnClickListener(this);
     	   text7.setOnClickListener(this);
    	   image3.setOnClickListener(this);
          text8.setOnClickListener(this);
          image4.setOnClickListener(this);
          text9.setOnClickListener(this);
          
          pur_image.setOnClickListener(this);
  		pur_image2.setOnClickListener(this);
        if(this.getIntent().getSerializableExtra("list")!=null){
        	DetailInfo_list =  (List<GetProjectDetailInfo>) this.getIntent().getSerializableExtra("list");
        	// The id is stored as a string and parsed here; a non-numeric id throws
        	// NumberFormatException, which nothing in onCreate catches.
        	ProjectID = Integer.parseInt(DetailInfo_list.get(0).getID());
            // With a user, the record fetch (which then continues to the dynamic list) and the
            // click-record post both start; without one, only the dynamic list is loaded.
            if(application.getUser_list().size()>0){
            	LoadData(); 
                new Thread(runnable2).start();
            }
            else{
            	LoadData2();
            }
        }
       
        if(this.getIntent().getSerializableExtra("list3")!=null){
        	// anim can start before viewPager is assigned because its first tick comes only after
        	// 5000 ms and is handled on the main thread after onCreate has returned.
        	anim();
    		viewPager = (ViewPager) findViewById(R.id.pur_viewpage);
            linearLayout = (LinearLayout) findViewById(R.id.pur__points);
	    	Pictures_list =  (List<GetProjectPictures>) this.getIntent().getSerializableExtra("list3");
	    	// Must follow the lookups above, since prepareData adds dots to linearLayout and may
	    	// configure viewPager.
	    	prepareData();
        }
    }  
	 /**
	  * Shows an indeterminate progress dialog that the back key can cancel but outside touches
	  * cannot, then starts runnable4; the dialog stays up until handler6 dismisses it, because
	  * handler5 always continues with runnable5.
	  */
	 public void LoadData(){
			pd = ProgressDialog.show(this, null , "正在加载数据,请稍后...", true, true);		
			pd.setCanceledOnTouchOutside(false);
			pd.setOnDismissListener(new OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
				
			});
			new Thread(runnable4).start();
		}
	 
	 /**
	  * Same dialog as LoadData, but starts directly with the dynamic-list request and skips the
	  * user's click records.
	  */
	 public void LoadData2(){
			pd = ProgressDialog.show(this, null , "正在加载数据,请稍后...", true, true);		
			pd.setCanceledOnTouchOutside(false);
			pd.setOnDismissListener(new OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
				
			});
			new Thread(runnable5).start();
		}

	
	 /**
	  * Runs again each time a page is added, so a new adapter replaces the old one and the pager
	  * reflects the current imageView list.
	  */
	 private void initImageView() {
	
			ViewPagerAdapter ad = new ViewPagerAdapter();
			viewPager.setAdapter(ad);
	
			viewPager.setOnPageChangeListener(this);
	
			// The dot views were all added in prepareData before this can run, so the child at
			// position exists.
			linearLayout.getChildAt(position).setEnabled(true);
			
			// For any size of 1 or more, size / 2 is smaller than size, so n equals size / 2 and
			// itemPosition is 0; for example, size 5 gives 2 % 5 = 2 and 2 - 2 = 0. Callers run
			// this only after adding a view, so size is never 0 here.
			int n = imageView.size() / 2 % imageView.size();
			int itemPosition = imageView.size() / 2 - n;
			viewPager.setCurrentItem(itemPosition);
		}
	 
	 /**
	  * Runs on the main thread through hand. Each loop pass overwrites the same views, so with
	  * several detail items the values of the last item remain.
	  */
	 private void init(){

				 for(int i=0;i< DetailInfo_list.size();i++){

					 tx.setText(DetailInfo_list.get(i).getName());
					 tx2.setText(DetailInfo_list.get(i).getAvePrice());
					 tx3.setText(DetailInfo_list.get(i).getOpenDate());
					 tx4.setText(DetailInfo_list.get(i).getAddress());
					 tx5.setText(DetailInfo_list.get(i).getDistract());
					 tx6.setText(DetailInfo_list.get(i).getAddress());
					 tx7.setText(DetailInfo_list.get(i).getFloorType());
					 tx8.setText(DetailInfo_list.get(i).getTenement());
					 tx9.setText(DetailInfo_list.get(i).getDevelopers());
					 tx10.setText(DetailInfo_list.get(i).getProjectLable());
					 tx11.setText(DetailInfo_list.get(i).getAfforestRate());
					 tx12.setText(DetailInfo_list.get(i).getBuildSpace());
					 tx13.setText(DetailInfo_list.get(i).getFloorSpace());
					 tx14.setText(DetailInfo_list.get(i).getSaleAddress());
					 tx15.setText(DetailInfo_list.get(i).getOpenDate());
					 tx16.setText(DetailInfo_list.get(i).getSaleStatus());
					 tx17.getSettings().setDefaultTextEncodingName("UTF-8");
					 // HTML content is rendered with an empty base URL and UTF-8, matching the
					 // default encoding set on the line above.
					 tx17.loadDataWithBaseURL("",DetailInfo_list.get(i).getRimMating(), "text/html", "UTF-8", "");
					 tx18.setText(DetailInfo_list.get(i).getIntroduce());
					 tx19.getSettings().setDefaultTextEncodingName("UTF-8");
					 tx19.loadDataWithBaseURL("",DetailInfo_list.get(i).getProjectDyn(), "text/html", "UTF-8", "");
				 }

		  
	  }
	 
		@Override
		protected void onDestroy() {
			// Clearing isLoop lets the anim thread exit only after its current sleep, so one more
			// tick may still arrive up to 5 s later.
			YtTemplate.release(this);
			isLoop = false;
			super.onDestroy();
		}
	 
		/**
		 * Matches by view identity, and the first matching branch wins. The list extras are passed
		 * as Serializable; list2 stays null until handler6 has parsed the dynamic list, so an
		 * earlier tap passes a null extra.
		 */
		public void onClick(View v) {
           if(v == text5){	        	   
	        	   // Opens bulidings with all four lists and the "buli" flag.
	        	   Intent intent  = new Intent (this,bulidings.class);
	        	   intent.putExtra("buli", "1");
	        	   intent.putExtra("list", (Serializable)list2);
	        	   intent.putExtra("list2", (Serializable)DetailInfo_list);
	        	   intent.putExtra("list3", (Serializable)Pictures_list);
	        	   intent.putExtra("list4", (Serializable)PriceTrend_list);
	        	       // CLEAR_TOP makes an existing instance of the target on the back stack come
	        	       // forward, and the activities above it are removed.
	        	       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intent);
			   
		   }else if(v == image2){
	               Intent intent  = new Intent (this,bulidings.class);
	        	   intent.putExtra("buli", "1");
	        	   intent.putExtra("list", (Serializable)list2);
	        	   
	        	   intent.putExtra("list2", (Serializable)DetailInfo_list);
	        	   intent.putExtra("list3", (Serializable)Pictures_list);
	        	   intent.putExtra("list4", (Serializable)PriceTrend_list);
	        	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	   startActivity(intent);
			   
		   }else if(v == text6){
 	             // Opens same_price with the lists and the average price of the first detail item.
 	             Intent intent  = new Intent (this,same_price.class);         	   
        	   intent.putExtra("list", (Serializable)DetailInfo_list);
        	   intent.putExtra("list3", (Serializable)Pictures_list);
        	   intent.putExtra("list4", (Serializable)PriceTrend_list);
        	   intent.putExtra("same", "1");
        	   intent.putExtra("AvePrice", DetailInfo_list.get(0).getAvePrice());
        	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	   startActivity(intent);
			    
		   }else if(v == text7){
 	             Intent intent  = new Intent (this,same_price.class);         	   
        	   intent.putExtra("list", (Serializable)DetailInfo_list);
        	   intent.putExtra("list3", (Serializable)Pictures_list);
        	   intent.putExtra("list4", (Serializable)PriceTrend_list);
        	   intent.putExtra("same", "1");
        	   intent.putExtra("AvePrice", DetailInfo_list.get(0).getAvePrice());
        	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	   startActivity(intent);
			   
		   }else if(v == image3){
 	             Intent intent  = new Intent (this,same_price.class);
         	
        	   intent.putExtra("list", (Serializable)DetailInfo_list);
        	   intent.putExtra("list3", (Serializable)Pictures_list);
        	   intent.putExtra("list4", (Serializable)PriceTrend_list);
        	   intent.putExtra("same", "1");
        	   intent.putExtra("AvePrice", DetailInfo_list.get(0).getAvePrice());
        	   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	   startActivity(intent);
			   
		 }
		   else if(v == text8){
    	             // Passes ProjectID as the raw string from getID, whereas the b_text branch
    	             // passes the parsed int.
    	             Intent intent  = new Intent (this,syrrounding.class);          	   
           	         intent.putExtra("syrr", "1");
           	         intent.putExtra("ProjectID",DetailInfo_list.get(0).getID());
        	         intent.putExtra("list", (Serializable)DetailInfo_list);
        	         intent.putExtra("list3", (Serializable)Pictures_list);
        	         intent.putExtra("list4", (Serializable)PriceTrend_list);
        	         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intent);
			   
		    }else if(v == text9){
 	             Intent intent  = new Intent (this,syrrounding.class);           	   
        	     intent.putExtra("syrr", "1");
        	     intent.putExtra("ProjectID",DetailInfo_list.get(0).getID());
        	     intent.putExtra("list", (Serializable)DetailInfo_list);
        	     intent.putExtra("list3", (Serializable)Pictures_list);
        	     intent.putExtra("list4", (Serializable)PriceTrend_list);
        	     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	     startActivity(intent);
			   
		    }else if(v == image4){
	             Intent intent  = new Intent (this,syrrounding.class);           	   
		         intent.putExtra("syrr", "1");
		         intent.putExtra("ProjectID",DetailInfo_list.get(0).getID());
		         intent.putExtra("list", (Serializable)DetailInfo_list);
		         intent.putExtra("list3", (Serializable)Pictures_list);
		         intent.putExtra("list4", (Serializable)PriceTrend_list);
		         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		         startActivity(intent);
			   
		   }else if(v == pur_image){
			          // Goes back to purchase_preferential and finishes this screen so it is not
			          // left underneath.
			          Intent intent = new Intent (this,purchase_preferential.class);
						 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 startActivity(intent);
						 finish();
		   }else if(v == pur_image2){
				// Share content is rebuilt on each tap; the listener below shows a toast for
				// success, error or cancel.
				ShareData whiteviewShareData = new ShareData();
				whiteviewShareData.setAppShare(false);
				whiteviewShareData.setDescription("分享");
				whiteviewShareData.setTitle("分享");
				whiteviewShareData.setText("您好！再見！");
				whiteviewShareData.setImage(1, 
												      "http://cdnup.b0.upaiyun.com/media/image/default.png");
				whiteviewShareData.setTargetUrl("http://youtui.mobi/");
				YtTemplate whiteGridTemplate = new YtTemplate(this, 1,false );
			    whiteGridTemplate.setShareData(whiteviewShareData);
				YtShareListener mylistener = new YtShareListener() {		
					@Override
					public void onSuccess(YtPlatform platform, String message) {
						YtToast.showS(purchase_preferential2_2.this, "分享成功");
					}
					
					@Override
					public void onPreShare(YtPlatform platform) {
						
					}
					
					@Override
					public void onError(YtPlatform platform, String error) {
						YtToast.showS(purchase_preferential2_2.this, "分享错误");
					}
					
					@Override
					public void onCancel(YtPlatform platform) {
						YtToast.showS(purchase_preferential2_2.this, "分享取消");
					}
				};
				whiteGridTemplate.addListeners(mylistener);
				whiteGridTemplate.setScreencapVisible(false);
				whiteGridTemplate.show();
				
		   }else if(v==f_image2){

	        Intent intent=new Intent(purchase_preferential2_2.this,map.class);
	        intent.putExtra("map","2");
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
			   
		}else if(v==b_text){
	        Intent intent=new Intent(purchase_preferential2_2.this,purchase_preferential3.class);
	        intent.putExtra("ind", "3");
	        intent.putExtra("ProjectID",ProjectID);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
			   
		}else if(v==text){
			// Posts the favorite on a background thread; handler3 shows the result.
			new Thread(runnable3).start();

		}else if(v==tv_image){
			new Thread(runnable3).start();
		} 
		 }
	  
	    /**
	     * Only responseCode 1 shows a dialog. Other codes produce no visible feedback, and parse
	     * errors are only printed.
	     */
	    Handler handler3 = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("PostCollect");
				try{
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					                               int responseCode = header.getInt("responseCode");
					                	           String responseMessage = header.getString("responseMessage");
					 if(responseCode == 1)
					   {
					    	 Dialog alertDialog = new AlertDialog.Builder(purchase_preferential2_2.this).     
										setTitle("收藏成功！")  
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
										public void onClick(DialogInterface dialog, int whichButton){
											 
										}  
							             }).create();
										alertDialog.show();
							  }
								
	            }catch (JSONException e) {
				e.printStackTrace();
		    }
	   }
			
  };
		
	    /**
	     * Any exception while building the request returns before sending, so handler3 receives
	     * nothing. This includes an empty user list (get(0)), a non-numeric user id, and an
	     * encryption failure.
	     */
	    Runnable runnable3 = new Runnable(){

			@Override
			public void run() {
				Message msg = new Message();
		        Bundle data =new Bundle();
		        List<NameValuePair> val = new ArrayList<NameValuePair>();
		        JSONObject json = new JSONObject();
		try {
			     json.accumulate("CustNameID",Integer.parseInt(application.getUser_list().get(0).getUsetID()));
			     json.accumulate("ProjectID",ProjectID);
			     
			     // The whole JSON string is DES-encrypted with key and sent as a single "json"
			     // form field; every request runnable in this class uses the same pattern.
			     val.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key))); 
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			     VemsHttpClient client = new VemsHttpClient();
			     // The reply string is stored under the same name that handler3 reads back.
			     String statjson = client.shareObject("PostCollect&", val);
			     data.putString("PostCollect", statjson);
			     msg.setData(data);
			     handler3.sendMessage(msg);
		        
		}
		       
	   };
		
	   /**
	    * Advances the pager by one and wraps: with 3 images, item 2 becomes (2 + 1) % 3 = 0.
	    * Math.max keeps the divisor at least 1, so an empty list yields item 0 instead of dividing
	    * by zero.
	    */
	   private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) { 
				super.handleMessage(msg);
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % Math.max(1, imageView.size()));
			}
		};


		/**
		 * Sleeps off the main thread and sends one empty message every 5000 ms for as long as
		 * isLoop is true.
		 */
		private void anim() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (isLoop) {
						SystemClock.sleep(5000);
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
		
		private void prepareData() {
			Bitmap bit = null;
			imageView = new ArrayList<ImageView>();
			for (int i = 0; i < Pictures_list.size(); i++) {
				String fileName = Pictures_list.get(i).getOriginal_path();
				
				// Takes the third "/"-separated part as the file name; for example "/img/p1.jpg"
				// splits into "", "img" and "p1.jpg", giving "p1.jpg". A path with fewer than
				// three parts throws ArrayIndexOutOfBoundsException.
				String [] photoid = fileName.split("/");
				fileName = photoid[2];
	            // decodeFile returns null when the file is absent or cannot be decoded, which
	            // sends the picture down the download path.
	            Bitmap bitmap2=BitmapFactory.decodeFile(SDCARD+fileName);
	      	      if(bitmap2 != null){
	    			  // Only the compressed copy in bit is displayed, so the full-size bitmap is
	    			  // recycled right away.
	    			  bit = ImageTools.compressImage(bitmap2);
	    			  bitmap2.recycle();
	      	      }
	      	  if(bitmap2 !=null) {
				ImageView image = new ImageView(this);
				image.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
					}
				});
				image.setMaxHeight(200);
				image.setMaxWidth(500);
				image.setScaleType(ScaleType.FIT_XY);
				image.setImageBitmap(bit);
				imageView.add(image);
	      	  } else{
	      		// Downloads from uri3 plus the full original path, but caches under the short name
	      		// so the next visit finds the file.
	      		loadImage(VemsHttpClient.uri3+Pictures_list.get(i).getOriginal_path(),fileName);
	      	  }
			// A 10×10 dot is added per picture whether or not its image is ready yet; dots start
			// disabled, and the enabled one marks the current page.
			View view = new View(this);
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.leftMargin = 10;
			view.setLayoutParams(lp);
			view.setEnabled(false);
			linearLayout.addView(view);
		    }
			// A non-null bit means at least one cached image was added; if none were cached, the
			// pager is set up later by loadImage.
			if(bit != null) {
				initImageView();
			}
		}

		/**
		 * loadDrawable returns a cached drawable at once, or null, and calls back when the image
		 * is loaded. Both paths save the bitmap to SDCARD under fileName, append a page and
		 * rebuild the adapter. The casts assume the loader yields BitmapDrawable instances.
		 */
		private void loadImage(final String url, final String fileName) {
			Drawable cacheImage = share.loadDrawable(url, new ImageCallback() {
				public void imageLoaded(Drawable imageDrawable) {
					ImageView image = new ImageView(purchase_preferential2_2.this);
					image.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
						}
					});
					image.setMaxHeight(200);
					image.setMaxWidth(500);
					image.setScaleType(ScaleType.FIT_XY);
					image.setImageDrawable(imageDrawable);
					BitmapDrawable bd = (BitmapDrawable) imageDrawable;
					Bitmap bm = bd.getBitmap();
					share.saveImageToSDCard(SDCARD, bm, fileName);
					imageView.add(image);
					initImageView();
				}
			});
			if (cacheImage != null) {
				ImageView image = new ImageView(this);
				image.setMaxHeight(200);
				image.setMaxWidth(500);
				image.setScaleType(ScaleType.FIT_XY);
				image.setImageDrawable(cacheImage);
				BitmapDrawable bd = (BitmapDrawable) cacheImage;
				Bitmap bm = bd.getBitmap();
				share.saveImageToSDCard(SDCARD, bm, fileName);
				imageView.add(image);
				initImageView();
			}
		}
		
		/**
		 * getCount equals the list size, so the modulo in the methods below only keeps the index
		 * inside the list as it grows.
		 */
		class ViewPagerAdapter extends PagerAdapter {
			
			@Override
			public int getCount() {
				return imageView.size();
			}
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the ImageView itself, which is why instantiateItem returns
				// the view it just added.
				return arg0 == arg1;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(imageView.get(position % imageView.size()));
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = imageView.get(position % imageView.size());
				container.addView(view);
				return imageView.get(position % imageView.size());
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Turns off the previous dot and turns on the new one; for example, moving from page 0 to
		 * page 1 of 3 disables child 0, enables child 1 and sets position to 1.
		 */
		@Override
		public void onPageSelected(int arg0) {
			linearLayout.getChildAt(position).setEnabled(false);
			linearLayout.getChildAt(arg0 % imageView.size()).setEnabled(true);
			position = arg0 % imageView.size();
			
		}
		
		
		/**
		 * Read when a request runnable runs, not when it is created; all field initialisers finish
		 * during construction, before any thread starts.
		 */
		String key = VemsHttpClient.key;
		/**
		 * index and size: runnable5 requests page 1 with 15 entries.
		 */
		int index = 1;
		int size = 15;
		/**
		 * Records accumulate here across handler5 calls, and the list adapter holds this same
		 * list.
		 */
		List<GetCustClickProjectRecord> list3 = new ArrayList<GetCustClickProjectRecord>();
		/**
		 * Asks for the first user's click records with RecNum 5. JSON and encryption failures are
		 * printed, but the request is still sent, possibly without a json field.
		 */
		Runnable runnable4 = new Runnable(){

			@Override
			public void run() {
				Message msg = new Message();
		        Bundle data =new Bundle();
		        List<NameValuePair> li = new ArrayList<NameValuePair>();
	           JSONObject json = new JSONObject();
				try {
					json.accumulate("UserID",Integer.parseInt(application.getUser_list().get(0).getUsetID()));
					json.accumulate("RecNum", 5);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
						li.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
				} catch (Exception e) {
					e.printStackTrace();
				}

							VemsHttpClient client = new VemsHttpClient();
							String statjson = client.shareObject("GetCustClickProjectRecord&", li);
							data.putString("GetCustClickProjectRecord", statjson);
							msg.setData(data);
							handler5.sendMessage(msg);
		        
		
			}
		    
	
	      };
	      /**
	       * An empty reply maps to the network message and "400" to the server-error message.
	       * Whatever the outcome, runnable5 is started afterwards, so the dynamic list and the
	       * detail text still load.
	       */
	      Handler handler5 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					String val = msg.getData().getString("GetCustClickProjectRecord");
					 if(val.equals("")){
						 if (pd != null && pd.isShowing()) {
							pd.setMessage("请检查网络是否连接！");
								}
					  }else if(val.equals("400")){
							 if (pd != null && pd.isShowing()) {
								pd.setMessage("请求服务器出错！");
								}
					  }
					  else{
					try{   
						                       JSONObject jsonObject = new JSONObject(val);
						                       JSONArray tab = jsonObject.getJSONArray("body");
										       JSONObject header = jsonObject.getJSONObject("header");
										       int responseCode = header.getInt("responseCode");
										       String responseMessage = header.getString("responseMessage");
										       if(responseCode == 1)
										       {
										    		  for(int i=0;i<tab.length();i++){
													    	   JSONObject job = (JSONObject) tab.get(i);
													    	   GetCustClickProjectRecord getCust = new GetCustClickProjectRecord();
													    	   getCust.setLookDate(job.getString("LookDate"));
													    	   getCust.setPorjectName(job.getString("ProjectName"));
			                                                     
	                                                      	  
			                                                   list3.add(getCust); 
			                                                   	 
									          }
										    
										    	  // The adapter is created on the first reply; later
										    	  // replies pass the same list to onDateChange.
										    	  if (kreadp == null) {
											    		
											    		kreadp = new krecord_ListVAdapter(purchase_preferential2_2.this, list3);
											    		
											    		listview.setAdapter(kreadp);
											    	} else {
											    		kreadp.onDateChange(list3);
											    	}
										    	
										       }
										      else
										      {
										    	  if (pd != null && pd.isShowing()) {
										    		  pd.setMessage("加载数据失败！");
														}
										      }
						}catch (JSONException e) {
							e.printStackTrace();
					  }
					}
					new Thread(runnable5).start();
				}
			};
			
			/**
			 * Posts a record that this user opened this project; handler4 only logs success.
			 */
			Runnable runnable2 = new Runnable(){

				@Override
				public void run() {
					Message msg = new Message();
			        Bundle data =new Bundle();
				        List<NameValuePair> li = new ArrayList<NameValuePair>();
			           JSONObject json = new JSONObject();
					try {
						json.accumulate("UserID",Integer.parseInt(application.getUser_list().get(0).getUsetID()));
						json.accumulate("ProjectID", ProjectID);
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					try {
							li.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
					} catch (Exception e) {
						e.printStackTrace();
					}
	
								VemsHttpClient client = new VemsHttpClient();
								String statjson = client.shareObject("PostCustClickProjectRecord&", li);
								data.putString("PostCustClickProjectRecord", statjson);
								msg.setData(data);
								handler4.sendMessage(msg);
			        
			
				}
			    
		
		      };
		      
		      Handler handler4 = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String val = msg.getData().getString("PostCustClickProjectRecord");
						try{   
						                       JSONObject jsonObject = new JSONObject(val);
						       	JSONObject header = jsonObject.getJSONObject("header");
						       	int responseCode = header.getInt("responseCode");
                            	String responseMessage = header.getString("responseMessage");
							if(responseCode == 1){
								Log.e("记录成功！", "===");
							}
			}catch (JSONException e) {
				e.printStackTrace();
		          } 
		       }   
		};
			/**
			 * Requests one page of the project's dynamic entries, ordered by SendDate descending.
			 */
			Runnable runnable5 = new Runnable(){
	
				@Override
				public void run() {
					Message msg = new Message();
			        Bundle data =new Bundle();
		        List<NameValuePair> li = new ArrayList<NameValuePair>();
	           JSONObject json = new JSONObject();
				try {
					json.accumulate("PageIndex",index);
					json.accumulate("PageSize", size);
					json.accumulate("PageOrder", "SendDate desc");
					json.accumulate("ProjectID", ProjectID);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
						li.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
				} catch (Exception e) {
					e.printStackTrace();
				}

							VemsHttpClient client = new VemsHttpClient();
							String statjson = client.shareObject("GetProjectDynInfoList&", li);
							data.putString("GetProjectDynInfoList", statjson);
							msg.setData(data);
							handler6.sendMessage(msg);
		        

				}
			    
	
	     };
	     
		 /**
		  * Only a successful reply or a JSON parse failure dismisses pd and continues to init. An
		  * empty reply, "400" or a non-1 code leaves the dialog showing its error text, and the
		  * detail views stay unfilled.
		  */
		 Handler handler6 = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("GetProjectDynInfoList");
				 if(val.equals("")){
					 if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
							}
				  }else if(val.equals("400")){
						 if (pd != null && pd.isShowing()) {
							pd.setMessage("请求服务器出错！");
							}
				  }
				  else{
				try{   
					                       JSONObject jsonObject = new JSONObject(val);
					                       JSONArray tab = jsonObject.getJSONArray("body");
									       JSONObject header = jsonObject.getJSONObject("header");
									       int responseCode = header.getInt("responseCode");
									       String responseMessage = header.getString("responseMessage");
									       if(responseCode == 1)
									       {
									    	   if (pd != null && pd.isShowing()) {
													pd.dismiss();
													pd = null;
													}
									    	  // Each successful reply replaces list2 rather than
									    	  // appending to it.
									    	  list2 = new ArrayList<GetProjectDynInfoList>();
									    	  for(int i=0;i<tab.length();i++){
												  // The per-item try skips a malformed entry while the
												  // remaining entries are still added.
												  try{
													       projec = new GetProjectDynInfoList();
													       JSONObject job = (JSONObject) tab.get(i);
												    	   projec.setId(job.getInt("ID"));
												    	   projec.setTitle(job.getString("Title"));
												    	   projec.setStfName(job.getString("StfName"));
												    	   projec.setSendDate(job.getString("SendDate"));
		                                                      	  
		                                                   
		                                                   	    list2.add(projec); 
		                                                  }catch (Exception e) {
												    e.printStackTrace();
											      }	 
		   
									          }
									    	
									    	    // Continues on a worker thread that simply posts
									    	    // back to hand on the main thread.
									    	    new Thread(runn).start();
									    	  
									    	
									       }
									      else
									      {
									    	  if (pd != null && pd.isShowing()) {
									    		  pd.setMessage("加载数据失败！");
													}
									      }
					}catch (JSONException e) {
						e.printStackTrace();
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						new Thread(runn).start();
				  }
				}
			} 
    };	
	     
    /**
     * Sends a marker message; hand reads the value, but init does not depend on it.
     */
    Runnable runn = new Runnable(){

	@Override
	public void run() {
		Message msg = new Message();
        Bundle data =new Bundle();
		data.putString("GetMyCustomerStatusNum","1");
		msg.setData(data);
		hand.sendMessage(msg);
  
	}
    
  };
  
  /**
   * Created while the activity is constructed on the main thread, so init runs there and can touch
   * the views.
   */
  Handler hand = new Handler(){

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String val = msg.getData().getString("GetMyCustomerStatusNum");
		    init();        
	  
	}
    
  };
	
}
