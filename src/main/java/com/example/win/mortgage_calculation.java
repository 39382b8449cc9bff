/*
 * Runs a mortgage calculator screen: a tab host with three child activities sits above a result
 * panel that shows the monthly payment, the rate, the loan total, the total interest and a chart.
 * The inputs and the results are read from and written to PreferenceHelper keys, and the result
 * panel is always drawn from those saved values, not from fields. Each onStart saves a fresh UUID
 * and registers a receiver for it as a broadcast action. A broadcast with that action posts
 * message 1 to the handler, which picks one of four formulas by the saved calc type and repayment
 * type, saves the new month value and interest, and redraws through setTextValue.
 */
package com.example.win;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.entity.GetProjectDetailInfo;
import com.example.utils.AChartExamole;
import com.example.utils.ContsShared;
import com.example.utils.PreferenceHelper;
import com.example.utils.Tools;
import com.example.view.Utanjost1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

public class mortgage_calculation extends TabActivity implements View.OnClickListener {

	private LinearLayout image; // 返回键
	TabHost m_TabHost;
	private RelativeLayout relat; // 打电话布局
	private TextView text; // 动态获取的电话号码
	private List<GetProjectDetailInfo> list;
	private Utanjost1 utabhost;
	String tag = "";
	String ProjectID; // 项目id
	List<GetLoanRateEnumInfo> loan_List = new ArrayList<GetLoanRateEnumInfo>();
	List<GetLoanRateDetailInfo> RateDetai_List = new ArrayList<GetLoanRateDetailInfo>();

	TextView tv_MonthValue; // 假定月供值
	TextView tv_Rate; // 利率值
	TextView tv_total; // 贷款总额
	TextView tv_Interest; // 利息总额
	LinearLayout lyChart; // 图形展示

	PreferenceHelper pfHelper;
	private double monthValue = 0.0; // 每月还款额
	private double interestTotal = 0.0; // 支付利息合计额

	BroadcastReceiverHelper rhelper;

