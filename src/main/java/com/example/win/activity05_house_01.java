/*
 * Shows the pictures of one house type in a ViewPager with a row of dot indicators, and can
 * advance the pager on a timer. A runnable sends the ProjectID, DES-encrypted with
 * VemsHttpClient.key, to the GetProjectPictures call and passes the reply string to handler2.
 * handler2 parses the body into Project_list and calls prepareData. prepareData keeps the pictures
 * whose PicType is "1" and whose TypeName equals the Name extra, loads each one from the SD card
 * folder or through loadImage, and adds one dot per match before initImageView binds the adapter.
 * The anim thread messages handler every five seconds while isLoop is true, and onDestroy clears
 * it.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.adapter.ImageView_ListVAdapter;
import com.example.entity.GetProjectHouseTypeList;
import com.example.entity.GetProjectPictures;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class activity05_house_01 extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private Wapplication appliction;
	private LinearLayout linearLayout;
	private ViewPager viewPager;
	private TextView tx;
	DisplayImageOptions options;  
	String ProjectID,Name;
	int ID;
	private WebView webview;
	private ImageView image,image2;
	ImageView_ListVAdapter imageAdp;
	List<GetProjectHouseTypeList> list2;
	/**
	 * Shared key from VemsHttpClient, used to DES-encrypt the request parameter.
	 */
	String key = VemsHttpClient.key;
	/**
	 * Holds every picture parsed from the reply; prepareData and initView filter it by Name.
	 */
	private List<GetProjectPictures> Project_list = new ArrayList<GetProjectPictures>(); // 项目图片
	private List<GetProjectPictures> Project_list2 = new ArrayList<GetProjectPictures>(); 
	private LoadImage share = new LoadImage();
	/**
	 * Checked by the anim thread before each sleep; onDestroy sets it false so the loop ends after
	 * its current pass.
	 */
	private boolean isLoop=true;// 定义一个是否循环的标识变量
	private List<ImageView> imageView = new ArrayList<ImageView>();// 声明一个存放ImageView的集合
	/**
	 * Index of the dot that is currently enabled, kept as the page index modulo the image count.
	 */
	private int position=0;// 定义游标
	/**
	 * Folder where prepareData looks for an already downloaded file, by its name, before fetching
	 * it.
	 */
	private static final String SDCARD = "/sdcard/.Win_Image/";
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list2 = new ArrayList<NameValuePair>();// 传的参数值不同时换它
			// 网络请求
			JSONObject json = new JSONObject();
			String statjson;
			try {
				// ProjectID is sent as a number inside {"ProjectID": n}. If parsing or encryption
				// throws, the exception is caught and the request goes out with an empty parameter
				// list.
				json.accumulate("ProjectID", Integer.parseInt(ProjectID));
				list2.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The reply string reaches handler2 in the message bundle under the key
			// "GetProjectPictures".
			statjson = (new VemsHttpClient()).shareObject("GetProjectPictures&",list2);
			data.putString("GetProjectPictures", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);

		}
	};
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetProjectPictures");
			// An empty string or "400" from the client counts as failure, and the reply is
			// ignored.
			if (!val.equals("") && !val.equals("400")) {
				try {
					JSONObject jsonObject1 = new JSONObject(val);
					JSONObject header = jsonObject1.getJSONObject("header");// 得到响应的“返回信息“
					int responseCode = header.getInt("responseCode");// 得到响应码
					header.getString("responseMessage");// 得到响应信息
					// Only responseCode 1 is parsed. Each body element must have all seven string
					// fields; a missing one raises JSONException, which ends the loop, keeps the
					// pictures already added and skips prepareData.
					if (responseCode == 1) {
						JSONArray tab = jsonObject1.getJSONArray("body");// 得到响应的“返回数据”
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							GetProjectPictures GetPictures = new GetProjectPictures();
							GetPictures.setTypeID(job.getString("TypeID"));
							GetPictures.setTypeName(job.getString("TypeName"));
							GetPictures.setPicType(job.getString("PicType"));
							GetPictures.setPicTypeName(job.getString("PicTypeName"));
							GetPictures.setOriginal_path(job.getString("Original_path"));
							GetPictures.setThumb_path(job.getString("Thumb_path"));
							GetPictures.setRem(job.getString("Rem"));
							Project_list.add(GetPictures);
						}
						prepareData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.house_information5_1);
        appliction = (Wapplication) getApplicationContext();
    	image = (ImageView) findViewById(R.id.inf_houre_imag3);
    	image.setOnClickListener(this);
    	image2 = (ImageView) findViewById(R.id.inf_houre_image);
    	tx = (TextView) findViewById(R.id.inf_tx);
    	// Name is the house-type name set by the parent tab, and is the filter key in initView and
    	// prepareData.
    	if (getIntent().getStringExtra("Name")!= null) {
			Name = getIntent().getStringExtra("Name");
		}
    	// Runs only when a URL extra is present: Universal Image Loader shows the image with
    	// memory and disk caching, RGB_565 (2 bytes per pixel instead of 4) and bg4 on failure.
    	// The caption comes from the lowercase "name" extra.
    	if (getIntent().getStringExtra("URL")!= null) {
    		options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.bg4)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(VemsHttpClient.uri3 + getIntent().getStringExtra("URL")
					 , image2, options);
			tx.setText(getIntent().getStringExtra("name"));
		}
		
    }
    /**
     * Copies only the original path of each picture whose TypeName matches Name into
     * Project_list2; the other fields of the copies stay unset.
     */
    private void initView() {
    	for (int i = 0; i < Project_list.size(); i++) {
			if (Project_list.get(i).getTypeName().equals(Name)) {
				GetProjectPictures GetPictures = new GetProjectPictures();
				GetPictures.setOriginal_path(Project_list.get(i).getOriginal_path());
				Project_list2.add(GetPictures);
			}
		}
	}
    @SuppressWarnings("deprecation")
	private void initImageView(){ 
		ViewPagerAdapter ad = new ViewPagerAdapter();		
		viewPager.setAdapter(ad);		
		viewPager.setOnPageChangeListener(this);	
		//把第一个位移下标的值设置为可用的，把默认的enabled设置为false
		linearLayout.getChildAt(position).setEnabled(true);
		//避免第一次切换图片位移下标位置显示不正确
		int n = imageView.size()/2 % imageView.size();
		viewPager.setCurrentItem(imageView.size()/2 - n);
	}
	/**
	 * Each pass sleeps 5000 ms and then sends an empty message, and handler moves the pager
	 * forward one page per message.
	 */
	private void anim(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(isLoop){
					SystemClock.sleep(5000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
		
	}
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// viewPager is checked because a tick may arrive before a pager has been set.
			if (viewPager!=null) {
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
			}
		}
	};
	private void prepareData() {
		Bitmap bit = null;
		for (int i = 0; i < Project_list.size(); i++) {
			// The file name is the third segment of Original_path split on "/". For example,
			// "a/b/c.jpg" gives "c.jpg", which is then looked up under SDCARD.
			if (Project_list.get(i).getPicType().equals("1") && Project_list.get(i).getTypeName().equals(Name)) {
				String fileName = Project_list.get(i).getOriginal_path().split("/")[2];
				Bitmap bitm = BitmapFactory.decodeFile(SDCARD + fileName);
				bit = null;
						if (bitm != null) {
							// The compressed result is what gets displayed; the decoded original
							// is recycled right after compression.
							bit = ImageTools.compressImage(bitm);
							bitm.recycle();
						}
						if (bit !=null) {
							ImageView image = new ImageView(this);
							image.setMaxHeight(200);
							image.setMaxWidth(500);
							image.setScaleType(ImageView.ScaleType.FIT_XY);
							image.setImageBitmap(bit);   
							imageView.add(image);				
						}else{
							// If the file is not on disk, the picture is requested from uri3 plus
							// its path, and loadImage adds its view.
							loadImage(VemsHttpClient.uri3 + Project_list.get(i).getOriginal_path(), fileName);
						}
					// One 5x5 dot is added per matching picture, whether its image came from disk
					// or through loadImage, and each dot starts disabled.
					View view = new View(this);	
					view.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));	
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5,5);	
					lp.leftMargin= 10;	
					view.setLayoutParams(lp);	
					view.setEnabled(false);
					linearLayout.addView(view);
			}
		}
		// The pager is bound here only when at least one image came from disk; images from
		// loadImage call initImageView themselves.
		if (!imageView.isEmpty()) {
			initImageView();	
		}
	}
	/**
	 * Adds one ImageView per call. A non-null drawable returned by loadDrawable is used at once;
	 * otherwise the callback adds the image when the drawable arrives. Each addition calls
	 * initImageView, which sets a new adapter and resets the current item.
	 */
	private void loadImage(String url, final String fileName) {
		Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						ImageView image = new ImageView(activity05_house_01.this);
						image.setMaxHeight(200);
						image.setMaxWidth(500);
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						image.setImageDrawable(imageDrawable);
						imageView.add(image);	
						initImageView();	
					}
				});
		if(cacheImage!=null){
			ImageView image = new ImageView(this);
			image.setMaxHeight(200);
			image.setMaxWidth(500);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageDrawable(cacheImage);
			imageView.add(image);	
			initImageView();	
		}
	}
    @SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int arg0) {		
		// Disables the old dot and enables the one at the page index modulo the image count. For
		// example, page 7 with 3 images enables dot 1.
		linearLayout.getChildAt(position).setEnabled(false);	
		linearLayout.getChildAt(arg0%imageView.size()).setEnabled(true);
		
		position = arg0%imageView.size();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {	
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
		
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Clearing isLoop lets the anim thread exit after its current sleep.
		isLoop = false;
		
	}
	@Override
	public void onClick(View v) {
		if (v == image) {
			Intent intent = new Intent(this, new_house2.class);
			startActivity(intent);
			// Finishing after starting new_house2 means Back does not return to this screen.
			finish();
		}
	}

	 /**
	  * Each page is one of the ImageViews itself. Position p maps to imageView.get(p % size), so
	  * instantiateItem adds and returns that view, and isViewFromObject compares by identity.
	  */
	 class ViewPagerAdapter extends PagerAdapter{		
			@Override
			public int getCount() {

				return imageView.size();
			}		
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {	
				return arg0==arg1;
			}		
			@Override
			public void destroyItem(ViewGroup viewGroup, int position,
					Object object) {
				viewGroup.removeView(imageView.get(position%imageView.size()));
			}		
			@Override
			public Object instantiateItem(ViewGroup viewGroup, int position) {				
				viewGroup.addView(imageView.get(position%imageView.size()));				
				return imageView.get(position%imageView.size());
			}
			
		}

}
