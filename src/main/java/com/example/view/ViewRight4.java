package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.adapter.TextAdapter;
import com.example.win.R;

/**
 * Dropdown panel listing floor-area ranges. items holds the labels and itemsVaule the matching codes,
 * paired by index.
 */
public class ViewRight4 extends RelativeLayout implements ViewBaseAction {

	private ListView mListView;
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;

	private String[] items = { "不限", "50m以下", "50-70m", "70-90m", "90-110m", "110-130m", "130-150m", "150-200m", "200-300m", "300m以上" };
	private String[] itemsVaule = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

	public ViewRight4(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.viewright, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		mListView = (ListView) findViewById(R.id.view2_listView);

		adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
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
