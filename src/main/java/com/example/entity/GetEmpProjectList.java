/*
 * Holds one project entry as four strings behind setters, with getters for ID and ConverImg; being
 * Serializable, it can be passed whole in an Intent extra.
 */
package com.example.entity;

import java.io.Serializable;

public class GetEmpProjectList implements Serializable {

	private String ID;
	private String Name;
	private String ConverImg;
	private String Con_type;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getConverImg() {
		return ConverImg;
	}
	public void setConverImg(String converImg) {
		ConverImg = converImg;
	}
	public void setCon_type(String con_type) {
		Con_type = con_type;
	}
}
