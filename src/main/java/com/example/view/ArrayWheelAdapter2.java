/*
 * Presents a list of GetBankInfo entries as wheel items labelled by getName(). An out-of-range
 * index returns null instead of throwing.
 */
package com.example.view;

import com.example.entity.GetBankInfo;

import java.util.List;

public class ArrayWheelAdapter2<T> implements WheelAdapter {
	
	/**
	 * Used by the one-argument constructor, so getMaximumLength then reports -1.
	 */
	public static final int DEFAULT_LENGTH = -1;
	
	private List<GetBankInfo> list;
	private int length;
	
	public ArrayWheelAdapter2(List<GetBankInfo> list,int length) {
		this.list = list;
		this.length = length;
	}

	public ArrayWheelAdapter2(List<GetBankInfo> list) {
		this(list, DEFAULT_LENGTH);
	}

	public String getItem(int index) {
		if (index >= 0 && index < list.size()) {
			return list.get(index).getName();
		}
		return null;
	}
	
	public int getItemsCount() {
		return list.size();
	}
	
	public int getMaximumLength() {
		return length;
	}
}
