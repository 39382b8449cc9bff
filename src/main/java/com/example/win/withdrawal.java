/*
 * Collects bank withdrawal details and posts them to the server. Fields are prefilled from the
 * first stored user entry, and the bank label from the bank picked on the selection screen.
 * Pressing submit disables the button and starts a background thread. That thread packs the form
 * values into JSON, DES-encrypts it with the shared key and calls the PostVIPAppBrkMoney action.
 * The reply comes back in a Message to the main-thread handler, which re-enables the button and
 * shows a toast or dialog. The back image and the bank label both leave this screen and finish it.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现页
 * 
 */
public class withdrawal extends Activity implements View.OnClickListener {
	private ImageView image;
	private Button btn;
	private TextView tx;
	private EditText edtx,edtx2,edtx3,edtx4,edtx5;
	
	/**
	 * Application-wide object whose user list supplies the prefill values.
	 */
	Wapplication application;
	/**
	 * Parsed from the "ID" extra and left at 0 when that extra is absent.
	 */
	int ID;
	String BankName;
	
	/** DES key shared with the server */
	String key = VemsHttpClient.key;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal);
		application = (Wapplication) getApplicationContext();
		image = (ImageView) findViewById(R.id.wi_imag);
		image.setOnClickListener(this);
		btn = (Button) findViewById(R.id.wit_btn);
		btn.setOnClickListener(this);
		
		tx = (TextView) findViewById(R.id.wit_edtx);
		tx.setOnClickListener(this);
		

		edtx = (EditText) findViewById(R.id.wit_etx);
		edtx2 = (EditText) findViewById(R.id.wit_etx2);
		edtx3 = (EditText) findViewById(R.id.wit_etx3);
		edtx4 = (EditText) findViewById(R.id.wit_etx4);
		edtx5 = (EditText) findViewById(R.id.wit_etx5);


		// Prefill needs a non-null list with at least one entry, since only element 0 is read; an
		// empty bank name shows a choose-bank prompt instead of a name.
		if (application.getUser_list() != null) {
			if (application.getUser_list().get(0).getBankName()
					.equals("")){
				tx.setText("请选择银行");
			}else{
				tx.setText(application.getUser_list().get(0).getBankName());
			}
			edtx.setText(application.getUser_list().get(0).getSubBank());
			edtx2.setText(application.getUser_list().get(0).getBrankCard());
			edtx3.setText(application.getUser_list().get(0).getBankUser());
			edtx4.setText(application.getUser_list().get(0).getUsetTel());
			
		} 
		
		
		// These extras are set by withdrawal_item when a bank row is picked; the BankName step
		// runs after the prefill, so the picked bank replaces the stored one on the label.
		if (getIntent().getStringExtra("ID")!=null) {

			ID = Integer.parseInt(getIntent().getStringExtra("ID"));
		}
		if (getIntent().getStringExtra("BankName")!=null) {
			BankName = getIntent().getStringExtra("BankName");
			tx.setText(BankName);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == image) {
			Intent intent = new Intent(withdrawal.this, vault.class);
			startActivity(intent);
			withdrawal.this.finish();
		} else if (v == btn) {
			// The button stays disabled while the request is in flight, which blocks a second
			// submit; the handler turns it back on when the reply arrives.
			btn.setEnabled(false);
			new Thread(runnable).start();
		} else if (v == tx) {
			Intent intent = new Intent(withdrawal.this, withdrawal_item.class);
			startActivity(intent);
			withdrawal.this.finish();
		}
	}

	/**
	 * Runs on a worker thread so the network call does not block the UI; it only reads widget text
	 * here and leaves all UI changes to the handler.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();

			JSONObject json = new JSONObject();
			try {
				json.accumulate("Tel", edtx4.getText()
						.toString());
				json.accumulate("UserName", edtx3.getText()
						.toString());
				json.accumulate("AppMoney", edtx5.getText()
						.toString());
				json.accumulate("Brank", tx.getText()
						.toString());
				json.accumulate("SubBrank", edtx.getText()
						.toString());
				json.accumulate("BrankCard", edtx2.getText()
						.toString());
			
				// The whole JSON text travels DES-encrypted as the single "json" form parameter.
				list.add(new BasicNameValuePair("json",
						DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient vemsHttpClient = new VemsHttpClient();
			String statjson = vemsHttpClient.shareObject("PostVIPAppBrkMoney&",
					list);

			// The reply is handed over in a Bundle because only the main-thread handler may touch
			// the views.
			data.putString("PostVIPAppBrkMoney", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			btn.setEnabled(true);
			String val = msg.getData().getString("PostVIPAppBrkMoney");
			// The reply is read as follows: an empty string shows a network-check toast, "400"
			// shows a server-error toast, and any other text is parsed as JSON with a header
			// object.
			if (val.equals("")) {
				Toast.makeText(withdrawal.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (val.equals("400")) {
				Toast.makeText(withdrawal.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
				return;
			}

			JSONObject json;
			try {
				json = new JSONObject(val);
				JSONObject jsonObject = json.getJSONObject("header");
				int responseCode = jsonObject.getInt("responseCode");
				String responseMessage = jsonObject
						.getString("responseMessage");

				// responseCode 1 shows a success dialog whose button opens vault and finishes this
				// screen; any other code shows the server's responseMessage as the title, with a
				// button that only closes the dialog.
				if (responseCode == 1) {
					Dialog alertDialog = new AlertDialog.Builder(withdrawal.this)
							.setTitle("提现成功！")
							
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(withdrawal.this,
													vault.class);
											startActivity(intent);
											withdrawal.this.finish();
										}
									}).create();
					alertDialog.show();

					
				} else {
					Dialog alertDialog = new AlertDialog.Builder(withdrawal.this)
							.setTitle(responseMessage)
							
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).create();
					alertDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
