/*
 * Shows a form for creating or editing a customer booking, checks its required fields and posts
 * them to the server. onCreate fills the form from three sources in order: a snapshot in the
 * "reservation" preferences when a "num" extra is present, then single ID and project extras, then
 * the first entry of a serialized "list" extra, so each later source overwrites the earlier ones.
 * Leaving to pick a project saves the form through saveLoginStutas, so the num branch of onCreate
 * can restore it when the screen is started again with that extra. The submit button starts
 * runnable on a background thread, which passes the server reply to handler on the main thread to
 * show the result.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.Customer;
import com.example.entity.GetMenberAllotListInfo;
import com.example.entity.GetProjectList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ActionSheetDialog;
import com.example.view.dateTime;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The choices that are not text (sex, SefTake, ID, num) live in fields because the radio groups
 * and the action sheet only change these fields, and runnable reads them when the form is
 * submitted.
 */
public class reservation_save extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	private EditText edtx,edtx2,edtx3,edtx4,edtx6,edtx5,edtx7,edtx8,edtx9,edtx10;
	private LinearLayout image,line,line2;
	private Button btn;
	private TextView tx;
	private RadioGroup radio,radio2;
	private RadioButton radiobtn,radiobtn2,radiobtn_2,radiobtn2_2;
	private ImageButton imngeBtn, imngeBtn2;
	private Wapplication application;
	/**
	 * Key passed to DESCoder.encrypt for the request body, taken from the HTTP client class.
	 */
	String key = VemsHttpClient.key;
	ProgressDialog pd;
	List<GetProjectList> Project_list = new ArrayList<GetProjectList>();
	List<Customer> Customer_list = new ArrayList<Customer>();
	List<GetMenberAllotListInfo> list;
	/**
	 * Labels for the action sheet. The sheet reports a 1-based index, so the label is li[which -
	 * 1] and ID takes which itself, giving 1 or 2.
	 */
	String[] li = new String[] { "自驾", "接送" };
	String ProjectID = "";
	String CustomerID = "";
	int index = 1;
	int size = 15;
	/**
	 * Sex value sent to the server: "1" for the first radio button and "2" for the second,
	 * starting at "1".
	 */
	String sex = "1";
	/**
	 * Edit-mode flag: "1" sends the booking ID and calls the edit endpoint; any other value
	 * creates a new booking.
	 */
	String num = "0";
	/**
	 * Controls line and line2: "0" hides them and "1" shows them; an empty stored value is treated
	 * as "0".
	 */
	String SefTake = "0";
	/**
	 * Travel mode sent as TranWay, 1 or 2 when chosen from li; it stays 0 until set.
	 */
	int ID;
	/**
	 * Server ID of the booking being edited, sent only in edit mode.
	 */
	int reID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_save);
		// The application object supplies the logged-in user, whose phone and user ID are used
		// below and in runnable.
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		tx = (TextView) findViewById(R.id.rese_title);
		image = (LinearLayout) findViewById(R.id.rese_imag2);
		image.setOnClickListener(this);
		btn = (Button) findViewById(R.id.rese_btn);
		btn.setOnClickListener(this);
		edtx = (EditText) findViewById(R.id.re_etx);
		edtx2 = (EditText) findViewById(R.id.re_etx2);
		imngeBtn = (ImageButton) findViewById(R.id.rese_image);
		imngeBtn.setOnClickListener(this);
		imngeBtn2 = (ImageButton) findViewById(R.id.rese_image2);
		imngeBtn2.setOnClickListener(this);
		edtx2.setOnClickListener(this);
		edtx3 = (EditText) findViewById(R.id.re_etx3);

		edtx3.setOnClickListener(this);
		edtx4 = (EditText) findViewById(R.id.re_etx4);
		edtx5 = (EditText) findViewById(R.id.re_etx5);
		edtx5.setOnClickListener(this);
		edtx6 = (EditText) findViewById(R.id.re_etx6);
		edtx7 = (EditText) findViewById(R.id.re_etx7);
		// edtx8 is bound to re_etx9 and edtx9 to re_etx8; the rest of the class uses edtx8 for
		// Mobile2 and edtx9 for TLookerName.
		edtx8 = (EditText) findViewById(R.id.re_etx9);
		edtx9 = (EditText) findViewById(R.id.re_etx8);
		edtx10 = (EditText) findViewById(R.id.re_etx10);
		line = (LinearLayout) findViewById(R.id.rese_line);
		line2 = (LinearLayout) findViewById(R.id.rese_line2);
		// Both extra rows start hidden and are shown only while SefTake is "1".
		line.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		radio = (RadioGroup) findViewById(R.id.rese_Group);
		radiobtn = (RadioButton) findViewById(R.id.rese_radion);
		radiobtn2 = (RadioButton) findViewById(R.id.rese_radion2);
		radio.setOnCheckedChangeListener(this);
		radio2 = (RadioGroup) findViewById(R.id.rese_Group2);
		radiobtn_2 = (RadioButton) findViewById(R.id.rese_radion_2);
		radiobtn2_2 = (RadioButton) findViewById(R.id.rese_radion2_2);
		radio2.setOnCheckedChangeListener(this);
		// A "num" extra means the form is restored from the preferences snapshot, after which the
		// controls that are not text fields are redrawn from the restored fields.
		if (getIntent().getStringExtra("num") != null) {
			initData();
			if(ID==1){
				edtx5.setText("自驾");
			}else if(ID==2){
				edtx5.setText("接送");
			}else{
				edtx5.setText("");
			}
			// Normalises an empty value so the comparison below picks the hidden state; a snapshot
			// saved with SefTake "" looks the same as "0".
			if(SefTake.equals("")){
				SefTake = "0";
			}
			if(SefTake.equals("0")){
				line.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				// The chosen radio button is drawn with raid and the other with raid2, and the
				// other is unchecked by hand so the picture and the checked state agree.
				radiobtn_2.setButtonDrawable(R.drawable.raid);
				radiobtn2_2.setChecked(false);
				radiobtn2_2.setButtonDrawable(R.drawable.raid2);
			}else{
				line.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				radiobtn2_2.setButtonDrawable(R.drawable.raid);
				radiobtn_2.setChecked(false);
				radiobtn_2.setButtonDrawable(R.drawable.raid2);
			}
			
			if (sex.equals("1")) {
				radiobtn.setButtonDrawable(R.drawable.raid);
				radiobtn2.setChecked(false);
				radiobtn2.setButtonDrawable(R.drawable.raid2);
			} else {
				radiobtn2.setButtonDrawable(R.drawable.raid);
				radiobtn.setChecked(false);
				radiobtn.setButtonDrawable(R.drawable.raid2);
			}
			// num is replaced only here, so without this extra the screen stays in create mode
			// with num "0".
			num = getIntent().getStringExtra("num");
			if(num.equals("1")){
				tx.setText("编辑客户预约");
			}else{
				tx.setText("客户预约");
			}
		}
		// These single extras are read after the restore, so a customer or project passed in
		// directly replaces the values read from preferences.
		if (getIntent().getStringExtra("ID") != null) {
			CustomerID = getIntent().getStringExtra("ID");
		}
		if (getIntent().getStringExtra("pro") != null) {
			ProjectID = getIntent().getStringExtra("pro");
		}
		if (getIntent().getStringExtra("ProjectName") != null) {
			edtx2.setText(getIntent().getStringExtra("ProjectName"));
		}


		// A booking list from the caller wins over every earlier source. Only its first entry is
		// used, and its ID becomes reID for an edit.
		if (getIntent().getSerializableExtra("list") != null) {
			list = (List<GetMenberAllotListInfo>) getIntent().getSerializableExtra("list");
			reID = Integer.parseInt(list.get(0).getID());
			CustomerID = list.get(0).getCustID();
			ProjectID = list.get(0).getProjectID();
			edtx.setText(list.get(0).getMobile());
			edtx2.setText(list.get(0).getProjectName());
			edtx3.setText(list.get(0).getAllotDate());
			edtx4.setText(list.get(0).getPeopleNum());
			edtx6.setText(list.get(0).getMbMobile());
			edtx7.setText(list.get(0).getCustName());
			edtx8.setText(list.get(0).getMobile2());
			edtx9.setText(list.get(0).getTLookerName());
			edtx10.setText(list.get(0).getTLookTel());
			// Here any TranWay other than 1 shows the second label, whereas the restore branch
			// above leaves the field blank for values other than 1 and 2.
			ID = Integer.parseInt(list.get(0).getTranWay());
			if(ID==1){
				edtx5.setText("自驾");
			}else{
				edtx5.setText("接送");
			}
			SefTake = list.get(0).getSefTake();
			if(SefTake.equals("")){
				SefTake = "0";
			}
			if(SefTake.equals("0")){
				line.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				radiobtn_2.setButtonDrawable(R.drawable.raid);
				radiobtn2_2.setChecked(false);
				radiobtn2_2.setButtonDrawable(R.drawable.raid2);
			}else{
				line.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				radiobtn2_2.setButtonDrawable(R.drawable.raid);
				radiobtn_2.setChecked(false);
				radiobtn_2.setButtonDrawable(R.drawable.raid2);
			}
			
			sex = list.get(0).getSex();
			if (sex.equals("1")) {
				radiobtn.setButtonDrawable(R.drawable.raid);
				radiobtn2.setChecked(false);
				radiobtn2.setButtonDrawable(R.drawable.raid2);
			} else {
				radiobtn2.setButtonDrawable(R.drawable.raid);
				radiobtn.setChecked(false);
				radiobtn.setButtonDrawable(R.drawable.raid2);
			}
		}else {
			// Without a booking list, the member phone defaults to the logged-in user's phone.
			edtx6.setText(application.getUser_list().get(0).getUsetTel());
		}
	}

	/**
	 * Reads back every key written by saveLoginStutas into the matching field or member; ID and
	 * TranWay are stored as text and parsed back to int.
	 */
	private void initData(){
		SharedPreferences sp = getSharedPreferences("reservation",MODE_PRIVATE);
		reID = Integer.parseInt(sp.getString("ID","" ));
		ProjectID = sp.getString("ProjectID","" );
		edtx2.setText(sp.getString("ProjectName","" ));
		CustomerID = sp.getString("CustID","" );
		edtx7.setText(sp.getString("CustName","" ));
		edtx.setText(sp.getString("Mobile","" ));
		edtx8.setText(sp.getString("Mobile2","" ));
		edtx3.setText(sp.getString("AllotDate","" ));
		edtx4.setText(sp.getString("PeopleNum","" ));
		ID = Integer.parseInt(sp.getString("TranWay","" ));
		edtx6.setText(sp.getString("MbMobile","" ));
		edtx9.setText(sp.getString("TLookerName","" ));
		edtx10.setText(sp.getString("TLookTel","" ));
		sex = sp.getString("Sex","" );
		SefTake = sp.getString("SefTake","" );
		
	}
	@Override
	public void onClick(View v) {
		// Fields are checked in a fixed order and only the first empty one is reported. Mobile2
		// and the two fields inside line and line2 are never checked, so they may be sent empty.
		if (v == btn) {
			if (edtx.getText().toString().equals("")) {
				// Each dialog only closes; the user fills the field and presses the button again.
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入客户电话！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			} else if(edtx2.getText().toString().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入楼盘！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			} else if(edtx3.getText().toString().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入报备时间！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			} else if(edtx4.getText().toString().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入看房人数！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			} else if(edtx5.getText().toString().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入前往方式！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			}  else if(edtx6.getText().toString().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入会员电话！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			}  else if(edtx7.getText().toString().equals("")){
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入客户名称！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
				alertDialog.show();
			} else {
				// Network work runs off the main thread; the result comes back through handler.
				new Thread(runnable).start();
			}
		} else if (v == image) {
			// Going back opens reservation and discards the form without saving it.
			Intent intent = new Intent(this, reservation.class);
			startActivity(intent);
			finish();
		}else if (v == imngeBtn) {
			// The form is saved first because this activity finishes right after; num is passed on
			// to Project.
			saveLoginStutas(reID+"", ProjectID, edtx2.getText().toString(), CustomerID, edtx7.getText().toString(), edtx.getText().toString(), edtx8.getText().toString(), edtx3.getText().toString(), edtx4.getText().toString(), ID+"",edtx6.getText().toString(), sex, SefTake,edtx9.getText().toString(),edtx10.getText().toString());
			Intent intent = new Intent(this, Project.class);
			intent.putExtra("num",num);
			startActivity(intent);
			finish();
		}else if (v == edtx2) {
			saveLoginStutas(reID+"", ProjectID, edtx2.getText().toString(), CustomerID, edtx7.getText().toString(), edtx.getText().toString(), edtx8.getText().toString(), edtx3.getText().toString(), edtx4.getText().toString(), ID+"",edtx6.getText().toString(), sex, SefTake,edtx9.getText().toString(),edtx10.getText().toString());
			Intent intent = new Intent(this, Project.class);
			intent.putExtra("num",num);
			startActivity(intent);
			finish();
		}  else if (v == edtx3) {
			// The date picker writes the chosen date straight into edtx3.
			dateTime date = new dateTime();
			date.showDate(reservation_save.this, edtx3);
		}else if (v == imngeBtn2) {
			// Example: picking the second item gives which = 2, so edtx5 shows li[1] and ID
			// becomes 2, which runnable sends as TranWay.
			new ActionSheetDialog(reservation_save.this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(li, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					edtx5.setText(li[which - 1]);
					ID = which;
				}
			}).show();

		}else if (v == edtx5) {
			new ActionSheetDialog(reservation_save.this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(li, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					edtx5.setText(li[which - 1]);
					ID = which;
				}
			}).show();
		}
	}
	/**
	 * Builds the booking as JSON, encrypts it with DESCoder under key, and posts it as the single
	 * form field "json".
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			JSONObject info = new JSONObject();
			try {
				// Only an edit carries the booking ID; the endpoint chosen below also depends on
				// num.
				if(num.equals("1")){
					info.accumulate("ID", reID);
				}
				info.accumulate("ProjectID", ProjectID);
				info.accumulate("CustomerID", CustomerID);
				info.accumulate("CustomerName", edtx7.getText().toString());
				info.accumulate("Mobile", edtx.getText().toString());
				info.accumulate("Mobile2", edtx8.getText().toString());
				info.accumulate("AllotDate", edtx3.getText().toString());
				// PeopleNum and UserID go out as numbers, so they are parsed from text here.
				info.accumulate("PeopleNum", Integer.parseInt(edtx4.getText().toString()));
				info.accumulate("TranWay", ID);
				info.accumulate("Sex", sex);
				info.accumulate("MbMobile", edtx6.getText().toString());
				info.accumulate("UserID", Integer.parseInt(application.getUser_list().get(0).getUsetID()));
				info.accumulate("SefTake", SefTake);
				info.accumulate("TLookerName", edtx9.getText().toString());
				info.accumulate("TLookTel", edtx10.getText().toString());
				nvps.add(new BasicNameValuePair("json", DESCoder.encrypt(info.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = null;
			
			if(num.equals("1")){
				statjson = new VemsHttpClient().shareObject("EditMenberAllotInfo&", nvps);
			}else{
				statjson = new VemsHttpClient().shareObject("PostMenberAllotInfo&", nvps);
			}
			
			// Both endpoints store the reply under the same bundle key, which handleMessage reads
			// back.
			data.putString("PostMenberAllotInfo", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Created with no looper argument while the activity is constructed, so it runs on the main
	 * thread and can show toasts and dialogs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("PostMenberAllotInfo");
			// An empty reply is reported as a network problem and "400" as a server error;
			// anything else is parsed as a JSON object whose header holds responseCode and
			// responseMessage.
			if (val.equals("")) {
				Toast.makeText(reservation_save.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(reservation_save.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				Dialog alertDialog = null;
				try {
					JSONObject jsonobject = new JSONObject(val);
					JSONObject header = jsonobject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					// responseCode 1 means success: the dialog title depends on num, and its
					// button opens reservation and closes this screen. Any other code shows the
					// server's responseMessage and keeps the form open.
					if (responseCode == 1) {
						if(num.equals("1")){
							alertDialog = new AlertDialog.Builder(reservation_save.this).setTitle("编辑成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									Intent intent = new Intent(reservation_save.this, reservation.class);
									startActivity(intent);
									finish();
								}
							}).create();
							alertDialog.show();
						}else{
							alertDialog = new AlertDialog.Builder(reservation_save.this).setTitle("预约成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									Intent intent = new Intent(reservation_save.this, reservation.class);
									startActivity(intent);
									finish();
								}
							}).create();
							alertDialog.show();
						}
					} else {
						alertDialog = new AlertDialog.Builder(reservation_save.this).setTitle(responseMessage).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create();
						alertDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 保存预约信息
	 */
	private void saveLoginStutas(String ID,String ProjectID,String ProjectName,String CustID,String CustName,String Mobile,String Mobile2,String AllotDate,String PeopleNum,String TranWay,String MbMobile,String Sex,String SefTake,String TLookerName,String TLookTel) {
		SharedPreferences.Editor editor = getSharedPreferences("reservation", MODE_PRIVATE).edit();
		if (ID!=null) {
			editor.putString("ID", ID);
		} else {
			editor.putString("ID", "");
		}
		if (ProjectID!=null) {
			editor.putString("ProjectID", ProjectID);
		} else {
			editor.putString("ProjectID", "");
		}
		if (ProjectName!=null) {
			editor.putString("ProjectName", ProjectName);
		} else {
			editor.putString("ProjectName", "");
		}
		if (CustID!=null) {
			editor.putString("CustID", CustID);
		} else {
			editor.putString("CustID", "");
		}if (CustName!=null) {
			editor.putString("CustName", CustName);
		} else {
			editor.putString("CustName", "");
		}
		if (Mobile!=null) {
			editor.putString("Mobile", Mobile);
		} else {
			editor.putString("Mobile", "");
		}
		if (Mobile2!=null) {
			editor.putString("Mobile2", Mobile2);
		} else {
			editor.putString("Mobile2", "");
		}
		if (AllotDate!=null) {
			editor.putString("AllotDate", AllotDate);
		} else {
			editor.putString("AllotDate", "");
		}
		if (PeopleNum!=null) {
			editor.putString("PeopleNum", PeopleNum);
		} else {
			editor.putString("PeopleNum", "");
		}
		if (TranWay!=null) {
			editor.putString("TranWay", TranWay);
		} else {
			editor.putString("TranWay", "");
		}
		if (MbMobile!=null) {
			editor.putString("MbMobile", MbMobile);
		} else {
			editor.putString("MbMobile", "");
		}
		if (Sex!=null) {
			editor.putString("Sex", Sex);
		} else {
			editor.putString("Sex", "");
		}
		if (SefTake!=null) {
			editor.putString("SefTake", SefTake);
		} else {
			editor.putString("SefTake", "");
		}
		if (TLookerName!=null) {
			editor.putString("TLookerName", TLookerName);
		} else {
			editor.putString("TLookerName", "");
		}
		if (TLookTel!=null) {
			editor.putString("TLookTel", TLookTel);
		} else {
			editor.putString("TLookTel", "");
		}
		editor.commit();
	}


	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if (arg0 == radio) {
			if (arg1 == R.id.rese_radion) {
				boolean on = radiobtn.isChecked();
				if (on) {
					sex = "1";
					radiobtn.setButtonDrawable(R.drawable.raid);
					radiobtn2.setChecked(false);
					radiobtn2.setButtonDrawable(R.drawable.raid2);
				}
			} else if (arg1 == R.id.rese_radion2) {
				boolean on = radiobtn2.isChecked();
				if (on) {
					sex = "2";
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				}
			}
		}
		if (arg0 == radio2) {
			if (arg1 == R.id.rese_radion_2) {
				boolean on = radiobtn_2.isChecked();
				if (on) {
					SefTake = "0";
					line.setVisibility(View.GONE);
					line2.setVisibility(View.GONE);
					radiobtn_2.setButtonDrawable(R.drawable.raid);
					radiobtn2_2.setChecked(false);
					radiobtn2_2.setButtonDrawable(R.drawable.raid2);
				}
			} else if (arg1 == R.id.rese_radion2_2) {
				boolean on = radiobtn2_2.isChecked();
				if (on) {
					SefTake = "1";
					line.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					radiobtn2_2.setButtonDrawable(R.drawable.raid);
					radiobtn_2.setChecked(false);
					radiobtn_2.setButtonDrawable(R.drawable.raid2);
				}
			}
		}
	}
}
