/*
 * Binds GetCollectList items to collection_item rows, showing project name, developer, address,
 * average price and fitment info. Each cover image is loaded with Universal Image Loader from
 * VemsHttpClient.uri3 plus the item's relative path. runnable4 builds a JSON body {"ID": ID},
 * DES-encrypts it with key and posts it as the "json" form field to MyCollectDel. It hands the raw
 * response to handler8, which shows a toast and, on success, starts the collection activity.
 * saveFlie writes a Bitmap as a JPEG into a fixed folder on the sdcard.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.GetCollectList;
import com.example.utils.DESCoder;
import com.example.utils.LoadImage;
import com.example.utils.VemsHttpClient;
import com.example.win.R;
import com.example.win.collection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class collec_ListVAdapter extends BaseAdapter {
	/**
	 * This is the DESCoder key for the request body, read from the static VemsHttpClient.key when
	 * the adapter is built.
	 */
	String key=VemsHttpClient.key;
	private LoadImage share = new LoadImage();
	LayoutInflater inflater;
	Context context;
	/**
	 * ID is sent in the delete request. It starts empty and is read by runnable4 at the moment
	 * that runs.
	 */
	String ID="";

	List<GetCollectList> list;


	public collec_ListVAdapter( Context context, List<GetCollectList> list ) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.context=context;
	}
	public void onDateChange(List<GetCollectList> list){  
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

	@SuppressLint("SdCardPath")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		GetCollectList li = list.get(position);

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.collection_item, null);
			 
			holder.tv_Name = (TextView) convertView.findViewById(R.id.coll_text);  
			holder.tv_SaleStatus=(TextView) convertView.findViewById(R.id.coll_text1); 
			holder.tv_AreaName=(TextView) convertView.findViewById(R.id.coll_text2);
			holder.tv_AvePrice=(TextView) convertView.findViewById(R.id.coll_text3);
			holder.tv_FitmentInfo = (TextView) convertView.findViewById(R.id.coll_text6);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.coll_viewpager);  
			holder.line=(LinearLayout) convertView.findViewById(R.id.coll_line);
			holder.line2=(LinearLayout) convertView.findViewById(R.id.collection_line);
			// line2 is made visible once, at inflation, so every row view built by this adapter
			// shows it.
			holder.line2.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			 
		}

		 
		// A failed load shows bg4. Results are cached in memory and on disk, and RGB_565 decoding
		// uses two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.bg4)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The request URL is the server prefix uri3 joined directly to the item's cover path, with
		// no separator added.
		ImageLoader.getInstance().displayImage(VemsHttpClient.uri3+li.getConverImg(), holder.iv_icon,options);
 
		
		if(position%2==0){
			 holder.line.setBackgroundResource(R.drawable.boder);}
	   else {
			holder.line.setBackgroundResource(R.drawable.boder);}
		 
			 holder.tv_Name.setText(li.getProjectName());
			 holder.tv_SaleStatus.setText(li.getDeveloperName());
			 holder.tv_AreaName.setText(li.getAddress());
			// getAvePrice must be non-null. An empty price leaves the field blank rather than
			// showing a bare unit, while e.g. "8500" becomes "8500元/平米".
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
		Button tv_text4,tv_text5;
		ImageView iv_icon;
		LinearLayout line,line2;
	}
		/**
		 * Asks LoadImage for the drawable. A cached one is returned and set at once; otherwise the
		 * callback sets it later on the ImageView found by id inside convertView.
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
		/**
		 * The runnable makes a blocking network call, so it has to run off the main thread. Its
		 * result travels to handler8 in a Message bundle under "MyCollectDel". If building or
		 * encrypting the body throws, the trace is printed and the request is still sent with
		 * whatever the list holds.
		 */
		Runnable runnable4 = new Runnable() {


		    @Override
		    public void run() { 
		    	 Message msg = new Message();  
		    	 Bundle data = new Bundle(); 
		    	List<NameValuePair> list = new ArrayList<NameValuePair>(); 
		 		JSONObject json = new JSONObject();
		 		try { 
		 			
		 			json.accumulate("ID", ID);
		 			list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
		 		
		    } catch (Exception e) {
			e.printStackTrace();
		    }    
		    
				VemsHttpClient vemshttpclient = new VemsHttpClient();
				// The response string is forwarded unchanged. handler8 reads "" as no network and
				// "400" as a server error.
				String statjson = vemshttpclient.shareObject("MyCollectDel&", list); 
				data.putString("MyCollectDel", statjson);
				msg.setData(data);
				handler8.sendMessage(msg);
				
		    }
		};
		Handler handler8 = new Handler(){
			@Override
			
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			// val must be non-null, because equals is called on it directly.
			String val = msg.getData().getString("MyCollectDel");
			
				if (val.equals("")) {
	                Toast.makeText(context, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
	            } else if (val.equals("400")){
			    	Toast.makeText(context, "请求服务器出错！", Toast.LENGTH_LONG).show();
			    }
			    else { 
					try {
						
						// The handler expects a body like
						// {"header":{"responseCode":1,"responseMessage":"..."}}. A responseCode of
						// 1 means success, and any other code shows responseMessage. Malformed
						// JSON is only printed.
						JSONObject obj = new JSONObject(val);
						JSONObject header=obj.getJSONObject("header");
						int responseCode = header.getInt("responseCode");//代码 
						String responseMessage = header.getString("responseMessage");//说明
						if (responseCode == 1) { 
							
							Toast.makeText(context, "取消成功!", Toast.LENGTH_LONG).show();
							// context must be able to start activities; starting one from a
							// non-Activity Context without FLAG_ACTIVITY_NEW_TASK throws.
							Intent intent = new Intent(context,collection.class);
							context.startActivity(intent);
						}
						else { 
							Toast.makeText(context, responseMessage, Toast.LENGTH_LONG).show();
						    }  
					} catch (JSONException e) {
						e.printStackTrace();
					} 
			    }
			}
			
		};
		
	/**
	 * Creates /sdcard/Win_image if it does not exist, then writes bm at JPEG quality 100 to that
	 * folder plus "/" plus fname, replacing any file with the same name.
	 */
	public static void saveFlie(Bitmap bm,String fname){
		 File dir = new File("/sdcard/Win_image");
		if(!dir.exists()){
		dir.mkdirs();
		}
		String fileName=dir.getAbsolutePath()+"/"+fname;
		FileOutputStream out=null;
		 
			try {
				out=new FileOutputStream(fileName);
				
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			BitmapFactory.decodeFile(dir.getCanonicalPath());
			out.flush();
			
			} catch(Exception e){
				e.printStackTrace();
			}finally{
			// The stream is closed in finally, so it is released even when compress throws.
			if(out!=null){
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	
  }
}
