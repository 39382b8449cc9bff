/*
 * Settings screen with two slide switches and two text views that each open a dialog for choosing
 * a time range. Both switches start in the on state and only report a new state with a toast.
 * Tapping either text view calls opendialog to build two 24-hour pickers, whose change listeners
 * store the picked times in timepic and timepic2. The dialog's confirm button then writes
 * "start-end" into the tapped text view. The pickers and stored times are fields, so each confirm
 * handler reads the ones from the dialog built most recently.
 */
package com.example.win;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.view.AlertDialogView;

public class set_up extends Fragment implements
		android.view.View.OnClickListener {

	private SlipSwitchView myswitch, myswitch2;

	private View infl;

	private TextView text, text2;

	private TimePicker time, time2;

	/**
	 * Last picked start and end times as "hour:minute"; null until the matching picker is changed
	 * in the current dialog.
	 */
	private String timepic, timepic2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		infl = inflater.inflate(R.layout.set_up, container, false);

		text = (TextView) infl.findViewById(R.id.set_text1);
		text2 = (TextView) infl.findViewById(R.id.set_text2);
		text.setOnClickListener(this);
		text2.setOnClickListener(this);
		myswitch = (SlipSwitchView) infl.findViewById(R.id.slipswitch);
		myswitch2 = (SlipSwitchView) infl.findViewById(R.id.slipswitch2);

		myswitch.setImageResource(R.drawable.switch_bottom,
				R.drawable.switch_bottom2, R.drawable.switch_btn_pressed);
		// Both switches start in the on state; this class never reads the state back or stores it.
		myswitch.setSwitchState(true);

		myswitch2.setImageResource(R.drawable.switch_bottom,
				R.drawable.switch_bottom2, R.drawable.switch_btn_pressed);
		myswitch2.setSwitchState(true);

		// Reports the new state by logging it and showing a toast; no setting is saved.
		myswitch.setOnSwitchListener(new SlipSwitchView.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				if (isSwitchOn) {
					Log.e("true", "====");
					Toast.makeText(getActivity(), "开关已经开启", Toast.LENGTH_LONG).show();
				} else {
					Log.e("false", "====");
					Toast.makeText(getActivity(), "开关已经关闭", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same toasts as the first switch, without the log call.
		myswitch2.setOnSwitchListener(new SlipSwitchView.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				if (isSwitchOn) {
					Toast.makeText(getActivity(), "开关已经开启", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), "开关已经关闭", Toast.LENGTH_LONG).show();
				}

			}
		});

		return infl;
	}

	private View opendialog() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.timepicker_layout, null);
		time = (TimePicker) contentView.findViewById(R.id.timePic1);
		time2 = (TimePicker) contentView.findViewById(R.id.timePic2);
		time.setIs24HourView(true);
		time2.setIs24HourView(true);
		// Reset on every dialog so a time picked in an earlier dialog is not reused. Until the
		// user moves a picker, confirm falls back to the pickers' current values.
		timepic = null;
		timepic2 = null;

		// Each listener writes to its own field: the first picker to timepic, the second to
		// timepic2.
		TimeListener times = new TimeListener();
		TimeListener2 times2 = new TimeListener2();
		time.setOnTimeChangedListener(times);
		time2.setOnTimeChangedListener(times2);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Both text views get the same dialog and differ only in which view receives the result.
		if (v == text) {
			View view = opendialog();
			AlertDialogView dialog1 = new AlertDialogView(getActivity())
					.builder().setTitle("选择时间").setView(view)
					.setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			dialog1.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The stored strings are used only when both pickers were changed since the
					// dialog opened, giving text such as "9:30-17:45".
					if (timepic != null && timepic2 != null) {
						if (timepic == null) {
							text.setText(time.getCurrentHour() + ":"
									+ time.getCurrentMinute() + "-" + timepic2);
						} else if (timepic2 == null) {
							text.setText(timepic + "-" + time2.getCurrentHour()
									+ ":" + time2.getCurrentMinute());
						} else {
							text.setText(timepic + "-" + timepic2);
						}
					} else {
						// If either picker was left untouched, both times are read straight from
						// the pickers. The numbers are concatenated without padding, so a range
						// from 8:05 to 18:00 becomes "8:5-18:0".
						text.setText(time.getCurrentHour() + ":"
								+ time.getCurrentMinute() + "-"
								+ time2.getCurrentHour() + ":"
								+ time2.getCurrentMinute());
					}
				}
			});
			dialog1.show();
		} else if (v == text2) {
			View view = opendialog();
			AlertDialogView dialog1 = new AlertDialogView(getActivity())
					.builder().setTitle("选择时间").setView(view)
					.setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			// Same confirm logic as for text, but the result is written into text2.
			dialog1.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (timepic != null && timepic2 != null) {
						if (timepic == null) {
							text2.setText(time.getCurrentHour() + ":"
									+ time.getCurrentMinute() + "-" + timepic2);
						} else if (timepic2 == null) {
							text2.setText(timepic + "-"
									+ time2.getCurrentHour() + ":"
									+ time2.getCurrentMinute());
						} else {
							text2.setText(timepic + "-" + timepic2);
						}
					} else {
						text2.setText(time.getCurrentHour() + ":"
								+ time.getCurrentMinute() + "-"
								+ time2.getCurrentHour() + ":"
								+ time2.getCurrentMinute());
					}
				}
			});
			dialog1.show();
		}
	}

	class TimeListener implements TimePicker.OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// hourOfDay runs 0–23 and minute is not zero-padded, so 7:05 is stored as "7:5".
			timepic = hourOfDay + ":" + minute;
		}
	}

	class TimeListener2 implements TimePicker.OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			timepic2 = hourOfDay + ":" + minute;
		}
	}

}
