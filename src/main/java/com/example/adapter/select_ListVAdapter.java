/*
 * Shows the Name of each GetEnumInfoData in the sel_tx text view of a select_item row, inflating a
 * row only when none is offered for reuse. No ViewHolder is kept, so findViewById runs on every
 * bind; onDateChange replaces the list and redraws.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.entity.GetEnumInfoData;
import com.example.win.R;

import java.util.List;

/**
 * The choices of one search condition (区域, 价格, 装修...), one name a row.
 */
public class select_ListVAdapter extends BaseAdapter {
	List<GetEnumInfoData> list;
	LayoutInflater inflater;

	public select_ListVAdapter(Context context, List<GetEnumInfoData> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void onDateChange(List<GetEnumInfoData> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the id says nothing about the entry's Code.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_item, null);
		}
		((TextView) convertView.findViewById(R.id.sel_tx)).setText(list.get(position).getName());
		return convertView;
	}
}
