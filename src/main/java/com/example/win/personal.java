/*
 * Editing works on local copies: the views and bankID/bankName start from the first user in
 * Wapplication, extras and onNewIntent replace the bank, and the head picture comes back through
 * the static CutPicActivity.bitmap. 保存 packs the fields into encrypted JSON and posts it on a
 * worker thread; the saved handler checks the reply and only then writes the edited values into
 * the user object and finishes. With no user logged in the screen closes before any view is bound.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.UserLoginInfo;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: the logged-in user's head picture, nickname, phone, bank, WeChat, QQ and e-mail. A new
 * head picture is picked, then cut round by CutPicActivity (result 2, CutPicActivity.bitmap); the
 * bank comes back from withdrawal_item (extras ID, BankName) to this same screen (singleTop), so what
 * was typed stays. 保存 posts the profile (PostUserInfo); once the server has it, the user that
 * Wapplication holds takes it too.
 */
public class personal extends Activity implements View.OnClickListener {
	private LinearLayout image;
	private ImageView head;
	private TextView tel, bank;
	private EditText name, wx, qq, email;
	private Button btn;
	private Wapplication application;
	private UserLoginInfo user;
	/**
	 * The bank to save; kept apart from user so a pick that is never saved leaves the user
	 * unchanged.
	 */
	private String bankID, bankName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		if (application.getUser_list().size() == 0) {
			Toast.makeText(this, "未登录！", Toast.LENGTH_LONG).show();
			finish();
			// Returning here keeps the rest of onCreate from reading a user that is not there.
			return;
		}
		user = application.getUser_list().get(0);
		bankID = user.getBankID();
		bankName = user.getBankName();
		image = (LinearLayout) findViewById(R.id.pe_imag);
		head = (ImageView) findViewById(R.id.pe_head);
		name = (EditText) findViewById(R.id.pe_name);
		tel = (TextView) findViewById(R.id.pe_tel);
		bank = (TextView) findViewById(R.id.pe_bank);
		wx = (EditText) findViewById(R.id.pe_wx);
		qq = (EditText) findViewById(R.id.pe_qq);
		email = (EditText) findViewById(R.id.pe_email);
		btn = (Button) findViewById(R.id.pe_btn);
		image.setOnClickListener(this);
		head.setOnClickListener(this);
		bank.setOnClickListener(this);
		btn.setOnClickListener(this);

		// A fresh start carrying BankName takes the picked bank over the user's.
		if (getIntent().getStringExtra("BankName") != null) {
			bankID = getIntent().getStringExtra("ID");
			bankName = getIntent().getStringExtra("BankName");
		}
		// A picture cut earlier is shown instead of the stored one.
		if (CutPicActivity.bitmap != null) {
			head.setImageBitmap(CutPicActivity.bitmap);
		} else {
			ImageTools.displayImage2(this, "head/" + user.getImage(), head);
		}
		name.setText(user.getNickName());
		tel.setText(user.getUsetTel());
		// An empty bank name shows the prompt to pick one.
		bank.setText(bankName.equals("") ? "请选择银行" : bankName);
		wx.setText(user.getWX());
		qq.setText(user.getQQ());
		email.setText(user.getEmail());
	}

	@Override
	public void onClick(View v) {
		if (v == image) {
			finish();
		} else if (v == head) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request 1 is the gallery pick; its result starts the cut screen as request 2.
			startActivityForResult(intent, 1);
		} else if (v == bank) {
			Intent intent = new Intent(personal.this, withdrawal_item.class);
			intent.putExtra("num", "1");
			startActivity(intent);
		} else if (v == btn) {
			final List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID", user.getUsetID());
				json.accumulate("NickName", name.getText().toString());
				json.accumulate("WeChat", wx.getText().toString());
				json.accumulate("QQ", qq.getText().toString());
				json.accumulate("Email", email.getText().toString());
				json.accumulate("Brank", bankID);
				json.accumulate("BrankName", bankName);
				// If building or encrypting fails, the list is empty and the request is still
				// sent.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), VemsHttpClient.key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					// The raw reply goes to saved as msg.obj.
					msg.obj = new VemsHttpClient().shareObject("PostUserInfo&", list);
					saved.sendMessage(msg);
				}
			}).start();
		}
	}

	/** The reply to 保存: once the server has the profile, so has the user in memory. */
	Handler saved = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String val = (String) msg.obj;
			// An empty reply is treated as no network and "400" as a server error.
			if (val.equals("") || val.equals("400")) {
				Toast.makeText(personal.this, val.equals("") ? "请检查网络是否连接！" : "请求服务器出错！", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject header = new JSONObject(val).getJSONObject("header");
				if (header.getInt("responseCode") != 1) {
					Toast.makeText(personal.this, header.getString("responseMessage"), Toast.LENGTH_LONG).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(personal.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
				return;
			}
			// The values are read from the views now, when the reply arrives, not when 保存 was
			// pressed.
			user.setNickName(name.getText().toString());
			user.setWX(wx.getText().toString());
			user.setQQ(qq.getText().toString());
			user.setEmail(email.getText().toString());
			user.setBankID(bankID);
			user.setBankName(bankName);
			Toast.makeText(personal.this, "保存成功！", Toast.LENGTH_LONG).show();
			finish();
		}
	};

	/** The bank picked in withdrawal_item, which comes back here. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getStringExtra("BankName") != null) {
			bankID = intent.getStringExtra("ID");
			bankName = intent.getStringExtra("BankName");
			bank.setText(bankName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent intent = new Intent(personal.this, CutPicActivity.class);
			intent.setData(data.getData());
			startActivityForResult(intent, 2);
		} else if (resultCode == 2 && CutPicActivity.bitmap != null) {
			head.setImageBitmap(CutPicActivity.bitmap);
		}
	}
}
