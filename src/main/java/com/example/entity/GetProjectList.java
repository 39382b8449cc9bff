/*
 * Holds one row of a project list as strings: group, project, price, sales status, area, cover
 * image, special offer, address, fitment and developer. The group accessors come last in the
 * source but work like the rest. Each setter stores its argument as is, and each getter returns
 * it.
 */
package com.example.entity;

import java.io.Serializable;

/**
 * All fields start null; nothing here requires any of them to be set.
 */
public class GetProjectList implements Serializable{

	private String GroupActID; //楼盘楼群的ID
	private String GroupActTitle;//楼盘楼群名称 
	private String ProjectID;//楼盘ID
	private String ProjectName;//楼盘名称
	/**
	 * Held as text, so sorting a list by this value as a string puts "10000" before "9000";
	 * numeric order needs parsing first.
	 */
	private String AvePrice;//均价
	private String SaleStatusName;//销售状态名称
	private String AreaName;//地区名称
	private String ConverImg;//封面图
	/**
	 * SpecID and SpecTitle are independent; one may be null while the other is set.
	 */
	private String SpecID;//特价的ID
	private String SpecTitle;//特价房的标题
	private String Address;//项目地址
	private String FitmentInfo;//装修描述
	private String DeveloperName;//开发商名字
	
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getAvePrice() {
		return AvePrice;
	}
	public void setAvePrice(String avePrice) {
		AvePrice = avePrice;
	}
	public String getSaleStatusName() {
		return SaleStatusName;
	}
	public void setSaleStatusName(String saleStatusName) {
		SaleStatusName = saleStatusName;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public String getConverImg() {
		return ConverImg;
	}
	public void setConverImg(String converImg) {
		ConverImg = converImg;
	}
	public String getSpecID() {
		return SpecID;
	}
	public void setSpecID(String specID) {
		SpecID = specID;
	}
	public String getSpecTitle() {
		return SpecTitle;
	}
	public void setSpecTitle(String specTitle) {
		SpecTitle = specTitle;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getFitmentInfo() {
		return FitmentInfo;
	}
	public void setFitmentInfo(String fitmentInfo) {
		FitmentInfo = fitmentInfo;
	}
	public String getDeveloperName() {
		return DeveloperName;
	}
	public void setDeveloperName(String developerName) {
		DeveloperName = developerName;
	}
	/**
	 * The property name here is groupActID, since only the first letter is a capital.
	 */
	public String getGroupActID() {
		return GroupActID;
	}
	public void setGroupActID(String groupActID) {
		GroupActID = groupActID;
	}
	public String getGroupActTitle() {
		return GroupActTitle;
	}
	public void setGroupActTitle(String groupActTitle) {
		GroupActTitle = groupActTitle;
	}
}
