/*
 * Shows a list of group-buy activities loaded from a server. It shows either the public list for a
 * city and activity type or, when the intent carries "num", the list the current user has joined.
 * onCreate picks the mode from intent extras and calls a LoadData method, which shows a progress
 * dialog and starts a background thread running one of the Runnable fields. Each runnable
 * DES-encrypts a JSON request, calls VemsHttpClient.shareObject and posts the raw reply to its
 * paired Handler, which parses it into list2 and calls initView to build the item views. A retry
 * button clears the lists and repeats the load; runnable2 and handler2 fetch project details and
 * open a detail screen.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.entity.GetGroupBuyList;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.condo_tuorItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the back image, the back bar, the retry button and
 * the share image, and onClick tells them apart by comparing view references.
 */
public class condo_tuor extends Activity implements OnClickListener{

	private TextView btn,btn2,btn3;
	private ImageView iamge,iamge2;
	/**
	 * Item views built by initView, in the same order as list2; initView appends to it, so the
	 * retry path clears it before reloading.
	 */
	private List<condo_tuorItem> list;
	private LinearLayout listView,cond_line,line_btn;
	condo_tuorItem condoItem;
	private Button cond_btn;
	private LinearLayout line;
	private RelativeLayout relat;
	private Wapplication application;
	private TextView tx,cond_tx;
	/**
	 * Non-null only when the intent carried "num"; initView uses this to hide the per-item buttons
	 * and make the whole item clickable instead.
	 */
	String num;
	GetGroupBuyList getGroup;
	/**
	 * Parsed entries from either list reply; handlers only append to it, so the retry path clears
	 * it before a new request.
	 */
	private List<GetGroupBuyList> list2 = new ArrayList<GetGroupBuyList>();
	String key = VemsHttpClient.key;
	/**
	 * Taken from the application if it has one set, otherwise onCreate assigns the fixed "87";
	 * sent as DistrictCity in the public list request.
	 */
	String DistrictCity="";
	/**
	 * Page number and page size for the public list request; nothing shown changes them, so only
	 * the first page of 15 is asked for.
	 */
	int index=1;
	int size=15;
	/**
	 * AccType is parsed from the "AccType" extra and is sent as JoinType or ActType and passed on
	 * to every screen opened from here; ID is the project sent by runnable2.
	 */
	int ID,AccType;
	/**
	 * Passed in by the caller and forwarded unchanged to the detail screen by handler2; stays null
	 * if the extra is absent.
	 */
	List<GetProjectPriceTrend> PriceTrend_list;			
	List<GetProjectDetailInfo> DetailInfo_list = new ArrayList<GetProjectDetailInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.condo_tuor);
		YtTemplate.init(this);
		application = (Wapplication) condo_tuor.this.getApplicationContext();
		application.addActivity(this);
		// Falls back to the fixed district when the application holds none, so the request never
		// sends a null district.
		if(application.getDistrictCity()!=null){
			DistrictCity=application.getDistrictCity();
		}else{
			DistrictCity="87";
		}
		if(getIntent().getSerializableExtra("PriceTrend_list")!=null){
			PriceTrend_list=(List<GetProjectPriceTrend>) getIntent().getSerializableExtra("PriceTrend_list");
		}
		cond_line = (LinearLayout) findViewById(R.id.cond_line);
		cond_tx = (TextView) findViewById(R.id.con_tx);
		cond_btn = (Button) findViewById(R.id.con_btn);
		cond_btn.setOnClickListener(this);
		tx = (TextView) findViewById(R.id.condo_tx);
		listView = (LinearLayout) findViewById(R.id.condo_line);
		relat = (RelativeLayout) findViewById(R.id.condo_relat);
		line = (LinearLayout) findViewById(R.id.cond_btn);
		iamge = (ImageView) findViewById(R.id.condo_image3);
		iamge2 = (ImageView) findViewById(R.id.condo_image4);
		iamge.setOnClickListener(this);
		iamge2.setOnClickListener(this);
		line.setOnClickListener(this);
		list = new ArrayList<condo_tuorItem>();
		// Joined-list mode: requires an "AccType" extra too, since Integer.parseInt throws on
		// null, and loads only when a logged-in user exists because runnable3 reads the first
		// user's phone.
		if(getIntent().getStringExtra("num")!=null){
			num = getIntent().getStringExtra("num");
			relat.setVisibility(View.GONE);
			AccType=Integer.parseInt(getIntent().getStringExtra("AccType"));
			if(application.getUser_list().size()>0){
			LoadData3();
			}
		}else if(getIntent().getStringExtra("AccType")!=null){
			AccType=Integer.parseInt(getIntent().getStringExtra("AccType"));
			LoadData();
		}
	}
	
	/**
	 * Runs on a worker thread started by LoadData3 and never touches views; it sends the user's
	 * phone and AccType as JoinType, encrypted with key, and hands the raw reply string to
	 * handler3. If encryption throws, the request is still sent, with no "json" parameter.
	 */
	Runnable runnable3 = new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				VemsHttpClient client = new VemsHttpClient();
				List<NameValuePair> li = new ArrayList<NameValuePair>();
				JSONObject json = new JSONObject();
				try {
					json.accumulate("Tel", application.getUser_list().get(0).getUsetTel());
					json.accumulate("JoinType", AccType);
				} catch (JSONException e1) {
					e1.printStackTrace();;
				}
				try {
					li.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				String statjson = client.shareObject("IGetMyGroupActList&", li);
				data.putString("IGetMyGroupActList",statjson);
				msg.setData(data);
				handler3.sendMessage(msg);
			}
		};
		
		/**
		 * Created as a field while the activity is constructed, so it is bound to the main
		 * thread's looper and handleMessage may update views. An empty reply means no network and
		 * "400" means a server error; both show the error panel with a message.
		 */
		Handler handler3 = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("IGetMyGroupActList");
				if(val.equals("")){
					cond_line.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					tx.setVisibility(View.GONE);
					Dialog_log.stopDialog();
					cond_tx.setText("请检查网络是否连接！");
				}else if(val.equals("400")){
					cond_line.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					tx.setVisibility(View.GONE);
					Dialog_log.stopDialog();
					cond_tx.setText("请求服务器出错！");
				}else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						String responseMessage = header.getString("responseMessage");
						Log.e("jsonObject", "=="+jsonObject);
						// Only responseCode 1 is treated as success; any other code shows the
						// server's responseMessage as a toast.
						if(responseCode==1){
							JSONArray tab = jsonObject.getJSONArray("body");
							Dialog_log.stopDialog();
								for (int i = 0; i < tab.length(); i++) {
								 JSONObject table = (JSONObject) tab.get(i);
								 getGroup = new GetGroupBuyList();
								 getGroup.setXYZ(table.getString("XYZ"));
								 getGroup.setProjectID(table.getInt("ProjectID"));
								 getGroup.setMarkPrice(table.getString("MarkPrice"));
								 getGroup.setHasSaleNum(table.getString("HasSaleNum"));
								 getGroup.setGrouptitle(table.getString("GroupTitle"));
								 getGroup.setGroupPrice(table.getString("GroupPrice"));
								 getGroup.setGroupID(table.getInt("GroupID"));
								 getGroup.setConverImg(table.getString("ConverImg"));
								 getGroup.setContent(table.getString("Content"));
								 getGroup.setTel(table.getString("Tel"));
								 getGroup.setEndDateTime(table.getString("EndDateTime"));
								 getGroup.setHasJoinNum(table.getString("HasJoinNum"));
						            // Appends rather than replaces, so results stay on top of
						            // anything already in list2.
						            list2.add(getGroup);
						            
								  }
							// An empty body leaves list2 empty, so the list area is shown with tx
							// instead of item views.
							if(list2.size()>0){
								cond_line.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								tx.setVisibility(View.GONE);
								initView();
							}else{
								listView.setVisibility(View.VISIBLE);
								tx.setVisibility(View.VISIBLE);	
							}
						}else{
							listView.setVisibility(View.VISIBLE);
							tx.setVisibility(View.VISIBLE);
							Dialog_log.stopDialog();
							Toast.makeText(condo_tuor.this, responseMessage, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						cond_line.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						tx.setVisibility(View.GONE);
						Dialog_log.stopDialog();
						e.printStackTrace();
					}
				}

					
				}
		};
		
	
	/**
	 * Public list request: page 1 of 15 items ordered by StarDateTime descending for the current
	 * district and AccType; the reply goes to handler under the key GetGroupBuyList.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			VemsHttpClient client = new VemsHttpClient();
			List<NameValuePair> li = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("PageIndex", index);
				json.accumulate("PageSize", size);
				json.accumulate("PageOrder", "StarDateTime desc");
				json.accumulate("DistrictCity", DistrictCity);
				json.accumulate("ActType", AccType);
			} catch (JSONException e1) {
				e1.printStackTrace();;
			}
			try {
				li.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = client.shareObject("GetGroupBuyList&", li);
			data.putString("GetGroupBuyList",statjson);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Same flow as handler3 with two differences: each row also reads PayWayName, and a
	 * non-success responseCode shows tx with no toast. A "400" reply shows the error panel without
	 * setting cond_tx.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetGroupBuyList");
			if(val.equals("")){
				cond_line.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				tx.setVisibility(View.GONE);
				Dialog_log.stopDialog();
				cond_tx.setText("请检查网络是否连接！");
			}else if(val.equals("400")){
				cond_line.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				tx.setVisibility(View.GONE);
				Dialog_log.stopDialog();
			}else {
				try {
					JSONObject jsonObject = new JSONObject(val);
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					Log.e("jsonObject", "=="+jsonObject);
					if(responseCode==1){
						JSONArray tab = jsonObject.getJSONArray("body");
						Dialog_log.stopDialog();
							for (int i = 0; i < tab.length(); i++) {
							 JSONObject table = (JSONObject) tab.get(i);
							 getGroup = new GetGroupBuyList();
							 getGroup.setXYZ(table.getString("XYZ"));
							 getGroup.setProjectID(table.getInt("ProjectID"));
							 getGroup.setPayWayName(table.getString("PayWayName"));
							 getGroup.setMarkPrice(table.getString("MarkPrice"));
							 getGroup.setHasSaleNum(table.getString("HasSaleNum"));
							 getGroup.setGrouptitle(table.getString("GroupTitle"));
							 getGroup.setGroupPrice(table.getString("GroupPrice"));
							 getGroup.setGroupID(table.getInt("GroupID"));
							 getGroup.setConverImg(table.getString("ConverImg"));
							 getGroup.setContent(table.getString("Content"));
							 getGroup.setTel(table.getString("Tel"));
							 getGroup.setEndDateTime(table.getString("EndDateTime"));
							 getGroup.setHasJoinNum(table.getString("HasJoinNum"));
					            list2.add(getGroup);
							  }	
							if(list2.size()>0){
									cond_line.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
									tx.setVisibility(View.GONE);
									initView();
								}else{
									listView.setVisibility(View.VISIBLE);
									tx.setVisibility(View.VISIBLE);
								}
						}else{
							listView.setVisibility(View.VISIBLE);
							tx.setVisibility(View.VISIBLE);
							Dialog_log.stopDialog();
						}  
					
				} catch (JSONException e) {
					cond_line.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					tx.setVisibility(View.GONE);
					Dialog_log.stopDialog();
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Each LoadData method opens the progress dialog before starting its thread; the paired
	 * handler closes it through the static Dialog_log.stopDialog.
	 */
	public void LoadData3() {
		new Dialog_log().showDownloadDialog(this);
		new Thread(runnable3).start();
	}
	
	public void LoadData() {
		new Dialog_log().showDownloadDialog(this);
		new Thread(runnable).start();
	}
	
	public void LoadData2() {
		new Dialog_log().showDownloadDialog(this);
		new Thread(runnable2).start();
	}
	
	/**
	 * Builds one item view per list2 entry, then replaces every child of listView with them in
	 * order. Content is split on "&" into up to four text slots.
	 */
	private void initView() {
		for(int i=0;i<list2.size();i++){
			// Empty Content gives an item with all four text slots blank.
			if(list2.get(i).getContent().equals("")||list2.get(i).getContent()==null){
	    		condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
					list2.get(i).getGrouptitle(),"","",""
					,"",list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);
			}else{
				Log.e("getContent", "=="+list2.get(i).getContent());
				// String.split drops trailing empty pieces, so "a&b&&" gives ["a","b"] and fills
				// two slots, while "&" gives an empty array and reaches the all-blank branch
				// below.
				String[] str = list2.get(i).getContent().split("&");
				Log.e("str", "=="+str.length);
				if(str.length>0){
					// One to four pieces fill the slots in order and the rest stay blank; for
					// example "x&y&z" gives str[0..2] and a blank fourth slot. Five or more pieces
					// blank all four slots.
					if(str.length==1){
						condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
								list2.get(i).getGrouptitle(),str[0],"",""
								,"",list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);
					}else if(str.length==2){
						condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
								list2.get(i).getGrouptitle(),str[0],str[1],""
								,"",list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);
					}else if(str.length==3){
						condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
								list2.get(i).getGrouptitle(),str[0],str[1],str[2]
								,"",list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);
					}else if(str.length==4){
						condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
								list2.get(i).getGrouptitle(),str[0],str[1],str[2]
								,str[3],list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);
					}else{
						condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
								list2.get(i).getGrouptitle(),"","","",""
								,list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);
					}
				}else{
					condoItem=new condo_tuorItem(condo_tuor.this,list2.get(i).getConverImg(),
							list2.get(i).getGrouptitle(),"","","",""
							,list2.get(i).getEndDateTime(),list2.get(i).getHasJoinNum(),AccType);							
				}
				

			}
			line_btn = condoItem.getLine_btn();
			btn = condoItem.getBtn2();
			// The GroupID tag is read back in the listener, since the anonymous class reads arg0's
			// tag rather than the loop index.
			btn.setTag(list2.get(i).getGroupID());
			Log.w("tag", "===="+btn.getTag());
			btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 Log.w("tag", "===="+arg0.getTag());
					 Intent intent = new Intent(condo_tuor.this,purchase_preferential3.class);
					 intent.putExtra("ind", "4");
					 intent.putExtra("AccType", String.valueOf(AccType));
					 // The tag holds the Integer GroupID, so String.valueOf turns it into the
					 // string extra the purchase screen receives.
					 intent.putExtra("GroupID", String.valueOf(arg0.getTag()));
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intent);
				}
			});
			// In joined mode the whole item opens the project screen and also passes condo_num,
			// which the button route below does not.
			if(num!=null){
			condoItem.setTag(list2.get(i).getProjectID());
			condoItem.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(condo_tuor.this,new_house2_2.class);
					intent.putExtra("ecs", "4");
					intent.putExtra("ID", String.valueOf(arg0.getTag()));
					intent.putExtra("AccType", String.valueOf(AccType));
					intent.putExtra("condo_num", num);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			}
			// The button route opens the same project screen by ProjectID but without condo_num.
			btn2 = condoItem.getBtn();
			btn2.setTag(list2.get(i).getProjectID());
			btn2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(condo_tuor.this,new_house2_2.class);
					intent.putExtra("ecs", "4");
					intent.putExtra("ID", String.valueOf(arg0.getTag()));
					intent.putExtra("AccType", String.valueOf(AccType));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			btn3 = condoItem.getBtn3();
			// Each item's phone number is stored as the tag so the dialog can read it when
			// clicked.
			btn3.setTag(list2.get(i).getTel());
			btn3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// This local num shadows the field and holds the tapped item's phone, not the
					// mode flag.
					final String num = String.valueOf(arg0.getTag());
					Dialog alertDialog = new AlertDialog.Builder(condo_tuor.this).
							setTitle("拨打电话").
							setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {		
							}}).
							setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();  
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still has to place the call.
							intent.setAction("android.intent.action.DIAL");
							intent.setData(Uri.parse("tel:"+num));
							startActivity(intent);
							}}).create();
							alertDialog.show();
				}
			});
			// In joined mode all action buttons and their container are hidden, leaving the item
			// click set above as the only action.
			if(num!=null){
				btn.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn3.setVisibility(View.GONE);
				line_btn.setVisibility(View.GONE);
			}
			list.add(condoItem);
		}

		
		// Clearing first keeps a rebuild from leaving earlier children in place; index n keeps the
		// views in list order.
		listView.removeAllViews();
		for (int n = 0; n < list.size(); n++) {
			listView.addView(list.get(n), n);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the share template opened by YtTemplate.init in onCreate.
		YtTemplate.release(this);
		finish();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The back image and the back bar both just close the screen.
		if(v==iamge){
			finish();
		}else if(v==line){
			finish();
		}else if(v==cond_btn){
			list2.clear();
			list.clear();
			if(getIntent().getStringExtra("num")!=null){
				num = getIntent().getStringExtra("num");
				relat.setVisibility(View.GONE);
				AccType=Integer.parseInt(getIntent().getStringExtra("AccType"));
				if(application.getUser_list().size()>0){
				LoadData3();
				}
			}else if(getIntent().getStringExtra("AccType")!=null){
				AccType=Integer.parseInt(getIntent().getStringExtra("AccType"));
				LoadData();
			}
		}else if(v==iamge2){
			// Share panel with fixed text; the same listener is registered for six platforms and
			// only toasts on cancel, error or success.
			ShareData whiteviewShareData = new ShareData();
			whiteviewShareData.setDescription("分享");
			whiteviewShareData.setTitle("分享");
			whiteviewShareData.setText("您好！再見！");
			whiteviewShareData.setTargetUrl("http://www.baidu.com/");
			YtTemplate whiteGridTemplate = new YtTemplate(this,
					1, false);
			whiteGridTemplate.setShareData(whiteviewShareData);

			YtShareListener whiteViewListener = new YtShareListener() {

				@Override
				public void onCancel(YtPlatform arg0) {
					YtToast.showS(condo_tuor.this, "分享取消");
				}

				@Override
				public void onError(YtPlatform arg0, String arg1) {
					YtToast.showS(condo_tuor.this, "分享错误");
				}

				@Override
				public void onPreShare(YtPlatform arg0) {
			
				}

				@Override
				public void onSuccess(YtPlatform arg0, String arg1) {
					YtToast.showS(condo_tuor.this, "分享成功");
				}

			};
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_QQ,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_QZONE,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_SINAWEIBO,
					whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_TENCENTWEIBO,
					whiteViewListener);
			whiteGridTemplate
					.addListener(YtPlatform.PLATFORM_WECHAT, whiteViewListener);
			whiteGridTemplate.addListener(YtPlatform.PLATFORM_WECHATMOMENTS,
					whiteViewListener);

			whiteGridTemplate.addData(YtPlatform.PLATFORM_QQ, whiteviewShareData);
			whiteGridTemplate.addData(YtPlatform.PLATFORM_QZONE,
					whiteviewShareData);
			whiteGridTemplate.addData(YtPlatform.PLATFORM_SINAWEIBO,whiteviewShareData);
			whiteGridTemplate.addData(YtPlatform.PLATFORM_TENCENTWEIBO,
					whiteviewShareData);
			whiteGridTemplate.addData(YtPlatform.PLATFORM_WECHAT,
					whiteviewShareData);
			whiteGridTemplate.addData(YtPlatform.PLATFORM_WECHATMOMENTS,
					whiteviewShareData);
			// Email is given share data but no listener, so its outcome shows no toast.
			whiteGridTemplate
					.addData(YtPlatform.PLATFORM_EMAIL, whiteviewShareData);
			whiteGridTemplate.show();
		}
	}



	/**
	 * Sends the current ID to the project detail service; the raw reply goes to handler2 under the
	 * key GetProjectDetailInfo. Nothing shown here assigns ID, so it keeps its default of 0.
	 */
	Runnable runnable2 = new Runnable() {
		
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			VemsHttpClient client = new VemsHttpClient();
			List<NameValuePair> li = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID", ID);
			} catch (JSONException e1) {
				e1.printStackTrace();;
			}
			try {
				li.add(new BasicNameValuePair("json",DESCoder.encrypt(json.toString(),key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = client.shareObject("GetProjectDetailInfo&", li);
			data.putString("GetProjectDetailInfo",statjson);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	};
	
	/**
	 * An empty or "400" reply only closes the dialog and stays on this screen; any other reply is
	 * parsed and then opens new_house2.
	 */
	Handler handler2 = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("GetProjectDetailInfo");
			if(val.equals(""))
			{
				Dialog_log.stopDialog();
			}else if(val.equals("400")){
				Dialog_log.stopDialog();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(val);
					// body is read before header, so a reply without a body array throws
					// JSONException before responseCode is checked.
					JSONArray tab = jsonObject.getJSONArray("body");
					JSONObject header = jsonObject.getJSONObject("header");
					int responseCode = header.getInt("responseCode");
					String responseMessage = header.getString("responseMessage");
					if(responseCode==1){
						Dialog_log.stopDialog();
						for(int i=0;i<tab.length();i++){
							// Each row has its own try/catch, so one bad row is skipped and the
							// remaining rows are still added.
							try {
								JSONObject table = (JSONObject) tab.get(i);
								 GetProjectDetailInfo DetailInfo = new GetProjectDetailInfo();
								 DetailInfo.setID(table.getString("ID"));
								 DetailInfo.setName(table.getString("Name"));
								 DetailInfo.setDistract(table.getString("Distract"));
								 DetailInfo.setAddress(table.getString("Address"));
								 // Introduce, RimMating and ProjectDyn arrive encrypted and are
								 // decrypted with the same key used for requests; the other fields
								 // are stored as sent.
								 DetailInfo.setIntroduce(DESCoder.decrypt(table.getString("Introduce"),key));
								 DetailInfo.setMainHouse(table.getString("MainHouse"));
								 DetailInfo.setAvePrice(table.getString("AvePrice"));
								 DetailInfo.setFloorSpace(table.getString("FloorSpace"));
								 DetailInfo.setStalNum(table.getString("StalNum"));
								 DetailInfo.setParkAmt(table.getString("ParkAmt"));
								 DetailInfo.setPlotRate(table.getString("PlotRate"));
								 DetailInfo.setAfforestRate(table.getString("AfforestRate"));
								 DetailInfo.setXYZ(table.getString("XYZ"));
								 DetailInfo.setSaleTel(table.getString("SaleTel"));
								 DetailInfo.setSaleAddress(table.getString("SaleAddress"));
								 DetailInfo.setOpenDate(table.getString("OpenDate"));
								 DetailInfo.setDevelopers(table.getString("Developers"));
								 DetailInfo.setSaleStatus(table.getString("SaleStatus"));
								 DetailInfo.setTenement(table.getString("Tenement"));
								 DetailInfo.setBuildSpace(table.getString("BuildSpace"));
								 DetailInfo.setRimMating(DESCoder.decrypt(table.getString("RimMating"),key));
								 DetailInfo.setPayWay(table.getString("PayWayName"));
								 DetailInfo.setProjectDyn(DESCoder.decrypt(table.getString("ProjectDyn"),key));
								 DetailInfo.setProjectLable(table.getString("ProjectLable"));
								 DetailInfo.setFloorType(table.getString("FloorType"));

									DetailInfo_list.add(DetailInfo);
									}catch(Exception e){
										e.printStackTrace();
									}
								}	
						}else{
							Dialog_log.stopDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after the parse whatever its outcome, including a failed responseCode
					// or a JSONException, so new_house2 may receive an empty list; PriceTrend_list
					// may be null.
					Intent intent = new Intent(condo_tuor.this,new_house2.class);
					intent.putExtra("ecs", "4");
					intent.putExtra("list", (Serializable) DetailInfo_list);
					intent.putExtra("list2",(Serializable) PriceTrend_list); 
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
		}
	};
}
