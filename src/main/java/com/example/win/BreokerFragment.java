/*
 * Hosts a grid of tappable tiles whose clicks open other screens or start background requests. The
 * loan-rate load chains two requests. A worker thread posts the raw reply of the first to a
 * handler on the fragment's thread, which fills loan_List and starts the second. The second reply
 * fills RateDetai_List and opens mortgage_calculation with both lists. The tenth tile reads the
 * installed version code and runs a version check whose reply goes to UpdateManager. The
 * ProgressDialog field pd also acts as a busy flag: it is set when loading begins, and the
 * handlers clear it when they show an error or finish the detail load.
 */
package com.example.win;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.adapter.ImageView_ListVAdapter2;
import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.entity.VerCode;
import com.example.update.UpdateManager;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick serves every tile, and clicked views are told
 * apart by reference comparison against the tile fields.
 */
public class BreokerFragment extends Fragment implements View.OnClickListener{
	private GridView griudview;
	private Wapplication application;

	/**
	 * relat1 to relat10 hold the inflated tiles; onClick matches the clicked view against them by
	 * identity, so they must be assigned in onCreateView before any click can arrive.
	 */
	private RelativeLayout relat,relat1,relat2,relat3,relat4,relat5,relat6,relat7,relat8,relat9,relat10;
	ImageView_ListVAdapter2 imageAdp;
	/**
	 * Copied from VemsHttpClient.key when the fragment is built and used by all three runnables to
	 * DES-encrypt the request JSON.
	 */
	String key = VemsHttpClient.key;
	/**
	 * Filled by LoanRate_handler and sent as an extra to mortgage_calculation; the Serializable
	 * cast works because the runtime type is ArrayList.
	 */
	List<GetLoanRateEnumInfo> loan_List = new ArrayList<GetLoanRateEnumInfo>();
	/**
	 * Filled by LoanRateDeta_handler; relat1 sends it as it stands, so it is empty until a detail
	 * load has succeeded.
	 */
	List<GetLoanRateDetailInfo> RateDetai_List = new ArrayList<GetLoanRateDetailInfo>();
	View flater;
	ProgressDialog pd;
	/**
	 * Written on the UI thread in onClick before update_runnable's thread starts; Thread.start
	 * guarantees the worker sees that value.
	 */
	int versionCode;
	int[] arry = new int[] { R.drawable.tax_calculation, R.drawable.mortgage,
			R.drawable.app_information2, R.drawable.app_purchase,
			R.drawable.app_checking, R.drawable.app_shops,
			R.drawable.app_services, R.drawable.app_services};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		flater = inflater.inflate(R.layout.breokerfragitem, container, false);

		relat1 = (RelativeLayout) flater.findViewById(R.id.breok_relate);
	    relat2 = (RelativeLayout) flater.findViewById(R.id.breok_relate2);
	    relat3 = (RelativeLayout) flater.findViewById(R.id.breok_relate3);
	    relat4 = (RelativeLayout) flater.findViewById(R.id.breok_relate4);
	    relat5 = (RelativeLayout) flater.findViewById(R.id.breok_relate5);
	    relat6 = (RelativeLayout) flater.findViewById(R.id.breok_relate6);
	    relat7 = (RelativeLayout) flater.findViewById(R.id.breok_relate7);
	    relat8 = (RelativeLayout) flater.findViewById(R.id.breok_relate8);
	    relat9 = (RelativeLayout) flater.findViewById(R.id.breok_relate9);
	    relat10 = (RelativeLayout) flater.findViewById(R.id.breok_relate10);

	    relat1.setOnClickListener(BreokerFragment.this);
	    relat2.setOnClickListener(this);
	    relat3.setOnClickListener(this);
	    relat4.setOnClickListener(this);
	    relat5.setOnClickListener(this);
	    relat6.setOnClickListener(this);
	    relat7.setOnClickListener(this);
	    relat8.setOnClickListener(this);
	    relat9.setOnClickListener(this);
	    relat10.setOnClickListener(this);

