/*
 * Declares an empty class with no fields or methods.
 */
package com.example.utils;

public class DBUtils {
	
}
