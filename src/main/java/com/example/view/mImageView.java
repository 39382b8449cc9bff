package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used by the layouts of the menus, the bottom bars and the list rows.
 */
public class mImageView extends ImageView {

	public mImageView(Context context) {
		super(context);
	}

	public mImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public mImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
