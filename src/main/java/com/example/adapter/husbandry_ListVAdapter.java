/*
 * Binds a list of IGetHouseKeepList stores to shop_stroe_item rows: a photo loaded through
 * ImageTools.displayImage2 with the stored context, the store name, and two lines that each join
 * two fields with one space. The ViewHolder in the view tag carries the four looked-up views from
 * the call that inflates a row to every later reuse of that row.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.entity.IGetHouseKeepList;
import com.example.utils.ImageTools;
import com.example.win.R;

import java.util.List;

/**
 * 家政服务: one row a store, its photo, name, address and who to call.
 */
public class husbandry_ListVAdapter extends BaseAdapter {
	List<IGetHouseKeepList> list;
	LayoutInflater inflater;
	/**
	 * Kept for the image loading call in getView.
	 */
	Context context;

	public husbandry_ListVAdapter(Context context, List<IGetHouseKeepList> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void onDateChange(List<IGetHouseKeepList> list) {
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
		IGetHouseKeepList li = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shop_stroe_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.shop_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.shop_tx);
			holder.tv_text2 = (TextView) convertView.findViewById(R.id.shop_tx2);
			holder.tv_text3 = (TextView) convertView.findViewById(R.id.shop_tx3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageTools.displayImage2(context, li.getImagePath(), holder.image);
		holder.tv_title.setText(li.getStoreName());
		// String concatenation writes "null" for a missing field, e.g. a null district name with
		// the address "No. 5" shows as "null No. 5".
		holder.tv_text2.setText(li.getDistanctName() + " " + li.getAddress());
		holder.tv_text3.setText(li.getLinkMan() + " " + li.getTel());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView tv_title, tv_text2, tv_text3;
	}
}
