/*
 * Holds one picture article as five strings. IGetPic_ListVAdapter shows Title and CreateDate as
 * text and hands ImagePath to ImageTools.displayImage2 for the picture, while ID and Remark stay
 * available to whoever takes the item from getItem.
 */
package com.example.entity;

import java.io.Serializable;

public class IGetPicNewsList implements Serializable {

	private String ID;
	private String Title;
	private String ImagePath;
	private String Remark;
	private String CreateDate;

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
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
}
