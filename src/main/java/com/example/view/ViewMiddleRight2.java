/*
 * Works like ViewMiddleRight, but with two fixed kinds and no starting code, so it always opens on
 * 房龄 (index 0). Left clicks store the kind in tEaraPosition and rebuild the right list through
 * setChildren. Right clicks send the choice's label and row to the listener, if one is set.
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
 * Dropdown panel of the "更多" filters: the kinds of filter on the left (房龄, 类型), the
 * choices of the kind picked on the right. A choice is reported with its label.
 */
public class ViewMiddleRight2 extends LinearLayout implements ViewBaseAction {

	private ListView regionListView;
	private ListView plateListView;
	private TextAdapter plateListViewAdapter;
	private OnSelectListener mOnSelectListener;
	/**
	 * Written by the left-list handler; read by setChildren and by the right-list handler.
	 */
	private int tEaraPosition = 0;
	private Context mContext;

	private String[] groups = { "房龄", "类型" };
	/**
	 * Paired by index with groups; each row starts with 不限, so position 0 means no limit in either
	 * kind.
	 */
	private String[][] children = {
			{ "不限", "2年以下", "2-5年", "5-10年", "10年以上" },
			{ "不限", "住宅", "别墅", "写字楼", "商铺", "厂房" }
	};

	public ViewMiddleRight2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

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
	 * Rebuilt on each change of kind, so the right-list handler's tEaraPosition always matches the
	 * choices on screen.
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
					// E.g. kind 1, row 3 reports "写字楼", 3; the kind itself is not passed.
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
