/*
 * Holds one news item of a project. bulid_ListVAdapter reads Title and SendDate for its rows,
 * while the int Id, Content and StfName ride along in the object that getItem returns.
 */
package com.example.entity;

import java.io.Serializable;

public class GetProjectDynInfoList implements Serializable {

	private int Id;
	private String Title;
	private String Content;
	private String SendDate;
	private String StfName;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getSendDate() {
		return SendDate;
	}
	public void setSendDate(String sendDate) {
		SendDate = sendDate;
	}
	public void setStfName(String stfName) {
		StfName = stfName;
	}
}
