/*
 * Lists brokers for a city, filtered by the search box, fetched from the server on a background
 * thread. LoadData shows a progress dialog and starts runnable. runnable sends City and KeyWords
 * as DES-encrypted JSON through VemsHttpClient.shareObject and passes the raw reply to handler2.
 * handler2 turns the reply into a toast or into entries of the shared list shown by the adapter.
 * num comes from the launching intent; it chooses where the back button goes and is passed on to
 * Breoker_shop.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.Agency_ListVAdapter;
import com.example.entity.GetARoundBrokerList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Breoker extends Activity implements View.OnClickListener {

	ProgressDialog pd;
	private LinearLayout line;
	private ListView listview;
	private Wapplication appliction;
	private TextView tx;
	private EditText edtx;
	Agency_ListVAdapter breoker;
	String key = VemsHttpClient.key;
	String KeyWords = "";
	/**
	 * The adapter and the item-click handler use this same instance, so it is cleared and refilled
	 * in place rather than replaced.
	 */
	List<GetARoundBrokerList> list = new ArrayList<GetARoundBrokerList>();
	/**
	 * "0", "1" or any other value picks the back target in onClick.
	 */
	String num = "0";
	String DistrictCity = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.breoker);

		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		// When the application holds no city, the fixed value "87" is sent instead.
		if (appliction.getDistrictCity() != null) {
			DistrictCity = appliction.getDistrictCity();
		} else {
			DistrictCity = "87";
		}

		line = (LinearLayout) findViewById(R.id.bre_imag);
		line.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.bre_listview);
		tx = (TextView) findViewById(R.id.bre_tx);

		if (getIntent().getStringExtra("num") != null) {
			num = getIntent().getStringExtra("num");
		} else {
			num = "0";
		}
		edtx = (EditText) findViewById(R.id.re_tx);
		edtx.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the list and notifying the adapter first blanks the rows while the new
				// search runs. Every edit starts another request using the latest text.
				list.clear();
				if (breoker != null) {
					breoker.onDateChange(list);
				}
				KeyWords = edtx.getText().toString();
				LoadData();
			}

		});
		LoadData();
	}

	public void LoadData() {
		// The dialog can be cancelled with the back key (last argument true) but not by touching
		// outside it.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		// The thread reads KeyWords and DistrictCity when it runs, so it picks up their values at
		// that moment.
		new Thread(runnable).start();
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			String statjson = null;
			// This local list shadows the broker list field and holds only the single "json" form
			// pair.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("City", DistrictCity);
				json.accumulate("KeyWords", KeyWords);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {

				e.printStackTrace();
			}
			// The action name selects the server call. The reply string is stored under the same
			// name so that handler2 can read it.
			statjson = new VemsHttpClient().shareObject(
					"GetARoundBrokerList&", list);
			data.putString("GetARoundBrokerList", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread, where views and the dialog may be touched.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetARoundBrokerList");
			// Each error path dismisses the dialog and nulls pd before showing its toast.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(Breoker.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(Breoker.this, "服务器出错！",
						Toast.LENGTH_LONG).show();
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");
					// Only responseCode 1 fills the list. Any other code shows the server's
					// responseMessage.
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						JSONArray tab = jsonObject.getJSONArray("body");
						list.clear();
						// Each body element becomes one entry. A missing field throws
						// JSONException, which is caught below after the earlier elements have
						// already been added.
						for (int i = 0; i < tab.length(); i++) {

							GetARoundBrokerList ARound = new GetARoundBrokerList();
							JSONObject job = (JSONObject) tab.get(i);
							ARound.setBrokerID(job.getString("BrokerID"));
							ARound.setBrokerName(job.getString("BrokerName"));
							ARound.setHeadPic(job.getString("HeadPic"));
							ARound.setTel(job.getString("Tel"));
							ARound.setTurnOver(job.getString("TurnOver"));
							list.add(ARound);
						}
						// With 5 entries, for example, the label reads "共5个" followed by the
						// bre_tx7 string.
						tx.setText("共"
								+ list.size()
								+ "个"
								+ getResources().getString(R.string.bre_tx7));
						// Only the first successful reply creates the adapter and the click
						// listener; later searches just refresh it through onDateChange.
						if (breoker == null) {
							// no "index": the shop's back key leads here, not to Agency_by
							breoker = new Agency_ListVAdapter(Breoker.this,
									list, null);
							listview.setAdapter(breoker);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View view, int position, long id) {

									Intent intent = new Intent(Breoker.this,
											Breoker_shop.class);
									intent.putExtra("BrokerID",
											list.get(position).getBrokerID());
									intent.putExtra("num", num);
									startActivity(intent);
									finish();
								}
							});
						} else {
							breoker.onDateChange(list);
							return;
						}
					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Breoker.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Breoker.this, "服务器出错！",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v == line) {
			// "0" returns to SecondFragment and "1" to Renting. Any other value opens ZhuActivity
			// with stat "2". Each branch finishes this screen.
			if (num.equals("0")) {
				Intent intent = new Intent(this, SecondFragment.class);
				startActivity(intent);
				finish();
			} else if (num.equals("1")) {
				Intent intent = new Intent(this, Renting.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, ZhuActivity.class);
				intent.putExtra("stat", "2");
				startActivity(intent);
				finish();
			}
		}
	}
}
