/*
 * Holds app-wide state for the Android process: lists and strings that screens store and read
 * through plain getters and setters, plus a set of activities to close on exit. Startup
 * initializes the global image loader once per process. Getters hand back the live list objects,
 * so a caller that mutates one changes what every other reader sees. None of the accessors
 * synchronize.
 */
package com.example.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.example.entity.GetAreaData;
import com.example.entity.GetEmpProjectList;
import com.example.entity.GetEnumInfoData;
import com.example.entity.GetNewsList;
import com.example.entity.GetProjectPictures;
import com.example.entity.UserLoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class Wapplication extends Application{
	/**
	 * Package-private, so classes in this package can read it directly as well as through getNum
	 * and setNum.
	 */
	String num;
	@Override
	public void onCreate() {
		super.onCreate();
		// Called only for its side effect; the returned reference is this same object and is
		// discarded.
		getInstance();
	}
	private static final Wapplication	application	=	new Wapplication();
	
	/**
	 * Every list starts as an empty ArrayList, so its getter returns a usable list until a setter
	 * passes in null.
	 */
	private List<GetAreaData> list5 = new ArrayList<GetAreaData>();
	private List<GetEnumInfoData> list6 = new ArrayList<GetEnumInfoData>();
	private List<GetEnumInfoData> list = new ArrayList<GetEnumInfoData>();
	private List<GetEnumInfoData> list2 = new ArrayList<GetEnumInfoData>();
	private List<GetEnumInfoData> list3 = new ArrayList<GetEnumInfoData>();
	private List<GetEnumInfoData> list4 = new ArrayList<GetEnumInfoData>();
	List<GetEmpProjectList> EmpProject_list = new ArrayList<GetEmpProjectList>();
	List<GetEmpProjectList> EmpProject_list2 = new ArrayList<GetEmpProjectList>();
	List<GetNewsList> keeper_li=new ArrayList<GetNewsList>();
	List<GetProjectPictures> Pictures_list = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> Pictures_list2 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> Pictures_list3 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP_list1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP_list2 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP2_list1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP2_list2 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP3_list = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP3_list1 = new ArrayList<GetProjectPictures>();
	List<GetProjectPictures> PjP_list4 = new ArrayList<GetProjectPictures>();
	List<UserLoginInfo> User_list = new ArrayList<UserLoginInfo>();
	List<String> String_list = new ArrayList<String>();
	List<String> String_list2 = new ArrayList<String>();
	List<Bitmap> bit_list = new ArrayList<Bitmap>();
	/**
	 * All of these start as null and each setter changes only its own field, so nothing keeps a
	 * value and its "Name" counterpart in step.
	 */
	private String Status,Type,Type2,Type3,Type4,Type5,Type6,AreaID,DistrictCity,CityName,DistrictProvince,ProvinceName,
					DistArea,Rooms,SumPrice,Area,BuildAge,BuildType,DistAreaName,RoomsName,SumPriceName,AreaName,
					BuildAgeName,BuildTypeName,SrcType,SrcTypeName,RentMoney,RentMoneyName,SearchType,SearchTypeName;
					
	private String Type1_2,Type1_3,Type1_4,Type1_5,Type1_6,ProjectID;
	
	/**
	 * Backed by a WeakHashMap, so an activity held only by this set can still be garbage collected
	 * and then drops out of it; adding the same activity twice stores it once.
	 */
	private Set<Activity> ac_list = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()); 
	
	/**
	 * Sets up the shared ImageLoader singleton with a default configuration built from this
	 * context and returns this object.
	 */
	public Wapplication getInstance(){
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		return this;
	}

	/**
	 * Only activities passed here are closed by exit.
	 */
	public void addActivity(Activity activity){
		ac_list.add(activity);
	}
		
	/**
	 * finish() only asks the system to close each activity, and System.exit(0) then ends the whole
	 * process at once, so callbacks that would follow a normal close may not run.
	 */
	public void exit(){
		for (Activity activity : ac_list) {
			Log.w("activity", "====finish()");
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public List<GetEnumInfoData> getList() {
		return list;
	}

	/**
	 * Replaces the reference, so readers holding the old list keep seeing the old contents.
	 */
	public void setList(List<GetEnumInfoData> list) {
		this.list = list;
	}

	public List<GetEnumInfoData> getList2() {
		return list2;
	}

	public void setList2(List<GetEnumInfoData> list2) {
		this.list2 = list2;
	}

	public List<GetEnumInfoData> getList3() {
		return list3;
	}

	public void setList3(List<GetEnumInfoData> list3) {
		this.list3 = list3;
	}

	public List<GetEnumInfoData> getList4() {
		return list4;
	}

	public void setList4(List<GetEnumInfoData> list4) {
		this.list4 = list4;
	}

	/**
	 * Unlike the other numbered lists, this one holds GetAreaData items.
	 */
	public List<GetAreaData> getList5() {
		return list5;
	}

	public void setList5(List<GetAreaData> list5) {
		this.list5 = list5;
	}
	
	public List<GetEnumInfoData> getList6() {
		return list6;
	}

	public void setList6(List<GetEnumInfoData> list6) {
		this.list6 = list6;
	}

	/**
	 * Same live-reference rule as the other list getters; adding to the result changes the shared
	 * state.
	 */
	public List<GetEmpProjectList> getEmpProject_list() {
		return EmpProject_list;
	}

	public void setEmpProject_list(List<GetEmpProjectList> empProject_list) {
		EmpProject_list = empProject_list;
	}

	public List<GetEmpProjectList> getEmpProject_list2() {
		return EmpProject_list2;
	}

	public void setEmpProject_list2(List<GetEmpProjectList> empProject_list2) {
		EmpProject_list2 = empProject_list2;
	}

	public List<GetProjectPictures> getPictures_list() {
		return Pictures_list;
	}

	public void setPictures_list(List<GetProjectPictures> pictures_list) {
		Pictures_list = pictures_list;
	}

	public List<GetProjectPictures> getPictures_list2() {
		return Pictures_list2;
	}

	public void setPictures_list2(List<GetProjectPictures> pictures_list2) {
		Pictures_list2 = pictures_list2;
	}

	/**
	 * Starts empty, so callers get an empty list, not null, before any setter runs.
	 */
	public List<UserLoginInfo> getUser_list() {
		return User_list;
	}

	public void setUser_list(List<UserLoginInfo> user_list) {
		User_list = user_list;
	}

	/**
	 * Returns null until setStatus has been called.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getType2() {
		return Type2;
	}

	public void setType2(String type2) {
		Type2 = type2;
	}

	public String getType3() {
		return Type3;
	}

	public void setType3(String type3) {
		Type3 = type3;
	}
	
	public String getType4() {
		return Type4;
	}

	public void setType4(String type4) {
		Type4 = type4;
	}

	public String getType5() {
		return Type5;
	}

	public void setType5(String type5) {
		Type5 = type5;
	}

	public String getAreaID() {
		return AreaID;
	}

	public void setAreaID(String areaID) {
		AreaID = areaID;
	}

	public String getDistrictCity() {
		return DistrictCity;
	}

	public void setDistrictCity(String districtCity) {
		DistrictCity = districtCity;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getDistrictProvince() {
		return DistrictProvince;
	}

	public void setDistrictProvince(String districtProvince) {
		DistrictProvince = districtProvince;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public List<GetProjectPictures> getPictures_list3() {
		return Pictures_list3;
	}

	public void setPictures_list3(List<GetProjectPictures> pictures_list3) {
		Pictures_list3 = pictures_list3;
	}

	public List<GetProjectPictures> getPjP_list1() {
		return PjP_list1;
	}

	public void setPjP_list1(List<GetProjectPictures> pjP_list1) {
		PjP_list1 = pjP_list1;
	}

	public List<GetProjectPictures> getPjP_list2() {
		return PjP_list2;
	}

	public void setPjP_list2(List<GetProjectPictures> pjP_list2) {
		PjP_list2 = pjP_list2;
	}

	public List<GetProjectPictures> getPjP2_list1() {
		return PjP2_list1;
	}

	public void setPjP2_list1(List<GetProjectPictures> pjP2_list1) {
		PjP2_list1 = pjP2_list1;
	}

	public List<GetProjectPictures> getPjP2_list2() {
		return PjP2_list2;
	}

	public void setPjP2_list2(List<GetProjectPictures> pjP2_list2) {
		PjP2_list2 = pjP2_list2;
	}

	public List<GetProjectPictures> getPjP3_list() {
		return PjP3_list;
	}

	public void setPjP3_list(List<GetProjectPictures> pjP3_list) {
		PjP3_list = pjP3_list;
	}

	public List<GetProjectPictures> getPjP3_list1() {
		return PjP3_list1;
	}

	public void setPjP3_list1(List<GetProjectPictures> pjP3_list1) {
		PjP3_list1 = pjP3_list1;
	}

	/**
	 * Returns null until set; it has no link to the project picture lists.
	 */
	public String getProjectID() {
		return ProjectID;
	}

	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	public String getType1_2() {
		return Type1_2;
	}

	public void setType1_2(String type1_2) {
		Type1_2 = type1_2;
	}

	public String getType1_3() {
		return Type1_3;
	}

	public void setType1_3(String type1_3) {
		Type1_3 = type1_3;
	}

	public String getType1_4() {
		return Type1_4;
	}

	public void setType1_4(String type1_4) {
		Type1_4 = type1_4;
	}

	public String getType1_5() {
		return Type1_5;
	}

	public void setType1_5(String type1_5) {
		Type1_5 = type1_5;
	}

	public String getDistArea() {
		return DistArea;
	}

	public void setDistArea(String distArea) {
		DistArea = distArea;
	}

	public String getRooms() {
		return Rooms;
	}

	public void setRooms(String rooms) {
		Rooms = rooms;
	}

	public String getSumPrice() {
		return SumPrice;
	}

	public void setSumPrice(String sumPrice) {
		SumPrice = sumPrice;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getBuildAge() {
		return BuildAge;
	}

	public void setBuildAge(String buildAge) {
		BuildAge = buildAge;
	}

	public String getBuildType() {
		return BuildType;
	}

	public void setBuildType(String buildType) {
		BuildType = buildType;
	}

	public String getDistAreaName() {
		return DistAreaName;
	}

	public void setDistAreaName(String distAreaName) {
		DistAreaName = distAreaName;
	}

	public String getRoomsName() {
		return RoomsName;
	}

	public void setRoomsName(String roomsName) {
		RoomsName = roomsName;
	}

	public String getSumPriceName() {
		return SumPriceName;
	}

	public void setSumPriceName(String sumPriceName) {
		SumPriceName = sumPriceName;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getBuildAgeName() {
		return BuildAgeName;
	}

	public void setBuildAgeName(String buildAgeName) {
		BuildAgeName = buildAgeName;
	}

	public String getBuildTypeName() {
		return BuildTypeName;
	}

	public void setBuildTypeName(String buildTypeName) {
		BuildTypeName = buildTypeName;
	}

	public String getSrcType() {
		return SrcType;
	}

	public void setSrcType(String srcType) {
		SrcType = srcType;
	}

	public String getSrcTypeName() {
		return SrcTypeName;
	}

	public void setSrcTypeName(String srcTypeName) {
		SrcTypeName = srcTypeName;
	}

	public String getRentMoney() {
		return RentMoney;
	}

	public void setRentMoney(String rentMoney) {
		RentMoney = rentMoney;
	}

	public String getRentMoneyName() {
		return RentMoneyName;
	}

	public void setRentMoneyName(String rentMoneyName) {
		RentMoneyName = rentMoneyName;
	}

	/**
	 * Returns null until setNum is called.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<GetProjectPictures> getPjP_list4() {
		return PjP_list4;
	}

	public void setPjP_list4(List<GetProjectPictures> pjP_list4) {
		PjP_list4 = pjP_list4;
	}

	public List<String> getString_list() {
		return String_list;
	}

	public void setString_list(List<String> string_list) {
		String_list = string_list;
	}

	/**
	 * These bitmaps are strongly held for the life of the process, so they stay in memory until
	 * the list is cleared or replaced.
	 */
	public List<Bitmap> getBit_list() {
		return bit_list;
	}

	/**
	 * Replaces the list; bitmaps in the old list are released only once nothing else refers to
	 * them.
	 */
	public void setBit_list(List<Bitmap> bit_list) {
		this.bit_list = bit_list;
	}

	public String getType6() {
		return Type6;
	}

	public void setType6(String type6) {
		Type6 = type6;
	}

	public String getType1_6() {
		return Type1_6;
	}

	public void setType1_6(String type1_6) {
		Type1_6 = type1_6;
	}

	public String getSearchType() {
		return SearchType;
	}

	public void setSearchType(String searchType) {
		SearchType = searchType;
	}

	/**
	 * Returns null until setSearchTypeName runs; it is set independently of SearchType.
	 */
	public String getSearchTypeName() {
		return SearchTypeName;
	}

	public void setSearchTypeName(String searchTypeName) {
		SearchTypeName = searchTypeName;
	}

	public List<String> getString_list2() {
		return String_list2;
	}

	public void setString_list2(List<String> string_list2) {
		String_list2 = string_list2;
	}

	/**
	 * Returns the live list of GetNewsList items shared across screens.
	 */
	public List<GetNewsList> getKeeper_li() {
		return keeper_li;
	}

	/**
	 * Passing null here makes later getKeeper_li calls return null.
	 */
	public void setKeeper_li(List<GetNewsList> keeper_li) {
		this.keeper_li = keeper_li;
	}

}
