package com.obbedex.easyhouse.library.api;

import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.model.AvatarRequest;

/**
 * Uploads the request's photo (its localPath_resize file, its type as the upload's type) as the
 * signed-in user's avatar: the same call as UploadSender. The reply is the user's record
 * (bean.User): its avatar is the stored file's URL.
 */
public class AvatarRequestSender {

	public static void submit(AvatarRequest request, JsonRequestCallBack<User> callBack) {
		UploadSender.send(request.photo.getLocalPath_resize(), request.photo.getType(), callBack);
	}
}
