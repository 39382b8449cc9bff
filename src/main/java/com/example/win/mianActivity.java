/*
 * Builds a home-screen Fragment with three parts: a ViewPager banner of project cover images with
 * dot indicators, a nine-icon shortcut grid that opens other screens, and a news list.
 * onCreateView first reads lists cached on the Wapplication object. When the project list is
 * empty, LoadData runs runnable3 on a worker thread, and handler4 parses the reply, stores it and
 * calls prepareData to build the banner. News comes from the cache or from bindingAsynchTask, then
 * initView shows it; tapping a row runs LoadData2, runnable2 and handler2 to open its detail
 * screen. A thread started in onCreate posts a message every five seconds to advance the banner
 * until onDestroy clears isLoop.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.ImageView_ListVAdapter2;
import com.example.adapter.ListVAdapter;
import com.example.entity.GetEmpProjectList;
import com.example.entity.GetLoanRateDetailInfo;
import com.example.entity.GetLoanRateEnumInfo;
import com.example.entity.GetNewsList;
import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.ImageTools;
import com.example.utils.LoadImage;
import com.example.utils.LoadImage.ImageCallback;
import com.example.utils.NetworkAvailable;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.Prices_Main;
import com.example.view.Scroll_ListView;
import com.example.view.activityItem;
import com.example.view.collection_item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
@SuppressLint("SdCardPath")
public class mianActivity extends Fragment implements OnPageChangeListener,
		OnClickListener {

	/**
	 * Scratch holder for the project being parsed in handler4; a new instance is assigned on each
	 * pass of the body loop.
	 */
	GetEmpProjectList emp;
	private ListVAdapter Listadp;
	/**
	 * News rows shown in listView; taken from the application cache or appended to by
	 * bindingAsynchTask.onPostExecute.
	 */
	private List<GetNewsList> li = new ArrayList<GetNewsList>();
	/**
	 * Detail items filled by handler2; cleared before each fill and then passed whole as a
	 * Serializable extra.
	 */
	List<GetNewsList> li2 = new ArrayList<GetNewsList>();
	View flater;
	DisplayImageOptions options;
	private activityItem acItem1;
	private activityItem acItem2;
	private LoadImage share = new LoadImage();
	private LinearLayout m_line;
	private ViewPager viewPager;
	private LinearLayout linearLayout;
	private String fileName = "";
	private String fileName2 = "";
	/**
	 * Fixed directory where saveImageToSDCard writes compressed JPEG copies of banner images.
	 */
	private static final String SDCARD = "/sdcard/.Win_Image/";
	/**
	 * Loop condition of the auto-scroll thread started in anim; onDestroy sets it false so the
	 * thread ends after its current five-second sleep.
	 */
	private boolean isLoop = true;
	/**
	 * Set by showImageButtonView and hideImageButtonView and read by mHandler to decide whether to
	 * keep posting fade steps.
	 */
	private boolean isHide;
	/**
	 * Banner pages; ViewPagerAdapter holds this same list object, so pages added here change the
	 * adapter's count.
	 */
	private List<ImageView> imageView = new ArrayList<ImageView>();

	/**
	 * Static, so all instances share it; anim reads it once before looping, and
	 * onPageScrollStateChanged toggles it to gate the wrap-around jumps.
	 */
	private static boolean isAutoPlay = true;// 是否自动滑动
	/**
	 * Index of the indicator dot that is currently enabled in linearLayout; kept in the range 0 to
	 * imageView.size() - 1 by onPageSelected.
	 */
	private int position = 0;// 记录当前滑动的位置
	Prices_Main mian_item;
	List<Prices_Main> mian_list = new ArrayList<Prices_Main>();
	private List<activityItem> list = new ArrayList<activityItem>();
	ImageView imag, imag2;
	ImageView imag3, imag4;
	ImageView imag5, imag6;
	ImageView imag7, imag8, imag9;
	TextView tx;

	Scroll_ListView listView;
	/**
	 * DES key used to encrypt request bodies in runnable3 and runnable2 and to decrypt news
	 * content in handler2.
	 */
	String key = VemsHttpClient.key;
	private LinearLayout line;
	List<GetEmpProjectList> list2 = new ArrayList<GetEmpProjectList>();
	List<GetEmpProjectList> list4 = new ArrayList<GetEmpProjectList>();
	/**
	 * Projects the banner is built from; it points at the list held by the application object.
	 */
	List<GetEmpProjectList> list4_2;
	private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
	private GridView griudview;

	ImageView_ListVAdapter2 imageAdp;
	/**
	 * Nine grid icons; the index of each matches the position branch in the grid's onItemClick, 0
	 * through 8.
	 */
	int[] arry = { R.drawable.home2_2, R.drawable.home2_3,
			R.drawable.toole, R.drawable.zhaozuf, R.drawable.maifan,
			R.drawable.zufang, R.drawable.lxw, R.drawable.qlw, R.drawable.wy };
	/**
	 * District code sent with both the banner and news requests; onCreateView falls back to "87"
	 * when the application has none.
	 */
	String DistrictCity;
	private LinearLayout line2;
	/**
	 * Project id of the banner image tapped last, read back from the view id.
	 */
	int ID = 1;
	NetworkAvailable wor = new NetworkAvailable();
	String Id;
	Wapplication application;
	String ImageName;
	Bitmap bitmap;
	collection_item item;
	List<collection_item> collection_list;
	List<GetLoanRateEnumInfo> loan_List = new ArrayList<GetLoanRateEnumInfo>();
	List<GetLoanRateDetailInfo> RateDetai_List = new ArrayList<GetLoanRateDetailInfo>();

	/**
	 * setRetainInstance keeps this instance across configuration changes, so onCreate and the anim
	 * thread it starts run once per instance rather than once per view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		anim();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept in flater; prepareData and loadImage use its Context to create
		// banner views.
		flater = inflater.inflate(R.layout.mianactivity, container, false);
		application = (Wapplication) getActivity().getApplicationContext();
		if (application.getDistrictCity() != null) {
			DistrictCity = application.getDistrictCity();
		} else {
			DistrictCity = "87";
		}

		m_line = (LinearLayout) flater.findViewById(R.id.ac_line);
		viewPager = (ViewPager) flater.findViewById(R.id.viewpager);
		linearLayout = (LinearLayout) flater.findViewById(R.id.ac_points);

		listView = (Scroll_ListView) flater.findViewById(R.id.mian_list);
		line = (LinearLayout) flater.findViewById(R.id.mian_line);
		line2 = (LinearLayout) flater.findViewById(R.id.mian_line2);
		line2.setOnClickListener(this);
		tx = (TextView) flater.findViewById(R.id.mian_tx);
		griudview = (GridView) flater.findViewById(R.id.miana_line);

		imageAdp = new ImageView_ListVAdapter2(getActivity(), arry, "0");
		griudview.setAdapter(imageAdp);
		// Positions 2, 3, 4 and 7 need a logged-in user, meaning a non-empty getUser_list();
		// without one, a dialog offers to open MainActivity, and its cancel button does nothing.
		griudview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 opens new_house with ecs "1", the same target as the imag9 branch in
				// onClick.
				if (position == 0) {
					Intent intent = new Intent(getActivity(), new_house.class);
					intent.putExtra("ecs", "1");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(getActivity(),
							SecondFragment.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else if (position == 2) {
					if (application.getUser_list().size() <= 0) {
						Dialog alertDialog = new AlertDialog.Builder(
								getActivity())
								.setTitle("未登录！")
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														getActivity(),
														MainActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
											}
										}).create();
						alertDialog.show();
					} else {
						Intent intent = new Intent(getActivity(), Condo.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				} else if (position == 3) {
					if (application.getUser_list().size() <= 0) {
						Dialog alertDialog = new AlertDialog.Builder(
								getActivity())
								.setTitle("未登录！")
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														getActivity(),
														MainActivity.class);
												startActivity(intent);
											}
										}).create();
						alertDialog.show();
					} else {
						Intent intent = new Intent(getActivity(),
								Roon_sell.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("m", "1");
						startActivity(intent);
					}
				} else if (position == 4) {
					if (application.getUser_list().size() <= 0) {
						Dialog alertDialog = new AlertDialog.Builder(
								getActivity())
								.setTitle("未登录！")
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														getActivity(),
														MainActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
											}
										}).create();
						alertDialog.show();
					} else {
						Intent intent = new Intent(getActivity(),
								Roon_Release.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("m", "1");
						startActivity(intent);
					}
				} else if (position == 5) {
					Intent intent = new Intent(getActivity(), Renting.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (position == 6) {
					Intent intent = new Intent(getActivity(),
							house_prices_comments_01.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// house_prices_comments_01 receives both ID and num as the string "1".
					intent.putExtra("ID", "1");
					intent.putExtra("num", "1");
					startActivity(intent);
				} else if (position == 7) {
					if (application.getUser_list().size() <= 0) {
						Dialog alertDialog = new AlertDialog.Builder(
								getActivity())
								.setTitle("未登录！")
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										})
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														getActivity(),
														MainActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
											}
										}).create();
						alertDialog.show();
					} else {
						Intent intent = new Intent(getActivity(),
								SweepstakesMast.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("num", "2");
						startActivity(intent);
					}
				} else if (position == 8) {
					Intent intent = new Intent(getActivity(), toolbar.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});

		// Cached data skips the network: when the application already holds banner projects,
		// prepareData runs at once, and LoadData is called only when that list is empty; news
		// works the same way with getKeeper_li.
		if (application != null) {
			if (application.getEmpProject_list2().size() > 0) {
				Log.e("11", "==");
				list4_2 = new ArrayList<GetEmpProjectList>();
				list4_2.clear();
				list4_2 = application.getEmpProject_list2();
				if (list4_2.size() > 0) {
					viewPager.setVisibility(View.VISIBLE);
					linearLayout.setVisibility(View.VISIBLE);
					prepareData();
				}
			} else {
				Log.e("22", "==");
				LoadData();
			}
			if (application.getKeeper_li().size() > 0) {
				li = application.getKeeper_li();
				initView();
			} else {
				bindingAsynchTask task = new bindingAsynchTask();
				task.execute();
			}
		}
		return flater;
	}

	/**
	 * Overlay arrow buttons; initImageButtonView must run before mHandler handles a fade message,
	 * since the handler dereferences both buttons.
	 */
	private ImageView btnLeft = null;
	private ImageView btnRight = null;
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	/**
	 * Current alpha of both overlay buttons, from 0 (invisible) to 255 (opaque); mHandler moves it
	 * in steps.
	 */
	private int mAlpha = 0;

	/**
	 * Prepares 100x100 overlay window parameters and adds the two buttons to the WindowManager at
	 * the screen's left and right edges, centred vertically.
	 */
	private void initImageButtonView() {
		wm = (WindowManager) getActivity().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE keeps key input away from the overlay, and NOT_TOUCH_MODAL lets touches
		// outside its bounds reach the windows behind it.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.x = 0;
		wmParams.y = 0;
		// width and height
		wmParams.width = 100;
		wmParams.height = 100;
		// create the left and right buttons
		createLeftButtonView();
		createRightButtonView();
	}

	/**
	 * Starts fully transparent; only mHandler raises the alpha. Gravity is set on the shared
	 * wmParams just before addView, so this button is placed on the left.
	 */
	private void createLeftButtonView() {
		btnLeft = new ImageView(getActivity());
		btnLeft.setBackgroundResource(R.drawable.prev);
		btnLeft.setAlpha(0);
		btnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		wm.addView(btnLeft, wmParams);
	}

	/**
	 * Same as the left button, except that gravity is switched to the right edge before this
	 * addView call.
	 */
	private void createRightButtonView() {
		btnRight = new ImageView(getActivity());
		btnRight.setBackgroundResource(R.drawable.prev);
		btnRight.setAlpha(0);
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		wm.addView(btnRight, wmParams);
	}

	/**
	 * Clears isHide, then starts the fade-in chain by sending what=1.
	 */
	private void showImageButtonView() {
		isHide = false;
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Waits 1.5 s on a background thread, then sets isHide and sends what=0 through mHandler, so
	 * the fade-out runs on the handler's thread.
	 */
	private void hideImageButtonView() {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					isHide = true;
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Fade state machine. For what=1 the alpha rises by 50 every 100 ms: 0, 50, …, 250, then 300
	 * is clamped to 255, which takes six steps. For what=0 it falls by 10 every 800 ms while
	 * isHide holds: from 255 it takes 26 steps, about 20 s, to reach 0.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && mAlpha < 255) {
				mAlpha += 50;
				if (mAlpha > 255) {
					mAlpha = 255;
				}
				btnLeft.setAlpha(mAlpha);
				btnLeft.invalidate();
				btnRight.setAlpha(mAlpha);
				btnRight.invalidate();
				// Re-posting stops once full alpha is reached or a hide has begun, so fade-in and
				// fade-out never both keep running.
				if (!isHide && mAlpha < 255) {
					mHandler.sendEmptyMessageDelayed(1, 100);
				}
			} else if (msg.what == 0 && mAlpha > 0) {
				mAlpha -= 10;
				if (mAlpha < 0) {
					mAlpha = 0;
				}
				btnLeft.setAlpha(mAlpha);
				btnLeft.invalidate();
				btnRight.setAlpha(mAlpha);
				btnRight.invalidate();
				if (isHide && mAlpha > 0) {
					mHandler.sendEmptyMessageDelayed(0, 800);
				}
			}
		}
	};

	/**
	 * Forwards the event to the host activity first. MOVE falls through to DOWN, so both show the
	 * buttons, and UP schedules the delayed hide. It returns true for every action.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.getActivity().onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			Log.e("22", "==");
			// falls through: moving also shows the buttons
		case MotionEvent.ACTION_DOWN:
			Log.e("11", "==");
			showImageButtonView();
			break;
		case MotionEvent.ACTION_UP:
			Log.e("22", "==");
			hideImageButtonView();
			break;
		}

		return true;
	}

	/**
	 * 填充ImageView数据的集合
	 */
	private void initImageView() {
		// Called after pages and dots exist. It builds a new adapter over the shared imageView
		// list and enables the current dot. For any non-empty list, size/2 is smaller than size,
		// so n equals size/2 and itemPosition is 0; with 5 images, n = 2 and the item is 2 - 2 =
		// 0.
		ViewPagerAdapter ad = new ViewPagerAdapter(imageView);
		viewPager.setAdapter(ad);
		viewPager.setOnPageChangeListener(this);
		linearLayout.getChildAt(position).setEnabled(true);
		int n = (imageView.size() / 2) % imageView.size();
		int itemPosition = imageView.size() / 2 - n;
		viewPager.setCurrentItem(itemPosition);
	}

	/**
	 * ID of the tapped news row; written on the main thread and read by runnable2 on its worker
	 * thread.
	 */
	String num = "";

	/**
	 * Shows the progress dialog before starting the worker; each branch of handler4 closes it.
	 */
	public void LoadData() {
		Dialog_log log = new Dialog_log();
		log.showDownloadDialog(getActivity());
		new Thread(runnable3).start();
	}

	/**
	 * Sends {"DistrictCity": …}, DES-encrypted with key, as the "json" form field. If JSON
	 * building or encryption throws, the request goes out without that field. The reply travels in
	 * a Bundle to handler4 so that views are touched on its looper thread.
	 */
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("DistrictCity", DistrictCity);
				try {
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			VemsHttpClient net = new VemsHttpClient();
			String statjson = net.shareObject("GetTopProjectList&", list);
			data.putString("GetTopProjectList", statjson);
			msg.setData(data);
			handler4.sendMessage(msg);
		}
	};
	/**
	 * Sorts the reply: "" means no network, "400" a server error, and anything else is parsed as
	 * JSON with header.responseCode. The isAdded check returns early when the fragment is
	 * detached, because getActivity() would then be unusable.
	 */
	Handler handler4 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isAdded()) { // another page was shown before the reply came
				Dialog_log.stopDialog();
				return;
			}
			String val = msg.getData().getString("GetTopProjectList");
			if (val.equals("")) {
				Dialog_log log = new Dialog_log();
				log.stopDialog();
				Toast.makeText(getActivity(), "您的网络连接已中断！",
						Toast.LENGTH_LONG).show();
			} else {
				if (val.equals("400")) {
					Dialog_log log = new Dialog_log();
					log.stopDialog();
					Toast.makeText(getActivity(), "服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");
						if (responseCode == 1) {
							Dialog_log log = new Dialog_log();
							log.stopDialog();
							// Each body element becomes a GetEmpProjectList with ID, Name and
							// ConverImg, marked con_type "1".
							JSONArray tab = jsonObject.getJSONArray("body");
							for (int i = 0; i < tab.length(); i++) {
								emp = new GetEmpProjectList();
								JSONObject job = (JSONObject) tab.get(i);
								emp.setID(job.getString("ID"));
								emp.setName(job.getString("Name"));
								emp.setConverImg(job.getString("ConverImg"));
								emp.setCon_type("1");
								list4.add(emp);
							}
							// Caching the list on the application lets the next onCreateView build
							// the banner without a request.
							application.setEmpProject_list2(list4);
							list4_2 = application.getEmpProject_list2();
							if (list4_2.size() > 0) {
								viewPager.setVisibility(View.VISIBLE);
								linearLayout.setVisibility(View.VISIBLE);
								prepareData();
							} else {
								viewPager.setVisibility(View.GONE);
								linearLayout.setVisibility(View.GONE);
								m_line.setBackgroundResource(R.drawable.mian_top);
							}

						} else {
							Dialog_log log = new Dialog_log();
							log.stopDialog();
							viewPager.setVisibility(View.GONE);
							linearLayout.setVisibility(View.GONE);
							m_line.setBackgroundResource(R.drawable.mian_top);
							Toast.makeText(getActivity(), "加载数据失败！",
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Dialog_log.stopDialog();
						viewPager.setVisibility(View.GONE);
						linearLayout.setVisibility(View.GONE);
						m_line.setBackgroundResource(R.drawable.mian_top);
					}
				}
			}
		}

	};

	/**
	 * 楼盘新闻
	 * */
	private void initView() {
		// Shows the news section only when li has rows. The adapter is created on the first call
		// and reused afterwards, which is why setAdapter sits outside the null check.
		if (li.size() > 0) {
			line2.setVisibility(View.VISIBLE);
			if (Listadp == null) {
				Listadp = new ListVAdapter(getActivity(), li);
			}
				listView.setAdapter(Listadp);
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View itemid,
							int position, long arg2) {
						// The tapped row's ID is stored in num before LoadData2 starts the worker
						// that reads it.
						if (li.size() > 0) {
							num = li.get(position).getID();
							Log.e("num", "===" + num);
							LoadData2();
						}
					}
				});
		} else {
			line2.setVisibility(View.GONE);
		}

	}

	/**
	 * Same pattern as LoadData: show the dialog first, then handler2 closes it on each branch.
	 */
	public void LoadData2() {
		Dialog_log log = new Dialog_log();
		log.showDownloadDialog(getActivity());
		new Thread(runnable2).start();
	}

	/**
	 * Sends {"ID": num}, encrypted with key, to GetNewsDetailInfo and posts the raw reply to
	 * handler2.
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID", num);
				try {
					list.add(new BasicNameValuePair("json", DESCoder.encrypt(
							json.toString(), key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			VemsHttpClient net = new VemsHttpClient();
			String statjson = net.shareObject("GetNewsDetailInfo&", list);
			data.putString("GetNewsDetailInfo", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	/**
	 * Parses the detail reply. Body is read before header, so a reply missing body lands in the
	 * JSONException branch and shows "加载数据失败！". A non-1 responseCode shows the server's
	 * responseMessage.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isAdded()) {
				Dialog_log.stopDialog();
				return;
			}
			String val = msg.getData().getString("GetNewsDetailInfo");
			if (val.equals("")) {
				Dialog_log log = new Dialog_log();
				log.stopDialog();
				Toast.makeText(getActivity(), "请检查网络是否连接！",
						Toast.LENGTH_LONG).show();
			} else {
				if (val.equals("400")) {
					Dialog_log log = new Dialog_log();
					log.stopDialog();
					Toast.makeText(getActivity(), "请求服务器出错！",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						JSONObject jsonObject2 = new JSONObject(val);
						JSONArray table2 = jsonObject2.getJSONArray("body");
						JSONObject header = jsonObject2.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header
								.getString("responseMessage");
						if (responseCode == 1) {
							Dialog_log log = new Dialog_log();
							log.stopDialog();
							li2.clear();
							for (int i = 0; i < table2.length(); i++) {
								JSONObject job2 = (JSONObject) table2.get(i);
								GetNewsList getnew = new GetNewsList();
								getnew.setID(job2.getString("ID"));
								getnew.setTitle(job2.getString("title"));
								// Content arrives DES-encrypted. If decryption throws, the item is
								// still added with shortContent left unset.
								try {
									getnew.setShortContent(DESCoder.decrypt(
											job2.getString("Content"), key));
								} catch (Exception e) {
									e.printStackTrace();
								}
								getnew.setCreateDate(job2
										.getString("CreateDate"));
								li2.add(getnew);
							}
							// message_cemter1 receives li2 whole as a Serializable extra, with
							// mess "2".
							Intent intent = new Intent(getActivity(),
									message_cemter1.class);
							intent.putExtra("mess", "2");
							intent.putExtra("list", (Serializable) li2);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							Dialog_log log = new Dialog_log();
							log.stopDialog();
							Toast.makeText(getActivity(), responseMessage,
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Dialog_log.stopDialog();
						Toast.makeText(getActivity(), "加载数据失败！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	};

	/**
	 * Rebuilds list with a single activityItem. regType is "1" when no user is logged in or the
	 * first user's RegType is "1", and "2" otherwise.
	 */
	private void initView2() {
		list.clear();
		String regType = "1";
		if (application.getUser_list().size() > 0) {
			if (application.getUser_list().get(0).getRegType().equals("1")) {
				regType = "1";
			} else {
				regType = "2";
			}
		}
		acItem2 = new activityItem(getActivity(), 2, regType);
		list.add(acItem2);
		ViewPagerAdapter2 ad2 = new ViewPagerAdapter2();
	}

	// 设置轮播
	private void anim() {
		// isAutoPlay is checked once, when the thread starts. After that the thread sleeps 5 s and
		// posts what=0 to handler until isLoop turns false.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isAutoPlay) {
					while (isLoop) {
						SystemClock.sleep(5000);
						handler.sendEmptyMessage(0);
					}
				}
			}
		}).start();
	}

	/**
	 * Advances the banner by one page and wraps from the last page to page 0; with 5 images,
	 * current item 4 gives 4 + 1 == 5, so the next item is 0. The null check covers ticks that
	 * arrive before onCreateView has run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewPager != null) {
				if (viewPager.getCurrentItem() + 1 == imageView.size()) {
					viewPager.setCurrentItem(0);
				} else {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
			}
		}
	};

	/**
	 * 准备加载ViewPager数据
	 */
	private void prepareData() {
		// Resets the page list and the dot index before rebuilding.
		imageView.clear();
		position = 0;

		if (list4_2.size() > 0) {
			// 最多显示前5张图片
			for (int i = 0; i < list4_2.size(); i++) {
				
				// Only the first five projects get a page and a dot. Each ImageView's id is the
				// project ID parsed as an int, so a non-numeric ID throws NumberFormatException.
				if (i < 5) {
					ImageView image = new ImageView(flater.getContext());
					image.setId(Integer.parseInt(list4_2.get(i).getID()));
					image.setScaleType(ScaleType.FIT_XY);
					ImageTools.displayImage2(getActivity(), list4_2.get(i)
							.getConverImg(), image);
					image.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							// The view's id carries the project ID, so the tapped page itself
							// tells which project new_house2_2 should open.
							ID = view.getId();
							String id = String.valueOf(ID);
							Intent intent = new Intent(getActivity(),
									new_house2_2.class);
							intent.putExtra("ecs", "0");
							intent.putExtra("ID", id);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					});

					imageView.add(image);
					// 点的指示
					View view = new View(flater.getContext());
					view.setBackgroundDrawable(getActivity().getResources()
							.getDrawable(R.drawable.point_background));
					// layoutParams --->决定了the way the view should appear at
					// their parents
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							10, 10);
					lp.leftMargin = 10;
					view.setLayoutParams(lp);
					view.setEnabled(false);
					linearLayout.addView(view);
				}
				// Runs on every pass of the loop, including passes past the fifth project. The
				// first call comes after the first dot exists, so getChildAt(position) at index 0
				// finds a view.
				initImageView();
			}
		}

	}

	/**
	 * A drawable returned by loadDrawable is used at once; otherwise the callback handles the
	 * drawable passed to imageLoaded. Both paths cast to BitmapDrawable. With num == 1, the given
	 * imag shows a compressed bitmap; any other num creates a new banner page that opens
	 * new_house2 with ecs "1".
	 */
	private void loadImage(final String url, final String ProjectID,
			final String fileName, final ImageView imag, final int num) {
		Drawable cacheImage = share.loadDrawable(url,
				new ImageCallback() {
					public void imageLoaded(Drawable imageDrawable) {
						if (num == 1) {
							BitmapDrawable bd = (BitmapDrawable) imageDrawable;
							Bitmap bm2 = ImageTools.compressImage(bd
									.getBitmap());
							imag.setImageBitmap(bm2);
							// The callback path saves the compressed bitmap under fileName, while
							// the cached num == 1 path below only displays it.
							saveImageToSDCard(SDCARD, bm2, fileName);
						} else {
							ImageView image = new ImageView(flater.getContext());
							image.setId(Integer.parseInt(ProjectID));
							image.setMaxHeight(200);
							image.setMaxWidth(500);
							image.setScaleType(ScaleType.FIT_XY);
							ImageTools.displayImage(getActivity(), fileName,
									image);
							image.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View view) {
									ID = view.getId();
									String id = String.valueOf(ID);
									Intent intent = new Intent(getActivity(),
											new_house2.class);
									intent.putExtra("ecs", "1");
									intent.putExtra("ID", id);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
							BitmapDrawable bd = (BitmapDrawable) imageDrawable;
							Bitmap bm = ImageTools
									.compressImage(bd.getBitmap());
							saveImageToSDCard(SDCARD, bm, fileName);
							imageView.add(image);
							initImageView();
						}
					}
				});
		if (cacheImage != null) {
			if (num == 1) {
				BitmapDrawable bd = (BitmapDrawable) cacheImage;
				Bitmap bm = ImageTools.compressImage(bd.getBitmap());
				imag.setImageBitmap(bm);
			} else {
				ImageView image = new ImageView(getActivity());
				image.setId(Integer.parseInt(ProjectID));
				image.setMaxHeight(200);
				image.setMaxWidth(500);
				image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						ID = view.getId();
						String id = String.valueOf(ID);
						Intent intent = new Intent(getActivity(),
								new_house2.class);
						intent.putExtra("ecs", "1");
						intent.putExtra("ID", id);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
				BitmapDrawable bd = (BitmapDrawable) cacheImage;
				Bitmap bm = ImageTools.compressImage(bd.getBitmap());
				saveImageToSDCard(SDCARD, bm, fileName);
				// setImageDrawable on the next lines replaces this bitmap, so the page shows the
				// cached drawable and the compressed copy only goes to disk.
				image.setImageBitmap(bm);
				image.setScaleType(ScaleType.FIT_XY);
				image.setImageDrawable(cacheImage);
				imageView.add(image);
				initImageView();
			}
		}
	}

	/**
	 * 保存图片到SD卡
	 */
	public void saveImageToSDCard(String filePath, Bitmap bitmap,
			String fileName) {
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileOutputStream fos;
			String filePathName = file.getAbsolutePath() + "/" + fileName;
			fos = new FileOutputStream(filePathName);
			try {
				boolean isSave = bitmap.compress(Bitmap.CompressFormat.JPEG,
						100, fos);
				if (isSave) {
					fos.flush();
				}
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 遍历ImageView的加载项
	class ViewPagerAdapter extends PagerAdapter {
		private List<ImageView> pages;

		public ViewPagerAdapter(List<ImageView> lists) {
			this.pages = lists;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return (pages.get(position));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	// 遍历activity的加载项
	class ViewPagerAdapter2 extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup viewGroup, int position, Object object) {
			viewGroup.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup viewGroup, int position) {
			viewGroup.addView(list.get(position));
			return list.get(position);
		}
	}

	/**
	 * The states are idle (0), dragging (1) and settling (2). Because settling sets isAutoPlay
	 * back to true, the wrap-around jumps at idle happen only when a drag reaches idle without a
	 * settle phase.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 如果滑到了最后一页，则返回第一页
		// 如果滑到了第一页，则返回最后一页
		switch (arg0) {
		case 0:
			if (viewPager.getCurrentItem() == viewPager.getAdapter()
					.getCount() - 1
					&& !isAutoPlay) {
				viewPager.setCurrentItem(0);
			} else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
				viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
			}
			break;
		case 1:
			isAutoPlay = false;
			break;
		case 2:
			isAutoPlay = true;
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Moves the enabled dot from the old index to the new one. The modulo keeps the index within
	 * the dots, so with 5 images page 3 enables dot 3. At least as many dots as pages must exist.
	 */
	@Override
	public void onPageSelected(int arg0) {
		linearLayout.getChildAt(position).setEnabled(false);
		linearLayout.getChildAt(arg0 % imageView.size()).setEnabled(true);
		position = arg0 % imageView.size();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the auto-scroll thread leave its loop; it may still post one last tick to handler.
		isLoop = false;
	}

	@Override
	public void onClick(View view) {
		// Of the views compared here, onCreateView registers only line2 with this listener; it
		// opens house_prices_comments with in "0".
		if (view == imag) {
			new Thread(runn3).start();
		} else if (view == imag2) {
			new Thread(runn3).start();
		} else if (view == imag3) {
			new Thread(runn3).start();
		} else if (view == imag6) {
			new Thread(runn3).start();
		} else if (view == imag8) {
			new Thread(runn3).start();
		} else if (view == imag9) {
			Intent intent = new Intent(getActivity(), new_house.class);
			intent.putExtra("ecs", "1");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (view == line2) {
			Intent intent = new Intent(getActivity(),
					house_prices_comments.class);
			intent.putExtra("in", "0");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Posts a fixed "1" from a worker thread to hand3, which opens new_house2 with ecs "1" and the
	 * Id field as the project ID.
	 */
	Runnable runn3 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("GetMyCustomerStatusNum", "1");
			msg.setData(data);
			hand3.sendMessage(msg);
		}
	};
	Handler hand3 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetMyCustomerStatusNum");
			Intent intent = new Intent(getActivity(), new_house2.class);
			intent.putExtra("ecs", "1");
			intent.putExtra("ID", Id);
			startActivity(intent);
		}
	};

	private class bindingAsynchTask extends AsyncTask<Void, Void, String> {
		public bindingAsynchTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Requests page 1 of GetNewsList with 15 items in category 1 for the current
			// DistrictCity.
			String methed = "GetNewsList";
			String parms = "{'PageIndex':'1','PageSize':'15','InfoCategoryID':'1','DistrictCity':'"
					+ DistrictCity + "'}";
			return VemsHttpClient.getToServer(methed, parms);
		}

		@Override
		protected void onPostExecute(String result) {
			// Results are used only when they are non-empty and the fragment is still attached,
			// because getActivity() and getResources() are needed below.
			if (result != null && !result.equals("") && isAdded()) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					Log.e("jsonObject", "=新闻资讯=" + jsonObject);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if (responseCode == 1) {
						JSONArray table = jsonObject.getJSONArray("body");
						for (int i = 0; i < table.length(); i++) {
							GetNewsList getnew = new GetNewsList();
							JSONObject job = (JSONObject) table.get(i);
							getnew.setID(job.getString("ID"));
							getnew.setTitle(job.getString("title"));
							getnew.setImagePath(job.getString("ImagePath"));
							try {
								getnew.setShortContent(job
										.getString("ShortContent"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							getnew.setCreateDate(job.getString("CreateDate"));
							// Rows are appended to li, which may be the list cached on the
							// application.
							li.add(getnew);
						}
						// An empty body shows the mian_tx29 message instead of the list; other
						// responseCodes show the server's message, and parse errors are only
						// logged.
						if (li.size() <= 0) {
							tx.setText(getResources().getString(R.string.mian_tx29));
						} else {
							initView();
						}
					} else {
						Toast.makeText(getActivity(), responseMessage,
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
