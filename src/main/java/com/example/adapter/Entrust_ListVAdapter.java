/*
 * Binds GetSecHouse listings to entrust_item rows, showing a picture, project name, room layout,
 * price, area, distance, address, status and up to three labels. The num field selects rental
 * formatting ("1") or sale formatting (any other value). A non-null index makes the second linear
 * layout visible. runnable4 and handler8 form a request/reply pair: the runnable posts a
 * DES-encrypted JSON body through VemsHttpClient and hands the reply string to the handler. The
 * handler toasts the outcome and, on responseCode 1, opens collection with num.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.win.R;
import com.example.win.collection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Entrust_ListVAdapter extends BaseAdapter {

	List<GetSecHouse> list;
	LayoutInflater inflater;
	Context context;
	/**
	 * The constructor overwrites this default. getView calls equals on it, so it must not be null.
	 */
	String num = "0";
	String key = VemsHttpClient.key;
	/**
	 * Read by runnable4 as the ID field of the request body.
	 */
	String ID="";
	/**
	 * Only whether it is null matters here: any non-null value shows line2.
	 */
	String index;

	public Entrust_ListVAdapter(Context context, List<GetSecHouse> list,
			String num2,String index) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.num = num2;
		this.index = index;
	}

	@SuppressWarnings("unchecked")
	public void onDateChange(List<GetSecHouse> list2, String num2) {
		this.list = list2;
		Entrust_ListVAdapter.this.notifyDataSetChanged();
		this.num = num2;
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
	public View getView(final int position, View view, ViewGroup parent) {
		final GetSecHouse li = list.get(position);
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.entrust_item, null);// 添加布局
			holder.line = (LinearLayout) view.findViewById(R.id.enbtr_line);
			holder.line2 = (LinearLayout) view.findViewById(R.id.entrust_line);
			// Runs only at inflation, so each row keeps the line2 visibility it got when it was
			// first created.
			if (index != null) {
				holder.line2.setVisibility(view.VISIBLE);
			}

			holder.image = (ImageView) view.findViewById(R.id.ebtr_image);
			holder.tv_title = (TextView) view.findViewById(R.id.ebtr_tx);
			holder.tv_text2 = (TextView) view.findViewById(R.id.ebtr_tx2);
			holder.tv_text3 = (TextView) view.findViewById(R.id.ebtr_tx3);
			holder.tv_text4 = (TextView) view.findViewById(R.id.ebtr_tx4);
			holder.tv_text5 = (TextView) view.findViewById(R.id.ebtr_tx5);
			holder.tv_text6 = (TextView) view.findViewById(R.id.ebtr_tx6);
			holder.tv_text7 = (TextView) view.findViewById(R.id.ebtr_tx7);
			holder.tv_text8 = (TextView) view.findViewById(R.id.ebtr_tx8);
			holder.tv_text9 = (TextView) view.findViewById(R.id.ebtr_tx9);
			holder.tv_text10 = (TextView) view.findViewById(R.id.ebtr_tx10);
			holder.tv_text11 = (TextView) view.findViewById(R.id.ebtr_tx11);
			holder.tv_text12 = (TextView) view.findViewById(R.id.eb_tx10);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		ImageTools.displayImage2(context, li.getFirstPic(), holder.image);
		holder.tv_title.setText(li.getProjectName());
		
		//判断居室
		if(li.getRooms()==null||li.getRooms().equals("")||li.getRooms().equals("0")){
			holder.tv_text2.setText("户型:"+"暂无");
		}else{
				holder.tv_text2.setText(li.getRooms()+"室");
				
				if(li.getHall()==null||li.getHall().equals("")||li.getHall().equals("0")){
					holder.tv_text2.setText(li.getRooms()+"室"+" 0 "+"厅"+" 0 "+"卫");
				}else{
					holder.tv_text2.setText(li.getRooms()+"室"+li.getHall()+"厅");
					
					if(li.getGuard()==null||li.getGuard().equals("")||li.getGuard().equals("0")){
						holder.tv_text2.setText(li.getRooms()+"室"+li.getHall()+"厅 0 "+"卫");
					}else{
						holder.tv_text2.setText(li.getRooms()+"室"+li.getHall()+"厅"+li.getGuard()+"卫");
					}
				}
			}
		
		holder.tv_text11.setText(li.getStatusName());
		// "1" means rent: a monthly price, the rent way, and no area. Any other value means sale.
		// For a sale, tax type "0" picks one text and any other value the other, so getTaxType
		// must not be null. The price is shown in units of ten thousand yuan and the area in
		// square metres.
		if (num.equals("1")) {
			holder.tv_text4.setText(li.getTotalMoney() + "元/月");
			holder.tv_text12.setText(li.getRentWay());
			holder.tv_text3.setText("");
		} else {
			if (li.getTaxType().equals("0")) {
				holder.tv_text12.setText("各付各税");
			}else{
				holder.tv_text12.setText("实收");
			}
			holder.tv_text4.setText(li.getTotalMoney() + "万元");
			holder.tv_text3.setText(li.getUserArea() + "平米");
		}

		holder.tv_text5.setText(li.getDistance());
		holder.tv_text6.setText(li.getAddress());
		// LableName must not be null. A non-empty value is split on commas into up to three tags.
		// For example, "A,B" shows tv_text7 and tv_text8 and hides tv_text9. Entries after the
		// third are ignored. An empty value hides all three.
		if(!li.getLableName().equals("")){
			String str[] = li.getLableName().split(",");
			if (str.length > 0) {
				holder.tv_text7.setVisibility(view.VISIBLE);
				holder.tv_text7.setText(str[0]);
				if (str.length > 1) {
					holder.tv_text8.setVisibility(view.VISIBLE);
					holder.tv_text8.setText(str[1]);
				} else {
					holder.tv_text8.setVisibility(view.GONE);
				}
				if (str.length > 2) {
					holder.tv_text9.setVisibility(view.VISIBLE);
					holder.tv_text9.setText(str[2]);
				} else {
					holder.tv_text9.setVisibility(view.GONE);
				}
			}
		}else{
			holder.tv_text7.setVisibility(view.GONE);
			holder.tv_text8.setVisibility(view.GONE);
			holder.tv_text9.setVisibility(view.GONE);
		}
		return view;
	}

	class ViewHolder {
		LinearLayout line;
		LinearLayout line2;
		ImageView image;
		TextView tv_title;
		TextView tv_text2;
		TextView tv_text3;
		TextView tv_text4;
		TextView tv_text5;
		TextView tv_text6;
		TextView tv_text7;
		TextView tv_text8;
		TextView tv_text9;
		TextView tv_text10;
		TextView tv_text11;
		TextView tv_text12;
	}

	/**
	 * Builds {"ID": ID}, encrypts it with DESCoder under key and sends it as the "json" form
	 * parameter of the MyCollectDel& call. If encryption throws, the exception is only printed and
	 * the call goes out with no parameters. The reply is stored in a Bundle under "MyCollectDel"
	 * and sent to handler8.
	 */
	Runnable runnable4 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.accumulate("ID", ID);
				params.add(new BasicNameValuePair("json", DESCoder.encrypt(
						jsonObject.toString(), key)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("MyCollectDel&", params);
			data.putString("MyCollectDel", statjson);
			msg.setData(data);
			handler8.sendMessage(msg);
		}
	};

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the adapter. An empty reply is reported as a network problem and "400" as a server
	 * error. Any other reply is parsed as JSON with a header object: responseCode 1 reopens
	 * collection with num, and any other code toasts responseMessage. A parse failure is only
	 * printed.
	 */
	Handler handler8 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("MyCollectDel");
			if (val.equals("")) {
				Toast.makeText(context, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
			} else if (val.equals("400")) {
				Toast.makeText(context, "请求服务器出错！", Toast.LENGTH_LONG).show();
			} else {
				try {
					JSONObject jsonObject = (new JSONObject(val))
							.getJSONObject("header");
					int responseCode = jsonObject.getInt("responseCode");
					String responseMessage = jsonObject
							.getString("responseMessage");
					if (responseCode == 1) {
						Toast.makeText(context, "取消成功!", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(context, collection.class);
						intent.putExtra("num", num);
						context.startActivity(intent);
					} else {
						Toast.makeText(context, responseMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
