/*
 * Takes a news item's "ID" and "InfoCategoryID" extras and, on create, requests that item's
 * pictures on a background thread with a progress dialog. If the reply has at least one picture,
 * it passes the image URLs and remarks to ImagePagerActivity and finishes, so after success it
 * never stays on screen. Otherwise it dismisses the dialog and shows `tx`. Both the back row and
 * the top image open house_prices_comments with the category id under "in".
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.entity.IGetPicNewsList;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 楼盘资讯详细信息
 */
public class house_prices_detail extends Activity implements View.OnClickListener {
	/**
	 * Kept as a String only so it can be passed back under "in"; it is null when the extra is
	 * absent.
	 */
	String InfoCategoryID;
	private Wapplication appliction;

	// 返回
	private LinearLayout line;
	// 图片
	private ImageView image, image2;
	ProgressDialog pd;
	/**
	 * Filled by handler2 and never cleared in this class.
	 */
	List<IGetPicNewsList> list = new ArrayList<IGetPicNewsList>();
	String ID = "";
	// 无数据时显示
	private TextView tx;
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_prices_detail);
		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		init();
		if (getIntent().getStringExtra("ID") != null) {
			ID = getIntent().getStringExtra("ID");
			InfoCategoryID = getIntent().getStringExtra("InfoCategoryID");
			LoadData();
		}

	}

	/**
	 * 加载等待
	 */
	public void LoadData() {
		// The dialog is indeterminate and can be cancelled by the back key, but not by touching
		// outside.
		pd = ProgressDialog.show(this, null, "正在加载数据,请稍后...", true, true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		new Thread(runnable).start();
	}

	/**
	 * Sends {"ID": ID} DES-encrypted in the "json" field to the detail method and passes the raw
	 * reply to handler2 on the main thread.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();// 创建message
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID", ID);

				list.add(new BasicNameValuePair("json", DESCoder.encrypt(
						json.toString(), VemsHttpClient.key)));
			} catch (Exception e) {

				e.printStackTrace();
			}

			String stat = "IGetPicNewsDetail&";
			VemsHttpClient client = new VemsHttpClient();
			String statjson = client.shareObject(stat, list);
			Log.e("资讯", "====" + statjson);
			data.putString("IGetPicNewsDetail", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}

	};

	/**
	 * "" means a network failure and "400" a server error; otherwise header.responseCode 1 means
	 * success and body holds the pictures.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("IGetPicNewsDetail");
			if (val.equals("")) {

				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(house_prices_detail.this, "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
				return;
			} else if (val.equals("400")) {

				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				Toast.makeText(house_prices_detail.this, "请求服务器出错！",
						Toast.LENGTH_LONG).show();
				return;
			} else {

				try {

					JSONObject jsonObject = new JSONObject(val);
					JSONObject jsonObject2 = jsonObject.getJSONObject("header");
					int jb01 = jsonObject2.getInt("responseCode");
					String jb02 = jsonObject2.getString("responseMessage");

					if (jb01 == 1) {

						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}

						JSONArray tab = jsonObject.getJSONArray("body");
						for (int i = 0; i < tab.length(); i++) {
							JSONObject job = (JSONObject) tab.get(i);
							IGetPicNewsList iger = new IGetPicNewsList();
							iger.setImagePath(job.getString("Original_Path"));
							iger.setRemark(job.getString("Remark"));
							list.add(iger);

						}

						if (list.size() > 0) {
							ArrayList<String> imageUrls = new ArrayList<String>();
							ArrayList<String> Remark = new ArrayList<String>();

							for (int i = 0; i < list.size(); i++)
								imageUrls.add(list.get(i).getImagePath());
							for (int i = 0; i < list.size(); i++) {
								Remark.add(list.get(i).getRemark());
							}

							Intent intent = new Intent(
									house_prices_detail.this,
									ImagePagerActivity.class);
							intent.putExtra(EXTRA_IMAGE_URLS, imageUrls);
							intent.putExtra("Remark", Remark);
							intent.putExtra(EXTRA_IMAGE_INDEX, 0);
							startActivity(intent);
							// Finishing here removes this screen, so leaving the pager returns to
							// the screen that opened this one.
							finish();
							return;
						}

						// Reached only on success with an empty body; the dialog has already been
						// dismissed above.
						tx.setVisibility(View.VISIBLE);

					} else {

						tx.setVisibility(View.VISIBLE);

						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						Toast.makeText(house_prices_detail.this, "无数据",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {

					// A malformed reply dismisses the dialog and shows the text, so the screen is
					// not left waiting.
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					tx.setVisibility(View.VISIBLE);
				}
			}

		};

	};

	/**
	 * Each pass overwrites the same image view and text, so after the loop only the last entry is
	 * shown.
	 */
	private void initView() {
		for (int i = 0; i < list.size(); i++) {
			ImageTools.displayImage2(house_prices_detail.this, list.get(i)
					.getImagePath(), image2);
			tx.setText(list.get(i).getRemark());

		}

	}

	private void init() {

		line = (LinearLayout) findViewById(R.id.prices_line);
		image = (ImageView) findViewById(R.id.prices_image);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		image2 = (ImageView) findViewById(R.id.hprice_image);
		tx = (TextView) findViewById(R.id.hprice_tx);

	}

	@Override
	public void onClick(View v) {
		// The back row and the image do the same thing: reopen the comments list for this category
		// and close this screen.
		if (v == line) {
			Intent intent = new Intent(house_prices_detail.this,
					house_prices_comments.class);
			intent.putExtra("in", InfoCategoryID);
			startActivity(intent);
			finish();
		} else if (v == image) {
			Intent intent = new Intent(house_prices_detail.this,
					house_prices_comments.class);
			intent.putExtra("in", InfoCategoryID);
			startActivity(intent);
			finish();
		}

	}
}
