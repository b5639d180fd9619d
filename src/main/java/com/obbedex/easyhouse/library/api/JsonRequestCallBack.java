package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.fenbenor.library.EGson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.obbedex.easyhouse.http.MAjaxCallBack;

/** What an api call reports, on the main thread. */
public abstract class JsonRequestCallBack<T> {

	/**
	 * result: the server did it (its reply's status is 1). response: the reply read, or null when
	 * none came or it was not JSON. error: why not, when result is false.
	 */
	public abstract void onJsonRequestCallBack(boolean result, T response, VolleyError error);

	// The afinal callback that reads the JSON reply as a type (EGson: the server's date format) and reports it here.
	public MAjaxCallBack toAjax(final Class<T> type) {
		return new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JsonElement json;
				T response;
				try {
					json = JsonParser.parseString(t);
					response = type.cast(EGson.getObject(t, type));
				} catch (JsonParseException e) {
					onJsonRequestCallBack(false, null, new VolleyError(e));
					return;
				}
				boolean done = json.isJsonObject() && json.getAsJsonObject().has("status")
						&& json.getAsJsonObject().get("status").getAsInt() == 1;
				onJsonRequestCallBack(done, response, done ? null : new VolleyError(t));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				onJsonRequestCallBack(false, null, new VolleyError(strMsg, t));
			}
		};
	}
}
