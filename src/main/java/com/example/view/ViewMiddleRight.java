/*
 * Builds a two-list filter panel from view_region: kinds in groups on the left, the choices of the
 * kind at tEaraPosition on the right. init inflates the layout, finds the starting kind from the
 * code given, and fills both lists; a left click stores the new index and calls setChildren, which
 * rebuilds the right list. A right click hands children[tEaraPosition][position] and that position
 * to the listener, if one is set.
 */
package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.TextAdapter;
import com.example.win.R;

/**
 * Dropdown panel of the "更多" filters: the kinds of filter on the left (面积, 房龄, 户型), the
 * choices of the kind picked on the right. A choice is reported with its label.
 */
public class ViewMiddleRight extends LinearLayout implements ViewBaseAction {

	private ListView regionListView;
	private ListView plateListView;
	private TextAdapter plateListViewAdapter;
	private String mDistance;
	private OnSelectListener mOnSelectListener;
	/**
	 * Index into both groups and children; written at construction and by left clicks, read by
	 * setChildren and the right-list handler.
	 */
	private int tEaraPosition = 0;
	private Context mContext;

	private String[] groups = { "面积", "房龄", "户型" };
	private String[] groupsVaule = { "0", "1", "2" };
	private String[][] children = {
			{ "不限", "50m以下", "50-70m", "70-90m", "90-110m", "110-130m", "130-150m", "150-200m", "200-300m", "300m以上" },
			{ "不限", "2年以下", "2-5年", "5-10年", "10年以上" },
			{ "不限", "一居", "二居", "三居", "四居", "五居", "六居", "七居", "八居", "九居" }
	};

	public ViewMiddleRight(Context context) {
		super(context);
		init(context);
	}

	/** distance is the code of the kind of filter shown first. */
	public ViewMiddleRight(Context context, String distance) {
		super(context);
		mDistance = distance;
		init(context);
	}

	/** group and choices take the place of the last kind of filter (户型) and its choices. */
	public ViewMiddleRight(Context context, String group, String[] choices) {
		super(context);
		// Field initializers run before this body and make per-instance arrays, so this replaces
		// entry 2 for this panel only.
		groups[2] = group;
		children[2] = choices;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		// No code, or one matching nothing in groupsVaule, keeps index 0; e.g. "1" starts on 房龄.
		if (mDistance != null) {
			for (int i = 0; i < groupsVaule.length; i++) {
				if (groupsVaule[i].equals(mDistance)) {
					tEaraPosition = i;
					break;
				}
			}
		}

		TextAdapter earaListViewAdapter = new TextAdapter(context, groups,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		earaListViewAdapter.setTextSize(17);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				tEaraPosition = position;
				setChildren();
			}
		});
		setChildren();
	}

	/**
	 * A new adapter and handler are made on each change of kind, so the handler's read of
	 * tEaraPosition matches the choices on screen.
	 */
	private void setChildren() {
		plateListViewAdapter = new TextAdapter(mContext, children[tEaraPosition],
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		plateListViewAdapter.setTextSize(15);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					// The kind is not passed: row 2 gives "2-5年" under 房龄 and "二居" under 户型.
					mOnSelectListener.getValue(children[tEaraPosition][position], position);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	public interface OnSelectListener {
		void getValue(String showText, int position);
	}
}
