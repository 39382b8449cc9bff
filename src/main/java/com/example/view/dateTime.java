package com.example.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker that writes the date picked into a field as yyyy-MM-dd: showDate for a day to come
 * (from today on), showDate2 for a day past (up to today), e.g. a birth date.
 */
public class dateTime {

	public void showDate(Activity activity, TextView textView) {
		show(activity, textView).getDatePicker().setMinDate(today());
	}

	public void showDate2(Activity activity, EditText editText) {
		show(activity, editText).getDatePicker().setMaxDate(today());
	}

	private long today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private DatePickerDialog show(Activity activity, final TextView textView) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				textView.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}
}
