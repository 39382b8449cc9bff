/*
 * Holds one house type as an int ID, a Name and a Rem string, with getID and getName to read them
 * back.
 */
package com.example.entity;

import java.io.Serializable;

public class GetProjectHouseTypeList implements Serializable {

	private int ID;
	private String Name;
	private String Rem;

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setRem(String rem) {
		Rem = rem;
	}
}
