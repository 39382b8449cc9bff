/*
 * Holds one choice of a search condition: an int Code, the Name that select_ListVAdapter shows in
 * its row, and a TypeName string.
 */
package com.example.entity;

import java.io.Serializable;

public class GetEnumInfoData implements Serializable {

	private int Code;
	private String Name;
	private String TypeName;

	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
}
