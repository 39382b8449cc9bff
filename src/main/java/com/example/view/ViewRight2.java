package com.example.view;

import android.content.Context;

/** Dropdown panel listing monthly-rent ranges; its rows and their codes, paired by index. */
public class ViewRight2 extends ListPanel {

	private static final String[] ITEMS = { "不限", "1000元以下", "1000-1500元", "1500-2000元", "2000-3000元", "3000-4000元", "4000-5000元", "5000-8000元", "8000元以上" };
	private static final String[] VALUES = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	private OnSelectListener mOnSelectListener;

	public ViewRight2(Context context) {
		super(context, ITEMS, VALUES, null);
	}

	/** itemsVaule must have at least as many entries as items. */
	public ViewRight2(Context context, String[] items, String[] itemsVaule) {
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
