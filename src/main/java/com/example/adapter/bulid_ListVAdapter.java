/*
 * Shows a list of GetProjectDynInfoList entries in prices_item2 rows, each filled with the title
 * and send date of the entry at its position. Rows are recycled through the ViewHolder held in the
 * view tag, so findViewById runs once per inflated row; onDateChange replaces the list and makes
 * the list view rebind.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.entity.GetProjectDynInfoList;
import com.example.win.R;

import java.util.List;

/**
 * 楼盘动态: one row a news item of the project, its title and the date it was sent.
 */
public class bulid_ListVAdapter extends BaseAdapter {
	List<GetProjectDynInfoList> list;
	LayoutInflater inflater;

	public bulid_ListVAdapter(Context context, List<GetProjectDynInfoList> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void onDateChange(List<GetProjectDynInfoList> list) {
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
		// The position serves as the id, so an id names a place in the list, not a news item, and
		// it shifts after onDateChange.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetProjectDynInfoList li = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.prices_item2, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.prices_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.prices_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(li.getTitle());
		holder.tv_date.setText(li.getSendDate());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_date;
	}
}
