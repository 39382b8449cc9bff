/*
 * Turns a list of GetHCScheduleList records into ListView rows showing ID, business date, project
 * name, LdName and LdTel. getView inflates a row only when no recycled view is passed in, keeps
 * its child views in a ViewHolder stored as the row's tag, then fills the texts and picks a
 * background by row parity. onDateChange swaps the backing list and makes the ListView redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetHCScheduleList;
import com.example.win.R;

import java.util.List;

public class tour_ListVAdapter extends BaseAdapter {
	List<GetHCScheduleList> list;
	LayoutInflater inflater;

	public tour_ListVAdapter(Context context, List<GetHCScheduleList> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The field takes the caller's list itself, not a copy; notifyDataSetChanged makes the
	 * ListView call getCount and getView again against it.
	 */
	public void onDateChange(List<GetHCScheduleList> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null from the constructor on, since every count and row lookup goes
		// through it.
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
		GetHCScheduleList li = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tour_bus2, null);

			holder.line = (RelativeLayout) convertView
					.findViewById(R.id.tour_rela);
			holder.tv_ID = (TextView) convertView.findViewById(R.id.bur_tx);
			holder.tv_BusinessDate = (TextView) convertView
					.findViewById(R.id.bur_tx2);
			holder.tv_ProjectName = (TextView) convertView
					.findViewById(R.id.bur_tx3);
			holder.tv_LdName = (TextView) convertView.findViewById(R.id.bur_tx4);
			holder.tv_LdTel = (TextView) convertView.findViewById(R.id.bur_tx5);
			// With the holder as tag, a recycled row skips the findViewById lookups next time.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_ID.setText(li.getID());
		holder.tv_BusinessDate.setText(li.getBusinessDate());
		holder.tv_ProjectName.setText(li.getProjectName());
		holder.tv_LdName.setText(li.getLdName());
		holder.tv_LdTel.setText(li.getLdTel());
		// alternate row backgrounds
		if (position % 2 == 0) {
			// Both branches must set a background, because a recycled row keeps the one from its
			// earlier position; row 0 gets boder2, row 1 gets boder, row 2 boder2 again.
			holder.line.setBackgroundResource(R.drawable.boder2);
		} else {
			holder.line.setBackgroundResource(R.drawable.boder);
		}
		return convertView;
	}



	class ViewHolder{
		public RelativeLayout line;
		public TextView tv_ID;
		public TextView tv_BusinessDate;
		public TextView tv_ProjectName;
		public TextView tv_LdName;
		public TextView  tv_LdTel;
	}
}
