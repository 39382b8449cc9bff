/*
 * Binds a list of Customer records to rows of the reported_customer2 layout for a ListView.
 * onDateChange swaps in a new list and asks the view to redraw. getView fills each row from the
 * entry at its position, reusing recycled rows through a ViewHolder kept in the row's tag.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.entity.Customer;
import com.example.win.R;

import java.util.List;

/**
 * 列表填充
 */
public class reported_ListVAdapter extends BaseAdapter{
	/**
	 * Stored as the reference passed in and must be non-null, since getCount, getItem and getView
	 * all call into it.
	 */
	List<Customer> list;
	LayoutInflater inflater;
	/**
	 * 构造函数
	 * @param context 
	 * @param list
	 */
	public reported_ListVAdapter(Context context,List<Customer> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}




	/**
	 * 数据更新
	 * @param list
	 */
	public void onDateChange(List<Customer> list){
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
		// The position itself serves as the id, so an id follows the row slot, not the customer in
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Customer li = list.get(position);
		ViewHolder holder ;
		// Only a freshly inflated row looks up its child views. Later reuses read them back from
		// the tag set below, so the tag must be set before the row is first returned.
		if(convertView==null){
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.reported_customer2, null);
			holder.line=(RelativeLayout) convertView.findViewById(R.id.repor_relat);

			holder.tv_CustID=(TextView) convertView.findViewById(R.id.repor_tx);
			holder.tv_CustomerTypeName=(TextView) convertView.findViewById(R.id.repor_tx2);
			holder.tv_CustName=(TextView) convertView.findViewById(R.id.repor_tx3);
		
			holder.tv_ProperObject=(TextView) convertView.findViewById(R.id.repor_tx4);
			holder.tv_VistDate=(TextView) convertView.findViewById(R.id.repor_tx5);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The background is chosen on every call, not only on inflation, because a recycled row
		// can move between even and odd slots. For example, position 0 gets boder2 and position 1
		// gets boder.
		if (position % 2 == 0) {
			holder.line.setBackgroundResource(R.drawable.boder2);
		} else {
			holder.line.setBackgroundResource(R.drawable.boder);
		}
		
		holder.tv_CustID.setText(li.getCustID());
		holder.tv_CustomerTypeName.setText(li.getCustomerTypeName());
		holder.tv_CustName.setText(li.getCustName());
		holder.tv_ProperObject.setText(li.getProperObject());
		holder.tv_VistDate.setText(li.getVistDate());
		
		return convertView;
	}

	/**
	 * 优化listView，重用
	 *
	 */
	class ViewHolder{
		RelativeLayout line;
		TextView tv_CustID;	//编号
		TextView tv_CustomerTypeName;	//带看类型
		TextView tv_CustName;	//姓名
		TextView tv_ProperObject;	//物业
		TextView tv_VistDate;		//时间
		
	}
}
