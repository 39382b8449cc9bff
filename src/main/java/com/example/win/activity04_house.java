/*
 * Shows project pictures full screen in a pager. onCreate reads an optional numeric "index" extra
 * as the starting page and an optional "list" extra of GetProjectPictures. prepareData builds one
 * DragImageView per picture and, once layout runs, gives each view the screen size minus the
 * status bar; then initImageView attaches the adapter and selects the page. onPageSelected keeps
 * position current. When a drag starts on the last page, or while position is 0, the activity
 * opens activity05_house_02 with a "num" extra. handler moves the pager forward one page; anim
 * posts to it every five seconds while isLoop holds, and onDestroy clears isLoop.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.example.entity.GetProjectPictures;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.Wapplication;
import com.example.view.DragImageView;
import com.example.view.meityitianViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是所有房源正式图片的类。
 */
public class activity04_house extends Activity implements ViewPager.OnPageChangeListener{

	private LoadImage share = new LoadImage();
	private DragImageView dragImageView;//自定义ImageView
	private meityitianViewPager viewPager;//加载图片
	/**是否继续自动轮播*/
	private  boolean isLoop=true;
	private List<ImageView> imageView=new ArrayList<ImageView>();
	/**
	 * Starts at 1, is replaced by the "index" extra, and is then kept up to date by
	 * onPageSelected.
	 */
	private  int position=1;
	private static final String SDCARD = "/sdcard/.Win_Image/";
	private Wapplication application;
	List<GetProjectPictures> list;
	/**
	 * Full display size; the status bar height is subtracted later, once it is known.
	 */
	private int window_width, window_height;// 控件宽度
    private int state_height;// 状态栏的高度
    private ViewTreeObserver viewTreeObserver;
	/**
	 * 这是onCreate。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_information4);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		window_height = getWindowManager().getDefaultDisplay().getHeight();
		application=(Wapplication)getApplicationContext();
		application.addActivity(this);
	// The "index" extra must be numeric, or parseInt throws.
	if(getIntent().getStringExtra("index")!=null){
		position=Integer.parseInt(getIntent().getStringExtra("index"));
	}
	// Without a "list" extra no pages are built and viewPager stays null.
	if(getIntent().getSerializableExtra("list")!=null){
		list =(List<GetProjectPictures>) getIntent().getSerializableExtra("list");
		prepareData();
	}
		
	}

	/**
	 * 这是ViewPagerAdapter类。
	 */
	class ViewPagerAdapter extends PagerAdapter{
		
		@Override
		public int getCount() {
			// The count equals the number of images, so the pager does not wrap around.
			return imageView.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Because getCount is the list size, every position is already in range and the modulo
			// leaves it unchanged.
			container.removeView(imageView.get(position%imageView.size()));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageView.get(position%imageView.size()));
			return imageView.get(position%imageView.size());
		}
	}
	
	/**
	 * 这是初始化ImageView。
	 */
	private void initImageView() {

		viewPager=(meityitianViewPager) findViewById(R.id.inf_viewpager);
		viewPager.setOnPageChangeListener(this);
		ViewPagerAdapter ad=new ViewPagerAdapter();
		viewPager.setAdapter(ad);
		// Example with 4 images: num=2, gg=2%4=2, fallback position=0. Since num is below the size
		// whenever there are images, gg equals num and the fallback works out to page 0.
		int num=imageView.size()/2;
		int gg=num%imageView.size();
		int position=num-gg;
		// The field wins whenever it is nonzero; the local fallback is used only when index was 0.
		if(this.position!=0){
		viewPager.setCurrentItem(this.position);}else{
		viewPager.setCurrentItem(position);}
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(viewPager!=null){
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
			}
		}
	};
	
	
	
	
	@SuppressWarnings("unused")
	private void anim(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(isLoop){
					// The thread checks isLoop only after each five-second sleep, so one more
					// message can follow onDestroy.
					SystemClock.sleep(5000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	/**
	 * 这是填充数据。
	 */
	private void prepareData() {
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				dragImageView = new DragImageView(this);
				dragImageView.setScaleType(ImageView.ScaleType.FIT_XY); 
				ImageTools.displayImage2(this, list.get(i).getOriginal_path(), dragImageView);
				dragImageView.setmActivity(this);
				final DragImageView view = dragImageView;
				viewTreeObserver = dragImageView.getViewTreeObserver();  
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()  
				{  
					@SuppressWarnings("deprecation")
					@Override  
					public void onGlobalLayout()  
					{  
						// The status bar height is measured once, on the first layout pass of any
						// view, and the field is then shared by all views.
						if (state_height == 0) {  
							// 获取状况栏高度  
							Rect frame = new Rect();  
							getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;  
						} 
						// Each view is told the usable height, window height minus status bar,
						// e.g. 1920 - 75 = 1845.
						view.setScreen_H(window_height - state_height);  
						view.setScreen_W(window_width);  
					}
				});  
				imageView.add(dragImageView);
			}
			initImageView();
		}else{
			return;
		}	
		
	}

	
	/**
	 * A cached drawable adds its page right away; otherwise the callback adds it later. Either way
	 * initImageView runs again and installs a fresh adapter.
	 */
	private void loadImage(final String url, final String fileName) {
		Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				ImageView img=new ImageView(activity04_house.this);
				img.setImageDrawable(imageDrawable);
				imageView.add(img);
				initImageView();
			}
		});
		if (cacheImage != null) {
			ImageView img=new ImageView(activity04_house.this);
			img.setImageDrawable(cacheImage);
			imageView.add(img);
			initImageView();
		}
	}
	
	/**
	 * 这是销毁。
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the anim loop after its current sleep.
		isLoop=false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Acts only when a drag begins, not while it is settling or idle.
		if(arg0==viewPager.SCROLL_STATE_DRAGGING){
			// With 5 pictures, a drag starting on page 4 opens the next screen with num "1".
			if(viewPager.getCurrentItem()+1==list.size()){
			Intent in=new Intent(activity04_house.this,activity05_house_02.class);
			in.putExtra("num", "1");
			startActivity(in);
			}
			// position is the last selected page, so a drag started there on page 0 opens the next
			// screen with num "4".
			if (position==0) {
				Intent in=new Intent(activity04_house.this,activity05_house_02.class);
				in.putExtra("num", "4");
				startActivity(in);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the field in step with the pager so that the drag checks above see the current
		// page.
		this.position=arg0;
	}
}
