/*
 * Lets the user pick a broker to take on a house listing and then submits that listing to the
 * server, either as a second-hand sale or as a rental. onCreate restores the form values saved in
 * SharedPreferences and starts a broker-list request for the current city; its handler fills the
 * grid, and a grid tap stores the chosen broker in StfID. The submit button sends the encrypted
 * form to an add or edit endpoint on a worker thread. On a successful add, the handler then
 * uploads each local photo against the new house ID. All server replies come back through Handler
 * fields, so parsing and UI updates run on the main thread, and the single ProgressDialog field pd
 * is shared by every request.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.adapter.Agency_ListVAdapter;
import com.example.entity.GetARoundBrokerList;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agency_by extends Activity implements View.OnClickListener {

	/**
	 * Tracks which drawable the broker radio shows: true after a grid pick (raid2 drawable), false
	 * after the radio has been toggled off (raid drawable).
	 */
	boolean isEtrue = true;
	boolean isEfalse = true;
	/**
	 * DES key for encrypting each JSON payload before it is posted as the "json" form field.
	 */
	String key=VemsHttpClient.key;
	private ImageView image;
	private LinearLayout line;
	private GridView griudview;
	private Button btn;
	private RadioButton radio;
	/**
	 * Broker rows parsed from the list response; handler2 appends to it and the grid adapter and
	 * item-click listener both index into it by position.
	 */
	List<GetARoundBrokerList> list=new ArrayList<GetARoundBrokerList>();
	Agency_ListVAdapter age_apd;
	/**
	 * City code sent with the broker query and with every submission; onCreate replaces it with
	 * the application's city, or a fixed default when that is null.
	 */
	String DistrictCity = "";
	String ProjectName = "";
	/**
	 * Defaults to "1", but init2 and init3 overwrite it with the stored value, or with "" when
	 * nothing was stored.
	 */
	String sex = "1";
	String Rooms = "";
	String Hall = "";
	String Guard = "";
	String Orient = "";
	String Facility = "";
	String FitmentDtl = "";
	String LableInfo = "";
	String LableInfoName = "";
	String AnswerTime1 = "";
	String AnswerTime2 = "";
	String Tenement = "";
	/**
	 * Local image paths passed in the "list" extra; after a successful add, each path that decodes
	 * to a bitmap is uploaded.
	 */
	List<String> String_list2;
	Bitmap bitmap;
	String ju;
	String ima = "";
	/**
	 * House ID passed in when editing an existing listing; an empty value means a new listing,
	 * which selects the Add endpoint, sends UserID and MenberAcc instead of ID, and triggers photo
	 * uploads.
	 */
	String ID = "";
	/**
	 * Loaded from preferences, then replaced by the ID the server returns for a newly added house;
	 * uploadPic reads it when it is called.
	 */
	String id = "";
	String Distract = "";
	String Business = "";
	String IsPact="1";
	String TaxType = "";
	String Floor = "";
	String FloorSum = "";
	String TotalMoney = "";
	String UserArea = "";
	String Mobile = "";
	String PostName = "";
	String Address = "";
	String Introduce = "";
	String StfID = "";
	String IsEntrust = "";
	String RentMoney = "";
	String PayWay = "";
	String RentReq = "";
	/**
	 * Mode flag from the "num" extra: "0" means a second-hand sale and anything else means a
	 * rental. When the extra is absent it stays "0", but no saved values are restored.
	 */
	String num="0";
	/**
	 * Has no initializer; only init3 assigns it, and init3 runs exactly when rental mode is
	 * chosen, so it is set before runnable6 reads it.
	 */
	String RentWay;
	String BuildYear = "";
	private Wapplication appliction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_by);
		// The application object is the source of the logged-in user list and the current city
		// used below.
		appliction = (Wapplication) this.getApplicationContext();
		appliction.addActivity(this);
		line = (LinearLayout) findViewById(R.id.age_imag);
		image = (ImageView) findViewById(R.id.age_image2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		btn = (Button) findViewById(R.id.ageen_btn);
		btn.setOnClickListener(this);
		radio = (RadioButton) findViewById(R.id.agen_radio);
		radio.setOnClickListener(this);
		griudview = (GridView) findViewById(R.id.agency_grid);
		// 获得list集合数据
		if (getIntent().getStringArrayListExtra("list") != null) {
			String_list2 = getIntent().getStringArrayListExtra("list");
		}
		if(appliction.getDistrictCity()!=null){
			DistrictCity = appliction.getDistrictCity();
		}else{
			DistrictCity = "87";
		}
        //判断出租/出售  
		if (getIntent().getStringExtra("num")!=null) {
			num=getIntent().getStringExtra("num");
			if (num.equals("0")) {
				init2();
			}else{
				init3();
			}
			
		}
		// 编辑时传入的房源ID
		if (getIntent().getStringExtra("ID")!=null) {
			ID=getIntent().getStringExtra("ID");
		}
		// Started last so that DistrictCity has already been resolved when the worker thread
		// builds the broker query.
		LoadData();
	}
	/**
	 * 发布出租
	 */
	public void LoadData3() {
		// Indeterminate and cancelable with Back, but not by an outside touch. Cancelling does not
		// stop the worker thread; it only makes later handlers find pd no longer showing.
		pd = ProgressDialog.show(this, null, "正在发布,请稍后...", true, true);  
		pd.setCanceledOnTouchOutside(false);  
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {  
		@Override  
			public void onDismiss(DialogInterface dialog) {  
   
			}  
		});  
		// The network call runs off the main thread, and the result comes back through handler6.
		new Thread(runnable6).start();
	}
	/*
	 * 发布出租需求
	 * 
	 */
	Runnable runnable6 = new Runnable() {

		@Override
		public void run() {
			// The local list of name-value pairs shadows the broker list field inside this method.
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson = "";
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// A new rental requires a logged-in user and sends that user's ID. An edit sends
				// the house ID instead and skips the login check.
				if(ID.equals("")){
					if(appliction.getUser_list().size()>0){
						json.accumulate("UserID", appliction.getUser_list().get(0).getUsetID());
					}else{
						// No message is sent on this path, so handler6 never runs; showNotLoggedIn
						// dismisses the progress dialog itself.
						showNotLoggedIn();
						return;
					}
				}else{
					json.accumulate("ID", ID);
				}
				json.accumulate("Title", "");
				json.accumulate("ProjectName", ProjectName);
				json.accumulate("Rooms", Rooms);
				json.accumulate("Hall", Hall);
				json.accumulate("Guard", Guard);
				json.accumulate("Floor", Floor);
				json.accumulate("FloorSum", FloorSum);
				json.accumulate("Orient", Orient);
				json.accumulate("RentMoney", RentMoney);
				json.accumulate("PayWay", PayWay);
				json.accumulate("RentReq", RentReq);
				json.accumulate("RentWay", RentWay);
				json.accumulate("UserArea", UserArea);
				json.accumulate("Mobile", Mobile);
				json.accumulate("PostName", PostName);
				json.accumulate("Sex", sex);
				json.accumulate("SrcType", 0);
				json.accumulate("FitmentDtl", FitmentDtl);
				json.accumulate("Introduce", Introduce);
				json.accumulate("LableInfo", LableInfo);
				json.accumulate("Facility", Facility);
				json.accumulate("Status", 0);
				json.accumulate("Tenement", Tenement);
				json.accumulate("StfID", StfID);
				// IsEntrust is always sent as 1 here, whatever value init3 restored into the
				// IsEntrust field.
				json.accumulate("IsEntrust", 1);
				json.accumulate("City", DistrictCity);
				json.accumulate("Distract", Distract);
				json.accumulate("BusinessCircles", Business);
				json.accumulate("BuildYear", BuildYear);
				if(ID.equals("")){
					json.accumulate("MenberAcc", appliction.getUser_list().get(0).getUsetTel());
				}
				// The whole object is DES-encrypted with key and posted as the single "json" pair.
				// If building or encrypting throws, the exception is only printed and the request
				// is still sent with the pairs added so far.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(ID.equals("")){
				// The endpoint name is followed by "&". Which endpoint is used follows the same
				// empty-ID rule as the payload above.
				statjson = new VemsHttpClient().shareObject("RentHouseAdd&",list);
			}else{
				statjson = new VemsHttpClient().shareObject("RentHouseEdit&",list);
			}
			data.putString("RentHouseAdd", statjson);
			msg.setData(data);
			handler6.sendMessage(msg);
		}
	};

	/**
	 * Created on the main thread during field initialisation, so handleMessage runs on the UI
	 * thread and may touch dialogs and toasts.
	 */
	Handler handler6 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("RentHouseAdd");
			// An empty reply is treated as no network and "400" as a server error. In both cases
			// the toast appears only if the progress dialog is still showing.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					Toast.makeText(Agency_by.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
					.show();
				}
			} else if (val.equals("400")) {
				
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					Toast.makeText(Agency_by.this, "请求服务器出错！", Toast.LENGTH_LONG)
					.show();
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jiexi = jsonObject.getJSONObject("header");
					int responseCode = jiexi.getInt("responseCode");
					String responseMessage = jiexi
							.getString("responseMessage");
					// responseCode 1 means success; any other code shows the server's
					// responseMessage.
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						if(ID.equals("")){
							JSONObject tab = jsonObject.getJSONObject("body");
							// The new house ID from the body is stored in id before the uploads,
							// because uploadPic reads id when it is called.
							id =tab.getString("ID");
							if (!(String_list2 == null) && String_list2.size() > 0) {
								Log.e("getString_list", "==="
										+ String_list2.size());
								// One upload thread is started per readable image, with no waiting
								// between them. Paths that do not decode to a bitmap are skipped
								// without notice.
								for (int i = 0; i < String_list2.size(); i++) {
									 bitmap = ImageTools
											.loadLocalBitmap(Agency_by.this,
													String_list2.get(i));
									if (!(bitmap == null)) {
										ima = ImageTools
												.Bitmap2StrByBase64(bitmap);
										// Each rental photo reply is routed to handler8, which
										// reads it under the "UpLoadRentHousePic" key.
										uploadPic("RentHouseID", "UpLoadRentHousePic", handler8, ima);
									}
								}
							}
							Dialog alertDialog = new AlertDialog.Builder(Agency_by.this).
								    		setTitle("委托完成！").
								    		setMessage("您委托需求发送给您选择的委托对象，将由您的委托对象为您提供服务").
								    		setNegativeButton("继续发布其他委托", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(Agency_by.this,
															Roon_Release.class);
													// CLEAR_TOP brings an existing Roon_Release instance
													// forward and removes the activities above it
													// instead of stacking a new copy.
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
													finish();
												}
											}).
											setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(Agency_by.this,
															Rental.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													// Only the rental path passes num "1" to Rental; the
													// sale path starts Rental without it.
													intent.putExtra("num", "1");
													startActivity(intent);
													finish();
												}
											}).
								    		create();
								    alertDialog.show();
						}else{
							Dialog alertDialog = new AlertDialog.Builder(Agency_by.this).
								    		setTitle("编辑成功！").
								    		
								    		setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(Agency_by.this,
															Release.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													// After an edit, the detail screen is reopened with
													// the same house ID.
													intent.putExtra("ID", ID);
													startActivity(intent);
													finish();
												}
											}).
								    		create();
								    alertDialog.show();
						}
					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Agency_by.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Agency_by.this, "请求服务器出错！", Toast.LENGTH_LONG)
					.show();
				}
			}
		}
	};

	

	// 二手房发布
	public void LoadData2() {
		// Same dialog setup as LoadData3, for the sale submission.
		pd = ProgressDialog.show(this, null, "正在发布,请稍后...", true, true);  
		pd.setCanceledOnTouchOutside(false);  
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {  
		@Override  
			public void onDismiss(DialogInterface dialog) {  
   
			}  
		});  
		new Thread(runnable2).start();
	}

	/*
	 * 二手房发布
	 * 
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson = "";
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// Unlike the rental flow, a logged-in user is required even when editing, because
				// the log lines below read the first user unconditionally.
				if(appliction.getUser_list().size()==0){
					showNotLoggedIn();
					return;
				}
				Log.e("UserID", "==="+appliction.getUser_list().get(0).getUsetID());
				Log.e("Rooms", "==="+Rooms);
				Log.e("Hall", "==="+Hall);
				Log.e("Guard", "==="+Guard);
				Log.e("Floor", "==="+Floor);
				Log.e("FloorSum", "==="+FloorSum);
				Log.e("Orient", "==="+Orient);
				Log.e("Mobile", "==="+Mobile);
				Log.e("TaxType", "==="+TaxType);
				Log.e("IsPact", "==="+IsPact);
				Log.e("StfID", "==="+StfID);
				Log.e("BuildYear", "==="+BuildYear);
				Log.e("MenberAcc", "==="+appliction.getUser_list().get(0).getUsetTel());
				
				
				// New listings send UserID, and edits send the house ID.
				if(ID.equals("")){
					
					json.accumulate("UserID", appliction.getUser_list().get(0).getUsetID());
				}else{
					json.accumulate("ID", ID);
				}
				json.accumulate("Title", "");
				json.accumulate("ProjectName", ProjectName);
				json.accumulate("Rooms", Rooms);
				json.accumulate("Hall", Hall);
				json.accumulate("Guard", Guard);
				json.accumulate("Floor", Floor);
				json.accumulate("FloorSum", FloorSum);
				json.accumulate("Orient", Orient);
				json.accumulate("TotalMoney", TotalMoney);
				json.accumulate("UserArea", UserArea);
				json.accumulate("Mobile", Mobile);
				json.accumulate("PostName", PostName);
				json.accumulate("Sex", sex);
				json.accumulate("SrcType", 0);
				json.accumulate("FitmentDtl", FitmentDtl);
				// AnswerTime1 and AnswerTime2 come from the "tx4" preference split in init2.
				json.accumulate("AnswerTime1", AnswerTime1);
				json.accumulate("AnswerTime2", AnswerTime2);
				json.accumulate("Address", Address);
				json.accumulate("Introduce", Introduce);
				json.accumulate("LableInfo", LableInfo);
				json.accumulate("Facility", Facility);
				json.accumulate("Status", 0);
				json.accumulate("Tenement", Tenement);
				json.accumulate("TaxType", TaxType);
				json.accumulate("IsPact", IsPact);
				json.accumulate("StfID", StfID);
				json.accumulate("IsEntrust", 1);
				json.accumulate("City", DistrictCity);
				json.accumulate("Distract", Distract);
				json.accumulate("BusinessCircles", Business);
				json.accumulate("BuildYear", BuildYear);
				// The member account is sent only for new listings.
				if(ID.equals("")){
					json.accumulate("MenberAcc", appliction.getUser_list().get(0).getUsetTel());
				}
				
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(ID.equals("")){
				// A new sale goes to "SecHouseAdd&" and an edit to "SecHouseEdit&"; the reply is
				// handed to handler4 under "SecHouseAdd" for both.
				statjson = new VemsHttpClient().shareObject("SecHouseAdd&",
						list);
			}else{
				statjson = new VemsHttpClient().shareObject("SecHouseEdit&",
						list);
			}
			
			Log.e("statjson", "==="+statjson);
			data.putString("SecHouseAdd", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};

	Handler handler4 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("SecHouseAdd");
			// Same reply convention as handler6: "" means no network and "400" means a server
			// error, and each toast is shown only while pd is still showing.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					Toast.makeText(Agency_by.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
					.show();
				}
			} else if (val.equals("400")) {
				
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					Toast.makeText(Agency_by.this, "请求服务器出错！", Toast.LENGTH_LONG)
					.show();
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jiexi = jsonObject.getJSONObject("header");
					int responseCode = jiexi.getInt("responseCode");
					String responseMessage = jiexi
							.getString("responseMessage");
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						if(ID.equals("")){
							JSONObject tab = jsonObject.getJSONObject("body");
							// The new sale ID is kept in id so that the photo uploads below attach
							// to it.
							id =tab.getString("ID");
							Log.e("id", "=卖房="+id);
							Log.e("getString_list", "=卖房="
									+ (String_list2 == null ? 0 : String_list2.size()));
							if (!(String_list2 == null) && String_list2.size() > 0) {
								for (int i = 0; i < String_list2.size(); i++) {
									// 二手房及出卖图片的上传
									
									bitmap = ImageTools
											.loadLocalBitmap(Agency_by.this,
													String_list2.get(i));
									if (!(bitmap == null)) {
										ima = ImageTools
												.Bitmap2StrByBase64(bitmap);
										// Sale photo replies go to hand, which reads the
										// "UpLoadSecHousePic" key. That name is also the endpoint,
										// because uploadPic uses the method name for both.
										uploadPic("SecHouseID", "UpLoadSecHousePic", hand, ima);
									}
								}
							}
							Dialog alertDialog = new AlertDialog.Builder(Agency_by.this).
								    		setTitle("委托完成！").
								    		setMessage("您委托需求发送给您选择的委托对象，将由您的委托对象为您提供服务").
								    		setNegativeButton("继续发布其他委托", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// "Publish another" returns to the sale form, while
													// "OK" goes to Rental.
													Intent intent = new Intent(Agency_by.this,
															Roon_sell.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
													finish();
												}
											}).
											setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent intent = new Intent(Agency_by.this,
															Rental.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(intent);
													finish();
												}
											}).
								    		create();
								    alertDialog.show();
						}else{
							
						    Dialog alertDialog = new AlertDialog.Builder(Agency_by.this).
						    		setTitle("编辑成功！").
						    		
						    		setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// After a sale edit, the Sellers screen is reopened
											// with the same house ID.
											Intent intent = new Intent(Agency_by.this,
													Sellers.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.putExtra("ID", ID);
											startActivity(intent);
											finish();
										}
									}).
						    		create();
						      alertDialog.show();
						}
						
					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Agency_by.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Agency_by.this, "请求服务器出错！", Toast.LENGTH_LONG)
					.show();
				}
			}
		}
	};
	/**
	 * Receives one message per sale photo upload. It neither dismisses pd nor navigates, so each
	 * upload only produces a toast.
	 */
	Handler hand = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("UpLoadSecHousePic");
			if (val.equals("")) {
				
				Toast.makeText(Agency_by.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (val.equals("400")) {
				
				Toast.makeText(Agency_by.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jiexi = jsonObject.getJSONObject("header");
					int responseCode = jiexi.getInt("responseCode");
					String responseMessage = jiexi
							.getString("responseMessage");
					if (responseCode == 1) {
						Toast.makeText(Agency_by.this, "上传成功!", Toast.LENGTH_LONG)
						.show();
						JSONObject tab = jsonObject.getJSONObject("body");
						// The returned values are read but not kept; a missing key throws
						// JSONException, which is only printed after the success toast has already
						// been shown.
						tab.getString("housePic");
						tab.getString("ImgPathID");
					} else{
						Toast.makeText(Agency_by.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Rental counterpart of hand, keyed by "UpLoadRentHousePic"; it expects ImgPath and ImgPathID
	 * in the body.
	 */
	Handler handler8 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("UpLoadRentHousePic");
			if (val.equals("")) {
				
				Toast.makeText(Agency_by.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (val.equals("400")) {
				
				Toast.makeText(Agency_by.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jiexi = jsonObject.getJSONObject("header");
					int responseCode = jiexi.getInt("responseCode");
					String responseMessage = jiexi
							.getString("responseMessage");
					if (responseCode == 1) {
						Toast.makeText(Agency_by.this, "上传成功!", Toast.LENGTH_LONG)
						.show();
						JSONObject tab = jsonObject.getJSONObject("body");
						tab.getString("ImgPath");
						tab.getString("ImgPathID");
					} else{
						Toast.makeText(Agency_by.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
					
					

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * One progress dialog shared by the broker load and both submissions; each start replaces the
	 * reference, and handlers null it after dismissing.
	 */
	ProgressDialog pd;
	/*
	 * 委托经济公司
	 */
	public void LoadData() {
		// Shown while the broker list loads; the reply goes to handler2.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);  
		pd.setCanceledOnTouchOutside(false);  
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {  
  
		@Override  
			public void onDismiss(DialogInterface dialog) {  
   
			}  
		});  
		new Thread(runnable).start();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson = "";
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// The query sends only the city and an empty keyword, so all brokers for
				// DistrictCity are requested.
				json.accumulate("City", DistrictCity);
				json.accumulate("KeyWords", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The reply is delivered under the "GetARoundBrokerList" key that handler2 reads.
			statjson = new VemsHttpClient().shareObject("GetARoundBrokerList&",  list);

			data.putString("GetARoundBrokerList", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};

	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle data = msg.getData();
			String val = data.getString("GetARoundBrokerList");

			// On a network or server error the grid stays empty, so no broker can be picked, but
			// submission still works with the StfID restored from preferences.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					Toast.makeText(Agency_by.this, "请检查网络是否连接！",
							Toast.LENGTH_LONG).show();
					pd.dismiss();
					pd = null;
				}

			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
					Toast.makeText(Agency_by.this, "服务器出错！", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jiexi = jsonObject.getJSONObject("header");
					int responseCode = jiexi.getInt("responseCode");
					String responseMessage = jiexi
							.getString("responseMessage");
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// Every body entry must contain all five broker keys; one missing key
						// aborts the loop and falls into the catch, leaving the grid without an
						// adapter.
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							GetARoundBrokerList ARound=new GetARoundBrokerList();
							JSONObject job = (JSONObject) tab.get(i);
							ARound.setBrokerID(job.getString("BrokerID"));
							ARound.setBrokerName(job.getString("BrokerName"));
							ARound.setHeadPic(job.getString("HeadPic"));
							ARound.setTel(job.getString("Tel"));
							ARound.setTurnOver(job.getString("TurnOver"));
							list.add(ARound);
						}
						// num is passed through to the adapter, so it can tell sale mode from
						// rental mode.
						age_apd=new Agency_ListVAdapter(Agency_by.this,list,num);
						griudview.setAdapter(age_apd);
						griudview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Picking a broker stores its ID as StfID, which both submissions
								// send, and turns the radio back on.
								StfID=list.get(position).getBrokerID();
								radio.setButtonDrawable(R.drawable.raid2);
								isEtrue=true;
								// Only visible rows exist as children, so child i maps to adapter
								// position firstVisible + i. For example, with first visible 3 and
								// a tap on position 5, child 2 is the tapped row and gets the
								// highlight while the others are cleared.
								for (int i = 0; i < parent.getChildCount(); i++) {  
									View v = parent.getChildAt(i);  
									   if (position == parent.getFirstVisiblePosition() + i) {  
									    view.setBackgroundResource(R.color.tab_backround1);  
									   }else { 
									    v.setBackgroundResource(0);
									  
									   }  
							}  
								  
							}
						});

					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Agency_by.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Agency_by.this, "服务器出错！", Toast.LENGTH_LONG)
					.show();
				}
			}
		}
	};

	
	/**
	 * 二手房数据出租房编辑时存储值
	 */
	private void init3() {
		// Restores the rental form saved under "Release". Generic keys such as "edtx" and "edtx2"
		// map to area and rent, and so on, in this file's own order. Missing keys become "".
		SharedPreferences editor = getSharedPreferences("Release",
				MODE_PRIVATE);
		 id =editor.getString("id", "");
		 Distract =editor.getString("Distract", "");
		 Business =editor.getString("Business", "");
		 RentReq =editor.getString("RentReq", "");
		 PayWay =editor.getString("PayWay", "");
		 Rooms =editor.getString("Rooms", "");
		 Hall =editor.getString("Hall", "");
		 Guard =editor.getString("Guard", "");
		 // The same key name means different things in the two files: here "edtx2" is the rent,
		 // whereas in init2 it is the floor.
		 UserArea =editor.getString("edtx", "");
		 RentMoney =editor.getString("edtx2", "");
		 PostName =editor.getString("edtx3", "");
		 Orient =editor.getString("Orient", "");
		 Mobile =editor.getString("edtx4", "");
		 Introduce =editor.getString("edtx7", "");
		 sex =editor.getString("sex", "");
		 RentWay =editor.getString("RentWay", "");
		 IsEntrust =editor.getString("IsEntrust", "");
		 Floor =editor.getString("edtx8", "");
		 FloorSum =editor.getString("edtx9", "");
		 BuildYear = editor.getString("edtx10","");
		 FitmentDtl =editor.getString("FitmentDtl", "");
		 ProjectName = editor.getString("tx", "");
		 LableInfoName = editor.getString("LableInfoName", "");
		 LableInfo = editor.getString("LableInfo", "");
		 Tenement = editor.getString("Tenement", "");
		 Facility = editor.getString("Facility", "");
		 StfID = editor.getString("StfID", "");
	}
	
	/**
	 * 二手房出售房编辑时存储值
	 */
	private void init2() {
		// Restores the sale form saved under "sell". It runs before onCreate reads the ID extra,
		// so ID is still "" at this point.
		SharedPreferences editor = getSharedPreferences("sell",
				MODE_PRIVATE);
		 id = editor.getString("id", "");
		 ProjectName = editor.getString("tx", "");
		 Rooms = editor.getString("Rooms", "");
		 Hall = editor.getString("Hall", "");
		 Guard = editor.getString("Guard", "");
		 UserArea = editor.getString("edtx", "");
		 Floor = editor.getString("edtx2", "");
		 FloorSum = editor.getString("edtx3", "");
		 Orient = editor.getString("Orient", "");
		 TotalMoney = editor.getString("edtx4", "");
		 PostName = editor.getString("edtx7", "");
		 sex = editor.getString("sex", "");
		 IsPact = editor.getString("IsPact", "");
		 Mobile = editor.getString("edtx5", "");
		 Address = editor.getString("edtx9", "");
		 Introduce = editor.getString("edtx10", "");
		 BuildYear = editor.getString("edtx11", "");
		 // "tx4" holds a time range split on "-". For example, "9:00-18:00" gives AnswerTime1
		 // "9:00" and AnswerTime2 "18:00".
		 if (! (editor.getString("tx4", "").equals(""))) {
			 String[] str=editor.getString("tx4", "").split("-");
			 if(str.length>0){
				 AnswerTime1 = str[0];
				 AnswerTime2 = str[1];
			 }
		}
		 LableInfoName = editor.getString("LableInfoName", "");
		 LableInfo = editor.getString("LableInfo", "");
		 Facility = editor.getString("Facility", "");
		 Tenement = editor.getString("Tenement", "");
		 TaxType = editor.getString("TaxType", "");
		 Distract = editor.getString("Distract", "");
		 Business = editor.getString("Business", "");
		 FitmentDtl = editor.getString("FitmentDtl", "");
		 StfID = editor.getString("StfID", "");
		 if (ID.equals("")) {
				
			}else{
				
			}
		 
	}

	// 对话框须在主线程中创建
	private void showNotLoggedIn() {
		// It is called from worker threads, so all UI work is posted to the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The calling runnable returns without messaging its handler, so the progress
				// dialog must be closed here.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Dialog alertDialog = new AlertDialog.Builder(Agency_by.this).
						setTitle("未登录！").
						setNegativeButton("取消", null).
						setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// "OK" leaves for MainActivity and closes this screen; "Cancel"
								// only closes the dialog and keeps the form.
								Intent intent=new Intent(Agency_by.this,MainActivity.class);
								startActivity(intent);
								finish();
							}
						}).
						create();
				alertDialog.show();
			}
		});
	}

	private void uploadPic(final String idKey, final String method, final Handler h, final String pic) {
		// The house ID is copied when uploadPic is called, so each thread keeps the ID that was
		// current then, even if id changes later.
		final String houseId = id;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				try {
					// idKey selects the field name the endpoint expects, and every picture is sent
					// with FirstPage 1.
					json.accumulate(idKey, houseId);
					json.accumulate("PicInfo", pic);
					json.accumulate("FirstPage", 1);
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The method name is both the endpoint (with "&" appended) and the bundle key, so
				// the handler passed in must read that same key.
				data.putString(method, new VemsHttpClient().shareObject(method + "&", list));
				msg.setData(data);
				h.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// The back area and the back image both just close the screen.
		if (v == line) {
			finish();
		} else if (v == image) {
			finish();
		} else if (v == radio) {
			// Both branches clear StfID, so each radio tap drops any broker choice and only
			// toggles the drawable. A grid row stays highlighted until another row is tapped.
			if(isEtrue){
				StfID="";
				radio.setButtonDrawable(R.drawable.raid);
				isEtrue=false;
			}else{
				StfID="";
				radio.setButtonDrawable(R.drawable.raid2);
				isEtrue=true;
			}
		} else if(v==btn){
			// The submit button uses the same mode flag as onCreate: "0" submits a sale and
			// anything else submits a rental.
			if (num.equals("0")) {
				LoadData2();
			}else{
				LoadData3();
			}
			
		}
	}

}
