package com.obbedex.easyhouse.library.util;

import java.util.regex.Pattern;

public class ValidatorUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** name@domain.tld; null is not one. */
	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
