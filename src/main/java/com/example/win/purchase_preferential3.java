/*
 * Shows a sign-up form for a property project and posts it to a server. onCreate reads the "ind"
 * extra into num, and that mode picks the heading, where the two back controls lead, which checks
 * the submit button runs and which of three background runnables sends the form. Each runnable
 * builds a JSON object from the input fields and activity fields, encrypts it with DESCoder under
 * key, posts it through VemsHttpClient and passes the reply to handler under the bundle key
 * "PostActivityProject". handler runs on the main thread, calls Dialog_log.stopDialog and reports
 * a network error, a server error or success. The radio group sets HasLook, which only runnable3
 * sends.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.example.entity.GetActivityProject;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.dateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces itself, so onClick sorts events by comparing the clicked
 * view against the stored widget fields, and onCheckedChanged handles the one radio group.
 */
public class purchase_preferential3 extends Activity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

	private LinearLayout line_btn,line;//返回键
	private ImageView image1,image2;
	private TextView text,edtx4,tx;//标题
	GetActivityProject proje = new GetActivityProject();
	private EditText edtx,edtx2,edtx3;
	private Button btn,btn2;
	/**
	 * Mode string taken from the "ind" extra, "0" when the extra is absent; "1" to "4" pick the
	 * branches below, and any other value falls through to the default branch everywhere it is
	 * tested.
	 */
	private String num;
	List<GetProjectPriceTrend> PriceTrend_list;
	/**
	 * Copied from VemsHttpClient.key when the activity is constructed, and used by all three
	 * runnables to encrypt their payloads.
	 */
	String key = VemsHttpClient.key;
	/**
	 * Integer form of the "ProjectID" extra, read by runnable2; ProjectID2 below holds the string
	 * form of the same extra name.
	 */
	int ProjectID;
	Wapplication application;
	String ProjectID2;
	private List<GetProjectDetailInfo> list;
	private RadioGroup radio;
	private RadioButton radiobtn,radiobtn2;
	/**
	 * Starts as "1" and is flipped between "1" and "0" by onCheckedChanged; only runnable3 sends
	 * it.
	 */
	String HasLook ="1";
	/**
	 * Only filled in modes 1 and 4; it is sent as JoinType by runnable3 and forwarded to
	 * condo_tuor on back and on success.
	 */
	String AccType;
	/**
	 * Sent as GroupActID by runnable3; it may be set twice in onCreate, first from a string extra
	 * and then from an int extra.
	 */
	int GroupID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_preferential3);
		
		// Paired with YtTemplate.release in onDestroy; the share panel opened from image2 relies
		// on this setup.
		YtTemplate.init(this);		
		
		// Registers this activity with the application object, which also supplies the logged-in
		// user list the runnables read.
		application=(Wapplication)getApplicationContext();
		application.addActivity(this);
		if(getIntent().getStringExtra("ProjectID")!=null){
			ProjectID2=getIntent().getStringExtra("ProjectID");
		}
		line_btn = (LinearLayout) this.findViewById(R.id.purch_line);
		line_btn.setOnClickListener(this);
		radio = (RadioGroup)this.findViewById(R.id.pur3_ruop);
		radiobtn=(RadioButton)this.findViewById(R.id.pur3_radion);
		radiobtn2=(RadioButton)this.findViewById(R.id.pur3_radion2);
		radio.setOnCheckedChangeListener(this);
		image1=(ImageView)this.findViewById(R.id.pur_image1);
		image2=(ImageView)this.findViewById(R.id.pur_image2);
		text=(TextView)this.findViewById(R.id.pr_tx);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		edtx = (EditText) this.findViewById(R.id.pur_edtx);
		edtx2 = (EditText) this.findViewById(R.id.pur_edtx2);
		edtx3 = (EditText) this.findViewById(R.id.pur_edtx3);
		edtx4 = (TextView) this.findViewById(R.id.pur_edtx4);
		edtx4.setOnClickListener(this);
		line = (LinearLayout) this.findViewById(R.id.line_pur);
		btn = (Button) this.findViewById(R.id.pir_btn);
		btn2 = (Button) this.findViewById(R.id.pir_btn2);
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
		tx=(TextView)this.findViewById(R.id.p_tx);
		tx.setText(getIntent().getStringExtra("Name"));
		if (getIntent().getSerializableExtra("PriceTrend_list") != null) {
			PriceTrend_list = (List<GetProjectPriceTrend>) getIntent()
					.getSerializableExtra("PriceTrend_list");
		}
		// With no "ind" extra the activity runs in the default purchase-discount mode, so num is
		// never null when the equals tests below run.
		if(getIntent().getStringExtra("ind")==null){
			num="0";
			
		}else{
			num=getIntent().getStringExtra("ind");			
		}
		// Modes 1 and 4 set the same heading and read AccType and GroupID; an AccType of "2" hides
		// the line_pur container.
		if(num.equals("1")){
			text.setText("看房团");
			AccType=getIntent().getStringExtra("AccType");
			if(AccType.equals("2")){
				line.setVisibility(View.GONE);
			}
			GroupID=Integer.parseInt(getIntent().getStringExtra("GroupID"));
			Log.e("GroupID", "==="+GroupID);
			Log.e("ProjectID2", "==="+ProjectID2);
		}else if(num.equals("2")){
			text.setText("报名看房");
		}else if(num.equals("3")){
			text.setText("报名看房");
		}else if(num.equals("4")){
			text.setText("看房团");
			AccType=getIntent().getStringExtra("AccType");
			if(AccType.equals("2")){
				line.setVisibility(View.GONE);
			}
			GroupID=Integer.parseInt(getIntent().getStringExtra("GroupID"));
		}
		else{
			text.setText("购房特惠");
		}
		// Intent extras are typed, so getStringExtra above and getIntExtra here yield a value only
		// for whichever type the caller stored; for an int 12, ProjectID becomes 12 and ProjectID2
		// stays null.
		if(getIntent().getIntExtra("ProjectID", 0)!=0){
			ProjectID=getIntent().getIntExtra("ProjectID", 0);
		}
		// Runs after the mode branches, so a nonzero int GroupID extra replaces any value parsed
		// from the string extra above.
		if(getIntent().getIntExtra("GroupID", 0)!=0){
			GroupID=getIntent().getIntExtra("GroupID", 0);
		}
		if (getIntent().getSerializableExtra("list") != null) {
			list = (List<GetProjectDetailInfo>) getIntent()
					.getSerializableExtra("list");
		}
	}
	@Override
	protected void onDestroy() {
		YtTemplate.release(this);
		finish();
	super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Back navigation by mode: 1 goes to new_house2_2 with the price list and ID, 2 to
		// condo_tuor with ID, 3 to purchase_preferential2_2, 4 to condo_tuor with AccType,
		// anything else to purchase_preferential. FLAG_ACTIVITY_CLEAR_TOP brings an existing
		// target instance forward and drops the activities above it, and finish closes this one.
		if (v == image1) {
			if(num.equals("1")){
				Intent intent=new Intent(purchase_preferential3.this,new_house2_2.class);
				intent.putExtra("PriceTrend_list", (Serializable)PriceTrend_list);
				intent.putExtra("ID", ProjectID2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			else if(num.equals("2")){
				Intent intent=new Intent(purchase_preferential3.this,condo_tuor.class);
				intent.putExtra("ID",ProjectID2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(num.equals("3")){
				Intent intent=new Intent(purchase_preferential3.this,purchase_preferential2_2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(num.equals("4")){
				Intent intent=new Intent(purchase_preferential3.this,condo_tuor.class);
				intent.putExtra("AccType", AccType);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			else{
				Intent intent=new Intent(purchase_preferential3.this,purchase_preferential.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			
		}else if (v == line_btn) {
			if(num.equals("1")){
				Intent intent=new Intent(purchase_preferential3.this,new_house2_2.class);
				intent.putExtra("PriceTrend_list", (Serializable)PriceTrend_list);
				intent.putExtra("ID", ProjectID2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			else if(num.equals("2")){
				Intent intent=new Intent(purchase_preferential3.this,condo_tuor.class);
				intent.putExtra("ID", ProjectID2);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(num.equals("3")){
				Intent intent=new Intent(purchase_preferential3.this,purchase_preferential2_2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(num.equals("4")){
				Intent intent=new Intent(purchase_preferential3.this,condo_tuor.class);
				intent.putExtra("AccType", AccType);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			else{
				Intent intent=new Intent(purchase_preferential3.this,purchase_preferential.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}	
		}else if(v == image2){
			ShareData whiteviewShareData = new ShareData();
			whiteviewShareData.setAppShare(false); // 是否分享客户端
			whiteviewShareData.setDescription("分享");
			whiteviewShareData.setTitle("分享");
			whiteviewShareData.setText("您好！再見！");
			whiteviewShareData.setImage(1,"http://cdnup.b0.upaiyun.com/media/image/default.png");
			whiteviewShareData.setTargetUrl("http://youtui.mobi/");
			YtTemplate whiteGridTemplate = new YtTemplate(this,
					1, false);
			whiteGridTemplate.setShareData(whiteviewShareData);
			YtShareListener wntListener = new YtShareListener() {

				@Override
				public void onPreShare(YtPlatform arg0) {
	
				}

				@Override
				public void onError(YtPlatform arg0, String arg1) {
					// arg1 is error message
					YtToast.showS(purchase_preferential3.this, "分享错误");
				}

				@Override
				public void onCancel(YtPlatform arg0) {
					YtToast.showS(purchase_preferential3.this, "分享取消");
				}

				@Override
				public void onSuccess(YtPlatform arg0, String arg1) {
					// arg1 is success message
					YtToast.showS(purchase_preferential3.this, "分享成功");
				}
			};
			whiteGridTemplate.addListeners(wntListener);
			whiteGridTemplate.setScreencapVisible(false);
			whiteGridTemplate.show();
			
		}
		else if(v==btn){
			edtx.setText("");
			edtx2.setText("");
			edtx3.setText("");
			edtx4.setText("");
		}else if(v==btn2){
			// Checks run in the order name, phone, head count, phone format; only the first
			// failing one shows an alert, whose button just dismisses it.
			if(num.equals("1")){
				if(edtx.getText().toString().equals("")){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入姓名！").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}else if(edtx2.getText().toString().equals("")){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入手机号！").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}else if(edtx3.getText().toString().equals("")){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入报名人数！").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}
				else if(isPhoneNum(edtx2.getText().toString())==false){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入正确手机号").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}else{
					LoadData3();
				}
			}
			else if(num.equals("4")){
				if(edtx.getText().toString().equals("")){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入姓名！").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}else if(edtx2.getText().toString().equals("")){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入手机号！").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}
				else if(isPhoneNum(edtx2.getText().toString())==false){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入正确手机号").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}else if(edtx3.getText().toString().equals("")){
					Dialog alertDialog = new AlertDialog.Builder(this).
							setTitle("请输入报名人数！").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface arg0,
												int arg1) {
										}
									}).create();
									alertDialog.show();
				}
				else{
					LoadData3();
				}
			}
			else if(num.equals("2")||num.equals("3")){
				new Thread(runnable2).start();
			}
			else{

				new Thread(runnable).start();
			}
		}else if(v==edtx4){
			// The picker writes the chosen date into edtx4, whose text runnable3 sends as
			// OrderTime.
			new dateTime().showDate(this, edtx4);
		}
	}
	/**
	 * Default-mode submission: the activity ID and project ID are read straight from the int
	 * extras "ActiveID" and "ProjectID" (0 when absent), and the third field is sent as IDCard.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
	        Bundle data = new Bundle();
			List<NameValuePair> lis = new ArrayList<NameValuePair>();
			JSONObject jons = new JSONObject();
			try {

				jons.accumulate("ID", getIntent().getIntExtra("ActiveID", 0));
				jons.accumulate("ProjectID",getIntent().getIntExtra("ProjectID", 0));
				jons.accumulate("CustName", edtx.getText().toString());
				jons.accumulate("Tel", edtx2.getText().toString());
				jons.accumulate("IDCard", edtx3.getText().toString());
				jons.accumulate("DistrictCity", 87);
				jons.accumulate("DistrictProvince", 6);			
				
				// If building or encrypting the JSON throws, the exception is only printed and lis
				// stays empty, but the request below is still sent.
				lis.add(new BasicNameValuePair("json", DESCoder.encrypt(jons
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient httpClient = new VemsHttpClient();
			// The returned string is handed to the main thread inside a Message because views may
			// only be touched there.
			String statjson = httpClient.shareObject("PostActivityProject&",lis);
			data.putString("PostActivityProject", statjson);
        	msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Created as a field, so it is bound to the main thread's looper and its handleMessage runs
	 * there for all three runnables.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val =msg.getData().getString("PostActivityProject");
			// The client's reply is read as a protocol: an empty string is reported as no network,
			// "400" as a server error, anything else is parsed as JSON with header.responseCode.
			if (val.equals("")) {
				Dialog_log DialogLog = new Dialog_log();
				DialogLog.stopDialog();
				Toast.makeText(purchase_preferential3.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();

			} else if (val.equals("400")) {
				Dialog_log DialogLog = new Dialog_log();
				DialogLog.stopDialog();
				Toast.makeText(purchase_preferential3.this, "请求服务器出错！", Toast.LENGTH_LONG).show();

			} else {
				try {
					JSONObject jb = new JSONObject(val);
					JSONObject jb2 = jb.getJSONObject("header");
					int code = jb2.getInt("responseCode");

					// Only code 1 counts as success; any other code just closes the progress
					// dialog with no message, and a parse failure is only printed.
					if (code == 1) {
						Dialog_log DialogLog = new Dialog_log();
						DialogLog.stopDialog();
						Dialog alertDialog = new AlertDialog.Builder(
								purchase_preferential3.this).setTitle("报名成功！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											// Whatever mode started the request, confirming
											// success always goes to condo_tuor with AccType and
											// clears the stack above it.
											public void onClick(DialogInterface arg0,
													int arg1) {
												Intent intent=new Intent(purchase_preferential3.this,condo_tuor.class);
												intent.putExtra("AccType", AccType);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
												finish();
											}
										}).create();
						alertDialog.show();
					}
					else{
						Dialog_log DialogLog = new Dialog_log();
						DialogLog.stopDialog();
						}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Used in modes 2 and 3; posts to PostHouseTeck with the integer ProjectID and the first
	 * stored user's ID parsed to int as CustomerID.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
	        Bundle data = new Bundle();
			List<NameValuePair> lis = new ArrayList<NameValuePair>();
			JSONObject jons = new JSONObject();
			try {

				jons.accumulate("ProjectID", ProjectID);
				jons.accumulate("CustName", edtx.getText().toString());
				jons.accumulate("Tel", edtx2.getText().toString());
				jons.accumulate("IDCard", edtx3.getText().toString());
				jons.accumulate("CustomerID", Integer.parseInt(application.getUser_list().get(0).getUsetID()));
				
				lis.add(new BasicNameValuePair("json", DESCoder.encrypt(jons
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = httpClient.shareObject("PostHouseTeck&",lis);
			// Reuses the "PostActivityProject" bundle key because the shared handler reads only
			// that key.
			data.putString("PostActivityProject", statjson);
        	msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * Requires a leading 1, then 3, 5 or 8 plus any digit, or one of 45, 47, 70, 76, 77, 78, then
	 * exactly eight digits; with ^ and $, find matches only the whole 11-digit string.
	 * "13812345678" passes, while "14612345678" fails because 46 is not listed.
	 */
	public boolean isPhoneNum(String str) {
		String regExp = "^[1]([3|5|8][0-9]{1}|45|47|70|76|78|77)[0-9]{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(str);
		return m.find();
	}
	/**
	 * Shows the progress dialog before starting runnable3; the handler calls stopDialog once the
	 * reply arrives.
	 */
	public void LoadData3() {
		Dialog_log DialogLog = new Dialog_log();
		DialogLog.showDownloadDialog(this);
		new Thread(runnable3).start();
	}
	/**
	 * Group sign-up used in modes 1 and 4: MemberAcc is the first stored user's phone, LookNum and
	 * OrderTime are sent as the raw field text, and OrderTime is not validated, so it may be
	 * empty.
	 */
	Runnable runnable3 = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
	        Bundle data = new Bundle();
			List<NameValuePair> lis = new ArrayList<NameValuePair>();
			JSONObject jons = new JSONObject();
			try {
				Log.e("GroupActID", "=="+GroupID);
				Log.e("CustName", "=="+edtx.getText().toString());
				Log.e("Tel", "=="+edtx2.getText().toString());
				Log.e("LookNum", "=="+edtx3.getText().toString());
				Log.e("OrderTime", "=="+edtx4.getText().toString());
				Log.e("HasLook", "=="+HasLook);
				Log.e("JoinType", "=="+AccType);
				jons.accumulate("MemberAcc", application.getUser_list().get(0).getUsetTel());
				jons.accumulate("GroupActID", GroupID);
				jons.accumulate("CustName", edtx.getText().toString());
				jons.accumulate("Tel", edtx2.getText().toString());
				jons.accumulate("LookNum", edtx3.getText().toString());
				jons.accumulate("OrderTime", edtx4.getText().toString());
				jons.accumulate("HasLook", HasLook);
				jons.accumulate("JoinType", AccType);
				
				lis.add(new BasicNameValuePair("json", DESCoder.encrypt(jons
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			VemsHttpClient httpClient = new VemsHttpClient();
			String statjson = httpClient.shareObject("PostGroupBuy&",lis);
			Log.e("statjson", "==="+statjson);
			data.putString("PostActivityProject", statjson);
        	msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	/**
	 * arg1 is the newly checked button's ID; each branch unchecks the other button by hand, swaps
	 * the two drawables and sets HasLook to "1" for the first button or "0" for the second.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
			if(arg1 ==R.id.pur3_radion){
				boolean checked=radiobtn.isChecked();
				
					if(checked==true){
						HasLook="1";
						radiobtn.setButtonDrawable(R.drawable.raid);
						radiobtn2.setChecked(false);
						radiobtn2.setButtonDrawable(R.drawable.raid2);
					}
			}
			else	if(arg1 ==R.id.pur3_radion2){
			boolean checked2=radiobtn2.isChecked();
			
				if(checked2==true){
					HasLook="0";
					radiobtn2.setButtonDrawable(R.drawable.raid);
					radiobtn.setChecked(false);
					radiobtn.setButtonDrawable(R.drawable.raid2);
				}
			
		}
	}
	}
