/*
 * Binds a list of GetARoundBrokerList entries to agency_item rows, each showing a broker's head
 * picture and name. Rows are recycled through a ViewHolder kept in the view tag, so the
 * findViewById lookups run only when a row is first inflated. Tapping the first text view opens
 * Breoker_shop, passing the row's broker ID and the constructor's num string as the "index" extra.
 * onDateChange swaps in a new list and redraws.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetARoundBrokerList;
import com.example.utils.ImageTools;
import com.example.win.Breoker_shop;
import com.example.win.R;

import java.util.List;

public class Agency_ListVAdapter extends BaseAdapter {

	/**
	 * getCount and getView read this list directly, so it must not be null, and positions index
	 * straight into it.
	 */
	List<GetARoundBrokerList> list;
	LayoutInflater inflater;
	Context context;
	String num;

	public Agency_ListVAdapter(Context context, List<GetARoundBrokerList> list,
			String num) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.num = num;
	}

	@SuppressWarnings("unchecked")
	public void onDateChange(List<GetARoundBrokerList> list2) {
		this.list = list2;
		Agency_ListVAdapter.this.notifyDataSetChanged();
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
	public View getView(final int position, View view, ViewGroup parent) {
		// Final so that the click listener created below captures the entry for this position.
		final GetARoundBrokerList li = list.get(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.agency_item, null);// 添加布局
			holder.tv_line = (LinearLayout) view.findViewById(R.id.agen_line);
			holder.tv_text = (TextView) view.findViewById(R.id.age_tx);
			holder.tv_text2 = (TextView) view.findViewById(R.id.age_tx2);
			holder.tv_image = (ImageView) view.findViewById(R.id.age_image);
			view.setTag(holder);	
		} else {
			holder = (ViewHolder) view.getTag();
		}	
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled row opens the broker it now shows.
		holder.tv_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Breoker_shop.class);
				intent.putExtra("BrokerID", li.getBrokerID());
				intent.putExtra("index", num );
				context.startActivity(intent);
			}
		});
		ImageTools.displayImage2(context, li.getHeadPic(), holder.tv_image);
		holder.tv_text2.setText(li.getBrokerName());
		return view;
	}

	class ViewHolder {
		LinearLayout tv_line;
		TextView tv_text;
		TextView tv_text2;
		ImageView tv_image;
	}
}
