/*
 * Holds one map marker entry of four String values, filled either through setters after the no-arg
 * constructor or all at once through the four-argument constructor.
 */
package com.example.entity;

import java.io.Serializable;

public class GetSecHouseMapInfoList implements Serializable{
	/**
	 * Declaring the four-argument constructor removes Java's implicit default one, so this empty
	 * constructor keeps reflective no-arg creation possible.
	 */
	public GetSecHouseMapInfoList() {
		
	}
	public GetSecHouseMapInfoList(String iD, String projectName, String xY, String secNum) {
		super();
		ID = iD;
		ProjectName = projectName;
		XY = xY;
		SecNum = secNum;
	}
	private String ID;
	private String ProjectName;
	private String XY;
	private String SecNum;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getXY() {
		return XY;
	}
	public void setXY(String xY) {
		XY = xY;
	}
	public String getSecNum() {
		return SecNum;
	}
	public void setSecNum(String secNum) {
		SecNum = secNum;
	}
	
}
