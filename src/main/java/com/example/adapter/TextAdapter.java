/*
 * Binds an array of strings to choose_item rows, each a TextView, and tracks one selected index in
 * selectedPos. getView sets text, optional size and background from that index and attaches a
 * click listener. A click updates selectedPos, redraws every row, and only then calls the
 * listener, so the listener already sees the new selection.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.win.R;

/**
 * Rows of a drop-down panel: one text each. The selected row shows selectedDrawable, the others
 * normalDrawable; a click selects the row and reports it to the OnItemClickListener.
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mListData;
	private int selectedDrawable;
	private int normalDrawable;
	/**
	 * -1 matches no position, so no row is highlighted until a click or
	 * setSelectedPositionNoNotify.
	 */
	private int selectedPos = -1;
	/**
	 * 0 by default; getView applies it only when positive, passing it to TextView.setTextSize,
	 * which reads it in sp.
	 */
	private float textSize;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, String[] listData, int sId, int nId) {
		mContext = context;
		mListData = listData;
		selectedDrawable = sId;
		normalDrawable = nId;
	}

	public void setTextSize(int tSize) {
		textSize = tSize;
	}

	/** Marks the row as selected without redrawing the list. */
	public void setSelectedPositionNoNotify(int pos) {
		// The change shows only on the next redraw, such as a notifyDataSetChanged by the caller.
		selectedPos = pos;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.length;
	}

	@Override
	public Object getItem(int position) {
		return mListData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		view.setText(mListData[position]);
		if (textSize > 0) {
			view.setTextSize(textSize);
		}
		view.setBackgroundResource(position == selectedPos ? selectedDrawable : normalDrawable);
		// Rebound on every call so that a recycled row reports its current position, not the one
		// it was built for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
