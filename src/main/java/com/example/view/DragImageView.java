package com.example.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that two fingers zoom (from the screen's size up to three times it) and one finger
 * drags while it is larger than the screen. The screen's size comes from setScreen_W/H, or else
 * from the activity's display.
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H;
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private static final float SCALE_MAX = 3.0f;
	private int mode = NONE;
	private float lastX, lastY;
	private float beforeLength;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	private int screenW() {
		if (screen_W == 0 && mActivity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.widthPixels;
		}
		return screen_W;
	}

	private int screenH() {
		if (screen_H == 0 && mActivity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.heightPixels;
		}
		return screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				mode = ZOOM;
				beforeLength = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				drag(event.getRawX() - lastX, event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
			} else if (mode == ZOOM && event.getPointerCount() == 2) {
				float afterLength = spacing(event);
				if (beforeLength > 10f) {
					zoom(afterLength / beforeLength);
				}
				beforeLength = afterLength;
			}
			break;
		default:
			mode = NONE;
			break;
		}
		// while zoomed in, the pager under the image must not take the finger
		if (getWidth() > screenW() && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(mode != NONE);
		}
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Moves the image, keeping the screen covered where the image is larger than it. */
	private void drag(float dx, float dy) {
		int w = getWidth(), h = getHeight();
		int left = getLeft(), top = getTop();
		if (w > screenW()) {
			left = (int) Math.min(0, Math.max(screenW() - w, left + dx));
		}
		if (h > screenH()) {
			top = (int) Math.min(0, Math.max(screenH() - h, top + dy));
		}
		layout(left, top, left + w, top + h);
	}

	/** Grows or shrinks the image around its centre, between the screen's size and SCALE_MAX times it. */
	private void zoom(float scale) {
		int sw = screenW(), sh = screenH();
		if (sw == 0 || sh == 0) {
			return;
		}
		int w = (int) Math.max(sw, Math.min(sw * SCALE_MAX, getWidth() * scale));
		int h = (int) Math.max(sh, Math.min(sh * SCALE_MAX, getHeight() * scale));
		int cx = (getLeft() + getRight()) / 2, cy = (getTop() + getBottom()) / 2;
		int left = Math.min(0, Math.max(sw - w, cx - w / 2));
		int top = Math.min(0, Math.max(sh - h, cy - h / 2));
		layout(left, top, left + w, top + h);
	}
}
