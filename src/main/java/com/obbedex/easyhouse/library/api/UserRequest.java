package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.database.UserStore;

/** The console's user calls. Replies are read as B's bean.User (status, msg and the record). */
public class UserRequest {

	/**
	 * The signed-in user's record (/rest/usercheck action=login with the base userId and auth, as
	 * ApiSet.loginBackground): on success UserInfo.currentUser (stats, VIP state, profile) and the
	 * user row take it before the callback runs.
	 */
	public static void loadUserInfo(final JsonRequestCallBack<User> callBack) {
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
	 * /rest/user action=update properties=password with password and oldPassword (as B's
	 * FragmentChangePassword through ApiSet.upDateUser); on success the new password is the stored one.
	 */
	public static void changePassword(String oldPassword, final String newPassword, final JsonRequestCallBack<User> callBack) {
		User user = (User) MyApplication.getUser_2().clone();
		user.setPassword(newPassword);
		user.setOldPassword(oldPassword);
		ApiSet.upDateUser(user, "password", new JsonRequestCallBack<User>() {
			@Override
			public void onJsonRequestCallBack(boolean result, User response, VolleyError error) {
				if (result) {
					UserStore.setPassword(newPassword);
				}
				callBack.onJsonRequestCallBack(result, response, error);
			}
		}.toAjax(User.class));
	}
}
