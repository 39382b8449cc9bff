package com.example.view;

public interface OnGestureListener {

	/**
	 * On scale
	 * 
	 * @param scale
	 * @param x
	 * @param y
	 */
	void onScale(float scale, float x, float y);

	/**
	 * On drag
	 * 
	 * @param dx
	 * @param dy
	 */
	void onDrag(float dx, float dy);

	/**
	 * On fling
	 * 
	 * @param startX
	 * @param startY
	 * @param velocityX
	 * @param velocityY
	 */
	void onFling(float startX, float startY, float velocityX,
			float velocityY);
}
