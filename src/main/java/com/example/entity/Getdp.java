package com.example.entity;

import java.io.Serializable;

public class Getdp implements Serializable {

	private String Name;
	private String Context;
	private String Date;
	private String Sumcount;

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getContext() {
		return Context;
	}
	public void setContext(String context) {
		Context = context;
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
