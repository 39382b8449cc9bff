/*
 * Shows GetProjectDetailInfo entries in rows of the collection_item layout, each with a cover
 * image, name, sale status, district and average price, plus two buttons. getView inflates a row
 * once, wires both buttons to start activities and stores a ViewHolder in the tag. After that,
 * every call loads the cover through Universal Image Loader and shows or hides each button
 * depending on whether the entry carries a group id or a spec id. loadImage offers a second image
 * route through LoadImage, and the static saveFlie writes a bitmap to a JPEG file on external
 * storage.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetProjectDetailInfo;
import com.example.utils.LoadImage;
import com.example.view.mImageView;
import com.example.win.R;
import com.example.win.condo_tuor;
import com.example.win.purchase_preferential;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import com.example.utils.VemsHttpClient;

/**
 * 列表填充
 */
public class same_ListVAdapter extends BaseAdapter {
	/**
	 * This LoadImage instance is read only by loadImage, whose callback fills an image view when a
	 * drawable arrives.
	 */
	private LoadImage share = new LoadImage();
	List<GetProjectDetailInfo> list;
	LayoutInflater inflater;
	/**
	 * Kept so the button listeners can start activities from it.
	 */
	Context context;
	/**
	 * 构造函数
	 * @param context 
	 * @param list
	 */
	public same_ListVAdapter(Context context,List<GetProjectDetailInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}




	/**
	 * 数据更新
	 * @param list
	 */
	public void onDateChange(List<GetProjectDetailInfo> list){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declared final so the anonymous listeners below may capture it, although the listeners
		// shown do not read it.
		final GetProjectDetailInfo li = list.get(position);
		ViewHolder holder ;
		if(convertView==null){
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.collection_item, null);
			holder.iv_icon=(mImageView) convertView.findViewById(R.id.coll_viewpager);
			holder.tv_Name=(TextView) convertView.findViewById(R.id.coll_text);
			holder.tv_SaleStatus=(TextView) convertView.findViewById(R.id.coll_text1);
			holder.tv_Distract=(TextView) convertView.findViewById(R.id.coll_text2);
			holder.tv_AvePrice=(TextView) convertView.findViewById(R.id.coll_text3);
			holder.btn=(Button) convertView.findViewById(R.id.coll_text4);
			holder.btn2=(Button) convertView.findViewById(R.id.coll_text5);
			
				
			//添加底线
			holder.line=(LinearLayout) convertView.findViewById(R.id.coll_line);
			holder.line=(LinearLayout) convertView.findViewById(R.id.coll_line);
			
			// The listeners are attached once per inflated row and read no item data, so they stay
			// correct when the row is recycled for another position. This one opens
			// purchase_preferential with the extra pur set to "1". FLAG_ACTIVITY_CLEAR_TOP closes
			// any activities above an existing instance of the target in the task instead of
			// stacking a new one.
			holder.btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context,purchase_preferential.class);
					intent.putExtra("pur", "1");
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			});
			//巡盘
			holder.btn2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context,condo_tuor.class);
					intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			});
			
			if (position % 2 == 0) {
				holder.line.setBackgroundResource(R.drawable.boder);
			} else {
				holder.line.setBackgroundResource(R.drawable.boder);
			}
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The options are rebuilt on each call. A failed load shows bg4, and results are cached in
		// memory and on disk. RGB_565 decoding uses two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.bg4)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
           // The request URL is the base VemsHttpClient.uri3 with the entry's cover image path
           // appended. ImageLoader fetches it asynchronously and binds the result to iv_icon.
           ImageLoader.getInstance().displayImage(VemsHttpClient.uri3+li.getConverImg(), holder.iv_icon, options);
		
		// Both branches set visibility on every call, because a recycled row may still carry the
		// state left by another entry. An empty SpecID hides btn2 and an empty GroupID hides btn.
		// Neither id may be null, since equals is called on it.
		if(li.getSpecID().equals("")){
			holder.btn2.setVisibility(View.GONE);
		}else{
			holder.btn2.setVisibility(View.VISIBLE);
		} 
		if(li.getGroupID().equals("")){
			holder.btn.setVisibility(View.GONE);
		}else{
			holder.btn.setVisibility(View.VISIBLE);
		} 
		
		holder.tv_Name.setText(li.getName());
		holder.tv_SaleStatus.setText(li.getSaleStatus());
		holder.tv_Distract.setText(li.getDistract());
		holder.tv_AvePrice.setText(li.getAvePrice());
		
		return convertView;
	}

	
	/**
	 * If loadDrawable returns a drawable at once, it is applied directly below. Otherwise the
	 * callback applies the drawable when it arrives, finding the ImageView by id inside
	 * convertView.
	 */
	private void loadImage(final String url, final int id, final View convertView) {
		Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				Log.e("imageDrawable", "===" + imageDrawable);
				ImageView iv_icon = ((ImageView) convertView.findViewById(id));
				iv_icon.setImageDrawable(imageDrawable);
			}
		});
		if (cacheImage != null) {
			Log.e("cacheImage", "===" + cacheImage);
			((ImageView) convertView.findViewById(id)).setImageDrawable(cacheImage);
		}
	}
	
	/**
	 * Creates the Win_image directory if it is missing, then writes bm as a JPEG at quality 100
	 * under fileName, replacing any file of that name. Errors are printed rather than thrown, and
	 * the stream is closed in finally even after a failure.
	 */
	public static void saveFlie(Bitmap bm, String fileName) {
		File dirFile = new File("/sdcard/Win_image");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String filePath = dirFile.getAbsolutePath() + "/" + fileName;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * 优化ListView，重用
	 *
	 */
	class ViewHolder{
		TextView tv_text5;
		
		mImageView iv_icon;	//图片
		TextView tv_Name;	//名称
		TextView tv_SaleStatus;	//出售状态
		TextView tv_Distract;	//区域
		TextView tv_AvePrice;	//价格
		Button btn;	//参团
		Button btn2;	//预约
		LinearLayout line;
		
	}
}
