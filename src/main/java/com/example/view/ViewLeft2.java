package com.example.view;

import android.content.Context;

/** Dropdown panel listing the sources of a listing (owner or broker); its rows and their codes, paired by index. */
public class ViewLeft2 extends ListPanel {

	private static final String[] ITEMS = { "不限", "个人", "经纪人" };
	private static final String[] VALUES = { "1", "2", "3" };

	private OnSelectListener mOnSelectListener;

	public ViewLeft2(Context context) {
		super(context, ITEMS, VALUES, null);
	}

	/** itemsVaule must have at least as many entries as items. */
	public ViewLeft2(Context context, String[] items, String[] itemsVaule) {
		super(context, items, itemsVaule, null);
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
