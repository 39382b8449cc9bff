/*
 * Sale-listing form whose whole state lives in the map draft, keyed by draft keys and held as
 * strings: show() writes it into the views, save() reads the views back into it and then replaces
 * the prefs "sell" with it. onCreate fills draft either from the prefs, when a picker sends the
 * same listing back, or from the server when editing, and extras that carry a picked value
 * override the restored prefs. It then shows the draft and loads the district list, and picking a
 * district loads its business circles. Before leaving for a picker or for Agency_by, save() must
 * run so the next screen, or the next instance of this one, finds the draft.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ActionSheetDialog;
import com.example.view.ActionSheetDialog.OnSheetItemClickListener;
import com.example.view.ActionSheetDialog.SheetItemColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要卖房：出售房源的表单，Roon_sell 每个标签一个（Tenement 1住宅 4商铺 3写字楼），带 ID 时编辑自己的房源。
 * 草稿存在 prefs "sell"：去选标签(LableInfo)、图片(photo_album)、小区(Project2)时存下，带着选择回来时取回；
 * 下一步由 Agency_by 从草稿取值，选经纪人后发布(SecHouseAdd / SecHouseEdit)。Release 是出租的同一张表。
 */
public class Sellers extends Activity implements View.OnClickListener {
	/**
	 * Key for DESCoder when encrypting the district and circle requests in load().
	 */
	String key = VemsHttpClient.key;
	String sp_name = "sell";
	/**
	 * Passed on as num to Project2 and Agency_by, and to LableInfo and photo_album only when it is
	 * not "0".
	 */
	String num = "0";
	/**
	 * Server action for fetching one listing by ID when editing.
	 */
	String detail = "GetSecHouseDetails";
	// 输入框：草稿中的键、房源中的键、控件
	String[] keys = { "edtx", "edtx2", "edtx3", "edtx4", "edtx5", "edtx7", "edtx9", "edtx10", "edtx11" };
	/**
	 * Index i of keys, names and ids belongs to one field: for example draft "edtx4" is the
	 * server's TotalMoney, shown in R.id.sel_money.
	 */
	String[] names = { "UserArea", "Floor", "FloorSum", "TotalMoney", "Mobile", "PostName", "Address", "Introduce", "BuildYear" };
	int[] ids = { R.id.sel_area, R.id.sel_floor, R.id.sel_floorsum, R.id.sel_money, R.id.sel_mobile, R.id.sel_name,
			R.id.sel_address, R.id.sel_introduce, R.id.sel_year };
	// 单选（选项的 tag 是值）与选项：草稿和房源中同名
	String[] radio_keys = { "sex", "TaxType", "IsPact" };
	/**
	 * Each group's buttons carry their value as a String tag; show() checks the one whose tag
	 * equals the draft value and save() stores the checked one's tag.
	 */
	int[] radio_ids = { R.id.sel_sex, R.id.sel_tax, R.id.sel_pact };
	/**
	 * tx4 holds the answer time as one string such as "08:00-12:00", which handler builds from
	 * AnswerTime1 and AnswerTime2.
	 */
	String[] pick_keys = { "Orient", "tx4" };
	int[] pick_ids = { R.id.sel_orient, R.id.sel_time };
	String[][] picks = { { "东", "南", "西", "北", "东南", "西南", "东北", "西北", "南北" },
			{ "08:00-12:00", "12:00-18:00", "18:00-22:00", "08:00-22:00" } };
	// 必填项
	int[] must = { R.id.sel_project, R.id.sel_area, R.id.sel_money, R.id.sel_name, R.id.sel_mobile };
	/**
	 * must_msg[i] is the dialog title shown when the view must[i] has empty text; the project is a
	 * TextView filled by show(), the rest are EditTexts.
	 */
	String[] must_msg = { "请选择小区！", "请输入面积！", "请输入售价！", "请输入联系人！", "请输入手机号！" };
	/**
	 * FitmentDtl is stored as the 1-based position in this array, so "2" means 简装修; the server
	 * sends the name instead, which handler turns back into a position.
	 */
	String[] fitment = { "毛坯", "简装修", "精装修" };
	String[] facility = { "床", "空调", "热水器", "冰箱", "洗衣机", "电视", "宽带", "燃气" };
	/**
	 * The rooms sheet stores Rooms as the picked position, which equals the count because the list
	 * starts at 1室, while Hall and Guard start at 0 and store position minus one.
	 */
	String[] li = { "1室", "2室", "3室", "4室", "5室", "6室", "7室", "8室", "9室" };
	String[] li2 = { "0厅", "1厅", "2厅", "3厅", "4厅", "5厅" };
	String[] li3 = { "0卫", "1卫", "2卫", "3卫", "4卫", "5卫" };

