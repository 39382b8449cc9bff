package com.example.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.TextAdapter;
import com.example.entity.GetAreaData;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.win.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown panel of the districts of the current city (left) and the business circles of the
 * district picked (right), both read from the server. "不限" on the left is picked at once; a
 * district is picked with the circle chosen on the right, or alone when it has no circles.
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {

	private ListView regionListView;
	private ListView plateListView;
	private TextAdapter earaListViewAdapter;
	private TextAdapter plateListViewAdapter;
	private OnSelectListener mOnSelectListener;
	private List<GetAreaData> areas = new ArrayList<GetAreaData>();
	private String[] groups = { "不限" };
	private String[] children = {};
	private int tEaraPosition = 0;
	private String DistrictCity = "87";
	private String DistractID = "";
	private Context mContext;
	String key = VemsHttpClient.key;

	public ViewMiddle(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		setGroups();
		setChildren();
		Wapplication application = (Wapplication) context.getApplicationContext();
		if (application.getDistrictCity() != null) {
			DistrictCity = application.getDistrictCity();
		}
		new Thread(runnable).start();
	}

	private void setGroups() {
		earaListViewAdapter = new TextAdapter(mContext, groups,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(17);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				tEaraPosition = position;
				children = new String[] {};
				setChildren();
				if (position == 0) {
					DistractID = "";
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(groups[0], null, 0);
					}
				} else {
					DistractID = areas.get(position - 1).getID();
					new Thread(runnable2).start();
				}
			}
		});
	}

	private void setChildren() {
		plateListViewAdapter = new TextAdapter(mContext, children,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		plateListViewAdapter.setTextSize(15);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(groups[tEaraPosition], children[position], position);
				}
			}
		});
	}

	/** Asks the server for the districts of the city. */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			Bundle bun = new Bundle();
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			JSONObject job = new JSONObject();
			try {
				job.accumulate("Pid", DistrictCity);
				formparams.add(new BasicNameValuePair("json", DESCoder.encrypt(job.toString(), key)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("GetAreaData&", formparams);
			bun.putString("GetAreaData", statjson);
			message.setData(bun);
			handler.sendMessage(message);
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONArray tab = body(msg.getData().getString("GetAreaData"));
			if (tab == null) {
				return;
			}
			try {
				areas = new ArrayList<GetAreaData>();
				String[] names = new String[tab.length() + 1];
				names[0] = "不限";
				for (int i = 0; i < tab.length(); i++) {
					JSONObject table = tab.getJSONObject(i);
					GetAreaData projec = new GetAreaData();
					projec.setID(table.getString("ID"));
					projec.setName(table.getString("Name"));
					areas.add(projec);
					names[i + 1] = projec.getName();
				}
				groups = names;
				setGroups();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/** Asks the server for the business circles of the district picked. */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			Bundle bun = new Bundle();
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			JSONObject job = new JSONObject();
			String id = DistractID;
			try {
				job.accumulate("DistractID", id);
				formparams.add(new BasicNameValuePair("json", DESCoder.encrypt(job.toString(), key)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("GetBusinessCirclesList&", formparams);
			bun.putString("GetBusinessCirclesList", statjson);
			bun.putString("DistractID", id);
			message.setData(bun);
			handler2.sendMessage(message);
		}
	};
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!DistractID.equals(msg.getData().getString("DistractID"))) {
				return;
			}
			JSONArray tab = body(msg.getData().getString("GetBusinessCirclesList"));
			try {
				if (tab != null && tab.length() > 0) {
					String[] names = new String[tab.length() + 1];
					names[0] = "不限";
					for (int i = 0; i < tab.length(); i++) {
						names[i + 1] = tab.getJSONObject(i).getString("Name");
					}
					children = names;
					setChildren();
				} else if (mOnSelectListener != null) {
					mOnSelectListener.getValue(groups[tEaraPosition], null, tEaraPosition);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/** The body of a reply whose responseCode is 1, else null. */
	private JSONArray body(String val) {
		if (val == null || val.equals("") || val.equals("400") || val.equals("500")) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(val);
			if (jsonObject.getJSONObject("header").getInt("responseCode") == 1) {
				return jsonObject.getJSONArray("body");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public interface OnSelectListener {
		void getValue(String showText, String showText2, int position);
	}
}
