package com.example.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: two fingers zoom (1x to 3x), one finger moves the zoomed photo, a
 * double tap zooms in or back, and a single tap on the photo goes to the OnPhotoTapListener with
 * where it fell (0..1 of the photo's width and height). update() fits a newly set picture.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	private static final float MIN_SCALE = 1.0f, MID_SCALE = 2.0f, MAX_SCALE = 3.0f;

	private ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private GestureDetector mScaleDragDetector;
	private android.view.GestureDetector mTapDetector;
	private OnPhotoTapListener mPhotoTapListener;
	private int mWidth, mHeight;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		mScaleDragDetector = new ScaleDragDetector(imageView);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(imageView.getContext(),
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						RectF rect = getDisplayRect();
						if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
							mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
									(e.getY() - rect.top) / rect.height());
							return true;
						}
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
						onScale(target / getScale(), e.getX(), e.getY());
						return true;
					}
				});
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/** Fits the ImageView's current picture into it again, unzoomed. */
	public void update() {
		mSuppMatrix.reset();
		Drawable d = mImageView.getDrawable();
		mBaseMatrix.reset();
		int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
		int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	@Override
	public void onGlobalLayout() {
		if (mImageView.getWidth() != mWidth || mImageView.getHeight() != mHeight) {
			mWidth = mImageView.getWidth();
			mHeight = mImageView.getHeight();
			update();
		}
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the photo over the view: centred where it is smaller, edges outside where larger. */
	private void applyMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		RectF rect = getDisplayRect();
		if (rect != null) {
			float dx = 0, dy = 0;
			int w = mImageView.getWidth(), h = mImageView.getHeight();
			if (rect.width() <= w) {
				dx = (w - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < w) {
				dx = w - rect.right;
			}
			if (rect.height() <= h) {
				dy = (h - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < h) {
				dy = h - rect.bottom;
			}
			mSuppMatrix.postTranslate(dx, dy);
			mDrawMatrix.set(mBaseMatrix);
			mDrawMatrix.postConcat(mSuppMatrix);
		}
		mImageView.setImageMatrix(mDrawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean tapped = mTapDetector.onTouchEvent(ev);
		mScaleDragDetector.onTouchEvent(ev);
		if (v.getParent() != null) {
			// a zoomed photo keeps the finger from the pager around it
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || mScaleDragDetector.isScaling());
		}
		return tapped || mImageView.getDrawable() != null;
	}

	@Override
	public void onScale(float scale, float x, float y) {
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scale));
		float factor = target / getScale();
		mSuppMatrix.postScale(factor, factor, x, y);
		applyMatrix();
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (!mScaleDragDetector.isScaling()) {
			mSuppMatrix.postTranslate(dx, dy);
			applyMatrix();
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// the photo stops where the finger left it
	}

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** The GestureDetector of the attacher: pinches go to onScale, one-finger moves to onDrag. */
	private static class ScaleDragDetector implements GestureDetector {

		private OnGestureListener mListener;
		private final ScaleGestureDetector mDetector;
		private float mLastX, mLastY;
		private int mPointers;

		ScaleDragDetector(View view) {
			mDetector = new ScaleGestureDetector(view.getContext(),
					new ScaleGestureDetector.SimpleOnScaleGestureListener() {
						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
							return true;
						}
					});
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			mListener = listener;
		}

		@Override
		public boolean isScaling() {
			return mDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			mDetector.onTouchEvent(ev);
			float x = 0, y = 0;
			for (int i = 0; i < ev.getPointerCount(); i++) {
				x += ev.getX(i);
				y += ev.getY(i);
			}
			x /= ev.getPointerCount();
			y /= ev.getPointerCount();
			// a change in the number of fingers starts the move again from their middle
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == mPointers) {
				mListener.onDrag(x - mLastX, y - mLastY);
			}
			mPointers = ev.getPointerCount();
			mLastX = x;
			mLastY = y;
			return true;
		}
	}
}
