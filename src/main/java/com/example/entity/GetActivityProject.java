/*
 * Holds one row of two integer ids, five strings and the two numbers Price and RoomCount, each
 * behind a plain getter and setter; being Serializable, the whole object can travel in an Intent
 * extra or a Bundle.
 */
package com.example.entity;

import java.io.Serializable;

public class GetActivityProject implements Serializable {

	private int ActiveID;
	private int ProjectID;
	private String Name;
	private String Title;
	private String ActPic;
	private String EndDateTime;
	/**
	 * A double holds most decimal prices only approximately, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004, so round or format the value before display.
	 */
	private double Price;
	private int RoomCount;
	private String Tel;

	public int getActiveID() {
		return ActiveID;
	}
	public void setActiveID(int activeID) {
		ActiveID = activeID;
	}
	public int getProjectID() {
		return ProjectID;
	}
	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getActPic() {
		return ActPic;
	}
	public void setActPic(String actPic) {
		ActPic = actPic;
	}
	public String getEndDateTime() {
		return EndDateTime;
	}
	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public int getRoomCount() {
		return RoomCount;
	}
	public void setRoomCount(int roomCount) {
		RoomCount = roomCount;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
}
