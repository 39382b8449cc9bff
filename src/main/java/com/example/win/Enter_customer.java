/*
 * Form for recommending a customer by name, phone and sex. Submitting checks that both text fields
 * are filled, then a background thread builds a JSON record. The record is DES-encrypted with the
 * shared key and posted as the "json" parameter. The server reply goes in a Bundle under
 * "CreateCustomerInfo" to handler2, which parses it on the UI thread and reports success or the
 * server's message in a dialog. The radio group keeps the sex field in step with the selected
 * button.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.entity.GetProjectList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Enter_customer extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private ImageView image;
	private Button btn,btn2;
	private EditText tx,tx2;
	Wapplication application;
	List<GetProjectList>  list;
	
	ProgressDialog pd;
	int index=1;
	//每页数量
	int size=15;
	private View flat;
	private RadioGroup radio;
	private RadioButton radiobtn,radiobtn2;
	String key=VemsHttpClient.key;
	/**
	 * Sex code sent to the server: "1" for the first radio button, "2" for the second; starts as
	 * "1".
	 */
	String sex="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_customer);
		application=(Wapplication)getApplicationContext();
		image=(ImageView)findViewById(R.id.enter_imag);
		image.setOnClickListener(this);
		tx=(EditText)findViewById(R.id.enter_etx);
		tx2=(EditText)findViewById(R.id.enter_etx2);
		btn=(Button)findViewById(R.id.enter_btn);
		btn2=(Button)findViewById(R.id.enter_btn2);
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
		
		radio=(RadioGroup)findViewById(R.id.enter_Group);
		radiobtn=(RadioButton)findViewById(R.id.enter_radion);
		radiobtn2=(RadioButton)findViewById(R.id.enter_radion2);
		
		radio.setOnCheckedChangeListener(this);
	}

	/**
	 * Name is checked before phone, so an empty form only reports the missing name.
	 */
	public void onClick(View v) {
		if (v==btn) {
			if (tx.getText().toString().length()==0) {
				 new AlertDialog.Builder(this).setTitle("姓名不能为空").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					}).show();
			}else {
				if (tx2.getText().toString().length()==0) {
					 new AlertDialog.Builder(this).setTitle("电话号码不能为空").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								
							}
						}).show();
				}else {
					// Network work runs off the UI thread; the result returns through handler2.
					new Thread(runnable).start();
				}
			}
		}else if (v==btn2) {
			// The reset button clears both text fields but leaves the sex choice as it is.
			tx.setText("");
			tx2.setText("");
		}else if (v==image) {
			Intent intent=new Intent(this,ZhuActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	//提交客户信息
	Runnable runnable=new Runnable() {

		public void run() {
			Message msg=new Message();
			Bundle data=new Bundle();
			
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			
			JSONObject json=new JSONObject();
			try {
				// UserID is taken from the first user in the application's user list and must
				// parse as an integer.
				json.accumulate("UserID", Integer.parseInt(application.getUser_list().get(0).getUsetID()));
				json.accumulate("CustomerName", tx.getText().toString());
				json.accumulate("Tel", tx2.getText().toString());
				json.accumulate("Sex", sex);
				json.accumulate("Province", 6);
				json.accumulate("City", 87);
				
				// The whole record is encrypted into a single form parameter.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
				
			} catch (Exception e) {
				// On a build or encryption failure an empty reply is sent, which makes handler2's
				// parse throw and show the failure dialog.
				e.printStackTrace();
				data.putString("CreateCustomerInfo", "");
				msg.setData(data);
				handler2.sendMessage(msg);
				return;
			}
			
			VemsHttpClient vemsHttpClient=new VemsHttpClient();
			// The returned string is forwarded unchanged, whatever it holds.
			String statjson=vemsHttpClient.shareObject("CreateCustomerInfo&", list);
			
			data.putString("CreateCustomerInfo", statjson);			
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	
	//处理提交结果
	Handler handler2=new Handler(){
		// handler2 is created while the activity is constructed on the main thread, so this runs
		// there and may show dialogs.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String val=msg.getData().getString("CreateCustomerInfo");
			
			JSONObject json;
			try {
				json = new JSONObject(val);
				
				JSONObject json1=json.getJSONObject("header");
				int responseCode=json1.getInt("responseCode");
				String responseMessage=json1.getString("responseMessage");
				
				// Only responseCode 1 counts as success; any other code shows the server's
				// responseMessage as the title.
				if (responseCode==1) {
					new AlertDialog.Builder(Enter_customer.this).setTitle("推荐成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					}).show();
				}else {
					new AlertDialog.Builder(Enter_customer.this).setTitle(responseMessage).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					}).show();
				}
			
			} catch (Exception e1) {
				// Any unparsable reply, or one without header fields, ends here.
				e1.printStackTrace();
				new AlertDialog.Builder(Enter_customer.this).setTitle("提交失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				}).show();
			}
		}
	};
	/**
	 * The other button is unchecked and its drawable swapped by hand, so the custom check images
	 * follow the current selection.
	 */
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if (arg0==radio) {
			if (arg1==R.id.enter_radion) {
				boolean checked=radiobtn.isChecked();
				if (checked) {
					sex="1";
					radiobtn.setButtonDrawable(R.drawable.raid);
					radiobtn2.setChecked(false);
					radiobtn2.setButtonDrawable(R.drawable.raid2);
				}
				
			}else if(arg1==R.id.enter_radion2){
				boolean checked=radiobtn2.isChecked();
				if (checked) {
					sex="2";
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				}				
			}
		}
	}	
}
