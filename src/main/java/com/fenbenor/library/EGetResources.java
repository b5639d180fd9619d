package com.fenbenor.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.io.File;

public class EGetResources {

	public static File getFileByPath(String path, Context context) {
		return new File(path);
	}

	public static Bitmap getBitmapById(int resId, Context context) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	public static int getColor(int resId, Context context) {
		return context.getResources().getColor(resId);
	}

	/** "" when the key is not set. */
	public static String getDefaultSharedPreferenceString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}
}
