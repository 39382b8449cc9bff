package com.example.view;

import android.content.Context;

/** Dropdown panel listing floor-area ranges; its rows and their codes, paired by index. */
public class ViewLeft3 extends ListPanel {

	private static final String[] ITEMS = { "不限", "50m以下", "50-70m", "70-90m", "90-110m", "110-130m", "130-150m", "150-200m", "200-300m", "300m以上" };
	private static final String[] VALUES = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

	private OnSelectListener mOnSelectListener;

	/** distance is the code of the row shown as selected. */
	public ViewLeft3(Context context, String distance) {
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
