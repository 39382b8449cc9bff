/*
 * Takes touch events, reports gestures to an OnGestureListener and exposes scaling state.
 */
package com.example.view;

import android.view.MotionEvent;

public interface GestureDetector {

	void setOnGestureListener(OnGestureListener listener);

	boolean isScaling();

	boolean onTouchEvent(MotionEvent event);

}
