/*
 * Lists GetNewsList items as title-and-date rows from prices_item2. A ViewHolder kept in each
 * view's tag means findViewById runs only when a row view is first inflated. onDateChange replaces
 * the backing list and notifies the ListView to redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetNewsList;
import com.example.win.R;

import java.util.List;

public class prices_ListVAdapter extends BaseAdapter {

	LayoutInflater inflater;

	List<GetNewsList> list;


	/**
	 * context is used only to obtain the inflater and is not stored.
	 */
	public prices_ListVAdapter( Context context, List<GetNewsList> list ) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);

	}
	public void onDateChange(List<GetNewsList> list){  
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

		GetNewsList li = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.prices_item2, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.prices_title);  
			holder.tv_date=(TextView) convertView.findViewById(R.id.prices_text); 
			holder.line=(LinearLayout) convertView.findViewById(R.id.prices_line);
			// The background is applied only here, at inflation; a recycled row keeps the drawable
			// it got when it was created.
			if(position%2==0){
				holder.line.setBackgroundResource(R.drawable.boder);}
		   else {
			holder.line.setBackgroundResource(R.drawable.boder);}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are reset on every bind, so a recycled row shows the current item.
		holder.tv_date.setText(li.getCreateDate());
		holder.tv_title.setText(li.getTitle());
		return convertView;

	}

	class ViewHolder {
		TextView tv_title,tv_date;
		LinearLayout line;
	}
	
}
