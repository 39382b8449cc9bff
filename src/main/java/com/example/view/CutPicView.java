/*
 * The matrix maps the bitmap into view coordinates. setBitmap and onSizeChanged reset it through
 * fitCenter, touches post moves and scales onto it, and both onDraw and toRoundBitmap draw through
 * it, so the cut-out matches what the screen showed. The frame's centre and radius come from the
 * view's size, or from the bitmap's size before layout.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a round frame in the middle of the view; one finger moves the picture,
 * two fingers zoom it. toRoundBitmap() cuts out what the frame holds, round, transparent around.
 */
public class CutPicView extends View {

	private Bitmap mBitmap;
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * The last single-finger position for panning, and the latest distance between two fingers for
	 * zooming.
	 */
	private float lastX, lastY, beforeLength;
	/**
	 * Set by a second finger, and cleared only by the next first touch, so once a pinch starts,
	 * that gesture no longer pans.
	 */
	private boolean zooming;

	public CutPicView(Context context) {
		super(context);
	}

	public CutPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		fitCenter();
		invalidate();
	}

	/** The frame's radius: four tenths of the view's shorter side, or half the picture's before layout. */
	private float radius() {
		if (getWidth() == 0 || getHeight() == 0) {
			// Before layout, fitCenter then gives a scale of 1 and no offset: a 600 px shorter
			// side gives a radius of 300 and a scale of 600/600.
			return Math.min(mBitmap.getWidth(), mBitmap.getHeight()) / 2f;
		}
		// For example, a 1080×1600 view gives a radius of 432.
		return Math.min(getWidth(), getHeight()) * 0.4f;
	}

	private float centerX() {
		return getWidth() == 0 ? mBitmap.getWidth() / 2f : getWidth() / 2f;
	}

	private float centerY() {
		return getHeight() == 0 ? mBitmap.getHeight() / 2f : getHeight() / 2f;
	}

	/** Scales the picture so that it covers the frame, centred on it. */
	private void fitCenter() {
		matrix.reset();
		if (mBitmap == null) {
			return;
		}
		// The shorter side fills the frame's diameter. A 800×600 bitmap with a radius of 432
		// scales by 864/600 = 1.44, and its longer side overflows.
		float scale = 2 * radius() / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		matrix.postScale(scale, scale);
		matrix.postTranslate(centerX() - mBitmap.getWidth() * scale / 2,
				centerY() - mBitmap.getHeight() * scale / 2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null) {
			return;
		}
		canvas.drawBitmap(mBitmap, matrix, paint);
		Path shade = new Path();
		// With even-odd filling, the circle cut out of the rectangle stays clear, so only the
		// outside of the frame is darkened.
		shade.setFillType(Path.FillType.EVEN_ODD);
		shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		shade.addCircle(centerX(), centerY(), radius(), Path.Direction.CW);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0x99000000);
		canvas.drawPath(shade, p);
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		canvas.drawCircle(centerX(), centerY(), radius(), p);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			zooming = false;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			zooming = true;
			beforeLength = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2) {
				float afterLength = spacing(event);
				// A starting distance of 10 px or less is skipped, so fingers that nearly touch
				// don't yield a huge ratio.
				if (beforeLength > 10f) {
					float scale = afterLength / beforeLength;
					// Scaling about the frame's centre keeps whatever is centred in the frame
					// centred.
					matrix.postScale(scale, scale, centerX(), centerY());
				}
				// Each move scales by its own ratio, so the ratios compound: 200 px to 220 px
				// multiplies by 1.1.
				beforeLength = afterLength;
			} else if (!zooming) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		default:
			break;
		}
		// Returning true keeps the later events of the gesture coming to this view.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** What the frame holds, as a square picture with the outside of the circle transparent. */
	public Bitmap toRoundBitmap() {
		float r = radius();
		// At least 1 px, since a bitmap can't be created with a zero size.
		int d = Math.max(1, (int) (2 * r));
		Bitmap output = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The opaque oval is the mask; with SRC_IN the picture is kept only where the oval has
		// already drawn.
		canvas.drawOval(new RectF(0, 0, d, d), p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Shifts the frame's top-left corner, (centerX - r, centerY - r), to the output's origin.
		canvas.translate(r - centerX(), r - centerY());
		canvas.drawBitmap(mBitmap, matrix, p);
		return output;
	}
}
