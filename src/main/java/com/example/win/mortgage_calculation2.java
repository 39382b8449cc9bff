/*
 * Housing-fund mortgage calculator screen: it restores the last inputs from PreferenceHelper, lets
 * the user pick a down-payment share, a loan term and a fund rate type from action sheets, and
 * derives the loan amount as house price × (1 − share). Rate types and rate details come from the
 * static lists on mortgage_calculation1 when they are filled. Otherwise they come from two chained
 * background requests whose results reach the UI thread through two Handlers. Choices are written
 * to preferences as they are made, and the lookup of the displayed rate reads the saved year index
 * back. Pressing calculate validates the three fields, saves the totals and announces the result
 * with a broadcast.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.utils.ContsShared;
import com.example.utils.DESCoder;
import com.example.utils.PreferenceHelper;
import com.example.utils.StringUtil;
import com.example.utils.VemsHttpClient;
import com.example.view.ActionSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款购房计算器-公积金贷款
 */

public class mortgage_calculation2 extends Activity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {
	
	private RadioGroup radio;
	private RadioButton radiobtn, radiobtn2;
	private EditText edit, edit2, edit3,edit_tx,edit_tx2;
	private Context context;
	private PreferenceHelper pfHelper;
	String tag = "mortgage_calculation2";// 调试
	/**
	 * num is set to 1 or 2 by onCheckedChanged; num3 is the month count written by init.
	 */
	int num, num3;// 还款方式； 贷款期数
	
	/**
	 * Shared key for DESCoder when encrypting each request body.
	 */
	String key = VemsHttpClient.key;
	/**
	 * Down-payment share, which * 0.1 for an action-sheet choice (3 → about 0.3); setInterestTxt
	 * reloads it from preferences before use.
	 */
	private double qenNum=1.0;//折扣数
	private String qenTxt="";// 折扣文本
	/**
	 * Zero-based index into list2 of the chosen share, persisted under Calc_Mortgage_Qen_Index.
	 */
	private int qenIndex=0;//折扣系数 实时更新
		
	/**
	 * Created only by loadInterest and cleared after a successful detail load, so every handler
	 * checks it for null before touching it.
	 */
	ProgressDialog pd;
	
