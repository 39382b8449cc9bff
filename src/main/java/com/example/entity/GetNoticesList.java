/*
 * Holds one notice as five strings, each with a getter and setter. SendTime is plain text, so
 * ordering notices by time needs parsing, since string order matches time order only for
 * fixed-width formats.
 */
package com.example.entity;

import java.io.Serializable;

public class GetNoticesList implements Serializable {

	private String ID;
	private String Title;
	private String Content;
	private String SendTime;
	private String StfName;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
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
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getStfName() {
		return StfName;
	}
	public void setStfName(String stfName) {
		StfName = stfName;
	}
}
