/*
 * Loads the signed-in user's customers with the TakeLook filter set to "1" and shows them in a
 * pull-enabled list. onCreateView inflates the layout and calls LoadData, which shows a progress
 * dialog and starts a worker thread running runnable. runnable builds a JSON query, DES-encrypts
 * it, posts it through VemsHttpClient and passes the raw reply string to handler in a Message.
 * handler turns an empty or "400" reply into a dialog message; on responseCode 1 it turns each
 * body row into a Customer, appends it to list, and binds or refreshes reported_ListVAdapter. The
 * pull-to-refresh and load-more callbacks do nothing.
 */
package com.example.win;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.adapter.reported_ListVAdapter;
import com.example.entity.Customer;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 
 * 已带看的客户
 * 
 *
 */
public class brought_customer extends Fragment implements XListView.IXListViewListener {

	private View flat;
	Customer customer;
	private XListView listview;
	reported_ListVAdapter repor_adp;

	Wapplication application;
	String key = VemsHttpClient.key;
	/**
	 * Customer rows from every successful response are appended here, and this same list object is
	 * handed to the adapter.
	 */
	private List<Customer> list = new ArrayList<Customer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		flat = inflater.inflate(R.layout.brought_customer, container, false);
		// The application must be read before LoadData runs, because runnable takes the user id
		// from it.
		application = (Wapplication) getActivity().getApplicationContext();
		listview = (XListView) flat.findViewById(R.id.bor_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

		// Each time the view is created, a new request is sent.
		LoadData();
		return flat;
	}

	/**
	 * Shared by LoadData and handler; handler sets it to null after dismissing it, so later
	 * branches skip the dialog.
	 */
	ProgressDialog pd;

	public void LoadData() {
		// The last two arguments make the dialog indeterminate and cancelable, so the back key can
		// close it, while the next line ignores taps outside it.
		pd = ProgressDialog.show(getActivity(), null, "正在加载数据,请稍后...",
				true, true);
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
			// Runs on the worker thread, so it only builds the request and forwards the reply
			// string; no view is touched here.
			Message msg = new Message();
			Bundle data = new Bundle();

			// This local list shadows the customer field and only carries the single "json" form
			// parameter.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();

			try {
				// If the user list is empty or the id is not numeric, the exception is caught and
				// the request is still sent with an empty parameter list.
				json.accumulate("UserID", Integer.parseInt(application
						.getUser_list().get(0).getUsetID()));
				json.accumulate("IsReg", "");
				// Only TakeLook carries a value; every other filter is sent as an empty string.
				json.accumulate("TakeLook", "1");
				json.accumulate("HasBuy", "");
				json.accumulate("HasBkPay", "");
				json.accumulate("KeyWords", "");

				String json2 = DESCoder.encrypt(json.toString(), key);
				list.add(new BasicNameValuePair("json", json2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient http = new VemsHttpClient();
			String statjson = http.shareObject("GetMyCustomerList&", list);
			data.putString("GetMyCustomerList", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the fragment,
	 * and handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetMyCustomerList");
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
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");

					if (responseCode == 1) {

						// The dialog is dismissed before the rows are parsed, so a parse error
						// later in this branch finds pd null and shows no message.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// Every row needs all seven keys; a missing key throws JSONException, and
						// rows appended before it stay in list.
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							customer = new Customer();
							customer.setCustID(job.getString("CustID"));
							customer.setCustName(job.getString("CustName"));
							customer.setCustStatus(job.getString("CustStatus"));
							customer.setProjectNam(job.getString("ProjectName"));
							customer.setCustomerTypeName(job
									.getString("CustomerTypeName"));
							customer.setProperObject(job
									.getString("ProperObject"));
							customer.setVistDate(job.getString("VistDate"));
							list.add(customer);

						}
						// The first success creates the adapter over list; later ones pass the
						// same list to onDateChange.
						if (repor_adp == null) {
							repor_adp = new reported_ListVAdapter(
									getActivity(), list);
							listview.setAdapter(repor_adp);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg2) {

								}
							});
						} else {
							repor_adp.onDateChange(list);
						}
					} else {
						if (pd != null && pd.isShowing()) {
							pd.setMessage("加载数据失败！");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.setMessage("加载数据失败！");
					}
				}
			}
		};
	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
