/*
 * Holds one VIP payment record of five String fields with plain getters and setters and no logic
 * relating them.
 */
package com.example.entity;

import java.io.Serializable;

public class VipUsedBkMoney implements Serializable{
	private String CreateDate;	//请求日期 
	/**
	 * Both amounts are text, so summing or comparing AppMoney with NetPayMoney needs parsing
	 * first; nothing here keeps them consistent.
	 */
	private String AppMoney;	//未付款VIP金额
	private String NetPayMoney;	//已付款VIP金额
	private String CfmDate;	//实际被派VIP日期
	private String PayStfName;	//派单人
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getAppMoney() {
		return AppMoney;
	}
	public void setAppMoney(String appMoney) {
		AppMoney = appMoney;
	}
	public String getNetPayMoney() {
		return NetPayMoney;
	}
	public void setNetPayMoney(String netPayMoney) {
		NetPayMoney = netPayMoney;
	}
	public String getCfmDate() {
		return CfmDate;
	}
	public void setCfmDate(String cfmDate) {
		CfmDate = cfmDate;
	}
	public String getPayStfName() {
		return PayStfName;
	}
	public void setPayStfName(String payStfName) {
		PayStfName = payStfName;
	}
	
}
