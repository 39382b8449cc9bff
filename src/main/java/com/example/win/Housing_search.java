/*
 * Shows one filter category for the housing search as a list and stores the user's pick in the
 * shared Wapplication object. The category's entries arrive as a serializable list in the
 * launching intent, and the first entry's type name decides which filter is being edited. A tap
 * stores two values: the entry's display name, and a query value derived from that name, with "不限"
 * always clearing the query value to "". After storing them the screen notifies ZhuActivity.hand
 * and closes itself. The back controls and the title text play no part in the filter.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.select_ListVAdapter;
import com.example.entity.GetEnumInfoData;
import com.example.utils.MessageUtil;
import com.example.utils.Wapplication;

import java.util.List;

//房源搜索的ListView
public class Housing_search extends Activity implements View.OnClickListener {

	private LinearLayout line;
	private ImageView image;
	private ListView listview;
	private TextView title;
	/**
	 * Entries received from the intent; the click handler reads the category from element 0 and
	 * the picked entry by position, so the list must not be empty when a tap happens.
	 */
	List<GetEnumInfoData>list;
	select_ListVAdapter sele_adp;
	/**
	 * Application-wide object that holds every filter value this screen writes, so the values
	 * outlive this activity.
	 */
	private Wapplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.housing_search);
		// The cast assumes the manifest declares Wapplication as the application class;
		// registering the activity with it lets the application track open screens.
		application = (Wapplication) getApplicationContext();
		application.addActivity(this);
		// Views must be bound before the intent is read, because the adapter is attached to
		// listview and the title is set on title below.
		init();
		// Without a "list" extra, no adapter or click handling is installed and the screen stays
		// empty apart from its title.
		if(getIntent().getSerializableExtra("list")!=null){
			//拿到传来的list
			list = (List<GetEnumInfoData>) getIntent().getSerializableExtra("list");
			// On the first pass the adapter is built and the click handler bound once; if an
			// adapter already exists, only its data is replaced.
			if(sele_adp==null){
				sele_adp = new select_ListVAdapter(this, list);
				listview.setAdapter(sele_adp);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Every category branch compares list.get(0).getTypeName() with a fixed label,
					// so all entries in one list are assumed to share a single category; a type
					// name matching none of the branches stores nothing but still notifies and
					// closes.
					@Override
					public void onItemClick(AdapterView<?> adapter, View arg1,
							int postion, long id) {
						//判断所属区域的适配器
						if(list.get(0).getTypeName().equals("所属区域")){
							// The display name is stored before the code check, so "不限" is saved
							// as the shown name even though the query value becomes "".
							application.setDistAreaName(list.get(postion).getName());							
							if(list.get(postion).getName().equals("不限")){
								application.setDistArea("");
							}else{
								// The numeric code becomes text, for example code 3 gives "3".
								application.setDistArea(list.get(postion).getCode()+"");
							}
						}
						//判断价格区间的适配器
						else if(list.get(0).getTypeName().equals("价格区间")){
							//Type2
							application.setType2(list.get(postion).getName());
							// Price ranges map to comparison text, for example "5000-7000元/平米"
							// gives "Between 5000 and 7000" and "20000元/平米以上" gives ">20000".
							if(list.get(postion).getName().equals("不限")){
								//Type1_2
								application.setType1_2("");
							}else{
								// A name matching none of the listed ranges leaves Type1_2 holding
								// its previous value.
								if(list.get(postion).getName().equals("5000元/平米以下")){
									//Type1_2
									application.setType1_2("<=5000");
								}else if(list.get(postion).getName().equals("5000-7000元/平米")){
									//Type1_2
									application.setType1_2("Between 5000 and 7000");
								}else if(list.get(postion).getName().equals("7000-9000元/平米")){
									//Type1_2
									application.setType1_2("Between 7000 and 9000");
								}else if(list.get(postion).getName().equals("9000-10000元/平米")){
									//Type1_2
									application.setType1_2("Between 9000 and 10000");
								}else if(list.get(postion).getName().equals("10000-13000元/平米")){
									//Type1_2
									application.setType1_2("Between 10000 and 13000");
								}else if(list.get(postion).getName().equals("13000-15000元/平米")){
									//Type1_2
									application.setType1_2("Between 13000 and 15000");
								}else if(list.get(postion).getName().equals("15000-17000元/平米")){
									//Type1_2
									application.setType1_2("Between 15000 and 17000");
								}else if(list.get(postion).getName().equals("17000-19000元/平米")){
									//Type1_2
									application.setType1_2("Between 17000 and 19000");
								}else if(list.get(postion).getName().equals("20000元/平米以上")){
									//Type1_2
									application.setType1_2(">20000");
								}
							}
						}
						//判段装修情况的适配器
						else if(list.get(0).getTypeName().equals("装修情况")){
							//Type5
							application.setType5(list.get(postion).getName());
							// Decoration state uses the entry's own code rather than a fixed
							// table.
							if(list.get(postion).getName().equals("不限")){
								//Type1_5
								application.setType1_5("");
							}else{
								//Type1_5
								Log.e("code", "==="+list.get(postion).getCode());
								application.setType1_5(list.get(postion).getCode()+"");
							}						
						}
						else if(list.get(0).getTypeName().equals("开盘日期")){
							//Type4
							application.setType4(list.get(postion).getName());
							// Opening-date choices map to condition text beginning with "and",
							// built from the OpenDate column and the current date shifted by 1, 3
							// or 6 months, or back by 1 month.
							if(list.get(postion).getName().equals("不限")){
								//Type1_4
								application.setType1_4("");
							}else{
								// Only the five listed names set Type1_4; any other name keeps the
								// old value.
								if(list.get(postion).getName().equals("本月开盘")){
									//Type1_4
									application.setType1_4("and (Year(OpenDate)=Year(GetDate()) and Month(OpenDate)=Month(GetDate()))");
								}else if(list.get(postion).getName().equals("下月开盘")){
									//Type1_4
									application.setType1_4("and (Year(OpenDate)<=Year(dateadd(month,1,getdate())) and Month(OpenDate)<=Month(dateadd(month,1,getdate())))");
								}else if(list.get(postion).getName().equals("三月内开盘")){
									//Type1_4
									application.setType1_4("and (Year(OpenDate)<=Year(dateadd(month,3,getdate())) and Month(OpenDate)<=Month(dateadd(month,3,getdate())))");
								}else if(list.get(postion).getName().equals("六月内开盘")){
									//Type1_4
									application.setType1_4("and (Year(OpenDate)<=Year(dateadd(month,6,getdate())) and Month(OpenDate)<=Month(dateadd(month,6,getdate())))");
								}else if(list.get(postion).getName().equals("上月已开盘")){
									//Type1_4
									application.setType1_4("and (Year(OpenDate)>=Year(dateadd(month,-1,getdate())) and Month(OpenDate)>=Month(dateadd(month,-1,getdate())))");
								}
							}						
						}else if(list.get(0).getTypeName().equals("面积")){
							//AreaName
							application.setAreaName(list.get(postion).getName());
							// Area names become bounds on square meters, for example "70-90m"
							// gives "Between 70 and 90"; an unlisted name leaves Area unchanged.
							if(list.get(postion).getName().equals("不限")){
								//Area
								application.setArea("");
							}else if(list.get(postion).getName().equals("50m以下")){
								//Area
								application.setArea("<=50");
							}else if(list.get(postion).getName().equals("50-70m")){
								//Area
								application.setArea("Between 50 and 70");
							}else if(list.get(postion).getName().equals("70-90m")){
								//Area
								application.setArea("Between 70 and 90");
							}else if(list.get(postion).getName().equals("90-110m")){
								//Area
								application.setArea("Between 90 and 110");
							}else if(list.get(postion).getName().equals("110-130m")){
								//Area
								application.setArea("Between 110 and 130");
							}else if(list.get(postion).getName().equals("130-150m")){
								//Area
								application.setArea("Between 130 and 150");
							}else if(list.get(postion).getName().equals("150-200m")){
								//Area
								application.setArea("Between 150 and 200");
							}else if(list.get(postion).getName().equals("200-300m")){
								//Area
								application.setArea("Between 200 and 300");
							}else if(list.get(postion).getName().equals("300m以上")){
								//Area
								application.setArea(">300");
							}					
						}
						else if(list.get(0).getTypeName().equals("户型")){
							//RoomsName
							application.setRoomsName(list.get(postion).getName());
							// Room counts map from the name to a digit string, so "三居" gives "3";
							// the supported names run from one to nine rooms.
							if(list.get(postion).getName().equals("不限")){
								//Rooms
								application.setRooms("");
							}else if(list.get(postion).getName().equals("一居")){
								//Rooms
								application.setRooms("1");
							}else if(list.get(postion).getName().equals("二居")){
								//Rooms
								application.setRooms("2");
							}else if(list.get(postion).getName().equals("三居")){
								//Rooms
								application.setRooms("3");
							}else if(list.get(postion).getName().equals("四居")){
								//Rooms
								application.setRooms("4");
							}else if(list.get(postion).getName().equals("五居")){
								//Rooms
								application.setRooms("5");
							}else if(list.get(postion).getName().equals("六居")){
								//Rooms
								application.setRooms("6");
							}else if(list.get(postion).getName().equals("七居")){
								//Rooms
								application.setRooms("7");
							}else if(list.get(postion).getName().equals("八居")){
								//Rooms
								application.setRooms("8");
							}else if(list.get(postion).getName().equals("九居")){
								//Rooms
								application.setRooms("9");
							}
						}
						else if(list.get(0).getTypeName().equals("来源")){
							//SrcTypeName
							application.setSrcTypeName(list.get(postion).getName());
							// Source maps "个人" to "0" and "经纪人" to "1".
							if(list.get(postion).getName().equals("不限")){
								//SrcType
								application.setSrcType("");
							}else if(list.get(postion).getName().equals("个人")){
								//SrcType
								application.setSrcType("0");
							}else if(list.get(postion).getName().equals("经纪人")){
								//SrcType
								application.setSrcType("1");
							}
						}
						else if(list.get(0).getTypeName().equals("租金")){
							//RentMoneyName
							application.setRentMoneyName(list.get(postion).getName());
							// Rent names become bounds in yuan, for example "1500-2000元" gives
							// "Between 1500 and 2000".
							if(list.get(postion).getName().equals("不限")){
								//RentMoney
								application.setRentMoney("");
							}else if(list.get(postion).getName().equals("1000元以下")){
								//RentMoney
								application.setRentMoney("<=1000");
							}else if(list.get(postion).getName().equals("1000-1500元")){
								//RentMoney
								application.setRentMoney("Between 1000 and 1500");
							}else if(list.get(postion).getName().equals("1500-2000元")){
								//RentMoney
								application.setRentMoney("Between 1500 and 2000");
							}else if(list.get(postion).getName().equals("2000-3000元")){
								//RentMoney
								application.setRentMoney("Between 2000 and 3000");
							}else if(list.get(postion).getName().equals("3000-4000元")){
								//RentMoney
								application.setRentMoney("Between 3000 and 4000");
							}else if(list.get(postion).getName().equals("4000-5000元")){
								//RentMoney
								application.setRentMoney("Between 4000 and 5000");
							}else if(list.get(postion).getName().equals("5000-8000元")){
								//RentMoney
								application.setRentMoney("Between 5000 and 8000");
							}else if(list.get(postion).getName().equals("8000元以上")){
								//RentMoney
								application.setRentMoney(">8000");
							}					
						}else if(list.get(0).getTypeName().equals("房龄")){
							//BuildAgeName
							application.setBuildAgeName(list.get(postion).getName());
							// Building age is computed as the current year minus BuildYear
							// converted to int; "2-5年" keeps rows where that difference is from 2
							// through 5 inclusive.
							if(list.get(postion).getName().equals("不限")){
								//BuildAge
								application.setBuildAge("");
							}else if(list.get(postion).getName().equals("2年以下")){
								//BuildAge
								application.setBuildAge("and  (Year(GetDate())-convert(int,BuildYear)) <=2");
							}else if(list.get(postion).getName().equals("2-5年")){
								//BuildAge
								application.setBuildAge("and  (2<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=5)");
							}else if(list.get(postion).getName().equals("5-10年")){
								//BuildAge
								application.setBuildAge("and  (5<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=10)");
							}else if(list.get(postion).getName().equals("10年以上")){
								//BuildAge
								application.setBuildAge("and  (Year(GetDate())-convert(int,BuildYear))>=10");
							}				
						}
						else if(list.get(0).getTypeName().equals("类型")){
							//BuildTypeName
							application.setBuildTypeName(list.get(postion).getName());
							// Building type maps five named kinds to the codes "1" through "5" in
							// the listed order.
							if(list.get(postion).getName().equals("不限")){
								//BuildType
								application.setBuildType("");
							}else if(list.get(postion).getName().equals("住宅")){
								//BuildType
								application.setBuildType("1");
							}else if(list.get(postion).getName().equals("别墅")){
								//BuildType
								application.setBuildType("2");
							}else if(list.get(postion).getName().equals("写字楼")){
								//BuildType
								application.setBuildType("3");
							}else if(list.get(postion).getName().equals("商铺")){
								//BuildType
								application.setBuildType("4");
							}else if(list.get(postion).getName().equals("厂房")){
								//BuildType
								application.setBuildType("5");
							}
						}
						else if(list.get(0).getTypeName().equals("总价")){
							//SumPriceName
							application.setSumPriceName(list.get(postion).getName());
							// Unlike the other categories, the final else catches any name not
							// listed, so an unexpected label is stored as ">300".
							if(list.get(postion).getName().equals("不限")){
								//SumPrice
								application.setSumPrice("");
							}else if(list.get(postion).getName().equals("30万以下")){
								//SumPrice
								application.setSumPrice("<30");
							}else if(list.get(postion).getName().equals("30-60万")){
								//SumPrice
								application.setSumPrice("Between 30 and 60");
							}else if(list.get(postion).getName().equals("60-80万")){
								//SumPrice
								application.setSumPrice("Between 60 and 80");
							}else if(list.get(postion).getName().equals("80-100万")){
								//SumPrice
								application.setSumPrice("Between 80 and 100");
							}else if(list.get(postion).getName().equals("100-120万")){
								//SumPrice
								application.setSumPrice("Between 100 and 120");
							}else if(list.get(postion).getName().equals("120-150万")){
								//SumPrice
								application.setSumPrice("Between 120 and 150");
							}else if(list.get(postion).getName().equals("150-200万")){
								//SumPrice
								application.setSumPrice("Between 150 and 200");
							}else if(list.get(postion).getName().equals("200-300万")){
								//SumPrice
								application.setSumPrice("Between 200 and 300");
							}else{
								//SumPrice
								application.setSumPrice(">300");
							}					
						}
						// Runs after whichever branch matched, then closes this screen.
						MessageUtil.SendMessage(ZhuActivity.hand, 4321, 2);
						finish();
					}
				});	
			}else{
				// Hands the new list to the existing adapter instead of creating a second one.
				sele_adp.onDateChange(list);
			}
			Log.e("list", "====="+list.size());
		}		
		//拿到传来的名称
		if(getIntent().getStringExtra("Name")!=null){
			// The optional "Name" extra becomes the heading text; without it the heading keeps its
			// layout default.
			String name = getIntent().getStringExtra("Name");
			title.setText(name);
		}
	}

	/**
	 * Binds the two back controls and the list and title views; both back controls only close the
	 * screen.
	 */
	private void init() {
		line = (LinearLayout) this.findViewById(R.id.housea_imag);
		image = (ImageView) this.findViewById(R.id.housea_imag2);
		line.setOnClickListener(this);
		image.setOnClickListener(this);
		listview = (ListView) this.findViewById(R.id.housea_listview);
		title = (TextView) this.findViewById(R.id.housea_title);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Compared by identity, because both listeners registered in init point to this activity.
		if (v == line) {
			finish();
		} else if (v == image) {
			finish();}
	}
}
