/*
 * Holds one rental listing as loaded for editing: contact, layout, price, descriptive codes with
 * their display names, project and area, images, owner answers, and status flags. Every field is a
 * private String behind a plain getter and setter pair, with no constructor logic or validation,
 * so values are null until set and stay exactly as set. Many fields come in code and name pairs
 * that are set independently, and the flags after StfID are letter or digit codes kept as text.
 */
package com.example.entity;

/**
 * This class does not implement Serializable, unlike several entities in the same package, so it
 * cannot be written through Java object serialization as it stands.
 */
public class RentHouseDetailsByEdit {
	private String ID;				 //房源编号
	private String Mobile;           //电话
	private String PostName;         //联系人
	/**
	 * Compare with "1".equals(getSex()) rather than ==, which tests reference identity; the
	 * constant-first form also returns false instead of throwing when the field is null.
	 */
	private String Sex;              //性别（空白表示无记录，0表示女，1表示男）
	private String Title;            //标题
	/**
	 * Rooms, Hall, Guard, UserArea, RentMoney and FloorSum are text, so numeric checks need
	 * parsing first: as strings "12" orders before "3".
	 */
	private String Rooms;            //室数
	private String Hall;             //厅度
	private String Guard;            //卫度
	private String UserArea;         //面积
	private String RentMoney;        //租金
	private String PayWay;           //付款方式
	private String RentReq;          //租房要求
	private String RentWay;          //出租方式
	/**
	 * Orient and OrientName, like the FitmentDtl, Facility, LableInfo, Tenement, BusinessCircles
	 * and Distract pairs, are stored separately; an edit that changes a code leaves the old name
	 * in place unless the name is set too.
	 */
	private String Orient;           //朝向
	private String OrientName;       //朝向名称
	private String Floor;            //楼层（即楼层数说明“高、中、低”）
	private String FloorSum;         //总楼层
	private String FitmentDtl;       //装修情况
	private String FitmentDtlName;   //装修情况名称
	/**
	 * A single String, not a collection, so any multi-value content is encoded by whoever fills
	 * it.
	 */
	private String Facility;         //配套设施
 	private String FacilityName;     //配套设施名称
	private String Introduce;        //简介（房源说明）
	private String LableInfo;        //标签
	private String LableInfoName;    //标签名称
	private String ProjectID;        //楼盘ID
	private String ProjectName;      //楼盘名称
  	/**
  	 * ImgInfoID and ImgInfoPath are two independent Strings; nothing here ties a path to its ID.
  	 */
  	private String ImgInfoID;        //图片ID
  	private String ImgInfoPath;      //图片路径
  	/**
  	 * Neither answer time is parsed or checked here; combining the two into one moment is left to
  	 * callers.
  	 */
  	private String AnswerTime1;      //应答时间1（日期格式）
  	private String AnswerTime2;      //应答时间2（时间格式）
  	private String IsEntrust;        //业主是否同意中介代理
	private String Address; 		 //楼盘详细地址
	private String Tenement;         //所属物业
	private String TenementName;     //所属物业名称
	private String TaxType;          //官家性质(相对“是否含税”)
	private String IsPact;           //是否签约
	private String BusinessCircles;  //商圈
	private String BusinessCirclesName;  //商圈名称
	private String Distract;         //区域代码
	private String DistractName; 	 //区域名称
	private String BuildYear;        //建筑年限

  	/**
  	 * This class only carries StfID and the flags below; any decision on whether editing is
  	 * allowed happens in code that reads them.
  	 */
  	private String StfID;            //经纪人ID   **以下字段用于修改房源时判断是否可以编辑、修改
 	/**
 	 * For a null-safe test use "Y".equals(getIsDown()), which yields false when the flag is unset,
 	 * whereas getIsDown().equals("Y") throws NullPointerException.
 	 */
 	private String IsDown;           //是否下架（Y为下架；N为没下架）
 	private String IsSale;           //是否卖掉（Y为卖掉了；N为没卖掉）
 	private String IsRented;         //是否租掉与IsDown功能相似
 	/**
 	 * Nothing here rejects values outside the three listed codes, including null or empty, so
 	 * readers must handle an unknown status themselves.
 	 */
 	private String Status;           //房源状态（1为公盘；2为私盘；3为专盘）
	
