package com.example.view;

import android.content.Context;

/** Dropdown panel listing what is sought (for sale or for rent); its rows and their codes, paired by index. */
public class ViewRight5 extends ListPanel {

	private static final String[] ITEMS = { "不限", "出售", "出租" };
	private static final String[] VALUES = { "1", "2", "3" };

	private OnSelectListener mOnSelectListener;

	public ViewRight5(Context context) {
		super(context, ITEMS, VALUES, null);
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
