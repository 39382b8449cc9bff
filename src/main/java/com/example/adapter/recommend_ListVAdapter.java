/*
 * Shows Customer records in recommend2 rows: name, gender, two mobile numbers and registration
 * date. Recycled views reuse the ViewHolder kept in their tag. onDateChange swaps the backing list
 * and redraws.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.Customer;
import com.example.win.R;

import java.util.List;

public class recommend_ListVAdapter extends BaseAdapter {

	LayoutInflater inflater;

	List<Customer> list;


	public recommend_ListVAdapter( Context context, List<Customer> list ) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);

	}
	
	   
	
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		

		ViewHolder holder;
		
		
			
		// The item is read before the recycling check, so an out-of-range position fails before
		// any inflation happens.
		Customer li = list.get(position);

		if (convertView == null) {

			holder = new ViewHolder();
			

			convertView = inflater.inflate(
					R.layout.recommend2, null);
			 
			holder.tv_text = (TextView) convertView.findViewById(R.id.re_tx);  
			holder.tv_Title=(TextView) convertView.findViewById(R.id.re_tx2); 
			holder.tv_Content=(TextView) convertView.findViewById(R.id.re_tx3);
			holder.tv_SendTime=(TextView) convertView.findViewById(R.id.re_tx4);
		   holder.tv_Tel=(TextView) convertView.findViewById(R.id.re_tx5);
			holder.line=(LinearLayout) convertView.findViewById(R.id.rec_relat);
			// The background is set only at inflation, so a recycled row keeps the drawable it got
			// when it was created.
			if(position%2==0){
				holder.line.setBackgroundResource(R.drawable.boder);}
		   else {
			holder.line.setBackgroundResource(R.drawable.boder);}

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			 

		}
		
	    
		  holder.tv_text.setText(li.getCustName());
		   // Fields do not show what their names suggest: tv_Tel shows getMobile2, tv_Content
		   // shows getMobile1, tv_Title shows the gender and tv_SendTime shows the registration
		   // date.
		   holder.tv_Tel.setText(li.getMobile2());
		  holder.tv_Content.setText(li.getMobile1());
		// getSex must be non-null. Only "1" gives "男"; any other value, including "", gives "女".
		if(li.getSex().equals("1")){
		 holder.tv_Title.setText("男");}else{
			 holder.tv_Title.setText("女");
		 }
		  holder.tv_SendTime.setText(li.getRegDate());
		 
		return convertView;
	}
	class ViewHolder{
		TextView tv_text,tv_Title,tv_Content,tv_SendTime,tv_Tel;

	   
		LinearLayout line;
		  
	}
}
