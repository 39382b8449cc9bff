package com.example.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that tells its ChangeViewCallback the direction of each horizontal swipe (also one
 * past the first or last page, where the pager itself does not move) and the page it lands on.
 */
public class meityitianViewPager extends ViewPager {

	private ChangeViewCallback changeViewCallback;
	private float downX;
	private int touchSlop;

	public meityitianViewPager(Context context) {
		super(context);
		init(context);
	}

	public meityitianViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (changeViewCallback != null) {
					changeViewCallback.getCurrentPageIndex(position);
				}
			}
		});
	}

	public void setChangeViewCallback(ChangeViewCallback callback) {
		changeViewCallback = callback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (changeViewCallback != null && Math.abs(dx) > touchSlop) {
				// left: the finger went from right to left
				changeViewCallback.changeView(dx < 0, dx > 0);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface ChangeViewCallback {
		void changeView(boolean left, boolean right);

		void getCurrentPageIndex(int index);
	}
}
