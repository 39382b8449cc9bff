/*
 * Holds one customer's details as plain strings: ID, name, status, project, type, visit and
 * registration dates, area, sex and two mobile numbers. Each field is set and read only through
 * its own getter and setter, with no validation or parsing, and the class is Serializable.
 */
package com.example.entity;

import java.io.Serializable;

public class Customer implements Serializable {
	private String CustID;
	private String CustName;
	private String CustStatus;
	/**
	 * ProjectNam keeps that spelling in its accessor names, so callers use getProjectNam and
	 * setProjectNam.
	 */
	private String ProjectNam;
	private String ProjectID;
	private String CustomerTypeName;
	private String ProperObject;
	/**
	 * VistDate and RegDate are unparsed strings; any date comparison needs parsing elsewhere.
	 */
	private String VistDate;
	private String AreaName;
	private String Sex;
	private String RegDate;
	/**
	 * Two separate mobile slots, each null until its setter is called.
	 */
	private String Mobile1;
	private String Mobile2;

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}

	public String getCustName() {
		return CustName;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public String getCustStatus() {
		return CustStatus;
	}

	public void setCustStatus(String custStatus) {
		CustStatus = custStatus;
	}

	public String getProjectNam() {
		return ProjectNam;
	}

	public void setProjectNam(String projectNam) {
		ProjectNam = projectNam;
	}

	public String getProjectID() {
		return ProjectID;
	}

	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	public String getCustomerTypeName() {
		return CustomerTypeName;
	}

	public void setCustomerTypeName(String customerTypeName) {
		CustomerTypeName = customerTypeName;
	}

	public String getProperObject() {
		return ProperObject;
	}

	public void setProperObject(String properObject) {
		ProperObject = properObject;
	}

	public String getVistDate() {
		return VistDate;
	}

	public void setVistDate(String vistDate) {
		VistDate = vistDate;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public String getMobile1() {
		return Mobile1;
	}

	public void setMobile1(String mobile1) {
		Mobile1 = mobile1;
	}

	public String getMobile2() {
		return Mobile2;
	}

	public void setMobile2(String mobile2) {
		Mobile2 = mobile2;
	}

}
