package com.example.utils;

import java.text.DecimalFormat;
import java.util.UUID;

public class Tools {

	/** A number with thousands separators and two decimals; text that is no number comes back as it is. */
	public static String fmtMicrometer(String text) {
		try {
			return new DecimalFormat("#,##0.00").format(Double.parseDouble(text));
		} catch (NumberFormatException e) {
			return text;
		}
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
