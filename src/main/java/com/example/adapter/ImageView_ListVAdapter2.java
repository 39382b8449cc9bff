/*
 * Binds an array of drawable resource ids to mian_imitem cells, each with an icon and a label. num
 * selects the label set: "0" uses list2, "1" uses list3, and any other value uses list4. The label
 * array is indexed by the same position as the icon.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utils.LoadImage;
import com.example.utils.Wapplication;
import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

@SuppressLint("SdCardPath")
public class ImageView_ListVAdapter2 extends BaseAdapter {
	private static final String SDCARD = "/sdcard/.Win_Image/";
	private LoadImage share = new LoadImage();
	int[] list;
	LayoutInflater inflater;
	Context context;
	String num;
	/**
	 * Labels for any num other than "0" or "1". It has eight entries, so that mode can label at
	 * most eight icons.
	 */
	String[] list4 = { "房贷计算", "税费计算", "房产资讯", "看房团", "购房特惠", "经纪人商店",
			"在线服务", "抢礼物" };
	private Wapplication application;

	DisplayImageOptions options;

	public ImageView_ListVAdapter2(Context context, int[] list, String num) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.num = num;
		// The cast requires the application object to be a Wapplication; otherwise the constructor
		// throws ClassCastException.
		application = (Wapplication) context.getApplicationContext();
	}

	public void onDateChange(int[] list) {
		this.list = list;
		ImageView_ListVAdapter2.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Rebuilt on each call because they read string resources through context. list2 has nine
		// entries and list3 has three, so "0" supports at most nine icons and "1" at most three. A
		// higher position throws ArrayIndexOutOfBoundsException.
		String[] list2 = {
				"新房",
				"二手房",
				context.getResources().getString(R.string.mian_tx6),
				context.getResources().getString(R.string.mian_tx3), "有房出租", "我想租房",
				context.getResources().getString(R.string.mian_tx4),
				context.getResources().getString(R.string.mian_tx5),
				context.getResources().getString(R.string.mian_tx2), };
		String[] list3 = { context.getResources().getString(R.string.mian_tx7),
				 "住宅", context.getResources().getString(R.string.mian_tx9) };
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.mian_imitem, null);// 添加布局
			holder.iv_icon = (ImageView) view.findViewById(R.id.m_image);
			holder.tx = (TextView) view.findViewById(R.id.m_tx);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (num.equals("0")) {
			holder.tx.setText(list2[position]);
		} else if (num.equals("1")) {
			holder.tx.setText(list3[position]);
		} else {
			holder.tx.setText(list4[position]);
		}
		// Each int in list is used directly as a drawable resource id.
		holder.iv_icon.setImageResource(list[position]);
		return view;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tx;
	}

}
