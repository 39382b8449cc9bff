/*
 * A home-loan calculator screen that restores earlier inputs from preferences and derives the loan
 * amount as home price times one minus the down-payment share. The user picks the down-payment
 * share, the term and a commercial rate table from action sheets, and each pick stores its value
 * and looks up the matching per-year rate. Rate data loads in two chained background requests: the
 * rate-table list first, then, only if that succeeds, the detail rates. Both results are kept in
 * static lists, so later openings skip the load. The calculate button checks three fields, saves
 * the inputs and sends a broadcast whose action is read from preferences.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.utils.ContsShared;
import com.example.utils.DESCoder;
import com.example.utils.PreferenceHelper;
import com.example.utils.StringUtil;
import com.example.utils.VemsHttpClient;
import com.example.view.ActionSheetDialog;
import com.example.view.ActionSheetDialog.OnSheetItemClickListener;
import com.example.view.ActionSheetDialog.SheetItemColor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mortgage_calculation1 extends Activity implements OnCheckedChangeListener, OnClickListener{
	private RadioGroup radio;
	private RadioButton radiobtn;
	private RadioButton radiobtn2;
	private EditText edit_tx;
	private EditText edit;
	private EditText edit2;
	private EditText edit3;
	private EditText edit_tx2;
	private PreferenceHelper pfHelper;
	String tag = mortgage_calculation1.class.getSimpleName();
	String key = VemsHttpClient.key;
	private Context context;
	ProgressDialog pd;
	private TextView tv_inforate;
	/**
	 * ID is the selected rate table's identifier and is matched against detail rows. It is set
	 * when a table is picked, or when the term sheet finds the table whose name equals edit3's
	 * text. num is 1 or 2 from the repayment radio buttons, and num3 is a month count filled by
	 * init().
	 */
	int num,num3,ID,RateType;
	/**
	 * Down-payment fraction, 0.1 per sheet step. setInterestTxt reloads it from preferences before
	 * use, so the stored string is what counts.
	 */
	private double qenNum=1.0D;
	private String qenTxt="";
	private int qenIndex=0;	//默认成数索引为0，即一成
	
	/**
	 * Order matters: sheet position which-1 is saved as the year value, so index 0 (half a year)
	 * becomes year 0 and index n becomes n years.
	 */
	String[] list = { "半年(6期)", "1年(12期)", "2年(24期)", "3年(36期)", "4年(48期)", "5年(60期)", "6年(72期)",
			"7年(84期)", "8年(96期)", "9年(108期)", "10年(120期)", "11年(132期)", "12年(144期)",
			"13年(156期)", "14年(168期)", "15年(180期)", "16年(192期)", "17年(204期)", "18年(216期)",
			"19年(228期)", "20年(240期)", "21年(252期)", "22年(264期)", "23年(276期)", "24年(288期)",
			"25年(300期)", "26年(312期)", "27年(324期)", "28年(336期)", "29年(348期)", "30年(360期)" };
	
	/**
	 * Entry i stands for a down payment of (i+1)×10%, matching qenNum = which × 0.1 in the sheet
	 * handler.
	 */
	String[] list2 = { "一成","二成","三成","四成","五成","六成","七成","八成","九成"};
	
	/**
	 * Static, so the loaded rate tables outlive this activity instance; loadInterest refetches
	 * only while this list or RateDetai_List is empty. loan_List_Trade is per instance and rebuilt
	 * on every rate-field click.
	 */
	public static List<GetLoanRateEnumInfo> loan_List = new ArrayList<GetLoanRateEnumInfo>();
	public List<GetLoanRateEnumInfo> loan_List_Trade = new ArrayList<GetLoanRateEnumInfo>();
	/**
	 * Filled only by the second request, which starts only after the rate-table list loads
	 * successfully.
	 */
	public static List<GetLoanRateDetailInfo> RateDetai_List = new ArrayList<GetLoanRateDetailInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortgage_calculation1);
		
		pfHelper=PreferenceHelper.getInstance(this);
		context = this;
		radio = (RadioGroup) findViewById(R.id.mor_radio);
		radiobtn=(RadioButton) findViewById(R.id.radiobtn);
		radiobtn2=(RadioButton) findViewById(R.id.radiobtn2);
		
		// Bound before the saved repayment type is applied below, so that setChecked fires
		// onCheckedChanged and sets num and the button drawables.
		radio.setOnCheckedChangeListener(this); // 绑定监听器
		
		edit_tx=(EditText) findViewById(R.id.mor_etid);
		edit_tx2=(EditText) findViewById(R.id.mor_etid2);
		edit_tx2.setOnClickListener(this);
		edit=(EditText) findViewById(R.id.mor_num);
		edit2=(EditText) findViewById(R.id.mor_num2);
		edit3=(EditText) findViewById(R.id.mor_num3);
		edit.setOnClickListener(this);
		edit2.setOnClickListener(this);
		edit3.setOnClickListener(this);
		
		// A saved value of "0", or nothing saved, checks the first button; any other value checks
		// the second. This matches the "0"/"1" written by morclick_btn.
		if(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Repay_Type, "0").equals("0"))
		{
			radiobtn.setChecked(true);
		}else
		{
			radiobtn2.setChecked(true);
		}
		
		edit_tx.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setInterestTxt();
			}
		});
		
		edit_tx.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Home_Total, ""));
		edit.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, ""));
		edit_tx2.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Qen_Index_Name, ""));
		edit2.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Year_Name, ""));
		edit3.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Trade_Name, ""));
		
		tv_inforate =(TextView)findViewById(R.id.mortgage_tv_inforate);
		
		// The stored rate is shown with a "%" suffix here, while the selection handlers write
		// LRate without one.
		String rate=pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Trade, "");
		if(StringUtil.isEmpty(rate))
		{
			tv_inforate.setText("商业贷款利率:");
		}else
		{
			tv_inforate.setText("商业贷款利率:"+rate+"%");
		}
		
		loadInterest();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (group == radio) {
			if (checkedId == R.id.radiobtn) {
				boolean b = radiobtn.isChecked();
				if (b == true) {
					num=1;
					radiobtn.setButtonDrawable(R.drawable.raid);
					radiobtn2.setChecked(false);
					radiobtn2.setButtonDrawable(R.drawable.raid2);
				}
			} else if (checkedId == R.id.radiobtn2) {
				num=2;
				boolean b = radiobtn2.isChecked();
				if (b == true) {
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				} 
			}
		}
	}

	/**
	 * Reports only the first empty field among loan amount, term and rate, in that order, and
	 * saves nothing until all three are filled.
	 */
	public void morclick_btn(View v) {

		Log.i(tag, "xxx 计算 click");
		
		if(StringUtil.isEmpty(edit.getText().toString()))
		{
			Dialog alertDialog = new AlertDialog.Builder(mortgage_calculation1.this).
					setTitle("请输入贷款金额!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
			alertDialog.show();
		}else if(StringUtil.isEmpty(edit2.getText().toString()))
		{
			Dialog alertDialog = new AlertDialog.Builder(mortgage_calculation1.this).
					setTitle("请选取年数!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
			alertDialog.show();
		}else if(StringUtil.isEmpty(edit3.getText().toString()))
		{
			Dialog alertDialog = new AlertDialog.Builder(mortgage_calculation1.this).
					setTitle("请选取利率!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
			alertDialog.show();
		}else
		{
			// Saves "0" for the first repayment button and "1" otherwise, so onCreate can restore
			// the choice.
			if(radiobtn.isChecked())
			{
				pfHelper.setDataSave(ContsShared.Calc_Mortgage_Repay_Type, "0");
			}else
			{
				pfHelper.setDataSave(ContsShared.Calc_Mortgage_Repay_Type, "1");
			}
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Loans_Total, edit.getText().toString());
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Home_Total, edit_tx.getText().toString());
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Calc_Type, "1");
			
			// The intent action comes from preferences, so whichever receiver registered that
			// action does the actual calculation using the values just saved.
			Intent intent = new Intent(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Receiver_Key, ""));

			intent.putExtra("msg", "hi,我通过广播发送消息了");
			//发送无序广播
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Maps the term label back to a month count by exact string match, for example "10年(120期)" →
	 * 120. Text that matches no label leaves num3 at its previous value.
	 */
	private void init() {

		if (edit2.getText().toString().equals("半年(6期)")) {
			num3 = 6;
		} else if (edit2.getText().toString().equals("1年(12期)")) {
			num3 = 12;
		} else if (edit2.getText().toString().equals("2年(24期)")) {
			num3 = 24;
		} else if (edit2.getText().toString().equals("3年(36期)")) {
			num3 = 36;
		} else if (edit2.getText().toString().equals("4年(48期)")) {
			num3 = 48;
		} else if (edit2.getText().toString().equals("5年(60期)")) {
			num3 = 60;
		} else if (edit2.getText().toString().equals("6年(72期)")) {
			num3 = 72;
		} else if (edit2.getText().toString().equals("7年(84期)")) {
			num3 = 84;
		} else if (edit2.getText().toString().equals("8年(96期)")) {
			num3 = 96;
		} else if (edit2.getText().toString().equals("9年(108期)")) {
			num3 = 108;
		} else if (edit2.getText().toString().equals("10年(120期)")) {
			num3 = 120;
		} else if (edit2.getText().toString().equals("11年(132期)")) {
			num3 = 132;
		} else if (edit2.getText().toString().equals("12年(144期)")) {
			num3 = 144;
		} else if (edit2.getText().toString().equals("13年(156期)")) {
			num3 = 156;
		} else if (edit2.getText().toString().equals("14年(168期)")) {
			num3 = 168;
		} else if (edit2.getText().toString().equals("15年(180期)")) {
			num3 = 180;
		} else if (edit2.getText().toString().equals("16年(192期)")) {
			num3 = 192;
		} else if (edit2.getText().toString().equals("17年(204期)")) {
			num3 = 204;
		} else if (edit2.getText().toString().equals("18年(216期)")) {
			num3 = 216;
		} else if (edit2.getText().toString().equals("19年(228期)")) {
			num3 = 228;
		} else if (edit2.getText().toString().equals("20年(240期)")) {
			num3 = 240;
		} else if (edit2.getText().toString().equals("21年(252期)")) {
			num3 = 252;
		} else if (edit2.getText().toString().equals("22年(264期)")) {
			num3 = 264;
		} else if (edit2.getText().toString().equals("23年(276期)")) {
			num3 = 276;
		} else if (edit2.getText().toString().equals("24年(288期)")) {
			num3 = 288;
		} else if (edit2.getText().toString().equals("25年(300期)")) {
			num3 = 300;
		} else if (edit2.getText().toString().equals("26年(312期)")) {
			num3 = 312;
		} else if (edit2.getText().toString().equals("27年(324期)")) {
			num3 = 324;
		} else if (edit2.getText().toString().equals("28年(336期)")) {
			num3 = 336;
		} else if (edit2.getText().toString().equals("29年(348期)")) {
			num3 = 348;
		} else if (edit2.getText().toString().equals("30年(360期)")) {
			num3 = 360;
		} 
	}

	public void calcInterestValue() {
	}
	/**
	 * Empty price clears the loan amount; unparsable text clears it and returns. With a share
	 * chosen, the loan is price × (1 − share) rounded to two decimals and cached. For example,
	 * 1000000 with 三成 (stored 0.30000000000000004) gives 699999.9999999999, shown as "700000.00".
	 * With no share chosen, the loan field is left unchanged.
	 */
	public void setInterestTxt() {
		
		String totalStr=edit_tx.getText().toString();
		if (totalStr.equals("")) {
			edit.setText("");
		} else {
			double total;
			try {
				total=Double.parseDouble(totalStr);
			} catch (NumberFormatException e) {
				edit.setText("");
				return;
			}
			//保留小数后两位
			DecimalFormat df = new DecimalFormat("0.00"); 
			
			if (StringUtil.isNotEmpty(edit_tx2.getText().toString()))
			{
				qenNum=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Qen_Index_Value, "0.0"));
				
				String t=df.format(total*(1-qenNum));
				edit.setText(t);
				//计算结果存入缓存
				pfHelper.setDataSave(ContsShared.Calc_Mortgage_Loans_Total, t+"");
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		// Each action sheet reports a 1-based position, hence the which - 1 indexing into the
		// arrays and lists.
		if (v == edit_tx2) {

			new ActionSheetDialog(mortgage_calculation1.this)
					.builder()
					.setTitle("请选择")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(list2, SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									edit_tx2.setText(list2[which - 1]);
									// For example, which = 3 gives 0.30000000000000004 in floating
									// point. It is saved as that string together with index 2 and
									// the label, then the loan amount is recomputed.
									qenNum = which * 0.1;
									qenTxt = list2[which - 1];
									qenIndex = which - 1;
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Qen_Index_Value,qenNum+"");
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Qen_Index,qenIndex+"");
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Qen_Index_Name, list2[which - 1]);
									setInterestTxt();
								}
							}).show();

		} else if (v == edit2) {

			new ActionSheetDialog(mortgage_calculation1.this)
					.builder()
					.setTitle("请选择")
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(
							list,
							SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									edit2.setText(list[which - 1]);
									// q is the 0-based term index. Months are 6 for q = 0 and q×12
									// otherwise, so which = 11 gives q = 10 and "120".
									int q=which-1;
									//半年为6期，其余为年数×12期
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Number_Month,q==0?"6":q*12+"");
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Number_Year,q+"");
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Number_Year_Name,list[which-1]);
									String rateName=edit3.getText().toString();
									// Finds the commercial (type 1) table whose name equals the
									// rate field's text. If none matches, ID keeps its earlier
									// value, which starts at 0.
									for(GetLoanRateEnumInfo infoTmp:loan_List)
									{
										if(infoTmp.getRateType()==1 && rateName.equals(infoTmp.getName()))
										{
											ID=infoTmp.getID();
											break;
										}
									}
									for(GetLoanRateDetailInfo info:RateDetai_List)
									{
										// Uses the first detail row equal to a probe built from
										// table ID, year index and type 1. This branch updates the
										// rate but not the saved rate name.
										if(info.equals(new GetLoanRateDetailInfo(String.valueOf(ID), String.valueOf(q),1)))
										{
											tv_inforate.setText("商业贷款利率:"+info.getLRate());
											pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Rate_Trade, info.getLRate());
											break;
										}
									}
								}
							}).show();

		} else if (v == edit3) {
			//只保留商业贷款利率(RateType为1)
			loan_List_Trade.clear();
			for(GetLoanRateEnumInfo infoTmp:loan_List)
			{
				if(infoTmp.getRateType()==1)
				{
					loan_List_Trade.add(infoTmp);
				}
			}
			// The sheet is built from loan_List_Trade, so which - 1 indexes the filtered list, not
			// loan_List.
			new ActionSheetDialog(mortgage_calculation1.this)
			.builder()
			.setTitle("请选择")
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.addLoanRateEnumInfo( loan_List_Trade,
					SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							edit3.setText(loan_List_Trade.get(which - 1).getName());
							ID=loan_List_Trade.get(which-1).getID();
							RateType=loan_List_Trade.get(which-1).getRateType();
							// -1 means no term has been chosen yet. The lookup is then skipped,
							// and the rate and rate name are not saved, so the rate field may come
							// back empty on the next launch.
							int year=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Year, "-1"));
							if(year>=0)
							for(GetLoanRateDetailInfo info:RateDetai_List)
							{	
								if(info.equals(new GetLoanRateDetailInfo(String.valueOf(ID), String.valueOf(year),1)))
								{
									tv_inforate.setText("商业贷款利率:"+info.getLRate());
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Rate_Trade, info.getLRate());
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Rate_Trade_Name, loan_List_Trade.get(which-1).getName());
									break;
								}
							}
						}
					}).show();
		}
		
	}

	private void loadInterest()
	{
		// Runs the load when either static list is empty. An existing progress dialog is reused,
		// but a new fetch thread starts on every call.
		if (0 == loan_List.size() || 0 == RateDetai_List.size()) {
			if (null == pd) {
				// Cancelable, so Back can close it on failure, since failure paths only change its
				// message.
				pd = ProgressDialog.show(mortgage_calculation1.this, null,
						"正在加载数据,请稍后...", true, true);
				pd.setCanceledOnTouchOutside(false);
				pd.setCanceledOnTouchOutside(false);
				pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});

			}
			new Thread(LoanRate_runnable).start();
		}
		
	}
	
	/**
	 * Sends one "json" parameter holding {"DistrictCity":""} DES-encrypted with key. If encryption
	 * throws, the request still goes out with an empty parameter list. The raw response is handed
	 * to the main-thread handler through a Bundle.
	 */
	Runnable LoanRate_runnable = new Runnable() {

		@Override
		public void run() {
			
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();

			
			JSONObject json = new JSONObject();

			try {
				json.accumulate("DistrictCity", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 客户端和网络连接，并获取返回数据
			VemsHttpClient vemsHttpClient = new VemsHttpClient();
			String statjson = vemsHttpClient.shareObject(
					"GetLoanRateEnumInfo&", list);
			data.putString("GetLoanRateEnumInfo", statjson);
			msg.setData(data);
			LoanRate_handler.sendMessage(msg);
		}
	};
	/**
	 * Created during activity construction on the main thread, so messages run there and can touch
	 * views and the dialog.
	 */
	Handler LoanRate_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetLoanRateEnumInfo");

			// An empty response is reported as a network problem and "400" as a server error; the
			// dialog stays open with that message.
			if (val.equals("")) {

				if (null != pd && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}

			} else {

				if (val.equals("400")) {

					if (null != pd && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}

				} else {

					try {
						// 把转化得到的字符串重新new 一次对象
						JSONObject josnreq = new JSONObject(val);
						// 获取头信息
						JSONObject getheader = josnreq.getJSONObject("header");
						int responseCode = getheader.getInt("responseCode");
						getheader.getString("responseMessage");

						// Only responseCode 1 counts as success; it replaces the table list and
						// starts the detail request, leaving the progress dialog up until that
						// finishes.
						if (responseCode == 1) {
							// 直接清空
							loan_List.clear();
							

							JSONArray getbody = josnreq.getJSONArray("body");
							for (int i = 0; i < getbody.length(); i++) {

								JSONObject job = (JSONObject) getbody.get(i);
								GetLoanRateEnumInfo lanRate = new GetLoanRateEnumInfo();
								lanRate.setID(job.getInt("ID"));
								lanRate.setName(job.getString("LRName"));
								lanRate.setRateType(job.getInt("RateType"));
								loan_List.add(lanRate);

							}
						
							//加载详细利率
							new Thread(LoanRateDeta_runnable).start();
							
						} else {

							if (null != pd && pd.isShowing()) {
								pd.setMessage("加载数据失败！");
							}

						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						// Clearing after a parse error drops any rows added before it, so the next
						// loadInterest retries from scratch.
						loan_List.clear();
						if (null != pd && pd.isShowing()) {
							pd.setMessage("加载数据失败！");
						}
					}
				}

			}

		};
	};
	
	/**
	 * Same request body as the first step, sent to the detail-rate method and reported under its
	 * own Bundle key.
	 */
	Runnable LoanRateDeta_runnable = new Runnable() {

		@Override
		public void run() {

			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();

			
			JSONObject json = new JSONObject();

			try {
				json.accumulate("DistrictCity", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), key)));

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 客户端和网络连接，并获取返回数据
			VemsHttpClient vemsHttpClient = new VemsHttpClient();
			String statjson = vemsHttpClient.shareObject(
					"GetLoanRateDetailInfo&", list);
			data.putString("GetLoanRateDetailInfo", statjson);
			msg.setData(data);
			LoanRateDeta_handler.sendMessage(msg);
		}
	};
	/**
	 * Same status handling as the first handler; success here ends the whole load.
	 */
	Handler LoanRateDeta_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetLoanRateDetailInfo");
			if (val.equals("")) {

				if (null != pd && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}

			} else {

				if (val.equals("400")) {

					if (null != pd && pd.isShowing()) {
						pd.setMessage("请求服务器出错！");
					}

				} else {

					try {
						// 把转化得到的字符串重新new 一次对象
						JSONObject josnreq = new JSONObject(val);
						// 获取头信息
						JSONObject getheader = josnreq.getJSONObject("header");
						int responseCode = getheader.getInt("responseCode");
						getheader.getString("responseMessage");

						if (responseCode == 1) {
							
							JSONArray getbody = josnreq.getJSONArray("body");
							// Dismissing and nulling pd lets a later loadInterest create a fresh
							// dialog.
							if (null != pd && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							// Cleared only once the body array has been read, so a response
							// without a body leaves the previous rows in place until the catch
							// below.
							RateDetai_List.clear();
							
							for (int i = 0; i < getbody.length(); i++) {

								JSONObject job = (JSONObject) getbody.get(i);
								GetLoanRateDetailInfo lanRate = new GetLoanRateDetailInfo();
								lanRate.setID(job.getString("ID"));
								lanRate.setLRate(job.getString("LRate"));
								lanRate.setRateType(job.getInt("RateType"));
								lanRate.setYears(job.getString("Years"));
								RateDetai_List.add(lanRate);

							}
							
							
						} else {

							if (null != pd && pd.isShowing()) {
								pd.setMessage("加载数据失败！");
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
						RateDetai_List.clear();
						if (null != pd && pd.isShowing()) {
							pd.setMessage("加载数据失败！");
						} else {
							// A toast is used when no dialog is showing, so the failure is still
							// reported.
							Toast.makeText(context, "加载数据失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}

			}

		};
	};
}
