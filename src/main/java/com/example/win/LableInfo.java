/*
 * Lets the user pick labels fetched from the server and hands the choice to the next screen.
 * onCreate reads the "ID" and "num" extras, then starts runnable4 on a background thread.
 * runnable4 sends an encrypted {"LType":n} request and posts the raw reply to handler4, which
 * parses it on the UI thread and creates or refreshes the adapter. Each row's checkbox listener
 * keeps pri_li2 (comma-joined IDs) and LableInfoName (slash-joined names) in step. Tapping the
 * confirm text forwards both strings to one of four activities, chosen by whether "num" and "ID"
 * were supplied.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetIndustryList;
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

public class LableInfo extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {

	private LinearLayout image;
	private TextView tx;
	private XListView listview;

	/**
	 * Read from VemsHttpClient.key when the activity is built; DESCoder uses it to encrypt the
	 * request body in runnable4.
	 */
	String key = VemsHttpClient.key;
	int index = 1;
	int size = 15;
	/**
	 * For example, checking labels 5 then 9 gives "5,9", while LableInfoName becomes "A/B" for
	 * their names.
	 */
	String pri_li2 = "";  //选择标签的ID
	String LableInfoName="";  //选择标签的名称
	/**
	 * Stays "0" unless a "num" extra arrives; onClick uses it to choose between the
	 * Sellers/Roon_sell targets and the Release/Roon_Release targets.
	 */
	String num = "0";
	String ID = "";
	/**
	 * Sent as the request's only field; it becomes 2 whenever a "num" extra is present.
	 */
	int LType=1;   //所需标签类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project);
		image = (LinearLayout) findViewById(R.id.proe_imag2);
		image.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.pro_tx);
		tx.setOnClickListener(this);
		listview = (XListView) findViewById(R.id.pro_listview);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		if (getIntent().getStringExtra("ID") != null) {
			ID = getIntent().getStringExtra("ID");
		}
		if (getIntent().getStringExtra("num") != null) {
			num = getIntent().getStringExtra("num");
			LType=2;
		} else {
			num = "0";
		}
		// The request runs off the main thread, and handler4 brings the result back to the UI
		// thread.
		new Thread(runnable4).start();
	}

	@Override
	public void onClick(View v) {
		if (v == image) {
			finish();
		} else if (v == tx) {
			// Routing: with num "0", a non-empty ID goes to Sellers with that ID, and no ID goes
			// to Roon_sell with the incoming "list" and optional "Tenement" extras; otherwise
			// Release and Roon_Release are chosen the same way.
			if (num.equals("0")) {
				if (!ID.equals("")) {
					Intent intent = new Intent(LableInfo.this, Sellers.class);
					// CLEAR_TOP removes activities above an existing instance of the target;
					// finish() then closes this picker as well.
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("LableInfoName", LableInfoName);
					intent.putExtra("LableInfo", pri_li2);
					intent.putExtra("ID", ID);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(LableInfo.this, Roon_sell.class);
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("LableInfoName", LableInfoName);
					intent.putExtra("LableInfo", pri_li2);
					intent.putStringArrayListExtra("list", getIntent()
							.getStringArrayListExtra("list"));
					if (getIntent().getStringExtra("Tenement") != null) {
						intent.putExtra("Tenement",
								getIntent().getStringExtra("Tenement"));
					}
					startActivity(intent);
					finish();
				}
			} else {
				if (!ID.equals("")) {
					Intent intent = new Intent(LableInfo.this, Release.class);
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ID", ID);
					intent.putExtra("LableInfoName", LableInfoName);
					intent.putExtra("LableInfo", pri_li2);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(LableInfo.this,Roon_Release.class);
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putStringArrayListExtra("list", getIntent().getStringArrayListExtra("list"));
					
					if (getIntent().getStringExtra("Tenement") != null) {
						intent.putExtra("Tenement", getIntent().getStringExtra("Tenement"));}
					intent.putExtra("LableInfoName", LableInfoName);
					intent.putExtra("LableInfo", pri_li2);
					startActivity(intent);
					finish();
				}
			}
		}
	}

	List<GetIndustryList> list3;
	Project_ListVAdapter2 pr_adp;
	ProgressDialog pd;

	// 获取标签列表
	Runnable runnable4 = new Runnable() {
		public void run() {
			// If encryption throws, datalist stays empty and the request is still sent without the
			// "json" field.
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> datalist = new ArrayList<NameValuePair>();
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.accumulate("LType", LType);
				try {
					datalist.add(new BasicNameValuePair("json", DESCoder.encrypt(
							jsonobj.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			VemsHttpClient vc = new VemsHttpClient();
			// The reply string is passed through as-is; handler4 decides whether it is usable.
			String statjson = vc.shareObject("GetFYLableList&", datalist);
			Log.e("statjson", "===" + statjson);
			data.putString("GetFYLableList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};

	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetFYLableList");
			// An empty reply or "400" changes nothing and shows no message.
			if (val.equals("")) {

			} else if (val.equals("400")) {

			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject json = jsonObject.getJSONObject("header");
					int responseCode = json.getInt("responseCode");
					String responseMessage = json.getString("responseMessage");
					// Only responseCode 1 is parsed. Each body element must have "ID" and "Name";
					// a missing one raises JSONException, which ends parsing before the adapter is
					// updated.
					if (responseCode == 1) {
						JSONArray tab = jsonObject.getJSONArray("body");
						list3 = new ArrayList<GetIndustryList>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetIndustryList projec = new GetIndustryList();
							projec.setId(table.getString("ID"));
							projec.setName(table.getString("Name"));
							list3.add(projec);
						}
						// The first good reply creates the adapter; later replies swap the list in
						// through onDateChange.
						if (pr_adp == null) {
							pr_adp = new Project_ListVAdapter2(LableInfo.this,
									list3);
							listview.setAdapter(pr_adp);
						} else {
							pr_adp.onDateChange(list3);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onRefresh() {
		// Clearing list3 empties the rows at once, because the adapter holds that same list
		// object. The header is closed immediately, and the new rows arrive later through
		// handler4.
		index = 1;
		if (list3 != null) {
			list3.clear();
		}
		if (pr_adp != null) {
			pr_adp.notifyDataSetChanged();
		}
		new Thread(runnable4).start();
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Reruns the same request; its reply replaces the adapter's list rather than appending to
		// it.
		index = index + 1;
		new Thread(runnable4).start();
		listview.stopLoadMore();
	}

	/**
	 * Shows one checkbox per label. Selection state lives in the activity fields, not in the
	 * adapter.
	 */
	public class Project_ListVAdapter2 extends BaseAdapter {

		List<GetIndustryList> list;
		LayoutInflater inflater;

		public Project_ListVAdapter2(Context context, List<GetIndustryList> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the list reference and redraws; the old list is not copied into the new one.
		 */
		public void onDateChange(List<GetIndustryList> list) {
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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GetIndustryList li = list.get(position);

			final ViewHolder holder;

			// A row and its listener are created only once; recycled rows keep that listener and
			// get fresh data at the end of getView.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.project_item, null);
				holder.line = (RelativeLayout) convertView
						.findViewById(R.id.pro_rela);

				holder.tv_text = (CheckBox) convertView
						.findViewById(R.id.pro_chenckbox);

				// The checkbox's view id carries the label ID, so the listener can read it back
				// through arg0.getId(). Integer.parseInt throws if the ID is not numeric.
				holder.tv_text.setId(Integer.parseInt(li.getId()));
				holder.tv_text
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								// Checking appends: with nothing selected, label 5 gives "5", then
								// label 9 gives "5,9"; names grow the same way, joined with "/".
								if (arg1) {
									String pri_li;
									if (pri_li2 == "") {
										pri_li = String.valueOf(arg0.getId());
										pri_li2 = pri_li2 + pri_li;
									} else {
										pri_li = String.valueOf(arg0.getId());
										pri_li2 = pri_li2 + "," + pri_li;
									}

									if (LableInfoName == "") {
										LableInfoName = holder.tv_text.getText().toString();
									} else {

										LableInfoName = LableInfoName
												+ "/"
												+ holder.tv_text.getText().toString();
									}
									Log.e("LableInfoName", "===" + LableInfoName);
									holder.tv_text
											.setButtonDrawable(R.drawable.password_2);
								} else {
									// Unchecking rebuilds the name string from every segment that
									// differs from this checkbox's text: "A/B/C" without B becomes
									// "A/C". If no segment is left the result is null, which is
									// reset to "".
									if (LableInfoName != "") {
										String ProjectName2 = null;
										String[] arr = LableInfoName.split("/");
										for (int i = 0; i < arr.length; i++) {
											if (!arr[i].toString().equals(holder.tv_text.getText().toString())) {
												if (ProjectName2 == null) {
													ProjectName2 = arr[i].toString();
												} else {
													ProjectName2 = ProjectName2
															+ "/"
															+ arr[i].toString();
												}
											}
										}
										LableInfoName = ProjectName2;
										if (LableInfoName==null) {
											LableInfoName="";
										}
										Log.e("LableInfoName", "=222="
												+ LableInfoName);
									}

									// IDs are removed the same way: "5,9" with 9 unchecked becomes
									// "5".
									if (pri_li2 != "") {
										String NewStr = null;
										String[] arr = pri_li2.split(",");
										for (int i = 0; i < arr.length; i++) {
											if (!arr[i].toString().equals(String.valueOf(arg0.getId()))) {
												if (NewStr == null) {
													NewStr = arr[i].toString();
												} else {
													NewStr = NewStr + ","
															+ arr[i].toString();
												}
											}
										}
										pri_li2 = NewStr;
										if (pri_li2==null) {
											pri_li2="";
										}
									}
									holder.tv_text
											.setButtonDrawable(R.drawable.password);
								}
								// The confirm text is shown only while at least one ID is
								// selected.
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
			// Runs on every bind so a recycled row reports the label it now shows.
			holder.tv_text.setId(Integer.parseInt(li.getId()));
			holder.tv_text.setText(li.getName());
			return convertView;
		}

		class ViewHolder {
			RelativeLayout line;
			CheckBox tv_text;
		}
	}

}
