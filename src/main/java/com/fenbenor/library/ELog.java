package com.fenbenor.library;

import android.util.Log;

/** Logging wrapper over android.util.Log. */
public class ELog {
	private static final String TAG = "ELog";

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
