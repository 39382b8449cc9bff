/*
 * Holds the key names under which mortgage-calculation inputs and results are stored in an XML
 * settings file, such as loan total, term, trade and fund interest rates, repayment type and
 * weighted index. Each constant's value is the same text as its name.
 */
package com.example.utils;

/**
 * The fields are static but not final, so any code can reassign a key and every later reader sees
 * the new value.
 */
public class ContsShared {
	// xml文件参数
	public static String Calc_Mortgage_Calc_Type = "Calc_Mortgage_Calc_Type";//计算类型
	public static String Calc_Mortgage_Month_Value="Calc_Mortgage_Month_Value";//月供还款
	public static String Calc_Mortgage_Receiver_Key="Calc_Mortgage_Receiver_Key";
	public static String Calc_Mortgage_Loans_Total="Calc_Mortgage_Loans_Total";//贷款总额
	public static String Calc_Mortgage_Number_Month="Calc_Mortgage_Number_Month";//月份
	public static String Calc_Mortgage_Number_Year="Calc_Mortgage_Number_Year";//年限
	public static String Calc_Mortgage_Number_Year_Name="Calc_Mortgage_Number_Year_Name";//名称
	public static String Calc_Mortgage_Interest_Rate_Trade="Calc_Mortgage_Interest_Rate_Trade";//利息
	public static String Calc_Mortgage_Interest_Rate_Fund="Calc_Mortgage_Interest_Rate_Fund";//利息
	public static String Calc_Mortgage_Interest_Rate_Trade_Name="Calc_Mortgage_Interest_Rate_Trade_Name";//商业贷款名
	public static String Calc_Mortgage_Interest_Rate_Fund_Name="Calc_Mortgage_Interest_Rate_Fund_Name";//公积金贷款名
	public static String Calc_Mortgage_Repay_Type="Calc_Mortgage_Repay_Type";
	public static String Calc_Mortgage_Interest_Total="Calc_Mortgage_Interest_Total";//贷款利息总额
	public static String Calc_Mortgage_Home_Total="Calc_Mortgage_Home_Total";//还款总额
	/**
	 * The weight, its display name and its weighted-index value are kept under three separate
	 * keys.
	 */
	public static String Calc_Mortgage_Qen_Index="Calc_Mortgage_Qen_Index";//权重
	public static String Calc_Mortgage_Qen_Index_Name="Calc_Mortgage_Qen_Index_Name";//名称
	public static String Calc_Mortgage_Qen_Index_Value="Calc_Mortgage_Qen_Index_Value";//加权指数
	
	
}
