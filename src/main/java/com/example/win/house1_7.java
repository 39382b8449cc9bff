/*
 * Shows a full-screen pager of zoomable pictures that arrive in the launching Intent, and can
 * start at a given index. onCreate reads the extras and records the display size. prepareData then
 * builds one DragImageView per picture and hands the list to initImageView, which attaches the
 * adapter and picks the first page. Each view's global-layout callback gives it the usable screen
 * size once the status bar height is known. onPageSelected keeps position in step with the pager,
 * and onPageScrollStateChanged uses it to open activity05_house_02 when a drag starts on the last
 * or first page.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

public class house1_7 extends Activity implements ViewPager.OnPageChangeListener {

	/**
	 * Picture records taken from the "list" extra; when that extra is absent this stays null and
	 * no pages are built.
	 */
	List<GetProjectPictures> list;

	// 容器
	private meityitianViewPager viewPager;
	// 存放图片
	private LoadImage share = new LoadImage();
	// 看ViewPager是否循环
	private boolean isLoop = true;
	// 容器内容
	private List<ImageView> imageView = new ArrayList<ImageView>();

	// 应用程序
	private Wapplication application;
	// 默认在第二个，即开始不播放第一张
	private int position = 1;

	ViewTreeObserver vto;

	private int window_width, window_height;// 控件宽度,高度

	/**
	 * Stays 0 until the first layout callback measures the top of the visible frame; every later
	 * callback reuses that value.
	 */
	private int state_height;// 状态栏的高度

	private static final String SDCARD = "/sdcard/.Win_Image/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.house_information4);

		application = (Wapplication) getApplicationContext();
		application.addActivity(this);

		// The index extra goes through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException; without the extra, position keeps its default of 1.
		if (getIntent().getStringExtra("index") != null) {
			position = Integer.parseInt(getIntent().getStringExtra("index"));
		}

		if (getIntent().getSerializableExtra("list") != null) {
			list = (List<GetProjectPictures>) getIntent().getSerializableExtra(
					"list");
			// Full display size, including the status bar, which is why the layout callback
			// subtracts state_height from the height.
			window_width = getWindowManager().getDefaultDisplay().getWidth();
			window_height = getWindowManager().getDefaultDisplay().getHeight();
			prepareData();
		}

	}

	private void initImageView() {
		viewPager = (meityitianViewPager) this
				.findViewById(R.id.inf_viewpager);
		viewPager.setOnPageChangeListener(this);
		ViewPagerAdapter ad = new ViewPagerAdapter();
		viewPager.setAdapter(ad);
		// 不是从第一个图片进来
		int j = imageView.size() / 2 % imageView.size();
		// For any non-empty list, size / 2 is below size, so j equals size / 2 and k is 0; with 4
		// views, j = 2 % 4 = 2 and k = 2 - 2 = 0.
		int k = imageView.size() / 2 - j;
		if (position != 0) {
			viewPager.setCurrentItem(position);
		} else {
			viewPager.setCurrentItem(k);
		}

	}

	// 动画的另一种形式
	private void anim() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// onDestroy clears isLoop, but the thread only checks it after each 5-second
				// sleep, so one more message can be sent after destroy.
				while (isLoop) {
					SystemClock.sleep(5000);
					// 发送消息
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (viewPager != null) {
				int cur = viewPager.getCurrentItem();
				// Steps one page forward; getCount equals the list size here, so on the last page
				// ViewPager clamps the request and the page stays put.
				viewPager.setCurrentItem(cur + 1);
			}
		};
	};

	private DragImageView dragImageView;

	private void prepareData() {
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				dragImageView = new DragImageView(this);
				dragImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageTools.displayImage2(this, list.get(i).getOriginal_path(),
						dragImageView);
				dragImageView.setmActivity(this);
				// Final copy so each listener sizes its own view, because the dragImageView field
				// is overwritten on the next iteration.
				final DragImageView pageView = dragImageView;

				// 获取控件在窗体上的宽度和高度
				vto = dragImageView.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (state_height == 0) {
							// 获取状况栏高度
							Rect frame = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
						}
						// For example, a 1920-pixel display with a 75-pixel status bar gives a
						// screen height of 1845.
						pageView.setScreen_H(window_height
								- state_height);
						pageView.setScreen_W(window_width);
					}

				});
				imageView.add(dragImageView);
			}

			// Runs only for a non-empty list; otherwise viewPager stays null, which is what the
			// handler's null check covers.
			initImageView();
		}

	}

	/**
	 * A cached drawable is added at once; otherwise the callback adds it later. Either path
	 * appends one ImageView and calls initImageView again, which installs a new adapter.
	 */
	private void loadImage(String url, String bg) {
		// 异步显示图片
		Drawable cacheImage = share.loadDrawable(url,
				new LoadImage.ImageCallback() {

					@Override
					public void imageLoaded(Drawable drawable) {
						ImageView image = new ImageView(house1_7.this);
						image.setImageDrawable(drawable);
						imageView.add(image);
						initImageView();
					}
				});
		if (cacheImage != null) {
			ImageView image = new ImageView(house1_7.this);
			image.setImageDrawable(cacheImage);
			imageView.add(image);
			initImageView();
		}

	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageView.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// arg0 新建的视图
			// arg1 ViewPager内部自动创建的对象与arg0有无关联

			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With getCount equal to the list size, the modulo leaves every valid position
			// unchanged.
			container.removeView(imageView.get(position % imageView.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageView.get(position % imageView.size()));
			return imageView.get(position % imageView.size());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isLoop = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 1为拖动，2为惯性滑动，0为静止
		if (state == 1) {
			// State 1 is the start of a drag, so the next screen opens as soon as the user tries
			// to swipe on the last page.
			if ((viewPager.getCurrentItem() + 1) == (list.size())) {
				Intent infromAnimanI = new Intent(this,
						activity05_house_02.class);
				startActivity(infromAnimanI);
			}
			// position comes from onPageSelected, or from the index extra before any selection.
			// With a one-item list, both branches fire on the same drag.
			if (position == 0) {
				Intent infromAnimanI = new Intent(this,
						activity05_house_02.class);
				infromAnimanI.putExtra("num", "3");
				startActivity(infromAnimanI);
			}

		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		position = arg0;
	}

}
