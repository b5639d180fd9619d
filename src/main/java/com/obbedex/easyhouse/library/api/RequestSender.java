package com.obbedex.easyhouse.library.api;

import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.model.RequestParams;

/**
 * Sends user parameters as built (e.g. RequestParams("user") action=update with properties and
 * those fields, as ApiSet.upDateUser sends them). The reply is the user's record (bean.User).
 */
public class RequestSender {

	public static void post(RequestParams params, JsonRequestCallBack<User> callBack) {
		ApiSet.post(params, callBack.toAjax(User.class));
	}
}
