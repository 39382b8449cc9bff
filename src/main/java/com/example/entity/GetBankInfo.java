/*
 * Holds one bank entry as four strings; withdrawal_ListVAdapter shows only BankName, so a row's
 * other fields travel with the object that getItem returns.
 */
package com.example.entity;

import java.io.Serializable;

public class GetBankInfo implements Serializable {

	private String ID;
	private String Name;
	private String BankID;
	private String BankName;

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
}
