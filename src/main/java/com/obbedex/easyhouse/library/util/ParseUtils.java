package com.obbedex.easyhouse.library.util;

import com.fenbenor.library.EEncryption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.util.SafeFormat;

import java.util.ArrayList;
import java.util.List;

/** Text to number and comparisons over util.SafeFormat: null, "" and "null" count as empty (0). */
public class ParseUtils {
	public static String toSafeString(String s) {
		return SafeFormat.getStringFromString(s);
	}

	/** The app's reversible encoding (EEncryption): an auth value sent to the app's web pages. */
	public static String encrypt(String s) {
		return EEncryption.Encrypt(s);
	}

	public static String encodeAuth(String s) {
		return encrypt(s);
	}

	public static int toInt(String s) {
		return SafeFormat.getIntFromString(s);
	}

	public static int parseInt(String s) {
		return toInt(s);
	}

	/** null and "null" as "". */
	public static String safeString(String s) {
		return toSafeString(s);
	}

	public static String toText(String s) {
		return toSafeString(s);
	}

	public static double toDouble(String s) {
		return SafeFormat.getDoubleFromString(s);
	}

	public static double parseNumber(String s) {
		return SafeFormat.getDoubleFromString(s);
	}

	public static int parseCode(String s) {
		return SafeFormat.getIntFromString(s);
	}

	/** Equal as whole numbers. */
	public static boolean equalsCode(String a, String b) {
		return SafeFormat.compareTwoNumString(a, b);
	}

	/** Equal as text. */
	public static boolean equalsText(String a, String b) {
		return SafeFormat.compareTwoString(a, b);
	}

	/** Equal as decimal numbers. */
	public static boolean equalsNumber(String a, String b) {
		return SafeFormat.compareTwoDoubleString(a, b);
	}

	/** The customers of a JSON array such as HouseData.houseOwners; empty text gives an empty list. */
	public static List<ParamsCustom> parseCustoms(String json) {
		if (!StringUtils.hasText(json)) {
			return new ArrayList<ParamsCustom>();
		}
		return new Gson().fromJson(json, new TypeToken<List<ParamsCustom>>() {
		}.getType());
	}
}
