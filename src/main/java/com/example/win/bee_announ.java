/*
 * Lets the user send a customer's name and phone number to the server and shows the reply. The
 * submit button opens a progress dialog and starts runnable on a new thread. That thread encrypts
 * a JSON payload holding the logged-in user's ID and both fields, then posts it. handler, on the
 * UI thread, puts the result into the dialog or into an alert. The clear button empties both
 * fields without sending anything.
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
import android.widget.TextView;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class bee_announ extends Activity implements View.OnClickListener {
	private ImageView image;
	private TextView text;
	private Button btn;
	private Button btn2;
	private EditText edit;
	private EditText edit2;
	ProgressDialog pd;
	String key = VemsHttpClient.key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bee_announ);
		image = (ImageView) findViewById(R.id.bee__imag1);
		image.setOnClickListener(this);
		text = (TextView) findViewById(R.id.bee_tx);
		edit = (EditText) findViewById(R.id.be_ditx);
		edit2 = (EditText) findViewById(R.id.be_ditx2);
		btn = (Button) findViewById(R.id.be_btn);
		btn2 = (Button) findViewById(R.id.be_btn2);
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	public void LoadData() {
		// Cancelable with the back key but not by a touch outside it; handler dismisses it only
		// when the server reports success.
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
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// Takes the ID of the first entry in the application's user list and parses it to
				// an int. An empty list or a non-numeric ID throws, and the catch below handles
				// it.
				json.accumulate("UserID",Integer.parseInt(((Wapplication) getApplicationContext()).getUser_list().get(0).getUsetID()));
				// Reads the text fields from the worker thread, when run starts rather than when
				// the button was pressed.
				json.accumulate("CustomerName", edit.getText().toString());
				json.accumulate("Tel", edit2.getText().toString());
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while building the request is reported as "400", so the handler
				// shows the server-error text and no network call is made.
				data.putString("PostCustAlloc", "400");
				msg.setData(data);
				handler.sendMessage(msg);
				return;
			}
			// 处理WebService
			String StatUrl = "PostCustAlloc&";
			VemsHttpClient POSTPostCustAlloc = new VemsHttpClient();
			String statjson = POSTPostCustAlloc.shareObject(StatUrl, list);
			data.putString("PostCustAlloc", statjson);// 返回结果
			msg.setData(data);
			handler.sendMessage(msg);
		}

		
	};
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("PostCustAlloc");
			// Errors replace the dialog's message and leave it open; if the user already closed
			// it, nothing is shown.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					int RESCODE = jsonObject2.getInt("responseCode");
					String responseMessage = jsonObject2.getString("responseMessage");
					// On success the dialog closes and the server's responseMessage becomes the
					// alert title; for other codes that same message replaces the dialog text.
					if (RESCODE == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						new AlertDialog.Builder(bee_announ.this).setTitle(responseMessage).setPositiveButton("确定", null).show();
					} else {
						if (pd != null && pd.isShowing()) {
							pd.setMessage(responseMessage);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}
				}
			}

		}
	};

	@Override
	public void onClick(View v) {
		if (v == image) {
			Intent intent = new Intent(bee_announ.this, ZhuActivity.class);
			startActivity(intent);
			finish();
		} else if (v == btn) {
			LoadData();
		} else if (v == btn2) {
			edit.setText("");
			edit2.setText("");
		}
	}
}
