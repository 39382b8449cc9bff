/*
 * Lists projects fetched from the server page by page and lets the user tick several of them, then
 * sends the ticked ids and names to reservation_save. LoadData shows a progress dialog and starts
 * runnable2 on a new thread. runnable2 builds a paging JSON request, encrypts it with DESCoder
 * under the shared key, posts it through VemsHttpClient and hands the raw reply to handler2.
 * handler2 runs on the main thread, parses the reply, appends rows to Project_list and binds or
 * refreshes the adapter. The adapter's checkbox listener keeps pri_li2 and ProjectName in step,
 * and onClick forwards both.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetProjectList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Project extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private LinearLayout image;
	private TextView tx;
	private XListView listview;
	/**
	 * Forwarded to reservation_save exactly as received; it stays null when the launching intent
	 * has no "num" extra.
	 */
	String num;

	ProgressDialog pd;
	Project_ListVAdapter2 pr_adp;
	String key = VemsHttpClient.key;
	List<GetProjectList> Project_list = new ArrayList<GetProjectList>();
	/**
	 * One-based page number sent as PageIndex. onRefresh resets it to 1 and onLoadMore adds 1, so
	 * after two load-more pulls page 3 is requested.
	 */
	int index = 1;
	int size = 15;
	/**
	 * Comma-joined ids of the ticked projects, e.g. ticking ids 12 then 40 gives "12,40". An empty
	 * value means nothing is ticked, which also hides tx.
	 */
	String pri_li2 = "";
	/**
	 * Slash-joined names of the ticked projects in tick order, kept parallel to pri_li2, e.g.
	 * "A/B".
	 */
	String ProjectName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.project);

		image = (LinearLayout) findViewById(R.id.proe_imag2);
		image.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.pro_tx);
		tx.setOnClickListener(this);

		listview = (XListView) findViewById(R.id.pro_listview);

		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);

		listview.setXListViewListener(this);

		// The field is only overwritten when the extra exists, so a missing extra leaves it null.
		if (getIntent().getStringExtra("num") != null) {
			num = getIntent().getStringExtra("num");
		}

		LoadData();
	}

	public void LoadData() {
		// The dialog is indeterminate and cancelable. handler2 dismisses it on a parsed reply but
		// only changes its text on a failed request, which leaves it showing.
		pd = ProgressDialog.show(Project.this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		// The request runs off the main thread, and its result comes back through handler2.
		new Thread(runnable2).start();
	}

	@Override
	public void onClick(View v) {
		// Both views forward the current selection and then finish, so this screen is gone once
		// the user leaves it.
		if (v == image) {
			Intent intent = new Intent(Project.this, reservation_save.class);
			intent.putExtra("num", num);
			intent.putExtra("ProjectName", ProjectName);
			intent.putExtra("pro", pri_li2);
			startActivity(intent);
			finish();
		} else if (v == tx) {
			Intent intent = new Intent(Project.this, reservation_save.class);
			intent.putExtra("num", num);
			intent.putExtra("ProjectName", ProjectName);
			intent.putExtra("pro", pri_li2);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * index and size are read when the thread runs, so the caller sets index before starting the
	 * thread to choose the page.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();

			JSONObject json = new JSONObject();
			try {
				// Only the paging values change between calls. Order and the filters are fixed
				// values.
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
				// If building or encrypting the JSON throws, the trace is printed and list stays
				// empty, but the request is still sent.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// handler2 reads the reply this way: "" means no connection, "400" means a server
			// error, and anything else is parsed as JSON.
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
			// On an empty reply the dialog text changes and the dialog stays open.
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
					// The expected shape is
					// {"header":{"responseCode":..,"responseMessage":..},"body":[...]}. body is
					// read before header, so a reply without body ends in the catch block even
					// when the header reports an error.
					JSONObject jsonObject = new JSONObject(val);
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					// Only responseCode 1 is treated as success. Any other code shows
					// responseMessage in an alert.
					if (responseCode == 1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						// Rows are appended rather than replaced, so loaded pages accumulate.
						// onRefresh clears the list before page 1 is fetched again.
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

						// The first successful page creates the adapter over Project_list itself.
						// Later pages pass the same list object to onDateChange, which only
						// triggers a redraw.
						if (pr_adp == null) {
							pr_adp = new Project_ListVAdapter2(Project.this,
									Project_list);
							listview.setAdapter(pr_adp);
						} else {
							pr_adp.onDateChange(Project_list);
						}

					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Dialog alertDialog = new AlertDialog.Builder(
								Project.this)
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
					e.printStackTrace();
					// A malformed reply leaves the dialog open with the server-error text.
					if (pd != null && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}
				}
			}
		}
	};

	@Override
	public void onRefresh() {
		// Resetting to page 1 and clearing before the fetch stops refreshed rows from being
		// appended after stale ones. The notify call makes the list drop the old rows at once.
		index = 1;
		Project_list.clear();
		if (pr_adp != null) {
			pr_adp.notifyDataSetChanged();
		}
		new Thread(runnable2).start();
		// The pull indicator is stopped at once, without waiting for the reply.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// This moves to the next page. Its rows are appended in handler2 below the rows already
		// shown.
		index += 1;
		new Thread(runnable2).start();
		listview.stopLoadMore();
	}

	/**
	 * Renders each project as a checkbox whose listener edits the activity's selection fields
	 * pri_li2, ProjectName and tx.
	 */
	public class Project_ListVAdapter2 extends BaseAdapter {

		LayoutInflater inflater;
		List<GetProjectList> list;

		public Project_ListVAdapter2(Context context, List<GetProjectList> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * This replaces the backing list and redraws. In this class it always receives the same
		 * Project_list instance.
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
			// Row ids are just positions, so they change when the list is cleared.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			GetProjectList li = list.get(position);
			// A holder and its listener are created only when a row is first inflated. The
			// listener captures that row's holder, so it acts on whichever project the row shows
			// at the time of the tap.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.project_item, null);
				holder.line = (RelativeLayout) convertView
						.findViewById(R.id.pro_rela);
				holder.tv_text = (CheckBox) convertView
						.findViewById(R.id.pro_chenckbox);

				holder.tv_text
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								if (arg1) {
									// The first id is added without a leading comma, so the string
									// never starts with ",".
									if (pri_li2 == "") {
										String pri_li = String.valueOf(arg0
												.getId());
										pri_li2 = pri_li2 + pri_li;
									} else {
										String pri_li = String.valueOf(arg0
												.getId());
										pri_li2 = pri_li2 + "," + pri_li;
									}

									// The name is added the same way, with "/" as the separator.
									if (ProjectName == "") {
										ProjectName = holder.tv_text.getText()
												.toString();
									} else {
										ProjectName = ProjectName + "/"
												+ holder.tv_text.getText()
														.toString();
									}

									holder.tv_text
											.setButtonDrawable(R.drawable.password_2);
								} else {

									// The listener rebuilds the string without every part equal to
									// this row's text. For example, unticking B in "A/B/C" gives
									// "A/C". Unticking the only name leaves NewStr null, which is
									// then reset to "". Two ticked projects with the same name
									// both drop out.
									if (ProjectName != "") {
										String[] arr2 = ProjectName.split("/");
										String NewStr = null;
										for (int i = 0; i < arr2.length; i++) {
											if (!arr2[i]
													.toString()
													.equals(holder.tv_text
															.getText()
															.toString())) {
												if (NewStr == null) {
													NewStr = arr2[i].toString();
												} else {
													NewStr = NewStr
															+ "/"
															+ arr2[i].toString();
												}
											}
										}
										ProjectName = NewStr;

										if (ProjectName == null) {
											ProjectName = "";
										}
									}

									// Ids are removed the same way, matched against the checkbox
									// id. For example, unticking 40 in "12,40" leaves "12".
									if (pri_li2 != "") {
										String[] arr = pri_li2.split(",");
										String NewStr = null;
										for (int i = 0; i < arr.length; i++) {
											if (!arr[i].toString().equals(
													String.valueOf(arg0.getId()))) {
												if (NewStr == null) {
													NewStr = arr[i].toString();
												} else {
													NewStr = NewStr
															+ ","
															+ arr[i].toString();
												}
											}
										}
										pri_li2 = NewStr;

										if (pri_li2 == null) {
											pri_li2 = "";
										}
									}

									holder.tv_text
											.setButtonDrawable(R.drawable.password);
								}

								// tx is shown only while at least one id is selected. It is the
								// second way to continue.
								if (pri_li2 != "") {
									tx.setVisibility(View.VISIBLE);
								} else {
									tx.setVisibility(View.GONE);
								}
							}
						});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// the checkbox id carries the project id used in the selection list
			holder.tv_text.setId(Integer.parseInt(li.getProjectID()));
			holder.tv_text.setText(li.getProjectName());
			return convertView;
		}

		/**
		 * Caches the row's views through the row tag so that reused rows skip findViewById.
		 */
		class ViewHolder {
			RelativeLayout line;
			CheckBox tv_text;
		}

	}
}
