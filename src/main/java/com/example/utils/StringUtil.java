/*
 * Static helpers for blank checks, URL encoding, splitting and joining comma- and
 * asterisk-separated strings, age-range codes and decoding bytes into bitmaps.
 */
package com.example.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as empty, so "  " gives true.
		return str == null || "".equals(str.trim());
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isGroupBeanCode(String value) {
		// True only for four characters ending in "00": "1200" is true, while "1201" and "100" are
		// false, and a null value throws.
		if (value.length() == 4) {
			String substring = value.substring(2, 4);
			if (substring != null && substring.equals("00")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static String getURLEncoder(String param) {
		try {
			param = URLEncoder.encode(param, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// On failure the input is returned unencoded.
		return param;
	}

	/**
	 * 拆分经纬度
	 *
	 * @param str
	 * @return
	 */
	public static String[] getSplitLoLa(String str) {
		String[] str2 = new String[2];
		if (isNotEmpty(str)) {
			// The result length follows the input: "116.3,39.9" gives two parts and "116.3" gives
			// one, while an empty input gives two nulls.
			str2 = str.split(",");
		}
		return str2;
	}

	/**
	 * String转换bitmap
	 *
	 * @param str
	 *            String内容
	 * */
	public static Bitmap getStringtoBitmap(String str) {
		// Uses the platform default charset, and BitmapFactory returns null when the bytes are not
		// an image it can decode.
		byte[] by = str.getBytes();
		InputStream stringStream = new ByteArrayInputStream(by);
		return BitmapFactory.decodeStream(stringStream);

	}

	/**
	 * Byte转换Bitmap
	 * @param str
	 *            bit内容
	 * @return Bitmap
	 */
	public static Bitmap getBytetoBitmap(byte[] str) {
		Bitmap bitmap = null;
		if (str != null) {
			InputStream input = new ByteArrayInputStream(str);
			bitmap = BitmapFactory.decodeStream(input);
		}
		return bitmap;
	}

	/**
	 * 将年龄最小值和最大值合并成指定格式的编码
	 *
	 * @param ageSmall
	 *            年齡最小值
	 * @param ageBig
	 *            年齡最大值
	 * @return
	 */
	public static String getMergeAge(String ageSmall, String ageBig) {
		if (isNotEmpty(ageSmall) && isNotEmpty(ageBig)) {
			return ageSmall + "," + ageBig;
		}
		return "";
	}

	/**
	 * 拆分年龄范围的时候用的，将传过来的年龄范围编码拆分成最小值和最大值
	 *
	 * @param age
	 *            年齡範圍
	 * @return
	 */
	public static String[] getSplitAge(String age) {
		String[] str = new String[2];
		// "18,30" gives ["18","30"] and ",30" gives ["","30"]. "18," needs its own branch because
		// split drops the trailing empty part. Input without a comma, or just ",", gives two
		// nulls, and "18,30,40" gives three parts.
		if (isNotEmpty(age) && age.contains(",") && !age.equals(",")) {
			if (age.startsWith(",")) {
				str[0] = "";
				str[1] = age.substring(1);
				return str;
			} else if (age.endsWith(",")) {
				str[0] = age.split(",")[0];
				str[1] = "";
				return str;
			} else {
				str = age.split(",");
				return str;
			}
		}
		return new String[2];
	}

	/**
	 * 过滤空字符串，合并多个字符串，设置拼接符为"+"
	 *
	 * @param array
	 * @return
	 */
	public static String getMergeStr(String[] array) {
		StringBuffer mergeStr = new StringBuffer();
		for (String item : array) {
			if (StringUtil.isNotEmpty(item)) {
				// A separator goes only between kept items, so {"a", "", null, "b"} becomes "a+b".
				// Items with inner spaces are appended as they are.
				if (StringUtil.isNotEmpty(mergeStr.toString())
						&& mergeStr.length() != 0) {
					mergeStr.append("+");
				}
				mergeStr.append(item);
			}
		}

		return mergeStr.toString();
	}

	/**
	 * 以逗号分隔拆分字符串
	 *
	 * @param str
	 * @return
	 */
	public static List<String> getSpiltbydouhao(String str) {
		List<String> list = new ArrayList<String>();
		if (isNotEmpty(str)) {
			// split drops trailing empty parts, so "a,,b," yields a, an empty string, and b.
			String[] strs = str.split(",");
			if (strs != null && strs.length != 0) {
				for (String s : strs) {
					list.add(s);
				}
				return list;
			}
		}
		return list;
	}

	/**
	 * 以*号分隔拆分字符串
	 *
	 * @param str
	 * @return
	 */
	public static List<String> getSpiltbyXinHao(String str) {
		List<String> list = new ArrayList<String>();
		if (isNotEmpty(str)) {
			// The asterisk is escaped because split takes a regular expression.
			String[] strs = str.split("\\*");
			if (strs != null && strs.length != 0) {
				for (String s : strs) {
					list.add(s);
				}
				return list;
			}
		}
		return list;
	}
}
