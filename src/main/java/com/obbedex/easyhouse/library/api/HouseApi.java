package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxParams;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.model.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The A screens' house calls: /rest/houseReadily through ApiSet, as ApiSet's house calls send it.
 * When the server has done it, DataStore follows: an added house takes its new id (lastId), a
 * sent house is marked synced, a deleted house is deleted here.
 */
public class HouseApi {

	public static void createHouse(HouseRequest request, JsonRequestCallBack<HouseResponse> callBack) {
		send("add", request, callBack);
	}

	public static void addHouse(HouseRequest request, JsonRequestCallBack<HouseResponse> callBack) {
		createHouse(request, callBack);
	}

	public static void add(HouseRequest request, JsonRequestCallBack<HouseResponse> callBack) {
		createHouse(request, callBack);
	}

	public static void sendHouse(HouseData house, JsonRequestCallBack<HouseResponse> callBack) {
		createHouse(new HouseRequest(house), callBack);
	}

	public static void sendHouse(HouseRequest request, JsonRequestCallBack<HouseResponse> callBack) {
		createHouse(request, callBack);
	}

	/**
	 * First half of the house sync (as service.DataSync): the server's id and version list
	 * (action=idsversion, ApiSet.getHouseVersionList). Stored houses of the user that the server no
	 * longer has are deleted here (drafts stay); response.houseReadilys.list is left holding the
	 * houses that are new or of another version, to be fetched with checkHouses.
	 */
	public static void loadHouses(final JsonRequestCallBack<HouseResponse> callBack) {
		ApiSet.getHouseVersionList(new JsonRequestCallBack<HouseResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
				if (result) {
					List<HouseData> changed = DataStore.compareHouses(rows(response));
					response.houseReadilys.list = changed;
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(HouseResponse.class));
	}

	/** Second half: the houses of these ids ("12,15,20", action=find), stored unless a draft of them waits here. */
	public static void checkHouses(String ids, final JsonRequestCallBack<HouseResponse> callBack) {
		ApiSet.getHouses(ids, new JsonRequestCallBack<HouseResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
				if (result) {
					DataStore.storeServerHouses(rows(response));
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(HouseResponse.class));
	}

	private static List<HouseData> rows(HouseResponse response) {
		if (response.houseReadilys == null) {
			response.houseReadilys = new GroupResponse.Page<HouseData>();
		}
		if (response.houseReadilys.list == null) {
			response.houseReadilys.list = new ArrayList<HouseData>();
		}
		return response.houseReadilys.list;
	}

	public static void updateHouse(HouseRequest request, JsonRequestCallBack<HouseResponse> callBack) {
		send("update", request, callBack);
	}

	public static void update(HouseRequest request, JsonRequestCallBack<HouseResponse> callBack) {
		updateHouse(request, callBack);
	}

	public static void deleteHouse(final String id, final JsonRequestCallBack<HouseResponse> callBack) {
		MAjaxParams params = new MAjaxParams("/rest/houseReadily");
		params.put("action", "delete");
		params.put("ids", id);
		ApiSet.post(params, new JsonRequestCallBack<HouseResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
				if (result) {
					DataStore.deleteHouse(id);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(HouseResponse.class));
	}

	/** Sends the parameters as they are (e.g. action=updatestate, id, state). */
	public static void request(RequestParams params, JsonRequestCallBack<HouseResponse> callBack) {
		params.installUrl("/rest/houseReadily");
		ApiSet.post(params, callBack.toAjax(HouseResponse.class));
	}

	private static void send(final String action, final HouseRequest request, final JsonRequestCallBack<HouseResponse> callBack) {
		request.put("action", action);
		ApiSet.post(request, new JsonRequestCallBack<HouseResponse>() {
			@Override
			public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
				if (result) {
					if (action.equals("add") && response.lastId > 0) {
						request.house.id = String.valueOf(response.lastId);
					}
					DataStore.markSynced(request.house);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(HouseResponse.class));
	}
}
