/*
 * Describes one second-hand house listing as strings: layout, area, price, floor, orientation,
 * fitment, dates, project and location data, agent contact and several status flags. It also
 * carries a public SlideView reference that has no getter or setter and is read or written
 * directly. Every other field is private, with one getter and one setter that store and return the
 * value unchanged. Because the class is Serializable, default serialization writes the SlideView
 * field along with the strings.
 */
package com.example.entity;

import com.example.view.SlideView;

import java.io.Serializable;

/**
 * With only the implicit constructor, every field, slideView included, is null until set.
 */
public class GetSecHouse implements Serializable {

	private String ID;//主键ID
	private String CLID;//物业编号
	private String Title;//标题
	private String ProjectName;
	/**
	 * A layout is spread over Rooms, Hall and Guard; setting one leaves the others as they were,
	 * so a listing can be partly filled.
	 */
	private String Rooms;//户型 室
	private String Hall;//厅
	private String Guard;// 卫
	private String UserArea;// 建筑面积
	/**
	 * Price and area are text; new BigDecimal("125.5") parses a value like this, while a null
	 * string throws NullPointerException.
	 */
	private String TotalMoney;//售价
	private String LableName;// 标签
	private String FirstPic;// 首页图片
	private String Distance;
	private String Orient;//朝向
	private String FloorName;// 楼层
	private String FitmentDtl;//装修风格
	private String BuildYear;// 建设年份
	private String Facility;// 配套设施
	private String SendDate;// 发布时间
	private String UpdateTime;//更新时间
	private String Introduce;//简介
	private String ProjectID;//楼盘ID
	private String ProjectArea;
	private String DistractID;//地区ID
	private String CityID;
	private String Address;
	private String RimMating;//周边配套
	private String TraMating;//交通情况
	/**
	 * Both coordinates share one string that this class never splits.
	 */
	private String XY;
	/**
	 * Public and without accessors, so other code reads and writes it directly; for default
	 * serialization it must be null or refer to a Serializable object, otherwise writeObject
	 * throws NotSerializableException.
	 */
	public SlideView slideView;

	/**
	 * These two related-listing fields are single strings, not lists; this class does not parse
	 * them.
	 */
	private String CurSecHouses;//项目下其他二手房
	private String SamePriceHouse;//同价位二手房
	private String ImgInfo;
	private String BrokerName;//经纪人姓名
	private String BrokerTel;//经纪人电话
	private String RentWay;// 付款方式
	private String StatusName;// 销售状态
	private String SearchType;
	private String TaxType;// 税费
	/**
	 * The only field starting with a lower-case letter, so its setter needs this to reach it.
	 */
	private String status;
	/**
	 * IsEntrust, IsRented and IsSale are independent strings; nothing stops more than one from
	 * being set at once.
	 */
	private String IsEntrust;
	private String IsRented;
	private String IsSale;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	/**
	 * getCLID keeps the property name CLID because it starts with two capitals; getTitle maps to
	 * title.
	 */
	public String getCLID() {
		return CLID;
	}
	public void setCLID(String cLID) {
		CLID = cLID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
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
	public String getLableName() {
		return LableName;
	}
	public void setLableName(String lableName) {
		LableName = lableName;
	}
	public String getFirstPic() {
		return FirstPic;
	}
	public void setFirstPic(String firstPic) {
		FirstPic = firstPic;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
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
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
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
	/**
	 * Parameter xY differs from field XY only in case, so the assignment reaches the field without
	 * this.
	 */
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
	public String getImgInfo() {
		return ImgInfo;
	}
	public void setImgInfo(String imgInfo) {
		ImgInfo = imgInfo;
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
	public String getRentWay() {
		return RentWay;
	}
	public void setRentWay(String rentWay) {
		RentWay = rentWay;
	}
	public String getStatusName() {
		return StatusName;
	}
	public void setStatusName(String statusName) {
		StatusName = statusName;
	}
	public String getSearchType() {
		return SearchType;
	}
	public void setSearchType(String searchType) {
		SearchType = searchType;
	}
	public String getTaxType() {
		return TaxType;
	}
	public void setTaxType(String taxType) {
		TaxType = taxType;
	}
	/**
	 * getStatus and getStatusName both exist, map to properties status and statusName, and read
	 * different fields.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * The parameter shadows the field, so this.status is required; a bare status = status would
	 * leave the field unchanged.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsEntrust() {
		return IsEntrust;
	}
	public void setIsEntrust(String isEntrust) {
		IsEntrust = isEntrust;
	}
	public String getIsRented() {
		return IsRented;
	}
	public void setIsRented(String isRented) {
		IsRented = isRented;
	}
	public String getIsSale() {
		return IsSale;
	}
	/**
	 * Like each setter here, stores the argument as given, with no check for null or empty text.
	 */
	public void setIsSale(String isSale) {
		IsSale = isSale;
	}
	

}
