/*
 * Drives a property search screen with three tabs. Each tab is keyed by the string num ("0", "2"
 * or "3") and shows its own set of filter rows. The chosen tab, the filter labels and the filter
 * values are kept on the shared Wapplication object, so leaving and rebuilding the view restores
 * them. Tapping a filter row opens Housing_search with that filter's option list, and the search
 * button opens a result screen chosen by num. Option lists are either built locally from fixed
 * arrays or fetched from the server. The area request runs first, and only when it succeeds does
 * its handler start the enum request that fills the opening-date and decoration lists.
 */
package com.example.win;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.entity.GetAreaData;
import com.example.entity.GetEnumInfoData;
import com.example.entity.GetProjectList;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single OnClickListener serves every clickable view, and onClick tells them apart by reference
 * identity. Each clickable view must therefore be stored in a field before init registers it.
 */
public class Housing_Searc extends Fragment implements View.OnClickListener {
	private View infl;
	int ID;
	ProgressDialog pd;
	private Button btn, btn2;
	List<GetProjectList> list;
	List<GetEnumInfoData> list2;
	List<GetAreaData> list3;
	boolean isture = true;
	private TextView text1, text2, text3, tx, tx2, tx3, tx4, tx5, tx6, tx7, tx8,tx9,tx10,tx11;
	private RelativeLayout relat, relat2, relat3, relat4, relat5,relat6,relat7,relat8,relat9,relat10,relat11,relative,relative2,relative3;
	private LinearLayout line;
	private EditText edtx;
	int index = 1, size = 15, Area;
	/**
	 * The shared DES key from VemsHttpClient encrypts the json parameter of each request made by
	 * runnable2 and runnable3.
	 */
	String key = VemsHttpClient.key;
	/**
	 * DistrictCity is sent as Pid in the area request. It is set in onCreateView from the
	 * application, falling back to "87", before runnable3 starts.
	 */
	String Price = "", OpenDate = "", ProjectType = "", Fitment = "", TypeName = "",DistrictCity;
	/**
	 * These are area options for the relat row. handler3 clears and rebuilds them from the area
	 * response, and Loaddate appends to them.
	 */
	List<GetEnumInfoData> list2EnumInfo_list = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> list2EnumInfo_list2 = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> list2EnumInfo_list3 = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> list2EnumInfo_list4 = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> list2EnumInfo_list5 = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_list = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_list2 = new ArrayList<GetEnumInfoData>();
	/**
	 * EnumInfo_list3 and EnumInfo_list4 back relat10 and relat11. Each holds a leading
	 * unrestricted entry followed by the server entries of one type name, and only handler2 fills
	 * them.
	 */
	List<GetEnumInfoData> EnumInfo_list3 = new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_list4 = new ArrayList<GetEnumInfoData>();
	List<GetAreaData> GetAreaData_list = new ArrayList<GetAreaData>();

	boolean istrue = true;
	boolean isfalse = false;
	/**
	 * childArray backs getChild and getGroup2 in the adapter. Those calls index into it by group
	 * position, so it needs at least that many entries first.
	 */
	private List<List<GetEnumInfoData>> childArray = new ArrayList<List<GetEnumInfoData>>();
	private ScrollView scroll;
	/**
	 * num is the selected tab, "0", "2" or "3". It defaults to "0", which matches the rows init
	 * leaves visible. onClick's btn branch reads it to pick the result screen, and every filter
	 * row click writes it back to the application.
	 */
	String num = "0";
	 /**
	  * In each label array, a label's index becomes its option code in init2. Code 0 is always the
	  * unrestricted first entry.
	  */
	 String[] li = new String[] {"不限","一居","二居","三居","四居","五居","六居","七居","八居","九居"};
	 String[] li2 = new String[] {"不限","30万以下","30-60万","60-80万","80-100万","100-120万","120-150万","150-200万","200-300万","300万以上"};
	 String[] li3 = new String[] {"不限","50m以下","50-70m","70-90m","90-110m","110-130m","130-150m","150-200m","200-300m","300m以上"};
	 String[] li4 = new String[] {"不限","个人","经纪人"};
	 String[] li5 = new String[] {"不限","1000元以下","1000-1500元","1500-2000元","2000-3000元","3000-4000元","4000-5000元","5000-8000元","8000元以上"};
	 String[] li6 = new String[] {"不限","2年以下","2-5年","5-10年","10年以上"};
	 String[] li7 = new String[] {"不限","住宅","别墅","写字楼","商铺","厂房"};
	 String[] li8 = new String[] {"不限","5000元/平米以下","5000-7000元/平米","7000-9000元/平米","9000-10000元/平米","10000-13000元/平米","13000-15000元/平米","15000-17000元/平米","17000-19000元/平米","20000元/平米以上"};
	 String[] li9 = new String[] {"不限","本月开盘","下月开盘","三月内开盘","六月内开盘","上月已开盘"};

