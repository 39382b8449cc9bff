/*
 * Runs the membership sign-up screen. On creation it fetches the industry list in a background
 * thread, and only after that succeeds does it fetch the bank list; each handler parses the JSON
 * reply into `list2` or `list` on the UI thread. The action sheet and the drop-down read `list2`;
 * the wheel pickers read `list`. The submit button checks the registration type and the referrer
 * phone. It then builds a JSON record from the form fields, `sex` and the chosen industry `ID`,
 * DES-encrypts it with `key`, and posts it. One shared progress dialog `pd` is shown by both
 * flows, and the handlers update it.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.entity.GetBankInfo;
import com.example.entity.GetIndustryList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ActionSheetDialog;
import com.example.view.ArrayWheelAdapter;
import com.example.view.ArrayWheelAdapter2;
import com.example.view.OnWheelChangedListener;
import com.example.view.WheelView;
import com.example.view.dateTime;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 个人注册页面
public class member extends Activity implements RadioGroup.OnCheckedChangeListener,
View.OnClickListener, AdapterView.OnItemClickListener {
	private RadioGroup radio;
	private RadioButton radiobtn, radiobtn2;
	private Button btn;
	private EditText etx, etx2, etx3, etx6, etx7, etx9, etx10;
	private WheelView wheelView;
	private View flater;
	private LinearLayout mem_imag;
	private WheelView shiWV = null;
	private Wapplication application;
	private PopupWindow popupWindow;
	/**
	 * Shared key taken from `VemsHttpClient`; the submit runnable uses it to DES-encrypt the JSON
	 * payload.
	 */
	String key = VemsHttpClient.key;
	private NumbersAdapter adapter;
	/**
	 * Banks filled by `handler3`, one entry per bank carrying only its first branch; the wheel
	 * pickers index into it.
	 */
	private List<GetBankInfo> list = new ArrayList<GetBankInfo>();
	/**
	 * Industries filled by `handler2`; the action sheet, the drop-down adapter and the item click
	 * all index into it.
	 */
	private List<GetIndustryList> list2 = new ArrayList<GetIndustryList>();
	GetBankInfo info;
	GetIndustryList indus;
	String userID;
	/**
	 * Stays "0" until a radio button is chosen; then it becomes "1" or "2" and is sent as `Sex`.
	 */
	String sex="0";
	private String edtx;
	/**
	 * Bank `ID` and branch `BankID` are set only by the wheel pickers in `chosePlce`, while `ID`
	 * holds the industry id chosen from the action sheet.
	 */
	String id;
	String ID;
	String BankID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member);
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// Only the first user entry is read, and `get(0)` throws if the user list is empty;
		// `userID` stays null when that entry has no ID.
		if (application.getUser_list().get(0).getUsetID() != null)
			userID = application.getUser_list().get(0).getUsetID();

		mem_imag = (LinearLayout) findViewById(R.id.mem_imag);
		mem_imag.setOnClickListener(this);
		etx2 = (EditText) findViewById(R.id.men_tx);
		etx3 = (EditText) findViewById(R.id.men_tx2);
		etx6 = (EditText) findViewById(R.id.men_tx5);
		etx7 = (EditText) findViewById(R.id.men_tx6);
		etx9 = (EditText) findViewById(R.id.men_etx9);
		etx10 = (EditText) findViewById(R.id.men_etx10);
		etx2.setOnClickListener(this);
		etx3.setOnClickListener(this);
		btn = (Button) findViewById(R.id.mem_btn);
		btn.setOnClickListener(this);
		etx7.setOnClickListener(this);
		radio = (RadioGroup) findViewById(R.id.men_radion);
		radiobtn = (RadioButton) findViewById(R.id.man_radion);
		radiobtn2 = (RadioButton) findViewById(R.id.grli_radion);
		radio.setOnCheckedChangeListener(this);
		// Starts the chain: industries first, then banks.
		LoadData();
	}

	/**
	 * One dialog shared by loading and submitting; every handler checks null and `isShowing`
	 * before touching it, because success paths dismiss it and set it to null.
	 */
	ProgressDialog pd;

	public void LoadData() {
		// The last argument makes it cancelable with Back, while the next line stops outside
		// touches from closing it.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true,
				true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		// `runnable2` fetches industries; `handler2` starts the bank fetch when that succeeds.
		new Thread(runnable2).start();
	}

	public void LoadData2() {
		pd = ProgressDialog.show(this, null, "正在提交注册信息,请稍后...",
				true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		// `runnable` builds and posts the registration record; its reply goes to `handler`.
		new Thread(runnable).start();
	}

	// radio改变事件
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == radio) {
			// Both buttons are checked, unchecked and redrawn by hand here; each branch acts only
			// when its button really became checked.
			if (checkedId == R.id.man_radion) {
				boolean checked = radiobtn.isChecked();
				if (checked) {
					sex="1";
					radiobtn.setButtonDrawable(R.drawable.raid);
					radiobtn2.setChecked(false);
					radiobtn2.setButtonDrawable(R.drawable.raid2);
				}
			} else if (checkedId == R.id.grli_radion) {
				boolean checked2 = radiobtn2.isChecked();
				if (checked2) {
					sex="2";
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				}
			}
		}
	}

	// click事件
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		if (v == etx7) {
			new ActionSheetDialog(this).builder().setTitle("请选择")
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem(list2, ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The code subtracts one from `which`, so sheet item 1 maps to
									// `list2` index 0; the name fills the field and the id goes
									// into `ID` for submission.
									etx7.setText(list2.get(which - 1).getName());
									ID=list2.get(which - 1).getId();
								}
							}).show();
		} else if (v == btn) {
			// Decision by registration type and referrer phone: type "1" with an empty phone
			// submits at once; any type other than "1" shows the already-member dialog; type "1"
			// with a phone goes to the length check below.
			if (etx10.getText().toString().equals("") || !application.getUser_list().get(0).getRegType().equals("1")) {
				if (application.getUser_list().get(0).getRegType().equals("1")) {
					LoadData2();
				} else {
					Dialog alertDialog = new AlertDialog.Builder(
							member.this)
							.setTitle("您已入会！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					alertDialog.show();
				}
			} else {
				// Only length is checked: "1380000" (7 chars) shows the error dialog, while any
				// text of 11 or more characters is submitted.
				if (etx10.getText().toString().length() < 11) {
					Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("请输入正确的手机号码！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}).create();
			        alertDialog.show();
				}else {
					LoadData2();
				}
				
			}

		} else if (v == etx3) {
			// The date picker writes into `etx3`, whose text is later sent as `BirthDate`.
			new dateTime().showDate2(this, etx3);
		} else if (v == mem_imag) {
			Intent intent = new Intent(this, ZhuActivity.class);
			startActivity(intent);
			// `finish()` removes this screen so Back from `ZhuActivity` does not return here.
			finish();
		}

	}

	// ===============================银行选择框===================
	private View opendialog() {
		// Inflates the two-wheel layout (bank and branch) and fills it through `chosePlce`.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.wheelview, null);
		wheelView = (WheelView) contentView.findViewById(R.id.place_sheng);
		shiWV = (WheelView) contentView.findViewById(R.id.place_shi);
		wheelView.setCyclic(true);
		shiWV.setCyclic(true);
		chosePlce();
		return contentView;
	}

	private View opendialog2() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.view,
				null);
		return contentView;
	}

	/**
	 * Both wheels are backed by the same `list`, one showing bank names and one showing branch
	 * names, and `edtx` becomes "bank-branch". The `list.get` calls throw if `list` is empty, so
	 * this only works after `handler3` has filled it.
	 */
	void chosePlce() {
		wheelView.setAdapter(new ArrayWheelAdapter<GetBankInfo>(list));
		shiWV.setAdapter(new ArrayWheelAdapter2<GetBankInfo>(list));
		edtx = list.get(wheelView.getCurrentItem()).getBankName() + "-"
				+ list.get(shiWV.getCurrentItem()).getName();
		id=list.get(wheelView.getCurrentItem()).getID();
		BankID=list.get(shiWV.getCurrentItem()).getBankID();
		// On a bank wheel change, `id` comes from the newly selected row and `BankID` from the
		// branch wheel's current row.
		wheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String sheng = list.get(newValue).getBankName();
				String shi = "";
				if (sheng.equals(list.get(wheelView.getCurrentItem()))) {
					wheelView.setLabel("银行");
					shiWV.setLabel("支行");
					shiWV.setAdapter(new ArrayWheelAdapter2<GetBankInfo>(list));
					shi = list.get(shiWV.getCurrentItem()).getName();
				}
				edtx = sheng + "-" + shi;
				id=list.get(newValue).getID();
				BankID=list.get(shiWV.getCurrentItem()).getBankID();
			}

		});

		// On a branch wheel change, `edtx`, `id` and `BankID` are all recomputed from the two
		// wheels' current rows.
		shiWV.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String sheng = list.get(wheelView.getCurrentItem())
						.getBankName();
				String shi = "";
				if (sheng.equals(list.get(wheelView.getCurrentItem())
						.getBankName())) {
					shi = list.get(shiWV.getCurrentItem()).getName();
				}
				edtx = sheng + "-" + shi;
				id=list.get(wheelView.getCurrentItem()).getID();
				BankID=list.get(shiWV.getCurrentItem()).getBankID();
			}

		});

	};

	// ================================行业框=======================
	// 显示数据
	private void showSelectNumberDialog() {

		ListView lv = new ListView(this);
		lv.setBackgroundResource(R.drawable.icon_spinner_listview_background);
		lv.setVerticalScrollBarEnabled(false);
		lv.setDividerHeight(2);
		lv.setDivider(null);
		lv.setOnItemClickListener(this);

		adapter = new NumbersAdapter();
		lv.setAdapter(adapter);
		// The popup width follows the industry field minus 4 px, and its height is fixed at 200
		// px; it drops 2 px right and 5 px up from the field.
		popupWindow = new PopupWindow(lv, etx7.getWidth() - 4, 200);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable and focusable, so the popup
		// takes focus and closes on an outside tap.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(etx7, 2, -5);

	}

	public class NumberViewHolder {

		public TextView tvNumber;

	}

	/**
	 * Lists the industry names from `list2`; the item id is simply the position.
	 */
	class NumbersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NumberViewHolder mHolder;

			// Rows are inflated once and their `TextView` is cached in the tag; recycled rows
			// reuse it and only get new text.
			if (convertView == null) {
				mHolder = new NumberViewHolder();
				convertView = LayoutInflater.from(member.this).inflate(
						R.layout.item_spinner_numbers, null);
				mHolder.tvNumber = (TextView) convertView
						.findViewById(R.id.tv_number);
				convertView.setTag(mHolder);
			} else {
				mHolder = (NumberViewHolder) convertView.getTag();
			}
			mHolder.tvNumber.setText(list2.get(position).getName());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// `position` indexes `list2` directly, because the adapter shows `list2` in the same
		// order.
		String number = list2.get(position).getName();
		etx.setText(number);
		popupWindow.dismiss();
	}

	// /===================获取银行-联动注册====================
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			// Runs on a worker thread; the raw reply string is passed to the UI thread under the
			// key "GetBankInfo".
			Message msg = new Message();
			Bundle data = new Bundle();
			VemsHttpClient vemsclient = new VemsHttpClient();
			String statjson = vemsclient.shareGet("GetBankInfo");
			data.putString("GetBankInfo", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}
	};
	/**
	 * Created as a field while the activity is being built on the main thread, so `handleMessage`
	 * runs on the UI thread and may touch views.
	 */
	Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetBankInfo");
			// An empty reply is reported as no network and "400" as a server error. Anything else
			// is parsed as JSON with `header.responseCode`, where 1 means success and the array
			// `body` holds the data.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			} else {
				if (val.equals("400")) {
					if (pd != null && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONArray json = jsonObject.getJSONArray("body");
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("header");
						// 取code;
						int code = jsonObject2.getInt("responseCode");
						// 取值
						if (code == 1) {
							// The load dialog is dismissed only here, so it stays up until both
							// industries and banks have loaded.
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							for (int i = 0; i < json.length(); i++) {
								info = new GetBankInfo();
								JSONObject json2 = (JSONObject) json.get(i);
								info.setID(json2.getString("ID"));
								info.setBankName(json2.getString("BankName"));
								JSONArray json3 = json2
										.getJSONArray("BankBranch");
								// 只取第一个支行
								int n = 0;
								if (n < json3.length()) {
									JSONObject json4 = (JSONObject) json3
											.get(n);
									info.setName(json4.getString("Name"));
									info.setBankID(json4.getString("BankID"));
								}

								// Entries are appended and `list` is never cleared, so each load
								// adds to what is already there.
								list.add(info);
							}
						}else{
							if (pd != null && pd.isShowing()) {
								pd.setMessage("加载数据失败！");
							}
						}
					} catch (JSONException e) {
						// A malformed bank reply is only logged; the dialog keeps its loading
						// text.
						e.printStackTrace();
					}
				}
			}		
		};
	};

	// /===================获取行业-联动注册====================
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			VemsHttpClient vemsclient = new VemsHttpClient();
			String statjson2 = vemsclient.shareGet("GetIndustryList");
			data.putString("GetIndustryList", statjson2);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetIndustryList");
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			} else {
				if (val.equals("400")) {
					if (pd != null && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONArray json = jsonObject.getJSONArray("body");
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("header");
						// 取code;
						int code = jsonObject2.getInt("responseCode");
						// 取值
						if (code == 1) {
							// Each element of `body` becomes one `GetIndustryList` with `Name` and
							// `ID`, in server order.
							for (int n = 0; n < json.length(); n++) {
								indus = new GetIndustryList();
								JSONObject jons2 = (JSONObject) json.get(n);
								indus.setName(jons2.getString("Name"));
								indus.setId(jons2.getString("ID"));
								list2.add(indus);
							}
							// The bank fetch starts only after the industries parse with code 1,
							// so a failed industry load also leaves `list` empty.
							new Thread(runnable3).start();
						}else{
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
	};
    //===================提交注册信息=================
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> val = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				// An empty industry field forces `Industry` to be sent as an empty string.
				if (etx7.getText().toString().equals("")) {
					ID="";
				}
				// `userID` comes from `onCreate`, and the remaining values are read from the form
				// fields and `sex` at the moment the thread runs.
				json.accumulate("ID", userID);
				json.accumulate("Name",
						etx2.getText().toString());
				json.accumulate("Industry", ID);
				json.accumulate("ReferrerName",
						etx9.getText().toString());
				json.accumulate("ReferrTel", etx10.getText().toString());
				json.accumulate("MainAddress",
						etx6.getText().toString());
				json.accumulate("BirthDate", etx3.getText().toString());
				json.accumulate("Sex", sex);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			String DESdata = null;
			try {
				// The JSON text is DES-encrypted with `key`; the result is sent as the single form
				// parameter "json".
				DESdata = DESCoder.encrypt(json.toString(), key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			val.add(new BasicNameValuePair("json", DESdata));
			String statjson2;
			VemsHttpClient vemsclient = new VemsHttpClient();
			// The reply string, or "" or "400" for failures, goes to `handler` under the key
			// "PostVipUserInfo".
			statjson2 = vemsclient.shareObject("PostVipUserInfo&", val);
			data.putString("PostVipUserInfo", statjson2);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("PostVipUserInfo");
			// Same reply handling as the load handlers, but only `header` is read; `responseCode`
			// 1 means the record was accepted.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			} else {
				if (val.equals("400")) {
					if (pd != null && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("header");
						// 取code;
						int code = jsonObject2.getInt("responseCode");
						// 取信息内容;
						String msgInfo = jsonObject2
								.getString("responseMessage");
						// 取值
						if (code == 1) {
							// On success the progress dialog closes and a confirmation dialog
							// appears; its OK button opens `ZhuActivity` without finishing this
							// screen.
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							Dialog alertDialog = new AlertDialog.Builder(
									member.this)
									.setTitle("入会成功！")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(
															member.this,
															ZhuActivity.class);
													startActivity(intent);
												}
											}).create();
							alertDialog.show();
						}else{
							// Any other code, or unparsable JSON below, leaves the progress dialog
							// open and changes its text to the submit failure message.
							if (pd != null && pd.isShowing()) {
								pd.setMessage("提交信息失败！");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (pd != null && pd.isShowing()) {
							pd.setMessage("提交信息失败！");
						}
					}
				}
			}
		}

	};

}
