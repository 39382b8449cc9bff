/*
 * Describes one project picture as strings: its type and type name, picture type and its name,
 * original and thumbnail locations, remark, main-picture flag and Dtype, each behind a plain
 * getter and setter.
 */
package com.example.entity;

import java.io.Serializable;

public class GetProjectPictures implements Serializable {

	private String TypeID;//类型ID
	private String TypeName;//类型名称
	private String PicType;//图片类型
	private String PicTypeName;//图片类型名称
	/**
	 * The underscore names give properties original_path and thumb_path through getOriginal_path
	 * and getThumb_path.
	 */
	private String Original_path;//原图地址
	private String Thumb_path;//缩略图地址
	private String Rem;//备注
	/**
	 * The flag is a String, not a boolean, so it is tested by string comparison;
	 * Boolean.parseBoolean returns true only for "true", ignoring case.
	 */
	private String IsMain;//是否主图
	private String Dtype;
	public String getTypeID() {
		return TypeID;
	}
	public void setTypeID(String typeID) {
		TypeID = typeID;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getPicType() {
		return PicType;
	}
	public void setPicType(String picType) {
		PicType = picType;
	}
	public String getPicTypeName() {
		return PicTypeName;
	}
	public void setPicTypeName(String picTypeName) {
		PicTypeName = picTypeName;
	}
	public String getOriginal_path() {
		return Original_path;
	}
	public void setOriginal_path(String original_path) {
		Original_path = original_path;
	}
	public String getThumb_path() {
		return Thumb_path;
	}
	public void setThumb_path(String thumb_path) {
		Thumb_path = thumb_path;
	}
	public String getRem() {
		return Rem;
	}
	public void setRem(String rem) {
		Rem = rem;
	}
	public String getIsMain() {
		return IsMain;
	}
	public void setIsMain(String isMain) {
		IsMain = isMain;
	}
	public String getDtype() {
		return Dtype;
	}
	public void setDtype(String dtype) {
		Dtype = dtype;
	}

	
}