	Wapplication application;
	/**
	 * These lists are built from li to li9 by init2, and onCreateView clears them first.
	 */
	List<GetEnumInfoData> EnumInfo_li=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li2=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li3=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li4=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li5=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li6=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li7=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li8=new ArrayList<GetEnumInfoData>();
	List<GetEnumInfoData> EnumInfo_li9=new ArrayList<GetEnumInfoData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment keeps its field values across configuration changes. Because the
		// option lists survive too, onCreateView has to clear them before rebuilding.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		infl = inflater.inflate(R.layout.tax_calculation01, container, false);
		// The application context is cast to Wapplication. It holds the tab, filter values and
		// cached area list that outlive this view.
		application = (Wapplication) getActivity().getApplicationContext();
		application.addActivity(getActivity());
		
		// When the application has no district yet, the fallback "87" is used as the area parent
		// id.
		if (application.getDistrictCity() != null) {
			DistrictCity = application.getDistrictCity();
		}else {
			DistrictCity = "87";
		}
		
		// init must run before the tab restore and label restore below, because both dereference
		// the view fields that init looks up.
		init();
		// Without clearing, every view re-creation on the retained fragment would append another
		// full copy of each option list in init2. For example, li would grow from 10 to 20 entries
		// on the second creation.
		EnumInfo_li.clear();
		EnumInfo_li2.clear();
		EnumInfo_li3.clear();
		EnumInfo_li4.clear();
		EnumInfo_li5.clear();
		EnumInfo_li6.clear();
		EnumInfo_li7.clear();
		EnumInfo_li8.clear();
		EnumInfo_li9.clear();
		init2();
		// Restores the tab layout saved in the application. If the stored value is null or
		// anything other than "0", "2" or "3", num stays "0" and the rows stay as init left them.
		if (application.getNum() != null) {
			if (application.getNum().equals("2")) {
				num = application.getNum();
				scroll.setVisibility(View.VISIBLE);
				relat2.setVisibility(View.VISIBLE);
				relat8.setVisibility(View.VISIBLE);
				relat4.setVisibility(View.GONE);
				relat5.setVisibility(View.GONE);
				relat3.setVisibility(View.VISIBLE);
				relat6.setVisibility(View.VISIBLE);
				relat7.setVisibility(View.VISIBLE);
				relat9.setVisibility(View.GONE);
				relat10.setVisibility(View.GONE);
				relat11.setVisibility(View.GONE);
				relative.setBackgroundResource(R.color.tab_backround4);
				relative2.setBackgroundResource(R.color.tab_backround2);
				relative3.setBackgroundResource(R.color.tab_backround4);
			}else if (application.getNum().equals("3")) {
				num = application.getNum(); 
				num ="3";
				scroll.setVisibility(View.VISIBLE);
				relat2.setVisibility(View.GONE);
				relat8.setVisibility(View.GONE);
				relat4.setVisibility(View.VISIBLE);
				relat5.setVisibility(View.VISIBLE);
				relat3.setVisibility(View.VISIBLE);
				relat6.setVisibility(View.VISIBLE);
				relat7.setVisibility(View.VISIBLE);
				relat9.setVisibility(View.GONE);
				relat10.setVisibility(View.GONE);
				relat11.setVisibility(View.GONE);
				relative.setBackgroundResource(R.color.tab_backround4);
				relative2.setBackgroundResource(R.color.tab_backround4);
				relative3.setBackgroundResource(R.color.tab_backround2);
			}else if (application.getNum().equals("0")) {
				num = application.getNum(); 
				scroll.setVisibility(View.VISIBLE);
				relat9.setVisibility(View.VISIBLE);
				relat10.setVisibility(View.VISIBLE);
				relat11.setVisibility(View.VISIBLE);
				relat2.setVisibility(View.GONE);
				relat3.setVisibility(View.GONE);
				relat4.setVisibility(View.GONE);
				relat5.setVisibility(View.GONE);
				relat6.setVisibility(View.GONE);
				relat8.setVisibility(View.GONE);
				relative.setBackgroundResource(R.color.tab_backround2);
				relative2.setBackgroundResource(R.color.tab_backround4);
				relative3.setBackgroundResource(R.color.tab_backround4);
			}
		}
		
