/*
 * Shows a paged, filterable list of second-hand house listings from a remote service, and links to
 * the map, broker and login-gated screens. Filter values are kept in string fields and copied into
 * the shared Wapplication object, so a relaunch with a "num" or "index" extra restores them; any
 * other launch clears them. Each pick in the ExpandTabView goes through onRefresh, which turns the
 * label into a query value, resets paging and calls LoadData. LoadData runs bindingAsynchTask,
 * which builds the request from the fields and parses the reply into sec_list. Two Runnables fetch
 * the city's districts and a district's business circles, and hand their results to main-thread
 * Handlers.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.Entrust_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.GetSecHouse;
import com.example.utils.DBUtils;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewLeft;
import com.example.view.ViewMiddle;
import com.example.view.ViewMiddleRight;
import com.example.view.ViewRight;
import com.example.view.XListView;
import com.example.view.mImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手房列表
 */
public class SecondFragment extends Activity implements View.OnClickListener ,XListView.IXListViewListener{
	
	/**
	 * Dropdown bar whose four panels come from mViewArray; a panel's index in that list is the tab
	 * position that onRefresh switches on.
	 */
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ViewMiddleRight viewMiddle_right; 
	private LinearLayout line,line_1,line_2,line_3,line_4;
	private mImageView image,image2,image3,image4;
	private TextView tx,tx2,tx3,tx4,tx5;
	private EditText edtx;
	private XListView listview;
	/**
	 * Created on the first non-empty result and reused after that; it is given sec_list itself, so
	 * later pages reach it through onDateChange.
	 */
	Entrust_ListVAdapter entr_adp;
	/**
	 * Business circles of the chosen district, rebuilt by handler4 and searched by name to find
	 * the ID placed in BussinessAre.
	 */
	List<GetNewsCategory> list2;
	/**
	 * Districts of the current city, replaced when handler3 parses a reply; onRefresh looks up
	 * district IDs by name here, so it stays empty until that reply arrives.
	 */
	List<GetAreaData> list_AreaData=new ArrayList<GetAreaData>();
	/**
	 * Text of the last pick in any tab; the district lookup in onRefresh compares it with each
	 * district name.
	 */
	String DistrictCity2;
	private Wapplication	appliction;
	private DBUtils db;
	/**
	 * Key passed to DESCoder.encrypt when the two Runnables encode their request bodies.
	 */
	String key=VemsHttpClient.key;
	private Button expan_btn,btn;
	private LinearLayout expan_line;
	private RelativeLayout expan_relat;
	/**
	 * Rows gathered across pages. Each filter change or new search clears it while index returns
	 * to 1, and load-more appends to it.
	 */
	private List<GetSecHouse> sec_list=new ArrayList<GetSecHouse>();
	/**
	 * Filled in initVaule in the order middle, left, right, middle-right, which makes them tabs 0
	 * to 3.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	/**
	 * One-based page number sent as PageIndex; size is sent as PageSize, so page 2 asks for rows
	 * 16 to 30.
	 */
	int index=1;
	int size=15;
	/**
	 * Filter values are copied verbatim into the request text by doInBackground; an empty string
	 * sends an empty value for that filter.
	 */
	String Area ="";
	String BussinessAre ="";
	String DistrictCity="";
	String DistArea ="";
	String SumPrice="";
	String Rooms ="";
	String BuildAge ="";
	String BuildType ="";
	String KeyWords="";
	/**
	 * Second text from the middle panel (a business circle name); handler4 reads it after the
	 * circle list arrives.
	 */
	String showSt="";
    /**
     * Chooses where the filters come from, then builds the views, starts the district fetch and
     * loads page 1. The "num" and "index" extras both restore the filters saved in the application
     * object, with null turned into "". With neither extra, the saved values and names are cleared
     * so the tab titles start from their defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondfragment);
        appliction=(Wapplication)getApplicationContext();
		appliction.addActivity(this);
		if(appliction.getDistrictCity()!=null){
        DistrictCity=appliction.getDistrictCity();
		}else{
			// Fallback city ID used when the application object holds none; it is sent as City and
			// as Pid in the district request.
			DistrictCity="87";
		}
        if(getIntent().getStringExtra("num")!=null){
            if(appliction.getDistArea()!=null){
            	DistArea=appliction.getDistArea();
            }else{
            	DistArea="";
            }
            if(appliction.getRooms()!=null){
            	Rooms=appliction.getRooms();
            }else{
            	Rooms="";
            }
            if(appliction.getSumPrice()!=null){
            	SumPrice=appliction.getSumPrice();
            }else{
            	SumPrice="";
            }
            if(appliction.getArea()!=null){
            	Area=appliction.getArea();
            }else{
            	Area="";
            }
            if(appliction.getBuildAge()!=null){
            	BuildAge=appliction.getBuildAge();
            }else{
            	BuildAge="";
            }
            if(appliction.getBuildType()!=null){
            	BuildType=appliction.getBuildType();
            }else{
            	BuildType="";
            }
        }else if(getIntent().getStringExtra("index")!=null){
        	if(appliction.getDistArea()!=null){
            	DistArea=appliction.getDistArea();
            }else{
            	DistArea="";
            }
            if(appliction.getRooms()!=null){
            	Rooms=appliction.getRooms();
            }else{
            	Rooms="";
            }
            if(appliction.getSumPrice()!=null){
            	SumPrice=appliction.getSumPrice();
            }else{
            	SumPrice="";
            }
            if(appliction.getArea()!=null){
            	Area=appliction.getArea();
            }else{
            	Area="";
            }
            if(appliction.getBuildAge()!=null){
            	BuildAge=appliction.getBuildAge();
            }else{
            	BuildAge="";
            }
            if(appliction.getBuildType()!=null){
            	BuildType=appliction.getBuildType();
            }else{
            	BuildType="";
            }
        }else{
        	// Clears both the query values and the display names, so initVaule shows the default
        	// title on every tab.
        	appliction.setDistArea("");
        	appliction.setDistAreaName("");
        	appliction.setRooms("");
        	appliction.setRoomsName("");
        	appliction.setSumPrice("");
        	appliction.setSumPriceName("");
        	appliction.setArea("");
        	appliction.setAreaName("");
        	appliction.setBuildAge("");
        	appliction.setBuildAgeName("");
        	appliction.setBuildType("");
        	appliction.setBuildTypeName("");
        }
		// initView must run first because initVaule and initListener use the panels and the tab
		// view that it creates.
		initView();
		initVaule();
		initListener();
		// Runs on a plain thread; list_AreaData is filled later, when handler3 gets the reply, and
		// district picks made before that find no match.
		Thread thread = new Thread(runnable3);
		thread.start();
		// KeyWords must be set before LoadData, because the background task reads the field when
		// it builds the request.
		if(getIntent().getStringExtra("KeyWords")!=null){
	           KeyWords=getIntent().getStringExtra("KeyWords");
	        }else{
	        	KeyWords="";
	        }
		
		LoadData();	
		
	}
	/**
	 * Shows the progress dialog and starts a new task on each call. The dialog is stopped in
	 * onPostExecute on each branch shown there. It does not clear sec_list: callers that restart
	 * from page 1 clear it first, and onLoadMore leaves it in place so that rows append.
	 */
	public void LoadData(){
		Dialog_log dialog=new Dialog_log();
		dialog.showDownloadDialog(this);
        bindingAsynchTask asy=new bindingAsynchTask();
        asy.execute();
       
}
    /**
     * Looks up the views and registers this activity as the click listener. Pull-to-refresh is
     * turned off and load-more is on, so of the list callbacks only onLoadMore does any work.
     */
    private void initView() {
    	expan_relat=(RelativeLayout)findViewById(R.id.expan_relat);
    	expan_line=(LinearLayout)findViewById(R.id.expan_line);
    	expan_btn=(Button)findViewById(R.id.expan_btn);
    	expan_btn.setOnClickListener(this);
    	btn=(Button)findViewById(R.id.sen_btn);
    	btn.setOnClickListener(this);
    	edtx=(EditText)findViewById(R.id.secon_tx);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		line=(LinearLayout)findViewById(R.id.sec_imag);
		line.setOnClickListener(this);
		viewLeft = new ViewLeft(this);
		viewMiddle = new ViewMiddle(this);
		viewRight = new ViewRight(this);
		viewMiddle_right=new ViewMiddleRight(this);
		listview=(XListView)findViewById(R.id.sec_listview);
		listview.setPullRefreshEnable(false);
		listview.stopRefresh();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
        // Each of the four navigation entries has a row, an image and a label, and onClick sends
        // all three to the same screen.
        line_1=(LinearLayout)findViewById(R.id.sec_1);
        line_2=(LinearLayout)findViewById(R.id.sec_2);
        line_3=(LinearLayout)findViewById(R.id.sec_3);
        line_4=(LinearLayout)findViewById(R.id.sec_4);
        image=(mImageView)findViewById(R.id.sec_Imge1);
        image2=(mImageView)findViewById(R.id.sec_Imge2);
        image3=(mImageView)findViewById(R.id.sec_Imge3);
        image4=(mImageView)findViewById(R.id.sec_Imge4);
        tx=(TextView)findViewById(R.id.message_text);
        tx2=(TextView)findViewById(R.id.message_text2);
        tx3=(TextView)findViewById(R.id.message_text3);
        tx4=(TextView)findViewById(R.id.message_text4);
        tx5=(TextView)findViewById(R.id.secon_Tx);
		line_1.setOnClickListener(this);
		line_2.setOnClickListener(this);
		line_3.setOnClickListener(this);
		line_4.setOnClickListener(this);
		image.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		tx.setOnClickListener(this);
		tx2.setOnClickListener(this);
		tx3.setOnClickListener(this);
		tx4.setOnClickListener(this);
	}
	 
