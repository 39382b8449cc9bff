/*
 * Shows a project's main house type and a row of house-type entries, loading the house types from
 * the server first. onCreate takes the project record from the "list" extra, shows its main house,
 * and starts runnable2. runnable2 posts an encrypted ProjectID request on a background thread.
 * handler3 parses the reply into list2 and starts runn, which only posts to hand, and hand calls
 * init to build one item view per detail record inside line. The clickable views open
 * activity05_house, passing either all of list2 or only the house types whose name matches the
 * shown main house.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectHouseTypeList;
import com.example.entity.GetProjectPictures;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.view.new_house2_3_Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class new_house2_3 extends Activity implements View.OnClickListener {
	private LinearLayout line;
	private ImageView image2;
	private TextView text, text2, text3, text4;
	private ImageView image, image3, image4;
	private List<new_house2_3_Item> hour_list;
	new_house2_3_Item item;
	GetProjectPictures GetPictures;
	List<GetProjectDetailInfo> list;
	int ID;
	GetProjectHouseTypeList getProjec;
	String key = VemsHttpClient.key;
	/**
	 * Filled by handler3 and read later by the item listeners, so it holds nothing until the
	 * server reply arrives.
	 */
	List<GetProjectHouseTypeList> list2 = new ArrayList<GetProjectHouseTypeList>();
	String ProjectID;
	// 传你要的数据到下一个页面
	List<GetProjectHouseTypeList> rojectHouseTyp_list = new ArrayList<GetProjectHouseTypeList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_house2_3);
		line = (LinearLayout) findViewById(R.id.h3_line);
		text3 = (TextView) findViewById(R.id.se_text9);
		text4 = (TextView) findViewById(R.id.se_tx4);
		text4.setOnClickListener(this);
		image4 = (ImageView) findViewById(R.id.se_ioc4);
		image4.setOnClickListener(this);
		if (this.getIntent().getStringExtra("ProjectID") != null) {
			ProjectID = this.getIntent().getStringExtra("ProjectID");
		}
		if (this.getIntent().getSerializableExtra("list") != null) {
			list = (List<GetProjectDetailInfo>) this.getIntent()
					.getSerializableExtra("list");
			// ID from the first detail record is the ProjectID sent to the server.
			ID = Integer.parseInt(list.get(0).getID());
			text3.setText(list.get(0).getMainHouse());
			// Without "list" no request is made and no items are ever added.
			new Thread(runnable2).start();
		}
	}

	/**
	 * Builds one item per detail record, not per house type.
	 */
	private void init() {
		hour_list = new ArrayList<new_house2_3_Item>();
		for (int i = 0; i < list.size(); i++) {
			item = new new_house2_3_Item(new_house2_3.this);
			text = item.getTx2();
			// The listeners read list, list2 and ProjectID at click time, so they pass whatever
			// list2 holds then.
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 查看更多户型
					Intent intent = new Intent(new_house2_3.this,
							activity05_house.class);
					intent.putExtra("list", (Serializable) list);
					intent.putExtra("ProjectID", ProjectID);
					intent.putExtra("list2", (Serializable) list2);
					startActivity(intent);
				}
			});
			image = item.getImage();
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 户型图片
					Intent intent = new Intent(new_house2_3.this,
							activity05_house.class);
					intent.putExtra("list", (Serializable) list);
					intent.putExtra("list2", (Serializable) list2);
					intent.putExtra("ProjectID", ProjectID);
					startActivity(intent);
				}
			});

			hour_list.add(item);
		}
		for (int i = 0; i < hour_list.size(); i++) {
			// addView with index i inserts each item at position i, ahead of any children the
			// layout already had from that position onward.
			line.addView(hour_list.get(i), i);
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing first keeps repeated taps from piling up earlier matches.
		rojectHouseTyp_list.clear();
		if (v == image4) {
			// Copies only ID and Name (not Rem) of each house type whose name equals the shown
			// main house. For example, if text3 shows "A" and list2 holds A, B, A, two entries are
			// passed. If nothing matches, an empty list is passed.
			for (int i = 0; i < list2.size(); i++) {
				if (list2.get(i).getName().equals(text3.getText().toString())) {
					GetProjectHouseTypeList getProjec;
					getProjec = new GetProjectHouseTypeList();
					getProjec.setID(list2.get(i).getID());
					getProjec.setName(list2.get(i).getName());
					rojectHouseTyp_list.add(getProjec);
				}
			}
			// 传你要的数据到下一个页面
			Intent intent = new Intent(new_house2_3.this,
					activity05_house.class);
			intent.putExtra("list", (Serializable) list);
			intent.putExtra("ProjectID", ProjectID);
			intent.putExtra("list2", (Serializable) rojectHouseTyp_list);
			startActivity(intent);
		} else if (v == text4) {
			// <!-- 选择户型 -->
			for (int i = 0; i < list2.size(); i++) {
				// text4 leads to exactly the same result as image4.
				if (list2.get(i).getName().equals(text3.getText().toString())) {
					GetProjectHouseTypeList getProjec;
					getProjec = new GetProjectHouseTypeList();
					getProjec.setID(list2.get(i).getID());
					getProjec.setName(list2.get(i).getName());
					rojectHouseTyp_list.add(getProjec);
				}
			}
			// 传你要的数据到下一个页面
			Intent intent = new Intent(new_house2_3.this,
					activity05_house.class);
			intent.putExtra("list", (Serializable) list);
			intent.putExtra("ProjectID", ProjectID);
			intent.putExtra("list2", (Serializable) rojectHouseTyp_list);
			startActivity(intent);
		}
	}

	// 获取户型简单数据

	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();

			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject jsonObject = new JSONObject();
			try {
				// The body is {"ProjectID": ID}, encrypted with the shared key and sent as the
				// "json" parameter.
				jsonObject.accumulate("ProjectID", ID);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						jsonObject.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}
			String GetProjectHouseTypeList = new VemsHttpClient().shareObject(
					"GetProjectHouseTypeList&", list);
			bundle.putString("GetProjectHouseTypeList",
					GetProjectHouseTypeList);
			msg.setData(bundle);
			handler3.sendMessage(msg);
		}
	};
	Handler handler3 = new Handler() {
		// Runs on the main thread because the handler is created there. "body" is read before the
		// header is checked, so a reply without it throws JSONException and nothing is added.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String GetProjectHouseTypeList = msg.getData().getString(
					"GetProjectHouseTypeList");
			try {
				JSONObject jsonObject = new JSONObject(GetProjectHouseTypeList);
				JSONArray jsonA = jsonObject.getJSONArray("body");
				JSONObject heade = jsonObject.getJSONObject("header");
				int responseCode = heade.getInt("responseCode");
				String responseMessage = heade.getString("responseMessage");
				if (responseCode == 1) {
					for (int i = 0; i < jsonA.length(); i++) {
						// The per-entry try lets the loop continue past an entry whose fields or
						// Rem decryption fail.
						try {
							JSONObject jsonObject2 = (JSONObject) jsonA.get(i);
							getProjec = new GetProjectHouseTypeList();
							getProjec.setID(jsonObject2.getInt("ID"));
							getProjec.setName(jsonObject2.getString("Name"));
							getProjec.setRem(DESCoder.decrypt(
									jsonObject2.getString("Rem"), key));
						} catch (Exception e) {
							e.printStackTrace();
						}
						list2.add(getProjec);
					}
					// init is reached only after a reply with responseCode 1, by way of runn and
					// hand.
					new Thread(runn).start();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * runn does no work besides posting a message to hand.
	 */
	Runnable runn = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("GetMyCustomerStatusNum", "1");
			msg.setData(bundle);
			hand.sendMessage(msg);
		}
	};
	Handler hand = new Handler() {

		// hand calls init whatever the bundle value is; each call appends a fresh set of items to
		// line.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String getRedPoint = msg.getData().getString("GetMyCustomerStatusNum");
			init();
		}
	};
}