		return flater;

	}

	/**
	 * Starts the rate load only when pd is null; while pd is non-null a load is treated as in
	 * progress and further calls do nothing.
	 */
	public void LoadData4() {

		if (pd == null) {

			// Indeterminate and cancelable; the same dialog stays up across both chained requests
			// until a handler dismisses it.
			pd = ProgressDialog.show(this.getActivity(), null, "正在加载数据,请稍后...", true, true);
			pd.setCanceledOnTouchOutside(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
				}
			});
			new Thread(LoanRate_runnable).start();
		}

	}

	/**
	 * Runs off the main thread because shareObject blocks on the network; the reply travels in a
	 * Bundle under the same key that LoanRate_handler reads.
	 */
	Runnable LoanRate_runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			{
				// If building or encrypting the JSON throws, the list stays empty and the request
				// is still sent without a "json" parameter.
				try {
					json.accumulate("DistrictCity", "");
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String conn = "GetLoanRateEnumInfo&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(conn, list);
			data.putString("GetLoanRateEnumInfo", statjson);
			msg.setData(data);
			LoanRate_handler.sendMessage(msg);
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * handleMessage runs there and can touch the dialog and start activities.
	 */
	Handler LoanRate_handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetLoanRateEnumInfo");
			// An empty reply and the literal "400" are handled as failures: the dialog is closed
			// and a toast is shown. Anything else is parsed as JSON.
			if (val.equals("")) {

				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(BreokerFragment.this.getActivity(),
						"请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(BreokerFragment.this.getActivity(),
						"请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					// The reply is expected as
					// {"header":{"responseCode":n,"responseMessage":s},"body":[...]}; only
					// responseCode 1 reads the body, and other codes show responseMessage.
					JSONObject json = new JSONObject(val);
					JSONObject header = json.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray body = json.getJSONArray("body");
						for (int i = 0; i < body.length(); i++) {
							// Each element maps ID, LRName and RateType onto one entry; for
							// example, {"ID":3,"LRName":"a","RateType":1} appends one
							// GetLoanRateEnumInfo to loan_List.
							JSONObject job = (JSONObject) body.get(i);
							GetLoanRateEnumInfo lanRate = new GetLoanRateEnumInfo();
							lanRate.setID(job.getInt("ID"));
							lanRate.setName(job.getString("LRName"));
							lanRate.setRateType(job.getInt("RateType"));
							loan_List.add(lanRate);
						}

						// The rate details are fetched once the rate types are loaded
						new Thread(LoanRateDeta_runnable).start();
					} else {

						// On success the dialog is left open so it also covers the detail request;
						// it is closed here only because the chain stops.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}

						Toast.makeText(BreokerFragment.this.getActivity(),
								responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	};

	/**
	 * Sends the same encrypted body as LoanRate_runnable but calls the detail method; it is
	 * started only from LoanRate_handler, after loan_List has been filled.
	 */
	Runnable LoanRateDeta_runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			{
				try {
					json.accumulate("DistrictCity", "");
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String conn = "GetLoanRateDetailInfo&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(conn, list);
			data.putString("GetLoanRateDetailInfo", statjson);
			msg.setData(data);
			LoanRateDeta_handler.sendMessage(msg);
		}
	};

	Handler LoanRateDeta_handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetLoanRateDetailInfo");
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(BreokerFragment.this.getActivity(),
						"请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(BreokerFragment.this.getActivity(),
						"请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject json = new JSONObject(val);
					JSONObject header = json.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray body = json.getJSONArray("body");// (列表用body)
						
						// The dialog is dismissed before the body is parsed, so a parse failure
						// below finds pd already null and still shows its toast.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}

						for (int i = 0; i < body.length(); i++) {
							JSONObject job = (JSONObject) body.get(i);
							GetLoanRateDetailInfo lanRate = new GetLoanRateDetailInfo();
							// Unlike the enum entries, ID and Years are read with getString here
							// while RateType stays an int.
							lanRate.setID(job.getString("ID"));
							lanRate.setLRate(job.getString("LRate"));
							lanRate.setRateType(job.getInt("RateType"));
							lanRate.setYears(job.getString("Years"));

							RateDetai_List.add(lanRate);

						}

						 // Opens the calculator only once both lists are filled. CLEAR_TOP removes
						 // any activities above an existing mortgage_calculation in the task.
						 Intent intent = new
						 Intent(BreokerFragment.this.getActivity(),
						 mortgage_calculation.class);
						 intent.putExtra("RateDetai_List", (Serializable)
						 RateDetai_List);
						 intent.putExtra("loan_List", (Serializable)
						 loan_List);
						 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 startActivity(intent);
					} else {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(BreokerFragment.this.getActivity(),
								responseMessage, Toast.LENGTH_LONG).show();

					}
				} catch (JSONException e) {
					// Parse errors at this stage close the dialog and show a toast, so the user is
					// not left with a spinner.
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					Toast.makeText(BreokerFragment.this.getActivity(),
							"请求服务器出错！", Toast.LENGTH_LONG).show();
				}

			}

		}
	};

	@Override
	public void onClick(View v) {
		if (v == relat1) {
			
			// The same launch as the end of the detail load, but with whatever the lists hold at
			// the time of the tap.
			Intent intent = new Intent(this.getActivity(), mortgage_calculation.class);
			 intent.putExtra("RateDetai_List", (Serializable)
			 RateDetai_List);
			 intent.putExtra("loan_List", (Serializable)
			 loan_List);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}
		else if (v==relat2) {
			Intent intent = new Intent(this.getActivity(),
					tax_calculation_1_2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v==relat3) {
			Intent intent = new Intent(this.getActivity(),
					house_prices_comments.class);
			// A String extra that the target activity reads; its meaning is defined there.
			intent.putExtra("in","0");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v==relat4) {
			Intent intent = new Intent(this.getActivity(), Condo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v==relat5) {
			Intent intent = new Intent(this.getActivity(),
					purchase_preferential.class);
			startActivity(intent);

		} else if (v==relat6) {
			
			Intent intent=new Intent(getActivity(),Breoker.class);
			intent.putExtra("num","2");
			startActivity(intent);
		} else if (v==relat7) {
			
		} else if (v==relat8) {
			Intent intent=new Intent(getActivity(),SweepstakesMast.class);
			intent.putExtra("num","2");
			startActivity(intent);
		} else if (v==relat9) {
			Intent intent = new Intent(this.getActivity(),
					Barcode.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v==relat10) {

			try {
				
				// Looks up the installed package by name to get its versionCode. If the lookup
				// fails, the exception is only logged and no check is started.
				PackageInfo pi=getActivity().getPackageManager().getPackageInfo("com.example.win", 0);
				versionCode = pi.versionCode;
				new Thread(update_runnable).start();
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}

	Runnable update_runnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			{
				try {
					// The request carries the current versionCode and a fixed AppType of 1,
					// encrypted like the other requests.
					json.accumulate("VersionCode", versionCode);
					json.accumulate("AppType", 1);
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String conn = "CheckVersion&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(conn, list);
			data.putString("CheckVersion", statjson);
			msg.setData(data);
			upfatehandler.sendMessage(msg);
		}
	};

	Handler upfatehandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("CheckVersion");
			// The fragment may have been detached while the request ran. Returning here avoids
			// passing a null Context to Toast and UpdateManager.
			if (BreokerFragment.this.getActivity() == null) {
				return;
			}
			if (val.equals("")) {
				Toast.makeText(BreokerFragment.this.getActivity(),
						"请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(BreokerFragment.this.getActivity(),
						"请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray json = jsonObject.getJSONArray("body");
						// A separate UpdateManager is created for each body entry and given that
						// entry's VersionCode and FileSrc; the comparison with the installed
						// version happens inside checkUpdate.
						for (int i = 0; i < json.length(); i++) {
							JSONObject table = (JSONObject) json.get(i);
							VerCode ver = new VerCode();
							ver.setVersionCode(table.getString("VersionCode"));
							ver.setFileSrc(table.getString("FileSrc"));

							UpdateManager manager = new UpdateManager(
									BreokerFragment.this.getActivity());
							manager.checkUpdate(ver);

						}
					} else {
						Toast.makeText(BreokerFragment.this.getActivity(),
								responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
