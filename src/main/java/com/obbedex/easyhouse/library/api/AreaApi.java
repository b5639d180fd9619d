package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.bean.BeanAreaTable;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.db.DataStore;

/**
 * The areas of a city: /rest/cityArea action=arealist cityCode, as ApiSet.getArea sends it. The
 * reply is B's BeanAreaTable (tableSet: the districts, tableSetTwo: the blocks) beside status 1;
 * on success its areas are stored in table area before the callback runs.
 */
public class AreaApi {

	/** areaId: the user's area, a city code. */
	public static void downloadAreas(String areaId, JsonRequestCallBack<BeanAreaTable> callBack) {
		load(areaId, callBack);
	}

	static void load(String cityCode, final JsonRequestCallBack<BeanAreaTable> callBack) {
		ApiSet.getArea(cityCode, new JsonRequestCallBack<BeanAreaTable>() {
			@Override
			public void onJsonRequestCallBack(boolean result, BeanAreaTable response, VolleyError error) {
				if (result) {
					DataStore.saveAreas(response);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(BeanAreaTable.class));
	}
}
