/*
 * Binds ChatMessage rows to a two-sided chat item: getView shows the "mine" layout when userID is
 * 0 and the friend layout otherwise. The num mode decides, only when a row is first inflated,
 * whether the text views or the clickable buttons are visible; reused rows keep that setup through
 * the ViewHolder stored as the view's tag. Message text goes through replaceSpaceToCode and
 * msgConvert, then Html.fromHtml with imageGetter_resource, which maps numeric img sources to
 * drawables. Tapping either button reads the ChatMessage tagged on it and starts the
 * "com.example.view.MusicService" action, passing chatMsg under the "pate" key.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.win.R;

import java.util.List;

/**
 * 聊天Adapter定义
 *
 */
public class ChatMessageListAdapter extends BaseAdapter
{
	List<ChatMessage> llit;
	Context context;
	/**
	 * A value of 1 shows the text views and hides the buttons; any other value does the reverse.
	 * It is read only when a row is inflated, so a change through setLlit affects newly inflated
	 * rows only.
	 */
	int num;
	
	/**
	 * Side length, in pixels, of every inline image; getDimension returns a float that the cast
	 * truncates.
	 */
	int expression_wh = -1;
	LayoutInflater layoutInflater;
	ChatMessage chatMessage;
	
	/**
	 * Replaces the list and mode in place; getCount and getView read llit directly, so the new
	 * list is used on the next layout pass.
	 */
	public void setLlit(List<ChatMessage> llit, int n)
	{
		this.llit = llit;
		num=n;
	}
	
	public ChatMessageListAdapter(List<ChatMessage> l, Context context, int n)
	{
		this.llit = l;
		this.context = context;
		num=n;
		layoutInflater = LayoutInflater.from(this.context);
		
		expression_wh = (int) this.context.getResources().getDimension(R.dimen.chat_expression_wh);
	}
	
	@Override
	public int getCount()
	{
		return llit.size();
	}

