package com.example.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 获取String
	 * @param jsonObject
	 * @param name
	 * @return
	 */
	public static String getString(JSONObject jsonObject,String name) {
		String str = null;
		try {
			str = jsonObject.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 获取int
	 * @param jsonObject
	 * @param name
	 * @return
	 */
	public static Integer getInteger(JSONObject jsonObject,String name) {
		Integer it = null;
		try {
			it = jsonObject.getInt(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return it;
	}
	/**
	 * 获取int
	 * @param jsonObject
	 * @param name
	 * @return
	 */
	public static int getInt(JSONObject jsonObject,String name) {
		int it = 0;
		try {
			it = jsonObject.getInt(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return it;
	}
	/**
	 * 获取double
	 * @param jsonObject
	 * @param name
	 * @return
	 */
	public static double getDouble(JSONObject jsonObject,String name) {
		double db = 0;
		try {
			db = jsonObject.getDouble(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return db;
	}
	/**
	 * 获取json对象
	 * @param jsonObject
	 * @param name
	 * @return
	 */
	public static JSONObject getJSONObject(JSONObject jsonObject,String name) {
		JSONObject jo = null;
		try {
			jo = jsonObject.getJSONObject(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	/**
	 * 获得json数组
	 * @param jsonObject
	 * @param name
	 * @return
	 */
	public static JSONArray getJSONArray(JSONObject jsonObject,String name) {
		JSONArray ja = null;
		try {
			ja = jsonObject.getJSONArray(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ja;
	}
}
