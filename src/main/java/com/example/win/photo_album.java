/*
 * Shows the device's JPEG and PNG images in a grid so the user can pick some, then moves on to
 * another screen. A worker thread reads the image paths from MediaStore into list, and mHandler
 * then builds the grid on the UI thread. Taps on grid cells add or remove paths in list2. A click
 * on line, image or tx opens Release, Roon_Release, Sellers or Roon_sell, chosen by the "num" and
 * "ID" extras. When tx is clicked and "ID" is present, each selected image is first Base64-encoded
 * and sent through run or runnable4 on its own worker thread.
 */
package com.example.win;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.ImageView_ListVAdapter3;
import com.example.utils.DESCoder;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class photo_album extends Activity implements View.OnClickListener {
	private GridView griudview;
	private LinearLayout line;
	private ImageView image;
	private TextView tx;
	Bitmap bitmap;
	int totalCount = 0;
	ImageView_ListVAdapter3 image_adp;
	List<String> list = new ArrayList<String>();
	/**
	 * Selected image paths. It starts from the caller's "list" extra, and its entries must match
	 * the strings in list exactly for the toggle in init2 to find them.
	 */
	ArrayList<String> list2 = new ArrayList<String>();
	String image_list = "";
	/**
	 * House ID copied from the "ID" extra just before uploads start; run and runnable4 read it on
	 * their worker threads.
	 */
	String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		// Registers this activity with the application object, which keeps its own record of open
		// activities.
		appliction = (Wapplication) getApplicationContext();
		appliction.addActivity(this);
		init();
		// Copies a previous selection passed by the caller into list2, so those paths count as
		// already selected when the grid is built.
		if (getIntent().getStringArrayListExtra("list") != null) {
			list2_2 = getIntent()
					.getStringArrayListExtra("list");
			for (int i = 0; i < list2_2.size(); i++) {
				list2.add(list2_2.get(i));
			}

		}
		// 在后台线程中查询相册中的 jpeg 和 png 图片路径
		new Thread(new Runnable() {

			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = photo_album.this
						.getContentResolver();

				// The selection has two placeholders, so both MIME types match. With no ASC/DESC,
				// SQL sorts by DATE_MODIFIED ascending, oldest first.
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);

				if (mCursor != null) {
					try {
						while (mCursor.moveToNext()) {

							Uri newUri = Uri
									.parse("file://"
											+ mCursor.getString(mCursor
													.getColumnIndex(MediaStore.Images.Media.DATA)));
							String p = String.valueOf(newUri);
							list.add(p);
						}
					} finally {
						// The cursor is closed in finally, so it is released even if a row read
						// throws.
						mCursor.close();
					}
				}
				// Sent even when the query returns null. init2 then sees an empty list and does
				// nothing.
				mHandler.sendEmptyMessage(0x110);

			}
		}).start();

	}

	List<String> list3 = new ArrayList<String>();
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * It ignores the message code and only calls init2.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			init2();

		};
	};

	ArrayList<String> list2_2 = new ArrayList<String>();

	private ImageView image2;

	private Wapplication appliction;

	private void init2() {

		// With no images, no adapter or click listener is set and the grid stays empty.
		if (list.size() > 0) {
			// The adapter gets the same list2 instance that the click handler changes.
			image_adp = new ImageView_ListVAdapter3(this, list, list2);
			griudview.setAdapter(image_adp);
			griudview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long itemId) {
							// The marker view inside the tapped cell; its visibility shows whether
							// that image is selected.
							image2 = (ImageView) view
									.findViewById(R.id.ph_image2);

							Log.w("*" + griudview.getCheckedItemCount(),
									"---checked----" + position);
							Log.e("*", "---checked----"
									+ list.get(position));
							if (list2
									.contains(String
											.valueOf(list
													.get(position)))) {
								// 如果之前已经被选中，移出选中的图片路径
								list2.remove(list2
										.indexOf(String
												.valueOf(list
														.get(position))));
								image2.setVisibility(View.GONE);
								Log.e("list2", "remove=="
										+ list2.size());
							} else {
								// 否则，添加图片路径
								list2.add(String
										.valueOf(list
												.get(position)));
								Log.e("list2", "=add="
										+ list2.size());
								image2.setVisibility(View.VISIBLE);
							}
							// The confirm view tx is shown only while at least one image is
							// selected.
							if (list2.size() > 0) {
								tx.setVisibility(View.VISIBLE);

							} else {
								tx.setVisibility(View.GONE);
							}

						}
					});

		}

	}

	String str_bit;

	private void init() {
		griudview = (GridView) findViewById(R.id.album_grid);
		line = (LinearLayout) findViewById(R.id.album_line);
		image = (ImageView) findViewById(R.id.album_image);
		tx = (TextView) findViewById(R.id.album_tx);
		// All three views share onClick, which tells them apart by identity.
		tx.setOnClickListener(this);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Routing used by all three branches: num and ID go to Release; num without ID goes to
		// Roon_Release with list2; ID without num goes to Sellers; neither goes to Roon_sell with
		// list2. Each branch finishes this activity.
		if (v == line) {
			if (getIntent().getStringExtra("num") != null) {
				if (getIntent().getStringExtra("ID") != null) {
					Intent intent = new Intent(photo_album.this, Release.class);
					intent.putExtra("ID", getIntent().getStringExtra("ID"));
					intent.putExtra("tu", "1");
					startActivity(intent);
					finish();
				} else {
					Intent intnet = new Intent(photo_album.this,
							Roon_Release.class);
					intnet.putStringArrayListExtra("list", list2);
					// Tenement is forwarded only when the caller supplied it.
					if (getIntent().getStringExtra("Tenement") != null) {
						intnet.putExtra("Tenement", getIntent()
								.getStringExtra("Tenement"));
					}
					startActivity(intnet);
					finish();
				}
			} else {
				if (getIntent().getStringExtra("ID") != null) {
					Intent intnet = new Intent(photo_album.this, Sellers.class);
					intnet.putExtra("tu", "1");
					intnet.putExtra("ID", getIntent().getStringExtra("ID"));
					startActivity(intnet);
					finish();
				} else {
					Intent intnet = new Intent(photo_album.this, Roon_sell.class);
					intnet.putStringArrayListExtra("list", list2);
					if (getIntent().getStringExtra("Tenement") != null) {
						intnet.putExtra("Tenement", getIntent()
								.getStringExtra("Tenement"));
					}
					startActivity(intnet);
					finish();
				}
			}
		} else if (v == image) {
			if (getIntent().getStringExtra("num") != null) {
				if (getIntent().getStringExtra("ID") != null) {
					Intent intent = new Intent(photo_album.this, Release.class);
					intent.putExtra("ID", getIntent().getStringExtra("ID"));
					intent.putExtra("tu", "1");
					startActivity(intent);
					finish();
				} else {
					Intent intnet = new Intent(photo_album.this,
							Roon_Release.class);
					intnet.putStringArrayListExtra("list", list2);
					if (getIntent().getStringExtra("Tenement") != null) {
						intnet.putExtra("Tenement", getIntent()
								.getStringExtra("Tenement"));
					}
					startActivity(intnet);
					finish();
				}
			} else {
				if (getIntent().getStringExtra("ID") != null) {
					Intent intnet = new Intent(photo_album.this, Sellers.class);
					intnet.putExtra("tu", "1");
					intnet.putExtra("ID", getIntent().getStringExtra("ID"));
					startActivity(intnet);
					finish();
				} else {
					Intent intnet = new Intent(photo_album.this, Roon_sell.class);
					intnet.putStringArrayListExtra("list", list2);
					if (getIntent().getStringExtra("Tenement") != null) {
						intnet.putExtra("Tenement", getIntent()
								.getStringExtra("Tenement"));
					}
					startActivity(intnet);
					finish();
				}
			}
		} else if (v == tx) {
			// Only tx uploads. The line and image branches navigate without sending anything.
			if (getIntent().getStringExtra("num") != null) {
				if (getIntent().getStringExtra("ID") != null) {
					id = getIntent().getStringExtra("ID");
					// Starts one upload thread per selected image, then navigates at once without
					// waiting for them. For example, three selected paths start three threads.
					for (int i = 0; i < list2.size(); i++) {

						bitmap = ImageTools.loadLocalBitmap(photo_album.this,
								list2.get(i));

						// Images that loadLocalBitmap cannot load come back null and are skipped,
						// so nothing is sent for them.
						if (bitmap != null) {

							// run is used for the "num" flow and runnable4 for the other.
							upload(ImageTools.Bitmap2StrByBase64(bitmap), run);
						}

					}

					Intent intent = new Intent(photo_album.this, Release.class);
					intent.putExtra("ID", getIntent().getStringExtra("ID"));
					intent.putExtra("tu", "1");
					startActivity(intent);
					finish();
				} else {
					Intent intnet = new Intent(photo_album.this,
							Roon_Release.class);
					intnet.putStringArrayListExtra("list", list2);
					if (getIntent().getStringExtra("Tenement") != null) {
						intnet.putExtra("Tenement", getIntent()
								.getStringExtra("Tenement"));
					}
					startActivity(intnet);
					finish();
				}
			} else {
				if (getIntent().getStringExtra("ID") != null) {
					id = getIntent().getStringExtra("ID");
					for (int i = 0; i < list2.size(); i++) {

						bitmap = ImageTools.loadLocalBitmap(photo_album.this,
								list2.get(i));
						if (bitmap != null) {
							Log.e("bitmap", "=notnull=");
							upload(ImageTools.Bitmap2StrByBase64(bitmap), runnable4);
						}

					}

					Intent intnet = new Intent(photo_album.this, Sellers.class);
					intnet.putExtra("tu", "1");
					intnet.putExtra("ID", getIntent().getStringExtra("ID"));
					startActivity(intnet);
					finish();
				} else {
					Intent intnet = new Intent(photo_album.this, Roon_sell.class);
					intnet.putStringArrayListExtra("list", list2);
					if (getIntent().getStringExtra("Tenement") != null) {
						intnet.putExtra("Tenement", getIntent()
								.getStringExtra("Tenement"));
					}
					startActivity(intnet);
					finish();
				}
			}
		}

	}

	/**
	 * Runs on an upload worker thread, inside upload's lock. It builds {RentHouseID, PicInfo,
	 * FirstPage: 1}, DES-encrypts the JSON text with VemsHttpClient.key, and passes it as the
	 * "json" parameter to shareObject together with the "UpLoadRentHousePic&" path. The reply text
	 * goes to handler8 under the key "UpLoadRentHousePic".
	 */
	Runnable run = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			String HttpUrl = "UpLoadRentHousePic&";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject mDict = new JSONObject();
			try {
				mDict.accumulate("RentHouseID", id);
				mDict.accumulate("PicInfo", ima);
				mDict.accumulate("FirstPage", 1);
				String str = mDict.toString();
				String sig = DESCoder.encrypt(str, VemsHttpClient.key);
				params.add(new BasicNameValuePair("json", sig));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient vems = new VemsHttpClient();
			String send_text = vems.shareObject(HttpUrl, params);
			bundle.putString("UpLoadRentHousePic", send_text);
			msg.setData(bundle);
			handler8.sendMessage(msg);

		};

	};
	/**
	 * Reports one upload reply on the main thread. An empty reply gives the network toast and
	 * "400" gives the server-error toast. Any other text is parsed as JSON, and
	 * header.responseCode of 1 counts as success; other codes show header.responseMessage.
	 * Malformed JSON is only logged, with no toast.
	 */
	Handler handler8 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			String sta = msg.getData().getString("UpLoadRentHousePic");
			if (sta.equals("")) {
				Toast.makeText(photo_album.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (sta.equals("400")) {
				Toast.makeText(photo_album.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject obj = new JSONObject(sta);
					JSONObject header = obj.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						Toast.makeText(photo_album.this, "上传成功!",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(photo_album.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

	};
	String ima;

	/**
	 * ima is a single shared field. Holding the activity's lock from the assignment through
	 * task.run keeps another upload from replacing ima before this task reads it. It also makes
	 * concurrent uploads send one after another.
	 */
	private void upload(final String img, final Runnable task) {
		new Thread(new Runnable() {
			public void run() {
				synchronized (photo_album.this) {
					ima = img;
					task.run();
				}
			}
		}).start();
	}

	/**
	 * Same as run, but it sends SecHouseID to the "UpLoadSecHousePic&" path and hands the reply to
	 * handler4.
	 */
	Runnable runnable4 = new Runnable() {
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			String HttpUrl = "UpLoadSecHousePic&";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject mDict = new JSONObject();
			try {
				mDict.accumulate("SecHouseID", id);
				mDict.accumulate("PicInfo", ima);
				mDict.accumulate("FirstPage", 1);
				String str = mDict.toString();
				String sig = DESCoder.encrypt(str, VemsHttpClient.key);
				params.add(new BasicNameValuePair("json", sig));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient vems = new VemsHttpClient();
			String send_text = vems.shareObject(HttpUrl, params);
			bundle.putString("UpLoadSecHousePic", send_text);
			msg.setData(bundle);
			handler4.sendMessage(msg);

		};

	};
	/**
	 * Same reply handling as handler8, reading the "UpLoadSecHousePic" key that runnable4 stores.
	 */
	Handler handler4 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			String sta = msg.getData().getString("UpLoadSecHousePic");
			if (sta.equals("")) {
				Toast.makeText(photo_album.this, "请检查网络是否连接！", Toast.LENGTH_LONG)
						.show();
			} else if (sta.equals("400")) {
				Toast.makeText(photo_album.this, "请求服务器出错！", Toast.LENGTH_LONG)
						.show();
			} else {
				try {
					JSONObject obj = new JSONObject(sta);
					JSONObject header = obj.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						Log.e("responseMessage", "=========");
						Toast.makeText(photo_album.this, "上传成功!",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(photo_album.this, responseMessage,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

	};
}
