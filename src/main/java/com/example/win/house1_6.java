/*
 * Shows a horizontal pager of full-size draggable pictures and opens activity05_house_02 when the
 * user starts dragging on the first or the last page. onCreate reads the display size and the
 * picture list from the Intent. prepareData then creates one DragImageView per entry, each with a
 * layout listener that passes in the screen size minus the status bar, and calls initImageView to
 * bind the adapter at page 0. onPageSelected stores the page that onPageScrollStateChanged later
 * checks.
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

public class house1_6 extends Activity implements ViewPager.OnPageChangeListener{

	private static final String SDCARD = "/sdcard/.Win_Image/";
	private DragImageView dragImageView;
	private LoadImage share = new LoadImage();
	private meityitianViewPager viewPager;
	// 是否继续自动轮播
	private boolean isLoop = true;
	// 图片list
	private List<ImageView> imageView = new ArrayList<ImageView>();
	// 存放数据（图片url）
	List<GetProjectPictures> list;
	// 当前页位置
	private int position = 0;
	// 应用共享数据
	private Wapplication application;
	/**
	 * Display size in pixels, taken from the resources' display metrics in onCreate.
	 */
	private int window_width, window_height;// 控件宽度
	/**
	 * Stays 0 until the first layout pass measures it, then is shared by every page listener.
	 */
	private int state_height;// 状态栏的高度
	private ViewTreeObserver viewTreeObserver;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载页面
		setContentView(R.layout.house_information4);
		// 共享数据
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		window_width = getResources().getDisplayMetrics().widthPixels;
		window_height = getResources().getDisplayMetrics().heightPixels;
		// 获取图片url
		if (this.getIntent().getSerializableExtra("list") != null) {
			list = (List<GetProjectPictures>) this.getIntent()
					.getSerializableExtra("list");
			prepareData();
		}
	}

	/**
	 * Needs at least one view in imageView; with an empty list the % below divides by zero.
	 */
	private void initImageView() {
		viewPager = (meityitianViewPager) this.findViewById(R.id.inf_viewpager);
		viewPager.setOnPageChangeListener(this);
		house1_6.ViewPagerAdapter ad = new house1_6.ViewPagerAdapter();
		viewPager.setAdapter(ad);
		// For any non-empty list, n equals size/2, so itemPosition is 0; for example, with 4
		// pictures: 4/2 = 2, 2 % 4 = 2, and 2 - 2 = 0.
		int n = imageView.size() / 2 % imageView.size();
		int itemPosition = imageView.size() / 2 - n;
		viewPager.setCurrentItem(itemPosition);
	}

	/**
	 * Background thread that asks the handler for the next page every 5000 ms until onDestroy
	 * clears isLoop.
	 */
	private void anim() {
		new Thread(new Runnable() {
			public void run() {
				while (isLoop) {
					SystemClock.sleep(5000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Handles messages on the main thread and skips them until viewPager has been set.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewPager != null) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		}
	};

	/**
	 * Pages are the views themselves; since getCount equals the list size, position % size equals
	 * position.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageView.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageView.get(position % imageView.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageView.get(position % imageView.size()));
			return imageView.get(position % imageView.size());
		}
	}

	/**
	 * 初始化图片
	 */
	private void prepareData() {
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// The field holds only the newest view, so the final local below keeps this pass's
				// view for its listener.
				dragImageView = new DragImageView(this);
				dragImageView
						.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
				ImageTools.displayImage2(this,
						list.get(i).getOriginal_path(), dragImageView);
				dragImageView.setmActivity(this);
				/** 获取可视区域高度 **/
				final DragImageView pageView = dragImageView;
				viewTreeObserver = dragImageView.getViewTreeObserver();
				viewTreeObserver
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								// Computes the status bar height once from the top of the decor
								// view's visible frame; the listener stays registered and
								// reapplies both sizes on each layout pass.
								if (state_height == 0) {
									// 获取状况栏高度
									Rect frame = new Rect();
									getWindow().getDecorView()
											.getWindowVisibleDisplayFrame(frame);
									state_height = frame.top;
								}
								pageView.setScreen_H(window_height
										- state_height);
								pageView.setScreen_W(window_width);
							}
						});
				imageView.add(dragImageView);
			}
			// Binds the pager after the loop so the adapter sees every picture.
			initImageView();
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 */
	private void loadImage(final String url, final String fileName) {
		// A non-null returned drawable and the imageLoaded callback each append an ImageView and
		// rebind the pager.
		Drawable cacheImage = share.loadDrawable(url,
				new LoadImage.ImageCallback() {
					@SuppressWarnings("deprecation")
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						// 设置图片
						ImageView image = new ImageView(house1_6.this);
						image.setImageDrawable(imageDrawable);
						imageView.add(image);
						initImageView();
					}
				});
		if (cacheImage != null) {
			ImageView image = new ImageView(this);
			image.setImageDrawable(cacheImage);
			imageView.add(image);
			initImageView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 释放资源
		isLoop = false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 1 is ViewPager.SCROLL_STATE_DRAGGING, so this runs when a drag starts.
		if (arg0 == 1) {
			// On the last picture, the drag opens activity05_house_02 with "num" = "4".
			if (viewPager.getCurrentItem() + 1 == list.size()) {
				Intent intent = new Intent(house1_6.this,
						activity05_house_02.class);
				intent.putExtra("num", "4");
				house1_6.this.startActivity(intent);
			}
			// This check is independent of the one above: on page 0 the drag opens it with "num" =
			// "2".
			if(position == 0){
				Intent intent = new Intent(house1_6.this,
						activity05_house_02.class);
				intent.putExtra("num", "2");
				house1_6.this.startActivity(intent);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Records the page for the page-0 check in onPageScrollStateChanged.
		position = arg0;
	}
}
