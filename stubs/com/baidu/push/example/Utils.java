package com.baidu.push.example;

import android.content.Context;
import android.preference.PreferenceManager;

/** Stand-in for the Baidu Push demo's Utils helper copied into the app: remembers whether push is bound. */
public class Utils {

	public static void setBind(Context context, boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bind_flag", flag).commit();
	}
}