	/**
	 * Sets the tab titles. A saved display name is shown unless it is null, empty or "不限", and in
	 * those cases a fixed default label is used. For example, a DistAreaName of "不限" gives the
	 * first title "附近", while "" for the price name gives "总价".
	 */
	private void initVaule() {
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		mViewArray.add(viewMiddle_right);

		ArrayList<String> mTextArray = new ArrayList<String>();
		if(appliction.getDistAreaName()!=null&&!appliction.getDistAreaName().equals("不限")&&!appliction.getDistAreaName().equals("")){
		mTextArray.add(appliction.getDistAreaName());
		}else{
			mTextArray.add("附近");
		}
	   if(appliction.getSumPriceName()!=null&&!appliction.getSumPriceName().equals("不限")&&!appliction.getSumPriceName().equals("")){
		mTextArray.add(appliction.getSumPriceName());
	   }else{
			mTextArray.add("总价");
		}
	   if(appliction.getBuildTypeName()!=null&&!appliction.getBuildTypeName().equals("不限")&&!appliction.getBuildTypeName().equals("")){
			mTextArray.add(appliction.getBuildTypeName());
		}else{
			mTextArray.add("类型");
		}
	   if(appliction.getBuildAgeName()!=null&&!appliction.getBuildAgeName().equals("不限")&&!appliction.getBuildAgeName().equals("")){
			mTextArray.add(appliction.getBuildAgeName());
		}else{
			mTextArray.add("更多");
		}
	   if(appliction.getRoomsName()!=null&&!appliction.getRoomsName().equals("不限")&&!appliction.getRoomsName().equals("")){
			mTextArray.add(appliction.getRoomsName());
		}else{
			mTextArray.add("更多");
		}
	   if(appliction.getAreaName()!=null&&!appliction.getAreaName().equals("不限")&&!appliction.getAreaName().equals("")){
			mTextArray.add(appliction.getAreaName());
		}else{
			mTextArray.add("更多");
		}
		expandTabView.setValue(mTextArray, mViewArray);
	}
	/**
	 * Routes each panel's selection into onRefresh and passes the panel itself, so getPositon can
	 * find its tab. Only the middle panel passes a second text, the business circle name; the
	 * others pass null.
	 */
	private void initListener(){
		
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			@Override
			public void getValue(String showText,String showText2 ,int position) {
				onRefresh(viewMiddle, showText,showText2,position);
			}
		});
		
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText,int position) {
				onRefresh(viewLeft, showText,null,position);
			}
		});
		
		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText,int position) {
				onRefresh(viewRight, showText,null,position);
				
			}
		});
		viewMiddle_right.setOnSelectListener(new ViewMiddleRight.OnSelectListener() {
			

			@Override
			public void getValue(String showText,int position) {
				onRefresh(viewMiddle_right, showText,null,position);
				
			}
		});
	}
	/**
	 * Closes the open dropdown, retitles the tab, stores the pick and resets to page 1, then maps
	 * the label to a query value for that tab. For example, choosing "60-80万" in tab 1 clears
	 * sec_list, sets SumPrice to "Between 60 and 80", saves both the label and the value in the
	 * application object, and loads page 1.
	 */
	private void onRefresh(View view, String showText,String showString2,int pos) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0) {
			expandTabView.setTitle(showText, position);
		}
		DistrictCity2=showText;
		showSt=showString2;
		index=1;
		// Tab 0 is the district. "不限" clears the district and the business area. Any other label
		// is matched against list_AreaData, and if no name matches, no request is made and the
		// list stays cleared.
		if(position ==0){
			sec_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("区域", position);
				DistArea="";
				BussinessAre="";
				appliction.setDistAreaName(showText);
				appliction.setDistArea(DistArea);
				LoadData();
			}else{
				// Every matching entry sets DistArea and starts its own load, so two districts
				// with the same name would send two requests.
				for(int i=0;i<list_AreaData.size();i++){
					if(DistrictCity2!=null){
						if(list_AreaData.get(i).getName().equals(DistrictCity2)){
							DistArea=list_AreaData.get(i).getID();
							appliction.setDistAreaName(showText);
							appliction.setDistArea(DistArea);
							// When a business circle name came with the pick, runnable4 first
							// fetches that district's circles; it reads the DistArea set just
							// above, and handler4 then calls LoadData once the circle ID is known.
							if(showString2!=null){
								Thread thread3 = new Thread(runnable4);
								thread3.start();
							}else{
								LoadData();
							}
						}
					}else{
						if(list_AreaData.get(i).getName().equals(showText)){
							DistArea=list_AreaData.get(i).getID();
							appliction.setDistAreaName(showText);
							appliction.setDistArea(DistArea);
							LoadData();
						}
					}
				}
			}
		}else if(position==1){
			sec_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("总价", position);
				SumPrice = "";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("30万以下")){
				SumPrice = "<30";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("30-60万")){
				SumPrice = "Between 30 and 60";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("60-80万")){
				SumPrice = "Between 60 and 80";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("80-100万")){
				SumPrice ="Between 80 and 100";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("100-120万")){
				SumPrice = "Between 100 and 120";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("120-150万")){
				SumPrice = "Between 120 and 150";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("150-200万")){
				SumPrice = "Between 150and 200";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else if(showText.equals("200-300万")){
				SumPrice = "Between 200 and 300";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}else {
				SumPrice = ">300";
				appliction.setSumPriceName(showText);
				appliction.setSumPrice(SumPrice);
				LoadData();
			}
		}else if(position==2){
			sec_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("类型", position);
				BuildType = "";
				appliction.setBuildTypeName(showText);
				appliction.setBuildType(BuildType);
				LoadData();
			}else if(showText.equals("住宅")){
				BuildType = "1";
				appliction.setBuildTypeName(showText);
				appliction.setBuildType(BuildType);
				LoadData();
			}else if(showText.equals("别墅")){
				BuildType = "2";
				appliction.setBuildTypeName(showText);
				appliction.setBuildType(BuildType);
				LoadData();
			}else if(showText.equals("写字楼")){
				BuildType = "3";
				appliction.setBuildTypeName(showText);
				appliction.setBuildType(BuildType);
				LoadData();
			}else if(showText.equals("商铺")){
				BuildType = "4";
				appliction.setBuildTypeName(showText);
				appliction.setBuildType(BuildType);
				LoadData();
			}else if(showText.equals("厂房")){
				BuildType = "5";
				appliction.setBuildTypeName(showText);
				appliction.setBuildType(BuildType);
				LoadData();
			}
		}else if(position== 3){
			sec_list.clear();
			if(showText.equals("不限")){
				expandTabView.setTitle("更多", position);
				appliction.setBuildAgeName(showText);
				appliction.setRoomsName(showText);
				appliction.setAreaName(showText);
				Area="";
				BuildAge = "";
				Rooms="";
				appliction.setRooms(Rooms);
				appliction.setBuildAge(BuildAge);
				LoadData();
			}else if(showText.equals("50m以下")){
				Area = "<=50";	
				LoadData();
			}else if(showText.equals("50-70m")){		
				Area = "Between 50 and 70";
				LoadData();
			}else if(showText.equals("70-90m")){		
				Area = "Between 70 and 90";
				LoadData();
			}else if(showText.equals("90-110m")){
				Area = "Between 90 and 110";
				LoadData();
			}else if(showText.equals("110-130m")){
				Area = "Between 110 and 130";
				LoadData();
			}else if(showText.equals("130-150m")){
				Area = "Between 130 and 150";
				LoadData();
			}else if(showText.equals("150-200m")){
				Area = "Between 150 and 200";
				LoadData();
			}else if(showText.equals("200-300m")){
				Area = "Between 200 and 300";
				LoadData();
			}else if(showText.equals("300m以上")){
				Area = ">300";
				LoadData();
			}else if(showText.equals("2年以下")){
				// The age values are condition fragments passed as-is in BuildAge. They compare
				// the current year minus BuildYear against the bounds, so "2-5年" keeps ages from 2
				// to 5 inclusive.
				BuildAge = "and  (Year(GetDate())-convert(int,BuildYear)) <=2";
				appliction.setBuildAge(BuildAge);
				LoadData();
			}else if(showText.equals("2-5年")){
				BuildAge = "and  (2<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=5)";
				appliction.setBuildAge(BuildAge);
				LoadData();
			}else if(showText.equals("5-10年")){
				BuildAge = "and  (5<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=10)";
				appliction.setBuildAge(BuildAge);
				LoadData();
			}else if(showText.equals("10年以上")){
				BuildAge = "and  (Year(GetDate())-convert(int,BuildYear))>=10";
				appliction.setBuildAge(BuildAge);
				LoadData();
			}else if(showText.equals("一居")){

				Rooms="1";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("二居")){
				Rooms="2";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("三居")){
				Rooms="3";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("四居")){
				Rooms="4";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("五居")){
				Rooms="5";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("六居")){
				Rooms="6";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("七居")){
				Rooms="7";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("八居")){
				Rooms="8";
				appliction.setRooms(Rooms);
				LoadData();
			}else if(showText.equals("九居")){
				Rooms="9";
				appliction.setRooms(Rooms);
				LoadData();
			}
			// Runs for every tab-3 pick, including age and room picks, so the Area in effect at
			// that moment is what gets saved.
			appliction.setArea(Area);
		}
	}

	
	/**
	 * Compares by identity against mViewArray. It returns -1 for a view not in the list, and then
	 * no title is set and no tab branch matches.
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
	 * onPressBack reports whether it closed an open dropdown; the activity finishes only when
	 * nothing was open.
	 */
	@Override
	public void onBackPressed() {
		if (!expandTabView.onPressBack()) {
			finish();
		}

	}
	/**
	 * Sends each navigation row, image and label to its screen. The map entries put "map"="3" in
	 * the intent and finish this activity; the broker entries keep it open. The third and fourth
	 * entries need a non-empty user list. Without one, a dialog offers to go to MainActivity,
	 * which finishes this screen, while cancelling does nothing.
	 */
	@Override
	public void onClick(View v) {
		// Closes the screen.
		if(v==line){
			if(getIntent().getStringExtra("num")!=null){
				finish();
			}else{
				finish();
			}
		}else if(v==line_1){
			Intent intent=new Intent(SecondFragment.this,map.class);
			intent.putExtra("map", "3");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else if(v==line_2){
			Intent intent=new Intent(SecondFragment.this,Breoker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==line_3){
			// Login check: an empty user list counts as not logged in.
			if (appliction.getUser_list().size()<=0){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SecondFragment.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).create();
				alertDialog.show();
			}else {
				Intent intent = new Intent(SecondFragment.this, Roon_sell.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else if(v==line_4){
			if (appliction.getUser_list().size()<=0){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SecondFragment.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).create();
				alertDialog.show();
			}else {
				Intent intent = new Intent(SecondFragment.this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else if(v==image){
			Intent intent=new Intent(SecondFragment.this,map.class);
			intent.putExtra("map", "3");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else if(v==image2){
			Intent intent=new Intent(SecondFragment.this,Breoker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==image3){
			if (appliction.getUser_list().size()<=0){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SecondFragment.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).create();
				alertDialog.show();
			}else {
				Intent intent = new Intent(SecondFragment.this, Roon_sell.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else if(v==image4){
			if (appliction.getUser_list().size()<=0){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SecondFragment.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).create();
				alertDialog.show();
			}else {
				Intent intent = new Intent(SecondFragment.this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else if(v==tx){
			Intent intent=new Intent(SecondFragment.this,map.class);
			intent.putExtra("map", "3");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else if(v==tx2){
			Intent intent=new Intent(SecondFragment.this,Breoker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==tx3){
			if (appliction.getUser_list().size()<=0){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SecondFragment.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).create();
				alertDialog.show();
			}else {
				Intent intent = new Intent(SecondFragment.this, Roon_sell.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else if(v==tx4){
			if (appliction.getUser_list().size()<=0){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SecondFragment.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).create();
				alertDialog.show();
			}else {
				Intent intent = new Intent(SecondFragment.this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}else if(v==btn){
			// A new keyword search starts again from page 1 with an empty list; doInBackground
			// escapes the keyword before sending it.
			sec_list.clear();
			index=1;
			KeyWords=edtx.getText().toString();
			LoadData();
		}else if(v==expan_btn){
			// Retry button shown on the failure view; it asks again for the current page and
			// filters without clearing rows already loaded.
			LoadData();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}
	/**
	 * Sends GetSecHouseList in the background and applies the reply on the main thread. It reads
	 * the activity's filter fields directly, so their values at the moment doInBackground runs are
	 * what get sent.
	 */
	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {
    	
		public bindingAsynchTask() {
			super();
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected void onPostExecute(String s) {
			// A null or empty reply is treated as a failed request: the results area is hidden and
			// the retry view expan_line is shown.
			if(s==null||s.equals("")){
				Dialog_log.stopDialog();
				expan_relat.setVisibility(View.GONE);
		    	expan_line.setVisibility(View.VISIBLE);
			}else{
				try {
					JSONObject jsonObject=new JSONObject(s);
					Log.e("jsonObject", "==="+jsonObject);
					final JSONObject header=jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					String responseMessage=header.getString("responseMessage");
					// Code 1 means success; each body item becomes one GetSecHouse appended to
					// sec_list. Every field is read with getString, so a missing key throws
					// JSONException, and items already appended stay in the list.
					if(responseCode==1){
						Dialog_log.stopDialog();
						final JSONArray tab = jsonObject.getJSONArray("body");
					    for (int i = 0; i < tab.length(); i++) {
						GetSecHouse sechouse=new GetSecHouse();
							    final JSONObject job = (JSONObject) tab.get(i);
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
							    sechouse.setAddress(job.getString("Address"));
							    sec_list.add(sechouse);
					    }	
					    // Since rows accumulate, the list can only be empty here when it was
					    // cleared and the page came back with no items; the empty message tx5 then
					    // replaces the list.
					    if(sec_list.size()<=0){
					    	expan_relat.setVisibility(View.VISIBLE);
					    	expan_line.setVisibility(View.GONE);
					    	tx5.setVisibility(View.VISIBLE);
					    	listview.setVisibility(View.GONE);
					    }else{
					    	expan_relat.setVisibility(View.VISIBLE);
					    	expan_line.setVisibility(View.GONE);
					    	tx5.setVisibility(View.GONE);
					    	listview.setVisibility(View.VISIBLE);
					    	if(entr_adp==null){  
								entr_adp=new Entrust_ListVAdapter(SecondFragment.this, sec_list,"0",null);
								listview.setAdapter(entr_adp);
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						    		@Override
						    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
										Intent intent = new Intent(SecondFragment.this, Entrust_detail.class);
										intent.putExtra("ID", sec_list.get(position-1).getID());
										// Passes "num3" on to the detail screen only when this
										// screen was opened with the "num" extra.
										if(getIntent().getStringExtra("num")!=null){
											intent.putExtra("num3", "1");
										}
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
								    }
						    	});
							}else{
								entr_adp.onDateChange(sec_list,"0");
							}	
					    }
					}else{
						// Any other response code shows the empty message rather than the retry
						// view.
						Dialog_log.stopDialog();
						expan_relat.setVisibility(View.VISIBLE);
						expan_line.setVisibility(View.GONE);
				    	tx5.setVisibility(View.VISIBLE);
				    	listview.setVisibility(View.GONE);
					}
					        
				} catch (JSONException e) {
					// Unparseable JSON is handled like a failed request: the retry view is shown.
					Dialog_log.stopDialog();
					expan_relat.setVisibility(View.GONE);
			    	expan_line.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}
			}
		
		}
	
		@Override
		protected String doInBackground(Void... params) {
			// Builds a single-quoted, JSON-like request with every value as a string. Only
			// KeyWords is escaped: backslashes are doubled first and then quotes are escaped, so
			// the inserted backslashes are not doubled again. For example, a'b is sent as a\'b.
			// DistArea and BussinessAre hold IDs taken from the server lists.
			String methed="GetSecHouseList";
			String parms="{'PageIndex':'"+index+"','PageSize':'"+size+"','PageOrder':'','DistArea':'"+DistArea+"','BussinessArea':'"+BussinessAre+"','City':'"+DistrictCity+"','Rooms':'"+Rooms+"','SumPrice':'"+SumPrice+"','Area':'"+Area+"','LableInfo':'','BuildAge':'"+BuildAge+"','BuildType':'"+BuildType+"','ProjectName':'','BrokerID':'','XY':'','KeyWords':'"+KeyWords.replace("\\", "\\\\").replace("'", "\\'")+"','CurID':''}";
			return VemsHttpClient.getToServer(methed, parms);
			
			}
	
	}

	/**
	 * Left empty because pull-to-refresh is turned off in initView.
	 */
	@Override
	public void onRefresh() {
		
	}
	/**
	 * Moves to the next page; the new rows are appended to sec_list in onPostExecute. stopLoadMore
	 * is called right after the task starts, so the footer resets before the data arrives.
	 */
	@Override
	public void onLoadMore() {
		index++;
	    LoadData();
		listview.stopLoadMore();
	}
	/**
	 * Puts {"Pid": DistrictCity} in JSON, encrypts it with DESCoder and sends it as the "json"
	 * form field to GetAreaData. If encryption throws, formparams stays empty and the request is
	 * sent anyway. The reply goes back to the main thread through handler3 in a Bundle.
	 */
	Runnable runnable3=new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			Bundle bun = new Bundle();
	        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
	        JSONObject job=new JSONObject();
	        try {
	        	job.accumulate("Pid", DistrictCity);
				formparams.add(new BasicNameValuePair("json", DESCoder.encrypt(job.toString(), key)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	        String url = "GetAreaData&";
	        VemsHttpClient post = new VemsHttpClient();
	        String statjson = post.shareObject(url, formparams);
	        bun.putString("GetAreaData", statjson);
			message.setData(bun);
			handler3.sendMessage(message);
			}
	};
	/**
	 * Built during activity construction, so it handles messages on the main thread. "" means no
	 * connection and "400" a server error. Otherwise a code-1 reply replaces list_AreaData with a
	 * fresh list.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetAreaData");		
			if (val.equals("")) {
				Toast.makeText(SecondFragment.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(SecondFragment.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					final JSONObject header=jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					String responseMessage=header.getString("responseMessage");
					if(responseCode==1){
					final JSONArray tab = jsonObject.getJSONArray("body");
					list_AreaData=new ArrayList<GetAreaData>();	
					for (int i = 0; i < tab.length(); i++) {
						final JSONObject table = (JSONObject) tab.get(i);
						GetAreaData projec = new GetAreaData();
						projec.setID(table.getString("ID"));
						projec.setName(table.getString("Name"));
						projec.setPid(table.getString("Pid"));
						projec.setParentPath(table.getString("ParentPath"));
						list_AreaData.add(projec);
					   }
					}else{
					   Toast.makeText(SecondFragment.this, "加载数据失败" , Toast.LENGTH_LONG).show();
				    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Same request pattern as runnable3, using {"DistractID": DistArea} against
	 * GetBusinessCirclesList. DistArea must already hold the chosen district's ID, which onRefresh
	 * sets before starting this thread.
	 */
	Runnable runnable4=new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			Bundle bun = new Bundle();
	        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
	        JSONObject job=new JSONObject();
	        try {
	        	job.accumulate("DistractID", DistArea);
				formparams.add(new BasicNameValuePair("json", DESCoder.encrypt(job.toString(), key)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	        String url = "GetBusinessCirclesList&";
	        VemsHttpClient post = new VemsHttpClient();
	        String statjson = post.shareObject(url, formparams);
	        bun.putString("GetBusinessCirclesList", statjson);
			message.setData(bun);
			handler4.sendMessage(message);
			}
	};
	/**
	 * Rebuilds list2, then resolves showSt to a circle ID and loads. "不限" clears the business
	 * area. Otherwise each name match sets BussinessAre and loads, and no match means no request.
	 * A non-1 code shows the server's responseMessage.
	 */
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetBusinessCirclesList");	
			
			if (val.equals("")) {
				Toast.makeText(SecondFragment.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(SecondFragment.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					final JSONObject header=jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					String responseMessage=header.getString("responseMessage");
					if(responseCode==1){
						final JSONArray tab = jsonObject.getJSONArray("body");
						list2=new ArrayList<GetNewsCategory>();	
						for (int i = 0; i < tab.length(); i++) {
							final JSONObject table = (JSONObject) tab.get(i);
							GetNewsCategory projec = new GetNewsCategory();
							projec.setId(table.getString("ID"));
							projec.setName(table.getString("Name"));
							list2.add(projec);
					    }	
						if(showSt.equals("不限")){
							BussinessAre="";
							LoadData();
						}else{
							for(int i=0;i<list2.size();i++){
								if(showSt.equals(list2.get(i).getName())){
									BussinessAre=list2.get(i).getId();
									LoadData();
								}
							}
						}
						
					}else{
						Toast.makeText(SecondFragment.this, responseMessage, Toast.LENGTH_LONG).show();
					}
					      
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
