package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxParams;
import com.obbedex.easyhouse.library.database.UserStore;

/**
 * The login screen's account calls, on /rest/usercheck as ApiSet sends them. Every reply is read
 * as B's bean.User: result is true when its status is 1, and getMsg() is the server's message.
 */
public class ApiClient {

	/** On success the account is signed in here first (UserStore.signIn): user row, UserInfo.currentUser, MyApplication.setUser. */
	public static void login(final String userName, final String password, final JsonRequestCallBack<User> callBack) {
		ApiSet.login(userName, password, new JsonRequestCallBack<User>() {
			@Override
			public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
				if (result) {
					UserStore.signIn(response, userName, password);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(User.class));
	}

	/** A new account with user name, password and mobile (no code). */
	public static void register(String userName, String password, String mobile, JsonRequestCallBack<User> callBack) {
		MAjaxParams params = new MAjaxParams("/rest/usercheck");
		params.put("action", "register");
		params.put("userName", userName);
		params.put("password", password);
		params.put("mobile", mobile);
		ApiSet.post(params, callBack.toAjax(User.class));
	}

	/** Sends a code to the account's mobile, for a new password (stype "zhmm", as B's password retrieval). */
	public static void requestVerifyCode(String userName, String mobile, JsonRequestCallBack<User> callBack) {
		MAjaxParams params = new MAjaxParams("/rest/usercheck");
		params.put("action", "sendcode");
		params.put("mobile", mobile);
		params.put("stype", "zhmm");
		params.put("userName", userName);
		ApiSet.post(params, callBack.toAjax(User.class));
	}

	public static void resetPassword(String userName, String mobile, String newPassword, String code, JsonRequestCallBack<User> callBack) {
		User user = new User();
		user.setUserName(userName);
		user.setMobile(mobile);
		user.setPassword(newPassword);
		user.setCode(code);
		ApiSet.retakepassword(user, callBack.toAjax(User.class));
	}
}
