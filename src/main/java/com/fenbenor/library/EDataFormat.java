package com.fenbenor.library;

/** Null-tolerant conversions between stored values and text. */
public class EDataFormat {

	public static String getStringFromString(String value) {
		return value == null ? "" : value;
	}

	/** Whole part of the number in value; 0 when it is not a number. */
	public static int getIntFromString(String value) {
		return (int) getDoubleFromString(value);
	}

	public static double getDoubleFromString(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static String getViewString(String value) {
		return getViewString(value, "");
	}

	/** ifEmpty when value is null or empty. */
	public static String getViewString(String value, String ifEmpty) {
		return EFormatCheck.isValidString(value) ? value : ifEmpty;
	}

	/** "" for null or 0, so an unset number leaves the field to its hint. */
	public static String getViewString(Integer value) {
		return value == null || value.intValue() == 0 ? "" : value.toString();
	}
}
