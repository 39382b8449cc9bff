/*
 * Fragment for the user's personal center: onCreateView inflates the menu, shows the avatar,
 * nickname and phone of the first entry in the application's user list, and routes every row tap
 * through onClick to its own Activity. The collection and password rows need a logged-in user,
 * meaning a non-empty user list, and otherwise offer to open MainActivity. The exit button reads
 * the saved login from the "global" preferences, writes it back with status "0", opens
 * MainActivity and ends the process. update_runnable and upfatehandler form a version-check round
 * trip: the worker thread sends the encrypted request and the main-thread handler passes each
 * returned version to UpdateManager.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.VerCode;
import com.example.update.UpdateManager;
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

public class personal_information extends Fragment implements View.OnClickListener{
	private Button btn;
	private Button btn2;
	private RelativeLayout relat;
	private RelativeLayout relat2;
	private RelativeLayout relat3;
	private RelativeLayout relat4;
	private RelativeLayout relat5;
	private RelativeLayout relat6;
	private RelativeLayout relat7;
	private RelativeLayout relat8;
	private RelativeLayout relat9;
	private RelativeLayout relat11;
	private RelativeLayout relat12;
	private RelativeLayout relat13;
	private View infl;
	private Wapplication application;
	String userName;
	String passwd;
	/**
	 * Login status read by initData2 from the "statsu" preference key; it starts as "0" and
	 * becomes "" if that key was never saved.
	 */
	String zt="0";
	private ImageView image;
	private ImageView image_tx;
	private TextView tx_name;
	private TextView tx_tel;
	/**
	 * DES key used to encrypt the version-check payload.
	 */
	String key=VemsHttpClient.key;
	/**
	 * Runs off the main thread because shareObject blocks: it sends VersionCode and AppType 1 as
	 * encrypted JSON to CheckVersion and posts the raw result to upfatehandler.
	 */
	Runnable update_runnable=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			Bundle b=new Bundle();
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			JSONObject json=new JSONObject();
			try {
				json.accumulate("VersionCode", versionCode);
				json.accumulate("AppType", 1);
				list.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			}catch (Exception e){
				e.printStackTrace();
			}
			String statjson= new VemsHttpClient().shareObject("CheckVersion&", list);
			b.putString("CheckVersion", statjson);
			msg.setData(b);
			upfatehandler.sendMessage(msg);
		}
	};
	/**
	 * Handles the version-check result on the main thread: "" means no connection, "400" a server
	 * error, and otherwise the header's responseCode decides between processing the body and
	 * showing the server's responseMessage.
	 */
	Handler upfatehandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val=msg.getData().getString("CheckVersion");
			if(val.equals("")){
				Toast.makeText(getActivity(), "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(val.equals("400")){
				Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject=new JSONObject(val);
					JSONObject header=jsonObject.getJSONObject("header");
					int code=header.getInt("responseCode");
					String message=header.getString("responseMessage");
					if(code==1){
						JSONArray json=jsonObject.getJSONArray("body");
						// A new UpdateManager is made and checkUpdate called for each body entry,
						// so a body with two entries triggers two checks.
						for(int i=0;i<json.length();i++){
							JSONObject table=(JSONObject) json.get(i);
							VerCode ver=new VerCode();
							ver.setVersionCode(table.getString("VersionCode"));
							ver.setFileSrc(table.getString("FileSrc"));
							UpdateManager manager=new UpdateManager(getActivity());
							manager.checkUpdate(ver);
						}
					}else{
						Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Sent as VersionCode by update_runnable; as an int field it is 0 unless assigned.
	 */
	int versionCode;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment returns the view and the framework adds it to
		// the container.
		infl = inflater.inflate(R.layout.personal_information, container,
				false);
		application=(Wapplication)getActivity().getApplicationContext();
		relat=(RelativeLayout)infl.findViewById(R.id.per_relate);
		relat2=(RelativeLayout)infl.findViewById(R.id.per_relate2);
		relat3=(RelativeLayout)infl.findViewById(R.id.per_relate3);
		relat4=(RelativeLayout)infl.findViewById(R.id.per_relate4);
		relat5=(RelativeLayout)infl.findViewById(R.id.per_relate5);
		relat6=(RelativeLayout)infl.findViewById(R.id.per_relate6);
		relat7=(RelativeLayout)infl.findViewById(R.id.per_relate7);
		relat8=(RelativeLayout)infl.findViewById(R.id.per_relate8);
		relat9=(RelativeLayout)infl.findViewById(R.id.per_relate9);
		relat11=(RelativeLayout)infl.findViewById(R.id.per_relate11);
		relat12=(RelativeLayout)infl.findViewById(R.id.per_relate12);
		relat13=(RelativeLayout)infl.findViewById(R.id.per_relate13);
		relat.setOnClickListener(this);
		relat2.setOnClickListener(this);
		relat3.setOnClickListener(this);
		relat4.setOnClickListener(this);
		relat5.setOnClickListener(this);
		relat6.setOnClickListener(this);
		relat7.setOnClickListener(this);
		relat8.setOnClickListener(this);
		relat9.setOnClickListener(this);
		relat11.setOnClickListener(this);
		relat12.setOnClickListener(this);
		relat13.setOnClickListener(this);
		btn=(Button)infl.findViewById(R.id.per_bnt);
		btn2=(Button)infl.findViewById(R.id.perif_btn);
		btn.setOnClickListener(this);
		image_tx=(ImageView)infl.findViewById(R.id.per_image12);
		tx_name=(TextView)infl.findViewById(R.id.per_name);
		tx_tel=(TextView)infl.findViewById(R.id.per_tel);
		// Profile fields are filled only when a user is logged in; with an empty user list the
		// layout's defaults remain.
		if (application.getUser_list().size() > 0) {
			ImageTools.displayImage2(getActivity(), application.getUser_list().get(0).getImage(),image_tx);
			tx_name.setText(application.getUser_list().get(0).getNickName());
			tx_tel.setText(application.getUser_list().get(0).getUsetTel());
		}
		return infl;

	}
	@Override
	public void onResume() {
		super.onResume();
		// Only the nickname is refreshed, so a name changed on the personal screen shows on return
		// without recreating the view.
		if (application.getUser_list().size() > 0) {
			tx_name.setText(application.getUser_list().get(0).getNickName());
		}
	}
	/**
	 * Loads the stored user name, password and status so the exit path can write them back
	 * unchanged except for the status; missing keys read as "".
	 */
	private void initData2(){
		SharedPreferences pre = getActivity().getSharedPreferences("global", Activity.MODE_PRIVATE);
		userName = pre.getString("UserName", "");
		passwd = pre.getString("passwd", "");
		zt=pre.getString("statsu", "");
	}

	@Override
	public void onClick(View v) {

		// CLEAR_TOP makes an existing instance of the target Activity come to the front with the
		// activities above it finished, instead of stacking a duplicate.
		if(v==relat){
			Intent intent = new Intent(getActivity(), personal.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat13){
			Intent intent = new Intent(getActivity(), personal.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat2){
			Intent intent = new Intent(getActivity(), vault.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat3){
			Intent intent = new Intent(getActivity(), reservation.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat4){
			Intent intent = new Intent(getActivity(), recommend.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat5){
			Intent intent = new Intent(getActivity(), tour_bus.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat6){
			// Logged-in means the user list has at least one entry; otherwise a dialog offers to
			// go to MainActivity and Cancel does nothing.
			if(application.getUser_list().size()>0){
				Intent intent = new Intent(getActivity(), collection.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				Dialog alertDialog = new AlertDialog.Builder(getActivity())  
						.setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
							@Override  
							public void onClick(DialogInterface arg0, int arg1) { 

							}  

						}) 
						.setPositiveButton("确定",  
								new DialogInterface.OnClickListener() {  
							@Override  
							public void onClick(DialogInterface arg0, int arg1) { 

								Intent intent = new Intent(getActivity(), MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}  

						}).create();  
				alertDialog.show();  
			}
		}else if(v==relat7){
			Intent intent = new Intent(getActivity(), join_club.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat8){
			Intent intent = new Intent(getActivity(), My_Condo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat9){
			Intent intent = new Intent(getActivity(), Rental.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==relat11){
			if(application.getUser_list().size()>0){
				Intent intent = new Intent(getActivity(), updatePass.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				Dialog alertDialog = new AlertDialog.Builder(getActivity())  
						.setTitle("未登录！")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
							@Override  
							public void onClick(DialogInterface arg0, int arg1) { 

							}  

						}) 
						.setPositiveButton("确定",  
								new DialogInterface.OnClickListener() {  
							@Override  
							public void onClick(DialogInterface arg0, int arg1) { 

								// Unlike the other paths to MainActivity, this one sets no
								// CLEAR_TOP, so a new instance is stacked on the task.
								Intent intent = new Intent(getActivity(), MainActivity.class);
								startActivity(intent);
							}  

						}).create();  
				alertDialog.show();  
			}
		}else if(v==relat12){
			Intent intent = new Intent(getActivity(), about_us.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v==btn){
			Dialog alertDialog = new AlertDialog.Builder(getActivity())  
					.setTitle("是否退出应用") 
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
						@Override  
						public void onClick(DialogInterface arg0, int arg1) { 

						}  

					}) 
					.setPositiveButton("确定",  
							new DialogInterface.OnClickListener() {

						@Override  
						public void onClick(DialogInterface arg0, int arg1) { 
							// The order matters: the saved login is rewritten with status "0"
							// before the process is killed, and commit writes synchronously so the
							// change is on disk before System.exit runs.
							initData2();
							saveLoginStutas(userName, passwd, "0");
							Intent intent = new Intent(getActivity(), MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							application.exit();
							System.exit(0);
						}

					}).create();
			alertDialog.show();  
		}
	}
	/**
	 * Writes all three keys together, using "" for any null argument so the stored values are
	 * never null; the "statsu" key must stay the same as the one initData2 reads.
	 */
	private void saveLoginStutas(String userName,String passwd,String statsu){
		SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("global",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor =mySharedPreferences.edit();
		if (userName != null) {
			editor.putString("UserName", userName);
		} else {
			editor.putString("UserName", "");
		}
		if (passwd != null) {
			editor.putString("passwd", passwd);
		} else {
			editor.putString("passwd", "");
		}
		if (statsu != null) {
			editor.putString("statsu", statsu);
		} else {
			editor.putString("statsu", "");
		}
		editor.commit();
	}
}
