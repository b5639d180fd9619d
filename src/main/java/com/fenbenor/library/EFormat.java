package com.fenbenor.library;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EFormat {

	/** 0 when the text is not a whole number (e.g. an empty field). */
	public static int stringToInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd"; "" for null. */
	public static String dateToString(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