		// Each stored label is shown only when it is non-null and is neither the unrestricted
		// label nor empty. Otherwise the layout's default text stays. For example, a RoomsName of
		// "二居" appears in tx3.
		if (application.getSrcTypeName() != null) 
			if (!application.getSrcTypeName().equals("不限") && !application.getSrcTypeName().equals("")) 
				tx4.setText(application.getSrcTypeName());
		if (application.getRentMoneyName() != null) 
			if (!application.getRentMoneyName().equals("不限") && !application.getRentMoneyName().equals("")) 
				tx5.setText(application.getRentMoneyName());
		if (application.getDistAreaName() != null) 
			if (!application.getDistAreaName().equals("不限") && !application.getDistAreaName().equals("")) 
				tx.setText(application.getDistAreaName());
		if (application.getRoomsName() != null) 
			if (!application.getRoomsName().equals("不限") && !application.getRoomsName().equals("")) 
				tx3.setText(application.getRoomsName());
		if (application.getAreaName() != null) 
			if (!application.getAreaName().equals("不限") && !application.getAreaName().equals("")) 
				tx2.setText(application.getAreaName());
		if (application.getBuildAgeName() != null) 
			if (!application.getBuildAgeName().equals("不限") && !application.getBuildAgeName().equals("")) 
				tx6.setText(application.getBuildAgeName());
		if (application.getBuildTypeName() != null) 
			if (!application.getBuildTypeName().equals("不限") && !application.getBuildTypeName().equals("")) 
				tx7.setText(application.getBuildTypeName());
		if (application.getSumPriceName() != null) 
			if (!application.getSumPriceName().equals("不限") && !application.getSumPriceName().equals("")) 
				tx8.setText(application.getSumPriceName());

		if (application.getType2() != null) 
			if (!application.getType2().equals("不限") &&!application.getType2().equals("")) 
				tx9.setText(application.getType2());
		
		Log.e("Type4", "==="+application.getType4());
		if (application.getType4() != null) 
			if (!application.getType4().equals("不限") &&!application.getType4().equals("")) 
				tx10.setText(application.getType4());
		
		Log.e("getType5", "==="+application.getType5());
		if (application.getType5() != null) 
			if (!application.getType5().equals("不限") &&!application.getType5().equals("")) 
				tx11.setText(application.getType5());
		
