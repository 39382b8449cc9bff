/*
 * Binds GetProjectList items to collection_item rows showing name, developer, address, average
 * price, fitment info, and a cover image set through ImageTools.displayImage2. Each row has two
 * buttons whose visibility follows the item. btn appears only when SpecID is non-empty and opens
 * purchase_preferential with the extra "pur"="1". btn2 appears only when GroupActID is non-empty
 * and opens condo_tuor. Listeners are attached once at inflation, and row views are recycled
 * through a ViewHolder tag.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetProjectList;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.win.R;
import com.example.win.condo_tuor;
import com.example.win.purchase_preferential;

import java.util.List;

public class house_ListVAdapter extends BaseAdapter {
	private LoadImage share = new LoadImage();
	LayoutInflater inflater;
	Context context;

	List<GetProjectList> list;


	public house_ListVAdapter( Context context, List<GetProjectList> list ) {
		super();
		this.context=context;
		this.list = list;
		inflater = LayoutInflater.from(context);

	}
	public void onDateChange(List<GetProjectList> list){  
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
		GetProjectList li = list.get(position);

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.collection_item, null);
			 
			holder.tv_Name = (TextView) convertView.findViewById(R.id.coll_text);  
			holder.tv_SaleStatus=(TextView) convertView.findViewById(R.id.coll_text1); 
			holder.tv_AreaName=(TextView) convertView.findViewById(R.id.coll_text2);
			holder.tv_AvePrice=(TextView) convertView.findViewById(R.id.coll_text3);
			holder.btn=(Button) convertView.findViewById(R.id.coll_text4);  
			holder.btn2=(Button) convertView.findViewById(R.id.coll_text5); 
			// Neither click handler reads the row's item, so attaching them only when the view is
			// first inflated still serves recycled rows. FLAG_ACTIVITY_CLEAR_TOP reuses an
			// existing instance of the target activity in the task and finishes the activities
			// above it.
			holder.btn.setOnClickListener(new View.OnClickListener() {  
					@Override  
					public void onClick(View v) {  
						
						Intent intent=new Intent(context, purchase_preferential.class);
						intent.putExtra("pur", "1");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
						context.startActivity(intent);
						
						
						
					}  
				});  
				holder.btn2.setOnClickListener(new View.OnClickListener() {  
					@Override  
					public void onClick(View v) {  
						
				Intent intent=new Intent(context,condo_tuor.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
				context.startActivity(intent);
						
					}  
				});  
			holder.tv_FitmentInfo = (TextView) convertView.findViewById(R.id.coll_text6);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.coll_viewpager);  
			holder.line=(LinearLayout) convertView.findViewById(R.id.coll_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The image is set on every bind, so a recycled row shows the current item's cover.
		ImageTools.displayImage2(context, li.getConverImg(), holder.iv_icon);//显示图片
		
		if(position%2==0){
			 holder.line.setBackgroundResource(R.drawable.boder);}
	   else {
			holder.line.setBackgroundResource(R.drawable.boder);}

		// Visibility is set in both branches on every bind because a recycled row may still hold
		// the previous item's state. getSpecID and getGroupActID must be non-null.
		if(li.getSpecID().equals(""))
			  holder.btn.setVisibility(View.GONE);
		  else
			  holder.btn.setVisibility(View.VISIBLE);
		  if(li.getGroupActID().equals(""))
			  holder.btn2.setVisibility(View.GONE);
		  else
			  holder.btn2.setVisibility(View.VISIBLE);
		
			 holder.tv_Name.setText(li.getProjectName());
			 holder.tv_SaleStatus.setText(li.getDeveloperName());
			 holder.tv_AreaName.setText(li.getAddress());
			// getAvePrice must be non-null. An empty value blanks the field, and "9200" shows as
			// "9200元/平米".
			if(li.getAvePrice().equals("")){
				holder.tv_AvePrice.setText(""); 
			}else{
				holder.tv_AvePrice.setText(li.getAvePrice()+"元/平米")  ;
			}
				 holder.tv_FitmentInfo.setText(li.getFitmentInfo()); 
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_Name,tv_SaleStatus,tv_AreaName,tv_AvePrice,tv_FitmentInfo;
		Button btn,btn2;
		ImageView iv_icon;
		LinearLayout line;
	}
		/**
		 * Returns a cached drawable at once if LoadImage has one; otherwise the callback sets it
		 * later on the ImageView with this id inside convertView.
		 */
		private void loadImage(final String url, final int id, final View convertView) {
		Drawable cacheImage = share.loadDrawable(url,
				new LoadImage.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				((ImageView)convertView.findViewById(id)).setImageDrawable(imageDrawable);
			}
		});
		if (cacheImage != null) {
			((ImageView)convertView.findViewById(id)).setImageDrawable(cacheImage);
		}
	}

}
