package com.obbedex.easyhouse.util;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全的字符串转化 ContentValues 转化
 */
public class SafeFormat {
	/**
	 * 比较两个文本是否相等，null与"null"视为空字符串
	 * 
	 * @param string1
	 * @param string2
	 */
	public static boolean compareTwoString(String string1, String string2) {
		// null, "null" and "" all compare equal to each other.
		return getStringFromString(string1).equals(getStringFromString(string2));
	}

	/**
	 * 按整数比较两个文本是否相等，无效文本视为0
	 * 
	 * @param string1
	 * @param string2
	 */
	public static boolean compareTwoNumString(String string1, String string2) {
		return getIntFromString(string1) == getIntFromString(string2);
	}

	/**
	 * 按小数比较两个文本是否相等，无效文本视为0
	 * 
	 * @param string1
	 * @param string2
	 */
	public static boolean compareTwoDoubleString(String string1, String string2) {
		// Exact double equality; unparseable-as-zero rules follow getDoubleFromString.
		return getDoubleFromString(string1) == getDoubleFromString(string2);
	}

	/**
	 * 比较两个整数是否相等
	 * 
	 * @param string1
	 * @param string2
	 */
	public static boolean compareTwoInt(int string1, int string2) {
		return string1 == string2;
	}

	/**
	 * 从JSONObject中安全的取出String值并放入ContentValues
	 * 
	 * @param contentValues
	 * @param jsonObject
	 * @param key
	 */
	public static String putStringToContentValues(ContentValues contentValues, JSONObject jsonObject, String key) {
		// If the key is missing, getString throws before any assignment. Then null is returned and
		// contentValues is left unchanged.
		String value = null;
		try {
			value = jsonObject.getString(key);
			value = getStringFromString(value); // 安全获取
			contentValues.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 从JSONObject中安全的取出int值并放入ContentValues
	 * 
	 * @param contentValues
	 * @param jsonObject
	 * @param key
	 */
	public static int putIntToContentValues(ContentValues contentValues, JSONObject jsonObject, String key) {
		// On a missing key, returns 0 and puts nothing into contentValues.
		int value = 0;
		try {
			value = getIntFromString(jsonObject.getString(key)); // 安全获取
			contentValues.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 从JSONObject中安全的取出float值并放入ContentValues
	 * 
	 * @param contentValues
	 * @param jsonObject
	 * @param key
	 */
	public static float putFloatToContentValues(ContentValues contentValues, JSONObject jsonObject, String key) {
		float value = 0;
		try {
			value = getFloatFromString(jsonObject.getString(key)); // 安全获取
			contentValues.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 从JSONObject中安全的取出double值并放入ContentValues
	 * 
	 * @param contentValues
	 * @param jsonObject
	 * @param key
	 */
	public static double putDoubleToContentValues(ContentValues contentValues, JSONObject jsonObject, String key) {
		double value = 0;
		try {
			value = getDoubleFromString(jsonObject.getString(key)); // 安全获取
			contentValues.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 将String转为float
	 * 
	 * @param s
	 */
	public static float getFloatFromString(String s) {
		// null, "", "null" and non-numeric text yield 0.
		float result = 0.0f;
		if (s != null && !s.equals("null") && !s.equals(""))
			try {
				result = Float.parseFloat(s);
			} catch (NumberFormatException e) {
				result = 0;
			}
		return result;
	}

	/**
	 * null, "", "null", text starting with "0" and non-numeric text yield 0. Decimal text falls
	 * back to a truncating parse: "12.7" gives 12.
	 */
	public static int getIntFromString(String s) {
		int result = 0;
		if (s != null && !s.startsWith("0") && !s.equals("null") && !s.equals(""))
			try {
				result = Integer.parseInt(s);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					result = (int) Double.parseDouble(s);
				} catch (NumberFormatException e2) {
					result = 0;
				}
			}
		return result;
	}

	public static double getDoubleFromString(String s) {
		double result = 0;
		if (s != null && !s.equals("null") && !s.equals(""))
			try {
				result = Double.parseDouble(s);
			} catch (NumberFormatException e) {
				result = 0;
			}
		return result;
	}

	/**
	 * Maps null and the literal "null" to ""; other text is returned unchanged.
	 */
	public static String getStringFromString(String s) {
		if (s == null)
			s = "";
		else if (s.equals("null"))
			s = "";
		return s;
	}
}
