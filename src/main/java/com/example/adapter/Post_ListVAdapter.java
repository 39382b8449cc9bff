/*
 * Feeds a ListView with one row per GetSecHouse, inflating post_inquiry_item only for a new row
 * view and caching its six TextViews in a ViewHolder stored as the view's tag. onDateChange
 * replaces the whole backing list and asks the ListView to redraw. getCount, getItem and getView
 * all read that same list, so it must not be null.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetSecHouse;
import com.example.win.R;

import java.util.List;

public class Post_ListVAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;

	List<GetSecHouse> list;

	/**
	 * The list is held by reference, so later changes to the caller's list show up only after
	 * onDateChange or another notifyDataSetChanged call.
	 */
	public Post_ListVAdapter(Context context, List<GetSecHouse> list) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context=context;
	}

	public void onDateChange(List<GetSecHouse> list){  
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The item is fetched before the recycling check, so an out-of-range position fails here
		// before any view work is done.
		GetSecHouse li = list.get(position);

		// Only a new view is inflated and searched with findViewById; a recycled convertView
		// already carries its holder in its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.post_inquiry_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.post_tx);  
			holder.tv_text2=(TextView) convertView.findViewById(R.id.post_tx2); 
			holder.tv_text3=(TextView) convertView.findViewById(R.id.post_tx3);
			holder.tv_text4=(TextView) convertView.findViewById(R.id.post_tx4);
			holder.tv_text5=(TextView) convertView.findViewById(R.id.post_tx5);
			holder.tv_text6=(TextView) convertView.findViewById(R.id.post_tx6);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(li.getTitle());
		holder.tv_text2.setText(li.getRentWay());
		// Rooms and total money get unit suffixes, e.g. a room count of 3 shows as "3室" and a
		// total of 2500 as "2500元/月".
		holder.tv_text3.setText(li.getRooms()+"室");
		holder.tv_text4.setText(li.getTotalMoney()+"元/月");
		holder.tv_text5.setText(li.getProjectArea());
		holder.tv_text6.setText(li.getStatusName());

		 
		return convertView;
	}
	class ViewHolder{
		TextView tv_title,tv_text2,tv_text3,tv_text4,tv_text5,tv_text6;
		LinearLayout line;
	}

}
