package com.example.entity;

import java.io.Serializable;

public class GetCustClickProjectRecord implements Serializable {

	/**
	 * The PorjectName spelling carries into its getter and setter, so callers must use that name.
	 */
	private String PorjectName;
	private String LookDate;
	
	public String getPorjectName() {
		return PorjectName;
	}
	public void setPorjectName(String porjectName) {
		PorjectName = porjectName;
	}
	public String getLookDate() {
		return LookDate;
	}
	public void setLookDate(String lookDate) {
		LookDate = lookDate;
	}
	
}
