package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.MAjaxParams;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's customer calls on /rest/customer, as ApiSet's customer calls send them. When
 * the server has done it, DataStore follows before the callback runs.
 */
public class CustomApi {

	/** On success the custom takes its new id (lastId), is no longer a draft, and is stored. */
	public static void addCustom(final ParamsCustom custom, final JsonRequestCallBack<CustomResponse> callBack) {
		DataStore.prepareUpload(custom);
		CustomSender.addCustom(custom, new JsonRequestCallBack<CustomResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
				if (result) {
					custom.setId(String.valueOf(response.lastId));
					stored(custom);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		});
	}

	public static void updateCustom(final ParamsCustom custom, final JsonRequestCallBack<CustomResponse> callBack) {
		DataStore.prepareUpload(custom);
		CustomSender.updateCustom(custom, new JsonRequestCallBack<CustomResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
				if (result) {
					stored(custom);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		});
	}

	/** action=delete ids=id (ApiSet.deleteCustomer); on success the stored custom goes too. */
	public static void deleteCustom(final String id, final JsonRequestCallBack<CustomResponse> callBack) {
		MAjaxParams params = new MAjaxParams("/rest/customer");
		params.put("action", "delete");
		params.put("ids", id);
		ApiSet.post(params, new JsonRequestCallBack<CustomResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
				if (result) {
					DataStore.deleteCustom(id);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(CustomResponse.class));
	}

	/** action=updatestate id state (ApiSet.updateCustomerState); on success the stored lableState follows. */
	public static void updateState(final String id, final int state, final JsonRequestCallBack<CustomResponse> callBack) {
		MAjaxParams params = new MAjaxParams("/rest/customer");
		params.put("action", "updatestate");
		params.put("state", String.valueOf(state));
		params.put("id", id);
		ApiSet.post(params, new JsonRequestCallBack<CustomResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
				if (result) {
					DataStore.setLableState(id, state);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(CustomResponse.class));
	}

	/**
	 * First half of the customer sync (as service.DataSync): the server's id and version list
	 * (action=idsversion). Stored customs of the user that the server no longer has are deleted
	 * here (drafts stay); response.customers.list is left holding the customs that are new or of
	 * another version, to be fetched with checkCustoms.
	 */
	public static void loadCustoms(final JsonRequestCallBack<CustomResponse> callBack) {
		ApiSet.getCustomerVersionList(rowsReader(new JsonRequestCallBack<CustomResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
				if (result) {
					List<ParamsCustom> changed = DataStore.compareCustoms(rows(response));
					response.customers.list = changed;
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}));
	}

	/** Second half: the customs of these ids ("12,15,20", action=find), stored unless a draft of them waits here. */
	public static void checkCustoms(String ids, final JsonRequestCallBack<CustomResponse> callBack) {
		ApiSet.getCustomers(ids, rowsReader(new JsonRequestCallBack<CustomResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
				if (result) {
					DataStore.storeServerCustoms(rows(response));
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}));
	}

	// Reads a reply of rows: each row's houseFollows (the server's follow-up list) is dropped
	// first, since ParamsCustom keeps houseFollows as text; its state is read as lableState.
	private static MAjaxCallBack rowsReader(JsonRequestCallBack<CustomResponse> callBack) {
		final MAjaxCallBack reader = callBack.toAjax(CustomResponse.class);
		return new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JsonElement json;
				try {
					json = JsonParser.parseString(t);
				} catch (JsonParseException e) {
					reader.onSuccess(t);
					return;
				}
				JsonObject reply = json.isJsonObject() ? json.getAsJsonObject() : null;
				if (reply != null && reply.has("customers") && reply.getAsJsonObject("customers").has("list")) {
					for (JsonElement row : reply.getAsJsonObject("customers").getAsJsonArray("list")) {
						row.getAsJsonObject().remove("houseFollows");
						// The server's label (state: 3 sold, 5 pending, 10 top) is lableState here; state is the sync flag.
						JsonElement label = row.getAsJsonObject().remove("state");
						if (label != null) {
							row.getAsJsonObject().add("lableState", label);
						}
					}
				}
				reader.onSuccess(json.toString());
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				reader.onFailure(t, errorNo, strMsg);
			}
		};
	}

	private static void stored(ParamsCustom custom) {
		custom.isDraft = false;
		DataStore.saveCustom(custom);
	}

	private static List<ParamsCustom> rows(CustomResponse response) {
		if (response.customers == null) {
			response.customers = new GroupResponse.Page<ParamsCustom>();
		}
		if (response.customers.list == null) {
			response.customers.list = new ArrayList<ParamsCustom>();
		}
		return response.customers.list;
	}
}
