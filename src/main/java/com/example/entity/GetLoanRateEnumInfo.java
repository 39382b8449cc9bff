/*
 * Holds one loan rate choice as an int ID, a string Name and an int RateType, each behind a plain
 * getter and setter.
 */
package com.example.entity;

import java.io.Serializable;

public class GetLoanRateEnumInfo implements Serializable {

	private int ID;
	private String Name;
	private int RateType;

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getRateType() {
		return RateType;
	}
	public void setRateType(int rateType) {
		RateType = rateType;
	}
}
