/*
 * Feeds a ListView from a list of IGetPicNewsList, one prices_item row per position. getView
 * inflates a row only when no recycled view is offered, looks up its three views once and keeps
 * them in a ViewHolder tag, then fills them on every call from the entry at that position.
 * onDateChange swaps in a new list and notifies, so the list view calls getCount and getView
 * again.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.entity.IGetPicNewsList;
import com.example.utils.ImageTools;
import com.example.win.R;

import java.util.List;

/**
 * 图片新闻: one row a picture article, its picture, title and date.
 */
public class IGetPic_ListVAdapter extends BaseAdapter {
	/**
	 * Read by every getter, so it must be non-null: getCount calls size() on it.
	 */
	List<IGetPicNewsList> list;
	LayoutInflater inflater;
	Context context;

	public IGetPic_ListVAdapter(Context context, List<IGetPicNewsList> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void onDateChange(List<IGetPicNewsList> list) {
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
	public View getView(int position, View view, ViewGroup parent) {
		IGetPicNewsList li = list.get(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.prices_item, null);
			holder.iv_icon = (ImageView) view.findViewById(R.id.viewpager_item);
			holder.tv_title = (TextView) view.findViewById(R.id.prices_title);
			holder.tv_Data = (TextView) view.findViewById(R.id.prices_text);
			// Without the tag, a recycled row would give back null from getTag and fail at the
			// setText calls below.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ImageTools.displayImage2(context, li.getImagePath(), holder.iv_icon);
		holder.tv_title.setText(li.getTitle());
		holder.tv_Data.setText(li.getCreateDate());
		return view;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_title, tv_Data;
	}
}
