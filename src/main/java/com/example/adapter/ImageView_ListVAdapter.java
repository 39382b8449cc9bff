/*
 * Binds GetProjectPictures entries to photo_item rows, each holding a single image. Universal
 * Image Loader fetches the image from VemsHttpClient.uri3 joined with the entry's original path.
 * Rows are recycled through a ViewHolder kept in the view tag. The private loadImage helper works
 * differently: it asks LoadImage for a drawable, sets it on the view with the given id, and saves
 * its bitmap under SDCARD as fileName.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.entity.GetProjectPictures;
import com.example.utils.LoadImage;
import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import com.example.utils.VemsHttpClient;

@SuppressLint("SdCardPath")
public class ImageView_ListVAdapter extends BaseAdapter {
	/**
	 * Directory that loadImage passes to saveImageToSDCard.
	 */
	private static final String SDCARD = "/sdcard/.Win_Image/";
	private LoadImage share = new LoadImage();
	List<GetProjectPictures> list;
	LayoutInflater inflater;
	Context context;
	
	
	DisplayImageOptions options;

	public ImageView_ListVAdapter(Context context,
			List<GetProjectPictures> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void onDateChange(List<GetProjectPictures> list) {
		this.list = list;
		ImageView_ListVAdapter.this.notifyDataSetChanged();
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
		GetProjectPictures li = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.photo_item, null);// 添加布局
			holder.iv_icon = (ImageView) view.findViewById(R.id.ph_image);
			view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// 获取网络图片名称
			String spec = li.getOriginal_path();
			// Takes the third '/'-separated segment. For example, "a/b/c.jpg" gives "c.jpg", and
			// "/b/c.jpg" also gives "c.jpg" because the leading slash yields an empty first
			// segment. A path with fewer than three segments throws
			// ArrayIndexOutOfBoundsException.
			String fileName = spec.split("/")[2];
		
			// Rebuilt on every bind and stored in the field. The options show bg4 on failure,
			// cache in memory and on disk, and decode as RGB_565, which uses two bytes per pixel.
			options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.bg4) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.bitmapConfig(Bitmap.Config.RGB_565)  
			.build(); 
			
			// ImageLoader must be initialised with a configuration before its first displayImage
			// call; otherwise the library throws.
			ImageLoader.getInstance().displayImage(VemsHttpClient.uri3+li.getOriginal_path(), holder.iv_icon,	options);
			
		return view;
	}

	private void loadImage(String url, final int id, final View convertView,
			final String fileName) {
		// A non-null return value and the drawable given to the callback are handled identically.
		// Both must be BitmapDrawable instances, or the casts throw ClassCastException.
		Drawable cacheImage = share.loadDrawable(url,
				new LoadImage.ImageCallback() {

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
		ImageView iv_icon;

	}

}
