// Stand-in for Umeng's MobclickAgent (not served by any registry): analytics that send nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void reportError(Context context, String error) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	// No online configuration is ever fetched, so every parameter reads as empty.
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
