/*
 * Hands each picture address in list to a photo_item cell, loading it through Universal Image
 * Loader with the shared options, and shows the mark view only when picked holds an equal string.
 * Both lists are the caller's own references, so the caller must call notifyDataSetChanged after
 * changing picked for the marks to redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures of the phone's album (file:// addresses), one a cell; R.id.ph_image2 is the mark
 * shown on the cells of the picked pictures, which the album screen keeps in picked.
 */
public class ImageView_ListVAdapter3 extends BaseAdapter {
	List<String> list, picked;
	LayoutInflater inflater;
	/**
	 * RGB_565 stores two bytes a pixel instead of the four of ARGB_8888, halving the memory of
	 * each cached bitmap at the cost of transparency.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.bg4).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public ImageView_ListVAdapter3(Context context, List<String> list, List<String> picked) {
		this.list = list;
		this.picked = picked;
		this.inflater = LayoutInflater.from(context);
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
		if (view == null) {
			view = inflater.inflate(R.layout.photo_item, null);
		}
		ImageLoader.getInstance().displayImage(list.get(position),
				(ImageView) view.findViewById(R.id.ph_image), options);
		// Set both ways on each call, because a recycled cell may still carry the mark of the
		// picture it showed before; contains scans picked from the start each time.
		view.findViewById(R.id.ph_image2).setVisibility(picked.contains(list.get(position)) ? View.VISIBLE : View.GONE);
		return view;
	}
}
