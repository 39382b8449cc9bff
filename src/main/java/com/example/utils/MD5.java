/*
 * Computes MD5 digests of data followed by a key and returns either raw bytes or a 32-character
 * lowercase hex string.
 */
package com.example.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 32位MD5加密
 * **/
public class MD5 {
	private static String DEFAULT_KEY = "";
	private static String DEFAULT_CODING = "utf-8";

	/**
	 * MD5加密
	 * 
	 * @param buffer
	 * @param key
	 * @return
	 */
	public static byte[] md5(byte[] buffer, byte[] key) {
		try {
			MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
			md5.update(buffer);
			// digest(key) feeds the key after the buffer, so the result is the MD5 of the buffer
			// bytes followed by the key bytes.
			return md5.digest(key);
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	/**
	 * MD5加密
	 * 
	 * @param strSrc
	 * @return
	 */
	public static String md5(String strSrc) {
		return md5(strSrc, DEFAULT_KEY, DEFAULT_CODING);
	}

	/**
	 * MD5加密
	 * 
	 * @param strSrc
	 * @param key
	 * @return
	 */
	public static String md5(String strSrc, String key) {
		return md5(strSrc, key, DEFAULT_CODING);
	}

	/**
	 * MD5加密
	 * 
	 * @param strSrc
	 * @param key
	 * @param encoding
	 * @return
	 */
	public static String md5(String strSrc, String key, String encoding) {
		String result = null;
		try {
			MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
			md5.update(strSrc.getBytes(encoding));
			String s="";
			byte[] temp = md5.digest(key.getBytes(encoding));
			// 每个字节转成两位十六进制
			for (int i = 0; i < temp.length; i++) {
				// OR-ing with 0xffffff00 forces eight hex digits and substring(6) keeps the last
				// two, so byte 0x0a becomes "ffffff0a" and then "0a", keeping its leading zero.
				s += Integer.toHexString((0x000000ff & temp[i]) | 0xffffff00).substring(6);
			}
			return s;
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
		}
		// Reached only after an exception, such as an unsupported encoding name or a null
		// argument.
		return result;
	}
}
