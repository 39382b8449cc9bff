package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.adapter.TextAdapter;
import com.example.win.R;

/**
 * A drop-down panel of one list, as ViewRight3: items holds the labels and itemsVaule the matching
 * codes, paired by index; distance, when not null, is the code of the row shown as selected. A pick
 * reaches picked(code, label, position).
 */
abstract class ListPanel extends RelativeLayout implements ViewBaseAction {

	ListPanel(Context context, final String[] items, final String[] itemsVaule, String distance) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.viewright, this, true);
		setBackgroundResource(R.drawable.choosearea_bg_right);
		ListView listView = (ListView) findViewById(R.id.view2_listView);

		TextAdapter adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		if (distance != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(distance)) {
					adapter.setSelectedPositionNoNotify(i);
					break;
				}
			}
		}
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				picked(itemsVaule[position], items[position], position);
			}
		});
	}

	abstract void picked(String value, String showText, int position);

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
