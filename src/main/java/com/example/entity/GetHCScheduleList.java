/*
 * Holds one schedule entry as strings: ID, business date, project name, LdName and LdTel, plus
 * assembly time, assembly place, bus number and lunch flag. tour_ListVAdapter shows the first five
 * of these in its rows.
 */
package com.example.entity;

import java.io.Serializable;

public class GetHCScheduleList implements Serializable {

	private String ID;
	private String BusinessDate;
	private String ProjectName;
	private String LdName;
	private String LdTel;
	/**
	 * AsseTime, AssePlace, BusNum and HasLunch are not read by tour_ListVAdapter.
	 */
	private String AsseTime;
	private String AssePlace;
	private String BusNum;
	/**
	 * HasLunch is a String, not a boolean, so its value is whatever text was set.
	 */
	private String HasLunch;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getBusinessDate() {
		return BusinessDate;
	}

	public void setBusinessDate(String businessDate) {
		BusinessDate = businessDate;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getLdName() {
		return LdName;
	}

	public void setLdName(String ldName) {
		LdName = ldName;
	}

	public String getLdTel() {
		return LdTel;
	}

	public void setLdTel(String ldTel) {
		LdTel = ldTel;
	}

	public String getAsseTime() {
		return AsseTime;
	}

	public void setAsseTime(String asseTime) {
		AsseTime = asseTime;
	}

	public String getAssePlace() {
		return AssePlace;
	}

	public void setAssePlace(String assePlace) {
		AssePlace = assePlace;
	}

	public String getBusNum() {
		return BusNum;
	}

	public void setBusNum(String busNum) {
		BusNum = busNum;
	}

	public String getHasLunch() {
		return HasLunch;
	}

	public void setHasLunch(String hasLunch) {
		HasLunch = hasLunch;
	}
}
