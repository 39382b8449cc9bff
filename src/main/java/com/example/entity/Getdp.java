/*
 * Holds one remark whose Name, Content and Date house4ListVAdapter puts into its three text views.
 * Sumcount is a string too, so counting with it needs Integer.parseInt.
 */
package com.example.entity;

import java.io.Serializable;

public class Getdp implements Serializable {

	private String Name;
	private String Content;
	private String Date;
	private String Sumcount;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getSumcount() {
		return Sumcount;
	}
	public void setSumcount(String sumcount) {
		Sumcount = sumcount;
	}
}
