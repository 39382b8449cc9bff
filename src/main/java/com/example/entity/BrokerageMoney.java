/*
 * Holds three money amounts as strings, a total, a used part and a usable part; nothing here
 * computes or checks one from the others.
 */
package com.example.entity;

import java.io.Serializable;

public class BrokerageMoney implements Serializable {

	private String TotalMoney;
	private String UsedMoney;
	private String CanUsedMoney;

	public String getTotalMoney() {
		return TotalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}

	public String getUsedMoney() {
		return UsedMoney;
	}

	public void setUsedMoney(String usedMoney) {
		UsedMoney = usedMoney;
	}

	public String getCanUsedMoney() {
		return CanUsedMoney;
	}

	public void setCanUsedMoney(String canUsedMoney) {
		CanUsedMoney = canUsedMoney;
	}
}
