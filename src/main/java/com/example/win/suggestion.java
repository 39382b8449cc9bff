/*
 * A form for sending a complaint or suggestion, with title, email and content fields and a two-way
 * type choice kept in CSType. When the view is created it checks for a logged-in user: if there is
 * none, it offers a dialog that opens MainActivity, and otherwise it copies the user's ID and
 * phone number. The submit button shows a progress dialog and runs runnable on a worker thread.
 * That thread builds and DES-encrypts the JSON, posts it to PostCompSugg and passes the reply to
 * handler, which either updates the progress message or dismisses it and shows the result. The
 * clear button empties the three text fields.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class suggestion extends Fragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    
	private View infl;
	private RadioGroup radio;
	private RadioButton  radiobtn;
	private RadioButton  radiobtn2;
	private EditText tx;
	private EditText tx2;
	private EditText tx3;
	private Button btn;
	private Button btn2;
	String key = VemsHttpClient.key;
	/**
	 * Type code sent with the submission: "1" for the first radio button and "2" for the second;
	 * it starts as "1" and is changed only by onCheckedChanged.
	 */
	String CSType="1";
	/**
	 * ID and Tel come from the first logged-in user in onCreateView; they stay null when no user
	 * is logged in.
	 */
	String ID;
	String Tel;
	ProgressDialog pd ;
	private Wapplication application;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
   
   	   		
	}  
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	   
    infl = inflater.inflate(R.layout.suggestion, container, false);
    application = (Wapplication) getActivity().getApplicationContext();
    
    radio=(RadioGroup)infl.findViewById(R.id.su_radiog);
    radiobtn=(RadioButton)infl.findViewById(R.id.su_radio_btn);
    radiobtn2=(RadioButton)infl.findViewById(R.id.su_radio_btn2);
    radio.setOnCheckedChangeListener(this);
    tx=(EditText)infl.findViewById(R.id.su_tx);
    tx2=(EditText)infl.findViewById(R.id.su_tx2);
    tx3=(EditText)infl.findViewById(R.id.su_tx3);
    btn=(Button)infl.findViewById(R.id.su_btn);
    btn2=(Button)infl.findViewById(R.id.su_btn2);
    
    btn.setOnClickListener(this);
    btn2.setOnClickListener(this);
    // With no user logged in, the form is still shown. A later submit then fails in
    // Integer.parseInt(null) and is reported as "400", which shows the server-error text.
    if(application.getUser_list().size()<=0){
		
		Dialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("未登录！")
		         .setNegativeButton("取消",
		            new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int which) {
		             }
		         })
		            .setPositiveButton("确定",
		            new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int which) {
		              
		              Intent intent= new Intent(getActivity(),MainActivity.class);
		             	startActivity(intent);
		             	 // Finishes the host activity after starting MainActivity, so back does
		             	 // not return to this form.
		             	 getActivity().finish();
		             }
		         }).create();
		            alertDialog.show();
		   
		        
		}else{
		  ID =application.getUser_list().get(0).getUsetID();
		  Tel=application.getUser_list().get(0).getUsetTel();
		}
    return infl;
   }
    
    //提交数据
    public void LoadData(){
    	
    	 // The dialog is cancelable, so back dismisses it; the next line stops outside touches
    	 // from dismissing it.
    	 pd = ProgressDialog.show(getActivity(), null, "正在提交信息,请稍后...", true, true);
		  pd.setCanceledOnTouchOutside(false);
		  pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
		// Submission runs off the UI thread and reports back through handler.
		new Thread(runnable).start();
	  } 
       
	//提交数据
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			String statjson=null;
			
			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			
			List<NameValuePair> params  = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			
			 try {
				 Log.e("Title","==="+ tx.getText().toString());
				 Log.e("CompContent","==="+ tx3.getText().toString());
				 Log.e("CustID","==="+ID);
				 Log.e("CSType","===="+CSType);
				 Log.e("Tel","==="+Tel);
				 Log.e("Email","==="+ tx2.getText().toString());
				 json.accumulate("Title", tx.getText().toString());
				 json.accumulate("CompContent", tx3.getText().toString());
				 // CustID must be numeric; a null or non-numeric ID throws and goes to the catch
				 // below.
				 json.accumulate("CustID", Integer.parseInt(ID));
				 json.accumulate("CSType", CSType);
				 json.accumulate("Tel", Tel);
				 json.accumulate("Email", tx2.getText().toString());
				 params.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while building the request is sent as "400", so nothing is
					// posted and handler shows the server-error message.
					b.putString("PostCompSugg", "400");
					msg.setData(b);
					handler.sendMessage(msg);
					return;
				}
			   
			  VemsHttpClient httpClient = new VemsHttpClient();
			 
			  statjson = httpClient.shareObject("PostCompSugg&", params);
			    b.putString("PostCompSugg", statjson);
				msg.setData(b);
				handler.sendMessage(msg);  
			} 
	    }; 
		
		Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			Bundle b = msg.getData();// 获取数据
			String val = b.getString("PostCompSugg");
			
			// On "" or "400", the progress dialog stays open with its message replaced; only a
			// real reply dismisses it.
			if(val.equals("")){
				if (pd != null && pd.isShowing()) {  
					pd.setMessage("请检查网络是否连接！");  
					}
			}else if(val.equals("400")){
				if (pd != null && pd.isShowing()) {  
					pd.setMessage("请求服务器出错！");  
					}
			}else{
				if (pd != null && pd.isShowing()) {  
					pd.dismiss();  
					}
				// Checked after the dismiss, so a detached fragment does not try to build an
				// AlertDialog.
				if (getActivity() == null) {
					return;
				}
				try {
					JSONObject j1 = new JSONObject(val);
					JSONObject header=j1.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");
				
					// responseCode 1 shows success, and any other code shows failure; a reply that
					// cannot be parsed also shows failure in the catch below.
					if(responseCode == 1){
					  new AlertDialog.Builder(getActivity()).setTitle("提交成功！")
				         
				          .setPositiveButton("确定",
				            new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {
				     
				             }
				         }).show();
					}else{
				    new AlertDialog.Builder(getActivity()).setTitle("提交失败！")
					          .setPositiveButton("确定",
					            new DialogInterface.OnClickListener() {
					             public void onClick(DialogInterface dialog, int which) {
					     
					             }
					         }).show();
					}	
				} catch (JSONException e) {
					e.printStackTrace();
					new AlertDialog.Builder(getActivity()).setTitle("提交失败！")
					          .setPositiveButton("确定", null).show();
				}
				
			}
		}
	};
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) { //切换类型
		if(group==radio){
	  	  if(checkedId==R.id.su_radio_btn){
	  		  boolean bol= radiobtn.isChecked();
	  		if(bol == true){ 
	  		   CSType="1";
	  		   radiobtn.setButtonDrawable(R.drawable.raid);
	  		   radiobtn2.setChecked(false);
	  		   radiobtn2.setButtonDrawable(R.drawable.raid2);	
	  		  }
	  	  }else if(checkedId==R.id.su_radio_btn2){
			boolean bol2= radiobtn2.isChecked();
			if(bol2== true){ 
		       CSType="2";
		       radiobtn2.setButtonDrawable(R.drawable.raid);
		       radiobtn.setChecked(false);
		       radiobtn.setButtonDrawable(R.drawable.raid2);
			  }	
	      } 
	   }
	}

	@Override
	public void onClick(View v) {
		// btn submits the form; btn2 clears the three text fields but leaves CSType unchanged.
		if(v==btn){
		LoadData(); //提交数据
		}else if(v==btn2){
		  tx.setText("");
		  tx2.setText("");
		  tx3.setText("");
		}
	}

}
