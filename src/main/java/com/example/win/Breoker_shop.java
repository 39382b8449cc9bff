/*
 * Shows one broker's shop page. Given a BrokerID in the launching intent, it fetches the broker's
 * profile and a list of recommended second-hand listings on two background threads at once. Each
 * thread posts its raw response string to a main-thread Handler, which parses the JSON and fills
 * the views: init2 renders the first profile entry, and handler3 adds one Mainitem row per listing
 * to line2. The progress dialog pd is shared, so whichever successful response arrives first
 * dismisses it. Clicks go back to the caller, open the resale shop screen, contact the broker or
 * expand a section.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetBrokerStoreInfo;
import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.view.Shop_item;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Breoker_shop extends Activity implements View.OnClickListener {
	private LinearLayout line, line2, line3;
	private ImageView image,image2;
	private TextView tx,tx2,tx3,tx4,tx5,tx6,tx7,tx8,tx9,tx10,tx_name,tx_tel,tx11;
	private ImageView Duan_image4, Tel_image5,image_HeadPic;
	private RelativeLayout relat, relat2,relat3;
	Shop_item shop_item;
	/**
	 * DES key that DESCoder uses to encrypt the request parameter of both calls.
	 */
	String key = VemsHttpClient.key;
	List<Mainitem> mian_list = new ArrayList<Mainitem>();
	Mainitem mian_item;
	List<Shop_item> shop_list = new ArrayList<Shop_item>();
	/**
	 * Expanded state of line3, toggled by relat3 in onClick; it starts collapsed.
	 */
	boolean isture = false;
	/**
	 * Set only when the caller passes an "index" extra; its presence makes both back controls
	 * return to Agency_by instead of Breoker.
	 */
	String index;
	/**
	 * Broker profiles parsed by handler2; only the first entry is displayed and supplies the phone
	 * number.
	 */
	List<GetBrokerStoreInfo> list = new ArrayList<GetBrokerStoreInfo>();
	String BrokerID = "";
	private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	ProgressDialog pd;
	/**
	 * Passed back to Breoker on return and forwarded as "index" to Resold_shop; it defaults to "0"
	 * when the intent has no "num" extra.
	 */
	String num = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.breoker_shop);
		// init runs first so the view fields are set before any handler callback touches them.
		init();
		if (getIntent().getStringExtra("num")!=null) {
			num = getIntent().getStringExtra("num");
			
		}else{
			num = "0";
		}
		// Without a BrokerID nothing is loaded and the page keeps its layout defaults. Both
		// requests start here in parallel, and only the profile request shows the progress dialog.
		if (getIntent().getStringExtra("BrokerID") != null) {
			 BrokerID = getIntent().getStringExtra("BrokerID");
			 LoadData();
			 new Thread(runnable3).start();
		}
		if (getIntent().getStringExtra("index")!=null) {
			index = getIntent().getStringExtra("index");
		}
	}

	public void LoadData() {
		// Indeterminate, cancelable dialog: the back key can dismiss it, but touching outside
		// cannot.
		pd = ProgressDialog.show(Breoker_shop.this, null, "正在加载数据,请稍后...",
				true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		new Thread(runnable).start();
	}
	/**
	 * Builds {"BrokerID": id}, encrypts it with key and sends it as the "json" form field of the
	 * GetBrokerStoreInfo call. If encryption throws, the call is still made with no parameters.
	 * The response string reaches handler2 in a Bundle under the same name.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("BrokerID", BrokerID);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject("GetBrokerStoreInfo&",
					list);
			data.putString("GetBrokerStoreInfo", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}

	};
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may update views. An empty response is treated as no network and "400" as a server
	 * error. Otherwise header.responseCode 1 means success, and any other code shows
	 * header.responseMessage.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetBrokerStoreInfo");
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(Breoker_shop.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else {
				if (val.equals("400")) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Breoker_shop.this, "服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");

						// Each branch of this handler dismisses pd if it is still showing, so a
						// failed profile load does not leave the dialog up.
						if (responseCode == 1) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							// Each body element becomes one GetBrokerStoreInfo. A missing key
							// throws JSONException and ends in the server-error branch below,
							// after earlier elements may already have been added to list.
							JSONArray tab = jsonObject.getJSONArray("body");
							for (int i = 0; i < tab.length(); i++) {
								GetBrokerStoreInfo ARound = new GetBrokerStoreInfo();
								JSONObject job = (JSONObject) tab.get(i);

								ARound.setAuthen(job.getString("Authen"));
								ARound.setBrokerName(job.getString("BrokerName"));
								ARound.setHeadPic(job.getString("HeadPic"));
								ARound.setTel(job.getString("Tel"));
								ARound.setTurnOver(job.getString("TurnOver"));
								ARound.setResourceNum(job
										.getString("ResourceNum"));
								ARound.setCompanyName(job
										.getString("CompanyName"));
								ARound.setBusinesArea(job
										.getString("BusinesArea"));
								ARound.setOpenTime(job.getString("OpenTime"));

								list.add(ARound);
							}
							// An empty body leaves the profile views as laid out.
							if (!list.isEmpty()) {
								init2();
							}
						} else {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							Toast.makeText(Breoker_shop.this, responseMessage,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(Breoker_shop.this, "服务器出错！",
								Toast.LENGTH_LONG).show();
					}
				}
			}

		};
	};
	
	/**
	 * Same request shape as runnable, but for GetRecommendSecHouseList, and the answer goes to
	 * handler3.
	 */
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("BrokerID",BrokerID);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject("GetRecommendSecHouseList&",
					list);
			data.putString("GetRecommendSecHouseList", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);
		}

	};

	/**
	 * Applies the same empty, "400" and responseCode checks as handler2. A JSON error here is only
	 * logged, with no toast and no dialog dismissal.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetRecommendSecHouseList");
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(Breoker_shop.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else {
				if (val.equals("400")) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(Breoker_shop.this, "服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");

						if (responseCode == 1) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							JSONArray tab = jsonObject.getJSONArray("body");
							for (int i = 0; i < tab.length(); i++) {
								GetSecHouse sechouse = new GetSecHouse();
								JSONObject job = (JSONObject) tab.get(i);

								sechouse.setID(job.getString("ID"));
								sechouse.setTitle(job.getString("Title"));
								sechouse.setProjectName(job
										.getString("ProjectName"));
								sechouse.setRooms(job.getString("Rooms"));
								sechouse.setHall(job.getString("Hall"));
								sechouse.setGuard(job.getString("Guard"));
								sechouse.setUserArea(job.getString("UserArea"));
								sechouse.setTotalMoney(job
										.getString("TotalMoney"));
								sechouse.setLableName(job
										.getString("LableName"));
								sechouse.setFirstPic(job.getString("FirstPic"));
								sechouse.setDistance(job.getString("Distance"));

								sec_list.add(sechouse);
							}

							for (int i = 0; i < sec_list.size(); i++) {
								// layout text such as "3室2厅1卫"
								String str = "";
								// Each part is appended only when non-empty, so Rooms "" with Hall
								// "2" and Guard "1" gives "2厅1卫".
								if (!sec_list.get(i).getRooms().equals("")) {
									str = sec_list.get(i).getRooms() + "室";
								}
								if (!sec_list.get(i).getHall()
										.equals("")) {
									str += sec_list.get(i).getHall() + "厅";
								}
								if (!sec_list.get(i).getGuard()
										.equals("")) {
									str += sec_list.get(i).getGuard() + "卫";
								}

								String str2 = "";
								String str3_1 = "";
								String str4_1 = "";
								String str5_1 = "";

								// Up to three comma-separated labels are kept: "A,B,C,D" yields A,
								// B and C and drops D, while "A" leaves the second and third
								// empty.
								if (!sec_list.get(i).getLableName().equals("")) {
									str2 = sec_list.get(i).getLableName();
									String str3[] = str2.split(",");
									if (str3.length >= 0) {
										str3_1 = str3[0];
										if (str3.length > 1) {
											str4_1 = str3[1];
										}
										if (str3.length > 2) {
											str5_1 = str3[2];
										}
									}
								} else {
									str3_1 = "";
									str4_1 = "";
									str5_1 = "";
								}
								// Area gets a "平米" suffix and price a "万" suffix; for example,
								// UserArea "89" and TotalMoney "120" show as "89平米" and "120万".
								mian_item = new Mainitem(Breoker_shop.this,
										sec_list.get(i).getFirstPic(),
										sec_list.get(i).getTitle(), str,
										sec_list.get(i).getUserArea() + "平米",
										sec_list.get(i).getTotalMoney() + "万",
										sec_list.get(i).getDistance(),
										sec_list.get(i).getProjectName(),
										str3_1, str4_1, str5_1);
								// The listing ID must parse as an int. It is stored as the view id
								// so the click listener can read it back with v.getId() and pass
								// it as the "ID" extra to Entrust_detail.
								mian_item.setId(Integer.parseInt(sec_list
										.get(i).getID()));
								mian_item
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(
														Breoker_shop.this,
														Entrust_detail.class);
												intent.putExtra("ID", v.getId()
														+ "");
												startActivity(intent);
											}

										});
								mian_list.add(mian_item);
							}

							// tx is the empty-list notice: it is hidden when rows exist and shown
							// otherwise.
							if (mian_list.size() > 0) {
								tx.setVisibility(View.GONE);
								for (int n = 0; n < mian_list.size(); n++) {
									line2.addView(mian_list.get(n));
								}
							} else {
								tx.setVisibility(View.VISIBLE);
							}

						} else {
							Toast.makeText(Breoker_shop.this, responseMessage,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		};
	};
	/**
	 * Renders the first broker entry and is called only when list is non-empty. Each labeled field
	 * keeps its label with an empty value when the server sends "".
	 */
	private void init2() {
		ImageTools.displayImage2(Breoker_shop.this, list.get(0).getHeadPic(), image_HeadPic);
		tx2.setText(list.get(0).getBrokerName()+"的店铺");
		tx_name.setText(list.get(0).getBrokerName());
		tx_tel.setText(list.get(0).getTel());
		tx3.setText(list.get(0).getBrokerName());
		if(!list.get(0).getAuthen().equals("")){
			// Authen is a comma-separated list of codes. "1" and "2" each map to their own label,
			// any other token maps to the third, and each label is followed by a space; for
			// example, "1,3" gives "认证：身份验证 执业资格认证 ".
			String str[] = list.get(0).getAuthen().split(",");
			String Authen="";
			if(str.length>0){
				for(int i=0;i<str.length;i++){
					if(str[i].equals("1")){
						Authen += "身份验证 ";
					}else if(str[i].equals("2")){
						Authen += "名片认证 ";
					}else{
						Authen += "执业资格认证 ";
					}
				}
			}
			tx4.setText("认证："+Authen);
		}else{
			tx4.setText("认证：");
		}
		
		if (!list.get(0).getCompanyName().equals("")) {
			tx5.setText("所属公司："+list.get(0).getCompanyName());
		}else{
			tx5.setText("所属公司：");
		}
		
		if(!list.get(0).getBusinesArea().equals("")){
			tx6.setText("服务圈："+list.get(0).getBusinesArea());
		}else{
			tx6.setText("服务圈：");
		}
		
		if(!list.get(0).getOpenTime().equals("")){
			tx7.setText("开店时间："+list.get(0).getOpenTime());
		}else{
			tx7.setText("开店时间：");
		}
		// ResourceNum and TurnOver are shown as counts with a "套" suffix; for example, "12"
		// becomes "12套".
		tx8.setText(list.get(0).getResourceNum()+"套");
		tx10.setText(list.get(0).getTurnOver()+"套");
	}

	/**
	 * Looks up all views and registers this activity as their click listener; relat2 starts
	 * hidden.
	 */
	private void init() {
		line = (LinearLayout) findViewById(R.id.shop_image);
		image2 = (ImageView) findViewById(R.id.shop_image2);

		line.setOnClickListener(this);
		image2.setOnClickListener(this);

		line2 = (LinearLayout) findViewById(R.id.shpo_line);
		line3 = (LinearLayout) findViewById(R.id.shpo_line2);
		image = (ImageView) findViewById(R.id.image2);
		tx = (TextView) findViewById(R.id.shpo_tx);

		relat = (RelativeLayout) findViewById(R.id.shop_relat);
		relat2 = (RelativeLayout) findViewById(R.id.shop_relat2);
		relat3 = (RelativeLayout) findViewById(R.id.shop_relat3);

		relat.setOnClickListener(this);
		relat2.setOnClickListener(this);
		relat3.setOnClickListener(this);
		relat2.setVisibility(View.GONE);

		image_HeadPic = (ImageView) findViewById(R.id.bre_image);
		tx2 = (TextView) findViewById(R.id.bre_title);
		tx3 = (TextView) findViewById(R.id.bre_tx);
		tx4 = (TextView) findViewById(R.id.bre_tx2);
		tx5 = (TextView) findViewById(R.id.bre_tx3);
		tx6 = (TextView) findViewById(R.id.bre_tx4);
		tx7 = (TextView) findViewById(R.id.bre_tx5);
		tx8 = (TextView) findViewById(R.id.bre_tx6);
		tx9 = (TextView) findViewById(R.id.bre_tx7);
		tx10 = (TextView) findViewById(R.id.bre_tx8);
		tx11 = (TextView) findViewById(R.id.bre_ww);

		Duan_image4 = (ImageView) findViewById(R.id.bresp_image);
		Tel_image5 = (ImageView) findViewById(R.id.bresp_image2);
		Duan_image4.setOnClickListener(this);
		Tel_image5.setOnClickListener(this);
		tx_name = (TextView) findViewById(R.id.bresp_tx);
		tx_tel = (TextView) findViewById(R.id.bresp_tx2);

	}

	@Override
	public void onClick(View v) {
		// line and image2 are back controls with identical behavior. When the caller passed
		// "index", this returns to Agency_by with a boolean "num" of true; otherwise it returns to
		// Breoker carrying the string num. In both cases this screen finishes.
		if (v == line) {
			if(index!=null){
				Intent intent = new Intent(Breoker_shop.this, Agency_by.class);
				intent.putExtra("num", index == null ? false : true);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(Breoker_shop.this, Breoker.class);
				intent.putExtra("num", num);
				startActivity(intent);
				finish();
			}
		} else if (v == image2) {
			if(index!=null){
				Intent intent = new Intent(Breoker_shop.this, Agency_by.class);
				intent.putExtra("num", index == null ? false : true);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(Breoker_shop.this, Breoker.class);
				intent.putExtra("num", num);
				startActivity(intent);
				finish();
			}
		} else if (v == Duan_image4) {
			Dialog alertDialog = new AlertDialog.Builder(
					Breoker_shop.this).setTitle("发送短信")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Does nothing if the profile has not loaded yet, since the number
							// comes from list.get(0).
							if (list.isEmpty()) {
								return;
							}
							// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to
							// the broker without sending anything.
							Uri smsToUri = Uri.parse("smsto:"
									+ list.get(0).getTel());
							Intent intent = new Intent(
									Intent.ACTION_SENDTO, smsToUri);
							startActivity(intent);
						}
					}).create();
			alertDialog.show();
		} else if (v == Tel_image5) {
			Dialog alertDialog = new AlertDialog.Builder(
					Breoker_shop.this).setTitle("拨打电话")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if (list.isEmpty()) {
								return;
							}
							Intent intent = new Intent();
							// ACTION_DIAL only fills in the dialer; the user still has to place
							// the call.
							intent.setAction(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:" + list.get(0).getTel()));
							startActivity(intent);
						}
					}).create();
			alertDialog.show();
		} else if (v == relat) {
			Intent intent = new Intent(Breoker_shop.this,
					Resold_shop.class);
			intent.putExtra("index", num);
			intent.putExtra("num", "0");
			intent.putExtra("BrokerID", BrokerID);
			startActivity(intent);
			finish();
		} else if (v == relat2) {
			Intent intent = new Intent(Breoker_shop.this,
					Resold_shop.class);
			intent.putExtra("num", "1");
			intent.putExtra("index", num);
			intent.putExtra("BrokerID", BrokerID);
			startActivity(intent);
			finish();
		} else if (v == relat3) {
			// Toggles the line3 section and its arrow icon. tx11 is hidden on the first expand,
			// and this code never shows it again.
			if(isture){
				line3.setVisibility(View.GONE);
				isture = false;
				image.setImageResource(R.drawable.jt);
			}else{
				image.setImageResource(R.drawable.down);
				line3.setVisibility(View.VISIBLE);
				isture = true;
				tx11.setVisibility(View.GONE);
			}
		}
	}

}
