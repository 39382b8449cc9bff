/*
 * Shows preferential sale activities as swipeable pages and leads from them to project details,
 * sign-up, dialing and sharing. onCreate picks a mode from the optional ProjectID extra. LoadData
 * then runs runnable on a worker thread, and handler parses its reply on the main thread into list
 * before init builds one page per entry. In mode "0", tapping a page image sets ID and calls
 * LoadData2, which chains runnable2, handler4, runnable3 and handler3 to fill list2 and list3 and
 * open the detail screen. The runnables and handlers share state only through fields such as num,
 * list, list2, list3, ID and pd.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.entity.GetActivityProject;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.purchase_preferentialItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class purchase_preferential extends Activity implements
		ViewPager.OnPageChangeListener,View.OnClickListener{
	private Wapplication application;
	private ViewPager viewPager;
	/**
	 * Page views for the pager, one per entry of list in the same order; the adapter hands these
	 * exact views to the ViewPager rather than creating new ones.
	 */
	private List<purchase_preferentialItem> purchaseItem = new ArrayList<purchase_preferentialItem>();
	/**
	 * Last page built by init; it is reassigned on every loop pass, so the per-page listeners
	 * capture item instead of reading this field later.
	 */
	private purchase_preferentialItem purchase;
	private LinearLayout line,line2,pur_line;
	private Button btn1, btn2;
	private ImageView image,image1,image2;
	private TextView purchase_text, purchase_text2,tx,tx2;
	/**
	 * Project details parsed by handler4; cleared before each fill, and its first entry's ID
	 * drives the picture request in runnable3.
	 */
	List<GetProjectDetailInfo> list2 = new ArrayList<GetProjectDetailInfo>();
	/**
	 * Key used both to encrypt request bodies and to decrypt the Introduce, RimMating and
	 * ProjectDyn fields of the detail reply.
	 */
	String key = VemsHttpClient.key;
	Context context;
	/**
	 * Activity entries parsed by handler; new entries are appended here, and init builds pages
	 * from the whole list.
	 */
	private List<GetActivityProject> list = new ArrayList<GetActivityProject>();
	GetActivityProject proje;
	/**
	 * Picture paths from handler3, replaced with a fresh list on each successful response.
	 */
	List<GetProjectPictures> list3 = new ArrayList<GetProjectPictures>();
	GetProjectPictures GetPictures;
	/**
	 * Project whose records are requested in mode "1"; stays empty in mode "0".
	 */
	String ProjectID = "";
	/**
	 * Project ID chosen by tapping a page image; runnable2 reads it on its own thread, so it must
	 * be set before LoadData2 starts that thread.
	 */
	int ID;
	/**
	 * Mode flag: "1" when a ProjectID extra was given, otherwise "0"; it picks the endpoint, the
	 * fields parsed, the page content and the button actions.
	 */
	String num = "0";
	/**
	 * Progress dialog for the detail chain, kept open across both requests and set back to null
	 * once dismissed, so later isShowing checks skip it.
	 */
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_preferential);

		// Paired with the release call in onDestroy.
		YtTemplate.init(this);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);

		tx = (TextView) findViewById(R.id.w_tx);

		tx2 = (TextView) findViewById(R.id.purchase_tx);
		pur_line = (LinearLayout) findViewById(R.id.pur_btn);
		pur_line.setOnClickListener(this);
		
		 image1 = (ImageView) findViewById(R.id.pur_image3);
		 image2 = (ImageView) findViewById(R.id.pur_image4);
		 image1.setOnClickListener(this);
		 image2.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.purchase_viewpager);
		line2 = (LinearLayout) findViewById(R.id.purchase_line);

		purchase_text = (TextView) findViewById(R.id.pur_text);
		purchase_text2 = (TextView) findViewById(R.id.pur_text2);
		// A present extra, even an empty string, switches to mode "1"; only a missing extra keeps
		// mode "0".
		if(getIntent().getStringExtra("ProjectID")!=null){
		ProjectID = getIntent().getStringExtra("ProjectID");
		num = "1";}else{
			num = "0";
		}

		// Loading starts only after all views are looked up, because handler and init write to
		// them.
		LoadData();
	}

	/**
	 * Runs off the main thread; builds the request for the current mode and posts the raw response
	 * string to handler, which does all UI work.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 实例化消息对象
			Message msg = new Message();
			Bundle data = new Bundle();

			// 获取数据参数
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// 获取json参数
			JSONObject json = new JSONObject();
			String statjson = "";
			try {
				// Mode "1" asks for one project's records by ProjectID; mode "0" sends the fixed
				// DistrictCity value 87.
				if(num.equals("1")){
					Log.e("ProjectID","==="+ProjectID);
					json.accumulate("ProjectID",  ProjectID);
					
				}else{
				json.accumulate("DistrictCity",
						 87);}

				// The server receives a single form field named json holding the encrypted JSON
				// text, for example the encryption of {"DistrictCity":87} in mode "0".
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));

			} catch (Exception e) {

				e.printStackTrace();
			}

			if(num.equals("1")){
				// Both endpoints' replies go under the same bundle key, so handler reads one key
				// whatever the mode.
				statjson = new VemsHttpClient().shareObject(
						"GetProjectPrefHistoryRecrod&", list);}else{
			// 获取数据
			statjson = new VemsHttpClient().shareObject(
					"GetActivityProject&", list);
			}
			Log.e("statjson", "===" + statjson);

			data.putString("GetActivityProject", statjson);
			msg.setData(data);
			handler.sendMessage(msg);

		}

	};

	/**
	 * Created while the Activity is constructed on the main thread, so it binds to the main Looper
	 * and may touch views and show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString(
					"GetActivityProject");

			// Results are checked in this order: an empty string is reported as no network, the
			// string 400 as a server error, and anything else is parsed as JSON with a header
			// object and a body array.
			if (val.equals("")) {
				Dialog_log.stopDialog();
				Toast.makeText(purchase_preferential.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
				return;
			} else if (val.equals("400")) {
				Dialog_log.stopDialog();
				Toast.makeText(purchase_preferential.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
				return;
			} else {
				try {
					JSONObject Json = new JSONObject(val);
					JSONObject header = Json.getJSONObject("header");
					// 解析
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");

					// Only responseCode 1 counts as success; any other code shows responseMessage
					// from the header and leaves the pager unchanged.
					if (responseCode == 1) {

						JSONArray table = Json.getJSONArray("body");

						// The loading dialog from LoadData is closed before the rows are read.
						Dialog_log.stopDialog();

						for (int i = 0; i < table.length(); i++) {

							proje = new GetActivityProject();

							JSONObject jsonObject = (JSONObject) table.get(i);

							// Mode "0" rows carry the project fields shown on the page and used by
							// the buttons; mode "1" rows supply only the four fields below,
							// leaving the others unset.
							if (num.equals("0")) {
								proje.setActiveID(jsonObject.getInt("ActiveID"));
								proje.setRoomCount(jsonObject
										.getInt("RoomCount"));
								proje.setName(jsonObject.getString("Name"));
								proje.setPrice(jsonObject.getDouble("Price"));
								proje.setProjectID(jsonObject
										.getInt("ProjectID"));
							}
							proje.setTel(jsonObject.getString("Tel"));
							proje.setTitle(jsonObject.getString("Title"));
							proje.setEndDateTime(jsonObject
									.getString("EndDateTime"));
							proje.setActPic(jsonObject.getString("ActPic"));

							list.add(proje);

						}
						// An empty body shows the tx2 notice in place of the pager and counter, so
						// init only runs with at least one item.
						if (list.size() > 0) {
							init();
						} else {
							tx2.setVisibility(View.VISIBLE);
							line2.setVisibility(View.GONE);
							viewPager.setVisibility(View.GONE);
						}
					} else {
						Dialog_log.stopDialog();
						Toast.makeText(purchase_preferential.this,
								responseMessage, Toast.LENGTH_LONG).show();
						return;
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Shows the shared Dialog_log dialog that handler later closes with stopDialog, then starts
	 * the request thread.
	 */
	public void LoadData() {
		new Dialog_log().showDownloadDialog(purchase_preferential.this);
		new Thread(runnable).start();
	}

	/**
	 * Starts the detail chain; the dialog can be cancelled with the back key but not by touching
	 * outside it, and handler4 or handler3 dismisses it.
	 */
	public void LoadData2() {
		pd = ProgressDialog.show(purchase_preferential.this, null,
				"正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);// 设置点击屏幕不消失

		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});
		new Thread(runnable2).start();
	}

	/**
	 * Requests details for the ID field as it is when the thread runs, posting the reply to
	 * handler4.
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			// 实例化消息对象
			Message msg = new Message();
			Bundle data = new Bundle();
			// 获取数据参数
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// 获取json参数
			JSONObject json = new JSONObject();
			String statjson = "";
			try {
				json.accumulate("ID", ID);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 获取数据
			statjson = new VemsHttpClient().shareObject(
					"GetProjectDetailInfo&", list);
			// 将数据传递到消息中
			data.putString("GetProjectDetailInfo", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetProjectDetailInfo");

			// Same empty, 400 and header checks as handler, but each failure also dismisses pd
			// instead of the Dialog_log dialog.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss(); // 关闭ProgressDialog窗口
					pd = null;
				}
				Toast.makeText(purchase_preferential.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss(); // 关闭ProgressDialog窗口
					pd = null;
				}
				Toast.makeText(purchase_preferential.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(val);
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					// 解析
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");

					if (responseCode == 1) {

						// Cleared first so a second tap does not mix two projects' details.
						list2.clear();
						for (int i = 0; i < tab.length(); i++) {
							// Each row is parsed in its own try, so a row with a missing key or a
							// field that fails to decrypt is dropped and the rest are kept.
							try {
								JSONObject table = (JSONObject) tab.get(i);

								GetProjectDetailInfo project = new GetProjectDetailInfo();
								project.setID(table.getString("ID"));
								project.setName(table.getString("Name"));
								project.setDistract(table.getString("Distract"));
								project.setAddress(table.getString("Address"));
								// Introduce, RimMating and ProjectDyn arrive encrypted and are
								// decrypted with the same key as the request.
								project.setIntroduce(DESCoder.decrypt(table.getString("Introduce"), key));
								project.setMainHouse(table
										.getString("MainHouse"));
								project.setAvePrice(table.getString("AvePrice"));
								project.setFloorSpace(table
										.getString("FloorSpace"));
								project.setStalNum(table.getString("StalNum"));
								project.setParkAmt(table.getString("ParkAmt"));
								project.setPlotRate(table.getString("PlotRate"));
								project.setAfforestRate(table
										.getString("AfforestRate"));
								project.setXYZ(table.getString("XYZ"));
								project.setSaleTel(table.getString("SaleTel"));
								project.setSaleAddress(table.getString("SaleAddress"));
								project.setOpenDate(table.getString("OpenDate"));
								project.setDevelopers(table.getString("Developers"));
								project.setSaleStatus(table.getString("SaleStatus"));
								project.setTenement(table.getString("Tenement"));
								project.setBuildSpace(table
										.getString("BuildSpace"));
								project.setRimMating(DESCoder.decrypt(table.getString("RimMating"), key));
								project.setPayWay(table.getString("PayWayName"));
								project.setProjectDyn(DESCoder.decrypt(table.getString("ProjectDyn"), key));
								project.setProjectLable(table.getString("ProjectLable")); 
								project.setFloorType(table.getString("FloorType"));
								list2.add(project);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// pd stays open here so one dialog covers both requests; runnable3 reads
						// list2, which is why it starts only after the loop has filled it.
						new Thread(runnable3).start();

					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss(); // 关闭ProgressDialog窗口
							pd = null;
						}
						Toast.makeText(purchase_preferential.this,
								responseMessage, Toast.LENGTH_LONG).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Fetches picture paths for the project at list2 index 0, whose string ID is parsed to an int,
	 * and posts the reply to handler3.
	 */
	Runnable runnable3 = new Runnable() {

		@Override
		public void run() {
			// 实例化消息对象
			Message msg = new Message();
			Bundle data = new Bundle();

			// 获取数据参数
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// 获取json参数
			JSONObject json = new JSONObject();
			String statjson = "";
			try {
				json.accumulate("ProjectID", Integer.parseInt(list2.get(0)
						.getID()));

				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 获取数据

			statjson = new VemsHttpClient().shareObject(
					"GetProjectAdvPic&", list);

			data.putString("GetProjectAdvPic", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);

		}

	};

	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetProjectAdvPic");

			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss(); // 关闭ProgressDialog窗口
					pd = null;
				}
				Toast.makeText(purchase_preferential.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss(); // 关闭ProgressDialog窗口
					pd = null;
				}
				Toast.makeText(purchase_preferential.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(val);
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					// 解析
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");

					if (responseCode == 1) {
						// On success the dialog is closed before parsing, ending the progress
						// display begun in LoadData2.
						if (pd != null && pd.isShowing()) {
							pd.dismiss(); // 关闭ProgressDialog窗口
							pd = null;
						}
						list3 = new ArrayList<GetProjectPictures>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);

							GetPictures = new GetProjectPictures();
							GetPictures.setOriginal_path(job
									.getString("Original_path"));
							GetPictures.setThumb_path(job
									.getString("Thumb_path"));

							list3.add(GetPictures);
						}
						// Navigation happens only in mode "0", the only mode in which init wires
						// the image tap that starts this chain.
						if (num.equals("0")) {
							Intent intent = new Intent(
									purchase_preferential.this,
									purchase_preferential2_2.class);
							// The casts rely on the fields holding ArrayList instances, which
							// implement Serializable; details and pictures travel under the keys
							// list and list3.
							intent.putExtra("list", (Serializable) list2);
							intent.putExtra("list3", (Serializable) list3);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss(); // 关闭ProgressDialog窗口
							pd = null;
						}
						Toast.makeText(purchase_preferential.this,
								responseMessage, Toast.LENGTH_LONG).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	Runnable runnable8 = new Runnable() {

		@Override
		public void run() {
			// 实例化消息对象
			Message msg = new Message();
			Bundle data = new Bundle();
			// 获取数据参数
			List<NameValuePair> li = new ArrayList<NameValuePair>();
			// 获取json参数
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ProjectID", Integer.parseInt(list2.get(0)
						.getID()));
				json.accumulate("CityID", 87);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				li.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 获取数据
			String statjson = new VemsHttpClient().shareObject(
					"GetProjectPriceTrend&", li);
			data.putString("GetProjectPriceTrend", statjson);
			msg.setData(data);
			handler8.sendMessage(msg);
		}
	};

	Handler handler8 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetProjectPriceTrend");

			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(val);
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					// 解析
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");

					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss(); // 关闭ProgressDialog窗口
							pd = null;
						}
						List<GetProjectPriceTrend> PriceTrend_list = new ArrayList<GetProjectPriceTrend>();
						for (int i = 0; i < tab.length(); i++) {
							GetProjectPriceTrend Price = new GetProjectPriceTrend();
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
						Intent intent = new Intent(
								purchase_preferential.this,
								purchase_preferential2_2.class);
						intent.putExtra("list", (Serializable) list2);
						intent.putExtra("list3", (Serializable) list3);
						intent.putExtra("list4", (Serializable) PriceTrend_list);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						if (pd != null && pd.isShowing()) {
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
	 * Builds one page per entry of list, wires each page's buttons, then attaches the adapter and
	 * the page counter; handler calls it only after a non-empty parse.
	 */
	private void init() {
		for (int i = 0; i < list.size(); i++) {
			// Each page's buttons act on the project shown on that page
			final GetActivityProject item = list.get(i);
			// Mode "0" pages show name, room count and average price; mode "1" pages pass empty
			// strings for those and keep only title, end date and the fixed phone note.
			if (num.equals("0")) {
				purchase = new purchase_preferentialItem(this, list.get(i)
						.getActPic(), list.get(i).getName(),
						"套数:" + list.get(i).getRoomCount(), "均价"
								+ list.get(i).getPrice() + "元/平米",
						list.get(i).getTitle(), "结束日期:"
								+ list.get(i).getEndDateTime(), "具体优惠以电话咨询",
						num);
			} else {
				purchase = new purchase_preferentialItem(this, list.get(i)
						.getActPic(), "", "", "", list.get(i).getTitle(),
						"结束日期:" + list.get(i).getEndDateTime(), "具体优惠以电话咨询",
						num);
			}
			line = purchase.getLine();
			// Only mode "0" pages open the detail chain from their image, storing this page's
			// project ID in the shared ID field before LoadData2 reads it.
			if (num.equals("0")) {
				purchase.getImage().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ID = item.getProjectID();
						LoadData2();
					}
				});
			}
			btn1 = purchase.getBtn();
			btn2 = purchase.getBtn2();

			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mode "0" opens the sign-up screen for this page's activity with its IDs,
					// name and ind "0"; mode "1" only shows an alert that the activity has ended.
					if (num.equals("0")) {
						Intent intent = new Intent(purchase_preferential.this,
								purchase_preferential3.class);
						intent.putExtra("ActiveID", item.getActiveID());
						intent.putExtra("ProjectID", item.getProjectID());
						intent.putExtra("Name", item.getName());
						intent.putExtra("ind", "0");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Dialog alertDialog = new AlertDialog.Builder(
								purchase_preferential.this)
								.setTitle("优惠活动已截止无法参加！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {

											}
										}).create();
						alertDialog.show();
					}
				}
			});
			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Asks for confirmation, then opens the dialer with this page's Tel;
					// ACTION_DIAL only fills in the number and places no call by itself.
					Dialog alertDialog = new AlertDialog.Builder(
							purchase_preferential.this)
							.setTitle("拨打电话")
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {

										}
									})
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											Intent intent = new Intent();
											intent.setAction("android.intent.action.DIAL");
											intent.setData(Uri.parse("tel:"
													+ item.getTel()));
											startActivity(intent);
										}
									}).create();
					alertDialog.show();
				}
			});

			purchaseItem.add(purchase);
		}
		ViewPagerAdapter ad = new ViewPagerAdapter();
		// The adapter is attached only after the loop, so getCount matches the finished
		// purchaseItem from the start.
		viewPager.setPageMargin(50);
		viewPager.setAdapter(ad);
		viewPager.setOnPageChangeListener(this);
		// The counter shows the current page plus one over the total, for example 1 over 5 with
		// five pages; onPageSelected keeps the first number updated.
		purchase_text.setText((viewPager.getCurrentItem() + 1) + "");
		purchase_text2.setText(purchaseItem.size() + " ");

		// With n pages this lands on page 0: for n = 5, itemCount is 2, mod is 2 % 5 = 2 and
		// itemPosition is 2 - 2 = 0, and the same holds for any n above zero because itemCount
		// stays below n.
		int itemCount = purchaseItem.size() / 2;
		int mod = itemCount % purchaseItem.size();
		int itemPosition = itemCount - mod;
		viewPager.setCurrentItem(itemPosition);

	}

	/**
	 * Serves the prebuilt views in purchaseItem directly: each view is its own page key, so
	 * isViewFromObject compares identity, and destroyItem removes the view so it can be added
	 * again when the page returns.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return purchaseItem.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup viewGroup, int position, Object object) {

			viewGroup.removeView(purchaseItem.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup viewGroup, int position) {

			viewGroup.addView(purchaseItem.get(position));

			return purchaseItem.get(position);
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
		purchase_text.setText((viewPager.getCurrentItem() + 1) + "");
	}

	/**
	 * Releases what YtTemplate.init set up in onCreate before the Activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		YtTemplate.release(this);
		super.onDestroy();
	}

	private static final String SDCARD = "/sdcard/.Win_Image/";

	/**
	 * The back image and the pur_btn bar both close the screen; the share image opens the share
	 * grid with fixed content.
	 */
	@Override
	public void onClick(View v) {
		if (v == image1) {
			finish();
		} else if (v == pur_line) {
			finish();
		} else if (v == image2) {

			ShareData whiteviewShareData = new ShareData();
			whiteviewShareData.setAppShare(false);
			whiteviewShareData.setDescription("分享");
			whiteviewShareData.setTitle("分享");
			whiteviewShareData.setText("您好！再見！");
			whiteviewShareData.setImage(
					1,
					"http://cdnup.b0.upaiyun.com/media/image/default.png");

			whiteviewShareData.setTargetUrl("http://youtui.mobi/");
			YtTemplate whiteGridTemplate = new YtTemplate(this, 1, false);
			whiteGridTemplate.setShareData(whiteviewShareData);

			// Share results are only reported as short toasts; onPreShare does nothing.
			whiteGridTemplate.addListeners(new YtShareListener() {
				@Override
				public void onPreShare(YtPlatform platform) {
				}

				@Override
				public void onError(YtPlatform platform, String error) {
					YtToast.showS(purchase_preferential.this, "分享错误");
				}

				@Override
				public void onSuccess(YtPlatform platform, String flag) {
					YtToast.showS(purchase_preferential.this, "分享成功");
				}

				@Override
				public void onCancel(YtPlatform platform) {
					YtToast.showS(purchase_preferential.this, "分享取消");
				}
			});
			whiteGridTemplate.setScreencapVisible(false); // 设置截屏不可见
			whiteGridTemplate.show();
		}
	}

}
