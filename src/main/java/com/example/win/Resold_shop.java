/*
 * Shows a paged list of one broker's listings, either homes for sale or rentals depending on the
 * "num" extra. onCreate reads the extras and calls LoadData only when a BrokerID is given.
 * LoadData shows a progress dialog and runs `runnable` on a new thread, which encrypts a JSON
 * query, posts it and hands the raw reply to handler2. handler2 parses the reply on the UI thread,
 * appends the items to sec_list and builds or refreshes the adapter. onLoadMore bumps `index` and
 * reruns the same runnable, so each scroll to the end appends the next page to the same list.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.Entrust_ListVAdapter;
import com.example.entity.GetSecHouse;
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

public class Resold_shop extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private LinearLayout line;// 头部上一节面
	private ImageView image;// 头部上一节面
	private XListView listview;
	private TextView tx, tx2;
	String key = VemsHttpClient.key;
	Entrust_ListVAdapter entr_adp;
	/**
	 * One-based page number sent as PageIndex; with size 15 the second load-more asks for page 3,
	 * items 31 to 45, because the first load already used page 1 and onLoadMore increments before
	 * each request.
	 */
	int index = 1;
	int size = 15;
	String DistrictCity = "";
	private Wapplication application;
	private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	/**
	 * num selects sale ("0", the default) or rental ("1") for the endpoint, the parsed fields, the
	 * header text and the adapter; ind is passed back as "num" when leaving for Breoker_shop.
	 */
	String num = "0", ind;
	String BrokerID = "";
	ProgressDialog pd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resold_shop);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		init();
		// Falls back to a fixed city code when the application holds none.
		if (application.getDistrictCity() != null) {
			DistrictCity = application.getDistrictCity();
		} else {
			DistrictCity = "87";
		}
		if (this.getIntent().getStringExtra("index") != null) {
			ind = this.getIntent().getStringExtra("index");
		}
		if (this.getIntent().getStringExtra("num") != null) {
			num = this.getIntent().getStringExtra("num");
		}
		// Loading starts only when a BrokerID extra arrives; otherwise no request is made at
		// creation and the list stays empty.
		if (this.getIntent().getStringExtra("BrokerID") != null) {
			BrokerID = this.getIntent().getStringExtra("BrokerID");
			LoadData();
		}
	}

	public void LoadData() {
		// The last argument makes the dialog cancelable with the back key, but its dismiss
		// listener does nothing, so cancelling does not stop the running thread.
		pd = ProgressDialog.show(Resold_shop.this, null, "正在加载数据,请稍后...",
				true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
			}
		});
		new Thread(runnable).start();
	}

	/**
	 * Runs on a worker thread and reads index, size, DistrictCity, BrokerID and num at run time,
	 * which is how onLoadMore's page change reaches the request; empty strings leave the other
	 * filters unset.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			// If building or encrypting the query throws, the trace is printed and the request
			// still goes out with an empty parameter list.
			try {
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "");
				json.accumulate("DistArea", "");
				json.accumulate("BussinessArea", "");
				json.accumulate("City", DistrictCity);
				json.accumulate("Rooms", "");
				json.accumulate("SumPrice", "");
				json.accumulate("Area", "");
				json.accumulate("LableInfo", "");
				json.accumulate("BuildAge", "");
				json.accumulate("BuildType", "");
				json.accumulate("ProjectName", "");
				json.accumulate("BrokerID", BrokerID);
				json.accumulate("XY", "");
				json.accumulate("KeyWords", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient httpCient = new VemsHttpClient();
			// num "1": the broker's rentals
			String statjson = httpCient.shareObject(num.equals("1") ? "GetRentHouseList&" : "GetSecHouseList&", list);
			// The reply is stored under the same key for both endpoints; handler2 treats "" as no
			// network and "400" as a server error.
			data.putString("GetSecHouseList", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	/**
	 * Created during field setup on the UI thread, so handleMessage runs there and can update
	 * views.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetSecHouseList");
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(Resold_shop.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(Resold_shop.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject headerObject = jsonObject.getJSONObject("header");
					int responseCode = headerObject.getInt("responseCode");
					String responseMessage = headerObject
							.getString("responseMessage");
					// Only responseCode 1 is success; any other code shows the server's
					// responseMessage.
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// Items are appended, never replacing earlier pages. Rentals store
						// RentMoney as the total price; a missing key throws JSONException, items
						// already added stay in sec_list and the generic error toast is shown.
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							GetSecHouse sechouse = new GetSecHouse();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setTitle(job.getString("Title"));
							sechouse.setProjectName(job
									.getString("ProjectName"));
							sechouse.setRooms(job.getString("Rooms"));
							sechouse.setHall(job.getString("Hall"));
							sechouse.setGuard(job.getString("Guard"));
							if (num.equals("1")) {
								sechouse.setRentWay(job.getString("RentWay"));
								sechouse.setTotalMoney(job.getString("RentMoney"));
							} else {
								sechouse.setUserArea(job.getString("UserArea"));
								sechouse.setTotalMoney(job.getString("TotalMoney"));
								sechouse.setTaxType(job.getString("TaxType"));
							}
							sechouse.setLableName(job.getString("LableName"));
							sechouse.setFirstPic(job.getString("FirstPic"));
							sechouse.setDistance(job.getString("Distance"));
							sechouse.setFitmentDtl(job
									.getString("FitmentDtlName"));
							sec_list.add(sechouse);
						}
						// 接收数据
						if (getIntent().getStringExtra("num") != null) {
							num = getIntent().getStringExtra("num");
							if (num != null) {
								if (num.equals("0")) {
									tx.setText("二手房源");
									tx2.setText("共有" + sec_list.size()
											+ "套二手房源");
								} else if (num.equals("1")) {
									tx.setText("租房房源");
									tx2.setText("共有" + sec_list.size()
											+ "租房房源");
								}
							}
						}
						// 数据显示
						if (entr_adp == null) {
							entr_adp = new Entrust_ListVAdapter(
									Resold_shop.this, sec_list, num, null);
							listview.setAdapter(entr_adp);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(
											Resold_shop.this,
											Entrust_detail.class);
									// position - 1 maps list row 1 to sec_list item 0, as the code
									// treats row 0 as not an item.
									intent.putExtra("ID", sec_list
											.get(position - 1).getID());
									intent.putExtra("num", num);
									startActivity(intent);
								}
							});
						} else {
							entr_adp.onDateChange(sec_list, num);
						}
					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Resold_shop.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Resold_shop.this, "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Pull-to-refresh is off and load-more is on, so onLoadMore is the only path to further pages.
	 */
	private void init() {
		line = (LinearLayout) findViewById(R.id.resp_image);
		image = (ImageView) findViewById(R.id.resp_image2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.resp_tx);
		tx2 = (TextView) findViewById(R.id.resp_tx2);
		listview = (XListView) findViewById(R.id.resp_listview);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both header controls return to Breoker_shop with ind and close this screen.
		if (v == line) {
			Intent intent = new Intent(Resold_shop.this, Breoker_shop.class);
			intent.putExtra("num", ind);
			startActivity(intent);
			finish();
		} else if (v == image) {
			Intent intent = new Intent(Resold_shop.this, Breoker_shop.class);
			intent.putExtra("num", ind);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// No progress dialog is shown here, and stopLoadMore runs at once instead of when the
		// reply arrives.
		index = index + 1;
		new Thread(runnable).start();
		listview.stopLoadMore();
	}
}
