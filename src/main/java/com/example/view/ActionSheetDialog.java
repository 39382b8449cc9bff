/*
 * Choices pile up in sheetItemList through the addSheetItem variants, which keep only each entry's
 * name, plus a colour and listener shared by that call. No rows exist until show(), so every add
 * must come before it. builder() must run before any other method, because setTitle,
 * setCancelable, setCanceledOnTouchOutside and show all use the views and dialog it creates.
 */
package com.example.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetAreaData;
import com.example.entity.GetIndustryList;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.entity.GetNewsCategory;
import com.example.win.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of choices rising from the bottom of the screen, built as a chain:
 * new ActionSheetDialog(activity).builder().setTitle(..)...addSheetItem(..).show(). A click on
 * the n-th choice (counted from 1) goes to its listener as onClick(n) and closes the sheet;
 * "取消" closes it with no choice.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * The minimum width of the full screen width, the left-bottom gravity and the zero offsets pin
	 * the sheet to the bottom edge, spanning it.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		view.setMinimumWidth(dm.widthPixels);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		// The cancel row only dismisses the dialog and calls no item listener.
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// The title view is made visible only through this call.
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Each call shares one colour and listener among its names, and the number passed to onClick
	 * counts across all calls. For example, after three earlier items, two names added here reach
	 * their listener as 4 and 5.
	 */
	public ActionSheetDialog addSheetItem(String[] strItems, SheetItemColor color,
			OnSheetItemClickListener listener) {
		for (String name : strItems) {
			sheetItemList.add(new SheetItem(name, color, listener));
		}
		return this;
	}

	public ActionSheetDialog addSheetItem(List<GetIndustryList> list, SheetItemColor color,
			OnSheetItemClickListener listener) {
		for (GetIndustryList item : list) {
			sheetItemList.add(new SheetItem(item.getName(), color, listener));
		}
		return this;
	}

	public ActionSheetDialog addSheetItem4(List<GetNewsCategory> list, SheetItemColor color,
			OnSheetItemClickListener listener) {
		for (GetNewsCategory item : list) {
			sheetItemList.add(new SheetItem(item.getName(), color, listener));
		}
		return this;
	}

	public ActionSheetDialog addSheetItem5(List<GetAreaData> list, SheetItemColor color,
			OnSheetItemClickListener listener) {
		for (GetAreaData item : list) {
			sheetItemList.add(new SheetItem(item.getName(), color, listener));
		}
		return this;
	}

	public ActionSheetDialog addLoanRateEnumInfo(List<GetLoanRateEnumInfo> list, SheetItemColor color,
			OnSheetItemClickListener listener) {
		for (GetLoanRateEnumInfo item : list) {
			sheetItemList.add(new SheetItem(item.getName(), color, listener));
		}
		return this;
	}

	/** One row per choice, in the order added. */
	private void setSheetItems() {
		float density = context.getResources().getDisplayMetrics().density;
		// Counting from 1 makes the index given to onClick 1-based; the item itself is read at i -
		// 1.
		for (int i = 1; i <= sheetItemList.size(); i++) {
			// A final copy is needed because the click listener below captures it.
			final int index = i;
			final SheetItem sheetItem = sheetItemList.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// The colour is kept as hex text in the enum and parsed here.
			textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			textView.setBackgroundResource(R.drawable.choose_eara_item_selector);
			// Each row is 45 dp tall, converted to pixels; at a density of 2.0 that is 90 px.
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (45 * density)));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An item may have a null listener; its row still closes the sheet.
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(index);
					}
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView);
		}
		// a long list scrolls within half the screen
		if (sheetItemList.size() >= 7) {
			// The content layout's parent is the view that gets resized here. With 7 or more rows
			// it is capped at half the screen height, e.g. 960 px on a 1920 px screen.
			View sLayout_content = (View) lLayout_content.getParent();
			ViewGroup.LayoutParams params = sLayout_content.getLayoutParams();
			params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
			sLayout_content.setLayoutParams(params);
		}
	}

	public void show() {
		// Rows are built here, from whatever the adds collected.
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * One choice: its shown name, its listener (may be null) and its text colour.
	 */
	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * Text colours for rows, each held as a hex string that Color.parseColor accepts.
	 */
	public enum SheetItemColor {
		Blue("#037BFF");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
