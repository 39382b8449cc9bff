/*
 * Holds a logged-in user's account, contact and bank card details, all as strings, each with a
 * getter and setter. The exception is UsetName, which has only a getter and so stays null unless
 * something other than these methods sets it.
 */
package com.example.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and a copy serialized earlier then fails to read back with
 * InvalidClassException.
 */
public class UserLoginInfo implements Serializable {

	private String UsetID;
	private String NickName;
	private String UsetTel;
	private String Image;
	private String RegType;
	private String SubBank;
	private String BankUser;
	/**
	 * A string keeps a card number's leading zeros, which an int or long would drop, e.g. "0123"
	 * would become 123.
	 */
	private String BrankCard;
	private String BankID;
	private String BankName;
	private String WX;
	private String QQ;
	private String Email;
	private String UsetName;

	public String getUsetID() {
		return UsetID;
	}
	public void setUsetID(String usetID) {
		UsetID = usetID;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getUsetTel() {
		return UsetTel;
	}
	public void setUsetTel(String usetTel) {
		UsetTel = usetTel;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getRegType() {
		return RegType;
	}
	public void setRegType(String regType) {
		RegType = regType;
	}
	public String getSubBank() {
		return SubBank;
	}
	public void setSubBank(String subBank) {
		SubBank = subBank;
	}
	public String getBankUser() {
		return BankUser;
	}
	public void setBankUser(String bankUser) {
		BankUser = bankUser;
	}
	public String getBrankCard() {
		return BrankCard;
	}
	public void setBrankCard(String brankCard) {
		BrankCard = brankCard;
	}
	public String getBankID() {
		return BankID;
	}
	public void setBankID(String bankID) {
		BankID = bankID;
	}
	public String getBankName() {
		return BankName;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	public String getWX() {
		return WX;
	}
	public void setWX(String wX) {
		WX = wX;
	}
	public String getQQ() {
		return QQ;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getUsetName() {
		return UsetName;
	}
}