	@Override
	public Object getItem(int position)
	{
		return llit.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	/**
	 * Shared across calls and overwritten on every getView, so it only refers to the row currently
	 * being bound.
	 */
	ViewHolder holder = null;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		chatMessage = llit.get(position);

		if (convertView == null)
		{
			// Inflated without a parent, so the item's root layout parameters are not applied from
			// a parent here.
			convertView = layoutInflater.inflate(R.layout.chat_msg_listview_item, null);
			holder = new ViewHolder();
			holder.rl_msg_friend = (RelativeLayout) convertView
					.findViewById(R.id.rl_msg_friend);
			holder.rl_msg_mine = (RelativeLayout) convertView
					.findViewById(R.id.rl_msg_mine);
			holder.raiv_faceico_friend=(ImageView) convertView
					.findViewById(R.id.raiv_faceico_friend);
			holder.raiv_faceico_mine=(ImageView) convertView
					.findViewById(R.id.raiv_faceico_mine);
			if(num ==1){
			holder.tv_msg_text_friend = (TextView) convertView
					.findViewById(R.id.tv_msg_text_friend);
			holder.tv_msg_text_friend.setVisibility(View.VISIBLE);
			holder.tv_msg_content_friend = (Button) convertView
					.findViewById(R.id.tv_msg_content_friend);
			holder.tv_msg_content_friend.setOnClickListener(new friendClick());
			holder.tv_msg_content_friend.setVisibility(View.GONE);
			holder.tv_msg_text_mine = (TextView) convertView
					.findViewById(R.id.tv_msg_text_mine);
			holder.tv_msg_text_mine.setVisibility(View.VISIBLE);
			holder.tv_msg_content_mine = (Button) convertView
					.findViewById(R.id.tv_msg_content_mine);
			holder.tv_msg_content_mine.setOnClickListener(new mineClick());
			holder.tv_msg_content_mine.setVisibility(View.GONE);
			holder.tv_mine_time=(TextView) convertView.findViewById(R.id.tv_mine_time);
			holder.tv_mine_time.setVisibility(View.GONE);
			holder.tv_friend_tiem=(TextView) convertView.findViewById(R.id.tv_friend_tiem);
			holder.tv_friend_tiem.setVisibility(View.GONE);
			}else{
			
				// Button mode: both buttons and both time views are visible, and the friend time
				// sits at the bottom.
				holder.tv_msg_content_mine = (Button) convertView
						.findViewById(R.id.tv_msg_content_mine);
				holder.tv_msg_content_mine.setOnClickListener(new mineClick());
				holder.tv_msg_content_mine.setVisibility(View.VISIBLE);
				holder.tv_msg_text_friend = (TextView) convertView
						.findViewById(R.id.tv_msg_text_friend);
				holder.tv_msg_text_friend.setVisibility(View.GONE);
				holder.tv_msg_content_friend = (Button) convertView
						.findViewById(R.id.tv_msg_content_friend);
				holder.tv_msg_content_friend.setOnClickListener(new friendClick());
				holder.tv_msg_content_friend.setVisibility(View.VISIBLE);
				holder.tv_msg_text_mine = (TextView) convertView
						.findViewById(R.id.tv_msg_text_mine);
				holder.tv_msg_text_mine.setVisibility(View.GONE);
				holder.tv_mine_time=(TextView) convertView.findViewById(R.id.tv_mine_time);
				holder.tv_mine_time.setVisibility(View.VISIBLE);
				holder.tv_friend_tiem=(TextView) convertView.findViewById(R.id.tv_friend_tiem);
				holder.tv_friend_tiem.setVisibility(View.VISIBLE);
				holder.tv_friend_tiem.setGravity(Gravity.BOTTOM);
			}
			holder.tv_mine_nickname=(TextView) convertView.findViewById(R.id.tv_mine_nickname);
			holder.tv_friend_nickname=(TextView) convertView.findViewById(R.id.tv_friend_nickname);
			// Storing the holder lets the else branch below recover all the views of a recycled
			// row without calling findViewById again.
			convertView.setTag(holder);
		} else
		{

			holder = (ViewHolder) convertView.getTag();
		}
		// Retagged on every bind, so after a row is reused its buttons play the current message,
		// not the one they were created for.
		holder.tv_msg_content_friend.setTag(chatMessage);
		holder.tv_msg_content_mine.setTag(chatMessage);
		// chatMsg must be non-null here, because replaceSpaceToCode calls replace on it.
		String content = msgConvert(replaceSpaceToCode(chatMessage.chatMsg));
		// Read from RecordButton's static field, so every row shows the same value; the int cast
		// keeps only the low 32 bits.
		long tiem=RecordButton.intertime;
		int t = (int) tiem;
		//判断消息是否是本人的，是就显示本人的布局
		if (chatMessage.userID == 0)
		{
			holder.rl_msg_friend.setVisibility(View.GONE);
			holder.rl_msg_mine.setVisibility(View.VISIBLE);
			holder.raiv_faceico_mine.setBackgroundResource(R.drawable.male);
			holder.tv_msg_text_mine.setText(Html.fromHtml(content,
					imageGetter_resource, null));
			holder.tv_mine_nickname.setText(chatMessage.nikeName);
			// The mine branch writes the long value while the friend branch writes the truncated
			// int; both time views are set in either case.
			holder.tv_friend_tiem.setText(tiem+"");
			holder.tv_mine_time.setText(tiem+"");
		} 
		else
		{
			holder.rl_msg_friend.setVisibility(View.VISIBLE);
			holder.rl_msg_mine.setVisibility(View.GONE);
			holder.raiv_faceico_friend.setBackgroundResource(R.drawable.female);
			holder.tv_msg_text_friend.setText(Html.fromHtml(content,
					imageGetter_resource, null));
			holder.tv_friend_nickname.setText(chatMessage.nikeName);
			holder.tv_friend_tiem.setText(t+"");
			holder.tv_mine_time.setText(t+"");

		}
		return convertView;
	}
/**
 * Caches the views found at inflation so recycled rows can be rebound cheaply.
 */
class ViewHolder {
	RelativeLayout rl_msg_friend;
	RelativeLayout rl_msg_mine;
	TextView tv_msg_text_friend;
	Button tv_msg_content_friend;
	TextView tv_msg_text_mine;
	Button tv_msg_content_mine;
	TextView tv_mine_nickname;
	TextView tv_friend_nickname;
	ImageView raiv_faceico_friend;
	ImageView raiv_faceico_mine;
	TextView tv_mine_time;
	TextView tv_friend_tiem;
	}
	/**
	 * 记录消息内容并原样返回
	 * @param content 消息体
	 * @return
	 */
	private String msgConvert(String content)
	{
		Log.v("_____________", "1content = "+content);
		
		return content;
	}
	/**
	 * 表情加载
	 */
	final Html.ImageGetter imageGetter_resource = new Html.ImageGetter()
	{
		// The img source must be a decimal resource ID; a non-numeric source or an unknown ID
		// returns null instead of throwing.
		@Override
		public Drawable getDrawable(String source) 
		{
			int rId;
			try {
				rId = Integer.parseInt(source);
			} catch (NumberFormatException e) {
				return null;
			}
			
			Drawable drawable;
			try {
				drawable = context.getResources().getDrawable(rId);
			} catch (Resources.NotFoundException e) {
				return null;
			}
			if (drawable == null) {
				return null;
			}
			// Each image is drawn as an expression_wh by expression_wh square anchored at the
			// top-left.
			drawable.setBounds(0, 0, expression_wh, expression_wh);
			return drawable;
		}
	};
	
