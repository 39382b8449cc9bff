/*
 * Binds GetNoticesList items to announ2 rows in a ListView, reusing recycled rows through a
 * ViewHolder kept in each view's tag. onDateChange swaps the backing list and triggers a redraw.
 * Rows alternate between two border drawables according to position parity.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.GetNoticesList;
import com.example.win.R;

import java.util.List;

/**
 * 公告的listVIEW
 */
public class ann_ListVAdapter extends BaseAdapter {

	LayoutInflater inflater;

	List<GetNoticesList> list;


	public ann_ListVAdapter( Context context, List<GetNoticesList> list ) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);

	}
	public void onDateChange(List<GetNoticesList> list){  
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
	public View getView(int position, View convertView, ViewGroup parent) {

		GetNoticesList li = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.announ2, null);
			holder.tv_text = (TextView) convertView.findViewById(R.id.ann_tx);  
			holder.tv_Title = (TextView) convertView.findViewById(R.id.ann_tx2);
			holder.tv_Content = (TextView) convertView.findViewById(R.id.ann_tx3);
			holder.tv_SendTime = (TextView) convertView.findViewById(R.id.ann_tx4);
			holder.line=(RelativeLayout) convertView.findViewById(R.id.ann_rela);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is chosen on every bind, not only at inflation, so a recycled row gets
		// the stripe for its new position: positions 0, 2 and 4 get boder2, and positions 1 and 3
		// get boder.
		if(position%2==0){
				 holder.line.setBackgroundResource(R.drawable.boder2);}
		   else {
			holder.line.setBackgroundResource(R.drawable.boder);}

		// The status label is set to the fixed text "未读" for every row, whatever the item holds.
		holder.tv_text.setText("未读");
		holder.tv_Title.setText(li.getTitle());
		holder.tv_Content.setText(li.getContent());
		holder.tv_SendTime.setText(li.getSendTime());

		return convertView;

	}

	/**
	 * line is the RelativeLayout whose background carries the alternating stripe.
	 */
	class ViewHolder {
		TextView tv_text,tv_Title,tv_Content,tv_SendTime;

		
		RelativeLayout line;
		

	}
}
