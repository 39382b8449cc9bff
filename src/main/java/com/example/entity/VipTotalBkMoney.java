/*
 * Holds one customer row with name, mobile number, project name and the two amounts Amt and
 * BkMoney, all as strings. Summing the amounts needs parsing first, e.g. new BigDecimal("1200.50")
 * keeps the cents exact where a double may not.
 */
package com.example.entity;

import java.io.Serializable;

public class VipTotalBkMoney implements Serializable {

	private String CustomerName;
	private String Mobile;
	private String ProjectName;
	private String Amt;
	private String BkMoney;

	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getAmt() {
		return Amt;
	}
	public void setAmt(String amt) {
		Amt = amt;
	}
	public String getBkMoney() {
		return BkMoney;
	}
	public void setBkMoney(String bkMoney) {
		BkMoney = bkMoney;
	}
}
