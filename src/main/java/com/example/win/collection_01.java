/*
 * Shows the first stored user's saved projects as a paged, pull-to-refresh list whose rows slide
 * open to remove an entry. onCreate or the retry button reads the user's phone from the
 * application. LoadData then starts a worker thread that posts an encrypted page request, and
 * handler parses the reply on the main thread, appending rows to list. Refresh resets to page one
 * and load-more advances index. The adapter shares the same list, deletes through its own thread
 * and handler8, then reloads page one, while onSlide keeps at most one row slid open.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetCollectList;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.LoadImage;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.SlideView;
import com.example.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的收藏
public class collection_01 extends Activity implements View.OnClickListener,XListView.IXListViewListener,SlideView.OnSlideListener{
 private Wapplication application;
 XListView listView;
 TextView tx; 
 private LinearLayout line;
 private Button btn;
 private View flater;
 collec_ListVAdapter collAdapter;
 GetCollectList getcollect;
 /**
  * Phone number of the first stored user, sent as Tel; it is set before the first load and reused
  * by later pages.
  */
 String userID;
 String ID;
 String key = VemsHttpClient.key;
 /**
  * index is the 1-based page number sent as PageIndex, and size is the rows per page; with size
  * 15, onLoadMore moving index to 2 asks for the second block of 15, which is appended after the
  * first.
  */
 int index=1,size=15;
 /**
  * The row currently slid open, tracked by onSlide so that opening another row closes it.
  */
 private SlideView mLastSlideViewWithStatusOn;
 /**
  * Holds every row loaded so far across pages; the adapter is built on this same object, so
  * clearing or appending here changes what it shows.
  */
 private List<GetCollectList> list=new ArrayList<GetCollectList>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.collection_01);
        application=(Wapplication)getApplicationContext();
        application.addActivity(this);
        
        line=(LinearLayout)findViewById(R.id.col_line);
        btn=(Button)findViewById(R.id.col_btn);
        btn.setOnClickListener(this);
        listView=(XListView)findViewById(R.id.coll_listview);
        listView.showUncollectTip(true);
        tx=(TextView)findViewById(R.id.coll_text);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
        // Loading starts only when the application holds at least one user; otherwise a dialog
        // offers to return to MainActivity, cleared to the top, and closes this screen.
        if(application.getUser_list().size()>0){
        	userID=application.getUser_list().get(0).getUsetTel();
			LoadData();
        }else{
        	Dialog alertDialog=new AlertDialog.Builder(collection_01.this)
       		.setTitle ("未登录！")
       		.setNegativeButton ("取消", new DialogInterface.OnClickListener() {
       			@Override
       			public void onClick(DialogInterface arg0, int arg1) {
       			}
       		})
       		.setPositiveButton("确定",new DialogInterface.OnClickListener() {					
       		@Override
       		public void onClick(DialogInterface arg0, int arg1) {
       			Intent intent = new Intent(collection_01.this,MainActivity.class);
       			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       			startActivity(intent);
       			finish();
       		}
       	}).create();
       	alertDialog.show();
        }
    }
    /**
     * Shows the Dialog_log progress dialog and fetches the current index page off the main thread;
     * handler stops the dialog on every branch, including parse failures.
     */
    public void LoadData(){
        new Dialog_log().showDownloadDialog(collection_01.this);
        new Thread(runnable).start();
    }
    /**
     * Runs on the worker thread: it builds the page query, encrypts its JSON text with key into a
     * single "json" form field and hands the raw reply string to handler, because views may only
     * be touched on the main thread.
     */
    Runnable runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			JSONObject json=new JSONObject();
			try {					
				json.accumulate("PageIndex",index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder","vipmy.CollTime desc");
				json.accumulate("Tel",userID);
				list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			}catch(Exception e){
				e.printStackTrace();
			}
			VemsHttpClient innerConn=new VemsHttpClient();
			String statjson=innerConn.shareObject("GetCollectList&", list);
			data.putString("GetCollectList", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Runs on the main thread; an empty reply is treated as a network failure and "400" as a
	 * server error, and both hide the list and show line.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetCollectList");
			if (val.equals("")) {
				line.setVisibility(View.VISIBLE);
				tx.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				Dialog_log.stopDialog();			
				Toast.makeText(collection_01.this, "请检查网络是否连接！",Toast.LENGTH_LONG).show();
			} else if(val.equals("400")){
				line.setVisibility(View.VISIBLE);
				tx.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				Dialog_log.stopDialog();
				Toast.makeText(collection_01.this, "请求服务器出错！",Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					// Only responseCode 1 carries rows in body; any other code hides the list and
					// shows tx, even when earlier pages were already shown.
					if(responseCode==1){
						Dialog_log.stopDialog();
						JSONArray table = jsonObject.getJSONArray("body");
						for(int i=0; i<table.length(); i++){
							JSONObject json=(JSONObject)table.get(i);
							getcollect= new GetCollectList();
							getcollect.setID(json.getString("ID"));
							getcollect.setProjectID(json.getString("ProjectID"));
							getcollect.setAreaName(json.getString("AreaName"));
							getcollect.setProjectName(json.getString("ProjectName"));
							getcollect.setSaleStatus(json.getString("SaleStatus"));
							getcollect.setAvePrice(json.getString("AvePrice"));
							getcollect.setConverImg(json.getString("ConverImg"));
							getcollect.setGroupActID(json.getString("GroupActID"));
							getcollect.setGroupActTitle(json.getString("GroupActTitle"));
							getcollect.setSpecID(json.getString("SpecID"));
							getcollect.setSpecTitle(json.getString("SpecTitle"));
							getcollect.setAddress(json.getString("Address"));
							getcollect.setFitmentInfo(json.getString("FitmentInfo"));
							getcollect.setDeveloperName(json.getString("DeveloperName"));
	    	        		list.add(getcollect);
						}
						// Checks the total after appending, so a later page that returns no rows
						// still keeps earlier ones visible.
						if (list.size()>0) {
							line.setVisibility(View.GONE);
							tx.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							// The adapter and its click listener are made once; later pages reuse
							// the same list object and only trigger a redraw.
							if(collAdapter==null){
								collAdapter=new collec_ListVAdapter(collection_01.this, list);
								listView.setAdapter(collAdapter);
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
									@Override
									public void onItemClick(AdapterView<?> arg0, View itemid, int position,long arg2) {
										Intent intent = new Intent(collection_01.this,new_house2_2.class);
										intent.putExtra("ecs","1");
										// The clicked position is shifted down by one before
										// indexing, so position 1 opens list entry 0; the
										// project's ProjectID goes out as the ID extra.
										intent.putExtra("ID",list.get(position-1).getProjectID());
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
								});
							}else{
								collAdapter.onDateChange(list);
							}
						}else{
							line.setVisibility(View.GONE);
							tx.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}else{
						Dialog_log.stopDialog();
						line.setVisibility(View.GONE);
						tx.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);					
					}
				} catch (JSONException e) {
					Dialog_log.stopDialog();
					e.printStackTrace();
				}
			}
		}
	};
		@Override
		public void onClick(View v) {
			// The button repeats the onCreate user check and loads the current index page without
			// resetting it.
			if(v==btn){
				if(application.getUser_list().size()>0){
		        	userID=application.getUser_list().get(0).getUsetTel();
					LoadData();
		        }else{
		        	Dialog alertDialog=new AlertDialog.Builder(collection_01.this)
		       		.setTitle ("未登录！")
		       		.setNegativeButton ("取消", new DialogInterface.OnClickListener() {
		       			@Override
		       			public void onClick(DialogInterface arg0, int arg1) {
		       			}
		       		})
		       		.setPositiveButton("确定",new DialogInterface.OnClickListener() {					
		       		@Override
		       		public void onClick(DialogInterface arg0, int arg1) {
		       			Intent intent = new Intent(collection_01.this,MainActivity.class);
		       			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		       			startActivity(intent);
		       			finish();
		       		}
		       	}).create();
		       	alertDialog.show();
		        }
			}
		}
	/**
	 * Resets to page one and empties the shared list before reloading; the adapter is told at
	 * once, so the old rows disappear while the request runs.
	 */
	@Override
	public void onRefresh() {
		index=1;
		list.clear();
		if(collAdapter!=null){
			collAdapter.notifyDataSetChanged();
		}
		LoadData();
		// Stops the pull indicator right after the thread starts, not when the reply arrives.
		listView.stopRefresh();			
	}
	@Override
	public void onLoadMore() {
		// Advancing first makes the request below ask for the next page, e.g. page 2 after page 1.
		index++;
		LoadData();
		listView.stopLoadMore();
	}
	/**
	 * Closes the previously opened row when a different one reports a slide, then remembers the
	 * view only when it reports the open state.
	 */
	@Override
	public void onSlide(View view, int status) {
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		// 2: 滑开状态
		if(status == SlideView.SLIDE_STATUS_ON){
			mLastSlideViewWithStatusOn = (SlideView) view;
		}	
	}
	/**
	 * Binds list rows into SlideView rows and handles removing a saved project; its list is the
	 * activity's list object, and ID carries the tapped entry to runnable4.
	 */
	class collec_ListVAdapter extends BaseAdapter{
		List<GetCollectList> list;
		LayoutInflater inflater;
		Context context;
		String key = VemsHttpClient.key;
	    String ID = "";
		public collec_ListVAdapter(Context context,List<GetCollectList> list) {
			this.list = list; 
			inflater=LayoutInflater.from(context);
			this.context=context;
		}
		/**
		 * Swaps in the given list and redraws; the activity passes its own list, so the reference
		 * does not change.
		 */
		public void onDateChange(List<GetCollectList> list){
			this.list=list;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		private LoadImage share =new LoadImage();
		@SuppressLint("SdCardPath")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GetCollectList li = list.get(position);
			// Recycled rows arrive as SlideView; a fresh row inflates collection_item, wraps it in
			// a SlideView that reports to the activity's onSlide, and stores its ViewHolder as the
			// tag.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = inflater.inflate(R.layout.collection_item, null);
				slideView = new SlideView(collection_01.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(collection_01.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			// Each bind records the row view on the entry and shrinks it, so a recycled row never
			// shows up slid open for another entry.
			li.slideView = slideView;
			li.slideView.shrink();
			// A new listener on each bind captures this entry, so a tap starts removal of the
			// entry currently shown, passed through the shared ID field.
			holder.relat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ID=li.getID();
	    			new Thread(runnable4).start();
				}
			});
			// 设置列表项信息
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .showImageOnFail(R.drawable.bg4).cacheInMemory(true)
	        .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();//设置图片加载失败时显示的图片
	        ImageLoader.getInstance().displayImage(VemsHttpClient.uri3+li.getConverImg(), holder.iv_icon,options);//在网络图片
			if (position % 2 == 0) {
				holder.line.setBackgroundResource(R.drawable.boder);
			} else {				
				holder.line.setBackgroundResource(R.drawable.boder);
			}
			holder.tv_Name.setText(li.getProjectName());
			holder.tv_SaleStatus.setText(li.getDeveloperName());
			holder.tv_AreaName.setText(li.getAddress());
			// An empty AvePrice shows nothing instead of a bare unit suffix; otherwise the value
			// is followed by 元/平米.
			if(li.getAvePrice().equals("")){
				holder.tv_AvePrice.setText("");	
			}else{
				holder.tv_AvePrice.setText(li.getAvePrice()+"元/平米");
			}
			holder.tv_FitmentInfo.setText(li.getFitmentInfo());
			return slideView;
		}
		/**
		 * Worker thread for removal: it sends the ID last stored by a row tap, encrypted like the
		 * list request, and passes the reply to handler8.
		 */
		Runnable runnable4 = new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				try {
					json.accumulate("ID", ID);
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				VemsHttpClient innerConn = new VemsHttpClient();
				String statjson = innerConn.shareObject("MyCollectDel&", list);
				data.putString("MyCollectDel", statjson);
				msg.setData(data);
				handler8.sendMessage(msg);
			}
		};
		/**
		 * Repeats handler's empty and "400" checks but only shows toasts; a response code of 1
		 * empties the shared list and reloads from scratch, and any other code shows the server's
		 * responseMessage.
		 */
		Handler handler8 = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("MyCollectDel");
				if (val.equals("")) {
					Toast.makeText(collection_01.this, "请检查网络是否连接！",
							Toast.LENGTH_LONG).show();
				} else if (val.equals("400")) {
					Toast.makeText(collection_01.this, "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");
						if (responseCode == 1) {
							Toast.makeText(collection_01.this, "取消成功!",
									Toast.LENGTH_LONG).show();
							list.clear();
							collec_ListVAdapter.this.notifyDataSetChanged();
							// This expects the user list to still have an entry. The reload starts
							// directly, without the download dialog, from the first page.
							index=1;
							userID=application.getUser_list().get(0).getUsetTel();
							new Thread(runnable).start();
						} else {
							Toast.makeText(collection_01.this, responseMessage,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		/**
		 * Finds each row's views once per inflated row; the delete label text is set here, so
		 * recycled rows keep it.
		 */
		class ViewHolder {
			RelativeLayout relat;
			TextView tv_Name,tv_SaleStatus,tv_AreaName,tv_AvePrice,tx,tv_FitmentInfo;
			Button tv_text4, tv_text5;
			ImageView iv_icon;
			LinearLayout line,line2;
			public ViewHolder(View slideView) {
				relat = (RelativeLayout) slideView.findViewById(R.id.holder);
				tx = (TextView) slideView.findViewById(R.id.delete);
				tx.setText("取消收藏");
				tv_Name = (TextView) slideView.findViewById(R.id.coll_text);
				tv_SaleStatus = (TextView) slideView.findViewById(R.id.coll_text1);
				tv_AreaName = (TextView) slideView.findViewById(R.id.coll_text2);
				tv_AvePrice = (TextView) slideView.findViewById(R.id.coll_text3);
				tv_FitmentInfo = (TextView) slideView.findViewById(R.id.coll_text6);
				iv_icon = (ImageView) slideView.findViewById(R.id.coll_viewpager);
				line = (LinearLayout) slideView.findViewById(R.id.coll_line);
				line2 = (LinearLayout) slideView.findViewById(R.id.collection_line);
			}
		}
	}
}