	/**
	 * Every field of the form as a string, under the draft keys; its entries go straight into the
	 * prefs in save().
	 */
	Map<String, String> draft = new HashMap<String, String>();
	/**
	 * Picture entries chosen in photo_album, kept in order; stored in the draft as one
	 * comma-joined string under "list".
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Districts and business circles as {ID, Name} pairs, filled by fill() from the server and
	 * offered by sheet().
	 */
	List<String[]> areas = new ArrayList<String[]>();
	List<String[]> circles = new ArrayList<String[]>();
	/**
	 * The listing being edited, or "" for a new one; saved in the draft as "id" so a draft is only
	 * restored into the same listing.
	 */
	String ID = "";
	/**
	 * Parent ID for the district request; replaced by the app's own city when it has one.
	 */
	String DistrictCity = "87";
	private Wapplication application;
	private TextView tx, tx2, tx3, tx5, tx7, tx8, tx9, tx10;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellers);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		if (application.getDistrictCity() != null) {
			DistrictCity = application.getDistrictCity();
		}
		init();
		Intent in = getIntent();
		if (in.getStringExtra("ID") != null) {
			ID = in.getStringExtra("ID");
		}
		SharedPreferences sp = getSharedPreferences(sp_name, MODE_PRIVATE);
		// Default type before any draft or extra sets it; Tenement from the prefs, the server or
		// the extras replaces it.
		draft.put("Tenement", "1");
		// 从标签、图片、小区页带着选择回来：取回草稿；编辑：取房源
		if ((in.getStringExtra("LableInfoName") != null || in.getStringExtra("ProjectName") != null
				|| in.getStringExtra("tu") != null || in.getStringArrayListExtra("list") != null)
				&& sp.getString("id", "").equals(ID)) {
			// Restores only when an extra shows a picker sent us back and the saved "id" matches
			// ID, so a new listing or the same edited listing picks up its draft; any other start
			// ignores the prefs.
			for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
				// Prefs values come back as Objects; String.valueOf keeps them as strings, since
				// save() only ever writes strings.
				draft.put(e.getKey(), String.valueOf(e.getValue()));
			}
			// An empty stored list would split into one empty entry, so it is skipped.
			if (!sp.getString("list", "").equals("")) {
				list.addAll(Arrays.asList(sp.getString("list", "").split(",")));
			}
		} else if (!ID.equals("")) {
			// Editing without a returning picker: fetch the listing; handler fills the draft and
			// shows it when the reply arrives.
			new Thread(runnable).start();
		}
		// put() ignores null and empty values, so only extras that carry a pick override the
		// restored draft; the project name lands under tx, the key the project view is shown from.
		put("Tenement", in.getStringExtra("Tenement"));
		put("LableInfoName", in.getStringExtra("LableInfoName"));
		put("LableInfo", in.getStringExtra("LableInfo"));
		put("tx", in.getStringExtra("ProjectName"));
		if (in.getStringArrayListExtra("list") != null) {
			// A list extra replaces the restored pictures entirely rather than adding to them.
			list = in.getStringArrayListExtra("list");
		}
		show();
		// Districts load on every start; handler2 then loads circles if the draft already names a
		// district.
		new Thread(runnable2).start();
	}

	private void put(String k, String v) {
		if (v != null && !v.equals("")) {
			draft.put(k, v);
		}
	}

	private String get(String k) {
		return draft.get(k) == null ? "" : draft.get(k);
	}

	private void init() {
		tx = (TextView) findViewById(R.id.sel_project);
		tx2 = (TextView) findViewById(R.id.sel_distract);
		tx3 = (TextView) findViewById(R.id.sel_business);
		tx5 = (TextView) findViewById(R.id.sel_rooms);
		tx7 = (TextView) findViewById(R.id.sel_fitment);
		tx8 = (TextView) findViewById(R.id.sel_facility);
		tx9 = (TextView) findViewById(R.id.sel_lable);
		tx10 = (TextView) findViewById(R.id.sel_pic);
		btn = (Button) findViewById(R.id.sel_btn);
		for (View v : new View[] { tx, tx2, tx3, tx5, tx7, tx8, tx9, tx10, btn }) {
			v.setOnClickListener(this);
		}
		for (int id : pick_ids) {
			findViewById(id).setOnClickListener(this);
		}
		if (!num.equals("0")) {
			findViewById(R.id.sel_sale).setVisibility(View.GONE);
			findViewById(R.id.sel_sale2).setVisibility(View.GONE);
			findViewById(R.id.sel_rent).setVisibility(View.VISIBLE);
		}
	}

	/** 草稿显示到表单上 */
	private void show() {
		// Keys missing from the draft show as empty text, because get() turns null into "".
		for (int i = 0; i < keys.length; i++) {
			((EditText) findViewById(ids[i])).setText(get(keys[i]));
		}
		for (int i = 0; i < radio_keys.length; i++) {
			RadioGroup group = (RadioGroup) findViewById(radio_ids[i]);
			// The first button is the fallback, so each group ends up with one checked button;
			// save() relies on that when it reads the checked id.
			RadioButton check = (RadioButton) group.getChildAt(0);
			for (int j = 0; j < group.getChildCount(); j++) {
				if (group.getChildAt(j).getTag().equals(get(radio_keys[i]))) {
					check = (RadioButton) group.getChildAt(j);
				}
			}
			check.setChecked(true);
		}
		for (int i = 0; i < pick_keys.length; i++) {
			((TextView) findViewById(pick_ids[i])).setText(get(pick_keys[i]));
		}
		tx.setText(get("tx"));
		tx2.setText(get("DistractName"));
		tx3.setText(get("BusinessName"));
		// Empty Rooms means the rooms sheet has not been used; otherwise Rooms 3, Hall 2, Guard 1
		// shows as 3室2厅1卫.
		tx5.setText(get("Rooms").equals("") ? "" : get("Rooms") + "室" + get("Hall") + "厅" + get("Guard") + "卫");
		// Only 1 to 3 index fitment; a server name not in the array is stored as 0 and shows
		// nothing.
		tx7.setText(get("FitmentDtl").matches("[1-3]") ? fitment[Integer.parseInt(get("FitmentDtl")) - 1] : "");
		tx8.setText(get("Facility"));
		tx9.setText(get("LableInfoName"));
		tx10.setText(list.size() > 0 ? "已选" + list.size() + "张" : "");
	}

	/** 表单存为草稿 */
	private void save() {
		// Only the views that keep their value in the widget are read here; sheet and dialog picks
		// are written to draft as they are made.
		for (int i = 0; i < keys.length; i++) {
			draft.put(keys[i], ((EditText) findViewById(ids[i])).getText().toString());
		}
		for (int i = 0; i < radio_keys.length; i++) {
			RadioGroup group = (RadioGroup) findViewById(radio_ids[i]);
			// Stores the tag of the checked button, the same string show() compares against.
			draft.put(radio_keys[i], (String) group.findViewById(group.getCheckedRadioButtonId()).getTag());
		}
		draft.put("id", ID);
		draft.put("list", TextUtils.join(",", list));
		SharedPreferences.Editor editor = getSharedPreferences(sp_name, MODE_PRIVATE).edit();
		// Clearing first means the prefs hold exactly the draft, so keys removed from it, such as
		// Business after a new district, do not come back on restore.
		editor.clear();
		for (Map.Entry<String, String> e : draft.entrySet()) {
			editor.putString(e.getKey(), e.getValue());
		}
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		if (v == tx) {
			save();
			Intent intent = new Intent(this, Project2.class);
			intent.putExtra("num", num);
			if (!ID.equals("")) {
				intent.putExtra("ID", ID);
			}
			startActivity(intent);
			// This screen closes here and for the picture picker, but stays under the label
			// picker.
			finish();
		} else if (v == tx9 || v == tx10) {
			save();
			Intent intent = new Intent(this, v == tx9 ? LableInfo.class : photo_album.class);
			if (!num.equals("0")) {
				intent.putExtra("num", num);
			}
			if (!ID.equals("")) {
				intent.putExtra("ID", ID);
			}
			intent.putExtra("Tenement", get("Tenement"));
			intent.putStringArrayListExtra("list", list);
			startActivity(intent);
			if (v == tx10) {
				finish();
			}
		} else if (v == btn) {
			// Checks in the order of must and stops at the first empty one: with the project
			// chosen but no area, the dialog says 请输入面积！ and nothing is saved.
			for (int i = 0; i < must.length; i++) {
				if (((TextView) findViewById(must[i])).getText().toString().equals("")) {
					Dialog alertDialog = new AlertDialog.Builder(this).setTitle(must_msg[i])
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					alertDialog.show();
					return;
				}
			}
			// The form has passed the checks, so the draft is saved for Agency_by to read before
			// it is started.
			save();
			Intent intent = new Intent(this, Agency_by.class);
			intent.putExtra("num", num);
			if (!ID.equals("")) {
				intent.putExtra("ID", ID);
			}
			intent.putStringArrayListExtra("list", list);
			startActivity(intent);
		} else if (v == tx2) {
			sheet(areas, "Distract", "DistractName");
		} else if (v == tx3) {
			// circles stays empty until circles for a picked district have loaded.
			if (circles.size() > 0) {
				sheet(circles, "Business", "BusinessName");
			} else {
				Toast.makeText(this, "请先选择区域!", Toast.LENGTH_SHORT).show();
			}
		} else if (v == tx5) {
			new ActionSheetDialog(this).builder().setTitle("请选择").addSheetItem(li, SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The sheets number items from 1, as the which - 1 indexing here
							// assumes; three chained sheets ask rooms, halls and baths in turn,
							// and only the last one updates the text.
							draft.put("Rooms", "" + which);
							new ActionSheetDialog(Sellers.this).builder().setTitle("请选择").addSheetItem(li2, SheetItemColor.Blue,
									new OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											draft.put("Hall", "" + (which - 1));
											new ActionSheetDialog(Sellers.this).builder().setTitle("请选择").addSheetItem(li3,
													SheetItemColor.Blue, new OnSheetItemClickListener() {
														@Override
														public void onClick(int which) {
															draft.put("Guard", "" + (which - 1));
															tx5.setText(get("Rooms") + "室" + get("Hall") + "厅" + get("Guard") + "卫");
														}
													}).show();
										}
									}).show();
						}
					}).show();
		} else if (v == tx7) {
			new ActionSheetDialog(this).builder().setTitle("请选择").addSheetItem(fitment, SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// Stores 1 to 3: picking 精装修 gives which 3, stored as "3" and shown as
							// fitment[2].
							draft.put("FitmentDtl", "" + which);
							tx7.setText(fitment[which - 1]);
						}
					}).show();
		} else if (v == tx8) {
			// Pre-ticks from the comma-joined Facility string; changes go to this local array and
			// reach draft only on 确定, so dismissing keeps the old set.
			final boolean[] checked = new boolean[facility.length];
			for (int i = 0; i < facility.length; i++) {
				checked[i] = Arrays.asList(get("Facility").split(",")).contains(facility[i]);
			}
			new AlertDialog.Builder(this).setTitle("配套设施")
					.setMultiChoiceItems(facility, checked, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							checked[which] = isChecked;
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							List<String> chose = new ArrayList<String>();
							for (int i = 0; i < facility.length; i++) {
								if (checked[i]) {
									chose.add(facility[i]);
								}
							}
							draft.put("Facility", TextUtils.join(",", chose));
							tx8.setText(get("Facility"));
						}
					}).create().show();
		} else {
			// Whatever else is clicked is matched against the pick views; the picked text itself
			// is stored, not its position.
			for (int i = 0; i < pick_ids.length; i++) {
				if (v.getId() == pick_ids[i]) {
					final int n = i;
					new ActionSheetDialog(this).builder().setTitle("请选择").addSheetItem(picks[n], SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									draft.put(pick_keys[n], picks[n][which - 1]);
									((TextView) findViewById(pick_ids[n])).setText(picks[n][which - 1]);
								}
							}).show();
				}
			}
		}
	}

	/** 选区域或商圈：记下 ID 和名称，选了区域再取它的商圈 */
	private void sheet(final List<String[]> from, final String id, final String name) {
		String[] items = new String[from.size()];
		for (int i = 0; i < items.length; i++) {
			// The sheet shows names only; the pick maps back through the same position to the ID
			// at [0].
			items[i] = from.get(i)[1];
		}
		new ActionSheetDialog(this).builder().setTitle("请选择").addSheetItem(items, SheetItemColor.Blue,
				new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						draft.put(id, from.get(which - 1)[0]);
						draft.put(name, from.get(which - 1)[1]);
						// Business circles belong to a district, so a new district drops the old
						// circle before show2() reloads the list.
						if (from == areas) {
							draft.remove("Business");
							draft.remove("BusinessName");
						}
						show2();
					}
				}).show();
	}

	private void show2() {
		tx2.setText(get("DistractName"));
		tx3.setText(get("BusinessName"));
		// Circles load only once a district is known; handler3 then replaces circles with the new
		// list.
		if (!get("Distract").equals("")) {
			new Thread(runnable3).start();
		}
	}

	// 编辑：取房源，存为草稿
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			// Runs off the main thread; the reply goes to handler under "detail".
			data.putString("detail", VemsHttpClient.getToServer(detail, "{'ID':'" + ID + "'}"));
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("detail");
			// Null or empty means no reply, reported as a network problem.
			if (val == null || val.equals("")) {
				Toast.makeText(Sellers.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(val);
				JSONObject header = jsonObject.getJSONObject("header");
				if (header.getInt("responseCode") != 1) {
					Toast.makeText(Sellers.this, header.getString("responseMessage"), Toast.LENGTH_LONG).show();
					return;
				}
				// Only the first body entry is used.
				JSONObject job = jsonObject.getJSONArray("body").getJSONObject(0);
				for (int i = 0; i < keys.length; i++) {
					draft.put(keys[i], job.optString(names[i]));
				}
				// Keys the draft shares with the server; optString gives "" for a missing one,
				// which show() displays as empty.
				String[] same = { "Rooms", "Hall", "Guard", "Orient", "Facility", "LableInfo", "Tenement", "Distract",
						"DistractName", "TaxType", "IsPact", "RentWay", "PayWay", "RentReq", "StfID" };
				for (String k : same) {
					draft.put(k, job.optString(k));
				}
				draft.put("sex", job.optString("Sex"));
				draft.put("tx", job.optString("ProjectName"));
				draft.put("Business", job.optString("BusinessCircles"));
				draft.put("BusinessName", job.optString("BusinessCirclesName"));
				// The server joins label names with commas; the view shows them with slashes.
				draft.put("LableInfoName", job.optString("LableName").replace(",", "/"));
				draft.put("FitmentDtl", "" + (Arrays.asList(fitment).indexOf(job.optString("FitmentDtl")) + 1));
				// Both halves join into one string like the time picks, so 08:00 and 12:00 give
				// 08:00-12:00.
				if (!job.optString("AnswerTime1").equals("")) {
					draft.put("tx4", job.optString("AnswerTime1") + "-" + job.optString("AnswerTime2"));
				}
				// show2() after show() loads the circles for the fetched district, in case the
				// districts had already arrived before Distract was set.
				show();
				show2();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	// 区域
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			load("GetAreaData&", "Pid", DistrictCity, handler2);
		}
	};

	// 商圈
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			load("GetBusinessCirclesList&", "DistractID", get("Distract"), handler3);
		}
	};

	/**
	 * Runs on a worker thread: sends {name: value} encrypted with key as the json parameter and
	 * posts the raw reply to the given handler under "list".
	 */
	private void load(String action, String name, String value, Handler to) {
		Message msg = new Message();
		Bundle data = new Bundle();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		try {
			// If encrypting fails the list stays empty and the request still goes out.
			json.accumulate(name, value);
			list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		data.putString("list", new VemsHttpClient().shareObject(action, list));
		msg.setData(data);
		to.sendMessage(msg);
	}

	private void fill(Message msg, List<String[]> to) {
		try {
			JSONObject jsonObject = new JSONObject(msg.getData().getString("list"));
			// A reply whose responseCode is not 1 leaves the old list in place.
			if (jsonObject.getJSONObject("header").getInt("responseCode") == 1) {
				JSONArray tab = jsonObject.getJSONArray("body");
				// Cleared only after a good header, then rebuilt in server order; an entry without
				// ID or Name throws and keeps the entries added so far.
				to.clear();
				for (int i = 0; i < tab.length(); i++) {
					JSONObject table = (JSONObject) tab.get(i);
					to.add(new String[] { table.getString("ID"), table.getString("Name") });
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			fill(msg, areas);
			// Covers a draft restored with a district: its circles load once the districts are in.
			if (!get("Distract").equals("")) {
				new Thread(runnable3).start();
			}
		}
	};

	Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			fill(msg, circles);
		}
	};
}
