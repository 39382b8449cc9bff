/*
 * Holds one loan-rate entry: ID, years, LRate and an int RateType. Equality and hashing use ID,
 * Years and RateType only.
 */
package com.example.entity;

import java.io.Serializable;

public class GetLoanRateDetailInfo implements Serializable {
	private String ID;
	private String Years;
	private String LRate;
	private int RateType;

	public GetLoanRateDetailInfo() {
	}

	/**
	 * LRate is left null by this constructor until setLRate is called.
	 */
	public GetLoanRateDetailInfo(String iD, String years, int rateType) {
		super();
		ID = iD;
		Years = years;
		RateType = rateType;
	}

	public int getRateType() {
		return RateType;
	}

	public void setRateType(int rateType) {
		RateType = rateType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getYears() {
		return Years;
	}

	public void setYears(String years) {
		Years = years;
	}

	public String getLRate() {
		return LRate;
	}

	public void setLRate(String lRate) {
		LRate = lRate;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof GetLoanRateDetailInfo)) return false;
		GetLoanRateDetailInfo tmp = (GetLoanRateDetailInfo) o;
		// LRate is ignored: two entries with ID "1", Years "5", RateType 0 but different LRate are
		// equal.
		return (ID == null ? tmp.ID == null : ID.equals(tmp.ID))
				&& (Years == null ? tmp.Years == null : Years.equals(tmp.Years))
				&& RateType == tmp.RateType;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields as equals, nulls counting as 0; ID and Years both null with
		// RateType 2 gives 31*0+0, then 31*0+2 = 2.
		int result = ID == null ? 0 : ID.hashCode();
		result = 31 * result + (Years == null ? 0 : Years.hashCode());
		return 31 * result + RateType;
	}

}
