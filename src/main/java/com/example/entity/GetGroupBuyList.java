/*
 * Holds one group-buy offer: project and group IDs as int, and title, sold and joined counts,
 * marked and group prices, payment way, cover image, content, phone and end time as strings.
 * Values pass through their accessors unchanged; no count, price or date is parsed here.
 */
package com.example.entity;

import java.io.Serializable;

public class GetGroupBuyList implements Serializable {

	/**
	 * ProjectID and GroupID are int and default to 0 when unset, while every String field defaults
	 * to null.
	 */
	private int ProjectID;
	private int GroupID;
	private String Grouptitle;
	/**
	 * Sold and joined counts are Strings, so arithmetic on them needs parsing first.
	 */
	private String HasSaleNum;
	private String HasJoinNum;
	private String MarkPrice;
	private String GroupPrice;
	private String XYZ;
	private String PayWayName;
	private String ConverImg;
	private String Content;
	private String Tel;
	/**
	 * EndDateTime is kept as text; any time comparison parses it elsewhere.
	 */
	private String EndDateTime;

	public int getProjectID() {
		return ProjectID;
	}

	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}

	public int getGroupID() {
		return GroupID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public String getGrouptitle() {
		return Grouptitle;
	}

	public void setGrouptitle(String grouptitle) {
		Grouptitle = grouptitle;
	}

	public String getHasSaleNum() {
		return HasSaleNum;
	}

	public void setHasSaleNum(String hasSaleNum) {
		HasSaleNum = hasSaleNum;
	}

	public String getMarkPrice() {
		return MarkPrice;
	}

	public void setMarkPrice(String markPrice) {
		MarkPrice = markPrice;
	}

	public String getGroupPrice() {
		return GroupPrice;
	}

	public void setGroupPrice(String groupPrice) {
		GroupPrice = groupPrice;
	}

	public String getXYZ() {
		return XYZ;
	}

	public void setXYZ(String xYZ) {
		XYZ = xYZ;
	}

	public String getPayWayName() {
		return PayWayName;
	}

	public void setPayWayName(String payWayName) {
		PayWayName = payWayName;
	}

	public String getConverImg() {
		return ConverImg;
	}

	public void setConverImg(String converImg) {
		ConverImg = converImg;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getEndDateTime() {
		return EndDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}

	public String getHasJoinNum() {
		return HasJoinNum;
	}

	public void setHasJoinNum(String hasJoinNum) {
		HasJoinNum = hasJoinNum;
	}

}
