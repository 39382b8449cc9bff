/*
 * Shows a paged list of picture news for the category id passed in the intent's "ID" extra.
 * LoadData shows a dialog and starts `runnable` on a background thread, which posts the raw server
 * reply to `handler2` on the main thread. `handler2` parses it, appends the rows to the shared
 * `list` and switches between the list, the retry layout `line` and the empty text `tx`. Pulling
 * up for more bumps `index` and loads again. `runnable2`/`handler3` fetch the pictures for `ID`
 * and hand them to ImagePagerActivity.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.IGetPic_ListVAdapter;
import com.example.entity.IGetPicNewsList;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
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

/**
 * 楼盘资讯列表
 * 
 * 
 */
public class house_prices_comments_03 extends Activity implements
		XListView.IXListViewListener, View.OnClickListener {
	private Wapplication appliction;
	// 重新加载
	private Button btn;
	// 评论列表
	private XListView listview;
	/**
	 * Backs the adapter by reference: handler2 and the task's onPostExecute append each page to
	 * it, while handler3 clears it and refills it with picture entries.
	 */
	private List<IGetPicNewsList> list = new ArrayList<IGetPicNewsList>();
	IGetPic_ListVAdapter ige_adp;
	// 选择列表页数
	int index = 1;
	// 每页数量
	int size = 15;
	/**
	 * Only LoadData2 creates this dialog; every branch that finishes with it dismisses it and sets
	 * it back to null, so the isShowing checks skip a dialog that is already gone.
	 */
	ProgressDialog pd;
	// 无数据时显示
	private TextView tx;
	/**
	 * Parsed from the "ID" string extra with Integer.parseInt, which throws NumberFormatException
	 * on a non-numeric value.
	 */
	int InfoCategoryID;
	// 列表Id
	String ID = "";
	String DistrictCity = "";
	private LinearLayout line;
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_prices_comments_03);
		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		// 绑定所在的城市
		if (appliction.getDistrictCity() != null) {
			DistrictCity = appliction.getDistrictCity();
		} else {
			// Used whenever the application holds no city, so every list request carries some
			// DistrictCity.
			DistrictCity = "87";
		}
		init();

		// Without the "ID" extra no request is made and the layout stays in its initial state.
		if (getIntent().getStringExtra("ID") != null) {
			InfoCategoryID = Integer.parseInt(getIntent().getStringExtra("ID"));

		
			LoadData();
		}

	}

	/**
	 * 文章列表
	 */
	public void LoadData() {
		// This dialog is closed through the static Dialog_log.stopDialog in each branch of
		// handler2.
		new Dialog_log().showDownloadDialog(house_prices_comments_03.this);

		new Thread(runnable).start();
	}

	/**
	 * Runs off the main thread: builds the page query as JSON and DES-encrypts it with
	 * VemsHttpClient.key into one "json" form field. If building or encrypting throws, the field
	 * is missing and the request is still sent. The reply goes back through the Message bundle
	 * because views may only be touched on the main thread.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();// 创建message
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("PageIndex",index);
				json.accumulate("PageSize",size);
				json.accumulate("PageOrder", "ID asc");
				json.accumulate("InfoCategoryID", InfoCategoryID);
				json.accumulate("DistrictCity", DistrictCity);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), VemsHttpClient.key)));
			} catch (Exception e) {

				e.printStackTrace();
			}

			String stat = "IGetPicNewsList&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(stat, list);
			data.putString("IGetPicNewsList", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}

	};

	/**
	 * The reply string is read as "" for a network failure, "400" for a server error, and
	 * otherwise JSON whose header.responseCode is 1 on success.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("IGetPicNewsList");
			if (val.equals("")) {
				// The retry layout replaces the list only when nothing has loaded yet, so pages
				// already shown stay visible after a failed load-more.
				if (list.isEmpty()) {
					line.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					tx.setVisibility(View.GONE);
				}
				Dialog_log di = new Dialog_log();
				Dialog_log.stopDialog();
				Toast.makeText(house_prices_comments_03.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
				return;
			} else if (val.equals("400")) {
				line.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				tx.setVisibility(View.GONE);
				Dialog_log di = new Dialog_log();
				Dialog_log.stopDialog();
				Toast.makeText(house_prices_comments_03.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
				return;
			} else {

				try {

					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					int jb01 = jsonObject2.getInt("responseCode");
					String jb02 = jsonObject2.getString("responseMessage");

					if (jb01 == 1) {
						Dialog_log di = new Dialog_log();
						Dialog_log.stopDialog();
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						JSONArray tab = jsonObject.getJSONArray("body");
						// Rows are appended rather than replacing the list: 15 rows from page 1
						// plus 15 from page 2 give 30 rows.
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							IGetPicNewsList iger = new IGetPicNewsList();
							iger.setID(job.getString("ID"));
							iger.setImagePath(job.getString("ImagePath"));
							iger.setTitle(job.getString("Title"));
							iger.setCreateDate(job.getString("CreateDate"));
							list.add(iger);

						}

						if (list.size() > 0) {
							line.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							tx.setVisibility(View.GONE);
							// The adapter is created once around `list` itself; later pages only
							// call onDateChange with the same grown list.
							if (ige_adp == null) {
								ige_adp = new IGetPic_ListVAdapter(
										house_prices_comments_03.this, list);
								listview.setAdapter(ige_adp);
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										// 列表带有头部，位置需减一
										Intent intent = new Intent(
												house_prices_comments_03.this,
												house_prices_detail.class);
										intent.putExtra("ID",
												list.get(arg2 - 1).getID());
										// The category id is sent as a String because
										// house_prices_detail reads it with getStringExtra.
										intent.putExtra("InfoCategoryID",
												String.valueOf(InfoCategoryID));
										startActivity(intent);
									}
								});
							} else {
								ige_adp.onDateChange(list);
							}
						} else {
							line.setVisibility(View.GONE);
							listview.setVisibility(View.GONE);
							tx.setVisibility(View.VISIBLE);
						}

					} else {

						// A non-1 responseCode shows the empty text only if no earlier page has
						// filled the list.
						if (list.isEmpty()) {
							line.setVisibility(View.GONE);
							listview.setVisibility(View.GONE);
							tx.setVisibility(View.VISIBLE);
						}

						Dialog_log di = new Dialog_log();
						Dialog_log.stopDialog();

						Toast.makeText(house_prices_comments_03.this, "无数据",
								Toast.LENGTH_LONG).show();

					}

				} catch (JSONException e) {
					// A malformed reply only closes the dialog; the visibility of the list, retry
					// layout and text stays as it was.
					Dialog_log di = new Dialog_log();
					Dialog_log.stopDialog();
					e.printStackTrace();
				}

			}

		};

	};

	/**
	 * 加载等待
	 */
	public void LoadData2() {
		// The dialog can be cancelled by the back key but not by touching outside; runnable2 then
		// fetches the pictures for the current `ID`.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		new Thread(runnable2).start();
	}

	private void init() {
		line = (LinearLayout) findViewById(R.id.pric3_line);

		btn = (Button) findViewById(R.id.pric3_btn);
		btn.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.pric3_tx);
		listview = (XListView) findViewById(R.id.comm_listview);
		// Pull-to-refresh is off and load-more is on, so the only gesture callback that does work
		// is onLoadMore.
		listview.setPullRefreshEnable(false);
		listview.stopRefresh();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		index++;
		LoadData();
		// stopLoadMore runs right after the thread starts, not when the reply arrives.
		listview.stopLoadMore();

	}

	/**
	 * Loads the first page through VemsHttpClient.getToServer instead of the encrypted form.
	 * onPostExecute parses the reply the same way as handler2 but leaves visibility alone, and its
	 * row click stores the item's ID and starts runnable2 instead of opening the detail screen.
	 */
	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {

		public bindingAsynchTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			// A null or empty result only closes the dialogs, with no message shown.
			if (result != null && !result.equals("")) {
				try {

					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					int jb01 = jsonObject2.getInt("responseCode");
					String jb02 = jsonObject2.getString("responseMessage");

					if (jb01 == 1) {
						Dialog_log di = new Dialog_log();
						Dialog_log.stopDialog();
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							IGetPicNewsList iger = new IGetPicNewsList();
							iger.setID(job.getString("ID"));
							iger.setImagePath(job.getString("ImagePath"));
							iger.setTitle(job.getString("Title"));
							iger.setCreateDate(job.getString("CreateDate"));
							list.add(iger);
						}

						if (ige_adp == null) {
							ige_adp = new IGetPic_ListVAdapter(
									house_prices_comments_03.this, list);
							listview.setAdapter(ige_adp);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									 ID = list.get(arg2-1).getID();
									new Thread(runnable2).start();
									
				
								}
							});
						} else {
							ige_adp.onDateChange(list);
						}

					} else {

						Dialog_log di = new Dialog_log();
						Dialog_log.stopDialog();
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(house_prices_comments_03.this, "无数据",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Dialog_log di = new Dialog_log();
					Dialog_log.stopDialog();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					e.printStackTrace();
				}

			} else {
				Dialog_log di = new Dialog_log();
				Dialog_log.stopDialog();
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}

			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String methed = "IGetPicNewsList";
			// Page 1 and size 15 are fixed in this string regardless of `index` and `size`, and
			// the values are single-quoted.
			String parms = "{'PageIndex':'1','PageSize':'15','PageOrder':'ID asc','InfoCategoryID':'"
					+ InfoCategoryID + "','DistrictCity':'" + DistrictCity + "'}";

			return VemsHttpClient.getToServer(methed, parms);
		}
	}

	/**
	 * Sends {"ID": ID}, encrypted like the list query, to the detail method, logs the raw reply
	 * and passes it to handler3.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();// 创建message
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID", ID);

				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), VemsHttpClient.key)));
			} catch (Exception e) {

				e.printStackTrace();
			}

			String stat = "IGetPicNewsDetail&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(stat, list);
			Log.e("资讯", "====" + statjson);
			data.putString("IGetPicNewsDetail", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}

	};
	Handler handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("IGetPicNewsDetail");
			if (val.equals("")) {
				
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(house_prices_comments_03.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
				return;
			} else if (val.equals("400")) {
			
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(house_prices_comments_03.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
				return;
			} else {

				try {

					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					int jb01 = jsonObject2.getInt("responseCode");
					String jb02 = jsonObject2.getString("responseMessage");

					if (jb01 == 1) {

						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// `list` is also the adapter's data, so on success the list rows are
						// replaced by these picture entries.
						list.clear();
						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							IGetPicNewsList iger = new IGetPicNewsList();
							iger.setImagePath(job.getString("Original_Path"));
							iger.setRemark(job.getString("Remark"));
							list.add(iger);

						}
				
						 if (list.size() > 0) {
							 ArrayList<String> imageUrls = new ArrayList<String>();
							 ArrayList<String> Remark = new ArrayList<String>();
						
							 	// Both lists are filled in the same order, so the URL and the
							 	// remark at each position belong to the same picture.
							 	for (int i = 0; i < list.size(); i++)
									imageUrls.add(list.get(i).getImagePath());
							    for (int i = 0; i < list.size(); i++) {
									Remark.add(list.get(i).getRemark());
								} 
							    
									Intent intent = new Intent(
											house_prices_comments_03.this,
											ImagePagerActivity.class);
									intent.putExtra(EXTRA_IMAGE_URLS, imageUrls);
								
										intent.putExtra("Remark", Remark);
									// The pager opens on the first picture.
									intent.putExtra(EXTRA_IMAGE_INDEX, 0);
									startActivity(intent);
									return;
								}
								
						
					} else {

					

						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(house_prices_comments_03.this, "无数据",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		};

	};

	@Override
	public void onClick(View v) {
		// Retry re-reads the "ID" extra and reloads with the current `index`.
		if (v == btn) {
			if (getIntent().getStringExtra("ID") != null) {
				InfoCategoryID = Integer.parseInt(getIntent().getStringExtra(
						"ID"));
				LoadData();
			}
		}

	}
}
