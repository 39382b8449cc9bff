/*
 * Lists projects from the server page by page as a single-choice list. Tapping a row sends that
 * project's name and id to Sellers when num is "0", or to Release otherwise, and then finishes.
 * LoadData shows a progress dialog and starts runnable2 on a worker thread. runnable2 sends an
 * encrypted paging request through VemsHttpClient. handler2, on the main thread, parses the reply,
 * appends rows to Project_list and binds the adapter. ID from the launching intent is passed on to
 * the next screen only when it is non-empty.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetProjectList;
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

public class Project2 extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private LinearLayout image;
	private XListView listview;
	Wapplication application;

	ProgressDialog pd;
	Project_ListVAdapter2 pr_adp;
	String key = VemsHttpClient.key;
	List<GetProjectList> Project_list = new ArrayList<GetProjectList>();
	/**
	 * One-based page number sent as PageIndex. onRefresh resets it to 1 and onLoadMore adds 1.
	 */
	int index = 1;
	int size = 15;
	String pri_li2 = "";
	String ProjectName = "";
	/**
	 * "0" routes to Sellers and any other value routes to Release. It is set back to "0" when the
	 * launching intent has no "num" extra.
	 */
	String num = "0";
	String k = "";
	/**
	 * Passed to Sellers or Release only when it is non-empty, so an empty value adds no "ID"
	 * extra.
	 */
	String ID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.project2);
		application = (Wapplication) getApplicationContext();
		image = (LinearLayout) findViewById(R.id.proe_imag2);
		image.setOnClickListener(this);

		listview = (XListView) findViewById(R.id.pro_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

		if (getIntent().getStringExtra("ID") != null) {
			ID = getIntent().getStringExtra("ID");
		}

		// An explicit else restores the default "0", so routing never sees null.
		if (getIntent().getStringExtra("num") != null) {
			num = getIntent().getStringExtra("num");
		} else {
			num = "0";
		}

		if (getIntent().getStringExtra("index") != null) {
			k = getIntent().getStringExtra("index");
		} else {
			k = "";
		}

		LoadData();
	}

	/**
	 * The dialog stays until handler2 parses a reply. On an empty or "400" reply only its text
	 * changes.
	 */
	public void LoadData() {
		pd = ProgressDialog.show(Project2.this, null, "正在加载数据,请稍后...", true,
				true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		new Thread(runnable2).start();
	}

	@Override
	public void onClick(View v) {
		// pri_li2 and ProjectName are never assigned in this class, so this button forwards them
		// as empty strings. It routes by num in the same way as a row tap.
		if (v == image) {
			if (num.equals("0")) {
				Intent intent = new Intent(Project2.this, Sellers.class);
				intent.putExtra("ProjectName", ProjectName);
				intent.putExtra("pro", pri_li2);
				if(!ID.equals("")){
					intent.putExtra("ID", ID);
				}
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Project2.this, Release.class);
				intent.putExtra("ProjectName", ProjectName);
				intent.putExtra("pro", pri_li2);
				if(!ID.equals("")){
					intent.putExtra("ID", ID);
				}
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * index is read when the thread runs, so onRefresh and onLoadMore set it before starting the
	 * thread.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();

			JSONObject json = new JSONObject();
			try {
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "a.CreateDate desc");
				json.accumulate("Area", "");
				json.accumulate("City", 87);
				json.accumulate("Price", "");
				json.accumulate("OpenDate", "");
				json.accumulate("ProjectType", "");
				json.accumulate("Fitment", "");
				json.accumulate("KeyWords", "");
				// If building or encrypting the JSON throws, the request is still sent without the
				// "json" pair.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// handler2 reads the reply this way: "" means no connection, "400" means a server
			// error, and anything else is parsed as JSON with "header" and "body".
			String statjson = new VemsHttpClient().shareObject(
					"GetProjectList&", list);
			data.putString("GetProjectList", statjson);

			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};

	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bd = msg.getData();
			String val = bd.getString("GetProjectList");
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
					// body is read before header, so a reply without body goes to the catch block
					// even when it carries an error code.
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					// Only responseCode 1 adds rows. Other codes show responseMessage in an alert.
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// Rows are appended, so loaded pages build up in Project_list until
						// onRefresh clears it.
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetProjectList projec = new GetProjectList();

							projec.setProjectID(table.getString("ProjectID"));
							projec.setProjectName(table
									.getString("ProjectName"));
							projec.setSaleStatusName(table
									.getString("SaleStatusName"));
							projec.setAreaName(table.getString("AreaName"));
							projec.setAvePrice(table.getString("AvePrice"));
							projec.setConverImg(table.getString("ConverImg"));
							projec.setGroupActID(table.getString("GroupActID"));
							projec.setGroupActTitle(table
									.getString("GroupActTitle"));
							Project_list.add(projec);
						}

						// The adapter and the click listener are attached only once, on the first
						// successful page. Later pages reach the view through onDateChange on the
						// same list.
						if (pr_adp == null) {
							pr_adp = new Project_ListVAdapter2(Project2.this,
									Project_list);
							listview.setAdapter(pr_adp);
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View itemid, int position, long arg2) {

									// position - 1 skips the list header
									if (num.equals("0")) {
										Intent intent = new Intent(
												Project2.this, Sellers.class);
										intent.putExtra(
												"ProjectName",
												Project_list.get(position - 1)
														.getProjectName());
										intent.putExtra("pro", Project_list.get(
												position - 1).getProjectID());
										if(!ID.equals("")){
											intent.putExtra("ID", ID);
										}
										startActivity(intent);
										finish();
									} else {
										Intent intent = new Intent(
												Project2.this, Release.class);
										if(!ID.equals("")){
											intent.putExtra("ID", ID);
										}
										intent.putExtra(
												"ProjectName",
												Project_list.get(position - 1)
														.getProjectName());
										intent.putExtra("pro", Project_list.get(
												position - 1).getProjectID());
										startActivity(intent);
										finish();
									}
								}
							});
						} else {
							pr_adp.onDateChange(Project_list);
						}

					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Dialog alertDialog = new AlertDialog.Builder(
								Project2.this)
								.setTitle(responseMessage)
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
											}
										}).create();
						alertDialog.show();
					}
				} catch (JSONException e) {
					// A malformed reply closes the dialog and shows a short toast.
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Project2.this, "请求服务器出错！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public void onRefresh() {
		// The page and the rows are reset before fetching, so the new page 1 does not follow old
		// rows. The notify call clears the view at once.
		index = 1;
		Project_list.clear();
		if (pr_adp != null) {
			pr_adp.notifyDataSetChanged();
		}
		new Thread(runnable2).start();
		// The indicator stops at once, without waiting for the reply.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// This moves to the next page, which handler2 appends below the current rows.
		index += 1;
		new Thread(runnable2).start();
		listview.stopLoadMore();
	}

	/**
	 * Renders each project name as plain text. Row taps are handled by the list's item listener,
	 * not here.
	 */
	public class Project_ListVAdapter2 extends BaseAdapter {

		LayoutInflater inflater;
		List<GetProjectList> list;

		public Project_ListVAdapter2(Context context, List<GetProjectList> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * This swaps in the given list and redraws. Here it always receives the same Project_list
		 * object.
		 */
		public void onDateChange(List<GetProjectList> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change when the list is cleared.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			GetProjectList li = list.get(position);
			// Rows are inflated only when no recycled view is given, and the holder is kept in the
			// view tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.project_item2, null);
				holder.line = (RelativeLayout) convertView
						.findViewById(R.id.pro_rela);
				holder.tv_text = (TextView) convertView
						.findViewById(R.id.pro_chenckbox);
				holder.tv_text.setId(Integer.parseInt(li.getProjectID()));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The text is set on every call, so reused rows show the project at their current
			// position.
			holder.tv_text.setText(li.getProjectName());
			return convertView;
		}

		/**
		 * Holds a row's views so that reused rows skip lookups.
		 */
		class ViewHolder {
			RelativeLayout line;
			TextView tv_text;
		}

	}
}
