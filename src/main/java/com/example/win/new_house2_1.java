/*
 * Shows a project's headline details and offers four actions: a payment calculator, adding the
 * project to the user's collection, a map screen and purchase_preferential3. Project data arrives
 * in the "list" extra, and onCreate parses the project ID from it and the customer ID from the
 * application's user list. Collecting runs runnable on a new thread, which encrypts a JSON body,
 * posts it and passes the reply string to handler on the main thread. The handler then shows a
 * toast or a success dialog.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetProjectDetailInfo;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class new_house2_1 extends Activity implements View.OnClickListener {
	private TextView new_tx, new_tx2, new_tx3, new_tx4, new_tx5, new_tx6,
			new_tx7;
	private ImageView image1, image2, image3;
	private TextView text;
	private List<GetProjectDetailInfo> list;
	String ProjectID2;
	String key = VemsHttpClient.key;
	/**
	 * Integer ID from the first detail record, sent in the collect request. ProjectID2 is the
	 * string extra forwarded to other screens.
	 */
	int ProjectID;
	/**
	 * Stays 0 when the user record has no ID.
	 */
	int CustNameID;
	Wapplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_house2_1);
		application = (Wapplication) getApplicationContext();
		image1 = (ImageView) findViewById(R.id.house_image);
		image2 = (ImageView) findViewById(R.id.house_image2);
		image3 = (ImageView) findViewById(R.id.house_image3);
		text = (TextView) findViewById(R.id.n_tx);

		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);

		text.setOnClickListener(this);
		if (this.getIntent().getStringExtra("ProjectID") != null) {
			ProjectID2 = this.getIntent().getStringExtra("ProjectID");
		}
		// Expects the application's user list to hold at least one user; parseInt throws
		// NumberFormatException if the ID is not a number.
		if (application.getUser_list().get(0).getUsetID() != null) {
			CustNameID = Integer
					.parseInt(application.getUser_list()
							.get(0).getUsetID());
		}
		new_tx = (TextView) findViewById(R.id.nhouse_tx);
		new_tx2 = (TextView) findViewById(R.id.nhouse_tx2);
		new_tx3 = (TextView) findViewById(R.id.nhouse_tx3);
		new_tx4 = (TextView) findViewById(R.id.nhouse_tx4);
		new_tx5 = (TextView) findViewById(R.id.nhouse_tx5);
		// Without "list" the labels keep their layout text, ProjectID stays 0 and the intents
		// forward a null list.
		if (this.getIntent().getSerializableExtra("list") != null) {
			list = (List<GetProjectDetailInfo>) this.getIntent()
					.getSerializableExtra("list");
			ProjectID = Integer.parseInt(list.get(0).getID());
			init();
		}
	}

	private void init() {
		// Every record overwrites the same labels, so after the loop the last record's values are
		// shown. new_tx and new_tx5 both show the name.
		for (int i = 0; i < list.size(); i++) {
			new_tx.setText(list.get(i).getName());
			new_tx2.setText(list.get(i).getAvePrice());
			new_tx3.setText(list.get(i).getOpenDate());
			new_tx4.setText(list.get(i).getAddress());
			new_tx5.setText(list.get(i).getName());
		}
	}

	@Override
	public void onClick(View v) {
		// The collect branch starts a thread because Android forbids network calls on the main
		// thread. Each tap sends a new request.
		if (v == image1) {
			// 首付计算
			Intent intent = new Intent(new_house2_1.this,
					mortgage_calculation.class);
			intent.putExtra("ixden", "1");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ProjectID", ProjectID2);
			intent.putExtra("list", (Serializable) list);
			startActivity(intent);
		} else if (v == image2) {
			// 收藏
			new Thread(runnable).start();
		} else if (v == image3) {
			// 查看地图
			Intent intent = new Intent(new_house2_1.this, map.class);
			intent.putExtra("map", "1");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) list);
			startActivity(intent);
		} else if (v == text) {
			Intent intent = new Intent(new_house2_1.this,
					purchase_preferential3.class);
			// The key "ProjectID" is written twice, and the later String value ProjectID2 replaces
			// the int under that key.
			intent.putExtra("ind", "2");
			intent.putExtra("ProjectID", ProjectID);
			intent.putExtra("list", (Serializable) list);
			intent.putExtra("ProjectID", ProjectID2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * The handler is created during field initialization on the main thread, so handleMessage runs
	 * there and may touch views. An empty reply is treated as a connection failure and "400" as a
	 * server error.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String PostCollect = msg.getData().getString("PostCollect");

			if (PostCollect.equals("")) {
				Toast.makeText(new_house2_1.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (PostCollect.equals("400")) {
				Toast.makeText(new_house2_1.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(PostCollect);
					JSONObject heade = jsonObject.getJSONObject("header");
					int responseCode = heade.getInt("responseCode");
					String responseMessage = heade.getString("responseMessage");

					// Only responseCode 1 gives feedback; any other code shows nothing.
					if (responseCode == 1) {
						Dialog alertDialog = new AlertDialog.Builder(
								new_house2_1.this)
								.setTitle("收藏成功！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
											}
										})
								.create();
						// A dialog shown for a finishing activity could fail on a dead window, so
						// it is shown only while the activity is alive.
						if (!isFinishing()) {
							alertDialog.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	// 收藏
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();

			// This local list shadows the field list and holds the single "json" form parameter.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject jsonObject = new JSONObject();
			try {
				// If building or encrypting the body throws, the exception is only printed and the
				// request is still sent with an empty parameter list.
				jsonObject.accumulate("CustNameID", CustNameID);
				jsonObject.accumulate("ProjectID", ProjectID);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						jsonObject.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The reply string is put in a Bundle under "PostCollect" so handler can read it on
			// the main thread.
			String PostCollect = new VemsHttpClient().shareObject(
					"PostCollect&", list);
			bundle.putString("PostCollect", PostCollect);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
