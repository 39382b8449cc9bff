/*
 * Holds one rental request as thirteen String fields with getter and setter pairs and no logic, so
 * every value is stored as given and null until set.
 */
package com.example.entity;

/**
 * Unlike several classes in this package, this one does not implement Serializable, so writing an
 * instance through Java object serialization throws NotSerializableException.
 */
public class MyAskRentingDetail {
	private String Title;        	 	   //标题
	private String Rooms;       	 	   //室数
	/**
	 * Each code field and its name field (Distract and DistractName, BusinessArea and
	 * BusinessAreaName, RentWay and RentWayName) are set separately, so nothing keeps a name
	 * matching its code.
	 */
	private String Distract;      		   //区域
	private String DistractName;           //区域名称（例如：红树湾）
	private String BusinessArea; 		   //商圈
	private String BusinessAreaName; 	   //商圈名
	/**
	 * A range kept as one String; how its bounds are written is not fixed here.
	 */
	private String RentMoney;      		   //租金范围
	private String RentWay;        		   //出租方式
	private String RentWayName; 	 	   //出租方式名称
	private String Mobile; 		     	   //联系电话
	private String PostName;  		 	   //职位
	/**
	 * Stored as received; this class defines no allowed values for it and rejects nothing,
	 * including null.
	 */
	private String Sex; 			 	   //联系人性别
	private String Rem;					   //租房要求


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
	public String getBusinessArea() {
		return BusinessArea;
	}
	public void setBusinessArea(String businessArea) {
		BusinessArea = businessArea;
	}
	public String getBusinessAreaName() {
		return BusinessAreaName;
	}
	public void setBusinessAreaName(String businessAreaName) {
		BusinessAreaName = businessAreaName;
	}
	public String getRentMoney() {
		return RentMoney;
	}
	public void setRentMoney(String rentMoney) {
		RentMoney = rentMoney;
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
	public String getRem() {
		return Rem;
	}
	public void setRem(String rem) {
		Rem = rem;
	}
}
