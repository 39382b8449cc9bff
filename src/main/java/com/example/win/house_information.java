/*
 * Property screen that hosts four tabs in Utanjost1, each launching its own activity. It also
 * holds an image pager with dot indicators and a floating text strip shown above the window.
 * onCreate prepares the images and dots, enables the first dot, registers the tabs, then adds the
 * strip through the WindowManager. lineAdded records whether the strip is attached, so onKeyDown
 * and onDestroy each remove it only once. The back image returns to ZhuActivity, and the share
 * image opens a share template whose outcome is shown as a toast.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.view.Utanjost1;
import com.example.view.mImageView;

import java.util.ArrayList;
import java.util.List;

public class house_information extends TabActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/** 影像控件 **/
	private ImageView image1, image2;
	/**
	 * Filled by prepareData with one view per resource id. Its size is the modulus that maps pager
	 * positions to both views and dots.
	 */
	private List<ImageView> imageView;
	private boolean isLoop = true;
	/** 当前播放的图片的位置 **/
	private int position = 0;
	mImageView imag;
	/** 底部小圆点容器 **/
	private LinearLayout linearLayout;

	/** 主控窗体 **/
	TabHost m_TabHost;

	// 自定义控件窗体
	private Utanjost1 utabhost;

	// 窗体浮窗
	private WindowManager wdm = null;
	/**
	 * Built in initFloatView and used only once, when the strip is added.
	 */
	private WindowManager.LayoutParams wdmParams = null;

	// 创建文本框
	private TextView textView;
	private LinearLayout line;
	/**
	 * Guards removeView, because WindowManager throws IllegalArgumentException when asked to
	 * remove a view it does not hold.
	 */
	private boolean lineAdded = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.house_information);

		// 初始化分享组件的上下文
		YtTemplate.init(this);

		// 初始化控件
		image1 = (ImageView) this.findViewById(R.id.hose_imag1);// 返回
		image2 = (ImageView) this.findViewById(R.id.house_imag2);// 分享
		linearLayout = (LinearLayout) this.findViewById(R.id.house_points);

		// 设置监听
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);

		// Starts the 5-second message thread; this handler only passes messages to the superclass.
		anim();
		// Must run before enabling a dot, since it creates the dots that getChildAt reads.
		prepareData();

		// 定义
		ViewPagerAdapter ad = new ViewPagerAdapter();
		/** 初始化第一个点背景 **/
		linearLayout.getChildAt(position).setEnabled(true);
		// With the single image, j = (Integer.MAX_VALUE / 2) % 1 = 0 and k = 1073741823, a page
		// index that maps back to image 0.
		int j = Integer.MAX_VALUE / 2 % imageView.size();
		int k = Integer.MAX_VALUE / 2 - j;

		// 初始化控件
		utabhost = (Utanjost1) this.findViewById(R.id.Utanjost1);
		// 应用程序Activity设置
		utabhost.setTabActivity(this);
		// 设置售楼处Activity
		Intent intent0 = new Intent(this, activity01_house.class);
		// Tabs are tagged "0" to "3" in registration order, and all four share the tabthree
		// drawable.
		utabhost.addTab("0", "售楼处", getResources()
				.getDrawable(R.drawable.tabthree), intent0);

		// 设置介绍Activity
		Intent intent1 = new Intent(this, activity02_house.class);
		utabhost.addTab("1", "介绍", getResources().getDrawable(
				R.drawable.tabthree), intent1);

		// 设置户型Activity
		Intent intent2 = new Intent(this, activity03_house.class);
		utabhost.addTab("2", "户型", getResources().getDrawable(
				R.drawable.tabthree), intent2);

		// 设置点评Activity
		Intent intent3 = new Intent(this, activity04_house.class);
		utabhost.addTab("3", "点评", getResources().getDrawable(
				R.drawable.tabthree), intent3);
		initFloatView();
	}

	private void initFloatView() {
		wdm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wdmParams = new WindowManager.LayoutParams();
		// TYPE_PHONE places the strip in a system-level window above the app rather than inside
		// this activity's layout.
		wdmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wdmParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key events still reach the activity's onKeyDown; not touch-modal, so
		// touches outside the strip pass to the windows behind.
		wdmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wdmParams.x = 0;
		wdmParams.y = 0;
		// A fixed 1000 x 50 pixel strip, independent of the real screen width.
		wdmParams.width = 1000;
		wdmParams.height = 50;
		createText();
	}

	@SuppressLint("ResourceAsColor")
	private void createText() {
		line = new LinearLayout(this);
		line.setBackgroundColor(getResources().getColor(R.color.tab_text));

		textView = new TextView(this);
		textView.setText("0000-000 0000 00 0000");
		textView.setGravity(Gravity.CENTER);
		line.setAlpha(100);
		line.addView(textView);
		wdmParams.gravity = Gravity.BOTTOM;
		// gravity is set before addView, so the strip is attached at the bottom with x and y
		// offsets of 0.
		wdm.addView(line, wdmParams);
		lineAdded = true;
	}

	// 轮播效果
	private void anim() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (isLoop) {
					SystemClock.sleep(5000);
					// 发送消息
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	// 接收轮播消息
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};

	/** 准备数据 **/
	private void prepareData() {
		imageView = new ArrayList<ImageView>();
		int[] imageRecIDs = getImageResIDs();
		for (int i = 0; i < imageRecIDs.length; i++) {
			ImageView image = new ImageView(this);
			// The image is set as a background, so it stretches to fill the page.
			image.setBackgroundResource(imageRecIDs[i]);
			imageView.add(image);

			View view = new View(this);
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point_background));

			// Each dot is 5 x 5 pixels with a 10-pixel left gap. All start disabled, and onCreate
			// enables the one at position.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, 5);
			params.leftMargin = 10;
			view.setLayoutParams(params);
			view.setEnabled(false);
			linearLayout.addView(view);
		}
	}

	/**
	 * 获取图片资源ID数组
	 * */
	@SuppressWarnings("static-access")
	private int[] getImageResIDs() {

		return new int[] { R.drawable.bg4 };

	}

	/*
	 * ViewPager 的适配器
	 */
	class ViewPagerAdapter extends PagerAdapter {

		// 返回极大值以实现循环滑动
		@Override
		public int getCount() {
			// A near-unbounded count lets the user swipe forward almost forever; instantiateItem
			// and destroyItem fold every position back with modulo.
			return Integer.MAX_VALUE;
		}

		// 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 移除滑出的页面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With one image, every position maps to index 0, so the same ImageView is removed and
			// re-added.
			container.removeView(imageView.get(position % imageView.size()));
		}

		@SuppressWarnings("deprecation")
		@Override
		// 添加当前位置对应的页面
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageView.get(position % imageView.size()));
			return imageView.get(position % imageView.size());
		}

	}

	/** 滑动时候状态的改变 **/
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/** 滑动时候的效果改变 **/
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/** 滑动之后的小圆点的选中改变 **/
	@Override
	public void onPageSelected(int position) {
		// 取消之前选中的点
		linearLayout.getChildAt(house_information.this.position).setEnabled(
				false);
		// 新的点为可用状态
		linearLayout.getChildAt(position % imageView.size()).setEnabled(true);
		// Stores the reduced index so the next call disables the right dot; for example, page
		// 1073741824 with one image gives 0.
		house_information.this.position = position % imageView.size();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press removes the strip. Returning false leaves the key unhandled, so the
		// default action still runs.
		if (lineAdded) {
			wdm.removeView(line);
			lineAdded = false;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isLoop = false;
		// 销毁YtTemplate组件的上下文
		YtTemplate.release(this);
		// The strip may already be gone after a key press; the flag prevents a second removal.
		if (lineAdded) {
			wdm.removeView(line);
			lineAdded = false;
		}
	}

	public void onClick(View v) {
		if (v == image1) {
			Intent infromAnimanI = new Intent(this, ZhuActivity.class);
			// CLEAR_TOP finishes any activities above an existing ZhuActivity instead of stacking
			// a new one on top, and this screen finishes as well.
			infromAnimanI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(infromAnimanI);
			house_information.this.finish();
		} else if (v == image2) {
			// Description and title share one text, and the separate text field carries the post
			// body.
			ShareData whiteviewShareData = new ShareData();
			// 这里设置分享的文字
			// 设置分享的描述
			whiteviewShareData.setDescription("分享");
			// 设置分享的标题(wechat)
			whiteviewShareData.setTitle("分享");
			// 设置微博分享内容
			whiteviewShareData.setText("您好！再見！");

			// 创建分享模版(白色背景主题),设置分享数据
			YtTemplate whiteGridTemplate = new YtTemplate(this,
					1, false);
			// The data must be set on the template before show() displays the share grid.
			whiteGridTemplate.setShareData(whiteviewShareData);

			// 设置分享回调
			YtShareListener whiteViewListener = new YtShareListener() {

				// Nothing happens before sharing; the other three callbacks only show a short
				// toast.
				@Override
				public void onPreShare(YtPlatform platform) {
				}

				@Override
				public void onCancel(YtPlatform platform) {
					YtToast.showS(house_information.this, "分享取消");
				}

				@Override
				public void onSuccess(YtPlatform platform, String platformMsg) {
					YtToast.showS(house_information.this, "分享成功");
				}

				@Override
				public void onError(YtPlatform platform, String platformMsg) {
					YtToast.showS(house_information.this, "分享错误");
				}
			};

			// 设置分享回调监听
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_QQ,
					whiteViewListener);
			// The same listener is registered for all six platforms, so each result gives the same
			// toast whichever platform was chosen.
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_QZONE,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_SINAWEIBO,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_TENCENTWEIBO,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_WECHAT,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_WECHATMOMENTS,
					whiteViewListener);

			// 显示分享
			whiteGridTemplate.show();
		}
	}
}
