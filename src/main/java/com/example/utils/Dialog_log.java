/*
 * Shows a non-cancellable loading dialog with a looping frame animation and no background dimming,
 * and closes such dialogs later from anywhere. Each dialog shown is recorded in a static list
 * shared by all instances, and stopDialog dismisses every recorded dialog and empties the list.
 */
package com.example.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.win.R;

import java.util.ArrayList;
import java.util.List;

public class Dialog_log {
	static Dialog dialog;
	static List<Dialog> list = new ArrayList<>();
	   private ImageView image;//图片
	   AnimationDrawable _animaition;
		public void showDownloadDialog(Context mContext) {
			LayoutInflater _factory = LayoutInflater.from(mContext);
			View v = _factory.inflate(R.layout.softupdate_dialog, null);
			image = (ImageView) v.findViewById(R.id.dialog_image);
			image.setBackgroundResource(R.anim.anim_dialog);
			// ImageView alpha runs from 0 to 255, so 100 draws the image at about 39% opacity.
			image.setAlpha(100);// 设置背景透明度
			// 初始化
			_animaition = (AnimationDrawable) image.getBackground();
			// 设置是否重复运行
			_animaition.setOneShot(false);
			// The drawable was just loaded from the resource, so this normally takes the start
			// branch.
			if (_animaition.isRunning()) {
				_animaition.stop();
			} else {
				_animaition.start();
			}
			dialog = new Dialog(mContext, R.style.dialog);
			list.add(dialog);
			dialog.setContentView(v);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// 采用WindowManager.LayoutParams将背景变暗程度设成0
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.dimAmount = 0.0f;
			window.setAttributes(lp);
		}
	
		public static void stopDialog(){
			if(list.size()>0){
				for (int i = 0; i < list.size(); i++) {
					list.get(i).dismiss();
				}
				list.clear();
			}else{
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		}
	
}
