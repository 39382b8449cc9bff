/*
 * Shows the signed-in user's saved listings, either for-sale (num "0") or rental (any other num),
 * as a paged, swipeable list, and lets the user remove a saved item. onCreate reads the intent
 * extras and, if a user is present, starts runnable on a worker thread; runnable posts the
 * encrypted page request and passes the raw reply to handler2, which parses the rows into sec_list
 * and builds or refreshes Entrust_ListVAdapter. Pull-to-refresh and load-more change index and
 * rerun runnable. A delete in the adapter runs runnable4, and its handler8 clears sec_list and
 * reloads from page 1.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.SlideView;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Resold_collect extends Activity implements View.OnClickListener, XListView.IXListViewListener, SlideView.OnSlideListener{
	
	private XListView listview;
	private LinearLayout line;
	private ImageView image;
	private RelativeLayout relat;
	private TextView tx;
	private LinearLayout resold_line;
	private Button resold_btn;
	/**
	 * Created once, on the first successful load that yields rows; later loads only hand it
	 * sec_list again.
	 */
	Entrust_ListVAdapter entr_adp;
	String key=VemsHttpClient.key;
	private Wapplication applicaton;
	/**
	 * The one row currently swiped open, so onSlide can close it when another row opens.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	/**
	 * One-based page number sent as PageIndex; reset to 1 by onRefresh and after a delete,
	 * incremented by onLoadMore.
	 */
	int index = 1;
	int size = 15;
	
	List<GetSecHouse> list = new ArrayList<GetSecHouse>();
	/**
	 * Rows from every page fetched so far; handler2 appends to it and the adapter reads this same
	 * list object.
	 */
	private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	/**
	 * "0" selects the for-sale endpoint, fields and back target; any other value selects the
	 * rental ones.
	 */
	String num = "0";
	String ID = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resold_collect);
		applicaton=(Wapplication)getApplicationContext();
		applicaton.addActivity(this);
		init();
		
		
		// A missing "num" extra falls back to the for-sale mode.
		if (getIntent().getStringExtra("num")!=null){
			num=getIntent().getStringExtra("num");
		}else {
			num="0";
		}
		
		// Any non-null "index" extra hides the top bar; the same value is also handed to the
		// adapter.
		if (getIntent().getStringExtra("index")!=null){
			relat.setVisibility(View.GONE);
			
		}
		
		
		// The request body reads the first entry of the user list, so loading only starts when
		// that list is non-empty.
		if(applicaton.getUser_list().size()>0){
			LoadData(); 
        }else{
        	// With no user, the positive button opens MainActivity and the negative button only
        	// closes the dialog.
        	Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                	Intent intent = new Intent(Resold_collect.this,
											MainActivity.class);
									startActivity(intent);
                                }
                        }).create();
                alertDialog.show();
        }
	}
	/**
	 * Shows the progress dialog before the request; every branch of handler2 calls
	 * Dialog_log.stopDialog to close it again.
	 */
	public void LoadData(){
		new Dialog_log().showDownloadDialog(Resold_collect.this);		
		new Thread(runnable).start();
	}
	private void init() {
		resold_line = (LinearLayout) findViewById(R.id.resold_line);
		resold_btn=(Button)findViewById(R.id.resold_btn);
		resold_btn.setOnClickListener(this);
		
		relat = (RelativeLayout) findViewById(R.id.sec_telat);
		line = (LinearLayout) findViewById(R.id.resold_imag);
		image = (ImageView) findViewById(R.id.resold_image2);
		tx = (TextView) findViewById(R.id.reso_tx);
		line.setOnClickListener(this);
		image.setOnClickListener(this);		
       
        // The list is set up for both pull-down refresh and pull-up load-more, both reported back
        // to this activity.
        listview = (XListView) findViewById(R.id.resold_listview);
        listview.showDeleteTip(true);
        listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The back area and the back image behave the same: both open the list page for the
		// current mode with CLEAR_TOP and finish this screen.
		if (v == line) {
			if (num.equals("0")){
				Intent intent = new Intent(this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else {
				Intent intent = new Intent(this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} else if (v == image) {
			if (num.equals("0")){
				Intent intent = new Intent(this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else {
				Intent intent = new Intent(this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}else if(v==resold_btn){
			if(applicaton.getUser_list().size()>0){
				LoadData(); 
	        }else{
	        	Dialog alertDialog = new AlertDialog.Builder(this).setTitle("未登录！")
	                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface arg0, int arg1) {
	                                }
	                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface arg0, int arg1) {
	                                	Intent intent = new Intent(Resold_collect.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
	                                }
	                        }).create();
	                alertDialog.show();
	        }
		}
	}

	
	
	
	
	/**
	 * Runs off the UI thread and reads index, size, num and the user's phone when it runs. It
	 * wraps them in a JSON object, passes the text through DESCoder.encrypt with key, posts it as
	 * the "json" field, and hands the raw reply to handler2. If building or encrypting throws, the
	 * request is still sent, but with no parameters.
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
	  			json.accumulate("Tel",applicaton.getUser_list().get(0).getUsetTel());
	            list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			    		}catch (Exception e) {
	  			e.printStackTrace();
	  			} 
	  			String statjson = "";
	  			if (num.equals("0")){
	  				statjson = new VemsHttpClient().shareObject("MyCollectSecHouseList&",list);
	  			}else {
	  				statjson = new VemsHttpClient().shareObject("MyCollectRentHouseList&",list);
	  			}
	  			// Both endpoints reply under the same bundle key, so handler2 reads one key in
	  			// either mode.
	  			data.putString("MyCollectSecHouseList", statjson);
	  			msg.setData(data);
	  			handler2.sendMessage(msg);
		}
	};
	
	/**
	 * Created as a field of the activity, so it runs on the main thread and may touch views. Three
	 * areas switch: resold_line (error with retry), listview (rows) and tx (empty or rejected
	 * result).
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String
			val = msg.getData().getString("MyCollectSecHouseList");
			// An empty reply is shown as a lost connection, and "400" as a server error; anything
			// else is parsed as JSON.
			if (val.equals("")) {
				Dialog_log.stopDialog();
				resold_line.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				tx.setVisibility(View.GONE);
				Toast.makeText(Resold_collect.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Dialog_log.stopDialog();
				resold_line.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				tx.setVisibility(View.GONE);
				Toast.makeText(Resold_collect.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					// A responseCode of 1 means success; any other code shows the server's
					// responseMessage.
					if (responseCode == 1) {
						Dialog_log.stopDialog();

						// Rows are appended and never replaced here, so load-more pages pile up. A
						// missing key makes getString throw; the catch below only stops the
						// dialog, and rows parsed before the bad one stay in sec_list.
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							GetSecHouse sechouse = new GetSecHouse();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setCLID(job.getString("CLID"));
							sechouse.setTitle(job.getString("Title"));
							sechouse.setProjectName(job
									.getString("ProjectName"));
							
							sechouse.setRooms(job.getString("Rooms"));
							sechouse.setHall(job.getString("Hall"));
							sechouse.setGuard(job.getString("Guard"));
							
							// Sale rows read UserArea, TotalMoney and TaxType. Rental rows read
							// RentWay and store RentMoney as TotalMoney, so the adapter shows one
							// price field in both modes.
							if (num.equals("0")){
								sechouse.setUserArea(job.getString("UserArea"));
								sechouse.setTotalMoney(job
										.getString("TotalMoney"));
								sechouse.setTaxType(job.getString("TaxType"));
							}else {
								sechouse.setRentWay(job.getString("RentWay"));
								sechouse.setTotalMoney(job.getString("RentMoney"));
							}
							sechouse.setLableName(job.getString("LableName"));
							sechouse.setFirstPic(job.getString("FirstPic"));
							sechouse.setDistance(job.getString("Distance"));
							sechouse.setAddress(job.getString("Address"));
							sec_list.add(sechouse);
						}
						if (sec_list.size() > 0) {
							resold_line.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							tx.setVisibility(View.GONE);
							// The adapter and click listener are set up only once; later pages
							// just pass sec_list to onDateChange.
							if (entr_adp == null) {
								entr_adp = new Entrust_ListVAdapter(
										Resold_collect.this, sec_list,num,getIntent().getStringExtra("index"));
								listview.setAdapter(entr_adp);
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int position, long arg3) {
										Intent intent=new Intent(Resold_collect.this,Entrust_detail.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// The clicked position is shifted by one before indexing
										// sec_list; for example, position 1 opens sec_list.get(0).
										// The mode goes out under both "num" and "num2".
										intent.putExtra("ID", sec_list.get(position-1).getID());
										intent.putExtra("num", num);
										intent.putExtra("num2", num);
										startActivity(intent);
									}	
								});
							} else {
								entr_adp.onDateChange(sec_list,num);
							}
						} else {
							Dialog_log.stopDialog();
							resold_line.setVisibility(View.GONE);
							listview.setVisibility(View.GONE);
							tx.setVisibility(View.VISIBLE);
						}
					} else {
						resold_line.setVisibility(View.GONE);
						listview.setVisibility(View.GONE);
						tx.setVisibility(View.VISIBLE);
						Dialog_log.stopDialog();
						Toast.makeText(Resold_collect.this, responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Dialog_log.stopDialog();
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Wraps each GetSecHouse row in a SlideView whose swiped-out action cancels the saved item. It
	 * keeps its own copy of num and index, and the list reference it gets from the activity.
	 */
	private class Entrust_ListVAdapter extends BaseAdapter{
		LayoutInflater inflater; 
		/**
		 * Caches the row's view lookups. It is stored as the SlideView's tag so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			LinearLayout line;
			LinearLayout line2;
			ImageView image;
			TextView tv_title;
			TextView tv_text2;
			TextView tv_text3;
			TextView tv_text4;
			TextView tv_text5;
			TextView tv_text6;
			TextView tv_text7;
			TextView tv_text8;
			TextView tv_text9;
			TextView tv_text10;
			TextView tv_text11;
			TextView tv_text12;
			
			RelativeLayout relat;
			TextView tx;
			/**
			 * Finds the action area and its label inside the slide wrapper and labels the action
			 * "取消收藏".
			 */
			ViewHolder(View slideView) {
				relat = (RelativeLayout) slideView.findViewById(R.id.holder);
				tx = (TextView) slideView.findViewById(R.id.delete);
				tx.setText("取消收藏");
				
				line = (LinearLayout) slideView.findViewById(R.id.enbtr_line);
				line2 = (LinearLayout) slideView.findViewById(R.id.entrust_line);
				image = (ImageView) slideView.findViewById(R.id.ebtr_image);
				tv_title = (TextView) slideView.findViewById(R.id.ebtr_tx);
				tv_text2 = (TextView) slideView.findViewById(R.id.ebtr_tx2);
				tv_text3 = (TextView) slideView.findViewById(R.id.ebtr_tx3);
				tv_text4 = (TextView) slideView.findViewById(R.id.ebtr_tx4);
				tv_text5 = (TextView) slideView.findViewById(R.id.ebtr_tx5);
				tv_text6 = (TextView) slideView.findViewById(R.id.ebtr_tx6);
				tv_text7 = (TextView) slideView.findViewById(R.id.ebtr_tx7);
				tv_text8 = (TextView) slideView.findViewById(R.id.ebtr_tx8);
				tv_text9 = (TextView) slideView.findViewById(R.id.ebtr_tx9);
				tv_text10 = (TextView) slideView.findViewById(R.id.ebtr_tx10);
				tv_text11 = (TextView) slideView.findViewById(R.id.ebtr_tx11);
				tv_text12 = (TextView) slideView.findViewById(R.id.eb_tx10);
			}
		}
		List<GetSecHouse> list;
		Context context;
		String num = "0";
		String index="";
		String key=VemsHttpClient.key;
		/**
		 * Inflates with the activity's own LayoutInflater rather than one taken from the context
		 * argument.
		 */
		public Entrust_ListVAdapter(Context context, List<GetSecHouse> list,String num,String index) {
			this.list = list;
			inflater = getLayoutInflater();
			this.context = context;
			this.num = num;
			this.index = index;
		}
		/**
		 * Swaps in the list and mode and tells the list to redraw.
		 */
		public void onDateChange(List<GetSecHouse> list,String num) {
			this.list = list;
			notifyDataSetChanged();
			this.num = num;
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

		/**
		 * A recycled convertView is always a SlideView made by this method, so its tag always
		 * holds a ViewHolder.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final GetSecHouse li = list.get(position);
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = inflater.inflate(R.layout.entrust_item, null);
				slideView = new SlideView(Resold_collect.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(Resold_collect.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			// Links the row data to its current view and closes the slide, so a reused row never
			// shows up opened.
			li.slideView = slideView;
			li.slideView.shrink();
			ImageTools.displayImage2(context, li.getFirstPic(), holder.image);
			holder.tv_title.setText(li.getProjectName());
			// A count counts as missing when it is null, empty or "0". For example, Rooms "2",
			// Hall "1", Guard "0" gives "2室1厅 0 卫"; Rooms "3", Hall "0" gives "3室 0 厅 0 卫"; and a
			// missing Rooms gives "户型:暂无".
			if (li.getRooms() != null && !li.getRooms().equals("") && !li.getRooms().equals("0")) {
				holder.tv_text2.setText(li.getRooms() + "室");
				if (li.getHall() != null && !li.getHall().equals("") && !li.getHall().equals("0")) { // 2室1厅
					holder.tv_text2.setText(li.getRooms() + "室" + li.getHall()+ "厅");
					if (li.getGuard() != null && !li.getGuard().equals("") && !li.getGuard().equals("0")) {
						holder.tv_text2.setText(li.getRooms() + "室" + li.getHall()+ "厅" + li.getGuard() + "卫");
					} else {
						holder.tv_text2.setText(li.getRooms() + "室" + li.getHall()+ "厅 0 卫");
					}
				} else { // 1室
					holder.tv_text2.setText(li.getRooms() + "室 0 厅 0 卫");
				}
			} else { // 户型
				holder.tv_text2.setText("户型:暂无");
			}
			
			// Here only "1" picks the rental layout: area blank, price in 元/月, rent way in
			// tv_text12. Any other value gets the sale layout: area in 平米, price in 万元, TaxType
			// "0" shown as "各付各税", anything else as "实收".
			if (num.equals("1")){
				holder.tv_text3.setText("");
			}else {
				holder.tv_text3.setText(li.getUserArea() + "平米");
			}
			holder.tv_text11.setText(li.getStatusName());
			if (num.equals("1")){
				holder.tv_text4.setText(li.getTotalMoney() + "元/月");
				holder.tv_text12.setText(li.getRentWay());
			}else {
				if (li.getTaxType().equals("0")){
					holder.tv_text12.setText("各付各税");
				}else {
					holder.tv_text12.setText("实收");
				}
				holder.tv_text4.setText(li.getTotalMoney() + "万元");
			}
			holder.tv_text5.setText(li.getDistance());
			holder.tv_text6.setText(li.getAddress());
			// Stores this row's CLID in the adapter's ID field, which runnable4 reads when it runs
			// on the new thread.
			holder.relat.setOnClickListener(new View.OnClickListener() {
				@Override           
				public void onClick(View v) { 
				ID=li.getCLID();
				new Thread(runnable4).start();
				}
			});
			
			// Labels are comma-separated and at most the first three are shown; for example, "A,B"
			// fills tv_text7 and tv_text8 and hides tv_text9.
			if (!li.getLableName().equals("")){
				String[] str = li.getLableName().split(",");
				if (str.length > 0){
					holder.tv_text7.setText(str[0]);
					holder.tv_text7.setVisibility(View.VISIBLE);
					if (str.length > 1){
						holder.tv_text8.setText(str[1]);
						holder.tv_text8.setVisibility(View.VISIBLE);
					}else {
						holder.tv_text8.setVisibility(View.GONE);
					}

					if (str.length > 2){
						holder.tv_text9.setText(str[2]);
						holder.tv_text9.setVisibility(View.VISIBLE);
					}else {
						holder.tv_text9.setVisibility(View.GONE);
					}
				}
			}else {
				holder.tv_text7.setVisibility(View.GONE);
				holder.tv_text8.setVisibility(View.GONE);
				holder.tv_text9.setVisibility(View.GONE);
			}
			
			return slideView;
		}
		
		
		String ID="";
		/**
		 * Sends {"ID": CLID}, passed through DESCoder.encrypt, to the MyCollectDel endpoint and
		 * hands the raw reply to handler8.
		 */
		Runnable runnable4 = new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				try {
					json.accumulate("ID",ID);
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				String statjson = new VemsHttpClient().shareObject("MyCollectDel&", list);
				data.putString("MyCollectDel", statjson);
				msg.setData(data);  
				handler8.sendMessage(msg);
			}
		};

		/**
		 * Uses the same reply rules as handler2: empty means a network error, "400" a server
		 * error, and otherwise a JSON header whose responseCode 1 means success.
		 */
		Handler handler8 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("MyCollectDel");
				if (val.equals("")) {
					Toast.makeText(Resold_collect.this, "请检查网络是否连接！",
							Toast.LENGTH_LONG).show();
				} else if (val.equals("400")) {
					Toast.makeText(Resold_collect.this, "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");
						if (responseCode == 1) {
							Toast.makeText(Resold_collect.this,"取消成功!",	Toast.LENGTH_LONG).show();
							
							// After a delete the whole list is rebuilt: rows are cleared and
							// redrawn empty, the page goes back to 1 and runnable fetches again,
							// without the progress dialog.
							sec_list.clear();
							Entrust_ListVAdapter.this.notifyDataSetChanged();
							Resold_collect.this.index = 1;
							new Thread(runnable).start();
						} else {
							Toast.makeText(Resold_collect.this, responseMessage,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}
	
	
	/**
	 * onRefresh()和onLoadMore()是listview的生命周期，list向上反弹是记载更多，向下反弹是刷新
	 * 这里是对这两个反应的设置
	 */
	@Override
	public void onRefresh() {
		// Clears the rows and redraws before fetching, so page 1 starts a fresh list instead of
		// being added to the old pages.
		index=1;
		sec_list.clear();
		if (entr_adp != null) {
			entr_adp.notifyDataSetChanged();
		}
		new Thread(runnable).start();
		// The refresh indicator stops right away; the rows arrive later through handler2.
		listview.stopRefresh();
		
	}
	@Override
	public void onLoadMore() {
		// sec_list is kept, so handler2 adds the next page after the rows already shown.
		index++;
		new Thread(runnable).start();
		listview.stopLoadMore();
		
	}
	@Override
	public void onSlide(View view, int status) {
		// Keeps at most one row open: a different row sliding closes the one recorded earlier.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// status 2: the item has been slid open
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
				
	}
}
