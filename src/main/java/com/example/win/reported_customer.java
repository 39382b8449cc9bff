/*
 * Fragment that loads the signed-in user's customer list on a background thread and shows it in a
 * pull-to-refresh list. The runnable builds a JSON filter, encrypts it with the shared key and
 * posts the raw reply through the handler. The handler runs on the thread that created the
 * fragment, parses the body into Customer objects and fills or updates the adapter. The worker
 * thread starts once per onCreateView, and the refresh and load-more callbacks start no new
 * request.
 */
package com.example.win;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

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

public class reported_customer extends Fragment implements XListView.IXListViewListener {

	private View flat;
	private XListView listView;
	/**
	 * Customers parsed from every reply are appended here, and the adapter is given this same
	 * list.
	 */
	private List<Customer> list = new ArrayList<Customer>();
	reported_ListVAdapter repor_adp;

	Customer customer;

	String key = VemsHttpClient.key;

	Wapplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		flat = inflater
				.inflate(R.layout.reported_customer, container, false);
		application = (Wapplication) getActivity().getApplicationContext();

		listView = (XListView) flat.findViewById(R.id.repor_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// The network call runs off the calling thread, and its result comes back only through
		// handler.
		new Thread(runnable).start();

		return flat;
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// The user id comes from the first entry of the application's user list and must
				// parse as an integer; IsReg is sent as 0 and the other filters are empty. If
				// building or encrypting throws, the trace is printed and the request is still
				// sent with no parameters.
				json.accumulate("UserID", Integer.parseInt(application
						.getUser_list().get(0).getUsetID()));
				json.accumulate("IsReg", "0");
				json.accumulate("TakeLook", "");
				json.accumulate("HasBuy", "");
				json.accumulate("HasBkPay", "");
				json.accumulate("KeyWords", "");

				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}

			String statjson = new VemsHttpClient().shareObject(
					"GetMyCustomerList&", list);

			data.putString("GetMyCustomerList", statjson);
			msg.setData(data);
			handler.sendMessage(msg);

		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("GetMyCustomerList");

			// An empty reply is reported as a connection problem and the text 400 as a server
			// error. Anything else is parsed as JSON with a header object and a body array.
			if (val.equals("")) {
				Toast.makeText(getActivity(), "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG)
						.show();

			} else {

				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray table = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");

					// Only responseCode 1 reads the body; any other code shows a load-failure
					// toast.
					if (responseCode == 1) {

						for (int i = 0; i < table.length(); i++) {

							JSONObject job = (JSONObject) table.get(i);

							customer = new Customer();

							customer.setCustID(job.getString("CustID"));
							customer.setCustName(job.getString("CustName"));
							customer.setCustStatus(job.getString("CustStatus"));
							customer.setProjectNam(job
									.getString("ProjectName"));
							customer.setCustomerTypeName(job
									.getString("CustomerTypeName"));
							customer.setProperObject(job
									.getString("ProperObject"));
							customer.setVistDate(job.getString("VistDate"));
							list.add(customer);

						}

						// The first successful reply creates the adapter and attaches it, and
						// later replies pass the list to the existing adapter.
						if (repor_adp == null) {
							repor_adp = new reported_ListVAdapter(
									getActivity(), list);
							listView.setAdapter(repor_adp);

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg3) {

								}
							});
						} else {
							repor_adp.onDateChange(list);
						}

					} else {

						Toast.makeText(getActivity(), "加载数据失败！",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
