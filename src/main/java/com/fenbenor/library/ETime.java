package com.fenbenor.library;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ETime {

	/** Now, in the server's date format, e.g. "2014-05-01 13:45:00". */
	public static String getCurrentTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
