/*
 * Touch handling decides the state and drawing follows it: onTouchEvent tracks the finger in downX
 * and nowX, a move beyond touchSlop turns the gesture into a slide, and on release a slide sets
 * the state by which half the finger is in while a tap goes through performClick. changeState is
 * the one place user input changes the state, and it calls the listener only on a real change.
 * setImageResource must be called before the view can measure to the picture size or draw
 * anything.
 */
package com.example.win;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * On/off switch drawn from three pictures: the background when on, the background when off and
 * the slider (right when on, left when off). A tap switches it; sliding the slider past the middle
 * switches it. Each change made by the user goes to the OnSwitchListener; setSwitchState does not.
 */
public class SlipSwitchView extends View {

	private Bitmap mSwitchOnBkg, mSwitchOffBkg, mSlipBtn;
	private boolean isSwitchOn = false;
	private boolean isSlipping = false;
	private float downX, nowX;
	/**
	 * Movement up to this many pixels from the down point still counts as a tap.
	 */
	private int touchSlop;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private OnSwitchListener onSwitchListener;

	public SlipSwitchView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SlipSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		mSwitchOnBkg = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		mSwitchOffBkg = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		mSlipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean switchState) {
		isSwitchOn = switchState;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mSwitchOnBkg == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The on background gives the wanted size; resolveSize lets the parent's spec limit it.
		setMeasuredDimension(resolveSize(mSwitchOnBkg.getWidth(), widthMeasureSpec),
				resolveSize(mSwitchOnBkg.getHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mSwitchOnBkg == null) {
			return;
		}
		// While sliding, the background already shows the state the release would give.
		boolean on = isSlipping ? nowX >= getWidth() / 2f : isSwitchOn;
		canvas.drawBitmap(on ? mSwitchOnBkg : mSwitchOffBkg, 0, 0, paint);
		float left;
		if (isSlipping) {
			// Centres the slider on the finger, kept inside the view: width 100, slider 40 and
			// finger at 90 give 70, clamped to 60.
			left = Math.max(0, Math.min(getWidth() - mSlipBtn.getWidth(), nowX - mSlipBtn.getWidth() / 2f));
		} else {
			left = isSwitchOn ? getWidth() - mSlipBtn.getWidth() : 0;
		}
		canvas.drawBitmap(mSlipBtn, left, (getHeight() - mSlipBtn.getHeight()) / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = nowX = event.getX();
			isSlipping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			nowX = event.getX();
			if (Math.abs(nowX - downX) > touchSlop) {
				isSlipping = true;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (isSlipping) {
				isSlipping = false;
				// Past the middle means on: in a 100 wide view a release at 50 or more turns it
				// on.
				changeState(nowX >= getWidth() / 2f);
			} else {
				performClick();
			}
			break;
		default:
			// Other actions, such as cancel, drop the slide and redraw the slider at the current
			// state.
			isSlipping = false;
			invalidate();
			break;
		}
		// Returning true keeps the move and up events coming after the down.
		return true;
	}

	/** A tap: switches to the other state. */
	@Override
	public boolean performClick() {
		super.performClick();
		changeState(!isSwitchOn);
		return true;
	}

	private void changeState(boolean on) {
		// Sliding a switch back to the side it was on changes nothing and calls no listener.
		if (on != isSwitchOn) {
			isSwitchOn = on;
			if (onSwitchListener != null) {
				onSwitchListener.onSwitched(isSwitchOn);
			}
		}
		invalidate();
	}

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}
}
