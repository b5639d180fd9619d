package com.obbedex.easyhouse.library.http;

import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;

/**
 * Asks the server for the signed-in user's record, VIP state included (isVip, vipExpireTime),
 * through ApiSet.loginBackground (/rest/usercheck action=login with the base userId and auth).
 */
public class VipStatusRequest {

	public static void send(JsonRequestCallBack<User> callBack) {
		ApiSet.loginBackground(callBack.toAjax(User.class));
	}
}
