/*
 * Holds a project's price trend entirely as strings, AvePrice, HBRate and M1 to M12 included. Any
 * arithmetic or chart therefore needs the caller to parse them, and Double.parseDouble throws
 * NumberFormatException on non-numeric text such as "-".
 */
package com.example.entity;

import java.io.Serializable;

public class GetProjectPriceTrend implements Serializable {

	private String AvePrice;
	private String CityName;
	/**
	 * M1 through M12 are twelve separate fields with one getter and setter each, so code that
	 * reads them all must name each in turn.
	 */
	private String M1;
	private String M2;
	private String M3;
	private String M4;
	private String M5;
	private String M6;
	private String M7;
	private String M8;
	private String M9;
	private String M10;
	private String M11;
	private String M12;
	private String PriceType;
	private String ProjectName;
	/**
	 * No setter exists for HBRate or Rem, so an object filled through setters alone returns null
	 * from getHBRate and getRem.
	 */
	private String HBRate;
	private String Rem;

	public String getAvePrice() {
		return AvePrice;
	}
	public void setAvePrice(String avePrice) {
		AvePrice = avePrice;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getM1() {
		return M1;
	}
	public void setM1(String m1) {
		M1 = m1;
	}
	public String getM2() {
		return M2;
	}
	public void setM2(String m2) {
		M2 = m2;
	}
	public String getM3() {
		return M3;
	}
	public void setM3(String m3) {
		M3 = m3;
	}
	public String getM4() {
		return M4;
	}
	public void setM4(String m4) {
		M4 = m4;
	}
	public String getM5() {
		return M5;
	}
	public void setM5(String m5) {
		M5 = m5;
	}
	public String getM6() {
		return M6;
	}
	public void setM6(String m6) {
		M6 = m6;
	}
	public String getM7() {
		return M7;
	}
	public void setM7(String m7) {
		M7 = m7;
	}
	public String getM8() {
		return M8;
	}
	public void setM8(String m8) {
		M8 = m8;
	}
	public String getM9() {
		return M9;
	}
	public void setM9(String m9) {
		M9 = m9;
	}
	public String getM10() {
		return M10;
	}
	public void setM10(String m10) {
		M10 = m10;
	}
	public String getM11() {
		return M11;
	}
	public void setM11(String m11) {
		M11 = m11;
	}
	public String getM12() {
		return M12;
	}
	public void setM12(String m12) {
		M12 = m12;
	}
	public void setPriceType(String priceType) {
		PriceType = priceType;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getHBRate() {
		return HBRate;
	}
	public String getRem() {
		return Rem;
	}
}
