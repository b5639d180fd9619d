package com.sybenix.housetransfer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss" as the time since then: "刚刚", "3分钟前", "5小时前", "2天前", "4个月前",
	 * "1年前". A time in the future counts as now; null gives null.
	 */
	public static String relativeToNow(String dateTime) throws ParseException {
		if (dateTime == null) {
			return null;
		}
		long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
		long minutes = (System.currentTimeMillis() - then) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + "小时前";
		}
		long days = hours / 24;
		if (days < 30) {
			return days + "天前";
		}
		if (days < 365) {
			return days / 30 + "个月前";
		}
		return days / 365 + "年前";
	}
}
