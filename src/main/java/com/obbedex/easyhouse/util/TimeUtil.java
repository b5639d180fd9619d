package com.obbedex.easyhouse.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串
 */
public class TimeUtil {

	/** A file name from the current time, to the millisecond. */
	public static String getCurrentTimePath() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
	}

	/** The current time as the database and the server write it. */
	public static String getCurrentTimeStringForDB() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
