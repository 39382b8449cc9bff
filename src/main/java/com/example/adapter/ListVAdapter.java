/*
 * Binds GetNewsList entries to prices_item rows showing an image, creation date, title and short
 * content. ImageTools.displayImage2 loads the image from the entry's image path. Rows are recycled
 * through a ViewHolder kept in the view tag. onDateChange replaces the list and redraws. The
 * private loadImage helper gets a drawable from LoadImage, sets it on the view with the given id,
 * and saves its bitmap under SDCARD as fileName.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetNewsList;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListVAdapter extends BaseAdapter {
	private static final String SDCARD = "/sdcard/.Win_Image/";
	DisplayImageOptions options;
	private LoadImage share = new LoadImage();
	List<GetNewsList> list;
	LayoutInflater inflater;
	Context context;

	public ListVAdapter(Context context, List<GetNewsList> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public void onDateChange(List<GetNewsList> list2) {
		this.list = list2;
		ListVAdapter.this.notifyDataSetChanged();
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
		ViewHolder holder;
		GetNewsList li = list.get(position);
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.prices_item, null);// 添加布局

			holder.iv_icon = (ImageView) view.findViewById(R.id.viewpager_item);
			holder.tv_Content = (TextView) view
					.findViewById(R.id.prices_Content);
			holder.tv_title = (TextView) view.findViewById(R.id.prices_title);
			holder.tv_Data = (TextView) view.findViewById(R.id.prices_text);
			holder.line = (RelativeLayout) view.findViewById(R.id.price_line);
			// Both branches set the same boder background, so even and odd rows look alike.
			// Because this runs only at inflation, a recycled row keeps the background it was
			// created with.
			if (position % 2 == 0) {
				holder.line.setBackgroundResource(R.drawable.boder);
			} else {
				holder.line.setBackgroundResource(R.drawable.boder);
			}
			// Logs the image path only for newly inflated rows, not recycled ones.
			Log.e("iv_icon", "===" + li.getImagePath());
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The image and all three texts are set on every bind, so a recycled row never keeps the
		// previous entry's content.
		ImageTools.displayImage2(context, li.getImagePath(), holder.iv_icon);
		holder.tv_Data.setText(li.getCreateDate());
		holder.tv_title.setText(li.getTitle());
		holder.tv_Content.setText(li.getShortContent());
		return view;
	}

	/**
	 * A drawable returned at once and one delivered later to the callback go through the same
	 * steps. Each is set on the view found by id inside convertView, cast to BitmapDrawable, and
	 * its bitmap saved under SDCARD as fileName. Any other Drawable type throws
	 * ClassCastException.
	 */
	private void loadImage(String url, final int id, final View convertView,
			final String fileName) {
		Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable) {
				((ImageView) convertView.findViewById(id))
						.setImageDrawable(imageDrawable);
				// 通过转型将drawable变成bitmap
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				Bitmap bm = bd.getBitmap();
				share.saveImageToSDCard(SDCARD, bm, fileName);
			}
		});
		// 将drawable变成bitmap
		if (cacheImage != null) {
			((ImageView) convertView.findViewById(id))
					.setImageDrawable(cacheImage);
			BitmapDrawable bd = (BitmapDrawable) cacheImage;
			Bitmap bm = bd.getBitmap();
			share.saveImageToSDCard(SDCARD, bm, fileName);
		}
	}

	class ViewHolder {
		RelativeLayout line;
		ImageView iv_icon;
		TextView tv_title;
		TextView tv_Content;
		TextView tv_Data;
	}

}
