/*
 * Binds GetSecHouse listings to rows of shop_stroe_item that show a picture, the project name, a
 * sale-or-rent label and a price. The list is held by reference and replaced through onDateChange,
 * which triggers a redraw. getView reuses rows through a ViewHolder stored in the tag and hands
 * the first picture to ImageTools.displayImage2.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetSecHouse;
import com.example.utils.ImageTools;
import com.example.win.R;

import java.util.List;

/**
 * 列表填充
 */
public class shop_ListVAdapter extends BaseAdapter {
	List<GetSecHouse> list;
	LayoutInflater inflater;
	/**
	 * Kept for the ImageTools.displayImage2 call in getView.
	 */
	Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 */
	public shop_ListVAdapter(Context context, List<GetSecHouse> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 数据更新
	 * 
	 * @param list
	 */
	public void onDateChange(List<GetSecHouse> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GetSecHouse li = list.get(position);
		ViewHolder holder;
		// Child views are found only when a row is inflated. A recycled row reads them back from
		// its tag, so every text is set again below.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.shop_stroe_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.shop_image);

			holder.tv_title = (TextView) convertView.findViewById(R.id.shop_tx);

			holder.tv_text2 = (TextView) convertView.findViewById(R.id.shop_tx2);
			holder.tv_text3 = (TextView) convertView.findViewById(R.id.shop_tx3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageTools.displayImage2(context, li.getFirstPic(), holder.image);
		holder.tv_title.setText(li.getProjectName());

		// SearchType "1" labels the entry 出售 and prices it in units of 万元. Any other value labels
		// it 出租 at 元/月. For example, a total of 120 shows 120万元 for a sale and 120元/月 otherwise.
		// SearchType must be non-null.
		if (li.getSearchType().equals("1")) {
			holder.tv_text2.setText("出售");
			holder.tv_text3.setText(li.getTotalMoney() + "万元");
		} else {
			holder.tv_text2.setText("出租");
			holder.tv_text3.setText(li.getTotalMoney() + "元/月");
		}
		return convertView;
	}

	/**
	 * 优化ListView，重用
	 *
	 */
	class ViewHolder {
		LinearLayout line;
		TextView tv_title;
		TextView tv_text2;
		TextView tv_text3;
		ImageView image;

	}
}
