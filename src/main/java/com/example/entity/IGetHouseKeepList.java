/*
 * Holds one store's contact and location record as ten String fields with plain getters and
 * setters; nothing is validated or derived, so each value is exactly what was last set, or null.
 */
package com.example.entity;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, its serialized form depends on the field
 * set, so changing fields breaks reading older serialized instances.
 */
public class IGetHouseKeepList implements Serializable{
	private String ID;                 //管家ID
	private String StoreName;		   //门店名称
	private String Tel; 			   //联系电话
	private String LinkMan; 		   //联系人
	private String Address; 		   //门店地址
	private String SendDate;		   //注册日期
	private String ImagePath; 		   //门店照片
	private String DistanctName; 	   //区域地址
	/**
	 * Coordinates sit in one String; parsing them into numbers is left to callers.
	 */
	private String XY;                 //经纬度
	private String Rem;                //备注
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getSendDate() {
		return SendDate;
	}
	public void setSendDate(String sendDate) {
		SendDate = sendDate;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getDistanctName() {
		return DistanctName;
	}
	public void setDistanctName(String distanctName) {
		DistanctName = distanctName;
	}
	public String getXY() {
		return XY;
	}
	public void setXY(String xY) {
		XY = xY;
	}
	public String getRem() {
		return Rem;
	}
	public void setRem(String rem) {
		Rem = rem;
	}
	
	
}
