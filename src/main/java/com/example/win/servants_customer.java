/*
 * Fetches the logged-in user's VIP totals detail from the server and shows it in a list.
 * onCreateView starts a background thread running runnable. That runnable encrypts the user's
 * phone number into the request, posts it, and hands the raw reply string to handler in a Bundle.
 * handler checks for an empty or "400" reply, then parses the JSON header and body into
 * VipTotalBkMoney rows for the adapter.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.vault_ListVAdapter;
import com.example.entity.VipTotalBkMoney;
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

public class servants_customer extends Fragment {

	private Wapplication application;

	private View flat;

	private ListView listview;

	/**
	 * Shared DES key taken from VemsHttpClient and used to encrypt the request body.
	 */
	String key = VemsHttpClient.key;
	vault_ListVAdapter val_adp;
	/**
	 * Rows shown by the list view; cleared and refilled on each successful reply.
	 */
	List<VipTotalBkMoney> list = new ArrayList<VipTotalBkMoney>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		flat = inflater.inflate(R.layout.servants_customer, container, false);
		application = (Wapplication) getActivity().getApplicationContext();
		listview = (ListView) flat.findViewById(R.id.ser_listview);
		// The network call runs on a new thread rather than the UI thread, and its reply comes
		// back through handler.
		new Thread(runnable).start();
		return flat;
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			// Request parameters; this local shadows the fragment's list field of the same name.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// Reads the phone of the first user in the application's user list. If that lookup
				// or the encryption throws, the exception is only printed and the request is still
				// sent without the json parameter.
				json.accumulate("Tel", application.getUser_list().get(0)
						.getUsetTel());
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
			} catch (Exception e) {

				e.printStackTrace();
			}
			VemsHttpClient http = new VemsHttpClient();
			String statjson = http.shareObject("GetVipTotalBkMoneyDetail&",
					list);
			data.putString("GetVipTotalBkMoneyDetail", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Created as a field initializer with no Looper argument, so it binds to the looper of the
	 * thread that constructs the fragment, normally the main thread, which lets handleMessage
	 * touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetVipTotalBkMoneyDetail");
			// The fragment may have been detached while the request ran, and without an activity
			// there is no context for toasts or dialogs.
			if (getActivity() == null) {
				return;
			}
			// An empty string and "400" are the two reply values handled as failures before any
			// JSON parsing.
			if (val.equals("")) {
				Toast.makeText(getActivity(), "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header
							.getString("responseMessage");

					// Only responseCode 1 counts as success; any other code shows responseMessage
					// as the title of a dialog whose OK listener has an empty body.
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						list.clear();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);

							VipTotalBkMoney money = new VipTotalBkMoney();
							money.setBkMoney(job.getString("BkMoney"));
							money.setCustomerName(job.getString("CustomerName"));
							money.setMobile(job.getString("Mobile"));
							money.setProjectName(job.getString("ProjectName"));
							money.setAmt(job.getString("Amt"));
							list.add(money);

						}
						// The adapter is created on the first successful reply and afterwards
						// refreshed through onDateChange with the same list.
						if (val_adp == null) {
							val_adp = new vault_ListVAdapter(getActivity(),
									list);
						} else {
							val_adp.onDateChange(list);
						}
						listview.setAdapter(val_adp);
					} else {
						Dialog alertDialog = new AlertDialog.Builder(
								getActivity()).setTitle(responseMessage)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								}).create();
						alertDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};
	
}
