/*
 * Shows a paged list of rental listings that the user can filter by city, district, business
 * circle, source, rent band, floor area, building age and room count. The filter values live both
 * in fields here and in the shared Wapplication object, so a filtered search can be restored when
 * the screen is reopened with a "num" or "index" extra. onCreate restores or clears those filters,
 * builds the dropdown panels, starts a background fetch of the city's districts and then calls
 * LoadData. Each dropdown choice goes through onRefresh, which turns the visible label into a
 * query value, resets paging and reloads. Every page the AsyncTask fetches is appended to
 * sec_list, which backs the list adapter.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.Entrust_ListVAdapter;
import com.example.entity.GetAreaData;
import com.example.entity.GetNewsCategory;
import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewLeft2;
import com.example.view.ViewMiddle;
import com.example.view.ViewMiddleRight;
import com.example.view.ViewRight2;
import com.example.view.XListView;
import com.example.view.mImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener for list paging: onLoadMore fetches the next page, and onRefresh
 * does nothing because pull-to-refresh is switched off in initView.
 */
public class Renting extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	/**
	 * Application-wide object that keeps the chosen filter codes and their display names, so they
	 * outlive this activity.
	 */
	private Wapplication appliction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renting);
		// The cast needs the manifest to declare Wapplication as the application class; otherwise
		// it throws ClassCastException.
		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		//获取城市信息
		if (appliction.getDistrictCity() != null) {
			DistrictCity = appliction.getDistrictCity();
		} else {
			DistrictCity = "87";
		}
		// With a "num" or an "index" extra, the filters stored in appliction are restored into the
		// fields, and any null becomes an empty string meaning no filter. Without either extra,
		// the stored codes and names are blanked so the screen starts unfiltered.
		if (getIntent().getStringExtra("num") != null) {
			// 判断是否有选择城市区域信息
			if (appliction.getDistArea() != null) {
				DistArea = appliction.getDistArea();
			} else {
				DistArea = "";

			}
			if (appliction.getRooms() != null) {
				Rooms = appliction.getRooms();
			} else {
				Rooms = "";
			}
			if (appliction.getRentMoney() != null) {
				RentMoney = appliction.getRentMoney();
			} else {
				RentMoney = "";
			}
			if (appliction.getArea() != null) {
				Area = appliction.getArea();
			} else {
				Area = "";
			}
			if (appliction.getBuildAge() != null) {
				BuildAge = appliction.getBuildAge();
				Log.e("BuildAge", "===" + BuildAge);
			} else {
				// Runs before the assignment below, so it logs the field's current value, which is
				// the "" from its initializer when the activity is first created.
				Log.e("BuildAge", "===" + BuildAge);
				BuildAge = "";

			}
			if (appliction.getBuildType() != null) {
				BuildType = appliction.getBuildType();
			} else {
				BuildType = "";
			}
			if (appliction.getSrcType() != null) {
				SrcType = appliction.getSrcType();
			} else {
				SrcType = "";
			}
		} else if (getIntent().getStringExtra("index") != null) {
			// 判断是否有选择城市区域信息
			if (appliction.getDistArea() != null) {
				DistArea = appliction.getDistArea();
			} else {
				DistArea = "";
			}
			if (appliction.getRooms() != null) {
				Rooms = appliction.getRooms();
			} else {
				Rooms = "";
			}
			if (appliction.getRentMoney() != null) {
				RentMoney = appliction.getRentMoney();
			} else {
				RentMoney = "";
			}
			if (appliction.getArea() != null) {
				Area = appliction.getArea();
			} else {
				Area = "";
			}
			if (appliction.getBuildAge() != null) {
				BuildAge = appliction.getBuildAge();
			} else {
				BuildAge = "";
			}
			if (appliction.getBuildType() != null) {
				BuildType = appliction.getBuildType();
			} else {
				BuildType = "";
			}
			if (appliction.getSrcType() != null) {
				SrcType = appliction.getSrcType();
			} else {
				SrcType = "";
			}
		} else {
			appliction.setDistArea("");
			appliction.setDistAreaName("");
			appliction.setRooms("");
			appliction.setRoomsName("");
			appliction.setBuildAge("");
			appliction.setBuildAgeName("");
			appliction.setBuildType("");
			appliction.setBuildTypeName("");
			appliction.setSrcType("");
			appliction.setSrcTypeName("");
			appliction.setRentMoney("");
			appliction.setRentMoneyName("");
		}
		// The order matters: initView creates the views, initVaule hands them to expandTabView,
		// and initListener attaches callbacks to those same view objects.
		initView();
		initVaule();
		initListener();
		// 获取辖区数据
		new Thread(runnable3).start();
		// KeyWords has to be non-null before LoadData, because doInBackground calls replace on it.
		if (getIntent().getStringExtra("KeyWords") != null) {
			KeyWords = getIntent().getStringExtra("KeyWords");
		} else {
			KeyWords = "";
		}
		LoadData();
	}
	/**
	 * Every case is empty and the cases fall through, so touches are never consumed here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
		}
		case MotionEvent.ACTION_MOVE: {
		}
		case MotionEvent.ACTION_UP: {
		}
		}
		return false;
	}
	/**
	 * Holds the label text of the most recent dropdown selection; onRefresh assigns it.
	 */
	String DistrictCity2;// 定义传递区域城市信息的盛放内容
	private EditText edtx;
	private TextView tx5;
	/**
	 * Business-circle label passed with a district choice. handler4 matches it against the fetched
	 * circle names to find the circle's ID.
	 */
	String showSt = "";
	/**
	 * Runs off the UI thread. It sends {"Pid": DistrictCity}, encrypted with DESCoder under key,
	 * to the "GetAreaData&" call and passes the raw response to handler3 in a Bundle. If
	 * encryption throws, the request goes out with an empty parameter list.
	 */
	Runnable runnable3 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.accumulate("Pid", DistrictCity);
				param.add(new BasicNameValuePair("json", DESCoder.encrypt(
						jsonObj.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("GetAreaData&",
					param);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity, the main thread. That lets it show Toasts and replace list_AreaData
	 * safely. The response convention is: "" means no connection, "400" means a server error, and
	 * anything else is JSON whose header.responseCode of 1 marks success.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Json的解析过程
			String val = msg.getData().getString("GetAreaData");
			if (val.equals("")) {
				Toast.makeText(Renting.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else {
				if (val.equals("400")) {
					Toast.makeText(Renting.this, "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					JSONObject object;
					try {
						object = new JSONObject(val);
						JSONObject header = object.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String message = header.getString("responseMessage");
						if (responseCode == 1) {
							JSONArray tab = object.getJSONArray("body");
							// The district list is replaced, not merged. onRefresh looks up
							// entries by Name to get the ID sent as DistArea.
							list_AreaData = new ArrayList<GetAreaData>();
							for (int i = 0; i < tab.length(); i++) {
								JSONObject table = (JSONObject) tab.get(i);
								GetAreaData projec = new GetAreaData();
								projec.setID(table.getString("ID"));
								projec.setName(table.getString("Name"));
								projec.setPid(table.getString("Pid"));
								projec.setParentPath(table
										.getString("ParentPath"));
								list_AreaData.add(projec);
							}
						} else {
							Toast.makeText(Renting.this, "加载数据失败",
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	Entrust_ListVAdapter entr_adp;
	/**
	 * Same pattern as runnable3, but it sends the selected DistArea under the key "DistractID" to
	 * fetch that district's business circles, and handler4 receives the result.
	 */
	Runnable runnable4 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.accumulate("DistractID", DistArea);
				param.add(new BasicNameValuePair("json", DESCoder.encrypt(
						jsonObj.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject(
					"GetBusinessCirclesList&", param);
			data.putString("GetBusinessCirclesList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	/**
	 * Rebuilds list2 from the business-circle response and then picks BussinessAre by comparing
	 * showSt with each circle name. "不限" clears the circle. A name that matches nothing triggers
	 * no reload, and LoadData runs once for every entry whose name matches.
	 */
	Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Json的解析过程
			String val = msg.getData().getString("GetBusinessCirclesList");
			if (val.equals("")) {
				Toast.makeText(Renting.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else {
				if (val.equals("400")) {
					Toast.makeText(Renting.this, "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					JSONObject object;
					try {
						object = new JSONObject(val);
						JSONObject header = object.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String message = header.getString("responseMessage");
						if (responseCode == 1) {
							JSONArray tab = object.getJSONArray("body");
							list2 = new ArrayList<GetNewsCategory>();
							for (int i = 0; i < tab.length(); i++) {
								JSONObject table = (JSONObject) tab.get(i);
								GetNewsCategory projec = new GetNewsCategory();
								projec.setId(table.getString("ID"));
								projec.setName(table.getString("Name"));
								list2.add(projec);
							}
							// 通过对比显示的名字加载数据
							if (showSt.equals("不限")) {
								BussinessAre = "";
								LoadData();
							} else {
								for (int i = 0; i < list2.size(); i++) {
									if (showSt.equals(list2.get(i).getName())) {
										BussinessAre = list2.get(i).getId();
										LoadData();
									}

								}
							}

						} else {
							// Unlike handler3, a failed response shows the server's own
							// responseMessage.
							Toast.makeText(Renting.this, message,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

	};
	// 加载数据
	public void LoadData() {
		new Dialog_log().showDownloadDialog(this);
		bindingAsynchTask task = new bindingAsynchTask();
		task.execute();
	}
	// 筛选的控件
	private ExpandTabView expandTabView;
	private ViewLeft2 viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight2 viewRight;
	private ViewMiddleRight viewMiddle_right;
	private XListView listview;
	/**
	 * Each of the four bottom entries has a layout, an image and a text view, and all three of
	 * them lead to the same action in onClick.
	 */
	private LinearLayout line_1, line_2, line_3, line_4, re_line;
	private RelativeLayout re_relat;
	private mImageView image, image2, image3, image4;
	private TextView tx, tx2, tx3, tx4;
	private ImageView tx_image;
	private LinearLayout line;
	private Button btn, re_btn;
	private void initView() {
		// 重加载按钮
		re_relat = (RelativeLayout) findViewById(R.id.ret_relati);
		re_line = (LinearLayout) findViewById(R.id.ret_line);
		re_btn = (Button) findViewById(R.id.ret_btn);
		re_btn.setOnClickListener(this);
		// 搜索按钮
		btn = (Button) findViewById(R.id.ren2_btn);
		btn.setOnClickListener(this);
		edtx = (EditText) findViewById(R.id.ren_tx);
		tx5 = (TextView) findViewById(R.id.rent_tx);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		tx_image = (ImageView) findViewById(R.id.ren_image2);
		tx_image.setOnClickListener(this);
		line = (LinearLayout) findViewById(R.id.ren_imag);
		line.setOnClickListener(this);

		// These are the four dropdown panels. Their order in mViewArray, set in initVaule, gives
		// the tab positions that onRefresh branches on.
		viewLeft = new ViewLeft2(this);
		viewMiddle = new ViewMiddle(this);
		viewRight = new ViewRight2(this);
		viewMiddle_right = new ViewMiddleRight(this, "0");

		// 点击加载更多显示的信息
		listview = (XListView) findViewById(R.id.ren_listview);
		// Only load-more is enabled, so scrolling to the end calls onLoadMore and pull-down
		// refresh never happens.
		listview.stopRefresh();
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		line_1 = (LinearLayout) findViewById(R.id.ren_1);
		line_2 = (LinearLayout) findViewById(R.id.ren_2);
		line_3 = (LinearLayout) findViewById(R.id.ren_3);
		line_4 = (LinearLayout) findViewById(R.id.ren_4);
		image = (mImageView) findViewById(R.id.ren_Imge1);
		image2 = (mImageView) findViewById(R.id.ren_Imge2);
		image3 = (mImageView) findViewById(R.id.ren_Imge3);
		image4 = (mImageView) findViewById(R.id.ren_Imge4);
		tx = (TextView) findViewById(R.id.message_text);
		tx2 = (TextView) findViewById(R.id.message_text2);
		tx3 = (TextView) findViewById(R.id.message_text3);
		tx4 = (TextView) findViewById(R.id.message_text4);
		line_1.setOnClickListener(this);
		line_2.setOnClickListener(this);
		line_3.setOnClickListener(this);
		line_4.setOnClickListener(this);
		image.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		tx.setOnClickListener(this);
		tx2.setOnClickListener(this);
		tx3.setOnClickListener(this);
		tx4.setOnClickListener(this);
	}
	/**
	 * The list index of each panel is its tab position. getPositon finds a panel by reference, so
	 * each panel must appear only once.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();

	/**
	 * Builds the tab titles. A stored display name is used unless it is null, empty or "不限";
	 * otherwise a default title is used. Six labels are built against four panels, and the first
	 * four line up by index with mViewArray: district, source, rent, then the "more" panel showing
	 * the building-age name.
	 */
	private void initVaule() {
		// 绑定数据源
		mViewArray.add(viewMiddle);
		mViewArray.add(viewLeft);
		mViewArray.add(viewRight);
		mViewArray.add(viewMiddle_right);
		ArrayList<String> mTextArray = new ArrayList<String>();
		// 显示保存在appliction中的信息
		if (appliction.getDistAreaName() != null
				&& !appliction.getDistAreaName().equals("不限")
				&& !appliction.getDistAreaName().equals("")) {
			mTextArray.add(appliction.getDistAreaName());
		} else {
			mTextArray.add("区域");
		}
		if (appliction.getSrcTypeName() != null
				&& !appliction.getSrcTypeName().equals("不限")
				&& !appliction.getSrcTypeName().equals("")) {
			mTextArray.add(appliction.getSrcTypeName());
		} else {
			mTextArray.add("来源");
		}
		if (appliction.getRentMoneyName() != null
				&& !appliction.getRentMoneyName().equals("不限")
				&& !appliction.getRentMoneyName().equals("")) {
			mTextArray.add(appliction.getRentMoneyName());
		} else {
			mTextArray.add("租金");
		}
		if (appliction.getBuildAgeName() != null
				&& !appliction.getBuildAgeName().equals("不限")
				&& !appliction.getBuildAgeName().equals("")) {
			mTextArray.add(appliction.getBuildAgeName());
		} else {
			mTextArray.add("更多");
		}
		if (appliction.getRoomsName() != null
				&& !appliction.getRoomsName().equals("不限")
				&& !appliction.getRoomsName().equals("")) {
			mTextArray.add(appliction.getRoomsName());
		} else {
			mTextArray.add("更多");
		}
		if (appliction.getAreaName() != null
				&& !appliction.getAreaName().equals("不限")
				&& !appliction.getAreaName().equals("")) {
			mTextArray.add(appliction.getAreaName());
		} else {
			mTextArray.add("更多");
		}
		// 初始化控件
		expandTabView.setValue(mTextArray, mViewArray);
	}
	/**
	 * Routes each panel's selection into onRefresh. Only viewMiddle, the district panel, passes a
	 * second string, the business-circle label. Every other panel passes null, so a
	 * business-circle lookup can start only from the district tab.
	 */
	private void initListener() {
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			public void getValue(String showText, String showString2,
					int position) {
				onRefresh(viewMiddle, showText, showString2, position);
			}
		});
		viewLeft.setOnSelectListener(new ViewLeft2.OnSelectListener() {
			public void getValue(String distance, String showText, int position) {
				onRefresh(viewLeft, showText, null, position);
			}
		});
		viewRight.setOnSelectListener(new ViewRight2.OnSelectListener() {
			public void getValue(String distance, String showText, int position) {
				onRefresh(viewRight, showText, null, position);
			}
		});
		viewMiddle_right.setOnSelectListener(new ViewMiddleRight.OnSelectListener() {

			@Override
			public void getValue(String showText, int position) {
				onRefresh(viewMiddle_right, showText, null, position);
			}
		});
	}
	/**
	 * City ID. Every filter field below uses "" to mean that the criterion is not applied.
	 */
	String DistrictCity = "";// 定义传递区域城市信息的盛放内容
	String DistArea = "";// 定义传递区域信息的盛放内容
	/**
	 * ID of the chosen business circle, set by handler4 and cleared when the district is reset.
	 */
	String BussinessAre = "";
	/**
	 * Closes the open panel, sets the tab title, resets to page 1 and maps the label for the tab's
	 * position to a query value. That value and the label are stored in appliction, and LoadData
	 * runs again. The list is cleared inside each position branch, so new results replace the old
	 * ones instead of being appended.
	 */
	private void onRefresh(View view, String showText, String showString2,
			int pos) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0) {
			expandTabView.setTitle(showText, position);
		}
		showSt = showString2;
		index = 1;
		// 判断点击的是哪个item的数据
		DistrictCity2 = showText;
		if (position == 0) {

			sec_list.clear();
			// "不限" resets the title to the default and clears both the district and the business
			// circle.
			if (showText.equals("不限")) {
				// 不加载商圈信息
				expandTabView.setTitle("区域", position);
				DistArea = "";
				BussinessAre = "";
				appliction.setDistAreaName(showText);
				appliction.setDistArea(DistArea);
				LoadData();
			} else {
				// Finds the district whose name equals the label and uses its ID. With a circle
				// label, runnable4 runs first and handler4 does the reload once the circle ID is
				// known; without one, the reload happens here.
				for (int i = 0; list_AreaData != null && i < list_AreaData.size(); i++) {
					if (showText != null) {
						if (list_AreaData.get(i).getName().equals(showText)) {
							DistArea = list_AreaData.get(i).getID();
							appliction.setDistAreaName(showText);
							appliction.setDistArea(DistArea);
							if (showString2 != null) {
								new Thread(runnable4).start();
							} else {
								LoadData();
							}

						}
					} else {
						if (list_AreaData.get(i).getName().equals(showText)) {
							DistArea = list_AreaData.get(i).getID();
							appliction.setDistAreaName(showText);
							appliction.setDistArea(DistArea);
							LoadData();
						}
					}
				}
			}

		} else if (position == 1) {
			sec_list.clear();
			if (showText.equals("不限")) {
				expandTabView.setTitle("来源", position);
				SrcType = "";
				appliction.setSrcTypeName(showText);
				appliction.setSrcType(SrcType);

				LoadData();
			} else if (showText.equals("个人")) {
				SrcType = "0";
				appliction.setSrcTypeName(showText);
				appliction.setSrcType(SrcType);
				LoadData();
			} else if (showText.equals("经纪人")) {
				SrcType = "1";
				appliction.setSrcTypeName(showText);
				appliction.setSrcType(SrcType);
				LoadData();
			}
		} else if (position == 2) {
			sec_list.clear();
			if (showText.equals("不限")) {
				expandTabView.setTitle("租金", position);
				RentMoney = "";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("1000元以下")) {
				RentMoney = "<=1000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("1000-1500元")) {
				RentMoney = "Between 1000 and 1500";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("1500-2000元")) {
				RentMoney = "Between 1500 and 2000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("2000-3000元")) {
				RentMoney = "Between 2000 and 3000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("3000-4000元")) {
				RentMoney = "Between 3000 and 4000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("4000-5000元")) {
				RentMoney = "Between 4000 and 5000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("5000-8000元")) {
				RentMoney = "Between 5000 and 8000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			} else if (showText.equals("8000元以上")) {
				RentMoney = ">8000";
				appliction.setRentMoneyName(showText);
				appliction.setRentMoney(RentMoney);
				LoadData();
			}
		} // 更多的条件
		else if (position == 3) {
			sec_list.clear();
			if (showText.equals("不限")) {
				expandTabView.setTitle("更多", position);
				appliction.setAreaName(showText);
				appliction.setBuildAgeName(showText);
				appliction.setBuildTypeName(showText);
				appliction.setRoomsName(showText);
				Area = "";
				BuildAge = "";
				BuildType = "";
				Rooms = "";
				appliction.setArea(Area);
				appliction.setBuildAge(BuildAge);
				appliction.setBuildType(BuildType);
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("50m以下")) {
				Area = "<=50";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("50-70m")) {
				Area = "Between 50 and 70";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("70-90m")) {
				Area = "Between 70 and 90";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("90-110m")) {
				Area = "Between 90 and 110";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("110-130m")) {
				Area = "Between 110 and 130";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("130-150m")) {
				Area = "Between 130 and 150";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("150-200m")) {
				Area = "Between 150 and 200";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("200-300m")) {
				Area = "Between 200 and 300";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("300m以上")) {
				Area = ">300";
				appliction.setArea(Area);
				LoadData();
			} else if (showText.equals("2年以下")) {
				// Building-age values are whole SQL condition fragments built on the BuildYear
				// column and the current year, and the BuildAge request field sends them
				// unchanged. For example, "2-5年" keeps rows where the current year minus BuildYear
				// is between 2 and 5.
				BuildAge = "and  (Year(GetDate())-convert(int,BuildYear)) <=2";
				appliction.setBuildAge(BuildAge);
				LoadData();
			} else if (showText.equals("2-5年")) {
				BuildAge = "and  (2<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=5)";
				appliction.setBuildAge(BuildAge);
				LoadData();
			} else if (showText.equals("5-10年")) {
				BuildAge = "and  (5<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=10)";
				appliction.setBuildAge(BuildAge);
				LoadData();
			} else if (showText.equals("10年以上")) {
				BuildAge = "and  (Year(GetDate())-convert(int,BuildYear))>=10";
				appliction.setBuildAge(BuildAge);
				LoadData();
			} else if (showText.equals("一居")) {
				Rooms = "1";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("二居")) {
				Rooms = "2";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("三居")) {
				Rooms = "3";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("四居")) {
				Rooms = "4";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("五居")) {
				Rooms = "5";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("六居")) {
				Rooms = "6";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("七居")) {
				Rooms = "7";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("八居")) {
				Rooms = "8";
				appliction.setRooms(Rooms);
				LoadData();
			} else if (showText.equals("九居")) {
				Rooms = "9";
				appliction.setRooms(Rooms);
				LoadData();
			}
		}
	}

	/**
	 * Returns the panel's index in mViewArray using reference equality, or -1 if it is absent.
	 * With -1, onRefresh skips setTitle and no position branch runs.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	// 重写返回功能
	@Override
	public void onBackPressed() {
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	/**
	 * Query values sent by doInBackground. Area, BuildAge, RentMoney and Rooms hold the mapped
	 * strings from onRefresh, not the labels shown to the user.
	 */
	String KeyWords = "", Area = "", BuildAge = "",
			RentMoney = "", Rooms = "", BuildType = "", SrcType = "";
	/**
	 * Dispatches by view reference. line and tx_image finish the screen. The first bottom entry
	 * opens map with "map"="4" and finishes this activity. The second opens Breoker with
	 * "num"="1". The third and fourth need a non-empty user list and otherwise show a dialog.
	 * re_btn reloads, and btn runs a keyword search.
	 */
	@Override
	public void onClick(View v) {
		if (v == line) {
			finish();
		} else if (v == tx_image) {
			finish();
		} else if (v == line_1) {
			Intent intent = new Intent(Renting.this, map.class);
			intent.putExtra("map", "4");
			// FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task,
			// the activities above it are removed instead of a copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (v == line_2) {
			Intent intent = new Intent(Renting.this, Breoker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", "1");
			startActivity(intent);
		} else if (v == line_3) {
			// An empty user list is treated as logged out. Confirming the dialog opens
			// MainActivity and finishes this screen, and cancelling does nothing.
			if (appliction.getUser_list().size() <= 0) {
				Dialog alertDialog = new AlertDialog.Builder(Renting.this)
						.setTitle("未登录！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Renting.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}).create();
				alertDialog.show();
			} else {
				Intent intent = new Intent(Renting.this, Roon_Release.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == line_4) {
			if (appliction.getUser_list().size() <= 0) {
				Dialog alertDialog = new AlertDialog.Builder(Renting.this)
						.setTitle("未登录！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Renting.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}).create();
				alertDialog.show();
			} else {
				Intent intent = new Intent(Renting.this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == image) {
			Intent intent = new Intent(Renting.this, map.class);
			intent.putExtra("map", "4");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (v == image2) {
			Intent intent = new Intent(Renting.this, Breoker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", "1");
			startActivity(intent);
		} else if (v == image3) {
			if (appliction.getUser_list().size() <= 0) {
				Dialog alertDialog = new AlertDialog.Builder(Renting.this)
						.setTitle("未登录！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Renting.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}).create();
				alertDialog.show();
			} else {
				Intent intent = new Intent(Renting.this, Roon_Release.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == image4) {
			if (appliction.getUser_list().size() <= 0) {
				Dialog alertDialog = new AlertDialog.Builder(Renting.this)
						.setTitle("未登录！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Renting.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}).create();
				alertDialog.show();
			} else {
				Intent intent = new Intent(Renting.this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == re_btn) {
			// Retry keeps the current page and list as they are, so it refetches the page given by
			// index and appends the result.
			LoadData();
		} else if (v == tx) {
			Intent intent = new Intent(Renting.this, map.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("map", "4");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (v == tx2) {
			Intent intent = new Intent(Renting.this, Breoker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("num", "1");
			startActivity(intent);
		} else if (v == tx3) {
			if (appliction.getUser_list().size() <= 0) {
				Dialog alertDialog = new AlertDialog.Builder(Renting.this)
						.setTitle("未登录！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Renting.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}).create();
				alertDialog.show();
			} else {
				Intent intent = new Intent(Renting.this, Roon_Release.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == tx4) {
			if (appliction.getUser_list().size() <= 0) {
				Dialog alertDialog = new AlertDialog.Builder(Renting.this)
						.setTitle("未登录！")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Renting.this,
												MainActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									}
								}).create();
				alertDialog.show();
			} else {
				Intent intent = new Intent(Renting.this, Res_Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == btn) {
			// The search keeps all dropdown filters. It only clears the list, returns to page 1
			// and takes the text from edtx as KeyWords.
			sec_list.clear();
			index = 1;
			KeyWords = edtx.getText().toString();
			LoadData();
		}
	}

	/**
	 * list2 holds the business circles for the current district, and list_AreaData holds the
	 * city's districts. Both are null until their handler fills them.
	 */
	List<GetNewsCategory> list2;
	List<GetAreaData> list_AreaData;
	/**
	 * Collects rows from every page loaded since the last clear. The adapter holds this same list,
	 * and onItemClick indexes into it.
	 */
	private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	// 进行异步加载数据
	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Builds the request as a JSON-like string in single quotes, from the current page,
			// page size and filter fields. Fields with no matching filter are sent empty.
			String methed = "GetRentHouseList";
			String parms = "{'PageIndex':'" + index + "'," + "'PageSize':'"
					+ size + "'," + "'PageOrder':''," + "'DistArea':'"
					+ DistArea + "'," + "'BussinessArea':'" + BussinessAre
					+ "'," + "'City':'" + DistrictCity + "'," + "'Rooms':'"
					+ Rooms + "'," + "'RentMoney':'" + RentMoney + "'," + "'Area':'" + Area + "',"
					+ "'LableInfo':''," + "'BuildAge':'" + BuildAge + "',"
					+ "'RentWay':''," + "'BuildType':'" + BuildType + "',"
					+ "'ProjectName':''," + "'BrokerID':''," + "'XY':'',"
					+ "'KeyWords':'" + KeyWords.replace("\\", "\\\\").replace("'", "\\'") + "'," + "'SrcType':'"
					+ SrcType + "'," + "'CurID':''}";
			return VemsHttpClient.getToServer(methed, parms);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty result counts as a network failure: re_relat is hidden and re_line
			// is shown in its place.
			if (result != null && !result.equals("")) {
				JSONObject object;
				try {
					object = new JSONObject(result);
					JSONObject header = object.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String message = header.getString("responseMessage");
					if (responseCode == 1) {
						// The dialog is closed on every path through this method: success, error
						// code, parse failure and empty result.
						Dialog_log.stopDialog();
						JSONArray tab = object.getJSONArray("body");
						Log.e("tab", "===" + tab);
						// Each row needs every key read below, or a JSONException jumps to the
						// catch. Rows parsed before the failure stay in sec_list. The server's
						// RentMoney goes into setTotalMoney and FitmentDtlName into setFitmentDtl.
						for (int i = 0; i < tab.length(); i++) {
							GetSecHouse sechouse = new GetSecHouse();
							JSONObject job = (JSONObject) tab.get(i);
							sechouse.setID(job.getString("ID"));
							sechouse.setTitle(job.getString("Title"));
							sechouse.setProjectName(job
									.getString("ProjectName"));
							sechouse.setRooms(job.getString("Rooms"));
							sechouse.setRentWay(job.getString("RentWay"));
							sechouse.setHall(job.getString("Hall"));
							sechouse.setGuard(job.getString("Guard"));
							sechouse.setTotalMoney(job.getString("RentMoney"));
							sechouse.setLableName(job.getString("LableName"));
							sechouse.setFirstPic(job.getString("FirstPic"));
							sechouse.setDistance(job.getString("Distance"));
							sechouse.setFitmentDtl(job
									.getString("FitmentDtlName"));
							sechouse.setAddress(job.getString("Address"));
							sec_list.add(sechouse);
						}
						// This checks the total accumulated list, not just this page. An empty
						// later page therefore still leaves earlier rows visible.
						if (sec_list.size() <= 0) {
							re_relat.setVisibility(View.VISIBLE);
							re_line.setVisibility(View.GONE);
							tx5.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						} else {
							re_relat.setVisibility(View.VISIBLE);
							re_line.setVisibility(View.GONE);
							tx5.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							// The adapter and the click listener are created only on the first
							// non-empty load. Later loads give the same sec_list to onDateChange.
							if (entr_adp == null) {
								entr_adp = new Entrust_ListVAdapter(
										Renting.this, sec_list, "1", null);
								listview.setAdapter(entr_adp);
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent = new Intent(
												Renting.this,
												Entrust_detail.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// The click position is one ahead of the sec_list index:
										// position 1 opens sec_list entry 0.
										intent.putExtra("ID", sec_list
												.get(position - 1).getID());
										intent.putExtra("num", "1");
										// Passes "num3" on only when this activity was itself
										// started with a "num" extra.
										if (getIntent().getStringExtra("num") != null) {
											intent.putExtra("num3", "1");
										}
										startActivity(intent);
									}
								});
							} else {
								entr_adp.onDateChange(sec_list, "1");
							}
						}
					} else {
						Dialog_log.stopDialog();
						re_relat.setVisibility(View.VISIBLE);
						re_line.setVisibility(View.GONE);
						tx5.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					Dialog_log.stopDialog();
					e.printStackTrace();
				}
			} else {
				re_relat.setVisibility(View.GONE);
				re_line.setVisibility(View.VISIBLE);
				Dialog_log.stopDialog();
			}
		}
	}
	/**
	 * index is the 1-based page number sent as PageIndex, and size is the fixed page size of 15
	 * rows.
	 */
	int index = 1;
	int size = 15;

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		index += 1;
		LoadData();
		listview.stopLoadMore();
	}
	/**
	 * The shared key that runnable3 and runnable4 pass to DESCoder.encrypt. It is set when the
	 * activity object is constructed, before either runnable can run.
	 */
	String key = VemsHttpClient.key;
}
