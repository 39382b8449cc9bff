/*
 * Describes one property project in full as plain strings: grouping, location, sales and pricing
 * data, contacts, amenities, special-offer and discount entries, and dates. Each field has one
 * getter and one setter that store and return the value unchanged, so codes, numbers, coordinates
 * and dates stay text until a caller converts them. Nothing ties related fields together, so an ID
 * and its title or content can disagree, or be null, independently. The class is Serializable, and
 * every field takes part in default serialization.
 */
package com.example.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance has all fields null; callers must set whatever
 * they later read.
 */
public class GetProjectDetailInfo implements Serializable{

	/**
	 * GroupID and GroupTitle are set separately; setting one leaves the other as it was.
	 */
	private String GroupID;//楼盘组ID
	private String GroupTitle;//楼盘楼群名称 
	private String FloorType;//项目楼层
	private String PayWay;//可用支付方式（按揭,全款)
	private String ProjectDyn;//项目动态
	private String ProjectLable;//项目标签
	private String BuildSpace;//占地面积（平方米） 
	/**
	 * Counts such as this, HouseNum and ParkAmt are strings; parsing one with Integer.parseInt
	 * throws NumberFormatException when it is null, empty or holds a decimal like 12.5.
	 */
	private String Tenement;//总套数
	/**
	 * Stored as the code text itself, so a test must compare strings, as in
	 * "1".equals(getSaleStatus()); the field never holds an int.
	 */
	private String SaleStatus;//销售状态（0:待售,1:在售,2:尾盘,3:售罄）
	/**
	 * Same string-code rule as SaleStatus; no setter rejects a value outside the listed codes.
	 */
	private String FitmentStatus;//装修状态（0:毛胚,1:简单装修,2:精装修,3:豪华装修 ,4:中央空调）
	private String ID;//项目ID
	private String Province;//省
	private String Name;//项目名称
	private String City;//市
	private String Distract;//区
	private String Address;//项目地址
	private String Introduce;//项目简介
	private String MainHouse;//主力户型
	/**
	 * Price and area values are text; Double.parseDouble on "8500" gives 8500.0, but on null it
	 * throws NullPointerException.
	 */
	private String AvePrice;//均价（元/平方米）
	private String FloorSpace;
	private String StalNum;
	private String ParkAmt;//车位数量
	private String PlotRate;//容积率
	private String AfforestRate;//绿化率(%)
	/**
	 * One string holds all three coordinates; this class never splits or checks it.
	 */
	private String XYZ;//X,Y,Z 坐标点
	private String SaleTel;//售楼热线
	private String AfteSaleTel;//售后热线
	private String ProTel;//物业电话
	private String SaleAddress;//售楼处地址
	private String PropFeeAmt;//物业费数额(元/平米/月)
	private String ProoAddress;//项目配套
	private String License;//售楼处证照
	private String Rem;//备注
	private String RimMating;//周边配套
	private String TraMating;//交通
	private String ConverImg;//封面图
	private String OpenDate;//开盘时间
	private String Developers;//开发商
	/**
	 * SpecID/SpecTitle and PrefID/PrefContent are two independent pairs; a null ID does not clear
	 * its title or content.
	 */
	private String SpecID;//特价房ID
	private String SpecTitle;//特价房名称
	private String PrefID;//优惠ID
	private String PrefContent;//优惠内容
	private String ProCompany;//项目公司
	private String CheckInDate;//入住时间
	private String HouseNum;//栋数
	private String UsedYear;//产权年限
	public String getGroupID() {
		return GroupID;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public String getGroupTitle() {
		return GroupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		GroupTitle = groupTitle;
	}
	public String getFloorType() {
		return FloorType;
	}
	public void setFloorType(String floorType) {
		FloorType = floorType;
	}
	public String getPayWay() {
		return PayWay;
	}
	public void setPayWay(String payWay) {
		PayWay = payWay;
	}
	public String getProjectDyn() {
		return ProjectDyn;
	}
	public void setProjectDyn(String projectDyn) {
		ProjectDyn = projectDyn;
	}
	public String getProjectLable() {
		return ProjectLable;
	}
	public void setProjectLable(String projectLable) {
		ProjectLable = projectLable;
	}
	public String getBuildSpace() {
		return BuildSpace;
	}
	public void setBuildSpace(String buildSpace) {
		BuildSpace = buildSpace;
	}
	public String getTenement() {
		return Tenement;
	}
	public void setTenement(String tenement) {
		Tenement = tenement;
	}
	public String getSaleStatus() {
		return SaleStatus;
	}
	public void setSaleStatus(String saleStatus) {
		SaleStatus = saleStatus;
	}
	public String getFitmentStatus() {
		return FitmentStatus;
	}
	public void setFitmentStatus(String fitmentStatus) {
		FitmentStatus = fitmentStatus;
	}
	/**
	 * The property name derived from getID stays ID because its first two letters are capitals;
	 * getName, by contrast, maps to name.
	 */
	public String getID() {
		return ID;
	}
	/**
	 * Parameter iD differs from field ID only in case, so the plain assignment reaches the field;
	 * naming it ID would make it a self-assignment.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getDistract() {
		return Distract;
	}
	public void setDistract(String distract) {
		Distract = distract;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getMainHouse() {
		return MainHouse;
	}
	public void setMainHouse(String mainHouse) {
		MainHouse = mainHouse;
	}
	public String getAvePrice() {
		return AvePrice;
	}
	public void setAvePrice(String avePrice) {
		AvePrice = avePrice;
	}
	public String getFloorSpace() {
		return FloorSpace;
	}
	public void setFloorSpace(String floorSpace) {
		FloorSpace = floorSpace;
	}
	public String getStalNum() {
		return StalNum;
	}
	public void setStalNum(String stalNum) {
		StalNum = stalNum;
	}
	public String getParkAmt() {
		return ParkAmt;
	}
	public void setParkAmt(String parkAmt) {
		ParkAmt = parkAmt;
	}
	public String getPlotRate() {
		return PlotRate;
	}
	public void setPlotRate(String plotRate) {
		PlotRate = plotRate;
	}
	public String getAfforestRate() {
		return AfforestRate;
	}
	public void setAfforestRate(String afforestRate) {
		AfforestRate = afforestRate;
	}
	/**
	 * Likewise keeps the property name XYZ, not xYZ.
	 */
	public String getXYZ() {
		return XYZ;
	}
	public void setXYZ(String xYZ) {
		XYZ = xYZ;
	}
	public String getSaleTel() {
		return SaleTel;
	}
	public void setSaleTel(String saleTel) {
		SaleTel = saleTel;
	}
	public String getAfteSaleTel() {
		return AfteSaleTel;
	}
	public void setAfteSaleTel(String afteSaleTel) {
		AfteSaleTel = afteSaleTel;
	}
	public String getProTel() {
		return ProTel;
	}
	public void setProTel(String proTel) {
		ProTel = proTel;
	}
	public String getSaleAddress() {
		return SaleAddress;
	}
	public void setSaleAddress(String saleAddress) {
		SaleAddress = saleAddress;
	}
	public String getPropFeeAmt() {
		return PropFeeAmt;
	}
	public void setPropFeeAmt(String propFeeAmt) {
		PropFeeAmt = propFeeAmt;
	}
	public String getProoAddress() {
		return ProoAddress;
	}
	public void setProoAddress(String prooAddress) {
		ProoAddress = prooAddress;
	}
	public String getLicense() {
		return License;
	}
	public void setLicense(String license) {
		License = license;
	}
	public String getRem() {
		return Rem;
	}
	public void setRem(String rem) {
		Rem = rem;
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
	public String getConverImg() {
		return ConverImg;
	}
	public void setConverImg(String converImg) {
		ConverImg = converImg;
	}
	/**
	 * Dates such as this one and CheckInDate are returned as the raw stored text, so any format
	 * parsing happens outside this class.
	 */
	public String getOpenDate() {
		return OpenDate;
	}
	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}
	public String getDevelopers() {
		return Developers;
	}
	public void setDevelopers(String developers) {
		Developers = developers;
	}
	public String getSpecID() {
		return SpecID;
	}
	public void setSpecID(String specID) {
		SpecID = specID;
	}
	public String getSpecTitle() {
		return SpecTitle;
	}
	public void setSpecTitle(String specTitle) {
		SpecTitle = specTitle;
	}
	public String getPrefID() {
		return PrefID;
	}
	public void setPrefID(String prefID) {
		PrefID = prefID;
	}
	public String getPrefContent() {
		return PrefContent;
	}
	public void setPrefContent(String prefContent) {
		PrefContent = prefContent;
	}
	public String getProCompany() {
		return ProCompany;
	}
	public void setProCompany(String proCompany) {
		ProCompany = proCompany;
	}
	public String getCheckInDate() {
		return CheckInDate;
	}
	public void setCheckInDate(String checkInDate) {
		CheckInDate = checkInDate;
	}
	public String getHouseNum() {
		return HouseNum;
	}
	public void setHouseNum(String houseNum) {
		HouseNum = houseNum;
	}
	public String getUsedYear() {
		return UsedYear;
	}
	/**
	 * Like every setter here, stores the value as given, including null or an empty string.
	 */
	public void setUsedYear(String usedYear) {
		UsedYear = usedYear;
	}
}
