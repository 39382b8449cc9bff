/*
 * Fragment that shows an on/off slip switch and a text field; tapping the text opens a dialog with
 * two 24-hour time pickers, and confirming writes the chosen range back into the text as
 * start-end. Each picker listener records only a time the user actually changes. The confirm
 * handler falls back to a picker's current value for any side left untouched. opendialog must run
 * before the dialog is built because it creates the pickers and clears the recorded times.
 */
package com.example.win;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.view.AlertDialogView;

public class reimbursement_to_remind extends Fragment implements View.OnClickListener {

	private TextView text;
	private View inflat;
	private TimePicker time, time2;
	/**
	 * Last times picked in the first and second picker, as hour:minute without zero padding; null
	 * means that picker was not touched since the dialog opened.
	 */
	private String timepic, timepic2;

	private SlipSwitchView myswitch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflat = inflater.inflate(R.layout.reimbursement_to_remind, container,
				false);

		myswitch = (SlipSwitchView) inflat.findViewById(R.id.switch1);
		myswitch.setImageResource(R.drawable.switch_bottom,
				R.drawable.switch_bottom2, R.drawable.switch_btn_pressed);

		// The switch starts in the on position, and its listener only shows a toast naming the new
		// state.
		myswitch.setSwitchState(true);
		myswitch.setOnSwitchListener(new SlipSwitchView.OnSwitchListener() {
			public void onSwitched(boolean isSwitchOn) {
				if (isSwitchOn) {
					Toast.makeText(getActivity(), "开关已经开启", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "开关已经关闭", Toast.LENGTH_SHORT)
							.show();

				}
			}
		});

		text = (TextView) inflat.findViewById(R.id.reim_tx);

		text.setOnClickListener(this);

		return inflat;
	}

	private View opendialog() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.timepicker_layout, null);
		time = (TimePicker) contentView.findViewById(R.id.timePic1);
		time2 = (TimePicker) contentView.findViewById(R.id.timePic2);
		// Cleared on each open so a time from an earlier dialog is never reused.
		timepic = null;
		timepic2 = null;
		time.setIs24HourView(true);
		time2.setIs24HourView(true);
		TimeListener times = new TimeListener();
		TimeListener2 times2 = new TimeListener2();
		time.setOnTimeChangedListener(times);
		time2.setOnTimeChangedListener(times2);

		return contentView;
	}

	class TimeListener implements TimePicker.OnTimeChangedListener {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			timepic = hourOfDay + ":" + minute;

		}
	}

	class TimeListener2 implements TimePicker.OnTimeChangedListener {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			timepic2 = hourOfDay + ":" + minute;

		}
	}

	@Override
	public void onClick(View v) {
		if (v == text) {
			View view = opendialog();

			final AlertDialogView dialog1 = new AlertDialogView(getActivity())
					.builder().setTitle("选择时间").setView(view)
					.setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

			dialog1.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each untouched side is read from its picker. Example: the first picker
					// changed to 9:05 sets timepic to 9:5, and with the second left at 18:30 the
					// text becomes 9:5-18:30.
					if (timepic != null || timepic2 != null) {
						if (timepic == null) {
							text.setText(time.getCurrentHour() + ":"
									+ time.getCurrentMinute() + "-" + timepic2);
						} else if (timepic2 == null) {
							text.setText(timepic + "-"
									+ time2.getCurrentHour() + ":"
									+ time2.getCurrentMinute());
						} else {
							text.setText(timepic + "-" + timepic2);
						}

					} else {
						text.setText(time.getCurrentHour() + ":"
								+ time.getCurrentMinute() + "-"
								+ time2.getCurrentHour() + ":"
								+ time2.getCurrentMinute());
					}

				}
			});

			dialog1.show();

		}

	}

}
