/*
 * Lets the user pick a city from a two-level province and city list built from the bundled
 * areadata.xml asset. onCreateView shows the current city name, taken from the application or from
 * the "city" argument, then parses the asset through ParseXmlService. It splits the entries into
 * group (entries whose Pid is "0") and child (one city list per group) and binds CityAdapter.
 * Tapping a city clears two application lists, stores the city's name and ID in Wapplication, and
 * sends 4321 to ZhuActivity.hand. LoadData, runnable and handler3 also request GetAreaData from
 * the server, but parsing that reply leaves group and child unchanged.
 */
package com.example.win;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.entity.City;
import com.example.entity.GetAreaData;
import com.example.update.ParseXmlService;
import com.example.utils.DBUtils;
import com.example.utils.DESCoder;
import com.example.utils.MessageUtil;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*********
 * 
 * 城市选择界面
 * 
 *
 */

public class city extends Fragment {

	private View infl;
	private ExpandableListView expView;
	private TextView text;
	/**
	 * Holds one entry per province; child.get(k) holds the rows shown under group k, and the
	 * adapter reads both lists directly by position.
	 */
	private List<GetAreaData> group;
	List<City> city_list;

	private List<List<GetAreaData>> child;
	List<GetAreaData> list2 = new ArrayList<GetAreaData>();
	/**
	 * The city list currently being filled while the asset is parsed; it starts as null.
	 */
	List<GetAreaData> list;
	String key = VemsHttpClient.key;
	private DBUtils db;
	Wapplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so that they already exist when onCreateView fills them.
		group = new ArrayList<GetAreaData>();
		child = new ArrayList<List<GetAreaData>>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		infl = inflater.inflate(R.layout.city, container, false);

		application = (Wapplication) getActivity().getApplicationContext();
		text = (TextView) infl.findViewById(R.id.add_text);

		if (application.getCityName() != null) {
			text.setText(application.getCityName());
		}

		expView = (ExpandableListView) infl.findViewById(R.id.city_expand);

		// A "city" argument is applied after the application's city name, so it wins when both are
		// present.
		Bundle bundle = getArguments();
		if (bundle != null) {

			String add = bundle.getString("city");
			text.setText(add);
		}
		// 获取所有的城市
		ParseXmlService service = new ParseXmlService();
		InputStream inputStream = null;
		try {
			inputStream = getResources().getAssets().open(
					"areadata.xml");
			city_list = service.getPersons(inputStream);
			// Entries are read in asset order. A Pid of "0" opens a new group; any other entry is
			// added to the list of the most recently opened group.
			for (int i = 0; i < city_list.size(); i++) {
				if (city_list.get(i).getPid().equals("0")) {
					GetAreaData projec = new GetAreaData();

					projec.setID(city_list.get(i).getID());
					projec.setName(city_list.get(i).getName());
					// Stores the entry's own ID in Pid, and the city branch below does the same.
					projec.setPid(city_list.get(i).getID());
					projec.setParentPath(city_list.get(i).getParentPath());
					group.add(projec);
					if (city_list.get(i).getID().equals("33")) {
						list.add(projec);
					}

					// A group's cities are added to child when the next group starts. Example: A,
					// a1, a2, B, b1: at A a new list starts, a1 and a2 fill it, and at B [a1, a2]
					// becomes child 0 while b1 goes into a fresh list.
					if (list != null) {
						child.add(list);
						list = new ArrayList<GetAreaData>();
					} else {
						list = new ArrayList<GetAreaData>();
					}

					// The group named 台湾 gets a one-element list holding itself, added right away,
					// so it shows itself as its only child.
					if (city_list.get(i).getName().equals("台湾")) {
						list = new ArrayList<GetAreaData>();
						list.add(projec);
						child.add(list);
					}
					Log.e("省", "==" + city_list.get(i).getName());
				} else {
					Log.e("市", "==" + city_list.get(i).getPid());
					GetAreaData projec = new GetAreaData();
					projec.setID(city_list.get(i).getID());
					projec.setName(city_list.get(i).getName());
					projec.setPid(city_list.get(i).getID());
					projec.setParentPath(city_list.get(i).getParentPath());
					list.add(projec);
				}
			}
			Log.e("group", "===" + group.size());
			Log.e("child", "===" + child.size());
			initView();
		} catch (Exception E) {
			E.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return infl;
	}

