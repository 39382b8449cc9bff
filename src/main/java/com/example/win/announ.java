/*
 * Shows a paged, pull-to-refresh list of notices from the server and opens a notice's detail when
 * it is tapped. Each request builds a JSON payload, encrypts it with DESCoder under the shared
 * key, and posts it through VemsHttpClient on a new thread. The worker then hands the reply string
 * to a Handler on the UI thread. For the list, runnable passes its reply to handler, which appends
 * rows to li. A tap sets ID and calls LoadData2, which starts runnable2; handler2 then opens
 * announ2 with that notice's fields. index and ID are written on the UI thread and read by the
 * worker threads when they run.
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
import android.widget.Toast;

import com.example.adapter.ann_ListVAdapter;
import com.example.entity.GetNoticesList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class announ extends Activity implements XListView.IXListViewListener, View.OnClickListener {
	private XListView listview;
	private ImageView image;
	private LinearLayout line;
	ProgressDialog pd;
	View view;
	private ann_ListVAdapter Listadp;
	/**
	 * Copied once from VemsHttpClient.key when the activity is constructed, and used to encrypt
	 * both the list request and the detail request.
	 */
	String key = VemsHttpClient.key;
	/**
	 * Page number starting at 1, sent as PageIndex, with size rows per page; after two load-mores
	 * index is 3, so the request asks for the third page of 15.
	 */
	int index = 1;
	int size = 15;
	/**
	 * Holds every row received since the last refresh and is the list the adapter shows; pages are
	 * appended, never replaced.
	 */
	private List<GetNoticesList> li = new ArrayList<GetNoticesList>();
	GetNoticesList getnotices = new GetNoticesList();
	/**
	 * Id of the tapped notice; set just before runnable2 starts, which reads it when it runs.
	 */
	int ID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announ);
		line = (LinearLayout)findViewById(R.id.an_btn);
		line.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.ann_imag);
		image.setOnClickListener(this);
		listview = (XListView) findViewById(R.id.ann_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// The first page loads at once with no progress dialog, so pd is null on this path.
		new Thread(runnable).start();
	}
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			// If building or encrypting the JSON throws, the error is only logged and the request
			// is still sent with an empty parameter list.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("PageIndex",index);
				json.accumulate("PageSize",size);
				json.accumulate("PageOrder","SendTime desc");
				json.accumulate("City",87);
				try {
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String StatUrl = "GetNoticesList&";
			VemsHttpClient POSTGetNoticesList = new VemsHttpClient();
			// shareObject blocks this worker thread; the handler treats an empty string as no
			// network and "400" as a server error.
			String statjson = POSTGetNoticesList.shareObject(StatUrl, list);
			data.putString("GetNoticesList", statjson);// 返回结果
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Created as a field on the UI thread, so handleMessage runs there and may update views and
	 * show toasts.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetNoticesList");
			if (val.equals("")) {
				Toast.makeText(announ.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(announ.this, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					JSONArray jsonarry = jsonObject.getJSONArray("body");
					int RESCODE = jsonObject2.getInt("responseCode");
					jsonObject2.getString("responseMessage");
					// Only responseCode 1 adds rows; any other code shows the load-failure toast
					// and leaves li as it was.
					if (RESCODE == 1) {
						// Closes a dialog left open by an earlier detail load, if one is still
						// showing.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// Each body row must have all five fields. Otherwise getString throws and
						// the catch only logs the error, so rows added before the bad one stay in
						// li.
						for (int i = 0; i < jsonarry.length(); i++) {
							getnotices = new GetNoticesList();
							JSONObject job2 = (JSONObject) jsonarry.get(i);
							getnotices.setID(job2.getString("ID"));
							getnotices.setTitle(job2.getString("Title"));
							getnotices.setContent(job2.getString("Content"));
							getnotices.setSendTime(job2.getString("SendTime"));
							getnotices.setStfName(job2.getString("StfName"));
							li.add(getnotices);
						}
						// The adapter and its tap listener are created on the first successful
						// reply; later pages hand the grown li to the existing adapter.
						if(Listadp==null){
							Listadp = new ann_ListVAdapter(announ.this, li);
							listview.setAdapter(Listadp);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View itemid,int position, long arg2) {
									// the list view's header row shifts positions by one
									ID=	Integer.parseInt(li.get(position-1).getID());
									LoadData2();
								}
							});
						}else{

							Listadp.onDateChange(li);
						}
					}else{
						Toast.makeText(announ.this, "加载数据失败！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
		}
	};

	public void LoadData2() {
		// Indeterminate and cancelable dialog that a touch outside it won't close; handler2
		// dismisses it only on success.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		new Thread(runnable2).start();
	}
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list2 = new ArrayList<NameValuePair>();
			JSONObject json2 = new JSONObject();
			try {
				// The detail request carries only the ID, read when this worker runs.
				json2.accumulate("ID", ID);
				try {
					list2.add(new BasicNameValuePair("json", DESCoder.encrypt(json2.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String StatUrl = "GetNoticeDetailInfo&";
			VemsHttpClient POSTGetNoticesList = new VemsHttpClient();
			String statjson = POSTGetNoticesList.shareObject(StatUrl, list2);
			data.putString("GetNoticeDetailInfo", statjson);// 返回结果
			msg.setData(data);
			handler2.sendMessage(msg);
		}
		

	};
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetNoticeDetailInfo");

			// On failure the dialog stays open and its text is replaced with the reason, instead
			// of a toast.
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
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					JSONObject job2 = jsonObject.getJSONObject("body");
					int RESCODE = jsonObject2.getInt("responseCode");
					jsonObject2.getString("responseMessage");
					if (RESCODE == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// A fresh object with no ID set, wrapped in a one-element list because
						// announ2 reads a List from the "list" extra.
						getnotices = new GetNoticesList();
						getnotices.setTitle(job2.getString("Title"));
						getnotices.setContent(job2.getString("Content"));
						getnotices.setSendTime(job2.getString("SendTime"));
						getnotices.setStfName(job2.getString("StfName"));
						List<GetNoticesList> detail = new ArrayList<GetNoticesList>();
						detail.add(getnotices);
						Intent intent = new Intent(announ.this, announ2.class);
					    intent.putExtra("list", (Serializable) detail);
					   	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    	announ.this.startActivity(intent);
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
		
		}
	};
	@Override
	public void onRefresh() {
		// Going back to page 1 and clearing li means the reply replaces the old rows; the adapter
		// is told now so the old rows disappear before the reply arrives.
		index = 1;
	    li.clear();
		if(Listadp!=null){
			Listadp.notifyDataSetChanged();
		}
		new Thread(runnable).start();
		// Stops the refresh header at once rather than when the reply arrives.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// index moves forward before the fetch so the worker asks for the next page, whose rows
		// are appended to li.
		index++;
		new Thread(runnable).start();
		listview.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// The back image and the an_btn layout both open ZhuActivity and finish this activity.
		if (v == image) {
			Intent intent = new Intent(announ.this,ZhuActivity.class);
			startActivity(intent);
			finish();
		}else if(v ==line){
			Intent intent = new Intent(announ.this, ZhuActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
