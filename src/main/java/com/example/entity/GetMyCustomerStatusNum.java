/*
 * Carries three customer counts as strings, each set and read through its own accessor pair, with
 * no check that the counts agree with one another.
 */
package com.example.entity;

import java.io.Serializable;

public class GetMyCustomerStatusNum implements Serializable {

	private String MyCust;//我的客户总人数
	private String HasReg;//已成功报备人数
	private String HasBuy;//已购房人数
	public String getMyCust() {
		return MyCust;
	}
	public void setMyCust(String myCust) {
		MyCust = myCust;
	}
	public String getHasReg() {
		return HasReg;
	}
	public void setHasReg(String hasReg) {
		HasReg = hasReg;
	}
	public String getHasBuy() {
		return HasBuy;
	}
	public void setHasBuy(String hasBuy) {
		HasBuy = hasBuy;
	}
}
