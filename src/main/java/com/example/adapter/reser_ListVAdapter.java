/*
 * Fills rows of the reservation_item layout from GetMenberAllotListInfo entries: project name as
 * the title, then customer name, mobile, sex, allot date, people count and transport way. The list
 * is kept by reference and replaced through onDateChange, which triggers a redraw. getView reuses
 * recycled rows through a ViewHolder stored in the row's tag. It rebinds every text on each call,
 * so no value from the row's previous entry remains.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.entity.GetMenberAllotListInfo;
import com.example.win.R;

import java.util.List;

/**
 * 列表填充
 */
public class reser_ListVAdapter extends BaseAdapter{
	List<GetMenberAllotListInfo> list;
	LayoutInflater inflater;
	/**
	 * 构造函数
	 * @param context 
	 * @param list
	 */
	public reser_ListVAdapter(Context context,List<GetMenberAllotListInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}




	/**
	 * 数据更新
	 * @param list
	 */
	public void onDateChange(List<GetMenberAllotListInfo> list){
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
		// The position doubles as the id, so ids describe slots rather than specific allot
		// entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetMenberAllotListInfo li = list.get(position);
		ViewHolder holder ;
		// Child views are looked up once per inflated row. A recycled row gets them back from its
		// tag, which is why the tag is set before the first return.
		if(convertView==null){
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.reservation_item, null);

			holder.tv_title=(TextView) convertView.findViewById(R.id.rese_title);
			
			holder.tv_CustName=(TextView) convertView.findViewById(R.id.reser_tx);
			holder.tv_Mobile=(TextView) convertView.findViewById(R.id.reser_tx2);
			holder.tv_Sex=(TextView) convertView.findViewById(R.id.reser_tx3);
			// tv_DistName is later filled with the allot date, not a district name.
			holder.tv_DistName=(TextView) convertView.findViewById(R.id.reser_tx4);
			holder.tv_PeopleNum=(TextView) convertView.findViewById(R.id.reser_tx5);
			holder.tv_TranWayName=(TextView) convertView.findViewById(R.id.reser_tx6);
			
			
			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(li.getProjectName());	
	
		holder.tv_CustName.setText(li.getCustName());
		holder.tv_Mobile.setText(li.getCustMobile());
		// Only the exact string "1" shows 男, and any other value shows 女. getSex must not return
		// null, because equals is called on its result.
		if(li.getSex().equals("1")){
			holder.tv_Sex.setText("男");
		}else{
			holder.tv_Sex.setText("女");
		}
		holder.tv_DistName.setText(li.getAllotDate());
		holder.tv_PeopleNum.setText(li.getPeopleNum());
		holder.tv_TranWayName.setText(li.getTranWayName());
		
		
		return convertView;
	}

	/**
	 * 优化listView，重用
	 *
	 */
	class ViewHolder{
		TextView tv_title;
		
		TextView tv_CustName;
		TextView tv_Mobile;
		TextView tv_Sex;
		TextView tv_DistName;
		TextView tv_PeopleNum;
		TextView tv_TranWayName;
		
	}
}
