package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.adapter.TextAdapter;
import com.example.win.R;

/**
 * Dropdown panel listing building types. items holds the labels and itemsVaule the matching codes,
 * paired by index.
 */
public class ViewRight extends RelativeLayout implements ViewBaseAction {

	private ListView mListView;
	private TextAdapter adapter;
	private String mDistance;
	private OnSelectListener mOnSelectListener;

	private String[] items = { "不限", "住宅", "别墅", "写字楼", "商铺", "厂房" };
	private String[] itemsVaule = { "1", "2", "3", "4", "5", "6" };

	public ViewRight(Context context) {
		super(context);
		init(context);
	}

	/**
	 * distance is the code of the row shown as selected; null items or itemsVaule keep the
	 * default rows.
	 */
	public ViewRight(Context context, String distance, String[] items, String[] itemsVaule) {
		super(context);
		mDistance = distance;
		if (items != null && itemsVaule != null) {
			this.items = items;
			this.itemsVaule = itemsVaule;
		}
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.viewright, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		mListView = (ListView) findViewById(R.id.view2_listView);

		adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// Marks the row whose code equals mDistance as selected.
		if (mDistance != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					break;
				}
			}
		}
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(itemsVaule[position], items[position], position);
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
		void getValue(String value, String showText, int position);
	}
}
