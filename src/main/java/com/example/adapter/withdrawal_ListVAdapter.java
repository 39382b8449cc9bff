/*
 * Puts the BankName of each GetBankInfo into the sel_tx view of a select_item row, the layout
 * select_ListVAdapter also uses. A row is inflated only when no recycled one is offered, and the
 * text view is looked up anew on each call; onDateChange swaps the list and asks for a redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.entity.GetBankInfo;
import com.example.win.R;

import java.util.List;

/**
 * The banks a card can be of, one bank name a row.
 */
public class withdrawal_ListVAdapter extends BaseAdapter {
	List<GetBankInfo> list;
	LayoutInflater inflater;

	public withdrawal_ListVAdapter(Context context, List<GetBankInfo> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void onDateChange(List<GetBankInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list throws here; an empty one gives no rows.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_item, null);
		}
		((TextView) convertView.findViewById(R.id.sel_tx)).setText(list.get(position).getBankName());
		return convertView;
	}
}
