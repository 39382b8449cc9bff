/*
 * Wraps a string-keyed map so that a parsed JSON row can be read field by field.
 */
package com.example.utils;

import java.util.HashMap;
import java.util.Map;

public class MyObject {

	private Map<String, Object> _mapField=null;

	public MyObject(){
		_mapField=new HashMap<String, Object>();
	}

	public void put(String fieldName,Object fieldValue)
	{
		_mapField.put(fieldName, fieldValue);
	}

	public Object get(String fieldName)
	{
		return _mapField.get(fieldName);
	}

	public String getString(String fieldName){
		// Missing fields give null, and other values go through String.valueOf, so Integer 5 gives
		// "5".
		return _mapField.get(fieldName)==null?null:String.valueOf(_mapField.get(fieldName));
	}

}
