/*
 * Wraps the view_alertdialog layout in a Dialog of the dialog style. builder() must run before any
 * setter, since every setter uses the views it looks up. Each button setter fills its button,
 * makes it visible and wraps the given listener.
 */
package com.example.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

/**
 * Dialog with a title, a view of the caller's and two buttons, built as a chain:
 * new AlertDialogView(activity).builder().setTitle(..).setView(..).setNegativeButton(..). Each
 * button runs its listener and closes the dialog.
 */
public class AlertDialogView {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private Button btn_neg;
	private Button btn_pos;

	public AlertDialogView(Context context) {
		this.context = context;
	}

	public AlertDialogView builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialogView setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public AlertDialogView setView(View view) {
		// Clearing first makes a second setView replace the content rather than stack it.
		lLayout_content.removeAllViews();
		lLayout_content.addView(view);
		return this;
	}

	public AlertDialogView setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	public AlertDialogView setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the button then only closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
