/*
 * Each panel is wrapped in a RelativeLayout in mViewArray, with its button at the same index in
 * mToggleButton and that index as the button's tag. A single PopupWindow, created on the first
 * show, is reused for all panels. selectedButton and selectPosition name the open panel, and
 * onDismiss runs however the popup closes: it unchecks that button and calls hide() on a
 * ViewBaseAction panel.
 */
package com.example.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.win.R;

import java.util.ArrayList;

/**
 * Filter bar: a row of toggle buttons, one per panel, each titled by its text. Checking a button
 * drops its panel down under the bar; unchecking it, picking in the panel (the screens then call
 * onPressBack) or touching outside closes it.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	/**
	 * Null while no panel is open.
	 */
	private ToggleButton selectedButton;
	private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
	private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();
	private Context mContext;
	private PopupWindow popupWindow;
	private int selectPosition;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * One button per view of viewArray, titled by the text at the same index (textArray may hold
	 * more texts than there are views). Replaces what an earlier call set.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// The popup closes before the lists are cleared, because onDismiss still reads mViewArray
		// at selectPosition.
		closePopup();
		removeAllViews();
		mViewArray.clear();
		mToggleButton.clear();
		selectedButton = null;
		for (int i = 0; i < viewArray.size(); i++) {
			RelativeLayout r = new RelativeLayout(mContext);
			View panel = viewArray.get(i);
			// A view can have only one parent, so a panel passed again is detached from its
			// earlier wrapper.
			if (panel.getParent() != null) {
				((ViewGroup) panel.getParent()).removeView(panel);
			}
			r.addView(panel, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			mViewArray.add(r);

			ToggleButton tButton = (ToggleButton) LayoutInflater.from(mContext)
					.inflate(R.layout.toggle_button, this, false);
			// A width of 0 with a weight of 1 gives every button an equal share of the row.
			addView(tButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mToggleButton.add(tButton);
			tButton.setTag(i);
			setText(tButton, i < textArray.size() ? textArray.get(i) : "");
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleButton tButton = (ToggleButton) view;
					// When another panel is open, closing it runs onDismiss, which unchecks the
					// earlier button and clears selectedButton before this one takes over.
					if (selectedButton != null && selectedButton != tButton) {
						closePopup();
					}
					// The toggle has already flipped on the click, so isChecked is the new state.
					if (tButton.isChecked()) {
						selectedButton = tButton;
						selectPosition = (Integer) tButton.getTag();
						showPopup();
					} else {
						closePopup();
					}
				}
			});
		}
	}

	public void setTitle(String valueText, int position) {
		// Positions past the last button are ignored.
		if (position < mToggleButton.size()) {
			setText(mToggleButton.get(position), valueText);
		}
	}

	public String getTitle(int position) {
		if (position < mToggleButton.size() && mToggleButton.get(position).getText() != null) {
			return mToggleButton.get(position).getText().toString();
		}
		return "";
	}

	/** Closes the open panel; false when none was open. */
	public boolean onPressBack() {
		// The true result lets the caller consume the back press.
		if (popupWindow != null && popupWindow.isShowing()) {
			closePopup();
			return true;
		}
		return false;
	}

	private void setText(ToggleButton tButton, String text) {
		tButton.setTextOn(text);
		tButton.setTextOff(text);
		tButton.setText(text);
	}

	private void showPopup() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mContext);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);
			// Being focusable and outside-touchable is what lets a touch outside the panel close
			// the popup.
			popupWindow.setFocusable(true);
			popupWindow.setOnDismissListener(this);
		}
		// The reused popup gets the selected wrapper as its content before each show.
		popupWindow.setContentView(mViewArray.get(selectPosition));
		popupWindow.showAsDropDown(this);
		// Child 0 is the caller's panel, added in setValue.
		View panel = mViewArray.get(selectPosition).getChildAt(0);
		if (panel instanceof ViewBaseAction) {
			((ViewBaseAction) panel).show();
		}
	}

	private void closePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onDismiss() {
		// Nothing is left to undo when no button is selected.
		if (selectedButton != null) {
			selectedButton.setChecked(false);
			View panel = mViewArray.get(selectPosition).getChildAt(0);
			if (panel instanceof ViewBaseAction) {
				((ViewBaseAction) panel).hide();
			}
			selectedButton = null;
		}
	}
}
