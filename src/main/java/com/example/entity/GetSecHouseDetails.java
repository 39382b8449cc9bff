/*
 * Carries one listing's detail record as a flat set of String properties covering the listing
 * itself, its project and location, nearby listings, broker contact and rental terms. Each field
 * is private and paired with a getter and setter that read or assign it directly, with no
 * constructor logic, validation or shared state, so values stay exactly as set and are null until
 * set. Numbers, dates, codes and coordinates are all kept as text, leaving parsing and formatting
 * to callers.
 */
package com.example.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class structure; adding, removing or renaming a field changes it, and instances serialized
 * before the change then fail to deserialize.
 */
public class GetSecHouseDetails implements Serializable{
	/**
	 * Field names start with a capital letter, so a library that binds by field name sees "Title"
	 * or "ID", while JavaBeans introspection of the getters yields "title" but keeps "ID" and "XY"
	 * unchanged because their first two letters are both upper case.
	 */
	private String ID;				 //小区ID
	private String Title;			 //二手房标题
	/**
	 * Rooms, Hall, Guard and UserArea are counts and a measurement held as text, so arithmetic or
	 * sorting needs a parse first, and an empty or non-numeric value is the caller's to handle.
	 */
	private String Rooms;    		 //室数
	private String Hall; 			 //厅度
	private String Guard; 			 //卫度
	private String UserArea;		 //建筑面积
	/**
	 * Compared as strings, prices order by characters rather than value: "1200" sorts before "950"
	 * because '1' precedes '9'.
	 */
	private String TotalMoney;		 //二手房旺价
	private String Orient; 			 //门窗方位
	private String FloorName; 		 //楼层名称（即楼层数说明“高、中、低”）
	/**
	 * Only the code is stored here; unlike RentWay below, no matching name field exists.
	 */
	private String FitmentDtl; 		 //装修情况代码
	private String BuildYear; 		 //建筑年限
	private String Facility; 		 //配套设施说明
	private String SendDate; 		 //发布时间
	private String UpdateTime; 		 //更新时间
	private String Introduce; 		 //简介（房源说明）		
	private String LableName; 		 //标签
	private String ProjectID; 		 //楼盘ID
	private String ProjectName;		 //楼盘名称
	private String ProjectArea; 	 //面积段
	private String DistractID; 		 //区域ID
	private String CityID; 			 //城市ID
	private String Address; 		 //楼盘详细地址
	private String RimMating; 		 //周边配套
	private String TraMating; 		 //交通配套
	/**
	 * Both coordinates share this one String; nothing here splits or checks them.
	 */
	private String XY; 			 	 //经纬度 
	/**
	 * A single String rather than a collection, so any structure inside it is left to callers to
	 * parse.
	 */
	private String CurSecHouses;     //小区当前在售二手房
	private String SamePriceHouse;   //周边同价位二手房   
	private String ImgPath;          //图片路径
	private String BrokerName;       //经纪人姓名
	private String BrokerTel;        //经纪人电话
	/**
	 * Sale fields such as TotalMoney and rent fields such as RentMoney sit side by side; nothing
	 * here requires either to be filled or keeps them consistent.
	 */
	private String RentMoney;        //租房月租价格
	private String CurRentHouses;    //小区当前在恺月租房
	/**
	 * RentWay and RentWayName are set independently, so changing one never updates the other.
	 */
	private String RentWay;          //出租方式
	private String RentWayName;      //出租方式名称
	private String BrokerHead;		 //经纪人头像
	
	
	public String getID() {
		return ID;
	}
	/**
	 * Setters assign the argument directly, accepting null or empty strings; String is immutable,
	 * so the stored value cannot change afterwards through the caller's reference.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getRooms() {
		return Rooms;
	}
	public void setRooms(String rooms) {
		Rooms = rooms;
	}
	public String getHall() {
		return Hall;
	}
	public void setHall(String hall) {
		Hall = hall;
	}
	public String getGuard() {
		return Guard;
	}
	public void setGuard(String guard) {
		Guard = guard;
	}
	public String getUserArea() {
		return UserArea;
	}
	public void setUserArea(String userArea) {
		UserArea = userArea;
	}
	public String getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}
	public String getOrient() {
		return Orient;
	}
	public void setOrient(String orient) {
		Orient = orient;
	}
	public String getFloorName() {
		return FloorName;
	}
	public void setFloorName(String floorName) {
		FloorName = floorName;
	}
	public String getFitmentDtl() {
		return FitmentDtl;
	}
	public void setFitmentDtl(String fitmentDtl) {
		FitmentDtl = fitmentDtl;
	}
	public String getBuildYear() {
		return BuildYear;
	}
	public void setBuildYear(String buildYear) {
		BuildYear = buildYear;
	}
	public String getFacility() {
		return Facility;
	}
	public void setFacility(String facility) {
		Facility = facility;
	}
	public String getSendDate() {
		return SendDate;
	}
	public void setSendDate(String sendDate) {
		SendDate = sendDate;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getLableName() {
		return LableName;
	}
	public void setLableName(String lableName) {
		LableName = lableName;
	}
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getProjectArea() {
		return ProjectArea;
	}
	public void setProjectArea(String projectArea) {
		ProjectArea = projectArea;
	}
	public String getDistractID() {
		return DistractID;
	}
	public void setDistractID(String distractID) {
		DistractID = distractID;
	}
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getRimMating() {
		return RimMating;
	}
	public void setRimMating(String rimMating) {
		RimMating = rimMating;
	}
	public String getTraMating() {
		return TraMating;
	}
	public void setTraMating(String traMating) {
		TraMating = traMating;
	}
	public String getXY() {
		return XY;
	}
	public void setXY(String xY) {
		XY = xY;
	}
	public String getCurSecHouses() {
		return CurSecHouses;
	}
	public void setCurSecHouses(String curSecHouses) {
		CurSecHouses = curSecHouses;
	}
	public String getSamePriceHouse() {
		return SamePriceHouse;
	}
	public void setSamePriceHouse(String samePriceHouse) {
		SamePriceHouse = samePriceHouse;
	}
	public String getImgPath() {
		return ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
	public String getBrokerTel() {
		return BrokerTel;
	}
	public void setBrokerTel(String brokerTel) {
		BrokerTel = brokerTel;
	}
	public String getRentMoney() {
		return RentMoney;
	}
	public void setRentMoney(String rentMoney) {
		RentMoney = rentMoney;
	}
	public String getCurRentHouses() {
		return CurRentHouses;
	}
	public void setCurRentHouses(String curRentHouses) {
		CurRentHouses = curRentHouses;
	}
	public String getRentWay() {
		return RentWay;
	}
	public void setRentWay(String rentWay) {
		RentWay = rentWay;
	}
	public String getRentWayName() {
		return RentWayName;
	}
	public void setRentWayName(String rentWayName) {
		RentWayName = rentWayName;
	}
	public String getBrokerHead() {
		return BrokerHead;
	}
	public void setBrokerHead(String brokerHead) {
		BrokerHead = brokerHead;
	}
}
