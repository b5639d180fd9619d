package com.obbedex.easyhouse.library.api;

import com.obbedex.easyhouse.bean.User;

/** The console's sync after a change of the profile: type 1, the user's record (as UserRequest.loadUserInfo). */
public class SyncRequest {

	public static void sync(int type, JsonRequestCallBack<User> callBack) {
		UserRequest.loadUserInfo(callBack);
	}
}