	private void initView() {
		// Removes the default expand arrow; getGroupView sets its own icon instead.
		expView.setGroupIndicator(null);
		CityAdapter ad = new CityAdapter(getActivity());
		expView.setAdapter(ad);
	}

	ProgressDialog pd;

	/**
	 * Shows a cancelable dialog and starts runnable; handler3 then updates or dismisses that
	 * dialog from the UI thread.
	 */
	public void LoadData() {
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
			Message msg = new Message();
			Bundle data = new Bundle();

			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();

			try {
				// The query sends Pid as an empty string.
				json.accumulate("Pid", "");

				String json2 = DESCoder.encrypt(json.toString(), key);
				list.add(new BasicNameValuePair("json", json2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient http = new VemsHttpClient();
			String statjson = http.shareObject("GetAreaData&", list);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};

	Handler handler3 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetAreaData");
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
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}

						// Replaces the shared list field with an empty list; the parsed rows are
						// built as local objects only.
						list = new ArrayList<GetAreaData>();
						for (int i = 0; i < tab.length(); i++) {
							JSONObject table = (JSONObject) tab.get(i);
							GetAreaData projec = new GetAreaData();
							projec.setID(table.getString("ID"));
							projec.setName(table.getString("Name"));
							projec.setPid(table.getString("Pid"));
							projec.setParentPath(table.getString("ParentPath"));

						}


					} else {
						if (pd != null && pd.isShowing()) {
							pd.setMessage("加载数据失败！");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};

	class CityAdapter extends BaseExpandableListAdapter {
		Context context;
		LayoutInflater mlayoutInflater;
		ImageView iamge;

		CityAdapter(Context context) {
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the city's name, not the GetAreaData object; the click handler reads IDs
			// from child by position instead.
			return child.get(groupPosition).get(childPosition).getName();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			Log.e("groupPosition", "===" + groupPosition);
			// child must hold an entry for every group index, otherwise this lookup throws.
			return child.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition).getName();
		}

		public Object getGroup2(int groupPosition) {
			return child.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is ignored.
			convertView = mlayoutInflater.inflate(R.layout.city2, null);
			iamge = (ImageView) convertView.findViewById(R.id.city_image);

			// The icon is only set when the group has at least one child with a non-empty name: up
			// when expanded, right-pointing otherwise.
			for (int i = 0; i < getChildrenCount(groupPosition); i++) {
				if (!getChild(groupPosition, i).toString().equals("")) {

					if (isExpanded) {
						iamge.setBackgroundResource(R.drawable.th_up);
					} else {
						iamge.setBackgroundResource(R.drawable.th_riegth);
					}

				}
			}
			TextView parentTextView = (TextView) convertView
					.findViewById(R.id.cuty_text);
			parentTextView.setText(getGroup(groupPosition).toString());
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean arg2, View convertView,
				ViewGroup arg4) {
			convertView = mlayoutInflater.inflate(R.layout.city1, null);
			TextView text = (TextView) convertView
					.findViewById(R.id.cuty_text1);
			text.setText(getChild(groupPosition, childPosition).toString());

			// The listener is set on the whole ExpandableListView each time a child row is built,
			// and each call replaces the previous one. It reads everything from the positions it
			// is given, so whichever listener is current gives the same result.
			expView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent,
						View v, int groupPosition, int childPosition, long id) {
					// Both application lists are emptied before the new city's name and ID are
					// stored.
					application.getEmpProject_list2().clear();
					application.getKeeper_li().clear();
					city.this.text.setText(getChild(groupPosition, childPosition)
							.toString());
					application.setCityName(getChild(groupPosition,
							childPosition).toString());
					application.setDistrictCity(child.get(groupPosition)
							.get(childPosition).getID());
					Log.e("==ID=",
							"==="
									+ child.get(groupPosition).get(childPosition)
											.getID());
					// Sends 4321 and 1 to ZhuActivity's static handler through MessageUtil after
					// the new city is saved.
					MessageUtil.SendMessage(ZhuActivity.hand, 4321, 1);

					// Returning true marks the click as handled.
					return true;
				}
			});
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

}
