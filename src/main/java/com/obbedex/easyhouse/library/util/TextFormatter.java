package com.obbedex.easyhouse.library.util;

import com.obbedex.easyhouse.util.Util;

public class TextFormatter {
	/** Display text: an empty or "null" value shows as 暂无. */
	public static String format(String s) {
		return Util.getShowString(s);
	}
}
