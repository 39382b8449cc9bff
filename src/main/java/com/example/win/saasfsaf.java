/*
 * Floats two small images at the left and right screen edges as separate windows, fading them in
 * while the screen is touched and out after the finger lifts. Touch events post messages to one
 * handler. The handler steps the shared alpha on both images and reposts itself, and isHide
 * decides whether a chain continues.
 */
package com.example.win;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ViewFlipper;

public class saasfsaf extends Activity{
	private ImageView btnLeft = null;
	private ImageView btnRight = null;
	private boolean isHide;//是否隐藏
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	
	private int mAlpha = 0;
	
	private ViewFlipper viewFlipper = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saasfsaf);
		
		
		setTitle("Android实现渐显按钮的左右滑动效果");
		viewFlipper = (ViewFlipper)findViewById(R.id.myViewFlipper);
		initImageButtonView();
	}
	
	//初始化左右ImageView
	private void initImageButtonView(){
		wm =  (WindowManager )getSystemService(Context.WINDOW_SERVICE);  
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = LayoutParams.TYPE_APPLICATION;  
		//图片格式  
		wmParams.format = 1;  
		// These flags let touches outside the small windows reach the activity, so onTouchEvent
		// still gets the gestures that drive the fades.
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = 50;
        wmParams.height = 50;

        createLeftButtonView();
        createRightButtonView();
	}
	
	//左ImageView
	private void createLeftButtonView(){
		btnLeft = new ImageView(this);
		btnLeft.setImageResource(R.drawable.prev);
		btnLeft.setAlpha(0);
		btnLeft.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
			}
		});
		// The params object is shared by both images, so gravity is set just before each addView
		// call.
		wmParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		wm.addView(btnLeft, wmParams);
	}

	/**
	 * 右ImageView
	 */
	private void createRightButtonView(){
		btnRight = new ImageView(this);
		btnRight.setImageResource(R.drawable.prev);
		btnRight.setAlpha(0);
		btnRight.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
			}
		});
		
		wmParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		wm.addView(btnRight, wmParams);
	}
	
	//出现按钮左右渐显效果
	private void showImageButtonView(){
		isHide = false;
		// Each DOWN or MOVE event posts another message, so several fade-in chains can run at once
		// and speed the fade.
		mHandler.sendEmptyMessage(1);
	}
	
	//隐藏按钮左右渐隐效果
	private void hideImageButtonView(){
		new Thread(){
			@Override
			public void run() {
				try {
					// Keeps the images visible for 1.5 seconds after the finger lifts before the
					// fade-out starts.
					Thread.sleep(1500);
					isHide = true;
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
				}
			}
			
		}.start();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			showImageButtonView();
			break;
		case MotionEvent.ACTION_UP:
			hideImageButtonView();
			break;
		}
		
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The images were added to the window manager rather than the layout, so they are removed
		// here.
		wm.removeView(btnLeft);  
		wm.removeView(btnRight);
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// Fade-in adds 50 every 100 ms: from 0 it goes 50, 100, 150, 200, 250, then clamps to
			// 255, where the chain stops.
			if(msg.what==1 && mAlpha < 255){
				mAlpha+=50;
				if(mAlpha>255)
					mAlpha = 255;
	
				btnLeft.setAlpha(mAlpha);
				btnLeft.invalidate();
				btnRight.setAlpha(mAlpha);
				btnRight.invalidate();
				if(!isHide && mAlpha<255){
					mHandler.sendEmptyMessageDelayed(1, 100);

				}
			}else if(msg.what==0 && mAlpha>0){
				// Fade-out subtracts 10 every 800 ms, so from 255 it takes 26 steps, the last
				// clamped from 5 to 0; a new touch clears isHide, which ends the chain at its next
				// check.
				mAlpha-=10;
				if(mAlpha<0)
					mAlpha = 0;
				btnLeft.setAlpha(mAlpha);
				btnLeft.invalidate();
				btnRight.setAlpha(mAlpha);
				btnRight.invalidate();
				if(isHide && mAlpha>0){
					mHandler.sendEmptyMessageDelayed(0, 800);
				}
			}
		};
	};
}
