/*
 * Runs an Android screen where the user posts a rental-seeking request or edits one. The user
 * types a title, rent, contact name, phone and description, picks a district, a room count and a
 * business area from action sheets, and chooses a RentWay and a sex value with two radio groups.
 * Each server call is a Runnable on its own thread: it builds a JSON object, encrypts it with
 * DESCoder under the shared key, sends it through VemsHttpClient.shareObject, and posts the raw
 * reply to a paired Handler that parses it on the main thread. At startup the district list loads,
 * and an "ID" extra also loads the existing record, fills the form and fetches that district's
 * business areas. Submitting checks the fields, then adds or edits the record depending on whether
 * ID is empty. The fields ID, Distract, BusinessArea, Rooms, RentWay and sex carry the choices
 * between the pickers, the loaders and the submission.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.MyAskRentingDetail;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ActionSheetDialog;
import com.example.view.ActionSheetDialog.OnSheetItemClickListener;
import com.example.view.ActionSheetDialog.SheetItemColor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ren_Release extends Activity implements OnClickListener,OnCheckedChangeListener{
	private Wapplication application;
	private Button btn;
	private  LinearLayout line;
	private ImageView imageBtn;
	private RadioGroup radio;
	private RadioGroup radio2;
	private RadioButton radiobtn;
	private RadioButton radiobtn2;
	private RadioButton radiobtn2_1;
	private RadioButton radiobtn2_2;
	private TextView tx;
	private RelativeLayout relat;
	private TextView tx2;
	private RelativeLayout relat2,relat3;
	private TextView tx3;
	private EditText edtx;
	private EditText edtx2;
	private EditText edtx3;
	private EditText edtx4;
	private EditText edtx5;
	/**
	 * Parent area ID sent as "Pid" when the district list is requested; it is set once in
	 * onCreate.
	 */
	String DistrictCity;
	/**
	 * An empty ID means a new post and a non-empty one means editing. handler2 fills it after a
	 * successful add, so later submits go to the edit endpoint.
	 */
	String ID = "";
	/**
	 * Stays null until the first successful business-area reply; the business-area pickers test
	 * for null and ask the user to choose a district first.
	 */
	List<GetNewsCategory> list2;
	 String key = VemsHttpClient.key;
	/**
	 * Room picker labels. The sheet's index is 1-based: choosing the third item shows li[2] ("3室")
	 * and sets Rooms to "3".
	 */
	String[] li={"1室","2室","3室","4室","5室","6室","7室","8室","9室"};
	ProgressDialog pd;
	String Rooms="";
	/**
	 * sex and RentWay start at "1", so a submission carries a value even if neither radio group is
	 * touched.
	 */
	String sex="1";
	String RentWay="1";
	/**
	 * BusinessArea and Distract hold the selected IDs, not the names shown in tx3 and tx.
	 */
	String BusinessArea="";
	String Distract="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ren_release);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// With no district city stored in the application, the fixed fallback "87" is used as the
		// parent ID.
		if (application.getDistrictCity()!=null) {
			DistrictCity=application.getDistrictCity();
		}else{
			DistrictCity="87";
		}

		init();
		// Edit mode: the record ID comes from the launching intent, its details load in the
		// background, and the button label changes. The district list (runnable3) loads in both
		// modes, and it may arrive before or after the details.
		if (getIntent().getStringExtra("ID")!=null) {
			ID=getIntent().getStringExtra("ID");
			new Thread(runnable5).start();
			btn.setText("确定");
		}
		new Thread(runnable3).start();
	}
	/**
	 * Shows a progress dialog that the back key can cancel but an outside touch cannot, then
	 * starts the add/edit request; handler2 dismisses the dialog when the reply arrives.
	 */
	public void LoadData(){
		pd = ProgressDialog.show(Ren_Release.this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		new Thread(runnable2).start();
	}
	/**
	 * Copies the first fetched record into the form and the selection fields. handler5 calls it
	 * only after a successful reply, and it relies on at least one record being in skRenting_list.
	 */
	private void init2() {
		edtx.setText(skRenting_list.get(0).getTitle());
		edtx2.setText(skRenting_list.get(0).getRentMoney());
		edtx3.setText(skRenting_list.get(0).getPostName());
		edtx4.setText(skRenting_list.get(0).getMobile());
		edtx5.setText(skRenting_list.get(0).getRem());
		tx.setText(skRenting_list.get(0).getDistractName());
		Distract=skRenting_list.get(0).getDistract();
		// Adds the same suffix the room picker labels use, while Rooms keeps only the bare number
		// the server sent.
		tx2.setText(skRenting_list.get(0).getRooms()+"室");
		Rooms=skRenting_list.get(0).getRooms();
		tx3.setText(skRenting_list.get(0).getBusinessAreaName());
		BusinessArea=skRenting_list.get(0).getBusinessArea();


		// Fetching business areas for the loaded district fills list2, so the business-area picker
		// works without picking the district again.
		if (!Distract.equals("")) {
			new Thread(runnable4).start();		
		}

		// Mirrors onCheckedChanged: the chosen button gets the raid drawable, and the other is
		// unchecked and gets raid2. The chosen button itself is never setChecked(true) here.
		if(skRenting_list.get(0).getRentWay().equals("1")){
			RentWay="1";
			radiobtn.setButtonDrawable(R.drawable.raid);
			radiobtn2.setChecked(false);
			radiobtn2.setButtonDrawable(R.drawable.raid2);
		}else{
			RentWay="2";
			radiobtn2.setButtonDrawable(R.drawable.raid);
			radiobtn.setChecked(false);
			radiobtn.setButtonDrawable(R.drawable.raid2);
		}
		if(skRenting_list.get(0).getSex().equals("1")){
			sex="1";
			radiobtn2_1.setButtonDrawable(R.drawable.raid);
			radiobtn2_2.setChecked(false);
			radiobtn2_2.setButtonDrawable(R.drawable.raid2);
		}else{
			sex="2";
			radiobtn2_2.setButtonDrawable(R.drawable.raid);
			radiobtn2_1.setChecked(false);
			radiobtn2_1.setButtonDrawable(R.drawable.raid2);
		}




	}
	/**
	 * handler5 appends to this list and nothing clears it, so init2 always reads the record at
	 * index 0.
	 */
	List<MyAskRentingDetail> skRenting_list =new ArrayList<MyAskRentingDetail>();
	/**
	 * Requests the details of record ID off the main thread. If building or encrypting the JSON
	 * throws, the request is still sent, just without the "json" parameter.
	 */
	Runnable runnable5=new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();  
			Bundle data = new Bundle();  
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID",ID);
				list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {

				e.printStackTrace();
			}

			VemsHttpClient client = new VemsHttpClient();
			// The reply string is handed over unparsed; each handler treats "" as a network
			// failure and "400" as a server error.
			String statjson=client.shareObject("MyAskRentingDetail&", list);
			data.putString("MyAskRentingDetail", statjson);
			msg.setData(data);
			handler5.sendMessage(msg);

		}
	};
	/**
	 * Created on the main thread with the default looper, so handleMessage runs on the UI thread,
	 * which lets it update views and call init2.
	 */
	Handler handler5 =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val=msg.getData().getString("MyAskRentingDetail");
			if (val.equals("")) {
				Toast.makeText(Ren_Release.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(val.equals("400")){
				Toast.makeText(Ren_Release.this, "服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(val);
					JSONObject header= jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					String responseMessage=header.getString("responseMessage");
					// A responseCode of 1 means success, and then "body" holds an array of
					// records; any other code shows the server's responseMessage.
					if(responseCode==1){
						JSONArray tab=jsonObject.getJSONArray("body");
						for(int i=0;i<tab.length();i++){
							MyAskRentingDetail askren=new MyAskRentingDetail();
							JSONObject job=(JSONObject) tab.get(i);
							askren.setTitle(job.getString("Title"));
							askren.setRooms(job.getString("Rooms"));
							askren.setDistract(job.getString("Distract"));
							askren.setDistractName(job.getString("DistractName"));
							askren.setBusinessArea(job.getString("BusinessArea"));
							askren.setBusinessAreaName(job.getString("BusinessAreaName"));
							askren.setRentMoney(job.getString("RentMoney"));
							askren.setRentWay(job.getString("RentWay"));
							askren.setRentWayName(job.getString("RentWayName"));
							askren.setMobile(job.getString("Mobile"));
							askren.setPostName(job.getString("PostName"));
							askren.setSex(job.getString("Sex"));
							askren.setRem(job.getString("Rem"));
							skRenting_list.add(askren);
						}
						init2();
					}else{
						Toast.makeText(Ren_Release.this, responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}}};
			/**
			 * Fetches the districts whose parent is DistrictCity; the reply fills list_AreaData
			 * for the district pickers.
			 */
			Runnable runnable3=new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();  
					Bundle data = new Bundle();  
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					JSONObject json = new JSONObject();
					try {
						json.accumulate("Pid",DistrictCity);
						list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
					} catch (Exception e) {

						e.printStackTrace();
					}

					VemsHttpClient client = new VemsHttpClient();
					String statjson=client.shareObject("GetAreaData&", list);
					data.putString("GetAreaData", statjson);
					msg.setData(data);
					handler3.sendMessage(msg);
				}
			};
			Handler handler3 =new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					String val=msg.getData().getString("GetAreaData");
					if (val.equals("")) {
						Toast.makeText(Ren_Release.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
					}else if(val.equals("400")){
						Toast.makeText(Ren_Release.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
					}else{
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(val);
							JSONObject header= jsonObject.getJSONObject("header");
							int responseCode=header.getInt("responseCode");
							String responseMessage=header.getString("responseMessage");
							if(responseCode==1){
								JSONArray tab=jsonObject.getJSONArray("body");
								// The list is replaced on each successful reply, so the pickers
								// never show duplicate entries from repeated loads.
								list_AreaData=new ArrayList<GetAreaData>();
								for(int i=0;i<tab.length();i++){
									JSONObject table=(JSONObject) tab.get(i);
									GetAreaData projec=new GetAreaData();
									projec.setID(table.getString("ID"));
									projec.setName(table.getString("Name"));
									projec.setPid(table.getString("Pid"));
									projec.setParentPath(table.getString("ParentPath"));
									list_AreaData.add(projec);
								}
							}else{
								// On a non-success code this handler shows a fixed failure
								// message, not the server's responseMessage.
								Toast.makeText(Ren_Release.this, "加载数据失败", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			};
			/**
			 * Starts empty rather than null, so the district picker can open before handler3 has
			 * filled it.
			 */
			List<GetAreaData> list_AreaData=new ArrayList<GetAreaData>();
			/**
			 * Reads Distract when the thread runs, so it must be started only after Distract is
			 * set. Both init2 and the district pickers do this.
			 */
			Runnable runnable4=new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();  
					Bundle data = new Bundle();  
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					JSONObject json = new JSONObject();
					try {

						json.accumulate("DistractID",Distract);
						list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
					} catch (Exception e) {

						e.printStackTrace();
					}

					VemsHttpClient client = new VemsHttpClient();
					String statjson=client.shareObject("GetBusinessCirclesList&", list);
					data.putString("GetBusinessCirclesList", statjson);
					msg.setData(data);
					handler4.sendMessage(msg);
				}
			};
			Handler handler4 =new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					String val=msg.getData().getString("GetBusinessCirclesList");
					if (val.equals("")) {
						Toast.makeText(Ren_Release.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
					}else if(val.equals("400")){
						Toast.makeText(Ren_Release.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
					}else{
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(val);
							JSONObject header= jsonObject.getJSONObject("header");
							int responseCode=header.getInt("responseCode");
							String responseMessage=header.getString("responseMessage");
							if(responseCode==1){
								JSONArray tab=jsonObject.getJSONArray("body");
								// list2 is replaced only on success. On failure it keeps the
								// previous district's areas, or stays null if none loaded yet.
								list2=new ArrayList<GetNewsCategory>();
								for(int i=0;i<tab.length();i++){
									JSONObject table=(JSONObject) tab.get(i);
									GetNewsCategory projec=new GetNewsCategory();
									projec.setId(table.getString("ID"));
									projec.setName(table.getString("Name"));
									list2.add(projec);
								}
							}else{
								Toast.makeText(Ren_Release.this, responseMessage, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			};

			/**
			 * Builds the add or edit payload from the current form. A new post sends UserID and an
			 * edit sends ID plus DistractName; every other field is sent in both cases.
			 */
			Runnable runnable2=new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();  
					Bundle data = new Bundle();  
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					JSONObject json = new JSONObject();
					try {
						if (ID.equals("")) {
							// onClick reaches LoadData only when the user list is non-empty, so
							// get(0) has an element here.
							json.accumulate("UserID", application.getUser_list().get(0).getUsetID());
						}else{
							json.accumulate("ID", ID);
						}
						json.accumulate("Title",edtx.getText().toString());
						json.accumulate("Rooms",Rooms);
						json.accumulate("Distract",Distract);
						if (!ID.equals("")) {
							json.accumulate("DistractName",tx.getText().toString());
						}

						json.accumulate("BusinessArea",BusinessArea);
						json.accumulate("RentMoney",edtx2.getText().toString());
						json.accumulate("RentWay",RentWay);
						json.accumulate("Mobile",edtx4.getText().toString());
						json.accumulate("PostName",edtx3.getText().toString());
						json.accumulate("Sex",sex);
						json.accumulate("Rem",edtx5.getText().toString());

						list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));	    		
					} catch (Exception e) {

						e.printStackTrace();
					}
					String statjson;
					VemsHttpClient client = new VemsHttpClient();
					// The endpoint depends on ID, but the reply is always stored under
					// "AskRentingAdd", the key handler2 reads for both add and edit.
					if (ID.equals("")) {
						statjson=client.shareObject("AskRentingAdd&", list);
					}else{
						statjson=client.shareObject("MyAskRentingEdit&", list);
					}
					data.putString("AskRentingAdd", statjson);
					msg.setData(data);
					handler2.sendMessage(msg);
				}
			};
			/**
			 * Handles the add/edit reply. The progress dialog is closed first, so it disappears on
			 * every outcome, including network and server errors.
			 */
			Handler handler2 =new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					String val=msg.getData().getString("AskRentingAdd");
					if(pd != null && pd.isShowing()){
						pd.dismiss(); 
						pd=null;
					}
					if (val.equals("")) {
						Toast.makeText(Ren_Release.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
					}else if(val.equals("400")){
						Toast.makeText(Ren_Release.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
					}else{
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(val);
							JSONObject header= jsonObject.getJSONObject("header");
							int responseCode=header.getInt("responseCode");
							String responseMessage=header.getString("responseMessage");
							if(responseCode==1){
								if(pd != null && pd.isShowing()){
									pd.dismiss(); 
									pd=null;
								}
								// After a successful add, the server's new ID is kept, so tapping
								// the button again edits this record instead of posting a
								// duplicate.
								if (ID.equals("")) {
									JSONObject body=jsonObject.getJSONObject("body");
									ID=body.getString("ID");
								}

								Toast.makeText(Ren_Release.this, responseMessage, Toast.LENGTH_LONG).show();
							}else{
								if(pd != null && pd.isShowing()){
									pd.dismiss(); 
									pd=null;
								}
								Toast.makeText(Ren_Release.this, responseMessage, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			};

			/**
			 * Binds views and registers this activity as the click and radio listener. Each picker
			 * row and its text view both get clicks, so either one opens the same sheet.
			 */
			private void init() {
				btn=(Button) findViewById(R.id.rsen_btn);
				btn.setOnClickListener(this);
				line=(LinearLayout) findViewById(R.id.rsen_imag);
				imageBtn=(ImageView) findViewById(R.id.rsen_image2);
				line.setOnClickListener(this);
				imageBtn.setOnClickListener(this);
				radio=(RadioGroup) findViewById(R.id.rsen_radion);
				radiobtn=(RadioButton) findViewById(R.id.rsen_radion1);
				radiobtn2=(RadioButton) findViewById(R.id.rsen_radion2);
				radio.setOnCheckedChangeListener(this);

				radio2=(RadioGroup) findViewById(R.id.rsen2_ruop);
				radiobtn2_1=(RadioButton) findViewById(R.id.rsen2_radion);
				radiobtn2_2=(RadioButton) findViewById(R.id.rsen2_radion2);
				radio2.setOnCheckedChangeListener(this);

				relat=(RelativeLayout) findViewById(R.id.ren_relat);
				relat2=(RelativeLayout) findViewById(R.id.ren_relat2);
				relat3=(RelativeLayout) findViewById(R.id.ren_relat3);
				relat.setOnClickListener(this);
				relat2.setOnClickListener(this);
				relat3.setOnClickListener(this);

				tx=(TextView) findViewById(R.id.rse_tx);
				tx2=(TextView) findViewById(R.id.rse_tx2);
				tx3=(TextView) findViewById(R.id.rse_tx3);
				tx.setOnClickListener(this);
				tx2.setOnClickListener(this);
				tx3.setOnClickListener(this);

				edtx=(EditText) findViewById(R.id.rse_edtx);
				edtx2=(EditText) findViewById(R.id.rse_edtx2);
				edtx3=(EditText) findViewById(R.id.rse_edtx3);
				edtx4=(EditText) findViewById(R.id.rse_edtx4);
				edtx5=(EditText) findViewById(R.id.rse_edtx5);
				// The phone field is pre-filled from the first logged-in user; in edit mode init2
				// later overwrites it with the record's mobile number.
				if (application.getUser_list().size()>0) {
					edtx4.setText(application.getUser_list().get(0).getUsetTel());
				}
			}
			/**
			 * Sends each clicked view to its action. line and imageBtn both open Res_Renting and
			 * close this screen, and the rest open pickers or submit.
			 */
			@Override
			public void onClick(View v) {
				if (v==line) {
					Intent intent=new Intent(Ren_Release.this,Res_Renting.class);
					startActivity(intent);
					Ren_Release.this.finish();
				}else if (v==imageBtn) {
					Intent intent=new Intent(Ren_Release.this,Res_Renting.class);
					startActivity(intent);
					Ren_Release.this.finish();
				}
				else if (v==btn) {
					// Checks run in a fixed order: login, title, district, rooms, business area,
					// rent, contact, phone, description. The first failure shows a dialog and
					// stops; LoadData runs only if every check passes.
					if (application.getUser_list().size()<=0) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("未登录！").
								setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										// Going to MainActivity from the not-logged-in dialog
										// finishes this screen, so unsaved input is lost.
										Intent intent=new Intent(Ren_Release.this,MainActivity.class);
										startActivity(intent);
										Ren_Release.this.finish();

									}
								}).  
								create();  
						alertDialog.show();
					}else  if (edtx.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请输入标题！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}else  if (tx.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请选择区域！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}else  if (tx2.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请选择户型！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}else  if (tx3.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请选择商业圈！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}else  if (edtx2.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请输入租金！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}
					else  if (edtx3.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请输入联系人！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}
					else  if (edtx4.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请输入手机号！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}
					else  if (edtx5.getText().toString().equals("")) {
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请输入描述！").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}
					else {
						LoadData();
					}
				}
				//选择区域
				else if (v==relat) {
					// The sheet passes a 1-based index, so which-1 picks the entry. Choosing a new
					// district clears the business-area text and ID, because they belong to the
					// old district, and then reloads list2 for the new one.
					new ActionSheetDialog(this)
					.builder()
					.setTitle("请选择")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem5(list_AreaData, SheetItemColor.Blue,
							new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							tx.setText(list_AreaData.get(which-1).getName());
							Distract=list_AreaData.get(which-1).getID();
							Log.e("Distract", "==="+Distract);
							tx3.setText("");
							BusinessArea="";
							new Thread(runnable4).start();

						}
					}).show();
				}else if (v==tx) {
					// Same handling as the relat row, but without the log line; change both
					// together.
					new ActionSheetDialog(this)
					.builder()
					.setTitle("请选择")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem5(list_AreaData, SheetItemColor.Blue,
							new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							tx.setText(list_AreaData.get(which-1).getName());
							Distract=list_AreaData.get(which-1).getID();
							tx3.setText("");
							BusinessArea="";
							new Thread(runnable4).start();

						}
					}).show();
				}//选择户型
				else if (v==relat2) {
					// Room count picker: the label comes from li and Rooms becomes the 1-based
					// index as text, e.g. picking the first item gives "1".
					new ActionSheetDialog(this)
					.builder()
					.setTitle("请选择")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(li, SheetItemColor.Blue,
							new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							tx2.setText(li[which-1]);
							Rooms=String.valueOf(which);
						}
					}).show();
				}else if (v==tx2) {
					new ActionSheetDialog(this)
					.builder()
					.setTitle("请选择")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(li, SheetItemColor.Blue,
							new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							tx2.setText(li[which-1]);
							Rooms=String.valueOf(which);
						}
					}).show();
				}
				//选择商圈
				else if (v==relat3) {
					// list2 is null only until a business-area list first loads. After that, this
					// check passes even while a newer district's list is still loading.
					if (list2!=null) {
						new ActionSheetDialog(this)
						.builder()
						.setTitle("请选择")
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem4(list2, SheetItemColor.Blue,
								new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stores the area's ID in BusinessArea for submission and shows
								// its name in tx3, which the submit check tests for emptiness.
								tx3.setText(list2.get(which-1).getName());
								BusinessArea=list2.get(which-1).getId();
							}
						}).show();
					}else{
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请先选择区域!").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}

				}else if (v==tx3) {
					if (list2!=null) {
						new ActionSheetDialog(this)
						.builder()
						.setTitle("请选择")
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem4(list2, SheetItemColor.Blue,
								new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								tx3.setText(list2.get(which-1).getName());
								BusinessArea=list2.get(which-1).getId();
							}
						}).show();
					}else{
						Dialog alertDialog = new AlertDialog.Builder(this).
								setTitle("请先选择区域!").  
								setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								}).  
								create();  
						alertDialog.show();
					}

				}
			}
			/**
			 * The radio group is checked first and every group other than radio is treated as
			 * radio2. A case acts only when its button is checked: it sets the value, unchecks the
			 * sibling and swaps the drawables, with raid marking the selected button and raid2 the
			 * other.
			 */
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group==radio) {
					switch (checkedId) {
					case R.id.rsen_radion1:
						Boolean e1 = radiobtn.isChecked();
						if (e1) {
							RentWay="1";
							radiobtn.setButtonDrawable(R.drawable.raid);
							radiobtn2.setChecked(false);
							radiobtn2.setButtonDrawable(R.drawable.raid2);
						}
						break;
					case R.id.rsen_radion2:
						Boolean e2 = radiobtn2.isChecked();
						if (e2) {
							RentWay="2";
							radiobtn2.setButtonDrawable(R.drawable.raid);
							radiobtn.setChecked(false);
							radiobtn.setButtonDrawable(R.drawable.raid2);
						}
						break;
					}

				}else{
					// The second group sets sex to "1" or "2" with the same drawable swap; init2
					// repeats this logic when it loads an existing record.
					switch (checkedId) {
					case R.id.rsen2_radion:
						Boolean e1 = radiobtn2_1.isChecked();
						if (e1) {
							sex="1";
							radiobtn2_1.setButtonDrawable(R.drawable.raid);
							radiobtn2_2.setChecked(false);
							radiobtn2_2.setButtonDrawable(R.drawable.raid2);


						}
						break;
					case R.id.rsen2_radion2:
						Boolean e2 = radiobtn2_2.isChecked();
						if (e2) {
							sex="2";
							radiobtn2_2.setButtonDrawable(R.drawable.raid);
							radiobtn2_1.setChecked(false);
							radiobtn2_1.setButtonDrawable(R.drawable.raid2);

						}
						break;
					}
				}


			}
}