	private TextView tv_inforate;
	/**
	 * ID and RateType of the chosen fund rate type; ID keeps its previous value when a later
	 * lookup finds no matching name.
	 */
	int ID,RateType;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortgage_calculation1);

		pfHelper = PreferenceHelper.getInstance(this);
		context = this;
		radio = (RadioGroup) findViewById(R.id.mor_radio);
		radiobtn = (RadioButton) findViewById(R.id.radiobtn);
		radiobtn2 = (RadioButton) findViewById(R.id.radiobtn2);
		radio.setOnCheckedChangeListener(this);
		
		edit_tx = (EditText) findViewById(R.id.mor_etid); //房子总价
		edit_tx2 = (EditText) findViewById(R.id.mor_etid2); //折扣文本
		edit_tx2.setOnClickListener(this);
		edit = (EditText) findViewById(R.id.mor_num);//公式贷款总额
		edit2 = (EditText) findViewById(R.id.mor_num2);//年/月计算
		edit3 = (EditText) findViewById(R.id.mor_num3);//利率
		
		edit.setOnClickListener(this);
		edit2.setOnClickListener(this);
		edit3.setOnClickListener(this);
		
		//获取等额本息or本金
		if(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Repay_Type, "0").equals("0")) radiobtn.setChecked(true);
		else radiobtn2.setChecked(true);
		
		// Any edit of the house price recomputes the loan amount, including the programmatic
		// setText just below.
		edit_tx.addTextChangedListener(new TextWatcher() {
	        
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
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
		// Runs after the watcher fired from the line above, so the loan total shown on start is
		// the saved one, not a recomputed one.
		edit.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, ""));//贷款总额 --初始化为上次计算并保存的结果
		edit_tx2.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Qen_Index_Name, ""));
		edit2.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Year_Name, ""));
		edit3.setText(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Fund_Name, ""));
		
		tv_inforate = (TextView) findViewById(R.id.mortgage_tv_inforate);
		
		// An empty static cache on mortgage_calculation1 triggers a network load. Otherwise both
		// lists are copied in, so later reloads here do not alter that cache.
		if(mortgage_calculation1.loan_List.size()==0||mortgage_calculation1.RateDetai_List.size()==0){
			loadInterest();
		}else{
			loan_List.clear();
			loan_List.addAll(mortgage_calculation1.loan_List);
			RateDetai_List.clear();
			RateDetai_List.addAll(mortgage_calculation1.RateDetai_List);
		}
		
		// The label shows the last rate matched for a term and type, stored without the % sign
		// that is appended here.
		String rate = pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Fund, "");
		if(StringUtil.isEmpty(rate)){
			tv_inforate.setText("公积金贷款利率:");
		}
		else{
			tv_inforate.setText("公积金贷款利率:"+rate+"%");
		}
	}
	
	/**
	 * Index 0 is the half-year term and index n is n years, which is what the term picker relies
	 * on when it stores which-1 as the year and 12 × index as months.
	 */
	String[] list = { "半年(6期)", "1年(12期)", "2年(24期)", "3年(36期)", "4年(48期)", "5年(60期)",
			"6年(72期)", "7年(84期)", "8年(96期)", "9年(108期)", "10年(120期)", "11年(132期)", "12年(144期)",
			"13年(156期)", "14年(168期)", "15年(180期)", "16年(192期)", "17年(204期)", "18年(216期)",
			"19年(228期)", "20年(240期)", "21年(252期)", "22年(264期)", "23年(276期)", "24年(288期)",
			"25年(300期)", "26年(312期)", "27年(324期)", "28年(336期)", "29年(348期)", "30年(360期)" };
	
	/**
	 * Nine down-payment shares; position i (zero-based) means (i+1) tenths, matching qenNum =
	 * which * 0.1.
	 */
	String[] list2 = {"一成","二成","三成","四成","五成","六成","七成","八成","九成"};
	
	/**
	 * All rate types from the server, mixed; RateType 2 marks housing-fund entries, per the filter
	 * in onClick.
	 */
	public List<GetLoanRateEnumInfo> loan_List = new ArrayList<GetLoanRateEnumInfo>();
	/**
	 * Rebuilt from loan_List each time the rate picker opens, so picker positions map straight
	 * into this list.
	 */
	public List<GetLoanRateEnumInfo> loan_List_Fund = new ArrayList<GetLoanRateEnumInfo>();// 公积金贷款利率类型
	/**
	 * Per-type, per-year rate rows; a row is located through GetLoanRateDetailInfo.equals on an
	 * (ID, year index, type) probe.
	 */
	public List<GetLoanRateDetailInfo> RateDetai_List = new ArrayList<GetLoanRateDetailInfo>();

	/**
	 * First step of the load, run on a worker thread by loadInterest: it fetches the rate-type
	 * list and hands the raw response string to LoanRate_handler.
	 */
	Runnable LoanRate_runnable = new Runnable() {

		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle(); 
			
			// If encryption throws, the list stays empty and the request is still sent without a
			// json field.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("DistrictCity", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key))); //加密后是字符串
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = httpClient.shareObject("GetLoanRateEnumInfo&", list);
			data.putString("GetLoanRateEnumInfo", statjson);
			// 向Handler发送消息
			msg.setData(data);
			LoanRate_handler.sendMessage(msg);
		}
	};

	/**
	 * Constructed during field initialisation on the activity's thread, so handleMessage runs
	 * there and may touch views and pd.
	 */
	Handler LoanRate_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetLoanRateEnumInfo");
			// An empty reply and the string "400" are told apart only to show different messages;
			// in both cases pd stays up with that text and nothing is loaded.
			if(val.equals("")){
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			}else if(val.equals("400")){
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
			}else{
				try {
					
					JSONObject json = new JSONObject(val);
					JSONObject jsonheader = json.getJSONObject("header");
					int j_responseCode = jsonheader.getInt("responseCode");//获取对应的值
					jsonheader.getString("responseMessage");
				
					// Only responseCode 1 counts as success; any other code, or a JSON parse
					// failure, leaves loan_List unchanged.
					if(j_responseCode==1){
						// Cleared only after a success header, so a failed response keeps any
						// earlier entries.
						loan_List.clear();
						
						JSONArray itemlist = json.getJSONArray("body");
						for(int i=0; i<itemlist.length(); i++)
						{
							JSONObject job = (JSONObject) itemlist.get(i);
							GetLoanRateEnumInfo lanRate = new GetLoanRateEnumInfo();
							lanRate.setID(job.getInt("ID"));
							lanRate.setName(job.getString("LRName"));
							lanRate.setRateType(job.getInt("RateType"));
							loan_List.add(lanRate);
						}
						
						// Details are requested only after the types parse, so RateDetai_List is
						// never filled while loan_List is empty from a failed load.
						new Thread(LoanRateDeta_runnable).start();//加载完贷款种类，再获取对应的利率明细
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
	
	/**
	 * Second step of the chain: the same encrypted request body, sent to the detail endpoint.
	 */
	Runnable LoanRateDeta_runnable = new Runnable() {

		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle(); 
			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("DistrictCity", "");
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key))); //加密后是字符串
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = httpClient.shareObject("GetLoanRateDetailInfo&", list);
			data.putString("GetLoanRateDetailInfo", statjson);
			// 向Handler发送消息
			msg.setData(data);
			LoanRateDeta_handler.sendMessage(msg);
		}
	};
	
	/**
	 * Final step: on success it fills RateDetai_List and closes the progress dialog.
	 */
	Handler LoanRateDeta_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String val = msg.getData().getString("GetLoanRateDetailInfo");
			if(val.equals("")){
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请检查网络是否连接！");
				}
			}else if(val.equals("400")){
				if (pd != null && pd.isShowing()) {
					pd.setMessage("请求服务器出错！");
				}
			}else{
				try {
					
					JSONObject json = new JSONObject(val);
					JSONObject jsonheader = json.getJSONObject("header");
					int j_responseCode = jsonheader.getInt("responseCode");//获取对应的值
					jsonheader.getString("responseMessage");
					
					if(j_responseCode==1){
						
						JSONArray itemlist = json.getJSONArray("body");
						
						// Cleared only once the header reports success, so the old rows survive a
						// failed reply.
						RateDetai_List.clear();
						for(int i=0; i<itemlist.length(); i++)
						{
							JSONObject job = (JSONObject) itemlist.get(i);
							GetLoanRateDetailInfo lanRate = new GetLoanRateDetailInfo();
							lanRate.setID(job.getString("ID"));
							lanRate.setLRate(job.getString("LRate"));
							lanRate.setRateType(job.getInt("RateType"));
							lanRate.setYears(job.getString("Years"));
							RateDetai_List.add(lanRate);
						}
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							// Setting pd to null lets a later loadInterest create a fresh dialog.
							pd = null;
						}
				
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
	
	/**
	 * Keeps the two buttons mutually exclusive by hand and swaps their drawables so the chosen one
	 * shows the selected image.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == radio) {
			if (checkedId == R.id.radiobtn) {
				boolean bol = radiobtn.isChecked();
				if (bol == true) {
					num = 1;
					radiobtn.setButtonDrawable(R.drawable.raid);
					radiobtn2.setChecked(false);// 使另一个checkbox不被选中
					radiobtn2.setButtonDrawable(R.drawable.raid2);
				}
			} else if (checkedId == R.id.radiobtn2) {
				// Unlike the first branch, num becomes 2 before the isChecked test, so it changes
				// even if radiobtn2 reports unchecked.
				num = 2;
				boolean bol = radiobtn2.isChecked();
				if (bol == true) {
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				}
			}
		}
	}

	/**
	 * Checks loan amount, term and rate in that order and shows one alert for the first empty
	 * field; only when all three are filled does it persist and broadcast.
	 */
	public void morclick_btn(View view) {
		Log.i(tag,"xxx 计算 click");
		
		if(StringUtil.isEmpty(edit.getText().toString())){
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("请输入贷款金额!")
			        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            }
			
			        }).create();
			alertDialog.show();
		}
		else if(StringUtil.isEmpty(edit2.getText().toString())){
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("请选取年数!")
			        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            }
			
			        }).create();
			alertDialog.show();
		}
		else if(StringUtil.isEmpty(edit3.getText().toString())){
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("请选取利率!")
			        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            }
			
			        }).create();
			alertDialog.show();
		}
		else
		{
			// Saved as "0" or "1", the same key onCreate reads to restore the radio selection.
			if(radiobtn.isChecked()) pfHelper.setDataSave(ContsShared.Calc_Mortgage_Repay_Type, "0");
			else pfHelper.setDataSave(ContsShared.Calc_Mortgage_Repay_Type, "1");
			
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Loans_Total, edit.getText().toString());
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Home_Total, edit_tx.getText().toString());
			// "2" is the calc type written by this screen; receivers of the broadcast read it back
			// from preferences.
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Calc_Type, "2");
			
			// The intent action is the receiver key stored in preferences, so only a receiver
			// registered under that saved string gets the message.
			Intent intent = new Intent(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Receiver_Key, "")); // 要发送的目标,只有受影响的内容才接收!
			intent.putExtra("msg", "hi,我通过广播发送消息了");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Maps the term label in edit2 to a month count by exact match against list. A label that
	 * matches nothing leaves num3 at its previous value, which is 0 before any match.
	 */
	@SuppressWarnings({ "unused" })
	private void init() // 计算贷款时间
	{
		if (edit2.getText().toString().equals(list[0])) {
			num3 = 6;
		} else if (edit2.getText().toString().equals(list[1])) {
			num3 = 12;
		} else if (edit2.getText().toString().equals(list[2])) {
			num3 = 24;
		} else if (edit2.getText().toString().equals(list[3])) {
			num3 = 36;
		} else if (edit2.getText().toString().equals(list[4])) {
			num3 = 48;
		} else if (edit2.getText().toString().equals(list[5])) {
			num3 = 60;
		} else if (edit2.getText().toString().equals(list[6])) {
			num3 = 72;
		} else if (edit2.getText().toString().equals(list[7])) {
			num3 = 84;
		} else if (edit2.getText().toString().equals(list[8])) {
			num3 = 96;
		} else if (edit2.getText().toString().equals(list[9])) {
			num3 = 108;
		} else if (edit2.getText().toString().equals(list[10])) {
			num3 = 120;
		} else if (edit2.getText().toString().equals(list[11])) {
			num3 = 132;
		} else if (edit2.getText().toString().equals(list[12])) {
			num3 = 144;
		} else if (edit2.getText().toString().equals(list[13])) {
			num3 = 156;
		} else if (edit2.getText().toString().equals(list[14])) {
			num3 = 168;
		} else if (edit2.getText().toString().equals(list[15])) {
			num3 = 180;
		} else if (edit2.getText().toString().equals(list[16])) {
			num3 = 192;
		} else if (edit2.getText().toString().equals(list[17])) {
			num3 = 204;
		} else if (edit2.getText().toString().equals(list[18])) {
			num3 = 216;
		} else if (edit2.getText().toString().equals(list[19])) {
			num3 = 228;
		} else if (edit2.getText().toString().equals(list[20])) {
			num3 = 240;
		} else if (edit2.getText().toString().equals(list[21])) {
			num3 = 252;
		} else if (edit2.getText().toString().equals(list[22])) {
			num3 = 264;
		} else if (edit2.getText().toString().equals(list[23])) {
			num3 = 276;
		} else if (edit2.getText().toString().equals(list[24])) {
			num3 = 288;
		} else if (edit2.getText().toString().equals(list[25])) {
			num3 = 300;
		} else if (edit2.getText().toString().equals(list[26])) {
			num3 = 312;
		} else if (edit2.getText().toString().equals(list[27])) {
			num3 = 324;
		} else if (edit2.getText().toString().equals(list[28])) {
			num3 = 336;
		} else if (edit2.getText().toString().equals(list[29])) {
			num3 = 348;
		} else if (edit2.getText().toString().equals(list[30])) {
			num3 = 360;
		}
	}	
	
	public void calcInterestValue() {
	}
	
	/**
	 * Derives the loan amount from the house price and the saved down-payment share. Example:
	 * price 100 with share 0.3 gives 100 × 0.7 = 70.00, which is shown and saved as the loan
	 * total.
	 */
	public void setInterestTxt() {
		String totalStr = edit_tx.getText().toString();
		// An empty price clears the loan amount.
		if(totalStr.equals("")) edit.setText("");
		else{
			// A price that does not parse clears the loan amount and returns before anything is
			// saved.
			double total1;
			try {
				total1 = Double.parseDouble(totalStr);
			} catch (NumberFormatException e) {
				edit.setText("");
				return;
			}
			DecimalFormat df = new DecimalFormat("0.00");
			
			// With no share chosen yet, the loan amount is left exactly as it was.
			if(StringUtil.isNotEmpty(edit_tx2.getText().toString())){
				// The share comes from preferences, not qenNum in memory, so a value saved in an
				// earlier session is used after a restart.
				qenNum = Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Qen_Index_Value, "0.0")); //折扣值
				String t = df.format(total1*(1-qenNum));//扣除首付部分 即为贷款金额
				edit.setText(t);
				pfHelper.setDataSave(ContsShared.Calc_Mortgage_Loans_Total, t+"");
			}
		}
	}
	
	/**
	 * 用于弹出框里面的文本监听
	 */
	public void onClick(View v) {
		// Dispatches taps on the three picker fields. Each ActionSheetDialog callback gets a
		// one-based position, hence every which-1.
		if(v == edit_tx2)
		{
			new ActionSheetDialog(this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem(list2, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							edit_tx2.setText(list2[which-1]);
							// Example: which = 4 selects list2[3], a share of about 0.4 and
							// qenIndex 3.
							qenNum = which*0.1;
							qenTxt = list2[which-1];
							qenIndex = which-1;
							
							pfHelper.setDataSave(ContsShared.Calc_Mortgage_Qen_Index_Value, qenNum+"");
							pfHelper.setDataSave(ContsShared.Calc_Mortgage_Qen_Index, qenIndex+"");
							pfHelper.setDataSave(ContsShared.Calc_Mortgage_Qen_Index_Name, list2[which-1]);
							
							// Must follow the preference writes above, because setInterestTxt
							// reads the share back from preferences.
							setInterestTxt(); //按首付成数重新计算贷款金额
						}
					}).show();
		}
		else if(v == edit2)
		{
			new ActionSheetDialog(this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem(list, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							edit2.setText(list[which-1]);
							
							// q is both the list index and the stored year: 0 for half a year,
							// otherwise whole years.
							int q = (which-1);
							// Example: which = 21 selects "20年(240期)", so q = 20, with 240 months
							// and year 20 saved.
							pfHelper.setDataSave(ContsShared.Calc_Mortgage_Number_Month,( (q==0)?"6" : ((q)*12)+""));
							pfHelper.setDataSave(ContsShared.Calc_Mortgage_Number_Year,(q)+"");
							
							pfHelper.setDataSave(ContsShared.Calc_Mortgage_Number_Year_Name, list[which-1]);
							
							// Finds the ID of the fund rate type whose name is shown in edit3.
							// Without a match, ID stays as set by an earlier pick.
							String rateName = edit3.getText().toString();
							for(GetLoanRateEnumInfo infoTmp:loan_List)
							{
								if(infoTmp.getRateType()==2 && rateName.equals(infoTmp.getName())) {
									ID = infoTmp.getID();
									break;
								}
							}
							// Looks up the rate for that type and year. If no row matches, the
							// label and the saved rate keep their old values.
							for(GetLoanRateDetailInfo info:RateDetai_List)
							{
								if(info.equals(new GetLoanRateDetailInfo(String.valueOf(ID),String.valueOf(q),2))) {
									tv_inforate.setText("公积金贷款利率:"+info.getLRate());
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Rate_Fund, info.getLRate());
									break;
								}
							}
						}
					}).show();
		}else if(v == edit3)
		{
			// Rebuilt on every open so its positions line up with the items passed to the sheet.
			loan_List_Fund.clear();
			
			for(GetLoanRateEnumInfo infoTmp:loan_List )
			{
				if(infoTmp.getRateType()==2)  // 1 为商贷列表  ---2为公积金贷款列表
				{
					loan_List_Fund.add(infoTmp);//将数组初始化为公积金列表数据
				}
			}
			
			new ActionSheetDialog(this).builder().setTitle("请选择").setCancelable(false).setCanceledOnTouchOutside(false)
					.addLoanRateEnumInfo(loan_List_Fund, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() 
					{
						@Override
						public void onClick(int which) {
							edit3.setText( loan_List_Fund.get(which-1).getName());
							ID = loan_List_Fund.get(which-1).getID();
							RateType = loan_List_Fund.get(which-1).getRateType();
							
							//弹窗的索引按照数组来算 即0开始  
							int year = Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Year, "-1"));
							// A stored year of -1 means no term was ever picked, so only the name,
							// ID and RateType change and no rate is looked up.
							if(year<0) return;
							
							for(GetLoanRateDetailInfo info:RateDetai_List)
							{
								GetLoanRateDetailInfo tmp = new GetLoanRateDetailInfo(String.valueOf(ID),String.valueOf(year),2); //2 = 公积金贷款
								
								if(info.equals(tmp)) {
									tv_inforate.setText("公积金贷款利率:"+info.getLRate());
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Rate_Fund, info.getLRate());
									// The type name is persisted only when a rate row matches, so
									// an unmatched pick shows in edit3 but is not restored next
									// launch.
									pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Rate_Fund_Name, loan_List_Fund.get(which-1).getName());
									break;
								}
							}
						}
					}).show();
		}
	}
	
	/**
	 * Starts the two-request chain only when no rate types are held. The dialog is created once
	 * and can be dismissed with back while loading continues.
	 */
	private void loadInterest() {
		if(loan_List.size() <=0){
			if (pd == null) {
	    		pd = ProgressDialog.show(mortgage_calculation2.this, null, "正在加载数据,请稍后...", true, true);
	    		pd.setCanceledOnTouchOutside(false);
	    		pd.setCanceledOnTouchOutside(false);
	    		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					public void onDismiss(DialogInterface dialog) {
					}
				});
			}
			
			new Thread(LoanRate_runnable).start();
		}
	}
}
