/*
 * Holds one area read by ParseXmlService, each of its four strings taken from the attribute of the
 * same name, or null when the element lacks that attribute.
 */
package com.example.entity;

import java.io.Serializable;

public class City implements Serializable {

	private String ID;
	private String Name;
	private String ParentPath;
	private String Pid;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getParentPath() {
		return ParentPath;
	}
	public void setParentPath(String parentPath) {
		ParentPath = parentPath;
	}
	public String getPid() {
		return Pid;
	}
	public void setPid(String pid) {
		Pid = pid;
	}
}
