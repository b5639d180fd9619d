package com.fenbenor.library;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Gson with the server's date format. */
public class EGson {
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static Object getObject(String json, Class<?> cls) {
		return GSON.fromJson(json, cls);
	}
}
