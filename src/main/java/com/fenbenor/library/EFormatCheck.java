package com.fenbenor.library;

import java.util.List;

/** Input checks shared by the screens. */
public class EFormatCheck {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isValidString(String value) {
		return !isEmpty(value);
	}

	public static boolean isValidList(List<?> list) {
		return list != null && list.size() > 0;
	}

	/** A positive whole number, e.g. a server id, an area code or an SMS code. */
	public static boolean isValidId(String id) {
		if (id == null || !id.matches("\\d+")) {
			return false;
		}
		return !id.matches("0+");
	}

	/** At least 6 characters. */
	public static boolean validatePassword(String password) {
		return password != null && password.length() >= 6;
	}

	/** An 11-digit mainland mobile number. */
	public static boolean validateMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
