package com.obbedex.easyhouse.library.api;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.bean.Houseattachment;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.library.model.UploadRequest;

/**
 * Uploads a file as the signed-in user's avatar through ApiSet.uploadAvatar
 * (/FileUploadServlet?type=user&userId=, form fields type, userId, attachment). The reply is the
 * user's record (bean.User): its avatar is the stored file's URL.
 */
public class UploadSender {

	public static void upload(UploadRequest request, JsonRequestCallBack<User> callBack) {
		send(request.filePath, request.type, callBack);
	}

	static void send(String path, String type, JsonRequestCallBack<User> callBack) {
		Houseattachment attachment = new Houseattachment();
		attachment.setType(type);
		attachment.setResizePath(path);
		if (!ApiSet.uploadAvatar(attachment, callBack.toAjax(User.class))) {
			callBack.onJsonRequestCallBack(false, null, new VolleyError("no file " + path));
		}
	}
}
