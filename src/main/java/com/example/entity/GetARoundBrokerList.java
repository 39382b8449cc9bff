/*
 * Holds one broker entry from a list: ID, name, head picture, phone and turnover, all as strings.
 */
package com.example.entity;

import java.io.Serializable;

public class GetARoundBrokerList implements Serializable {
	
	private String BrokerID;
	private String BrokerName;
	private String HeadPic;
	private String Tel;
	/**
	 * TurnOver is a String, so sorting or summing by it needs parsing first.
	 */
	private String TurnOver;
	
	
	public String getBrokerID() {
		return BrokerID;
	}
	public void setBrokerID(String brokerID) {
		BrokerID = brokerID;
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
	public String getTurnOver() {
		return TurnOver;
	}
	public void setTurnOver(String turnOver) {
		TurnOver = turnOver;
	}
	
}
