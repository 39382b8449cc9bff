/*
 * Holds one broker's store details as strings: authentication, name, head picture, phone, resource
 * count, turnover, company, business area and opening time. Each value is kept and returned
 * unchanged by its accessors.
 */
package com.example.entity;

import java.io.Serializable;

public class GetBrokerStoreInfo implements Serializable {

	/**
	 * Authen is a String, not a boolean, so its meaning depends on whatever text is stored.
	 */
	private String Authen;
	private String BrokerName;
	private String HeadPic;
	private String Tel;
	private String ResourceNum;
	private String TurnOver;
	private String CompanyName;
	
	/**
	 * BusinesArea keeps that spelling in getBusinesArea and setBusinesArea.
	 */
	private String BusinesArea;
	private String OpenTime;
	
	public String getAuthen() {
		return Authen;
	}
	public void setAuthen(String authen) {
		Authen = authen;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
	public String getHeadPic() {
		return HeadPic;
	}
	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getResourceNum() {
		return ResourceNum;
	}
	public void setResourceNum(String resourceNum) {
		ResourceNum = resourceNum;
	}
	public String getTurnOver() {
		return TurnOver;
	}
	public void setTurnOver(String turnOver) {
		TurnOver = turnOver;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getBusinesArea() {
		return BusinesArea;
	}
	public void setBusinesArea(String businesArea) {
		BusinesArea = businesArea;
	}
	public String getOpenTime() {
		return OpenTime;
	}
	public void setOpenTime(String openTime) {
		OpenTime = openTime;
	}
	
}
