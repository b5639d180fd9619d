package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.BeanAreaTable;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.library.database.UserStore;
import com.obbedex.easyhouse.library.model.RegionRequest;

/** The main screen's settings from the server: the user's record, and a newly chosen city's areas. */
public class ConfigApi {

	/**
	 * The signed-in user's record (/rest/usercheck action=login with the base userId and auth, as
	 * ApiSet.loginBackground): on success it updates UserInfo.currentUser and the user row (VIP
	 * state included, which MyApplication.userConfig.getVip() reads) before the callback runs.
	 */
	public static void loadConfig(final JsonRequestCallBack<User> callBack) {
		ApiSet.loginBackground(new JsonRequestCallBack<User>() {
			@Override
			public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
				if (result) {
					UserStore.refresh(response);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(User.class));
	}

	/**
	 * The areas of the request's city (type "cityCode"), as AreaApi. On success the city becomes
	 * the user's area: areaId = the code, areasInstalled = 1 (user row and UserInfo.currentUser);
	 * and the user's city, on the server too (as B's city picker sends it).
	 */
	public static void loadRegions(final RegionRequest request, final JsonRequestCallBack<BeanAreaTable> callBack) {
		AreaApi.load(request.getCode(), new JsonRequestCallBack<BeanAreaTable>() {
			@Override
			public void onJsonRequestCallBack(boolean result, BeanAreaTable response, VolleyError error) {
				if (result) {
					UserStore.setArea(request.getCode());
					ApiSet.upDateUser(MyApplication.getUser_2(), "cityCode", new MAjaxCallBack());
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		});
	}
}
