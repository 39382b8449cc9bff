/*
 * Shows the signed-in user's delegated houses as a list, either second-hand listings (num "0") or
 * rentals (any other num). LoadData shows a progress dialog and runs bindingAsynchTask, which
 * posts the first user's phone number to the server. onPostExecute parses the reply into
 * GetSecHouse items in the shared list and shows one of three views: an error panel, an
 * empty-state text or the list. The inner adapter wraps each row in a SlideView, and onSlide keeps
 * only one row slid open. Tapping a row's holder area sends a delete request on a worker thread,
 * and handler8 then clears the list and reloads it.
 */
package com.example.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 委托房源
 * **/
public class Entrust extends Activity implements XListView.IXListViewListener, View.OnClickListener,
        SlideView.OnSlideListener{
	private XListView listview;
	private LinearLayout line, entr_line;
	private EditText edtx;
	private ImageView image;
	private RelativeLayout relat;
	private Button entr_btn;
	private TextView tx, title;
	private Wapplication application;
	String key = VemsHttpClient.key;
	int index = 1;
	int size = 15;
	/**
	 * Mode flag for the whole screen: "0" selects the second-hand endpoint, fields, back target
	 * and row routing, and any other value selects the rental ones.
	 */
	String num = "0";
	/**
	 * The adapter is given this same list instance, so items appended here are the rows it draws.
	 * onPostExecute only appends, so a caller wanting a fresh list must clear it before LoadData.
	 */
	List<GetSecHouse> list = new ArrayList<GetSecHouse>();// 空的对象容器
	Entrust_ListVAdapter entr_adp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrust);
		// Registers this activity with the application object, which keeps a collection of open
		// activities.
		application = (Wapplication) this.getApplicationContext();
		application.addActivity(this);
		init();
		// Any "index" extra, whatever its value, hides the entrust_telat layout.
		if (getIntent().getStringExtra("index") != null) {
			relat.setVisibility(View.GONE);
		}
		// A "num" extra switches the title to rentals and stores the mode; without it the screen
		// stays in second-hand mode.
		if (getIntent().getStringExtra("num") != null) {
			title.setText("我的租房");
			num = getIntent().getStringExtra("num");
		} else {
			num = "0";
		}
		LoadData();
	}

	/**
	 * A new task is created on each call because an AsyncTask instance can execute only once.
	 * Every branch of onPostExecute stops the dialog shown here.
	 */
	public void LoadData() {
		Dialog_log log = new Dialog_log();
		log.showDownloadDialog(Entrust.this);
		bindingAsynchTask task = new bindingAsynchTask();
		task.execute();
	}
	private void init() {
		entr_line = (LinearLayout) findViewById(R.id.entr_line);
		entr_btn = (Button) findViewById(R.id.entr_btn);
		entr_btn.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.en_tx);
		relat = (RelativeLayout) findViewById(R.id.entrust_telat);
		title = (TextView) findViewById(R.id.entr_title);
		listview = (XListView) findViewById(R.id.entr_listview);
		listview.showDeleteTip(true);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		line = (LinearLayout) findViewById(R.id.entr_imag);
		image = (ImageView) findViewById(R.id.entr_image2);
		edtx = (EditText) findViewById(R.id.entr_tx);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	/**
	 * Clears the list and resets paging before reloading, because the task appends rows rather
	 * than replacing them. stopRefresh runs at once and does not wait for the background load.
	 */
	@Override
	public void onRefresh() {
		list.clear();
		index=1;
		LoadData();
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The page counter goes up, but rows are still appended to the existing list.
		index++;
        LoadData();
		listview.stopLoadMore();
	}

	/**
	 * Both back controls (line and image) lead to the same place: Resold in second-hand mode,
	 * Res_Renting otherwise. FLAG_ACTIVITY_CLEAR_TOP plus finish() leaves only that screen on top.
	 * entr_btn just starts another load.
	 */
	@Override
	public void onClick(View v) {
		if (v == line) {// 返回

			if (num.equals("0")) {
				Intent intent = new Intent(Entrust.this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Entrust.this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} else if (v == image) {
			if (num.equals("0")) {
				Intent intent = new Intent(Entrust.this, Resold.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Entrust.this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} else if(v==entr_btn){
			LoadData();
		}
	}
	  private class bindingAsynchTask extends AsyncTask<Void, Void, String> {

	        public bindingAsynchTask() {
	            super();
	        }

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

	        /**
	         * Picks one of three screen states. A null or empty reply (no server answer) shows
	         * entr_line. An empty body, a responseCode other than 1, or malformed JSON shows the
	         * tx text. Any parsed rows show the list.
	         */
	        @Override
	        protected void onPostExecute(String result) {
                if(result==null||result.equals("")){
                	Dialog_log.stopDialog();
                	entr_line.setVisibility(View.VISIBLE);
                	tx.setVisibility(View.GONE);
                	listview.setVisibility(View.GONE);
                }else{
                	try {
                		JSONObject jsonObject = new JSONObject(result);
                		Log.e("jsonObject", "===" + jsonObject);
                		JSONObject header = jsonObject.getJSONObject("header");
                		int responseCode = header.getInt("responseCode");
                		header.getString("responseMessage");
                		if (responseCode == 1) {//成功
                			Dialog_log.stopDialog();
                			JSONArray tab = jsonObject.getJSONArray("body");
                			for (int i = 0; i < tab.length(); i++) {
                				GetSecHouse sechouse = new GetSecHouse();
                				JSONObject job = (JSONObject) tab.get(i);
                				sechouse.setID(job.getString("ID"));
                				sechouse.setTitle(job.getString("Title"));
                				sechouse.setProjectName(job.getString("ProjectName"));
                				// Rental replies carry RentMoney instead of TotalMoney. It is
                				// stored in the same totalMoney field, and the adapter adds the
                				// unit (元/月 or 万元) according to num.
                				if(num.equals("0")){//二手房
                					sechouse.setTotalMoney(job.getString("TotalMoney"));
                					sechouse.setTaxType(job.getString("TaxType"));
                				}else{//租房
                					sechouse.setRentWay(job.getString("RentWay"));
                					sechouse.setTotalMoney(job.getString("RentMoney"));
                				}
                				sechouse.setUserArea(job.getString("UserArea"));
                				sechouse.setRooms(job.getString("Rooms"));
                				sechouse.setHall(job.getString("Hall"));
                				sechouse.setGuard(job.getString("Guard"));
                				sechouse.setLableName(job.getString("LableName"));
                				sechouse.setFirstPic(job.getString("FirstPic"));
								sechouse.setAddress(job.getString("Address"));
								sechouse.setStatus(job.getString("Status"));
								sechouse.setStatusName(job.getString("StatusName"));
								sechouse.setIsEntrust(job.getString("IsEntrust"));
                				list.add(sechouse);
                			}
							if(list.size()>0){
								entr_line.setVisibility(View.GONE);
								tx.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
								// The adapter and its item-click listener are built once. Later
								// loads hand the same list back through onDateChange.
								if (entr_adp == null) {
									entr_adp = new Entrust_ListVAdapter(Entrust.this, list, num,null);
									listview.setAdapter(entr_adp);
									listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											if (num.equals("0")) {// 二手房
												if (list.get(position - 1).getStatus().equals("1")) {

													if (list.get(position - 1).getIsEntrust().equals("委托")) {// 我的委托
														Intent intent = new Intent(Entrust.this, Entrust_detail.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														intent.putExtra("ID", list.get(position - 1).getID());
														intent.putExtra("entr", "1");
														startActivity(intent);
													} else {// 我的出售
														Intent intent = new Intent(Entrust.this, Sellers.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														intent.putExtra("ID", list.get(position - 1).getID());
														startActivity(intent);
													}
												} else {
													Intent intent = new Intent(Entrust.this, Sellers.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													intent.putExtra("ID", list.get(position - 1).getID());
													startActivity(intent);
												}
											} else {// 租房
												if (list.get(position - 1).getStatus().equals("1")) {
													if (list.get(position - 1).getIsEntrust().equals("委托")) {
														Intent intent = new Intent(Entrust.this, Entrust_detail.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														intent.putExtra("num", "1");
														intent.putExtra("entr", "1");
														intent.putExtra("ID", list.get(position - 1).getID());
														startActivity(intent);
													} else {
														Intent intent = new Intent(Entrust.this, Release.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														intent.putExtra("ID", list.get(position - 1).getID());
														startActivity(intent);
													}
												} else {
													Intent intent = new Intent(Entrust.this, Release.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													intent.putExtra("ID", list.get(position - 1).getID());
													startActivity(intent);
												}
											}
										}
									});
								} else {
									entr_adp.onDateChange(list,num);
								}
							}else{
								Dialog_log.stopDialog();
								entr_line.setVisibility(View.GONE);
								tx.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}

                		}else{
							new Dialog_log();
							Dialog_log.stopDialog();
							entr_line.setVisibility(View.GONE);
							tx.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
                		}
                	} catch (JSONException e) {
                		Dialog_log.stopDialog();
                		entr_line.setVisibility(View.GONE);
                		tx.setVisibility(View.VISIBLE);
                		listview.setVisibility(View.GONE);
                		e.printStackTrace();
                	}
                }
	        };

	        /**
	         * Runs off the main thread and returns the server's raw string, which onPostExecute
	         * receives. The request body is a single-quoted JSON-style string holding the first
	         * user's Tel, so the application's user list must contain at least one user.
	         */
	        @Override
	        protected String doInBackground(Void... params) {
	        	String methed="";
	        	if(num.equals("0")){
	        		methed="GetVipDelegateSecHouseList";
	        	}else{
	        		methed="GetVipDelegateRentHouseList";
	        	}
                 String parms = "{'Tel':'"+application.getUser_list()
                         .get(0).getUsetTel()+"'}";
			    return VemsHttpClient.getToServer(methed,parms);
	        }
	    }

    /**
     * Keeps at most one row slid open. When a different row reports a slide, the previously open
     * one is shrunk. A row is remembered only when it reports SLIDE_STATUS_ON.
     */
    @Override
    public void onSlide(View view, int status) {
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }
        // 2: 滑开状态
        if (status == SlideView.SLIDE_STATUS_ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }
	private SlideView mLastSlideViewWithStatusOn;

	/**
	 * Row adapter with its own copies of num and list. Here it is always created from the
	 * activity's list, so handler8's list.clear() empties the activity's data too.
	 */
	private class Entrust_ListVAdapter extends BaseAdapter {
		String num = "0";
		List<GetSecHouse> list;// 数据源的数组集合
		LayoutInflater inflater;
		Context context;
		String index;
		String key=VemsHttpClient.key;

		/**
		 * i 切换的数值，是二手房，还是租房
		 * */
		public Entrust_ListVAdapter(Context context,
									List<GetSecHouse> list, String i, String index) {
			this.list = list;
			inflater = getLayoutInflater();
			this.context = context;
			this.num = i;
			this.index = index;
		}

		/**
		 * Replaces the data source and mode. The rows are redrawn later on the main thread, and
		 * they read num at that time.
		 */
		public void onDateChange(List<GetSecHouse> list, String x) {
			this.list = list;
			this.notifyDataSetChanged();
			this.num = x;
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
		 * Reuses convertView as a SlideView and caches its subviews in a ViewHolder tag, so
		 * findViewById runs only when a row is first created.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 返回与指定索引对应的数据项
			final GetSecHouse li = list.get(position);
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder ;
			if(slideView==null){
				View itemView = inflater.inflate(R.layout.entrust_item, null);
				slideView = new SlideView(Entrust.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(Entrust.this);
				slideView.setTag(holder);
			}else{
				holder = (ViewHolder) slideView.getTag();
			}
			// In rental mode, an item with Status "0" keeps a reference to its current SlideView,
			// and that view is shrunk so a reused row is not drawn slid open.
			if((num).equals("1")){
				if(li.getStatus().equals("0")){
					li.slideView = slideView;
					li.slideView.shrink();
				}
			}
			ImageTools.displayImage2(context, li.getFirstPic(),holder.image);
			holder.tv_title.setText(li.getProjectName());
			// Builds the layout text step by step, writing " 0 " for a missing hall or bathroom
			// count. Rooms "3", Hall "2", Guard "0" gives "3室2厅 0 卫". Rooms "3", Hall "" gives "3室
			// 0 厅 0 卫". Rooms "0" gives "户型:暂无".
			if(li.getRooms()==null || li.getRooms().equals("")
					||li.getRooms().equals("0")){
				holder.tv_text2.setText("户型:暂无");
			}else{
				holder.tv_text2.setText(li.getRooms()+"室");
				if(li.getHall()==null||li.getHall().equals("")||
						li.getHall().equals("0")){
					holder.tv_text2.setText(li.getRooms()+"室"+" 0 "+"厅"+" 0 "+"卫");
				}else{
					holder.tv_text2.setText(li.getRooms()+"室"+li.getHall()+"厅");
					if(li.getGuard()==null||li.getGuard().equals("")||
							li.getGuard().equals("0")){
						holder.tv_text2.setText(li.getRooms()+"室"+li.getHall()+"厅"+" 0 "+"卫");
					}else{
						holder.tv_text2.setText(li.getRooms()+"室"+li.getHall()+"厅"+li.getGuard()+"卫");
					}
				}
			}
			// Rentals leave the area blank. Second-hand rows show it in 平米.
			if(num.equals("1")){
				holder.tv_text3.setText("");
			}else{
				holder.tv_text3.setText(li.getUserArea()+"平米");
			}
			holder.tv_text11.setText(li.getStatusName());
			if(num.equals("1")){
				holder.tv_text4.setText(li.getTotalMoney()+"元/月");
				holder.tv_text12.setText(li.getRentWay());
			}else{
				// TaxType "0" shows 各付各税, and any other value shows 实收. getTaxType is read only in
				// second-hand mode because only that branch of onPostExecute sets it.
				if(li.getTaxType().equals("0")){
					holder.tv_text12.setText("各付各税");
				}else{
					holder.tv_text12.setText("实收");
				}
				holder.tv_text4.setText(li.getTotalMoney()+"万元");
			}
			holder.tv_text5.setText(li.getDistance());
			holder.tv_text6.setText(li.getAddress());
			// Tapping the holder area stores the item's ID in the adapter-wide ID field and starts
			// a delete on a new thread. The field is shared, so the most recent tap decides which
			// ID runnable4 sends.
			holder.relat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ID = li.getID();
					new Thread(runnable4).start();
				}
			});
			// LableName is comma separated, and up to three parts are shown. For example "南北,近地铁"
			// fills tv_text7 and tv_text8 and hides tv_text9. An empty LableName hides all three.
			if(!li.getLableName().equals("")){
			String [] x = li.getLableName().split(",");
			if(x.length>0){
				holder.tv_text7.setText(x[0]);
				holder.tv_text7.setVisibility(View.VISIBLE);
				if(x.length>1){
					holder.tv_text8.setText(x[1]);
					holder.tv_text8.setVisibility(View.VISIBLE);
				}else{
					holder.tv_text8.setVisibility(View.GONE);
				}
				if(x.length>2){
					holder.tv_text9.setText(x[2]);
					holder.tv_text9.setVisibility(View.VISIBLE);
				}else{
					holder.tv_text9.setVisibility(View.GONE);
				}
			}
			}else{
				holder.tv_text7.setVisibility(View.GONE);
				holder.tv_text8.setVisibility(View.GONE);
				holder.tv_text9.setVisibility(View.GONE);
			}
			return slideView;
		}


		/**
		 * Holds one row's subviews. It is built once per new SlideView and reached later through
		 * getTag.
		 */
		class ViewHolder{
			TextView tx;
			RelativeLayout relat;
			LinearLayout line,line2;
			TextView tv_title,tv_text2,tv_text3,tv_text4,tv_text5,tv_text6,tv_text7,tv_text8,tv_text9;
			TextView tv_text10,tv_text11,tv_text12;
			ImageView image;
            ViewHolder(View slideView){
				relat=(RelativeLayout) slideView.findViewById(R.id.holder);
				tx=(TextView) slideView.findViewById(R.id.delete);
				line=(LinearLayout) slideView.findViewById(R.id.enbtr_line);
				line2=(LinearLayout) slideView.findViewById(R.id.entrust_line);
				// Reads the adapter's index, which this screen sets to null, so line2 is not
				// touched here.
				if(index!=null){
					line2.setVisibility(View.VISIBLE);
				}
				image=(ImageView) slideView.findViewById(R.id.ebtr_image);
				tv_title=(TextView) slideView.findViewById(R.id.ebtr_tx);
				tv_text2=(TextView) slideView.findViewById(R.id.ebtr_tx2);
				tv_text3=(TextView) slideView.findViewById(R.id.ebtr_tx3);
				tv_text4=(TextView) slideView.findViewById(R.id.ebtr_tx4);
				tv_text5=(TextView) slideView.findViewById(R.id.ebtr_tx5);
				tv_text6=(TextView) slideView.findViewById(R.id.ebtr_tx6);
				tv_text7=(TextView) slideView.findViewById(R.id.ebtr_tx7);
				tv_text8=(TextView) slideView.findViewById(R.id.ebtr_tx8);
				tv_text9=(TextView) slideView.findViewById(R.id.ebtr_tx9);
				tv_text10=(TextView) slideView.findViewById(R.id.ebtr_tx10);
				tv_text11=(TextView) slideView.findViewById(R.id.ebtr_tx11);
				tv_text12=(TextView) slideView.findViewById(R.id.eb_tx10);
			}
		}
        /**
         * Written on the main thread by the row click, then read by runnable4 on its worker
         * thread.
         */
        String ID ="";
		/**
		 * Wraps the ID in a JSON object, DES-encrypts it with key, and sends it as the "json" form
		 * field to the DelRentHouseRec method. If encryption throws, the request is still sent
		 * without that field. The reply string goes back to the main thread in a Message bundle.
		 */
		Runnable runnable4 = new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				try {
					json.accumulate("ID", ID);
                    list.add(new BasicNameValuePair("json",
							DESCoder.encrypt(json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				String statjson = new VemsHttpClient().shareObject(
						"DelRentHouseRec&", list);
				data.putString("DelRentHouseRec", statjson);
				msg.setData(data);
				handler8.sendMessage(msg);
			}
		};
		/**
		 * Created together with the adapter in onPostExecute, so it handles messages on the main
		 * thread and may touch views there. "" means no connection, "400" means a server error,
		 * and anything else is parsed as a JSON header.
		 */
		Handler handler8 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("DelRentHouseRec");
				if (val.equals("")) {
					Toast.makeText(context, "请检查网络是否连接！", Toast.LENGTH_LONG)
							.show();
				} else if (val.equals("400")) {
					Toast.makeText(context, "请求服务器出错！", Toast.LENGTH_LONG)
							.show();
				} else {
					try {
						JSONObject json = new JSONObject(val);
						JSONObject header = json.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header.getString("responseMessage");
						// On success the shared list is cleared before LoadData, so the reload
						// replaces the rows instead of adding to them. The JSON-error branch below
						// reloads the same way.
						if (responseCode == 1) {// 成功
							list.clear();
							LoadData();
							Toast.makeText(Entrust.this, "删除成功！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, responseMessage,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						list.clear();
						LoadData();
						Toast.makeText(context, "请求服务器出错！", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		};
    }
}
