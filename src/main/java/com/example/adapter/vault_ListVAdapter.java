/*
 * Turns a list of VipTotalBkMoney records into ListView rows whose five TextViews show customer
 * name, mobile, project name, Amt and BkMoney. Rows are inflated once and then recycled: getView
 * keeps the looked-up views in a ViewHolder tag so later calls only rebind text and background.
 * onDateChange swaps the backing list and requests a redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.VipTotalBkMoney;
import com.example.win.R;

import java.util.List;

public class vault_ListVAdapter extends BaseAdapter {
	List<VipTotalBkMoney> list;
	LayoutInflater inflater;
	public vault_ListVAdapter(Context context,List<VipTotalBkMoney> list){
		this.list=list;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * The adapter reads the caller's list directly; notifyDataSetChanged makes the ListView query
	 * getCount and getView again.
	 */
	public void onDateChange(List<VipTotalBkMoney> list) {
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
		// Ids equal positions, so an id does not follow a record when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipTotalBkMoney li= list.get(position);
		ViewHolder holder=null;
		if(convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.vault_detail_item, null);
			holder.tv_text1=(TextView) convertView.findViewById(R.id.vault_tx);
			holder.tv_text2=(TextView) convertView.findViewById(R.id.vault_tx2);
			holder.tv_text3=(TextView) convertView.findViewById(R.id.vault_tx3);
			holder.tv_text4=(TextView) convertView.findViewById(R.id.vault_tx4);
			holder.tv_text5=(TextView) convertView.findViewById(R.id.vault_tx5);
			holder.line=(LinearLayout) convertView.findViewById(R.id.va_line);
			convertView.setTag(holder);
		}else {
			// Assumes any recycled view came from this adapter, so its tag is a ViewHolder; a view
			// with another tag would fail this cast.
			holder=(ViewHolder) convertView.getTag();
		}
		if (position % 2 == 0) {
			holder.line.setBackgroundResource(R.drawable.boder);
		} else{
			holder.line.setBackgroundResource(R.drawable.boder);
		}
		// Texts are rebound on every call, recycled or not, so no value from a previous row
		// remains visible.
		holder.tv_text1.setText(li.getCustomerName());
		holder.tv_text2.setText(li.getMobile());
		holder.tv_text3.setText(li.getProjectName());
		holder.tv_text4.setText(li.getAmt());
		holder.tv_text5.setText(li.getBkMoney());
		
		return convertView;
	}
	class ViewHolder{
		public TextView tv_text1;
		public TextView tv_text2;
		public TextView tv_text3;
		public TextView tv_text4;
		public TextView tv_text5;
		public LinearLayout line;
	}

}
