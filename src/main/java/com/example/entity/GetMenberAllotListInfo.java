/*
 * Holds one row of an allotment list as plain strings: project, area, customer, agent and
 * reception contact data, plus dates and flags. Callers fill an instance through its setters and
 * read it back through the matching getters. No method validates, converts or links one field to
 * another. Being Serializable, the object can be written whole by default Java serialization.
 */
package com.example.entity;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so each field is null until its setter is
 * called, and a getter called earlier returns null.
 */
public class GetMenberAllotListInfo implements Serializable{
	
	private String ID; //主键ID
	private String ProjectName;//项目名称
	private String DistName;//区域
	private String CustName;//客户姓名
	private String CustMobile;//客户电话
	private String AllotDate;//分配日期
	/**
	 * Kept as text; arithmetic on it needs parsing, and Integer.parseInt throws
	 * NumberFormatException on null, empty or non-numeric text.
	 */
	private String PeopleNum;//报备人数
	/**
	 * Stored apart from TranWay below; setting one never updates the other.
	 */
	private String TranWayName;
	private String IsCfm;//是否收到大礼包
	private String CreateDate;//报备时间
	private String Sex;//客户信息 性别
	private String ProjectID;//项目ID
	private String CustID;//用户ID
	private String MbMobile;//经纪人电话
	private String Mobile;//经纪人手机
	private String TranWay;
	private String Mobile2;//自己的手机
	private String SefTake;//是否自提
	private String TLookerName;//分行接待人
	private String TLookTel;//分行接待人电话
	public String getID() {
		return ID;
	}
	/**
	 * The parameter differs from the field only in case, so no this is needed; renaming it to ID
	 * would assign the parameter to itself and leave the field null.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getDistName() {
		return DistName;
	}
	public void setDistName(String distName) {
		DistName = distName;
	}
	public String getCustName() {
		return CustName;
	}
	public void setCustName(String custName) {
		CustName = custName;
	}
	public String getCustMobile() {
		return CustMobile;
	}
	public void setCustMobile(String custMobile) {
		CustMobile = custMobile;
	}
	public String getAllotDate() {
		return AllotDate;
	}
	public void setAllotDate(String allotDate) {
		AllotDate = allotDate;
	}
	public String getPeopleNum() {
		return PeopleNum;
	}
	public void setPeopleNum(String peopleNum) {
		PeopleNum = peopleNum;
	}
	public String getTranWayName() {
		return TranWayName;
	}
	public void setTranWayName(String tranWayName) {
		TranWayName = tranWayName;
	}
	public String getIsCfm() {
		return IsCfm;
	}
	public void setIsCfm(String isCfm) {
		IsCfm = isCfm;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}
	public String getCustID() {
		return CustID;
	}
	public void setCustID(String custID) {
		CustID = custID;
	}
	public String getMbMobile() {
		return MbMobile;
	}
	public void setMbMobile(String mbMobile) {
		MbMobile = mbMobile;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getTranWay() {
		return TranWay;
	}
	public void setTranWay(String tranWay) {
		TranWay = tranWay;
	}
	public String getMobile2() {
		return Mobile2;
	}
	public void setMobile2(String mobile2) {
		Mobile2 = mobile2;
	}
	public String getSefTake() {
		return SefTake;
	}
	public void setSefTake(String sefTake) {
		SefTake = sefTake;
	}
	/**
	 * The property name derived from getTLookerName stays TLookerName because its first two
	 * letters are capitals; getTLookTel likewise keeps TLookTel.
	 */
	public String getTLookerName() {
		return TLookerName;
	}
	public void setTLookerName(String tLookerName) {
		TLookerName = tLookerName;
	}
	public String getTLookTel() {
		return TLookTel;
	}
	public void setTLookTel(String tLookTel) {
		TLookTel = tLookTel;
	}
	

}
