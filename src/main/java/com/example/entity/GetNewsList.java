/*
 * Holds one news list entry as five strings: identifier, title, summary, creation time and image
 * location, each with a getter and setter and no validation.
 */
package com.example.entity;

import java.io.Serializable;

public class GetNewsList implements Serializable {

	private String ID;//主键标识
	private String Title;//标题
	private String ShortContent;//摘要
	private String CreateDate;//创建时间
	private String ImagePath;//图片地址
	
	/**
	 * The property exposed here is ID, not iD, because both leading letters are capitals.
	 */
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
	public String getShortContent() {
		return ShortContent;
	}
	public void setShortContent(String shortContent) {
		ShortContent = shortContent;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

}
