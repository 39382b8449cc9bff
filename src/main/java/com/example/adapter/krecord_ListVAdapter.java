/*
 * Lists GetCustClickProjectRecord entries in prices_item2 rows, the row layout bulid_ListVAdapter
 * also uses, with each record's project name in prices_title and its look date in prices_text.
 * Views are found once per inflated row and reused through the ViewHolder tag; onDateChange swaps
 * the list and triggers a rebind.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.entity.GetCustClickProjectRecord;
import com.example.win.R;

import java.util.List;

/**
 * 浏览记录: the projects the customer looked at, each with the date of the look.
 */
public class krecord_ListVAdapter extends BaseAdapter {
	List<GetCustClickProjectRecord> list;
	LayoutInflater inflater;

	public krecord_ListVAdapter(Context context, List<GetCustClickProjectRecord> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void onDateChange(List<GetCustClickProjectRecord> list) {
		this.list = list;
		// Makes the list view call getCount and getView again for the visible rows; an empty list
		// gives zero rows.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetCustClickProjectRecord li = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.prices_item2, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.prices_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.prices_text);
			convertView.setTag(holder);
		} else {
			// The cast holds because every row this adapter inflates gets a ViewHolder tag before
			// it is returned.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(li.getPorjectName());
		holder.tv_date.setText(li.getLookDate());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_date;
	}
}