	/**
	 * Only message 1 is handled. A saved calc type of 0, the default when nothing is saved,
	 * matches neither branch, so nothing is recalculated and the panel keeps its old values.
	 */
	Handler mhandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				// Integer.parseInt throws NumberFormatException if the saved calc type is not
				// integer text.
				int calcType=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Calc_Type,"0"));
				if (calcType==1){//商贷

					// Repay type "0" selects equal installments. Any other saved value selects
					// equal principal.
					if (pfHelper.getSavedData(ContsShared.Calc_Mortgage_Repay_Type,"0").equals("0")) {//等额本息
						calcTradeMonthValue1();
					}
					else
					{
						calcTradeMonthValue2();
					}
				}
				if (calcType==2){//公积金

					if (pfHelper.getSavedData(ContsShared.Calc_Mortgage_Repay_Type,"0").equals("0")) {//等额本息
						calcFundMonthValue1();
					}
					else
					{
						calcFundMonthValue2();
					}
				}

				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortgage_calculation);

		pfHelper = PreferenceHelper.getInstance(this);
		utabhost = (Utanjost1) findViewById(R.id.mortgage_Utan);
		utabhost.setTabActivity(this);

		// ProjectID is set only when the extra is present and otherwise stays null. The list extra
		// is read below but is not forwarded to the tabs.
		if (getIntent().getStringExtra("ProjectID") != null)
			ProjectID = getIntent().getStringExtra("ProjectID");
		if (getIntent().getSerializableExtra("RateDetai_List") != null) {
			RateDetai_List = (List<GetLoanRateDetailInfo>) getIntent()
					.getSerializableExtra("RateDetai_List");
		}
		if (getIntent().getSerializableExtra("loan_List") != null) {
			loan_List = (List<GetLoanRateEnumInfo>) getIntent()
					.getSerializableExtra("loan_List");
		}
		if (getIntent().getSerializableExtra("list") != null) {
			list = (List<GetProjectDetailInfo>) getIntent()
					.getSerializableExtra("list");
		}

		Intent intent1 = new Intent(mortgage_calculation.this,
				mortgage_calculation1.class);
		Intent intent2 = new Intent(mortgage_calculation.this,
				mortgage_calculation2.class);
		Intent intent3 = new Intent(mortgage_calculation.this,
				mortgage_calculation3.class);

		// All three tabs receive the same two lists, or the empty defaults when the launching
		// intent had none.
		intent1.putExtra("RateDetai_List", (Serializable) RateDetai_List);
		intent1.putExtra("loan_List", (Serializable) loan_List);
		intent2.putExtra("RateDetai_List", (Serializable) RateDetai_List);
		intent2.putExtra("loan_List", (Serializable) loan_List);
		intent3.putExtra("RateDetai_List", (Serializable) RateDetai_List);
		intent3.putExtra("loan_List", (Serializable) loan_List);

		utabhost.addTab("0", getResources().getString(R.string.mor_tx4),
				getResources().getDrawable(R.drawable.tabthree), intent1);
		utabhost.addTab("1", getResources().getString(R.string.mor_tx5),
				getResources().getDrawable(R.drawable.tabthree), intent2);
		utabhost.addTab("2", getResources().getString(R.string.mor_tx6),
				getResources().getDrawable(R.drawable.tabthree), intent3);
		image = (LinearLayout) findViewById(R.id.mortgage_image);
		image.setOnClickListener(this);
		relat = (RelativeLayout) findViewById(R.id.mor_relat);
		text = (TextView) findViewById(R.id.mor_tx);
		relat.setOnClickListener(this);

		// initView calls setTextValue, which reads pfHelper, so it has to run after pfHelper is
		// assigned above.
		initView();

		m_TabHost = utabhost.getTabHost();

		// Opens the tab that matches the saved calc type: 1 selects tab 0 and 2 selects tab 1. Any
		// other value leaves the tab host on its starting tab.
		int calcType=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Calc_Type,"0"));
		if (calcType==1)//商贷
		{
			m_TabHost.setCurrentTab(0);
		}
		if (calcType==2) //公积金
		{
			m_TabHost.setCurrentTab(1);
		}


	}

	private void initView() {
		// 把textview控件进行初始化
		tv_MonthValue = (TextView) findViewById(R.id.mortgage_month_value);
		tv_Rate = (TextView) findViewById(R.id.mortgage_rate);
		tv_total = (TextView) findViewById(R.id.mortgage_total);
		tv_Interest = (TextView) findViewById(R.id.mortgage_interest);
		lyChart = (LinearLayout) findViewById(R.id.mortgage_ly_chart);

		setTextValue();

	}

	/*
	 * 月供算法1 ：（商贷）等额本息 公式：贷款本金×月利率×（1＋月利率）＾还款月数／[（1＋月利率）＾还款月数－1]
	 */
	private void calcTradeMonthValue1() {
		// The saved loan total is in units of ten thousand yuan (setTextValue shows it with 万元),
		// so "100" becomes 1,000,000 yuan here.
		double loansTotal=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, "0")) * 10000;
		double rateValue=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Trade, "0"));
		int months=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Month, "0"));
		// The guard keeps the formula away from zero. With a rate of 0 the denominator pow(1,n)-1
		// is 0. When the guard fails, the previously saved results stay as they are and the panel
		// is not refreshed.
		if (loansTotal > 0 && rateValue > 0 && months > 0) {

			// Worked example: 1,000,000 yuan at 4.9% over 240 months gives a monthly rate of about
			// 0.0040833 and (1+r)^240 of about 2.6592, so the payment is
			// 1,000,000×0.0040833×2.6592/1.6592, about 6,544.44 yuan.
			monthValue = (loansTotal*(rateValue/100/12)*(Math.pow(1+rateValue/100/12, months)))/(Math.pow(1+rateValue/100/12, months)-1);
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Month_Value,String.valueOf(monthValue));

			// 重新计算利息
			interestTotal=monthValue*months - loansTotal;
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Total,String.valueOf(interestTotal));
			// 设置文本
			setTextValue();
		}

	}

	/*
	 * 等额本金 公式：每月还款本金=贷款本金/贷款月数 每月付息=（贷款本金-累计已还本金）×月利率
	 */
	private void calcTradeMonthValue2() {
		double loansTotal=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, "0")) * 10000;
		double rateValue=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Trade, "0"));
		int months=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Month, "0"));
		if (loansTotal > 0 && rateValue > 0 && months > 0) {

			// tag is the empty string, so these log lines carry an empty tag.
			Log.i(tag, "xxx " + loansTotal + " " + months + " " + rateValue);

			// This is the first month's payment, the highest one: the principal share plus
			// interest on the full principal. With 1,000,000 yuan, 4.9% and 240 months it is
			// 4,166.67 + 4,083.33 = 8,250 yuan.
			monthValue=loansTotal/months+loansTotal * (rateValue / 100)/ 12;
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Month_Value,String.valueOf(monthValue));
			// Monthly interest on the full principal times (months/2+0.5). months/2 is floating-point
			// division. With 240 months that is 4,083.33×120.5, about 492,041.67 yuan.
			interestTotal=loansTotal * (rateValue / 100)/ 12 * (months/2.0+0.5);
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Total,String.valueOf(interestTotal));
			// 设置文本
			setTextValue();
		}

	}

	/*
	 * 月供算法1 ：（公积金）等额本息 公式：贷款本金×月利率×（1＋月利率）＾还款月数／[（1＋月利率）＾还款月数－1]
	 */
	private void calcFundMonthValue1() {
		double loansTotal=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, "0")) * 10000;
		// This is the same formula as the commercial equal-installment case. Only the rate key
		// differs: it reads the fund rate.
		double rateValue=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Fund, "0"));
		int months=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Month, "0"));
		if (loansTotal > 0 && rateValue > 0 && months > 0) {

			monthValue = (loansTotal*(rateValue/100/12)*(Math.pow(1+rateValue/100/12, months)))/(Math.pow(1+rateValue/100/12, months)-1);
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Month_Value,String.valueOf(monthValue));

			// 重新计算利息
			interestTotal=monthValue*months - loansTotal;
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Total,String.valueOf(interestTotal));
			// 设置文本
			setTextValue();
		}

	}

	/*
	 * 等额本金 公式：每月还款本金=贷款本金/贷款月数 每月付息=（贷款本金-累计已还本金）×月利率
	 */
	private void calcFundMonthValue2() {
		double loansTotal=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, "0")) * 10000;
		double rateValue=Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Fund, "0"));
		int months=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Number_Month, "0"));
		if (loansTotal > 0 && rateValue > 0 && months > 0) {

			Log.i(tag, "xxx " + loansTotal + " " + months + " " + rateValue);

			monthValue=loansTotal/months+loansTotal * (rateValue / 100)/ 12;
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Month_Value,String.valueOf(monthValue));
			// The same interest total as the commercial equal-principal case. Using 2.0 keeps the
			// half for an odd number of months.
			interestTotal=loansTotal * (rateValue / 100)/ 12 * (months/2.0+0.5);
			pfHelper.setDataSave(ContsShared.Calc_Mortgage_Interest_Total,String.valueOf(interestTotal));
			// 设置文本
			setTextValue();
		}

	}

	// 设置文本内容方法
	private void setTextValue() {
		// Every value shown comes from preferences, so the panel reflects whatever was last saved,
		// including values saved by another screen.
		String str="";

		// 1) 月供金额
		String mv = Tools.fmtMicrometer(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Month_Value, "0"));
		// The suffix follows the repayment type. Equal installments show a fixed per-month amount,
		// and equal principal shows the first and highest month.
		if (pfHelper.getSavedData(ContsShared.Calc_Mortgage_Repay_Type, "0").equals("0")) {
			tv_MonthValue.setText(mv + "元/月");
		}
		else
		{
			tv_MonthValue.setText(mv + "元(首月最高)");
		}

		// 2) 利率
		str="";
		// For a calc type other than 1 or 2, str stays empty and only the "利率:" label is shown.
		int calcType=Integer.parseInt(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Calc_Type,"0"));
		if (calcType==1)//商贷
		{
			str = pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Trade, "");
		}
		if (calcType==2) //公积金
		{
			str = pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Rate_Fund, "");
		}
		if (str.equals("")) {
			str = "利率:";
		} else {
			str = "利率:" + str + "%";
		}
		tv_Rate.setText(str);

		// 3) 贷款总额
		str = pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, "");
		if (str.equals("")) {
			str = "贷款总额:";
		} else {
			str = "贷款总额:" + str + "万元";
		}
		tv_total.setText(str);

		// 4）利息总额
		String interest_Total=Tools.fmtMicrometer(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Total, ""));
		// The empty check uses the raw saved value, because the formatted string above would not
		// be empty.
		if (pfHelper.getSavedData(ContsShared.Calc_Mortgage_Interest_Total, "").equals("")) {
			interest_Total = "利息总额:";
		} else {
			interest_Total = "利息总额:"+ interest_Total;
		}
		tv_Interest.setText(interest_Total);

		// 动态设置图形数据
		double loansTotal = Double.parseDouble(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Loans_Total, "0")) * 10000;
		// Double.parseDouble throws NumberFormatException if either saved value is not numeric
		// text.
		double interestTotal = Double.parseDouble(pfHelper.getSavedData(
				ContsShared.Calc_Mortgage_Interest_Total, "0"));
		// The chart is drawn only when both amounts are positive. The array is ordered interest
		// first, then principal.
		if (loansTotal > 0 && interestTotal > 0) {
			double[] values = { interestTotal, loansTotal };

			// 动态设置图形
			GraphicalView graphicalView = new AChartExamole(values).execute(mortgage_calculation.this);
			// Old views are cleared first, so the container holds at most one chart after each
			// refresh.
			lyChart.removeAllViews();
			lyChart.addView(graphicalView);

		} else {
			lyChart.removeAllViews();

		}

	}

	@Override
	public void onStart() {

		// A new key is saved on every start, so a broadcast works only if it uses the key saved at
		// this point.
		pfHelper.setDataSave(ContsShared.Calc_Mortgage_Receiver_Key, Tools.getUUID());
		Log.i(tag, "xxx uuid " + pfHelper.getSavedData(ContsShared.Calc_Mortgage_Receiver_Key, ""));

		// 动态注册广播接收器
		rhelper = new BroadcastReceiverHelper(this);
		// The receiver listens only for the action named by the key just saved.
		rhelper.registerAction(pfHelper.getSavedData(ContsShared.Calc_Mortgage_Receiver_Key, ""));
		super.onStart();

	}

	@Override
	public void onStop() {
		// This removes the receiver registered by the latest onStart. Each start creates a new
		// one, so skipping this would leave a registration behind.
		unregisterReceiver(rhelper);
		Log.i(tag, "xxx onStop");
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (v == image) {
			finish();
		} else if (v == relat) {
			// The dialog asks for confirmation before anything happens with the phone number.
			Dialog alertDialog = new AlertDialog.Builder(this).setTitle("拨打电话")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.DIAL");
							// The number is read from the mor_tx text view when the user taps
							// confirm. The DIAL action opens the dialer with the number filled in;
							// it does not place the call.
							intent.setData(Uri.parse("tel:"
									+ text.getText().toString()));
							startActivity(intent);
						}
					}).create();
			alertDialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is only logged; nothing acts on it.
		Log.i(tag, "xxx result activity " + requestCode);
	}

	/**
	 * 广播接收器
	 */
	public class BroadcastReceiverHelper extends BroadcastReceiver {

		/**
		 * Holds this same instance so registerAction can pass it to registerReceiver.
		 */
		BroadcastReceiverHelper receiver;
		NotificationManager mn = null;
		Notification notification = null;
		Context ct = null;

		public BroadcastReceiverHelper(Context c) {
			ct = c;
			receiver = this;
		}

		// 重要任务 action 要区分
		// 注册广播动作到系统里
		public void registerAction(String action) {
			IntentFilter filter = new IntentFilter();
			// The filter holds one action, the UUID string passed in.
			filter.addAction(action); // 动作名称
			ct.registerReceiver(receiver, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			// 获取广播传递的值
			String msgStr = intent.getStringExtra("msg");
			Log.i(tag, "xxxx " + msgStr);

			// 发送消息到主线程，更新界面
			Message msg = new Message();
			msg.what = 1;
			msg.obj = msgStr;
			// Hands the work to mhandler, so the recalculation and view updates run on the thread
			// that owns the handler, not inside onReceive.
			mhandler.sendMessage(msg);

		}
	}
}
