/*
 * Holds one collected project entry: IDs, sale status, average price, cover image, group activity
 * and spec IDs and titles, project name, area, developer, address and fitment info, all as
 * strings. Besides the serializable data fields it carries a public SlideView reference, which has
 * no accessors and is reached directly. Getters and setters pass values through unchanged, with no
 * parsing or checks.
 */
package com.example.entity;

import com.example.view.SlideView;

import java.io.Serializable;

public class GetCollectList implements Serializable {

	private String ID;
	private String ProjectID;
	private String SaleStatus;
	private String AvePrice;
	/**
	 * ConverImg keeps that spelling in getConverImg and setConverImg.
	 */
	private String ConverImg;
	private String GroupActID;
	private String GroupActTitle;
	private String SpecID;
	private String SpecTitle;
	private String ProjectName;
	private String AreaName;
	private String DeveloperName;
	private String Address;
	private String FitmentInfo;
	
	/**
	 * Public with no getter or setter, so code holding an entry reads and assigns this view
	 * directly.
	 */
	public SlideView slideView;
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getProjectID() {
		return ProjectID;
	}

	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		SaleStatus = saleStatus;
	}

	public String getAvePrice() {
		return AvePrice;
	}

	public void setAvePrice(String avePrice) {
		AvePrice = avePrice;
	}

	public String getConverImg() {
		return ConverImg;
	}

	public void setConverImg(String converImg) {
		ConverImg = converImg;
	}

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

}