	/**
	 * 替换回车和空白符
	 * @param orginstr
	 * @return
	 */
	public static String replaceSpaceToCode(String orginstr)
	{
		// For example "hi there\nyo" becomes "hi&nbsp;there<br/>yo", so Html.fromHtml keeps the
		// spaces and line breaks it would otherwise collapse.
		return orginstr.replace(" ", "&nbsp;").replace("\n", "<br/>");
	}
	
	/**
	 * Shared by both click listeners and replaced on each click.
	 */
	private Intent intent;
	/**
	 * 点击了接收到得消息
	 *
	 */
	private class friendClick implements View.OnClickListener{
		/**
		 * Treats the tagged message text as the path of a recording: a null path shows a
		 * "recording file not found" toast, anything else is sent to MusicService under "pate".
		 */
		@Override
		public void onClick(View v) { 
			String PATE_NAME=((ChatMessage) v.getTag()).chatMsg;
			if(PATE_NAME==null){
				
				Toast.makeText(context, "未发现录音文件", Toast.LENGTH_SHORT).show();
				
			}else{
			intent = new Intent("com.example.view.MusicService");
			Bundle bundle = new Bundle();
			bundle.putString("pate", PATE_NAME);
			intent.putExtras(bundle);
			context.startService(intent);
			}
		} 
	} 
	/**
	 * 点击了发送得消息
	 *
	 */
	private class mineClick implements View.OnClickListener{
		/**
		 * Same playback request as friendClick, and it also logs the path before starting the
		 * service.
		 */
		@Override
		public void onClick(View v) { 
			String PATE_NAME=((ChatMessage) v.getTag()).chatMsg;
			if(PATE_NAME==null){
				
				Toast.makeText(context, "未发现录音文件", Toast.LENGTH_SHORT).show();
				
			}else{
			intent = new Intent("com.example.view.MusicService");
			Log.e("路径", "=="+PATE_NAME);
			Bundle bundle = new Bundle();
			bundle.putString("pate", PATE_NAME);
			intent.putExtras(bundle);
			context.startService(intent);
			}
		} 
	} 
}
