/*
 * Fills house_infor_item rows from a list of Getdp, putting Name, Date and Content into ue_tx,
 * ue_tx2 and ue_tx3. A new row is inflated only when the list view offers no view to reuse. Its
 * three text views are then cached in the ViewHolder tag, which later calls read back instead of
 * searching the layout.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.entity.Getdp;
import com.example.win.R;

import java.util.List;

/**
 * 楼盘点评: one row a remark on the project, who wrote it, when, and what it says.
 */
public class house4ListVAdapter extends BaseAdapter {
	List<Getdp> list;
	LayoutInflater inflater;

	public house4ListVAdapter(Context context, List<Getdp> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void onDateChange(List<Getdp> list) {
		this.list = list;
		// The list view redraws against the new list right away, so it must be non-null: getCount
		// calls size() on it.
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
		Getdp li = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.house_infor_item, null);
			holder.tx = (TextView) convertView.findViewById(R.id.ue_tx);
			holder.tx2 = (TextView) convertView.findViewById(R.id.ue_tx2);
			holder.tx3 = (TextView) convertView.findViewById(R.id.ue_tx3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tx.setText(li.getName());
		holder.tx2.setText(li.getDate());
		holder.tx3.setText(li.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView tx, tx2, tx3;
	}
}
