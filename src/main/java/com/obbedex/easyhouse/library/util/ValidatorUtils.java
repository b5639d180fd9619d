package com.obbedex.easyhouse.library.util;

import com.fenbenor.library.EFormatCheck;

import java.util.regex.Pattern;

public class ValidatorUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** name@domain.tld; null is not one. */
	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	/** 6 to 20 characters. */
	public static boolean isValidUserName(String s) {
		return s != null && s.length() >= 6 && s.length() <= 20;
	}

	/** A mainland mobile number: 1 and ten digits (EFormatCheck.validateMobile). */
	public static boolean isMobileNumber(String s) {
		return EFormatCheck.validateMobile(s);
	}
}
