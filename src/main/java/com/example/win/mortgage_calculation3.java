/*
 * Shows one calculator tab with two radio buttons that swap drawables to mark the selected one,
 * and a field that opens a picker of 31 loan terms when tapped. The rate lists are taken from the
 * launching intent when present. The picker's item handler is empty.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.view.ActionSheetDialog;

import java.util.List;

public class mortgage_calculation3 extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	private RadioGroup radio;
	private EditText edit,edit2;
	private RadioButton radiobtn,radiobtn2;
	/**
	 * Entry 0 is half a year (6 periods). Entry i, for i from 1 to 30, is i years, or 12×i
	 * periods, so entry 20 is 240.
	 */
	String[] list = { "半年(6期)", "1年(12期)", "2年(24期)", "3年(36期)",
			"4年(48期)", "5年(60期)", "6年(72期)", "7年(84期)", "8年(96期)",
			"9年(108期)", "10年(120期)", "11年(132期)", "12年(144期)",
			"13年(156期)", "14年(168期)", "15年(180期)", "16年(192期)",
			"17年(204期)", "18年(216期)", "19年(228期)", "20年(240期)",
			"21年(252期)", "22年(264期)", "23年(276期)", "24年(288期)",
			"25年(300期)", "26年(312期)", "27年(324期)", "28年(336期)",
			"29年(348期)", "30年(360期)" }; 
	List<GetLoanRateEnumInfo> loan_List;
	List<GetLoanRateDetailInfo> RateDetai_List;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortgage_calculation3);
		
		radio=(RadioGroup) findViewById(R.id.radio_g);
		radiobtn=(RadioButton) findViewById(R.id.ra2_btn);
		radiobtn2=(RadioButton) findViewById(R.id.ra2_btn2);
		radio.setOnCheckedChangeListener(this);
		
		edit=(EditText) findViewById(R.id.mor3_tx);
		// edit and edit2 are found by the same id, so both refer to the one mor3_tx field.
		edit2=(EditText) findViewById(R.id.mor3_tx);
		edit.setOnClickListener(this);
		edit2.setOnClickListener(this);
		
		if (getIntent().getSerializableExtra("RateDetai_List") != null) {
			RateDetai_List = (List<GetLoanRateDetailInfo>) getIntent()
					.getSerializableExtra("RateDetai_List");
		}
		if (getIntent().getSerializableExtra("loan_List") != null) {
			loan_List = (List<GetLoanRateEnumInfo>) getIntent()
					.getSerializableExtra("loan_List");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Only changes in this group are handled. The newly checked button gets raid, and the
		// other is unchecked and gets raid2.
		if (arg0==radio) {
			if (arg1==R.id.ra2_btn) {
				boolean ck=radiobtn.isChecked();
					// Nothing changes unless the reported button is really checked.
					if (ck) {
						radiobtn.setButtonDrawable(R.drawable.raid);
						radiobtn2.setChecked(false);
						radiobtn2.setButtonDrawable(R.drawable.raid2);
					}
			}else if (arg1==R.id.ra2_btn2) {
				boolean ck2=radiobtn2.isChecked();
				if (ck2) {
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v==edit) {
			// The sheet can't be dismissed with back or by touching outside it, so the user has to
			// pick an item. The listener receives the tapped index as which.
			new ActionSheetDialog(mortgage_calculation3.this)
			.builder()
			.setTitle("请选择")
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.addSheetItem(
					list,
					ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
						}
					}).show();
		}
	}
}