		// The area fetch starts on each view creation. Its handler then chains the enum fetch, so
		// relat10 and relat11 have only empty lists until both requests succeed.
		new Thread(runnable3).start();
		return infl;
	}
	/**
	 * Caches the row views of one group so a recycled row skips findViewById. Only line1,
	 * parentTextView, parentImageViw and Tx are assigned by the adapter.
	 */
	class ViewHolder{
		TextView parentTextView,Tx,text;
		ImageView parentImageViw;
		LinearLayout line1;
		RelativeLayout radidgroup;
		RadioButton radio;
	}
	/**
	 * An expandable adapter with five groups whose titles come from string resources. Because
	 * getChildrenCount returns 0, no group ever shows children.
	 */
	class chilAdapter extends BaseExpandableListAdapter{
		
		String[] generalsTypes;
		chilAdapter(Context context){
			// The group titles come from getActivity(), so the adapter must be built while the
			// fragment is attached. The order here fixes which group index maps to Type through
			// Type5.
			generalsTypes = new String[]{getActivity().getResources().getString(R.string.tax_tx),
					getActivity().getResources().getString(R.string.tax_tx7),
					getActivity().getResources().getString(R.string.tax_tx8),
					getActivity().getResources().getString(R.string.tax_tx9),
					getActivity().getResources().getString(R.string.tax_tx10)};
			this.context = context;
			mlayoutInflater = LayoutInflater.from(context);
		}
		ViewHolder holder;
		LayoutInflater mlayoutInflater;
		Context context;
		int n;

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			 // Returns the child's name from childArray. This throws if childArray lacks the group
			 // or child index.
			 return childArray.get(groupPosition).get(childPosition).getName();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean arg2,
				View convertView, ViewGroup arg4) {
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A count of 0 means getChildView is never asked for a real child, which is why it
			// just returns convertView.
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return generalsTypes[groupPosition];
		}
		/**
		 * Returns the whole option list for a group from childArray, unlike getGroup, which
		 * returns the title string.
		 */
		public Object getGroup2(int groupPosition) {
			return childArray.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return generalsTypes.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Tx text is set only when a row is newly inflated. A recycled row keeps the Tx text
			// from its first binding, while parentTextView is rebound every time below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mlayoutInflater.inflate(R.layout.tax_calculation01_1, null);
				holder.line1 = 	(LinearLayout) convertView.findViewById(R.id.t_line);
				holder.parentTextView = (TextView) convertView
						.findViewById(R.id.tax_text);
				holder.parentImageViw = (ImageView) convertView
						.findViewById(R.id.tax_image);
				holder.Tx = (TextView) convertView
						.findViewById(R.id.tax_text2);
				// Groups 0 to 4 map to application Type, Type2, Type3, Type4 and Type5. A null
				// value is replaced by the R.string.mian text and stored back. An empty string,
				// such as after the reset button, is kept and shown as blank.
				if (groupPosition == 0) {
					if (application.getType() == null) {
						application.setType(getResources().getString(R.string.mian));
					}
					holder.Tx.setText(application.getType());					
				}else if (groupPosition == 1) {
					if (application.getType2() == null) {
						application.setType2(getResources().getString(R.string.mian));
					}
					holder.Tx.setText(application.getType2());					
				}else if (groupPosition == 2) {
					if (application.getType3() == null) {
						application.setType3(getResources().getString(R.string.mian));
					}
					holder.Tx.setText(application.getType3());					
				}else if (groupPosition == 3) {
					if (application.getType4() == null) {
						application.setType4(getResources().getString(R.string.mian));
					}
					holder.Tx.setText(application.getType4());					
				}else if (groupPosition == 4) {
					if (application.getType5() == null) {
						application.setType5(getResources().getString(R.string.mian));
					}
					holder.Tx.setText(application.getType5());					
				}
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.parentTextView.setText(getGroup(groupPosition).toString());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

	
	}
	/**
	 * Builds the fixed option lists. Each entry gets code equal to its array index, the label as
	 * name, and a type name that Housing_search receives with the list. For example, li2[3]
	 * becomes code 3 under "总价".
	 */
	private void init2() {
		for (int i = 0; i < li.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li[i]);
			enuminfo.setTypeName("户型");
			EnumInfo_li.add(enuminfo);
		}
		for (int i = 0; i < li2.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li2[i]);
			enuminfo.setTypeName("总价");
			EnumInfo_li2.add(enuminfo);
		}
		for (int i = 0; i < li3.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li3[i]);
			enuminfo.setTypeName("面积");
			EnumInfo_li3.add(enuminfo);
		}
		for (int i = 0; i < li4.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li4[i]);
			enuminfo.setTypeName("来源");
			EnumInfo_li4.add(enuminfo);
		}
		for (int i = 0; i < li5.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li5[i]);
			enuminfo.setTypeName("租金");
			EnumInfo_li5.add(enuminfo);
		}
		for (int i = 0; i < li6.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li6[i]);
			enuminfo.setTypeName("房龄");
			EnumInfo_li6.add(enuminfo);
		}
		for (int i = 0; i < li7.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li7[i]);
			enuminfo.setTypeName("类型");
			EnumInfo_li7.add(enuminfo);
		}
		for (int i = 0; i < li8.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li8[i]);
			enuminfo.setTypeName("价格区间");
			EnumInfo_li8.add(enuminfo);
		}
		for (int i = 0; i < li9.length; i++) {
			GetEnumInfoData enuminfo = new GetEnumInfoData();
			enuminfo.setCode(i);
			enuminfo.setName(li9[i]);
			enuminfo.setTypeName("开盘日期");
			EnumInfo_li9.add(enuminfo);
		}
	}

	/**
	 * Looks up every view in the inflated layout and registers this fragment as their click
	 * listener. It runs once per onCreateView, because the view fields point at the current
	 * layout.
	 */
	private void init() {
		scroll = (ScrollView) infl.findViewById(R.id.tax_scr);
		relat = (RelativeLayout) infl.findViewById(R.id.txa_realt);
		relat2 = (RelativeLayout) infl.findViewById(R.id.txa_realt2);
		relat3 = (RelativeLayout) infl.findViewById(R.id.txa_realt3);
		relat4 = (RelativeLayout) infl.findViewById(R.id.txa_realt4);
		relat5 = (RelativeLayout) infl.findViewById(R.id.txa_realt5);
		relat6 = (RelativeLayout) infl.findViewById(R.id.txa_realt6);
		relat7 = (RelativeLayout) infl.findViewById(R.id.txa_realt7);
		relat8 = (RelativeLayout) infl.findViewById(R.id.txa_realt8);
		relat9 = (RelativeLayout) infl.findViewById(R.id.txa_realt9);
		relat10 = (RelativeLayout) infl.findViewById(R.id.txa_realt10);
		relat11 = (RelativeLayout) infl.findViewById(R.id.txa_realt11);
		relat.setOnClickListener(this);
		relat2.setOnClickListener(this);
		relat3.setOnClickListener(this);
		relat4.setOnClickListener(this);
		relat5.setOnClickListener(this);
		relat6.setOnClickListener(this);
		relat7.setOnClickListener(this);
		relat8.setOnClickListener(this);
		relat9.setOnClickListener(this);
		relat10.setOnClickListener(this);
		relat11.setOnClickListener(this);
		tx = (TextView) infl.findViewById(R.id.tax2_text);
		tx2 = (TextView) infl.findViewById(R.id.tax2_text2);
		tx3 = (TextView) infl.findViewById(R.id.tax2_text3);
		tx4 = (TextView) infl.findViewById(R.id.tax2_text4);
		tx5 = (TextView) infl.findViewById(R.id.tax2_text5);
		tx6 = (TextView) infl.findViewById(R.id.tax2_text6);
		tx7 = (TextView) infl.findViewById(R.id.tax2_text7);
		tx8 = (TextView) infl.findViewById(R.id.tax2_text8);
		tx9 = (TextView) infl.findViewById(R.id.tax2_text9);
		tx10 = (TextView) infl.findViewById(R.id.tax2_text10);
		tx11 = (TextView) infl.findViewById(R.id.tax2_text11);
		btn = (Button) infl.findViewById(R.id.tax_btn);
		btn2 = (Button) infl.findViewById(R.id.tax_btn2);
		edtx = (EditText) infl.findViewById(R.id.tax_edtx);
		
		
		btn.setOnClickListener(this);
		btn2.setOnClickListener(this);
		
		
		relative = (RelativeLayout) infl.findViewById(R.id.tax_relat);
		relative2 = (RelativeLayout) infl.findViewById(R.id.tax_relat2);
		relative3 = (RelativeLayout) infl.findViewById(R.id.tax_relat3);
		text1 = (TextView) infl.findViewById(R.id.tax_tv);
		text2 = (TextView) infl.findViewById(R.id.tax_tv2);
		text3 = (TextView) infl.findViewById(R.id.tax_tv3);
		line = (LinearLayout) infl.findViewById(R.id.tax_linear);
		relative.setOnClickListener(this);
		relative2.setOnClickListener(this);
		relative3.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		
		// The initial state hides relat2 to relat6 and relat8, leaving relat, relat7 and relat9 to
		// relat11 visible. That is the same row set as tab "0".
		relat2.setVisibility(View.GONE);
		relat3.setVisibility(View.GONE);
		relat4.setVisibility(View.GONE);
		relat5.setVisibility(View.GONE);
		relat6.setVisibility(View.GONE);
		relat8.setVisibility(View.GONE);
	}


	/**
	 * Converts the application's cached area list into options without clearing
	 * list2EnumInfo_list5 first. Calling it twice therefore doubles the entries.
	 */
	private void Loaddate() {
		GetAreaData_list = application.getList5();
		for (int i = 0; i < GetAreaData_list.size(); i++) {
			GetEnumInfoData infodata = new GetEnumInfoData();
			infodata.setName(GetAreaData_list.get(i).getName());
			infodata.setTypeName("所属区域");
			// Each area ID must parse as an int, or parseInt throws NumberFormatException. The
			// synthetic entry's "0" maps to code 0.
			infodata.setCode(Integer.parseInt(GetAreaData_list.get(i).getID()));
			list2EnumInfo_list5.add(infodata);
		}
	}

	private void initView() {
	}

	/**
	 * Shows a cancelable progress dialog, then starts the area and enum fetch chain. The dialog is
	 * dismissed only by handler2, on success or on an empty, "400" or failure response.
	 */
	public void LoadData() {
		pd = ProgressDialog.show(getActivity(), null, "正在加载数据,请稍后...",
				true, true);
		// The dialog is cancelable with the back key but not by touching outside it.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		new Thread(runnable3).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Tab clicks come from either the tab container (relative to relative3) or its label
		// (text1 to text3). Both set num, save it to the application, toggle rows and highlight
		// the chosen tab with tab_backround2. The relative branch does not touch scroll's
		// visibility, while the text1 branch sets it visible.
		if (v == relative) {
			num = "0";
			application.setNum(num);
			relat9.setVisibility(View.VISIBLE);
			relat10.setVisibility(View.VISIBLE);
			relat11.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.GONE);
			relat3.setVisibility(View.GONE);
			relat4.setVisibility(View.GONE);
			relat5.setVisibility(View.GONE);
			relat6.setVisibility(View.GONE);
			relat8.setVisibility(View.GONE);
			relative.setBackgroundResource(R.color.tab_backround2);
			relative2.setBackgroundResource(R.color.tab_backround4);
			relative3.setBackgroundResource(R.color.tab_backround4);
		}else if (v == relative2) {
			num = "2";
			application.setNum(num);
			scroll.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.VISIBLE);
			relat8.setVisibility(View.VISIBLE);
			relat4.setVisibility(View.GONE);
			relat5.setVisibility(View.GONE);
			relat3.setVisibility(View.VISIBLE);
			relat6.setVisibility(View.VISIBLE);
			relat7.setVisibility(View.VISIBLE);
			relat9.setVisibility(View.GONE);
			relat10.setVisibility(View.GONE);
			relat11.setVisibility(View.GONE);
			relative.setBackgroundResource(R.color.tab_backround4);
			relative2.setBackgroundResource(R.color.tab_backround2);
			relative3.setBackgroundResource(R.color.tab_backround4);
		} else if (v == relative3) {
			num = "3";
			application.setNum(num);
			scroll.setVisibility(View.VISIBLE);
			relat9.setVisibility(View.GONE);
			relat10.setVisibility(View.GONE);
			relat11.setVisibility(View.GONE);
			relat3.setVisibility(View.VISIBLE);
			relat6.setVisibility(View.VISIBLE);
			relat7.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.GONE);
			relat8.setVisibility(View.GONE);
			relat4.setVisibility(View.VISIBLE);
			relat5.setVisibility(View.VISIBLE);
			relative.setBackgroundResource(R.color.tab_backround4);
			relative2.setBackgroundResource(R.color.tab_backround4);
			relative3.setBackgroundResource(R.color.tab_backround2);
		} else if (v == text1) {
			num = "0";
			application.setNum(num);
			scroll.setVisibility(View.VISIBLE);
			relat9.setVisibility(View.VISIBLE);
			relat10.setVisibility(View.VISIBLE);
			relat11.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.GONE);
			relat3.setVisibility(View.GONE);
			relat4.setVisibility(View.GONE);
			relat5.setVisibility(View.GONE);
			relat6.setVisibility(View.GONE);
			relat8.setVisibility(View.GONE);
			relative.setBackgroundResource(R.color.tab_backround2);
			relative2.setBackgroundResource(R.color.tab_backround4);
			relative3.setBackgroundResource(R.color.tab_backround4);
		} else if (v == text2) {
			num = "2";
			application.setNum(num);
			scroll.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.VISIBLE);
			relat8.setVisibility(View.VISIBLE);
			relat4.setVisibility(View.GONE);
			relat5.setVisibility(View.GONE);
			relat3.setVisibility(View.VISIBLE);
			relat6.setVisibility(View.VISIBLE);
			relat7.setVisibility(View.VISIBLE);
			relat9.setVisibility(View.GONE);
			relat10.setVisibility(View.GONE);
			relat11.setVisibility(View.GONE);
			relative.setBackgroundResource(R.color.tab_backround4);
			relative2.setBackgroundResource(R.color.tab_backround2);
			relative3.setBackgroundResource(R.color.tab_backround4);
		} else if (v == text3) {
			num = "3";
			application.setNum(num);
			scroll.setVisibility(View.VISIBLE);
			relat2.setVisibility(View.GONE);
			relat8.setVisibility(View.GONE);
			relat4.setVisibility(View.VISIBLE);
			relat5.setVisibility(View.VISIBLE);
			relat3.setVisibility(View.VISIBLE);
			relat6.setVisibility(View.VISIBLE);
			relat7.setVisibility(View.VISIBLE);
			relat9.setVisibility(View.GONE);
			relat10.setVisibility(View.GONE);
			relat11.setVisibility(View.GONE);
			relative.setBackgroundResource(R.color.tab_backround4);
			relative2.setBackgroundResource(R.color.tab_backround4);
			relative3.setBackgroundResource(R.color.tab_backround2);
		} else if (v == btn) {
			if (num.equals("0")) {
				Intent intent = new Intent(getActivity(), new_house.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("num", "3");
				
				intent.putExtra("KeyWords", edtx.getText().toString());
				startActivity(intent);
			}else if (num.equals("2")) {
				Intent intent = new Intent(getActivity(), SecondFragment.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("num", "1");
				intent.putExtra("KeyWords", edtx.getText().toString());
				startActivity(intent);
			}else if (num.equals("3")) {
				Intent intent = new Intent(getActivity(), Renting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("num", "1");
				intent.putExtra("KeyWords", edtx.getText().toString());
				startActivity(intent);
			}
		} else if (v == relat) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) list2EnumInfo_list5);
			application.setNum(num);
			intent.putExtra("Name", "所属区域");
			getActivity().startActivity(intent);
		}else if (v == relat2) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li3);
			intent.putExtra("Name", "面积");
			application.setNum(num);
			getActivity().startActivity(intent);
		} else if (v == relat3) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li);
			intent.putExtra("Name", "户型");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat4) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li4);
			intent.putExtra("Name", "来源");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat5) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li5);
			intent.putExtra("Name", "租金");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat6) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li6);
			intent.putExtra("Name", "房龄");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat7) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li7);
			intent.putExtra("Name", "建筑类型");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat8) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li2);
			intent.putExtra("Name", "总价");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat9) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_li8);
			intent.putExtra("Name", "价格区间");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat10) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_list3);
			intent.putExtra("Name", "开盘日期");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == relat11) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), Housing_search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("list", (Serializable) EnumInfo_list4);
			intent.putExtra("Name", "装修情况");
			application.setNum(num);
			getActivity().startActivity(intent);
		}else if (v == btn2) {
			edtx.setText("");
			application.setType("");
			application.setType2("");
			application.setType3("");
			application.setType4("");
			application.setType5("");
			
			application.setType1_2("");
			application.setType1_3("");
			application.setType1_4("");
			application.setType1_5("");
			
			application.setDistArea("");
			application.setDistAreaName("");
			application.setRooms("");
			application.setRoomsName("");
			application.setSumPrice("");
			application.setSumPriceName("");
			application.setArea("");
			application.setAreaName("");
			application.setBuildAge("");
			application.setBuildAgeName("");
			application.setBuildType("");
			application.setBuildTypeName("");
			application.setSrcType("");
			application.setSrcTypeName("");
			application.setRentMoney("");
			application.setRentMoneyName("");

			tx.setText("");
			tx2.setText("");
			tx3.setText("");
			tx4.setText("");
			tx5.setText("");
			tx6.setText("");
			tx7.setText("");
			tx8.setText("");
			tx9.setText("");
			tx10.setText("");
			tx11.setText("");
		}
	}

	/**
	 * Runs on a worker thread. It requests all enum entries by sending blank ID and TypeName in
	 * the encrypted json parameter, then hands the raw response string to handler2 under
	 * "GetEnumInfoData".
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("ID", "");
				json.accumulate("TypeName", "");
				// If encryption throws, the exception is only printed. The request then goes out
				// with an empty parameter list.
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient http = new VemsHttpClient();
			// The response string is passed on as returned. handler2 treats "" and "400" as
			// special values and parses anything else as JSON.
			String statjson = http.shareObject("GetEnumInfoData&", list);
			data.putString("GetEnumInfoData", statjson);
			msg.setData(data);
			handler2.sendMessage(msg);

		}
	};
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs this fragment.
	 * handleMessage therefore runs there, not on the worker thread.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetEnumInfoData");
			// An empty response or "400" only closes a showing dialog and sets its message. No
			// list is changed.
			if (val.equals("")) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd.setMessage("请检查网络是否连接！");
				}
			} else {
				if (val.equals("400")) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd.setMessage("请求服务器出错！");
					}
				}else {
					try {
				
						JSONObject jsonObject = new JSONObject(val);
						// body is read before header is checked, so a response without body throws
						// JSONException here. The exception is only printed, leaving every list as
						// it was.
						JSONArray tab = jsonObject.getJSONArray("body");
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						header.getString("responseMessage");
						// Only responseCode 1 counts as success. In that case the dialog is
						// dismissed and pd is nulled so later checks skip it.
						if (responseCode == 1) {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd = null;
							}
							list2 = new ArrayList<GetEnumInfoData>();
							for (int i = 0; i < tab.length(); i++) {
								JSONObject table = (JSONObject) tab.get(i);
								GetEnumInfoData projec = new GetEnumInfoData();
								projec.setCode(table.getInt("Code"));
								projec.setName(table.getString("Name"));
								projec.setTypeName(table.getString("TypeName"));
								list2.add(projec);
							}
							// Each target list starts with an unrestricted entry carrying only a
							// name and type name, and no code is set on it.
							GetEnumInfoData projec5 = new GetEnumInfoData();

							projec5.setName("不限");
							projec5.setTypeName("开盘日期");
							
							GetEnumInfoData projec6 = new GetEnumInfoData();

							projec6.setName("不限");
							projec6.setTypeName("装修情况");
							
							// Clearing first stops a repeated fetch from stacking duplicate
							// entries.
							EnumInfo_list3.clear();
							EnumInfo_list4.clear();
							EnumInfo_list3.add(projec5);
							EnumInfo_list4.add(projec6);
							for (int n = 0; n < list2.size(); n++) {
								GetEnumInfoData projec2 = new GetEnumInfoData();
								// Entries of any other type name are dropped. Opening-date copies
								// keep only name and type name, while decoration copies also keep
								// the server Code.
								if (list2.get(n).getTypeName().equals("开盘日期")) {
									projec2.setName(list2.get(n).getName());
									projec2.setTypeName(list2.get(n).getTypeName());
									EnumInfo_list3.add(projec2);
								}else if (list2.get(n).getTypeName().equals("装修情况")) {
									projec2.setName(list2.get(n).getName());
									projec2.setCode(list2.get(n).getCode());
									projec2.setTypeName(list2.get(n).getTypeName());
									EnumInfo_list4.add(projec2);
								}
							}
							
							
						} else {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
								pd.setMessage("加载数据失败！");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};


	/**
	 * Runs on a worker thread. It requests the areas whose parent is DistrictCity and passes the
	 * raw response to handler3 under "GetAreaData".
	 */
	Runnable runnable3 = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("Pid", DistrictCity);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json
						.toString(), key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			VemsHttpClient http = new VemsHttpClient();
			String statjson = http.shareObject("GetAreaData&", list);
			data.putString("GetAreaData", statjson);
			msg.setData(data);
			handler3.sendMessage(msg);

		}
	};
	/**
	 * Builds the area options and then triggers the enum request. An empty, "400" or non-1
	 * response is ignored without any message, and runnable2 is then never started.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("GetAreaData");
			if (val.equals("")) {
			} else {
				if (val.equals("400")) {
				}else {
					try {
						JSONObject jsonObject = new JSONObject(val);
						JSONObject header = jsonObject.getJSONObject("header");
						int responseCode = header.getInt("responseCode");
						header.getString("responseMessage");
						if (responseCode == 1) {
							JSONArray tab = jsonObject.getJSONArray("body");
							list3 = new ArrayList<GetAreaData>();
							// The synthetic first area has ID "0" and the unrestricted name. The
							// server areas follow in response order.
							GetAreaData projec2 = new GetAreaData();
							projec2.setID("0");
							projec2.setName("不限");
							list3.add(projec2);
							for (int i = 0; i < tab.length(); i++) {
								JSONObject table = (JSONObject) tab.get(i);
								GetAreaData projec = new GetAreaData();
								projec.setID(table.getString("ID"));
								projec.setName(table.getString("Name"));
								projec.setPid(table.getString("Pid"));
								projec.setParentPath(table.getString("ParentPath"));
								list3.add(projec);
							}
							// The area list is cached on the application so Loaddate can rebuild
							// options without a new request.
							application.setList5(list3);
							GetAreaData_list = application.getList5();
							list2EnumInfo_list5.clear();
							for (int i = 0; i < GetAreaData_list.size(); i++) {
								GetEnumInfoData infodata = new GetEnumInfoData();
								infodata.setName(GetAreaData_list.get(i)
										.getName());
								infodata.setTypeName("所属区域");
								// Every server ID must be an integer string. parseInt's
								// NumberFormatException is not caught by the JSONException
								// handler, so a non-numeric ID ends handleMessage with that
								// exception.
								infodata.setCode(Integer    
										.parseInt(GetAreaData_list.get(i)
												.getID()));
								list2EnumInfo_list5.add(infodata);
							}
							// Starting the enum fetch here makes it run only after a successful
							// area response.
							new Thread(runnable2).start();
						} else {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};


}
