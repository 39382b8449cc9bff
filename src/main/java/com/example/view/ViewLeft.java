package com.example.view;

import android.content.Context;

/** Dropdown panel listing total-price ranges; its rows and their codes, paired by index. */
public class ViewLeft extends ListPanel {

	private static final String[] ITEMS = { "不限", "30万以下", "30-60万", "60-80万", "80-100万", "100-120万", "120-150万", "150-200万", "200-300万", "300万以上" };
	private static final String[] VALUES = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

	private OnSelectListener mOnSelectListener;

	public ViewLeft(Context context) {
		super(context, ITEMS, VALUES, null);
	}

	/** distance is the code of the row shown as selected. */
	public ViewLeft(Context context, String distance) {
		super(context, ITEMS, VALUES, distance);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	void picked(String value, String showText, int position) {
		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(value, showText, position);
		}
	}

	public interface OnSelectListener {
		void getValue(String value, String showText, int position);
	}
}
