/*
 * Holds one project list row as strings: group, project, average price, sales status name, area,
 * cover image and special-offer fields, each set and read through a plain accessor pair. It
 * carries the same fields as GetProjectList, except that its group pair is GroupID/GroupTitle and
 * it has no address, fitment or developer. No code here converts between the two classes.
 */
package com.example.entity;

import java.io.Serializable;

public class GetRimProjectList implements Serializable {

	private String GroupID;//项目组ID
	private String GroupTitle;//项目组标题
	private String ProjectID;//项目ID
	private String ProjectName;//楼盘名称
	private String AvePrice;//均价
	private String SaleStatusName;//销售状态名称
	private String AreaName;//地区名称
	private String ConverImg;//封面图
	private String SpecID;//特价的ID
	private String SpecTitle;//特价房的标题
	
	/**
	 * This value maps to GetProjectList only through setGroupActID, because the group field names
	 * differ between the two classes.
	 */
	public String getGroupID() {
		return GroupID;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public String getGroupTitle() {
		return GroupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		GroupTitle = groupTitle;
	}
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
	/**
	 * Stores the given title even when SpecID is null.
	 */
	public void setSpecTitle(String specTitle) {
		SpecTitle = specTitle;
	}

}
