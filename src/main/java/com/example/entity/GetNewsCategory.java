package com.example.entity;

import java.io.Serializable;

public class GetNewsCategory implements Serializable {

	private String Id;
	private String Namel;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getNamel() {
		return Namel;
	}
	public void setNamel(String namel) {
		Namel = namel;
	}
}
