package com.example.view;

import android.content.Context;

/** Dropdown panel listing building types; its rows and their codes, paired by index. */
public class ViewRight extends ListPanel {

	private static final String[] ITEMS = { "不限", "住宅", "别墅", "写字楼", "商铺", "厂房" };
	private static final String[] VALUES = { "1", "2", "3", "4", "5", "6" };

	private OnSelectListener mOnSelectListener;

	public ViewRight(Context context) {
		super(context, ITEMS, VALUES, null);
	}

	/**
	 * distance is the code of the row shown as selected; null items or itemsVaule keep the
	 * default rows.
	 */
	public ViewRight(Context context, String distance, String[] items, String[] itemsVaule) {
		super(context, items != null && itemsVaule != null ? items : ITEMS,
				items != null && itemsVaule != null ? itemsVaule : VALUES, distance);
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
