/*
 * Activity that pages through member allocation records for the signed-in user and opens the
 * detail screen for a tapped record. runnable posts a page request built from index and size, and
 * handler appends the parsed rows to list and binds or updates the adapter; onRefresh and
 * onLoadMore change index before starting runnable again. Tapping a row stores its ID and starts
 * runnable2. handler2 parses that reply into list2, saves the first record to shared preferences
 * and hands list2 to reservation_save before finishing. Both handlers run on the thread that
 * constructed the activity, so they may touch views.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.reser_ListVAdapter;
import com.example.entity.GetMenberAllotListInfo;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class reservation extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {

	private Wapplication appliction;
	private LinearLayout imag;
	private TextView tx;
	private XListView listview;
	reser_ListVAdapter reser_apd;

	String key = VemsHttpClient.key;

	/**
	 * Page number sent as PageIndex, starting at 1, and rows per page sent as PageSize.
	 */
	int index = 1;
	int size = 15;

	/**
	 * Rows from every loaded page, appended in arrival order; the adapter and the item click
	 * handler index into this same list.
	 */
	List<GetMenberAllotListInfo> list = new ArrayList<GetMenberAllotListInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);

		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);

		imag = (LinearLayout) findViewById(R.id.rese_imag);
		imag.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.rese_save);
		tx.setOnClickListener(this);

		listview = (XListView) findViewById(R.id.rese_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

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
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "");
				// UserID is parsed from the first user held by the application. The JSON is
				// encrypted with the shared key and sent as the single json form field. On any
				// exception the trace is printed and the request still goes out with whatever
				// parameters were added.
				json.accumulate("UserID", Integer.parseInt(appliction.getUser_list().get(0).getUsetID()));

				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}

			String statjson = new VemsHttpClient().shareObject(
					"GetMenberAllotListInfo&", list);

			Log.e("statjson", "=1=1=" + statjson);

			data.putString("GetMenberAllotListInfo", statjson);
			msg.setData(data);
			handler.sendMessage(msg);

		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("GetMenberAllotListInfo");

			// An empty reply is reported as a connection problem and the text 400 as a server
			// error. Other replies are parsed as a header and a body array.
			if (val.equals("")) {

				Toast.makeText(reservation.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();

			} else if (val.equals("400")) {
				Toast.makeText(reservation.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();

			} else {

				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray table = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");

					// With any responseCode other than 1, nothing is added and no message is
					// shown.
					if (responseCode == 1) {

						for (int i = 0; i < table.length(); i++) {

							JSONObject json = (JSONObject) table.get(i);

							GetMenberAllotListInfo menber = new GetMenberAllotListInfo();

							menber.setID(json.getString("ID"));
							menber.setProjectName(json.getString("ProjectName"));
							menber.setCustName(json.getString("CustName"));
							menber.setCustMobile(json.getString("CustMobile"));
							menber.setAllotDate(json.getString("AllotDate"));
							menber.setPeopleNum(json.getString("PeopleNum"));
							menber.setTranWayName(json
									.getString("TranWayName"));
							menber.setIsCfm(json.getString("IsCfm"));
							menber.setCreateDate(json.getString("CreateDate"));
							menber.setSex(json.getString("Sex"));

							list.add(menber);
						}

						if (reser_apd == null) {
							reser_apd = new reser_ListVAdapter(reservation.this,
									list);
							listview.setAdapter(reser_apd);

							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg3) {
									// The click position is one higher than the list index, so
									// position 1 selects list.get(0). Its ID must parse as an
									// integer and is read by runnable2.
									ID = Integer.parseInt(list.get(position - 1).getID());
									new Thread(runnable2).start();
								}
							});
						} else {
							reser_apd.onDateChange(list);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * Record id chosen by the last item click, read by runnable2 on its background thread.
	 */
	int ID;

	/**
	 * Detail records from runnable2 replies. Entries are appended, and the first entry is what
	 * gets saved to preferences.
	 */
	List<GetMenberAllotListInfo> list2 = new ArrayList<GetMenberAllotListInfo>();

	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {

			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();

			try {

				// The detail request carries only the record ID.
				json.accumulate("ID", ID);

				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}

			String statjson = new VemsHttpClient().shareObject(
					"GetMenberAllotInfo&", list);

			data.putString("GetMenberAllotInfo", statjson);

			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};

	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();

			String val = data.getString("GetMenberAllotInfo");

			if (val.equals("")) {

				Toast.makeText(reservation.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();

			} else if (val.equals("400")) {
				Toast.makeText(reservation.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();

			} else {

				try {
					JSONObject jsonObject = new JSONObject(val);

					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");
					if (responseCode == 1) {

						// The body array is read only after the code is confirmed as 1.
						JSONArray table = jsonObject.getJSONArray("body");
						for (int i = 0; i < table.length(); i++) {

							JSONObject json = (JSONObject) table.get(i);

							GetMenberAllotListInfo menber = new GetMenberAllotListInfo();
							menber.setID(json.getString("ID"));
							menber.setProjectID(json.getString("ProjectID"));
							menber.setProjectName(json.getString("ProjectName"));
							menber.setCustID(json.getString("CustID"));
							menber.setCustName(json.getString("CustName"));
							menber.setMobile(json.getString("Mobile"));
							menber.setMobile2(json.getString("Mobile2"));
							menber.setAllotDate(json.getString("AllotDate"));
							menber.setPeopleNum(json.getString("PeopleNum"));
							menber.setTranWay(json.getString("TranWay"));
							menber.setMbMobile(json.getString("MbMobile"));
							menber.setSex(json.getString("Sex"));
							menber.setSefTake(json.getString("SefTake"));
							menber.setTLookerName(json.getString("TLookerName"));
							menber.setTLookTel(json.getString("TLookTel"));

							list2.add(menber);
						}

						// Saves the fields of list2's first entry. If the body is empty and list2
						// holds nothing, get(0) throws IndexOutOfBoundsException.
						saveLoginStutas(list2.get(0).getID(), list2.get(0)
								.getProjectID(), list2.get(0).getProjectName(),
								list2.get(0).getCustID(), list2.get(0)
										.getCustName(), list2.get(0)
										.getMobile(), list2.get(0).getMobile2(),
								list2.get(0).getAllotDate(), list2.get(0)
										.getPeopleNum(), list2.get(0)
										.getTranWay(), list2.get(0).getMbMobile(),
								list2.get(0).getSex(), list2.get(0)
										.getSefTake(), list2.get(0)
										.getTLookerName(), list2.get(0)
										.getTLookTel());

						// num 1 and the whole of list2 are passed to reservation_save, and this
						// activity finishes so back navigation does not return here.
						Intent intent = new Intent(reservation.this,
								reservation_save.class);
						intent.putExtra("num", "1");
						intent.putExtra("list", (Serializable) list2);
						startActivity(intent);
						finish();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};

	/**
	 * Writes the record fields to the private preferences file named reservation, one string under
	 * each field's own name. An empty string is stored for any null, so later reads get text
	 * rather than their default. commit writes synchronously before returning.
	 */
	private void saveLoginStutas(String ID, String ProjectID,
			String ProjectName, String CustID, String CustName, String Mobile,
			String Mobile2, String AllotDate,String PeopleNum, String TranWay,
			String MbMobile, String Sex,String SefTake,String TLookerName,String TLookTel) {
		// activity得到SharedPreferences
		SharedPreferences.Editor editor = getSharedPreferences("reservation",
				MODE_PRIVATE).edit();
		if (ID != null) {
			editor.putString("ID", ID);
		} else {
			editor.putString("ID", "");
		}
		if (ProjectID != null) {
			editor.putString("ProjectID", ProjectID);
		} else {
			editor.putString("ProjectID", "");
		}
		
		if (ProjectName != null) {
			editor.putString("ProjectName", ProjectName);
		} else {
			editor.putString("ProjectName", "");
		}
		if (CustID != null) {
			editor.putString("CustID", CustID);
		} else {
			editor.putString("CustID", "");
		}
		if (CustName != null) {
			editor.putString("CustName", CustName);
		} else {
			editor.putString("CustName", "");
		}
		if (Mobile != null) {
			editor.putString("Mobile", Mobile);
		} else {
			editor.putString("Mobile", "");
		}
		if (Mobile2 != null) {
			editor.putString("Mobile2", Mobile2);
		} else {
			editor.putString("Mobile2", "");
		}
		if (AllotDate != null) {
			editor.putString("AllotDate", AllotDate);
		} else {
			editor.putString("AllotDate", "");
		}
		if (PeopleNum != null) {
			editor.putString("PeopleNum", PeopleNum);
		} else {
			editor.putString("PeopleNum", "");
		}
		if (TranWay != null) {
			editor.putString("TranWay", TranWay);
		} else {
			editor.putString("TranWay", "");
		}
		if (MbMobile != null) {
			editor.putString("MbMobile", MbMobile);
		} else {
			editor.putString("MbMobile", "");
		}
		if (Sex != null) {
			editor.putString("Sex", Sex);
		} else {
			editor.putString("Sex", "");
		}
		if (SefTake != null) {
			editor.putString("SefTake", SefTake);
		} else {
			editor.putString("SefTake", "");
		}
		if (TLookerName != null) {
			editor.putString("TLookerName", TLookerName);
		} else {
			editor.putString("TLookerName", "");
		}
		if (TLookTel != null) {
			editor.putString("TLookTel", TLookTel);
		} else {
			editor.putString("TLookTel", "");
		}
		
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		// The back area opens ZhuActivity with stat 1, and the save text opens reservation_save
		// with no extras; both then finish this activity.
		if (v == imag) {
			Intent intent = new Intent(this, ZhuActivity.class);
			intent.putExtra("stat", "1");
			startActivity(intent);
			finish();
		} else if (v == tx) {

			Intent intent = new Intent(this, reservation_save.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 and empties the list first. The adapter is notified so the
		// old rows disappear before the new page is appended.
		index = 1;
		list.clear();
		if (reser_apd != null) {
			reser_apd.notifyDataSetChanged();
		}
		new Thread(runnable).start();
		// The indicator is stopped as soon as the thread starts, not when the reply arrives.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Load-more asks for the next page, for example index 1 becomes 2 on the first call, and
		// handler appends those rows to list.
		index++;
		new Thread(runnable).start();
		listview.stopLoadMore();
	}

}
