/*
 * Loads the list of banks from the server so the user can pick one for a withdrawal. onCreate
 * shows a progress dialog and starts a worker thread that sends an encrypted GetBankInfo request.
 * handler3, on the main thread, turns the reply body into GetBankInfo entries and binds them to
 * the list view. Picking a row or pressing back opens withdrawal or personal, depending on the
 * "num" extra; a pick also passes the bank's ID and name.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.adapter.withdrawal_ListVAdapter;
import com.example.entity.GetBankInfo;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现银行选择页
 * 
 */
public class withdrawal_item extends Activity implements View.OnClickListener {
	private ImageView image;
	withdrawal_ListVAdapter wit_adp;
	private ListView listview;
	String key = VemsHttpClient.key;
	ProgressDialog pd;
	/**
	 * Bank entries from each successful reply are appended here, and the adapter shows this same
	 * list.
	 */
	private List<GetBankInfo> list = new ArrayList<GetBankInfo>();
	/**
	 * "0" sends the user back to withdrawal; any other value sends them to personal.
	 */
	String num = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal_item);
		
		listview = (ListView) findViewById(R.id.wit_listView);
		image = (ImageView) findViewById(R.id.witem_imag);
		image.setOnClickListener(this);

		// num is only read inside click callbacks, which run after onCreate returns, so loading
		// before num is read does not affect them.
		LoadData();

		if(getIntent().getStringExtra("num")!=null){
			num = getIntent().getStringExtra("num");
		}else{
			num = "0";
		}
	}

	public void LoadData() {
		// The dialog can be cancelled with back but not by an outside touch, and the dismiss
		// listener does nothing.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		new Thread(runnable3).start();
	}
	
	@Override
	public void onClick(View v) {
		if (v == image) {
			if(num.equals("0")){
				Intent intent = new Intent(withdrawal_item.this, withdrawal.class);
				// With CLEAR_TOP, an existing withdrawal instance in the task is brought forward
				// and the activities above it are cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				withdrawal_item.this.finish();
			}else{
				Intent intent = new Intent(withdrawal_item.this, personal.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				withdrawal_item.this.finish();
			}
		}
	}
	
	
	Runnable runnable3 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();

			JSONObject json = new JSONObject();
			try {
				// The request carries only the fixed DistrictCity value 87.
				json.accumulate("DistrictCity", 87);
				list.add(new BasicNameValuePair("json",
						DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient vemsHttpClient = new VemsHttpClient();
			String statjson = vemsHttpClient.shareObject("GetBankInfo&", list);

			data.putString("GetBankInfo", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};

	Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("GetBankInfo");
			// On an empty or "400" reply the progress dialog stays open and its text changes to an
			// error message.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
				return;
			}
			if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
				return;
			}

			JSONObject json;
			try {
				json = new JSONObject(val);
				// body is read before the header, so a reply without a body array throws
				// JSONException even when it reports a failure code.
				JSONArray js = json.getJSONArray("body");

				JSONObject jsonObject = json.getJSONObject("header");
				int responseCode = jsonObject.getInt("responseCode");

				// Only a success reply closes the dialog; pd is set to null so later checks skip
				// it.
				if (responseCode == 1) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					// Each body element must have "ID" and "Name" string fields, or the loop stops
					// with a JSONException.
					for (int i = 0; i < js.length(); i++) {
						GetBankInfo getBankInfo = new GetBankInfo();
						JSONObject jsp = (JSONObject) js.get(i);

						getBankInfo.setID(jsp.getString("ID"));
						getBankInfo.setBankName((jsp.getString("Name")));

						list.add(getBankInfo);
					}
					// The first reply creates the adapter and the row listener; later replies pass
					// the same list to onDateChange instead.
					if (wit_adp == null) {

						wit_adp = new withdrawal_ListVAdapter(
								withdrawal_item.this, list);
						listview.setAdapter(wit_adp);
						listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View itemid, int position, long id) {
								if(num.equals("0")){
									Intent intent = new Intent(withdrawal_item.this, withdrawal.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// The ID goes out as a string extra, which withdrawal later
									// converts with Integer.parseInt.
									intent.putExtra("ID", list.get(position).getID());
									intent.putExtra("BankName", list.get(position).getBankName());
									
									startActivity(intent);
									withdrawal_item.this.finish();
								}else{
									Intent intent = new Intent(withdrawal_item.this, personal.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("ID", list.get(position).getID());
									intent.putExtra("BankName", list.get(position).getBankName());
									
									startActivity(intent);
									withdrawal_item.this.finish();
								}
							}
						});
					} else {
						wit_adp.onDateChange(list);
					}

				} else {
					// A non-1 code leaves the progress dialog open with a load-failure message.
					if (pd != null && pd.isShowing()) {
						pd.setMessage("加载数据失败！");
					}
				}

			} catch (JSONException e) {
				// A parse error is only logged and leaves the progress dialog as it is.
				e.printStackTrace();
			}
		}
	};
}
