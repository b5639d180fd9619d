// Stand-in for Umeng's MobclickAgent (not served by any registry): analytics that send nothing anywhere; the online
// parameters come from the stand-in server (/onlineConfig) and are kept in preferences, as Umeng keeps them.
package com.umeng.analytics;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class MobclickAgent {
	private static final String PREFERENCES = "umeng_online_config";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void reportError(Context context, String error) {
	}

	/**
	 * Fetches the online parameters (a JSON object) in the background from the server the app
	 * calls (the system property easyhouse.server; none set: nothing is fetched) and keeps them.
	 */
	public static void updateOnlineConfig(Context context) {
		final String server = System.getProperty("easyhouse.server");
		if (server == null) {
			return;
		}
		final Context app = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				try (InputStream in = new URL(server + "/onlineConfig").openStream()) {
					String params = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					app.getSharedPreferences(PREFERENCES, 0).edit().putString("params", params).commit();
				} catch (Exception e) {
					// no answer: the parameters kept before stay
				}
			}
		}.start();
	}

	/** The parameter as last fetched, "" when none is set. */
	public static String getConfigParams(Context context, String key) {
		try {
			return new JSONObject(context.getSharedPreferences(PREFERENCES, 0).getString("params", "{}")).optString(key, "");
		} catch (Exception e) {
			return "";
		}
	}
}
