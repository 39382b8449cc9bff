/*
 * Shows a project's pictures, passed as the "list" extra, in a ViewPager. Each picture is taken
 * from a local cache folder when it decodes and is otherwise loaded from the server. Every picture
 * that becomes available adds an ImageView and rebuilds the pager adapter through initImageView.
 * Starting a drag on the last page opens activity05_house_02.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.entity.GetProjectPictures;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;

import java.util.ArrayList;
import java.util.List;
import com.example.utils.VemsHttpClient;

//图片
public class house1_2 extends Activity implements ViewPager.OnPageChangeListener {
	List<GetProjectPictures> list;
	private ViewPager viewPager,viewpager2;
	private LoadImage share=new LoadImage();
	private boolean isLoop = true ;
	private static final String SDCARD = "/sdcard/.Win_Image/";
	/**
	 * Pager pages, appended as each picture becomes ready.
	 */
	private List<ImageView> imageView = new ArrayList<ImageView>() ;
	private int position=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information4);
		if(getIntent().getSerializableExtra("list")!=null){
			list=(List<GetProjectPictures>)getIntent().getSerializableExtra("list");
			prepareData();
		}
	}
	private void initImageView(){
		viewPager = (ViewPager)findViewById(R.id.inf_viewpager) ;
		viewPager.setOnPageChangeListener(this);
		ViewPagerAdapter ad = new ViewPagerAdapter() ;
		viewPager.setAdapter(ad) ;		// 循环首页的设置
		// For any non-empty list, size / 2 is below size, so n equals size / 2 and itemPosition is
		// 0; with 6 images n is 3 and the pager starts at page 0.
		int n = imageView.size() / 2 % imageView.size() ;
		int itemPosition = imageView.size() / 2 - n ;
		viewPager.setCurrentItem(itemPosition) ;
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg) ;
			if (viewPager != null) {	// 执行改变
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1) ;
			}
		}
	};
	/**
	 * Advances one page every 5 seconds through handler until onDestroy clears isLoop.
	 */
	private void anim() {
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				while (isLoop)
				{
					SystemClock.sleep(5000);
					handler.sendEmptyMessage(0) ;
				}
			}
		}).start() ;
	}
	
	private void prepareData(){
		Bitmap bit=null;
		for(int i=0;i<list.size();i++){
			// The third "/"-separated segment names the cached file: "/upload/x.jpg" splits into
			// "", "upload" and "x.jpg", giving x.jpg; paths with fewer segments throw.
			String[] fileName=list.get(i).getOriginal_path().split("/");
			Bitmap bitm = BitmapFactory.decodeFile(SDCARD+fileName[2]);
			if (bitm != null) {
				// The compressed copy is kept and the decoded original is recycled at once.
				bit=ImageTools.compressImage(bitm);
				bitm.recycle();
			}
			if(bitm!=null&&bit!=null){
				ImageView image=new ImageView(this);
				image.setImageBitmap(bit);
				imageView.add(image);
			}else{
        	   loadImage(VemsHttpClient.uri3+list.get(i).getOriginal_path(),fileName[2]); 
			}
		}
		// bit keeps the last compressed bitmap, so the pager is built here whenever any local file
		// decoded; network loads build it themselves.
		if(bit!=null)initImageView();
	}
	private void loadImage(String url,String fileName) {
		// A drawable returned at once is added directly; otherwise the callback adds it later, and
		// both paths rebuild the adapter.
		Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				ImageView image=new ImageView(house1_2.this);
				image.setImageDrawable(imageDrawable);
				imageView.add(image);
				initImageView();
			}
		});
		if (cacheImage != null) {
			ImageView image=new ImageView(this);
			image.setImageDrawable(cacheImage);
			imageView.add(image);
			initImageView();
		}
	}
	class ViewPagerAdapter extends PagerAdapter{
		public int getCount() {
			return imageView.size();
		}
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Because getCount equals the number of views, position % size leaves the position
			// unchanged here.
			view.removeView(imageView.get(position % imageView.size()));
		}
		public Object instantiateItem(ViewGroup viewGroup, int position) {
			viewGroup.addView(imageView.get(position % imageView.size()));
			return imageView.get(position % imageView.size()) ;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.isLoop = false ;
	}
    @Override
    public void onPageScrollStateChanged(int arg0) {
    	// State 1 is ViewPager's dragging state; starting a drag on the page at index list.size()
    	// - 1 opens activity05_house_02 with num "2".
    	if(arg0==1&&viewPager.getCurrentItem()+1 == list.size()){
    		Intent intent=new Intent(house1_2.this,activity05_house_02.class);
    		intent.putExtra("num","2");
    		startActivity(intent);
    	}
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    @Override
    public void onPageSelected(int arg0) {
    }
}