	public String getID() {
		return ID;
	}
	/**
	 * Setters store the argument directly, accepting null and empty strings alike, and the getters
	 * return that same reference.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getPostName() {
		return PostName;
	}
	public void setPostName(String postName) {
		PostName = postName;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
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
	public String getRentMoney() {
		return RentMoney;
	}
	public void setRentMoney(String rentMoney) {
		RentMoney = rentMoney;
	}
	public String getPayWay() {
		return PayWay;
	}
	public void setPayWay(String payWay) {
		PayWay = payWay;
	}
	public String getRentReq() {
		return RentReq;
	}
	public void setRentReq(String rentReq) {
		RentReq = rentReq;
	}
	public String getRentWay() {
		return RentWay;
	}
	public void setRentWay(String rentWay) {
		RentWay = rentWay;
	}
	public String getOrient() {
		return Orient;
	}
	public void setOrient(String orient) {
		Orient = orient;
	}
	public String getOrientName() {
		return OrientName;
	}
	public void setOrientName(String orientName) {
		OrientName = orientName;
	}
	public String getFloor() {
		return Floor;
	}
	public void setFloor(String floor) {
		Floor = floor;
	}
	public String getFloorSum() {
		return FloorSum;
	}
	public void setFloorSum(String floorSum) {
		FloorSum = floorSum;
	}
	public String getFitmentDtl() {
		return FitmentDtl;
	}
	public void setFitmentDtl(String fitmentDtl) {
		FitmentDtl = fitmentDtl;
	}
	public String getFitmentDtlName() {
		return FitmentDtlName;
	}
	public void setFitmentDtlName(String fitmentDtlName) {
		FitmentDtlName = fitmentDtlName;
	}
	public String getFacility() {
		return Facility;
	}
	public void setFacility(String facility) {
		Facility = facility;
	}
	public String getFacilityName() {
		return FacilityName;
	}
	public void setFacilityName(String facilityName) {
		FacilityName = facilityName;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getLableInfo() {
		return LableInfo;
	}
	public void setLableInfo(String lableInfo) {
		LableInfo = lableInfo;
	}
	public String getLableInfoName() {
		return LableInfoName;
	}
	public void setLableInfoName(String lableInfoName) {
		LableInfoName = lableInfoName;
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
	public String getImgInfoID() {
		return ImgInfoID;
	}
	public void setImgInfoID(String imgInfoID) {
		ImgInfoID = imgInfoID;
	}
	public String getImgInfoPath() {
		return ImgInfoPath;
	}
	public void setImgInfoPath(String imgInfoPath) {
		ImgInfoPath = imgInfoPath;
	}
	public String getAnswerTime1() {
		return AnswerTime1;
	}
	public void setAnswerTime1(String answerTime1) {
		AnswerTime1 = answerTime1;
	}
	public String getAnswerTime2() {
		return AnswerTime2;
	}
	public void setAnswerTime2(String answerTime2) {
		AnswerTime2 = answerTime2;
	}
	public String getIsEntrust() {
		return IsEntrust;
	}
	public void setIsEntrust(String isEntrust) {
		IsEntrust = isEntrust;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getTenement() {
		return Tenement;
	}
	public void setTenement(String tenement) {
		Tenement = tenement;
	}
	public String getTenementName() {
		return TenementName;
	}
	public void setTenementName(String tenementName) {
		TenementName = tenementName;
	}
	public String getTaxType() {
		return TaxType;
	}
	public void setTaxType(String taxType) {
		TaxType = taxType;
	}
	public String getIsPact() {
		return IsPact;
	}
	public void setIsPact(String isPact) {
		IsPact = isPact;
	}
	public String getBusinessCircles() {
		return BusinessCircles;
	}
	public void setBusinessCircles(String businessCircles) {
		BusinessCircles = businessCircles;
	}
	public String getBusinessCirclesName() {
		return BusinessCirclesName;
	}
	public void setBusinessCirclesName(String businessCirclesName) {
		BusinessCirclesName = businessCirclesName;
	}
	public String getDistract() {
		return Distract;
	}
	public void setDistract(String distract) {
		Distract = distract;
	}
	public String getDistractName() {
		return DistractName;
	}
	public void setDistractName(String distractName) {
		DistractName = distractName;
	}
	public String getBuildYear() {
		return BuildYear;
	}
	public void setBuildYear(String buildYear) {
		BuildYear = buildYear;
	}
	public String getStfID() {
		return StfID;
	}
	public void setStfID(String stfID) {
		StfID = stfID;
	}
	public String getIsDown() {
		return IsDown;
	}
	public void setIsDown(String isDown) {
		IsDown = isDown;
	}
	public String getIsSale() {
		return IsSale;
	}
	public void setIsSale(String isSale) {
		IsSale = isSale;
	}
	public String getIsRented() {
		return IsRented;
	}
	public void setIsRented(String isRented) {
		IsRented = isRented;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
