/*
 * Shows a list of project news items received through the Intent and, when one is tapped, fetches
 * that item's detail and opens message_cemter1 with it. onCreate reads the string extras num and
 * ProjectID and several serialized lists; only "list" drives the list view, through init. The
 * other lists are kept so they can be passed back when the back image is clicked. An item click
 * stores the item's id in ID and starts runnable on a worker thread, which encrypts {"ID": ID},
 * calls GetProjectDynDetailInfo and posts the reply to handler. onClick picks one of two previous
 * screens from the "buli" extra.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.adapter.bulid_ListVAdapter;
import com.example.entity.GetCollectList;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectDynInfoList;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.view.XListView;
import com.example.view.bulidingsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 楼盘动态
 * 
 *
 */
public class bulidings extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	bulid_ListVAdapter listadaoter;
	private ImageView image1;
	private LinearLayout line;
	private List<bulidingsItem> list;
	private bulidingsItem byItem;
	private XListView listView;
	List<GetProjectPictures> list3;
	private List<GetProjectDynInfoList> list2;
	GetProjectDynInfoList projec;
	List<GetProjectDetailInfo> DetailInfo_list;
	List<GetProjectPictures> Pictures_list;
	List<GetProjectPriceTrend> list4;
	/**
	 * num is passed on to message_cemter1 as "mess", and ProjectID goes back to new_house2 as
	 * "ID".
	 */
	String num, ProjectID;
	/**
	 * Written by the item click on the main thread and read by runnable on the worker thread that
	 * the click starts right after.
	 */
	int ID;
	String key = VemsHttpClient.key;
	private List<GetCollectList> CollectList_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulidings);
		line = (LinearLayout) findViewById(R.id.buli_line);
		image1 = (ImageView) findViewById(R.id.bu_btn);
		image1.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.bulidings_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		if (getIntent().getStringExtra("num") != null) {
			num = getIntent().getStringExtra("num");
		}
		if (getIntent().getStringExtra("ProjectID") != null) {
			ProjectID = getIntent().getStringExtra("ProjectID");
		}
		// init only runs when the "list" extra is present; without it the list view never gets an
		// adapter.
		if (getIntent().getSerializableExtra("list") != null) {
			list2 = (List<GetProjectDynInfoList>) getIntent()
					.getSerializableExtra("list");
			init();
		}
		if (getIntent().getSerializableExtra("list2") != null) {
			CollectList_list = (List<GetCollectList>) getIntent()
					.getSerializableExtra("list2");

		}
		if (getIntent().getSerializableExtra("list3") != null) {
			list3 = (List<GetProjectPictures>) getIntent()
					.getSerializableExtra("list3");

		}
		if (getIntent().getSerializableExtra("list4") != null) {
			list4 = (List<GetProjectPriceTrend>) getIntent()
					.getSerializableExtra("list4");

		}
		if (getIntent().getSerializableExtra("DetailInfo_list") != null) {
			DetailInfo_list = (List<GetProjectDetailInfo>) getIntent()
					.getSerializableExtra("DetailInfo_list");

		}
		// list4
		if (getIntent().getSerializableExtra("list4") != null) {
			// Reads the "list4" extra a second time, with the same result as the earlier read.
			list4 = (List<GetProjectPriceTrend>) getIntent()
					.getSerializableExtra("list4");
		}
		if (getIntent().getSerializableExtra("Pictures_list2") != null) {
			Pictures_list = (List<GetProjectPictures>) getIntent()
					.getSerializableExtra("Pictures_list2");
		}
	}

	private void init() {
		// The adapter is created once; later calls only push list2 through onDateChange.
		if (listadaoter == null) {
			listadaoter = new bulid_ListVAdapter(bulidings.this, list2);
			listView.setAdapter(listadaoter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View itemid,
						int position, long arg2) {
					// The clicked position is one more than the list2 index: tapping position 1
					// reads list2.get(0).
					ID = list2.get(position - 1).getId();
					new Thread(runnable).start();
				}
			});
		} else {
			listadaoter.onDateChange(list2);
		}
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();

			List<NameValuePair> li = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();

			try {
				json.accumulate("ID", ID);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If encryption throws, li stays empty and the request is still sent without the json
			// parameter.
			try {
				String json2 = DESCoder.encrypt(json.toString(), key);
				li.add(new BasicNameValuePair("json", json2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient http = new VemsHttpClient();
			String statjson = http
					.shareObject("GetProjectDynDetailInfo&", li);
			data.putString("GetProjectDynDetailInfo", statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Bound to the thread that built the activity, so the toasts and startActivity below run
	 * there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetProjectDynDetailInfo");
			if (val.equals("")) {
				Toast.makeText(bulidings.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(bulidings.this, "请求服务器出错",
						Toast.LENGTH_LONG).show();
			} else {

				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					header.getString("responseMessage");

					// Any responseCode other than 1 ends silently, with no toast.
					if (responseCode == 1) {
						// The list starts as a copy of list2 and then gets the detail rows
						// appended. With 5 news items and 1 detail row, the next screen gets 6
						// entries, with the detail at index 5.
						List<GetProjectDynInfoList> content = new ArrayList<GetProjectDynInfoList>(
								list2);
						// If decryption of a Content value throws, the loop stops, rows already
						// added are kept, and the detail screen is still opened.
						try {
							for (int i = 0; i < tab.length(); i++) {
								JSONObject job = (JSONObject) tab.get(i);
								projec = new GetProjectDynInfoList();
								projec.setTitle(job.getString("Title"));
								projec.setSendDate(job.getString("SendDate"));
								projec.setContent(DESCoder.decrypt(
										job.getString("Content"), key));
								content.add(projec);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						Intent intent = new Intent(bulidings.this,
								message_cemter1.class);
						intent.putExtra("Content", (Serializable) content);
						intent.putExtra("mess", num);
						// FLAG_ACTIVITY_CLEAR_TOP removes the activities above the target when the
						// target is already in the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		if (v == image1) {
			String num = null;
			// A missing "buli" extra counts as "0", so any value other than "1" leads to
			// new_house2.
			if (getIntent().getStringExtra("buli") == null) {
				num = "0";
			} else {
				num = getIntent().getStringExtra("buli");
			}
			if (num.equals("1")) {
				// The "1" path returns to purchase_preferential2_2 with the price trend,
				// collection and picture lists it was given.
				Intent intent = new Intent(bulidings.this,
						purchase_preferential2_2.class);
				intent.putExtra("list4", (Serializable) list4);
				intent.putExtra("list2", (Serializable) CollectList_list);
				intent.putExtra("list3", (Serializable) list3);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so going back from the target
				// does not return here.
				finish();
			} else {
				Intent intent = new Intent(bulidings.this, new_house2.class);
				intent.putExtra("index", "1");
				intent.putExtra("list", (Serializable) DetailInfo_list);
				intent.putExtra("list2", (Serializable) list4);
				intent.putExtra("ID", ProjectID);
				intent.putExtra("Pictures_list2", (Serializable) Pictures_list);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Only switches which pull direction is enabled; no data is reloaded.
	 */
	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
	}

	@Override
	public void onLoadMore() {
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);

	}

}
