package com.obbedex.easyhouse.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.util.Util;

public class StringUtils {
	/** Not null, "" or "null". */
	public static boolean isNotEmpty(String s) {
		return Util.isValid(s);
	}

	/** Holds a character other than white space. */
	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean isNotBlank(String s) {
		return hasText(s);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** Digits only. */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("[0-9]+");
	}

	/** A whole number above 0 (0 is the unset value of counts and ranges). */
	public static boolean isValidNumber(String s) {
		return isNumeric(s) && !s.matches("0+");
	}

	/** Holds a value that is set: not empty and not the unset code "0". */
	public static boolean hasValue(String s) {
		return isNotEmpty(s) && !s.equals("0");
	}

	public static void hideKeyboard(View view) {
		inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Shows the keyboard for the view if hidden, hides it if shown. */
	public static void toggleSoftInput(View view) {
		inputMethodManager(view).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	public static void showKeyboard(View view) {
		inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private static InputMethodManager inputMethodManager(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** The app's versionName, "" if unknown. */
	public static String getVersionName() {
		Context context = MyApplication.getInstanceContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The app_log action that marks the first-run guide as seen (UserStore.exists). */
	public static String guideKey() {
		return "guide";
	}
}
