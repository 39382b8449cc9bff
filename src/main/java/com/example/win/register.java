/*
 * Serves both account registration and password reset. A "num" intent extra chooses the mode: when
 * it is absent, num is "0" and the screen registers. onclickbtn checks the phone number, starts a
 * 60-second countdown on the code button and runs runnable2. runnable2 makes a six-digit code on
 * the device and sends it with the phone number to PostMsgChek. onLoadClick2 checks the form,
 * including that the typed code equals that last code, then runs runnable (PostCommonUserInfo) to
 * register or runnable3 (GetBackPWD) to reset. Each runnable runs on its own thread, DES-encrypts
 * its JSON with key and passes the reply string to its own Handler under a Bundle key named after
 * the endpoint.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class register extends Activity implements View.OnClickListener{
	private TextView text;
	private Wapplication  appliaction;
	private EditText tx;
	private EditText tx2;
	private EditText tx3;
	private Button btn;
	private Button btn2;
	private Chronometer timer=null;
	private long timeTotalInS=0;
	/**
	 * Seconds left in the resend countdown; set by initTimer and lowered once per Chronometer
	 * tick.
	 */
	private long timeLeftInS=0;
	String key=VemsHttpClient.key;
	/**
	 * "0" selects registration; any other value, taken from the intent, selects password reset.
	 */
	String num="0";
	/**
	 * The code last sent by runnable2; it is null until one is requested. It is written on a
	 * worker thread and read by onLoadClick2 on the UI thread.
	 */
	String Msgcontent ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		appliaction=  ((Wapplication) getApplicationContext());
		appliaction.addActivity(this);
		text=(TextView)findViewById(R.id.regis_tx);
		text.setOnClickListener(this);
		
		btn=(Button)findViewById(R.id.log_btn);
		btn2=(Button)findViewById(R.id.loginBtn);
		tx=(EditText)findViewById(R.id.re_userNameEt);
		tx2=(EditText)findViewById(R.id.re_passwdEt);
		tx3=(EditText)findViewById(R.id.re_passwdEt2);
		// A non-null extra alone switches to reset mode, whatever its value, and relabels the
		// confirm button.
		if(getIntent().getStringExtra("num")!=null){
			 num=getIntent().getStringExtra("num");
			 btn2.setText("确   定");
		}else{
			num="0";
		}
	}
	public boolean isPhoneNum(String phone) {
      // Needs exactly 11 digits starting with 1, followed by one of the listed two-digit groups.
      // Example: "13812345678" matches as 1, 38, 12345678. The ^ and $ anchors make find() act as
      // a whole-string match.
      String regExp = "^[1]([3|5|8][0-9]{1}|45|47|70|76|78|77)[0-9]{8}$";
      Pattern p = Pattern.compile(regExp);
      Matcher m = p.matcher(phone);
      return m.find();
    }
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle date = new Bundle();
			List<NameValuePair> val = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// Each request makes a new code and overwrites Msgcontent, so only the most recent
				// code is accepted by onLoadClick2.
				int num=getRandomNum();
				Msgcontent=Integer.toString(num);
				json.accumulate("Phone", tx.getText().toString());
				json.accumulate("Msgcontent",Msgcontent);
				String data = DESCoder.encrypt(json.toString(), key);
				val.add(new BasicNameValuePair("json", data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = "PostMsgChek&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(url, val);
			date.putString("PostMsgChek", statjson);
			msg.setData(date);
			handler2.sendMessage(msg);
		}
	};
	// six-digit verification code
	private static int getRandomNum()  
    {   
        SecureRandom rand = new SecureRandom();   
        // nextInt(900000) gives 0 to 899999, so the result is 100000 to 999999; for example, 0
        // becomes 100000.
        return rand.nextInt(900000) + 100000;
    }  
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = msg.getData().getString("PostMsgChek");
			// An empty reply means no connection and "400" means a server error; any other reply
			// is parsed for header.responseCode. A JSONException here is only printed, and no
			// message is shown.
			if(data.equals("")){
				Toast.makeText(register.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(data.equals("400")){
				Toast.makeText(register.this, "服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(data);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					String responseMessage=header.getString("responseMessage");
					if(responseCode==1){
						Toast.makeText(register.this, "发送成功！", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(register.this, responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle date = new Bundle();
			List<NameValuePair> val = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// The new password is encrypted alone first and then again as part of the whole
				// JSON payload.
				String s=tx2.getText().toString();
				  String s2 = null;
				try {
					 s2=DESCoder.encrypt(s, key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				json.accumulate("Tel", tx.getText().toString());
				json.accumulate("NewPassWord",s2);
				String data = DESCoder.encrypt(json.toString(), key);
				val.add(new BasicNameValuePair("json", data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			  String url = "GetBackPWD&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(url, val);
			date.putString("GetBackPWD", statjson);
			msg.setData(date);
			handler3.sendMessage(msg);
		}
	};
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = msg.getData().getString("GetBackPWD");
			if(data.equals("")){
				Toast.makeText(register.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			}else if(data.equals("400")){
				Toast.makeText(register.this, "服务器出错！", Toast.LENGTH_LONG).show();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(data);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode=header.getInt("responseCode");
					String responseMessage=header.getString("responseMessage");
					if(responseCode==1){
						// On success, the dialog's button clears the saved login and goes back to
						// MainActivity. On failure, the dialog only shows the server's message.
						Dialog alertDialog = new AlertDialog.Builder(register.this).setTitle(responseMessage)
			                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			                         @Override
			                         public void onClick(DialogInterface dialogint, int which) {
			                        	// With isRememberPwd false, saveLoginStutas2 ignores its
			                        	// other arguments and blanks the saved name and password,
			                        	// setting statsu to "0".
			                        	saveLoginStutas2("","", "0", false);
			                     		Intent intent=new Intent(register.this, MainActivity.class);
			                     		startActivity(intent);
			                     		finish();
			                         }
			                     }).create();
			                    alertDialog.show();
					}else{
						Dialog alertDialog = new AlertDialog.Builder(register.this).setTitle(responseMessage)
			                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			                         @Override
			                         public void onClick(DialogInterface dialogint, int which) {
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
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Unlike the other handlers, this one has no early check for "" or "400": both fail to
			// parse as a JSON object, and the catch block picks the message by whether the reply
			// was empty.
			String data = msg.getData().getString("PostCommonUserInfo");
			JSONObject jsonObject,header;
			 int responseCode;
			try {
				jsonObject = new JSONObject(data);
				header = jsonObject.getJSONObject("header");
				responseCode=header.getInt("responseCode");
				String responseMessage=header.getString("responseMessage");
				if(responseCode==1){
					// Saves the phone number, the password as typed and statsu "1" to the "global"
					// preferences before showing the dialog. Only the positive button goes on to
					// ZhuActivity; cancel leaves the user on this screen.
					saveLoginStutas(tx.getText().toString(), tx2.getText().toString(), "1");  
					Dialog alertDialog = new AlertDialog.Builder(register.this).setTitle("注册成功！")
						    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                }
				            })
				            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                	 Intent intent=new Intent(register.this,ZhuActivity.class);
				                	 startActivity(intent);
				                	 finish();
				                }
				            }).create();
					alertDialog.show();
				}else{
					Dialog alertDialog = new AlertDialog.Builder(register.this).setTitle(responseMessage)
						    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                }
				            }).create();
					alertDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(register.this, "".equals(data)?"请检查网络是否连接！":"服务器出错！", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Writes remembered login details only when isRememberPwd is true; otherwise it stores blanks
	 * and "0". The flag itself is always written, and commit() writes synchronously.
	 */
	private void saveLoginStutas2(String userName, String passwd,String statsu, boolean isRememberPwd) {  
        SharedPreferences sp = getSharedPreferences("global", Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = sp.edit();  
        if(isRememberPwd) { // 如果是记住密码  
            editor.putString("passwd", passwd);  
            editor.putString("UserName", userName);  
            editor.putString("statsu", statsu);
        } else {  
            editor.putString("passwd", "");  
            editor.putString("UserName", "");  
            editor.putString("statsu", "0");  
        }  
        editor.putBoolean("isRememberPwd", isRememberPwd);  
        editor.commit();  
    }  
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle date = new Bundle();
			List<NameValuePair> val = new ArrayList<NameValuePair>();
			String s=tx2.getText().toString();
			  String s2 = null;
			try {
				 s2=DESCoder.encrypt(s, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject json = new JSONObject();	
			try {
				json.accumulate("Tel", tx.getText().toString());
				json.accumulate("PassWord", s2);
				json.accumulate("Devicetokens", "");
				json.accumulate("DeviceType", "2");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			  String url = "PostCommonUserInfo&";
			  String data = null;
			try {
				data = DESCoder.encrypt(json.toString(), key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			val.add(new BasicNameValuePair("json", data));
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(url, val);
			date.putString("PostCommonUserInfo", statjson);
			msg.setData(date);
			handler.sendMessage(msg);
		}
	};
	 /**
	  * Stores each argument, or "" in place of null, and leaves isRememberPwd unchanged.
	  */
	 private void saveLoginStutas(String userName, String passwd,String statsu) {  
	        SharedPreferences sp = getSharedPreferences("global", Context.MODE_PRIVATE);  
	        SharedPreferences.Editor editor = sp.edit();            
	            if(userName!=null){
	            editor.putString("UserName", userName);  
	            }else{
	            	editor.putString("UserName", "");  
	            }
	            if(passwd!=null){
	            editor.putString("passwd", passwd);    
	            }else{
	            	editor.putString("passwd", "");    
	            }
	            if(statsu!=null){
	            editor.putString("statsu", statsu);
	            }else{
	            	editor.putString("statsu", "");
	            }
	        editor.commit();  
	    }  
	    public void onLoadClick2(View v){
	    	// Checks run in order: phone present, phone format, password present, code present,
	    	// code equal to Msgcontent, length. The first failed check shows a dialog and stops.
	    	if (tx.getText().toString().equals("")) {
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入手机号码")
	                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                         @Override
	                         public void onClick(DialogInterface dialogint, int which) {
	                         }
	                     }).create();
	                    alertDialog.show();
			}else{
				if(!isPhoneNum(tx.getText().toString())){
					Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入正确手机号")
		                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialogint, int which) {
		                         }
		                     }).create();
		                    alertDialog.show();
				}else{
					if(tx2.getText().toString().equals("")){
						Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入密码")
			                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			                         @Override
			                         public void onClick(DialogInterface dialogint, int which) {
			                         }
			                     }).create();
			                    alertDialog.show();
					}else{
						if(tx3.getText().toString().equals("")){
							Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入验证码")
				                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				                         @Override
				                         public void onClick(DialogInterface dialogint, int which) {
				                         }
				                     }).create();
				                    alertDialog.show();
						}else{
							// If no code has been requested, Msgcontent is null; equals then
							// returns false and any typed code is rejected.
							if(!tx3.getText().toString().equals(Msgcontent)){
								Dialog alertDialog = new AlertDialog.Builder(this).setTitle("输入验证码不正确！")
					                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					                         @Override
					                         public void onClick(DialogInterface dialogint, int which) {
					                         }
					                     }).create();
					                    alertDialog.show();
							}else{
								if(tx.getText().toString().length()<11){
									Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入正确的手机号码！")
						                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
						                         @Override
						                         public void onClick(DialogInterface dialogint, int which) {
						                         }
						                     }).create();
						                    alertDialog.show();
								}else{
									// Chooses the request by mode: registration when num is "0",
									// password reset otherwise.
									if(num.equals("0")){
										 new Thread(runnable).start();
									}else{
										new Thread(runnable3).start();
									}
								}
							}
						}
					}
				}
			}
	    }
	   @SuppressLint("ResourceAsColor")
	    public void onclickbtn(View v){
		    if (tx.getText().toString().equals("")) {
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入手机号码")
	                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                         @Override
	                         public void onClick(DialogInterface dialogint, int which) {
	                         }
	                     }).create();
	                    alertDialog.show();
			}else{
				if(!isPhoneNum(tx.getText().toString())){
					Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入正确手机号")
		                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                         @Override
		                         public void onClick(DialogInterface dialogint, int which) {
		                         }
		                     }).create();
		                    alertDialog.show();
				}else{
					// The countdown starts and the button is disabled before the request is sent,
					// so the button stays locked for the full countdown even if sending fails.
					timer=(Chronometer)findViewById(R.id.timer);
				    initTimer(60);
				    timer.start();
				    btn.setEnabled(false);
				    btn.setTextColor(getResources().getColor(R.color.app_text));
				    btn.setBackgroundResource(R.color.app_cc);
				    
					 new Thread(runnable2).start();
				}
			}
		   
	    }
	    @SuppressLint("ResourceAsColor")
	    private void initTimer(long timeInS){
			timeTotalInS=timeInS;
			timeLeftInS=timeInS;
			timer.setOnChronometerTickListener( new Chronometer.OnChronometerTickListener() {

				@Override
				public void onChronometerTick(Chronometer arg0) {
					// Trace for 60: each tick lowers the count and relabels the button, from 59
					// down to 0. On the 61st tick the count is 0, so the button is enabled again,
					// its label restored and the timer stopped.
					if(timeLeftInS <=0){
						btn.setEnabled(true);
						btn.setTextColor(getResources().getColor(R.color.login_backround));
						btn.setBackgroundResource(R.color.app_yellot);
						btn.setText("获取验证码");
						timer.stop();
				    }else{
						timeLeftInS--;
						refreshTimeLeft();
					}
					
				}
			});
		}
		
		public void setTimeLeft(String timeleft){
			// Guards against btn not yet being bound by onCreate.
			if(null!=btn){
				btn.setText(timeleft);
			}
		}

		private void refreshTimeLeft() { 
			btn.setText(timeLeftInS+"秒后可发送");
	}  

		@Override
		public void onClick(View v) {
			if(v==text){
				Intent intent=new Intent(register.this,MainActivity.class);
				// With CLEAR_TOP, any activities above an existing MainActivity in the task are
				// closed, and this one finishes as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intent);
				finish();
			}
		}
}
